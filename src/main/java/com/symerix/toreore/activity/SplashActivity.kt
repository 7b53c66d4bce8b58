/*
 * Shows a splash image while the view model loads startup data, then opens MainActivity with the
 * landing URL. The image is a stored path or the bundled drawable, and is shown as a one-play GIF
 * or a still picture. The splash ends through setSplashEnd, called when the GIF finishes, when it
 * fails to load, or after 2000 ms for a still picture. The landingUrl and splashEnd observers and
 * onDismiss each lead to callPermissionDialog, and then to goMain. goMain does nothing until
 * landingUrl holds a value.
 */
package com.symerix.toreore.activity

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.viewModelScope
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.symerix.toreore.R
import com.symerix.toreore.databinding.ActivitySplashBinding
import com.symerix.toreore.fragment.PermissionDialogFragment
import com.symerix.toreore.network.NetworkUtil
import com.symerix.toreore.utils.ErrorUtil
import com.symerix.toreore.utils.PreferencesUtil
import com.symerix.toreore.utils.ResultCodeUtil
import com.symerix.toreore.viewmodel.SplashViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements OnDismissListener so that closing the permission dialog records it as shown and may
 * continue the flow.
 */
@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() , DialogInterface.OnDismissListener {
	private val viewmodel: SplashViewModel by viewModels()

	/**
	 * ActivityResultLauncher
	 * 通知許可
	 */
	private val requestPermissionLauncher =
		registerForActivityResult(ActivityResultContracts.RequestPermission()) {
			// Calls goMain whether the notification permission was granted or denied.
			goMain()
		}

	private val activityResultLauncher =
		registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
		}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Runs before any observer below can trigger requestInit, so the USER_AGENT preference is
		// written first.
		setUserAgent()

		val binding = DataBindingUtil.setContentView<ActivitySplashBinding>(this, R.layout.activity_splash)
		binding.lifecycleOwner = this
		binding.vm = viewmodel
		binding.executePendingBindings()

		// A null or empty value selects the bundled drawable branch.
		val splashPath = PreferencesUtil.getPreferenceString(this, "SPLASH_PATH")

		if (splashPath.isNullOrEmpty()) {
			val values = TypedValue()
			resources.getValue(R.drawable.ic_img_splash, values, true)

			// For a file-based drawable, TypedValue.string holds its resource path, such as
			// res/drawable/ic_img_splash.gif, so the file extension picks GIF or still handling.
			if (values.string.toString().contains("gif")) {
				Glide.with(this)
					.asGif()
					.load(R.drawable.ic_img_splash)
					.centerCrop()
					.listener(object : RequestListener<GifDrawable> {
						override fun onLoadFailed(
							e: GlideException?,
							model: Any?,
							target: Target<GifDrawable>?,
							isFirstResource: Boolean,
						): Boolean {
							// The splash is still ended on failure, so the flow toward
							// MainActivity does not stall.
							PreferencesUtil.deletePreference(this@SplashActivity, "SPLASH_PATH")
							viewmodel.setSplashEnd()
							return false
						}

						override fun onResourceReady(
							resource: GifDrawable?,
							model: Any?,
							target: Target<GifDrawable>?,
							dataSource: DataSource?,
							isFirstResource: Boolean,
						): Boolean {
							// アニメーションを1回のみにする
							resource?.setLoopCount(1)


							// アニメーション終了時の処理
							resource?.registerAnimationCallback(object :
								Animatable2Compat.AnimationCallback() {
								// With a loop count of 1, this runs once after the single play and
								// ends the splash.
								override fun onAnimationEnd(drawable: Drawable) {
									viewmodel.setSplashEnd()
									super.onAnimationEnd(drawable)
								}
							})

							// Returning false lets Glide place the drawable into ivSplash itself.
							return false
						}
					})
					.into(binding.ivSplash)
			} else {
				binding.ivSplash.setImageResource(R.drawable.ic_img_splash)

				// A still image gets a fixed 2000 ms on screen before the splash ends.
				viewmodel.viewModelScope.launch {
					delay(2000L)
					viewmodel.setSplashEnd()
				}
			}
		} else {
			// A stored path counts as a GIF if "gif" appears anywhere in its text, such as a path
			// ending in splash.gif.
			if (splashPath.contains("gif")) {
				Glide.with(this)
					.asGif()
					.load(splashPath)
					.centerCrop()
					.listener(object : RequestListener<GifDrawable> {
						override fun onLoadFailed(
							e: GlideException?,
							model: Any?,
							target: Target<GifDrawable>?,
							isFirstResource: Boolean,
						): Boolean {
							// Clearing the stored path makes the next launch fall back to the
							// bundled drawable.
							PreferencesUtil.deletePreference(this@SplashActivity, "SPLASH_PATH")
							viewmodel.setSplashEnd()
							return false
						}

						override fun onResourceReady(
							resource: GifDrawable?,
							model: Any?,
							target: Target<GifDrawable>?,
							dataSource: DataSource?,
							isFirstResource: Boolean,
						): Boolean {
							// アニメーションを1回のみにする
							resource?.setLoopCount(1)


							// アニメーション終了時の処理
							resource?.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
								override fun onAnimationEnd(drawable: Drawable) {
									viewmodel.setSplashEnd()
									super.onAnimationEnd(drawable)
								}
							})

							return false
						}
					})
					.into(binding.ivSplash)
			} else {
				// This branch has no listener, so a failed load keeps SPLASH_PATH, and the timer
				// below ends the splash anyway.
				Glide
					.with(this)
					.asBitmap()
					.centerCrop()
					.load(splashPath)
					.centerCrop()
					.into(binding.ivSplash)

				viewmodel.viewModelScope.launch {
					delay(2000L)
					viewmodel.setSplashEnd()
				}
			}
		}

		viewmodel.responseResult.observe(this) { result ->
			ResultCodeUtil.setResult(this, result)
		}

		viewmodel.throwable.observe(this) {
			// The lambda handed to ErrorUtil closes the activity.
			ErrorUtil.showErrorMessage(this, null) {
				finish()
			}
		}

		viewmodel.token.observe(this) { result ->
			PreferencesUtil.setPrefereneceString(this, "TOKEN", result)
		}

		viewmodel.landingUrl.observe(this) {
			// A stored 0 means the permission dialog was never shown. It is shown as soon as
			// landingUrl arrives, even if the splash animation is still running; the flow goes on
			// once both the dialog is closed and the splash has ended.
			if (PreferencesUtil.getPreferenceInt(this, "PERMISSION_DIALOG") == 0) {
				val dialog = PermissionDialogFragment()
				dialog.isCancelable = false
				dialog.show(supportFragmentManager, "Permission")
			} else {
				// This covers landingUrl arriving after the splash ended, when the splashEnd
				// observer had already run and goMain found no URL.
				if (viewmodel.splashEnd.value == true) {
					callPermissionDialog()
				}
			}
		}
		viewmodel.splashEnd.observe(this) { result ->
			if (result) {
				// On the first launch this path stays idle while the dialog is open; a dialog closed
				// before the end has stored 1, and the flow goes on here.
				if(PreferencesUtil.getPreferenceInt(this, "PERMISSION_DIALOG") > 0) {
					callPermissionDialog()
				}
			}
		}

		// When NetworkUtil.isConnectNetwork returns true, the FCM token is stored and init is
		// requested. The two lambdas passed to it repeat requestInit or finish the activity.
		viewmodel.fcmToken.observe(this) { result ->
			if (NetworkUtil.isConnectNetwork(this@SplashActivity, {
					viewmodel.requestInit(getUUID(), result)
				}) {
					finish()
				}
			) {
				PreferencesUtil.setPrefereneceString(this, "FCM_TOKEN", result)
				viewmodel.requestInit(getUUID(), result)
			}
		}
	}

	/**
	 * Below API 33 no runtime permission is needed. If the permission is already granted, no
	 * prompt is shown. Otherwise the launcher's callback goes on to goMain.
	 */
	private fun callPermissionDialog() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) ==
				PackageManager.PERMISSION_GRANTED
			) {
				goMain()
			} else {
				requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
			}
		} else {
			goMain()
		}
	}

	/**
	 * Does nothing while landingUrl is null. splashImageUrl is added only when present. The zero
	 * transition hides the switch to MainActivity.
	 */
	private fun goMain() {
		viewmodel.landingUrl.value?.let {
			val intent = Intent(this, MainActivity::class.java)

			viewmodel.splashImageUrl.value?.let {
				intent.putExtra("splashImageUrl", it)
			}

			intent.putExtra("landingUrl", it)
			startActivity(intent)
			finish()
			overridePendingTransition(0, 0)
		}
	}

	private fun setUserAgent() {
		// On API 28 and later, longVersionCode is used and converted to Int. Older versions use
		// versionCode.
		val packageInfo = packageManager.getPackageInfo(packageName, 0)
		val userAgent =
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				"CuppingPlus/" +
						packageInfo.versionName +
						" (" +
						packageInfo.packageName +
						"; build:" +
						packageInfo.longVersionCode.toInt() +
						"; Android " +
						Build.VERSION.RELEASE +
						") Retrofit2/2.4.0 " +
						getString(R.string.userAgent_version)
			} else {
				"CuppingPlus/" +
						packageInfo.versionName +
						" (" +
						packageInfo.packageName +
						"; build:" +
						packageInfo.versionCode +
						"; Android " +
						Build.VERSION.RELEASE +
						") Retrofit2/2.4.0 " +
						getString(R.string.userAgent_version)
			}
		PreferencesUtil.setPrefereneceString(this, "USER_AGENT", userAgent)
	}

	/**
	 * UUID作成メソッド
	 * @return UUID
	 */
	private fun getUUID(): String {
		// The UUID is created once and stored, so every later requestInit sends the same id.
		var uuID = PreferencesUtil.getPreferenceString(this, "UUID")
		if (uuID.isNullOrEmpty()) {
			uuID = UUID.randomUUID().toString()
			PreferencesUtil.setPrefereneceString(this, "UUID", uuID)
		}
		return uuID
	}

	override fun onDismiss(dialog: DialogInterface?) {
		// Storing 1 makes later launches skip the dialog and lets the splashEnd observer continue
		// the flow.
		PreferencesUtil.setPreferenceInt(this, "PERMISSION_DIALOG", 1)
		// Before the splash ends, the splashEnd observer goes on instead.
		if (viewmodel.splashEnd.value == true) {
			callPermissionDialog()
		}
	}
}
