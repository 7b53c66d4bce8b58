/*
 * Checks, under Robolectric, what application start-up leaves behind: the application object
 * registered as the shared context, the Firebase app and its App Check provider set up, and the
 * notification channel created with its attributes. The one test reads all of this from the
 * running application, so it depends on start-up having finished before the test body runs.
 */
package com.symerix.toreore

import android.app.NotificationManager
import android.graphics.Color
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.debug.DebugAppCheckProviderFactory
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun applicationSetsUpSdksAndTheNotificationChannel() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is SymerixApplication)
        assertSame(app, CommonContext.context)
        // The sender ID must match the value the build configures for Firebase, which shows that
        // the default app was initialized from that configuration.
        assertEquals("123456789012", FirebaseApp.getInstance().options.gcmSenderId)
        // App Check keeps its provider factory in a private field, so reflection reads it to show
        // that the debug factory is the one installed.
        val installed = FirebaseAppCheck::class.java.getDeclaredField("providerFactory")
            .apply { isAccessible = true }.get(FirebaseAppCheck.getInstance())
        assertSame(DebugAppCheckProviderFactory.getInstance(), installed)

        val channel = app.getSystemService(NotificationManager::class.java)
            .getNotificationChannel(app.getString(R.string.firebase_channel_id))
        assertEquals(app.getString(R.string.firebase_channel_name), channel.name)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
        assertTrue(channel.canShowBadge() && channel.shouldVibrate() && channel.shouldShowLights())
        assertArrayEquals(longArrayOf(100, 200, 100, 200), channel.vibrationPattern)
        assertEquals(Color.GREEN, channel.lightColor)
    }
}
