/*
 * Hosts the settings screen: it passes stored ids to SettingViewModel, routes the view model's
 * results and errors to helper utilities, and drives an in-app update through Play Core.
 * checkAppVersion runs on create and again whenever the update flow returns, publishing to
 * isUpdate whether an immediate update is available, which the Compose screen observes. The
 * screen's update action starts the flow only once appUpdateManager has been assigned.
 */
package com.symerix.toreore.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.livedata.observeAsState
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.symerix.toreore.R
import com.symerix.toreore.compose.SnackbarCompose
import com.symerix.toreore.compose.setting.SettingScreen
import com.symerix.toreore.utils.ErrorUtil
import com.symerix.toreore.utils.PreferencesUtil
import com.symerix.toreore.utils.ResultCodeUtil
import com.symerix.toreore.viewmodel.SettingViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingActivity : Hilt_SettingActivity() {

    /**
     * Scoped to this activity, so the same view model instance survives configuration changes.
     */
    private val mViewModel: SettingViewModel by viewModels()

    lateinit var appUpdateManager: AppUpdateManager
    /**
     * Registered as a property initializer because result launchers must exist before the activity
     * starts; any outcome of the update flow, accepted or cancelled, triggers a fresh check so
     * isUpdate stays current.
     */
    val activityResultLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            checkAppVersion()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigns appUpdateManager before setContent runs; isUpdate is filled later, when the
        // asynchronous query succeeds.
        checkAppVersion()

        mViewModel.responseResult.observe(this) { result ->
            ResultCodeUtil.setResult(this, result)
        }

        mViewModel.throwable.observe(this) {
            ErrorUtil.showErrorMessage(this, it.message) {}
        }

        // Absent preferences fall back to empty strings, keeping these fields non-null.
        mViewModel.fcmToken = PreferencesUtil.getPreferenceString(this, "FCM_TOKEN") ?: ""
        mViewModel.deviceId = PreferencesUtil.getPreferenceString(this, "UUID") ?: ""

        mViewModel.brandName = getString(R.string.app_name)
        mViewModel.myPreferences()

        setContent {
            MaterialTheme {
                Box {
                    SnackbarCompose()
                    SettingScreen(
                        backClickEvent = { finish() },
                        observeIsUpdate = mViewModel.isUpdate.observeAsState().value ?: false,
                        appUpdateEvent = {
                            if (::appUpdateManager.isInitialized) {
                                // Availability is queried again at click time rather than trusting
                                // isUpdate, so the immediate flow starts only if an update is
                                // still available.
                                appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
                                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                                        appUpdateManager.startUpdateFlowForResult(
                                            appUpdateInfo,
                                            activityResultLauncher,
                                            AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                                        )
                                    }
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    fun checkAppVersion() {
        // A new manager replaces the previous one on every check.
        appUpdateManager = AppUpdateManagerFactory.create(this)
        // True only when both conditions hold; an available update that allows only the flexible
        // type yields false.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            mViewModel.isUpdate.value = appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
        }
    }

}
