/*
 * Supplies data-binding attribute handlers. "imageUrl" shows a splash image from a stored path or
 * the bundled drawable. "loadUrl" opens a page in a WebView and passes the stored device id and
 * token as cookies and headers. "refresh"/"listener" wires up a swipe-to-refresh callback. Each
 * handler reads preferences through PreferencesUtil again on every binding.
 */
package com.symerix.toreore.adapter

import android.util.TypedValue
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.ImageView

import androidx.databinding.BindingAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.symerix.toreore.R
import com.symerix.toreore.utils.ImageDownloadUtil
import com.symerix.toreore.utils.PreferencesUtil

import kotlin.jvm.JvmStatic

object DataBindingAdapter {
    @JvmStatic
    @BindingAdapter("imageUrl")
    fun createBitmap(imageView: ImageView, imageUrl: String?) {
        val context = imageView.context
        // The stored path chooses the branch; a missing or empty value takes the bundled-drawable
        // branch.
        val splashPath = PreferencesUtil.getPreferenceString(context, "SPLASH_PATH")

        if (splashPath.isNullOrEmpty()) {
            // No stored splash yet: show the bundled one and download the remote image for later use
            val typedValue = TypedValue()
            // With resolveRefs true, typedValue.string holds the resource's file path, so the
            // check below can tell a GIF from a static image.
            context.resources.getValue(R.drawable.ic_img_splash, typedValue, true)

            // Only a path containing "gif" goes through Glide's GIF decoder; any other drawable is
            // set directly.
            if (typedValue.string.toString().contains("gif")) {
                Glide.with(context).asGif().load(R.drawable.ic_img_splash).centerCrop().into(imageView)
            } else {
                imageView.setImageResource(R.drawable.ic_img_splash)
            }

            // A null url skips the download and leaves only the bundled image.
            if (imageUrl != null) {
                val downloadUtil = ImageDownloadUtil(context)
                downloadUtil.downloadImage(imageUrl)
            }
            return
        }

        // This is a substring match anywhere in the path, not just in the extension.
        if (splashPath.contains("gif")) {
            Glide.with(context).asGif().load(splashPath).centerCrop().into(imageView)
        } else {
            Glide.with(context).asBitmap().centerCrop().load(splashPath).centerCrop().into(imageView)
        }
    }

    @JvmStatic
    @BindingAdapter("loadUrl")
    fun loadUrl(webView: WebView, url: String) {

        // Returning early when the WebView already shows this URL stops a rebind from reloading
        // the page.
        if(webView.url == url){
            return
        }

        val deviceId = PreferencesUtil.getPreferenceString(webView.context, "UUID")

        val jwt_token = PreferencesUtil.getPreferenceString(webView.context, "TOKEN")

        // The headers go only with this request, while the cookies are stored in CookieManager for
        // the url.
        val extraHeaders: MutableMap<String, String?> = HashMap()
        // Each value is added only when present, so an empty preference sends neither a cookie nor
        // a header.
        if (!deviceId.isNullOrEmpty()) {
            CookieManager.getInstance().run {
                setCookie(url, "deviceId = $deviceId")
                extraHeaders.put("deviceId", deviceId)
            }
        }

        if (!jwt_token.isNullOrEmpty()) {
            CookieManager.getInstance().run {
                setCookie(url, "token = $jwt_token")
                extraHeaders.put("token", jwt_token)
            }
        }

        webView.loadUrl(url, extraHeaders)
    }

    @JvmStatic
    @BindingAdapter("refresh", "listener")
    fun swipeRefresh(
        swipeRefreshLayout: SwipeRefreshLayout,
        isRefresh: Boolean,
        function: () -> Unit,
    ) {
        // The "refresh" value turns the pull gesture on or off; it does not control the spinner.
        swipeRefreshLayout.isEnabled = isRefresh
        swipeRefreshLayout.setOnRefreshListener {
            function()
            // The spinner is cleared as soon as the callback returns, even if that callback
            // started asynchronous work.
            swipeRefreshLayout.isRefreshing = false
        }
    }
}
