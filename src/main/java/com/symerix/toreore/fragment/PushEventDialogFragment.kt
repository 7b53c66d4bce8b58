/*
 * Shows a dialog bound to the activity-scoped MainViewModel and closes it as soon as isPushEnable
 * emits. The layout binding gets the same shared view model. Each emission stores 1 under
 * PUSH_EVENT in preferences and then dismisses. onResume sizes the window to the display width
 * less a 40 dp margin.
 */
package com.symerix.toreore.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.symerix.toreore.databinding.DialogEventPushBinding
import com.symerix.toreore.utils.PreferencesUtil
import com.symerix.toreore.utils.ResUtil
import com.symerix.toreore.viewmodel.MainViewModel

class PushEventDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(): PushEventDialogFragment {
            return PushEventDialogFragment()
        }
    }

    private val viewModel: MainViewModel by activityViewModels()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding: DialogEventPushBinding = DialogEventPushBinding.inflate(inflater, container, false)

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Any change of the push setting marks the event as shown and closes the dialog
        viewModel.isPushEnable.observe(this) {
            // Preferences are written only while the fragment is attached; when context is null
            // the flag is skipped, but the dialog still dismisses.
            context?.let { context ->
                PreferencesUtil.setPreferenceInt(context, "PUSH_EVENT", 1)
            }
            dismiss()
        }

        binding.vm = viewModel
        binding.executePendingBindings()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val params: WindowManager.LayoutParams? = dialog?.window?.attributes

        params?.let {
            // Example: if getDisplayWidth returns 1080 and convertDpToPx(40) returns 120, the
            // window width becomes 960.
            it.width = (ResUtil.getDisplayWidth() - ResUtil.convertDpToPx(40)).toInt()
            dialog?.window?.attributes = it
        }
    }
}
