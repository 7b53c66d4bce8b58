/*
 * Calls the methods of the object the app adds to MainActivity's WebView as "WMPO" straight from
 * the test thread, as page script would. The checks then look at intents that leave the app, the
 * activity on top, log lines and the review counters in preferences. Each call is followed by
 * device.run, so that Device handles posted work and started activities first.
 */
package com.symerix.toreore.web

import com.symerix.toreore.activity.SettingActivity
import com.symerix.toreore.activity.launchMain
import com.symerix.toreore.activity.web
import com.symerix.toreore.utils.PreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import stubs.Device

@RunWith(RobolectricTestRunner::class)
class BridgeTest {
    private val device = Device()
    private val main = device.launchMain()
    /**
     * Resolved at construction. If nothing was added as "WMPO", the cast of null throws and every
     * test fails.
     */
    private val wmpo = shadowOf(main.web).getJavascriptInterface("WMPO") as JavaScriptInterface

    @Test
    fun browseOpensOutsideAndOpenSettingOpensSettings() {
        wmpo.browse("https://brand.example/about")
        device.run(100)
        // Device puts any intent whose activity is outside the app's package into outside, instead
        // of starting it.
        assertEquals("https://brand.example/about", device.outside.last().dataString)
        wmpo.openSetting()
        device.run(500)
        assertTrue(device.top is SettingActivity)
    }

    @Test
    fun trackingEventGoesToAppsFlyerAndBadJsonIsCaught() {
        wmpo.trackingEvent("af_purchase", "{\"af_revenue\": 12000, \"af_currency\": \"KRW\"}")
        // JSON that does not parse must neither throw nor reach the log line, so only one match is
        // expected.
        wmpo.trackingEvent("af_purchase", "not json")
        device.run(500)
        val logged = ShadowLog.getLogs().map { it.msg }.filter { it.contains("sendTrackingWithEvent: af_") }
        assertEquals(listOf("******* sendTrackingWithEvent: af_purchase"), logged)
    }

    @Test
    fun reviewIsAskedAtMostFourTimesIn365Days() {
        val app = main.application
        repeat(5) { wmpo.orderSuccessHandler() }
        device.run(1000)
        // Five successes give a count of 4, because the count stops at four within one period.
        assertEquals(4, PreferencesUtil.getPreferenceInt(app, "TIMES_REVIEW"))
        // 366L keeps the product in Long: 366 × 86,400,000 = 31,622,400,000 ms, which is past
        // Int's range. A first day over 365 days back starts a new period, so the count resets to
        // 1.
        PreferencesUtil.setPreferenceLong(app, "FIRST_DAY_REVIEW", System.currentTimeMillis() - 366L * 24 * 60 * 60 * 1000)
        assertTrue(wmpo.calTimesReviewPopup())
        assertEquals(1, PreferencesUtil.getPreferenceInt(app, "TIMES_REVIEW"))
    }
}
