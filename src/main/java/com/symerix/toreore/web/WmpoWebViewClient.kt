/*
 * Decides, for each navigation in the main WebView, whether an outside app, the host screen or the
 * WebView itself handles it. After each history update it tells the host whether swipe-to-refresh
 * should be on. Checks run in a fixed order: tel links, URLs containing #complete, intent: URLs,
 * market: or blank prefixes, any other non-HTTP scheme, and finally http/https, which the WebView
 * loads.
 */
package com.symerix.toreore.web

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.symerix.toreore.network.HttpDefine
import java.net.URISyntaxException

class WmpoWebViewClient(private val context: Context, private val contractWebviewClient: ContractWebviewClient) : WebViewClient()
{
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean
    {
        if (request == null) return super.shouldOverrideUrlLoading(view, request as WebResourceRequest?)
        Log.d("shouldOverrideUrlLoading_url", "url = ${request.url}")
        if (request.url.toString().startsWith("tel:"))
        {
            val tel = Intent(Intent.ACTION_VIEW, request.url)
            context.startActivity(tel)
            return true
        }
        if (request.url.toString().contains("#complete"))
        {
            contractWebviewClient.onCloseWindow()
            return true
        }
        if (request.url.toString().startsWith("intent:"))
        {
            // Declared outside the try so the catch can read the package and fallback of an intent
            // that parsed but found no activity.
            var intent = Intent()
            try {
                intent = parseBrowsableIntent(request.url.toString())
                context.startActivity(intent)
                return true
            } catch (e: URISyntaxException)
            {
            } catch (e: ActivityNotFoundException)
            {
                // The store page for the package is tried first, then browser_fallback_url in this
                // WebView. If neither exists, or the URI failed to parse, the URL reaches the
                // non-HTTP check below, which consumes it.
                val packageName = intent.getPackage()
                if (packageName != null)
                {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                    return true
                }

                val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                if (fallbackUrl != null)
                {
                    view?.loadUrl(fallbackUrl)
                    return true
                }
            }
        }

        if (request.url.toString().startsWith("market:") || request.url.toString().startsWith("blank"))
        {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.data = request.url
            context.startActivity(intent)
            return true
        }

        // Any other scheme is launched as an intent if possible and reported as handled even on
        // failure, so the WebView never loads it.
        if (!listOf("http", "https").contains(request.url.scheme))
        {
            try {
                val intent = parseBrowsableIntent(request.url.toString())
                context.startActivity(intent)
                return true
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
            return true
        }
        return super.shouldOverrideUrlLoading(view, request)
    }

    /**
     * The browsable category and the cleared component and selector limit the intent to activities
     * that accept browser links.
     */
    private fun parseBrowsableIntent(uri: String): Intent
    {
        val intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        return intent
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        contractWebviewClient.onPageFinished()
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean)
    {
        super.doUpdateVisitedHistory(view, url, isReload)
        // This is an exact string match, so a query string or trailing slash turns refresh off,
        // and a null url gives false.
        val enableRefresh = url.equals(HttpDefine.getMain()) || url.equals(HttpDefine.getMypage()) || url.equals(HttpDefine.getNotify()) || url.equals(HttpDefine.getOrder())
        contractWebviewClient.onSwipeRefreshEnabled(enableRefresh)
    }
}
