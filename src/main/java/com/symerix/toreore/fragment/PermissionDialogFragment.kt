package com.symerix.toreore.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.symerix.toreore.databinding.PermissionDialogFragmentBinding
import com.symerix.toreore.utils.ResUtil
import com.symerix.toreore.viewmodel.SplashViewModel

/**
 * First-launch guide to the permissions the app uses; Confirm closes it and its dismissal goes on
 * to the activity.
 */
class PermissionDialogFragment : DialogFragment() {

    /**
     * Activity-scoped, so the dialog shares one SplashViewModel with the splash activity and sees
     * the same isDismiss flag.
     */
    private val viewModel: SplashViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = PermissionDialogFragmentBinding.inflate(inflater, container, false)

        // Clears the window's default dialog background so only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The dialog closes once isDismiss becomes true. A false value leaves it open.
        viewModel.isDismiss.observe(this) {
            if (it) {
                dismiss()
            }
        }

        binding.vm = viewModel
        // Applies the bindings now instead of on the next frame, so the first layout already
        // carries the view model's values.
        binding.executePendingBindings()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Width is set in onResume because the dialog window and its attributes exist only once
        // the dialog is shown; the guide spans the display width minus 40dp.
        val params: WindowManager.LayoutParams? = dialog?.window?.attributes

        params?.let {
            it.width = (ResUtil.getDisplayWidth() - ResUtil.convertDpToPx(40)).toInt()
            dialog?.window?.attributes = it
        }
    }

    /**
     * Every dismissal, by Confirm or otherwise, is passed to the host activity if it implements
     * OnDismissListener. Any other host gets nothing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? DialogInterface.OnDismissListener)?.onDismiss(dialog)
    }
}
