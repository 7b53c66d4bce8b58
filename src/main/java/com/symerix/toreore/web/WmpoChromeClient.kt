/*
 * Backs window.open-style requests with a new WebView, and forwards close-window, file chooser and
 * geolocation events to a ContractWebviewClient. The new WebView loads nothing itself: its client
 * catches the navigation. The client then either sends the URL to an external app or asks the
 * host, through onOpenWindow, to open it. The header and title for that window are read from the
 * URL's query.
 */
package com.symerix.toreore.web

import android.content.Intent
import android.net.Uri
import android.os.Message
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.util.Base64

class WmpoChromeClient(private val contractWebviewClient: ContractWebviewClient) : WebChromeClient()
{
    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        val context = view?.context
        if (context != null && resultMsg != null)
        {
            val newWebView = WebView(context)
            // Putting the new WebView in the transport and sending resultMsg binds the page's
            // requested window to it, so the client set below sees that window's navigation.
            val ts = resultMsg.obj as WebView.WebViewTransport
            ts.webView = newWebView
            resultMsg.sendToTarget()
            newWebView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    if (request != null && request.url != null)
                    {
                        val uri = request.url
                        // Dialog windows skip the query checks below and go straight to an
                        // external viewer.
                        if (isDialog) {
                            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                            return true
                        }
                        // With ex=1 the URL goes to another app. Otherwise a missing or empty tit
                        // hides the header, and a literal pair of double quotes shows it with no
                        // title. Any other value is Base64-decoded into the title.
                        val isExternalUri = uri.getQueryParameter("ex")
                        if (isExternalUri == "1") {
                            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                        } else {
                            val title = uri.getQueryParameter("tit")
                            if (title != null && !title.isEmpty()) {
                                if (title == "\"\"") {
                                    contractWebviewClient.onOpenWindow(
                                        uri.toString(),
                                        true,
                                        ""
                                    )
                                } else {
                                    // Invalid Base64 becomes an empty byte array, which shows the
                                    // header with an empty title; for example, tit=SGVsbG8= gives
                                    // the title Hello.
                                    val decodedBytes = try { Base64.getDecoder().decode(title) } catch (e: IllegalArgumentException) { ByteArray(0) }
                                    val decodedString = String(decodedBytes)
                                    contractWebviewClient.onOpenWindow(
                                        uri.toString(),
                                        true,
                                        decodedString
                                    )
                                }
                            } else {
                                contractWebviewClient.onOpenWindow(uri.toString(), false, "")
                            }
                            return true
                        }
                    }
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }
        }
        // Returning true tells the WebView this client has taken the window request.
        return true
    }

    override fun onCloseWindow(window: WebView?) {
        super.onCloseWindow(window)
        contractWebviewClient.onCloseWindow()
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        contractWebviewClient.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        // Returning true means the delegate must eventually invoke filePathCallback.
        return true
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?
    ) {
        super.onGeolocationPermissionsShowPrompt(origin, callback)

        contractWebviewClient.onGeolocationPermissionsShowPrompt(origin, callback)
    }
}
