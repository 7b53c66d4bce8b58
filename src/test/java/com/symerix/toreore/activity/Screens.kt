package com.symerix.toreore.activity

import android.Manifest
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.symerix.toreore.R
import com.symerix.toreore.utils.PreferencesUtil
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.Device

/** Past the splash (guide done, notifications allowed) to the main screen. */
fun Device.launchMain(pushEvent: Int = 1): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    // Skips the guide and the notification request, so the splash goes straight to main.
    PreferencesUtil.setPreferenceInt(app, "PERMISSION_DIALOG", 1)
    PreferencesUtil.setPreferenceInt(app, "PUSH_EVENT", pushEvent)
    shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    // 3000 ms is past the 2500 ms by which the splash has left.
    launch(millis = 3000)
    return top as MainActivity
}

val MainActivity.web: WebView get() = findViewById(R.id.webView)

/** A page's navigation request, as the web engine hands it to shouldOverrideUrlLoading. */
fun request(url: String) = object : WebResourceRequest {
    override fun getUrl() = Uri.parse(url)
    // Shaped as a top-level, user-tapped, non-redirect navigation.
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}
