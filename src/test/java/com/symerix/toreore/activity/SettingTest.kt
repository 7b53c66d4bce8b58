/*
 * Tests the settings screen, a Compose UI opened through the main screen's JavaScript bridge.
 * openSettings goes through launchMain and the bridge's openSetting. pushOn reads the push state
 * from the SettingViewModel owned by the activity, and tapSwitch taps by screen position. The
 * cases cover showing and toggling the push choice, ignoring taps while a request is in flight,
 * starting an immediate update, and the dialogs for a code other than 1 and for a failure.
 */
package com.symerix.toreore.activity

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.click
import androidx.lifecycle.ViewModelProvider
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.symerix.toreore.utils.PreferencesUtil
import com.symerix.toreore.viewmodel.SettingViewModel
import com.symerix.toreore.web.JavaScriptInterface
import com.symerix.toreore.serverRequests
import com.symerix.toreore.whileServerDown
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.Device

@RunWith(RobolectricTestRunner::class)
class SettingTest {
    /**
     * An empty compose rule is used because the activities come from the Device harness, not from
     * the rule.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private val device = Device()
    private val server = Device.server.server

    private fun openSettings(): SettingActivity {
        val main = device.launchMain()
        (shadowOf(main.web).getJavascriptInterface("WMPO") as JavaScriptInterface).openSetting()
        device.run(1000)
        return device.top as SettingActivity
    }

    private fun pushOn(setting: SettingActivity) = ViewModelProvider(setting)[SettingViewModel::class.java].enablePush.value

    /** A tap on the push switch, drawn at the end of the notification row. */
    private fun tapSwitch() {
        val title = compose.onNodeWithText("혜택 알림").fetchSemanticsNode().boundsInRoot
        val width = compose.onRoot().fetchSemanticsNode().size.width
        val dp = device.top!!.resources.displayMetrics.density
        // The tap lands 45dp in from the right edge and 17dp below the row title's top. For
        // example, at density 2 on a 720px-wide root, x = 720 - 90 = 630.
        compose.onRoot().performTouchInput { click(Offset(width - 45 * dp, title.top + 17 * dp)) }
    }


    @Test
    fun settingsShowTheStoredPushChoiceAndTheSwitchSendsTheOther() {
        val setting = openSettings()
        compose.onNodeWithText("환경설정").assertExists()
        compose.onNodeWithText("v1.4.1").assertExists()
        compose.onNodeWithText("최신버전").assertExists()
        // The stored choice starts off, and it is loaded with a GET of /my/preferences that
        // carries the token and user-agent headers.
        assertEquals(false, pushOn(setting))
        val get = serverRequests().last { it.path == "/my/preferences" }
        val app = setting.application
        assertEquals(PreferencesUtil.getPreferenceString(app, "TOKEN"), get.getHeader("token"))
        assertEquals(PreferencesUtil.getPreferenceString(app, "USER_AGENT"), get.getHeader("User-Agent"))

        // The tap sends a PUT to /my/preferences/push followed by a fresh GET. The clock runs on
        // both sides of waitForIdle so the requests and the recomposition both settle.
        tapSwitch()
        device.run(1000)
        compose.waitForIdle()
        device.run(1000)
        assertTrue(serverRequests().map { it.method + " " + it.path }.containsAll(listOf("PUT /my/preferences/push", "GET /my/preferences")))
        compose.onNodeWithText("토레오레 혜택 알림 수신에 동의하셨습니다.").assertExists()
        assertEquals(true, pushOn(setting))

        compose.onNodeWithContentDescription("back button").performClick()
        assertTrue(setting.isFinishing)
    }

    @Test
    fun aTapWhileLoadingSendsNothing() {
        openSettings()
        // Reading the requests here empties the record, so the PUT count below covers only this
        // test's taps.
        serverRequests()
        server.dispatcher = object : Dispatcher() {
            // Each response is held back 700ms so the second tap arrives while the first request
            // is in flight; only one PUT may go out.
            override fun dispatch(request: RecordedRequest) = Device.server.dispatch(request).setHeadersDelay(700, TimeUnit.MILLISECONDS)
        }
        try {
            tapSwitch()
            tapSwitch()
            device.run(1500)
        } finally {
            server.dispatcher = Device.server
        }
        assertEquals(1, serverRequests().count { it.method == "PUT" })
    }

    @Test
    fun updateCardStartsTheImmediateUpdate() {
        val setting = openSettings()
        // The fake update manager reports version code 200 as an immediate update and replaces the
        // activity's own manager.
        val play = FakeAppUpdateManager(setting).apply { setUpdateAvailable(200, AppUpdateType.IMMEDIATE) }
        setting.appUpdateManager = play
        // Setting isUpdate directly replaces the latest-version label with the update card.
        ViewModelProvider(setting)[SettingViewModel::class.java].isUpdate.value = true
        compose.onAllNodesWithText("최신버전").assertCountEquals(0)
        compose.onNodeWithText("업데이트").performClick()
        device.run(500)
        assertTrue(play.isImmediateFlowVisible)
    }

    @Test
    fun resultCodeAndFailureShowTheirDialogs() {
        // Settings is opened without going through main, so no token is stored and the server's
        // message dialog appears. A failed myPreferences then adds a second dialog.
        val setting = device.launch(android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), SettingActivity::class.java), 1000)
        assertTrue(device.show().contains("dialog: 로그인 정보가 없습니다."))
        whileServerDown {
            ViewModelProvider(setting as SettingActivity)[SettingViewModel::class.java].myPreferences()
            device.run(1000)
        }
        assertEquals(2, device.dialogs().size)
    }
}
