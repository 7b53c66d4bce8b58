/*
 * Drives the push-consent dialog on Robolectric and checks what each answer leads to. Device
 * launches the app, the test taps a dialog button by its text, and then it checks the HTTP request
 * sent, the texts on screen and the PUSH_EVENT preference. JUnit builds a new instance for each
 * test, so each test gets a new Device, but Device's ApiServer is one object for the whole run.
 * Agreement, a refused request and a failed call all leave PUSH_EVENT at 1.
 */
package com.symerix.toreore.fragment

import android.Manifest
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.symerix.toreore.SymerixApplication
import com.symerix.toreore.activity.MainActivity
import com.symerix.toreore.utils.PreferencesUtil
import com.symerix.toreore.serverRequests
import com.symerix.toreore.whileServerDown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.Device

@RunWith(RobolectricTestRunner::class)
class PushEventTest {
    private val app = ApplicationProvider.getApplicationContext<SymerixApplication>()
    /**
     * Constructing Device sets HttpDefine's host to ApiServer's URL, and this happens before any
     * launch below.
     */
    private val device = Device()
    private fun pushEvent() = PreferencesUtil.getPreferenceInt(app, "PUSH_EVENT")

    @Test
    fun agreeingSendsTheChoiceShowsTheMessageAndClosesForGood() {
        // The launcher start runs with PERMISSION_DIALOG at 1 and POST_NOTIFICATIONS granted.
        // Under these conditions the consent dialog must be showing after 3000 ms.
        PreferencesUtil.setPreferenceInt(app, "PERMISSION_DIALOG", 1)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        device.launch(millis = 3000)
        assertTrue(device.show().contains("dialog: 혜택 알림 수신 동의"))
        // This call comes before the tap so that single() below sees only the request the tap
        // sends.
        serverRequests()

        device.tap("동의", millis = 1000)
        val put = serverRequests().single()
        assertEquals("PUT /my/preferences/push", put.method + " " + put.path)
        val uuid = PreferencesUtil.getPreferenceString(app, "UUID")
        // The form has an empty mobileToken, the UUID the app stored and a URL-encoded brandName.
        // ApiServer reads brandName and isAgree=1 back from this form, so its reply message is
        // "토레오레 혜택 알림 수신에 동의하셨습니다.".
        assertEquals("type=1&mobileToken=&deviceId=$uuid&isAgree=1&brandName=" + "토레오레".let(java.net.URLEncoder::encode),
            put.body.readUtf8())
        // The reply is looked for in the top activity's own window, because by now the dialog is
        // closed.
        assertTrue(device.texts(device.top!!.window.decorView).contains("토레오레 혜택 알림 수신에 동의하셨습니다."))
        assertEquals(1, pushEvent())
        assertTrue(device.dialogs().isEmpty())

        // The relaunch straight into MainActivity shows that agreement closes the dialog for good,
        // not only in the first activity.
        device.launch(Intent(app, MainActivity::class.java), 500)
        assertTrue(device.dialogs().isEmpty())
    }

    @Test
    fun resultCodeOtherThanOneShowsTheServersMessage() {
        device.launch(Intent(app, MainActivity::class.java), 500)
        // tap() throws NoSuchElementException when no shown view has this text. This launch sets
        // neither the preference nor the permission, yet the dialog must still be there within 500
        // ms.
        device.tap("동의 안 함", millis = 1000)
        assertEquals(1, pushEvent())
        // ApiServer answers code 0 with "잘못된 요청입니다." only when deviceId is empty or isAgree is not
        // 0 or 1. The screen must end with that message in a "확인" dialog, followed by the
        // WebView's URL. The first argument prints the screen if the check fails.
        assertTrue(device.show(), device.show().endsWith("dialog: 잘못된 요청입니다. / 확인\n  web: " + "https://m.toreore.example/"))
    }

    @Test
    fun failureShowsTheErrorDialog() {
        device.launch(Intent(app, MainActivity::class.java), 500)
        // After the tap inside whileServerDown, the error dialog must hold exactly two texts,
        // ending with "확인".
        whileServerDown { device.tap("동의", millis = 1000) }
        val dialog = device.texts(device.dialogs().single().window!!.decorView)
        assertEquals(2, dialog.size)
        assertEquals("확인", dialog.last())
        assertEquals(1, pushEvent())
    }
}
