/*
 * Callbacks through which this package's WebView clients pass window, file chooser, geolocation,
 * swipe-refresh and page-load events to the hosting screen.
 */
package com.symerix.toreore.web

import android.net.Uri
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

interface ContractWebviewClient
{
    fun onCloseWindow()
    // By default the window opens with no header and an empty title.
    fun onOpenWindow(url: String, isHeaderVisible: Boolean = false, title: String = "")
    fun onShowFileChooser(
        webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?    )
    fun onGeolocationPermissionsShowPrompt(origin: String?,
                                           callback: GeolocationPermissions.Callback?
    )
    fun onSwipeRefreshEnabled(enabled: Boolean)
    fun onPageFinished()
}
