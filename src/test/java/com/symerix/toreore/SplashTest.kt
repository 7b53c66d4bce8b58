/*
 * Drives the splash screen from start to finish through the Device harness. The cases are a first
 * launch with device init, the permission guide and the notification request; a later launch that
 * skips the guide; and the error paths for a result code other than 1, a server outage and no
 * network. pref reads what the splash stored, and serverRequests shows what reached the local
 * server.
 */
package com.symerix.toreore

import android.Manifest
import android.net.ConnectivityManager
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.symerix.toreore.activity.MainActivity
import com.symerix.toreore.activity.SplashActivity
import com.symerix.toreore.utils.PreferencesUtil
import com.symerix.toreore.viewmodel.SplashViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.Device

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private val app = ApplicationProvider.getApplicationContext<SymerixApplication>()
    private fun pref(key: String) = PreferencesUtil.getPreferenceString(app, key)

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun firstLaunchInitsGuidesPermissionsAndOpensMain() {
        val device = Device()
        // millis = 1000 moves the clock on one second, so the init request can finish before the
        // checks run.
        val splash = device.launch(millis = 1000)
        assertTrue(splash is SplashActivity)
        assertTrue(pref("USER_AGENT")!!.startsWith("CuppingPlus/1.4.1 (com.symerix.toreore; build:141; Android "))
        val uuid = pref("UUID")!!
        assertEquals(36, uuid.length)
        // The init call sends the freshly generated UUID as deviceId and an empty mobileToken, so
        // the path has to match exactly.
        assertTrue(serverRequests().any { it.path == "/init?deviceId=$uuid&mobileToken=" })
        assertTrue(pref("TOKEN")!!.isNotEmpty())
        assertTrue(device.show().contains("토레오레 앱 접근 권한 안내"))
        val screen = app.resources.displayMetrics
        val guide = device.dialogs().single().window!!.decorView
        // The width comes from PermissionDialogFragment.onResume: the display width minus 40dp.
        // For example, at density 2 a 1080px screen gives 1080 - 80 = 1000px.
        assertEquals(screen.widthPixels - (40 * screen.density).toInt(), guide.width)
        val confirm = device.views(guide).filterIsInstance<TextView>().single { it.text == "확인" }
        val at = IntArray(2).also { confirm.getLocationOnScreen(it) }
        // Confirm must lie fully inside the screen height, so a tall guide cannot push the button
        // out of reach.
        assertTrue(at[1] >= 0 && at[1] + confirm.height <= screen.heightPixels)

        // Confirm stores PERMISSION_DIALOG = 1 and closes the guide. The null check before
        // run(1500) shows that the notification request comes only after the clock moves on.
        device.tap("확인")
        assertEquals(1, PreferencesUtil.getPreferenceInt(app, "PERMISSION_DIALOG"))
        assertTrue(device.dialogs().isEmpty())
        assertNull(shadowOf(splash).lastRequestedPermission)
        device.run(1500)
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(splash).lastRequestedPermission.requestedPermissions.toList())
        // The splash stays on top until the permission is answered. Granting it opens main,
        // carrying the landing and splash image URLs served by the local server.
        assertTrue(device.top is SplashActivity)
        device.answerPermissions(grant = true)
        val main = device.top!!
        assertTrue(main is MainActivity)
        assertEquals(Device.server.url + "/main", main.intent.getStringExtra("landingUrl"))
        assertEquals(Device.server.url + "/splash.png", main.intent.getStringExtra("splashImageUrl"))
        // The UUID is unchanged, so it is created once and reused afterwards.
        assertEquals(uuid, pref("UUID"))
    }

    @Test
    fun laterLaunchSkipsTheGuideAndLeavesWhenTheStillSplashEnds() {
        // The guide is marked as seen and the permission granted in advance, so only the still
        // splash remains. It is still on top at 1500ms, and one more second brings main.
        PreferencesUtil.setPreferenceInt(app, "PERMISSION_DIALOG", 1)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val device = Device()
        device.launch(millis = 1500)
        assertTrue(device.top is SplashActivity)
        assertTrue(device.dialogs().isEmpty())
        device.run(1000)
        assertTrue(device.top is MainActivity)
    }

    @Test
    fun resultCodeOtherThanOneShowsTheServersMessage() {
        val device = Device()
        val splash = device.launch(millis = 1000)
        // millis = 0 closes the guide without moving the clock. The extra requestInit with an
        // empty device id and token gets a code other than 1, and the server's message is shown in
        // a dialog.
        device.tap("확인", millis = 0)
        ViewModelProvider(splash as SplashActivity)[SplashViewModel::class.java].requestInit("", "")
        device.run(1000)
        assertTrue(device.show().contains("dialog: 기기 정보가 없습니다."))
    }

    @Test
    fun failedInitShowsTheErrorDialogThatClosesTheSplash() {
        val device = Device()
        // Every connection is dropped during launch, so init fails and the generic service error
        // dialog appears. Its Confirm finishes the splash.
        val splash = whileServerDown { device.launch(millis = 1000) }
        assertTrue(device.show().contains("dialog: " + app.getString(R.string.service_error)))
        device.tap("확인")
        assertTrue(splash.isFinishing)
    }

    @Test
    fun offlineShowsTheNetworkDialogWhoseRetryInitsAndFinishCloses() {
        // With no active network the splash sends no init, so TOKEN stays empty until the retry
        // button succeeds.
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        connectivity.setDefaultNetworkActive(false)
        connectivity.setActiveNetworkInfo(null)
        val device = Device()
        device.launch(millis = 1000)
        assertTrue(device.show().contains(app.getString(R.string.network_error)))
        assertEquals("", pref("TOKEN"))
        device.tap(app.getString(R.string.network_retry), millis = 1000)
        assertTrue(pref("TOKEN")!!.isNotEmpty())

        // A second launch in the same offline state shows the dialog again, and this time the
        // finish button closes it.
        val again = device.launch(millis = 1000)
        device.tap(app.getString(R.string.network_finish))
        assertTrue(again.isFinishing)
    }
}
