/*
 * Checks how MainActivity's WebViewClient and WebChromeClient route URLs. route() hands a URL to
 * shouldOverrideUrlLoading: true means the app took the URL, false means the WebView loads it
 * itself. URLs handed off to other apps end up in Device.outside, and fallback pages end up in the
 * shadow WebView's lastLoadedUrl. Pages opened as windows become new MainActivity instances on
 * Device's stack. openWindow plays the web engine's window.open, so a test can act on the new
 * window and then watch the opener's WebView for javascript:webViewClose().
 */
package com.symerix.toreore.web

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.symerix.toreore.R
import com.symerix.toreore.activity.MainActivity
import com.symerix.toreore.activity.launchMain
import com.symerix.toreore.activity.request
import com.symerix.toreore.activity.web
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.Device

@RunWith(RobolectricTestRunner::class)
class WebClientsTest {
    private val device = Device()
    private val main = device.launchMain()

    private fun route(url: String) = main.web.webViewClient.shouldOverrideUrlLoading(main.web, request(url))

    private fun lastOutside(): Intent {
        // The 100 ms let Device pick up started activities and sort those outside the app into
        // outside. last() throws if there are none.
        device.run(100)
        return device.outside.last()
    }

    @Test
    fun linksLeaveForTheirAppsAndHttpStaysInThePage() {
        // Each non-http scheme is taken by the app and leaves as its own intent. The https page
        // returns false and adds nothing, so three intents in total are expected.
        assertTrue(route("tel:0212345678"))
        assertEquals(Uri.parse("tel:0212345678"), lastOutside().data)
        assertTrue(route("market://details?id=com.example.shop"))
        assertEquals(Intent.ACTION_VIEW, lastOutside().action)
        assertTrue(route("kakaotalk://inappbrowser?url=x"))
        assertTrue(lastOutside().hasCategory(Intent.CATEGORY_BROWSABLE))
        assertFalse(route("https://m.toreore.example/order"))
        assertEquals(3, device.outside.size)
    }

    @Test
    fun intentLinkOpensTheAppElseItsMarketPageElseTheFallback() {
        val link = "intent://pay#Intent;scheme=shoppay;package=com.example.pay;S.browser_fallback_url=https%3A%2F%2Fpay.example%2F;end"
        assertTrue(route(link))
        // checkActivities is still off at this point, so Robolectric starts this intent even
        // though nothing resolves it, and Device records it in outside.
        assertEquals("com.example.pay", lastOutside().`package`)

        val app = RuntimeEnvironment.getApplication()
        // From here on, startActivity throws ActivityNotFoundException for any intent that nothing
        // resolves. The market intent resolves only through the ResolveInfo added next, and it
        // resolves to a package outside the app.
        shadowOf(app).checkActivities(true)
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.pay"))
        shadowOf(app.packageManager).addResolveInfoForIntent(market,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.vending"; name = "Store" } })
        assertTrue(route(link))
        assertEquals(market.data, lastOutside().data)

        // With the package removed, the expected result is the decoded fallback loaded in the same
        // WebView.
        assertTrue(route(link.replace("package=com.example.pay;", "")))
        assertEquals("https://pay.example/", shadowOf(main.web).lastLoadedUrl)
        // A link with neither a package nor a fallback must still be taken by the app, without
        // throwing.
        assertTrue(route("intent://pay#Intent;scheme=shoppay"))
    }

    @Test
    fun completeClosesTheWindowAndTheOpenerRunsWebViewClose() {
        // tit carries the title Base64-encoded, and the header is expected to show it decoded.
        val window = openWindow("https://m.toreore.example/event?tit=" + Base64.getEncoder().encodeToString("이벤트".toByteArray()))
        assertNotSame(main, window)
        assertEquals(View.VISIBLE, window.findViewById<View>(R.id.headerView).visibility)
        assertEquals("이벤트", window.findViewById<TextView>(R.id.tvHeaderTitle).text.toString())
        // Back does not finish this window.
        window.onBackPressed()
        assertFalse(window.isFinishing)

        // A URL ending in #complete sets RESULT_OK and finishes the window. Device then pops it,
        // hands the result to MainActivity below and resumes that activity.
        window.web.webViewClient.shouldOverrideUrlLoading(window.web, request("https://m.toreore.example/done#complete"))
        device.run(100)
        assertEquals(Activity.RESULT_OK, shadowOf(window).resultCode)
        assertEquals(main, device.top)
        assertEquals("javascript:webViewClose()", shadowOf(main.web).lastLoadedUrl)
    }

    @Test
    fun newWindowsByTheirQuery() {
        val plain = openWindow("https://m.toreore.example/notice")
        assertEquals(View.GONE, plain.findViewById<View>(R.id.headerView).visibility)
        // Closing the window from script also makes the opener load javascript:webViewClose().
        plain.web.webChromeClient!!.onCloseWindow(plain.web)
        device.run(100)
        assertEquals("javascript:webViewClose()", shadowOf(main.web).lastLoadedUrl)

        // A tit made of two quote characters counts as present but empty: the header shows, with
        // no title.
        val untitled = openWindow("https://m.toreore.example/notice?tit=\"\"")
        assertEquals(View.VISIBLE, untitled.findViewById<View>(R.id.headerView).visibility)
        assertEquals("", untitled.findViewById<TextView>(R.id.tvHeaderTitle).text.toString())

        // Both windows below are opened from untitled and leave the app as outside intents, so the
        // top must stay untitled.
        val before = device.top
        openWindow("https://other.example/?ex=1", from = untitled)
        assertEquals("https://other.example/?ex=1", device.outside.last().dataString)
        openWindow("https://other.example/popup", from = untitled, isDialog = true)
        assertEquals("https://other.example/popup", device.outside.last().dataString)
        assertEquals(before, device.top)
    }

    /** What the web engine does on window.open: a new WebView through onCreateWindow, then the
     * navigation of that new window. */
    private fun openWindow(url: String, from: MainActivity = main, isDialog: Boolean = false): MainActivity {
        // The app's onCreateWindow must set this transport's webView. Otherwise the read into the
        // non-null local below throws.
        val transport = from.web.WebViewTransport()
        from.web.webChromeClient!!.onCreateWindow(from.web, isDialog, true,
            Message.obtain(Handler(Looper.getMainLooper())).apply { obj = transport })
        val opened: WebView = transport.webView
        // The new WebView's own client decides where this URL goes. The 300 ms let Device start
        // any activity it asked for.
        opened.webViewClient.shouldOverrideUrlLoading(opened, request(url))
        device.run(300)
        // Throws ClassCastException if the top is not a MainActivity. When the URL left the app,
        // the top returned is the one that was already there.
        return device.top as MainActivity
    }
}
