/*
 * Hosts the app's web content in one WebView and links it to native features. It reads the launch
 * intent (deep link, landing URL, header options, splash image), sets up the WebView and its
 * clients, and then handles their requests through the ContractWebviewClient methods. File-chooser
 * and geolocation requests from the page are held in fields and answered later, when
 * onRequestPermissionsResult or onActivityResult arrives with one of the three request codes in
 * the companion object. Pages opened with onOpenWindow run as new instances of this activity, and
 * each one reports its closing back to its parent with RESULT_OK.
 */
package com.symerix.toreore.activity

import android.Manifest
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import com.google.android.material.snackbar.Snackbar
import com.symerix.toreore.R
import com.symerix.toreore.databinding.ActivityMainBinding
import com.symerix.toreore.fragment.PushEventDialogFragment
import com.symerix.toreore.network.HttpDefine
import com.symerix.toreore.utils.CameraUtil
import com.symerix.toreore.utils.ErrorUtil
import com.symerix.toreore.utils.ImageDownloadUtil
import com.symerix.toreore.utils.LocationUtil
import com.symerix.toreore.utils.PreferencesUtil
import com.symerix.toreore.utils.ResultCodeUtil
import com.symerix.toreore.viewmodel.MainViewModel
import com.symerix.toreore.web.ContractWebviewClient
import com.symerix.toreore.web.JavaScriptInterface
import com.symerix.toreore.web.WmpoChromeClient
import com.symerix.toreore.web.WmpoWebViewClient
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), ContractWebviewClient {
    /**
     * The view model also reaches the layout through dataBinding.vm, so its LiveData values drive
     * the bound views.
     */
    private val viewModel: MainViewModel by viewModels()
    private lateinit var dataBinding: ActivityMainBinding

    /**
     * This is the page's pending file-chooser request. The WebView needs an answer, either URIs or
     * null, before it can open another chooser, so every result path below answers it and then
     * clears it.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * origin and callback are saved from the geolocation prompt so that permission and settings
     * results arriving later can answer that same request.
     */
    private var origin: String? = null
    private var callback: GeolocationPermissions.Callback? = null
    /**
     * This is the deep-link target. onPageFinished loads it once, after the first page has
     * finished.
     */
    private var destination: String? = null
    /**
     * This is false only for child windows launched by onOpenWindow. In that case onBackPressed
     * ignores the back key entirely.
     */
    private var isBackAble = true
    private var isHeaderVisible = false
    private var headerTitle: String? = ""

    /**
     * RESULT_OK comes from a child window's onCloseWindow, and it makes this page run its own
     * webViewClose() JavaScript function.
     */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                dataBinding.webView.loadUrl("javascript:webViewClose()")
            }
        }

    /**
     * The picker allows at most 5 items. An empty list means the user picked nothing, so the
     * chooser is answered with null.
     */
    private val pickMultipleMediaLauncher =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(5)) { uris ->
            if (uris.isNotEmpty()) {
                filePathCallback?.onReceiveValue(uris.toTypedArray())
                filePathCallback = null
            } else {
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.let {
            it.data?.let { uri ->
                val scheme = uri.scheme
                // For a scheme containing "kakao", destination=getUrl()+"x" is kept and any other
                // destination gives null. For other schemes, a query such as "a=1" becomes
                // getUrl()+"deep-link?a=1".
                destination = if (scheme != null && scheme.contains("kakao")) {
                    // Only pages of the app's own site, as the page gets the WMPO bridge
                    uri.getQueryParameter("destination")?.takeIf { it.startsWith(HttpDefine.getUrl()) }
                } else {
                    HttpDefine.getUrl() + "deep-link?" + uri.query
                }
            }
        }
        // A missing or empty extra removes the stored SPLASH_PATH; otherwise the given image URL
        // is downloaded.
        intent.getStringExtra("splashImageUrl").let {
            if (it.isNullOrEmpty()) {
                PreferencesUtil.deletePreference(this, "SPLASH_PATH")
            } else {
                ImageDownloadUtil(this).downloadImage(it)
            }
        }
        // These extras are what onOpenWindow sets. A plain launch gets the defaults: back allowed,
        // landing at the base URL, no header.
        isBackAble = intent.getBooleanExtra("isBackAble", true)
        viewModel.setLandingUrl((intent.getStringExtra("landingUrl") ?: HttpDefine.getUrl()))
        isHeaderVisible = intent.getBooleanExtra("isHeaderVisible", false)
        headerTitle = intent.getStringExtra("title")
        // Missing preferences become empty strings rather than null.
        viewModel.fcmToken = PreferencesUtil.getPreferenceString(this, "FCM_TOKEN") ?: ""
        viewModel.deviceId = PreferencesUtil.getPreferenceString(this, "UUID") ?: ""
        viewModel.brandName = getString(R.string.app_name)

        // These observers are registered before dataBinding is assigned. That works because
        // LiveData delivers only once the activity is started, which is after onCreate returns and
        // dataBinding has been set.
        viewModel.responseResult.observe(this) {
            ResultCodeUtil.setResult(this, it)
        }

        viewModel.throwable.observe(this) {
            ErrorUtil.showErrorMessage(this, it.message) {
                // MEMO: 예외처리 로직 추가
            }
        }

        // Each new landing URL gets an isApp=true cookie, and third-party cookies are allowed for
        // this WebView.
        viewModel.landingUrl.observe(this) {
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.setAcceptThirdPartyCookies(dataBinding.webView, true)
            cookieManager.setCookie(it, "isApp=true")
        }

        viewModel.pushMessage.observe(this) {
            it?.let { message ->
                Snackbar.make(dataBinding.webView, message, Snackbar.LENGTH_LONG).show()
            }
        }

        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        // Page JavaScript can reach the bridge object under the name "WMPO"; the bridge receives
        // this activity.
        dataBinding.webView.addJavascriptInterface(JavaScriptInterface(this), "WMPO")
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) // debug builds only
        dataBinding.webView.settings.textZoom = 100 // MEMO: 웹뷰 안의 글씨사이즈를 기기의 글씨사이즈와 분류하기 위해 사용됨. 강제로 100%로 고정함
        dataBinding.webView.settings.javaScriptEnabled = true
        dataBinding.webView.settings.domStorageEnabled = true // MEMO: 웹뷰 data store page
        dataBinding.webView.settings.javaScriptCanOpenWindowsAutomatically = true
        dataBinding.webView.settings.setGeolocationEnabled(true)
        dataBinding.webView.settings.setSupportMultipleWindows(true)
        // Default user-agent followed by the stored app user-agent
        dataBinding.webView.settings.userAgentString = String.format("%s %s", WebSettings.getDefaultUserAgent(this), PreferencesUtil.getPreferenceString(this, "USER_AGENT") ?: "")
        dataBinding.tvHeaderTitle.text = headerTitle
        dataBinding.headerView.visibility = if (isHeaderVisible) View.VISIBLE else View.GONE
        // This activity is passed as the ContractWebviewClient, so page events such as
        // onPageFinished and onSwipeRefreshEnabled come back here.
        dataBinding.webView.webViewClient = WmpoWebViewClient(this, this)
        dataBinding.webView.webChromeClient = WmpoChromeClient(this)
        dataBinding.lifecycleOwner = this
        dataBinding.ma = this
        dataBinding.vm = viewModel
        // This applies the ma and vm bindings right away instead of waiting for the next frame.
        dataBinding.executePendingBindings()

        val pushEvent = PreferencesUtil.getPreferenceInt(this, "PUSH_EVENT")

        // A stored value of 0 shows a dialog that cannot be dismissed by back or by tapping
        // outside it.
        if (pushEvent == 0) {
            val pushEventDialogFragment = PushEventDialogFragment()
            pushEventDialogFragment.isCancelable = false
            pushEventDialogFragment.show(supportFragmentManager, "PushEvent")
        }
    }

    override fun onBackPressed() {
        // When isBackAble is false the back key does nothing. Otherwise WebView history is used
        // first, and the activity finishes only when there is no history left.
        if (isBackAble) {
            if (dataBinding.webView.canGoBack()) {
                dataBinding.webView.goBack()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onPageFinished() {
        // Clearing destination after use stops later page loads from redirecting to it again.
        destination?.let {
            if (it.isNotEmpty()) {
                viewModel.setLandingUrl(it)
                this.destination = null
            }
        }
    }

    override fun onSwipeRefreshEnabled(enabled: Boolean) {
        viewModel.isSwipeEnabled.value = enabled
    }

    /**
     * An older pending request is answered with null before it is replaced. If fileChooserParams
     * is null, no chooser is started and the new callback stays pending.
     */
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ) {
        // Double check that we don't have any existing callbacks
        if (this.filePathCallback != null) {
            this.filePathCallback?.onReceiveValue(null)
        }
        this.filePathCallback = filePathCallback
        fileChooserParams?.let {
            val cameraUtil = CameraUtil(this)
            cameraUtil.checkPermission(fileChooserParams.isCaptureEnabled)
        }
    }

    /**
     * The request is stored before the check so that onRequestPermissionsResult and
     * onActivityResult can answer the same origin later.
     */
    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?
    ) {
        this.origin = origin
        this.callback = callback
        val locationUtil = LocationUtil(this)
        locationUtil.checkPermission(origin, callback)
    }

    /**
     * The child opens with back disabled and is launched through startForResult, so its close
     * signal reaches this window.
     */
    override fun onOpenWindow(url: String, isHeaderVisible: Boolean, title: String) {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("isBackAble", false)
        intent.putExtra("landingUrl", url)
        intent.putExtra("isHeaderVisible", isHeaderVisible)
        intent.putExtra("title", title)

        startForResult.launch(intent)
    }

    override fun onCloseWindow() {
        // RESULT_OK is what makes the parent's startForResult handler run webViewClose().
        setResult(RESULT_OK)
        finish()
    }

    // permission 에 따른 결과
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // In each branch, one denial ends the handling. If the system will no longer show a
        // rationale, a snackbar offers the app settings. When every permission is granted, the
        // utility check runs again.
        when (requestCode) {
            LOCATION_PERMISSION -> {
                grantResults.forEach {
                    if (it == PackageManager.PERMISSION_DENIED) {
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            permissionGrantSetting(Manifest.permission.ACCESS_FINE_LOCATION)
                        }
                        // The page learns that location is refused, and the choice is not
                        // remembered.
                        callback?.invoke(origin, false, false)
                        return
                    }
                }
                val locationUtil = LocationUtil(this)
                // Everything was granted, so the check runs again with the saved origin and
                // callback.
                locationUtil.checkPermission(origin, callback)
            }
            CAMERA_PERMISSION -> {
                grantResults.forEach {
                    if (it == PackageManager.PERMISSION_DENIED) {
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                            permissionGrantSetting(Manifest.permission.CAMERA)
                        }
                        filePathCallback?.onReceiveValue(null)
                        filePathCallback = null
                        return
                    }
                }
                val cameraUtil = CameraUtil(this)
                cameraUtil.checkPermission(true)
            }
            READ_EXTERNAL_STORAGE_PERMISSION -> {
                grantResults.forEach {
                    if (it == PackageManager.PERMISSION_DENIED) {
                        // On Android 13 and later, a denial still lets the user pick media through
                        // the system photo picker, which needs no storage permission. Its result
                        // arrives in pickMultipleMediaLauncher.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            pickMultipleMediaLauncher.launch(
                                PickVisualMediaRequest(
                                    ActivityResultContracts.PickVisualMedia.ImageAndVideo
                                )
                            )
                        } else {
                            if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                permissionGrantSetting(Manifest.permission.READ_EXTERNAL_STORAGE)
                            }
                            filePathCallback?.onReceiveValue(null)
                            filePathCallback = null
                        }
                        return
                    }
                }
                val cameraUtil = CameraUtil(this)
                // false is passed here, which is the non-capture path, matching the flag used in
                // onShowFileChooser.
                cameraUtil.checkPermission(false)
            }
        }
    }

    private fun permissionGrantSetting(permissionName: String) {
        // The else branch covers READ_EXTERNAL_STORAGE and any other name. Every snackbar's action
        // opens this app's details page in system settings.
        val snackbar = when (permissionName) {
            Manifest.permission.ACCESS_FINE_LOCATION -> Snackbar.make(
                dataBinding.webView,
                R.string.location_permission_deny,
                Snackbar.LENGTH_LONG
            )
            Manifest.permission.CAMERA -> Snackbar.make(
                dataBinding.webView,
                R.string.camera_permission_deny,
                Snackbar.LENGTH_LONG
            )
            else -> Snackbar.make(
                dataBinding.webView,
                R.string.external_storage_permission_deny,
                Snackbar.LENGTH_LONG
            )
        }
        snackbar.setAction(R.string.permission_confirm) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", packageName, null)
            startActivity(intent)
        }.show()
    }

    // 카메라나 앨범
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are routed by the same request codes used for permissions. For the location
        // code, RESULT_OK grants the origin without remembering it; any other result refuses it.
        when (requestCode) {
            LOCATION_PERMISSION -> {
                if (resultCode == RESULT_OK) {
                    callback?.invoke(origin, true, false)
                } else {
                    callback?.invoke(origin, false, false)
                }
            }
            CAMERA_PERMISSION -> {
                // Any result other than RESULT_CANCELED counts as a capture, so the URI is taken
                // from getResultUri.
                if (resultCode == RESULT_CANCELED) {
                    filePathCallback?.onReceiveValue(null)
                    filePathCallback = null
                } else {
                    val result = getResultUri(data)
                    if (result != null) {
                        filePathCallback?.onReceiveValue(arrayOf(result))
                        filePathCallback = null
                    } else {
                        filePathCallback?.onReceiveValue(null)
                        filePathCallback = null
                    }
                }
            }
            READ_EXTERNAL_STORAGE_PERMISSION -> {
                // A single pick arrives in data.data and several picks arrive in clipData;
                // anything else answers with null.
                when {
                    resultCode == RESULT_CANCELED -> {
                        filePathCallback?.onReceiveValue(null)
                        filePathCallback = null
                    }
                    data?.data != null -> {
                        val result = getResultUri(data)
                        if (result != null) {
                            filePathCallback?.onReceiveValue(arrayOf(result))
                            filePathCallback = null
                        } else {
                            filePathCallback?.onReceiveValue(null)
                            filePathCallback = null
                        }
                    }
                    data?.clipData != null -> {
                        val clipData = data.clipData
                        // Missing items are passed on as empty URIs
                        val items = Array(clipData?.itemCount ?: 0) { index ->
                            clipData?.getItemAt(index)?.uri ?: Uri.EMPTY
                        }

                        filePathCallback?.onReceiveValue(items)
                        filePathCallback = null
                    }
                    else -> {
                        filePathCallback?.onReceiveValue(null)
                        filePathCallback = null
                    }
                }
            }
        }
    }

    // 카메라나 앨범 intent 를 얻음
    private fun getResultUri(data: Intent?): Uri? {
        // A non-empty dataString (a gallery pick) wins. Otherwise the camera file at
        // currentPhotoPath is returned as a FileProvider URI, or null if no path has been set.
        data?.let {
            if (!data.dataString.isNullOrEmpty()) {
                // 갤러리
                return Uri.parse(data.dataString)
            }
        }
        return currentPhotoPath?.let { photoPath ->
            FileProvider.getUriForFile(
                this,
                getString(R.string.file_provider_authorities),
                File(photoPath)
            )
        }
    }

    /**
     * This class only reads it, in getResultUri. A null value means no camera file URI can be
     * built.
     */
    var currentPhotoPath: String? = null

    /**
     * Each code is used both as a permission request code and as an activity request code, so one
     * value routes both result callbacks.
     */
    companion object {
        const val LOCATION_PERMISSION = 11
        const val CAMERA_PERMISSION = 12
        const val READ_EXTERNAL_STORAGE_PERMISSION = 13
    }

    /**
     * This reloads the WebView's current page, not the landing URL.
     */
    fun reloadUrl() {
        dataBinding.webView.reload()
    }
}
