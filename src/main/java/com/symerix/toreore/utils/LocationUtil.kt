/*
 * Connects a WebView geolocation prompt to the Android location permission and the device location
 * settings. checkPermission stores the origin and callback in fields, then either checks the
 * settings or requests ACCESS_FINE_LOCATION. checkLocation is public and reads those stored
 * fields, so it can run later once the grant arrives. It asks Play services whether high-accuracy
 * location is available and answers the callback with allow=true and retain=false. When a system
 * dialog can fix the settings, no answer is given here.
 */
package com.symerix.toreore.utils

import android.Manifest
import android.app.Activity
import android.content.IntentSender
import android.content.pm.PackageManager
import android.webkit.GeolocationPermissions
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.symerix.toreore.activity.MainActivity

class LocationUtil(
    private val activity: Activity
) {
    /**
     * These fields are overwritten by each checkPermission call and read in checkLocation's
     * asynchronous listeners, so a newer call replaces what an earlier check will answer.
     */
    private var origin: String? = null
    private var callback: GeolocationPermissions.Callback? = null

    fun checkPermission(origin: String?, callback: GeolocationPermissions.Callback?) {

        this.origin = origin
        this.callback = callback

        if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // With a null origin nothing is checked and the callback is not invoked here.
            if (origin != null) checkLocation()
        } else {
            activity.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), MainActivity.LOCATION_PERMISSION)
        }
    }

    fun checkLocation() {

        LocationRequest.create().apply {
            // Intervals are in milliseconds: updates every 10 s, never faster than every 5 s. Here
            // they only describe the request whose settings are being checked.
            interval = 10000
            fastestInterval = 5000          // 갱신 속도가 같은 앱이 있다면, 그 앱의 갱신 속도로 설정
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY // 배터리 소모격차가 있음 (100 = PRIORITY_HIGH_ACCURACY)
        }.also {

            val settingsClient = LocationServices.getSettingsClient(activity)

            val locationSettingsRequest = LocationSettingsRequest.Builder()
                .addLocationRequest(it)
                .build()

            settingsClient.checkLocationSettings(locationSettingsRequest).apply {

                // 즉, 위치가 켜져있음
                this.addOnSuccessListener {
                    callback?.invoke(origin, true, false)
                }

                // 즉, 위치가 꺼져있음
                this.addOnFailureListener {

                    // A resolvable failure shows a system dialog, whose result returns to the
                    // activity under LOCATION_PERMISSION with no callback answer here. If the
                    // dialog cannot be sent, or the failure is not resolvable, the origin is still
                    // answered with allow=true.
                    if (it is ResolvableApiException) {
                        try {
                            it.startResolutionForResult(activity, MainActivity.LOCATION_PERMISSION)
                        } catch (e: IntentSender.SendIntentException) {
                            callback?.invoke(origin, true, false)
                        }
                    } else {
                        callback?.invoke(origin, true, false)
                    }
                }
            }
        }
    }
}
