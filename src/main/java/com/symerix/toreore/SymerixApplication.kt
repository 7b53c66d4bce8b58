/*
 * Runs once at process start to set up shared services: it stores the application context in
 * CommonContext, starts Firebase with the debug App Check provider, and starts AppsFlyer with the
 * key from string resources. On API 26 and up it also registers a high-importance notification
 * channel whose id and name come from resources.
 */
package com.symerix.toreore

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.Color
import android.os.Build

import com.appsflyer.AppsFlyerLib
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.debug.DebugAppCheckProviderFactory

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class SymerixApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        CommonContext.initialize(applicationContext)
        FirebaseApp.initializeApp(this)
        // Installed after initializeApp because FirebaseAppCheck.getInstance reads the default app
        // that call creates.
        FirebaseAppCheck.getInstance().installAppCheckProviderFactory(DebugAppCheckProviderFactory.getInstance())

        AppsFlyerLib.getInstance().init(getString(R.string.af_dev_key), null, this)
        AppsFlyerLib.getInstance().start(this)
        AppsFlyerLib.getInstance().setDebugLog(true)

        // NotificationChannel exists only from API 26 (O), so older versions skip channel setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val mChannel =
                NotificationChannel(
                    getString(R.string.firebase_channel_id),  // id of the channel
                    getString(R.string.firebase_channel_name),  // name of the channel
                    NotificationManager.IMPORTANCE_HIGH
                ) // importance level
            mChannel.setShowBadge(true)
            mChannel.enableVibration(true)
            // Durations in milliseconds alternating off and on: wait 100, vibrate 200, wait 100,
            // vibrate 200.
            mChannel.vibrationPattern = longArrayOf(100, 200, 100, 200)
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            mChannel.enableLights(true)
            mChannel.lightColor = Color.GREEN
            manager.createNotificationChannel(mChannel)
        }
    }
}
