/*
 * Covers the main screen after the splash. The tests check the landing load with its headers,
 * cookies and user agent; storing and reusing the splash image the server names; back handling for
 * the isBackAble extra and for web history; pull-to-refresh, which only some pages allow; and a
 * GIF splash that stays a GIF. launchMain first takes the app past the splash, and later steps
 * move the clock on so downloads can finish.
 */
package com.symerix.toreore.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import com.symerix.toreore.R
import com.symerix.toreore.SymerixApplication
import com.symerix.toreore.network.HttpDefine
import com.symerix.toreore.utils.ImageDownloadUtil
import com.symerix.toreore.utils.PreferencesUtil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.Device

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = ApplicationProvider.getApplicationContext<SymerixApplication>()
    private val device = Device()

    @Test
    fun mainLoadsTheLandingPageWithCookiesHeadersAndUserAgent() {
        val main = device.launchMain()
        val landing = Device.server.url + "/main"
        val web = main.web
        assertEquals(landing, shadowOf(web).lastLoadedUrl)
        val uuid = PreferencesUtil.getPreferenceString(app, "UUID")!!
        val token = PreferencesUtil.getPreferenceString(app, "TOKEN")!!
        // The header values repeat the UUID and TOKEN that init stored.
        assertEquals(mapOf("deviceId" to uuid, "token" to token), shadowOf(web).lastAdditionalHttpHeaders)
        val cookies = CookieManager.getInstance().getCookie(landing)
        // The cookie string is passed as the assertion message, so a failure shows what was
        // actually set.
        assertTrue(cookies, listOf("deviceId = $uuid", "token = $token", "isApp=true").all { cookies.contains(it) })
        // The stored USER_AGENT is appended to the system default, with a single space between
        // them.
        assertEquals(WebSettings.getDefaultUserAgent(main) + " " + PreferencesUtil.getPreferenceString(app, "USER_AGENT"),
            web.settings.userAgentString)
        assertEquals(View.GONE, main.findViewById<View>(R.id.headerView).visibility)

        // Two seconds give the splash image download time to finish; SPLASH_PATH then names a file
        // that is not empty.
        device.run(2000)
        val path = PreferencesUtil.getPreferenceString(app, "SPLASH_PATH")!!
        assertTrue(path, File(path).length() > 0)

        // Without the isBackAble extra, back on the landing page finishes the activity.
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun nextSplashShowsTheStoredImage() {
        device.launchMain()
        device.run(2000)
        assertTrue(PreferencesUtil.getPreferenceString(app, "SPLASH_PATH")!!.endsWith("splash.png"))
        val splash = Device().launch(millis = 500)
        val image = splash.findViewById<ImageView>(R.id.ivSplash).drawable as BitmapDrawable
        val bundled = BitmapFactory.decodeResource(app.resources, R.drawable.ic_img_splash)
        // A width that differs from the bundled drawable shows the splash used the downloaded
        // file.
        assertNotEquals(bundled.width, image.bitmap.width)
    }

    @Test
    fun mainWithoutSplashImageForgetsTheStoredOneAndBackFollowsThePage() {
        PreferencesUtil.setPrefereneceString(app, "SPLASH_PATH", "/gone.png")
        // Main is launched directly, with no splash image URL extra, which clears the stored path.
        // isBackAble false makes back do nothing.
        val main = device.launch(Intent(app, MainActivity::class.java).putExtra("isBackAble", false), 500) as MainActivity
        assertEquals("", PreferencesUtil.getPreferenceString(app, "SPLASH_PATH"))
        main.onBackPressed()
        assertFalse(main.isFinishing)

        val page = device.launch(Intent(app, MainActivity::class.java), 500) as MainActivity
        // When the web view can go back, back moves one page back instead of finishing.
        shadowOf(page.web).setCanGoBack(true)
        page.onBackPressed()
        assertEquals(1, shadowOf(page.web).goBackInvocations)
        assertFalse(page.isFinishing)
    }

    @Test
    fun pullToRefreshOnlyOnListedPagesAndPullingReloads() {
        val main = device.launchMain()
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        assertFalse(swipe.isEnabled)
        main.web.loadUrl(HttpDefine.getMypage())
        device.run(100)
        assertTrue(swipe.isEnabled)
        // The refresh listener is a private field, so reflection fetches it to fire a pull without
        // a gesture. The pull reloads once and stops the spinner.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertEquals(1, shadowOf(main.web).reloadInvocations)
        assertFalse(swipe.isRefreshing)
        main.web.loadUrl(HttpDefine.getCoupon())
        device.run(100)
        // Moving to the coupon page turns pulling off again.
        assertFalse(swipe.isEnabled)
    }

    @Test
    fun gifSplashImageIsKeptAsGif() {
        ImageDownloadUtil(app).downloadImage(Device.server.url + "/splash.gif")
        device.run(2000)
        val path = PreferencesUtil.getPreferenceString(app, "SPLASH_PATH")!!
        // The file begins with the GIF signature, so it was stored without conversion to another
        // format.
        assertEquals("GIF8", File(path).readBytes().copyOf(4).decodeToString())
    }
}
