/*
 * Exposes methods to page JavaScript, each acting on the given activity. They open a URL in
 * another app, log an AppsFlyer event from a JSON string, open the settings screen, and ask for a
 * Play in-app review after an order. A review is requested only when calTimesReviewPopup allows
 * it; that method keeps a count and a window start in preferences.
 */
package com.symerix.toreore.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import com.appsflyer.AppsFlyerLib
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewManagerFactory
import com.symerix.toreore.activity.SettingActivity
import com.symerix.toreore.utils.PreferencesUtil

class JavaScriptInterface(private val activity: Activity)
{
    @JavascriptInterface
    fun browse(url: String?)
    {
        val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        activity.startActivity(i)
    }
    @JavascriptInterface
    fun trackingEvent(eventName: String, eventValue: String)
    {
        try {
            val mapper  = ObjectMapper()
            // eventValue must be a JSON object, and a parse or logging failure is only printed, so
            // the page gets no error back.
            val eventValueMap = mapper.readValue(eventValue, object : TypeReference<Map<String, Any>>() {})
            AppsFlyerLib.getInstance().logEvent(activity, eventName, eventValueMap)
        } catch (e: Exception) { e.printStackTrace() }
    }

    @JavascriptInterface
    fun openSetting()
    {
        val intent = Intent(activity, SettingActivity::class.java)
        activity.startActivity(intent)
    }

    @JavascriptInterface
    fun onSetPushEvent(message: String?) {
    }

    @JavascriptInterface
    fun orderSuccessHandler()
    {
        // The allowed prompt is counted before the review request runs, so a failed request still
        // uses up one of the four.
        if (calTimesReviewPopup())
        {
            val manager = ReviewManagerFactory.create(activity)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // We got the ReviewInfo object
                    val reviewInfo = task.result
                    val flow = manager.launchReviewFlow(activity, reviewInfo)
                    flow.addOnCompleteListener { _ ->
                        // The flow has finished. The API does not indicate whether the user
                        // reviewed or not, or even whether the review dialog was shown. Thus, no
                        // matter the result, we continue our app flow.
                    }
                } else {
                    // There was some problem with the review request.
                    val reviewErrorCode = (task.exception as ReviewException).errorCode
                }
            }
        }
    }

    /**
     * On the first call nothing is stored yet, so the difference from zero is far above 365 days
     * and the counter resets at once. Calls then see counts 0, 1, 2 and 3 and return true. The
     * fifth call sees 4 and returns false until a call 365 or more days after the window start
     * resets both values.
     */
    fun calTimesReviewPopup(): Boolean
    {
        val firstInstallDate = PreferencesUtil.getPreferenceLong(activity, "FIRST_DAY_REVIEW")
        val curDate = System.currentTimeMillis()
        if (firstInstallDate == 0L)
        {
            PreferencesUtil.setPreferenceLong(activity, "FIRST_DAY_REVIEW", curDate)
        }
        val diffInMillisecond = curDate - firstInstallDate
        // 1000*60*60*24 is 86,400,000 ms, and integer division drops partial days, so 364.9 days
        // counts as 364.
        val diffInDays = diffInMillisecond/ (1000 * 60 * 60 * 24)
        if (diffInDays >= 365)
        {
            PreferencesUtil.setPreferenceLong(activity, "FIRST_DAY_REVIEW", curDate)
            PreferencesUtil.setPreferenceInt(activity, "TIMES_REVIEW", 0)
        }

        val timeReviewPopup = PreferencesUtil.getPreferenceInt(activity, "TIMES_REVIEW")
        if (timeReviewPopup < 4)
        {
            PreferencesUtil.setPreferenceInt(activity, "TIMES_REVIEW", timeReviewPopup + 1)
            return true
        } else {
            return false
        }
    }
}
