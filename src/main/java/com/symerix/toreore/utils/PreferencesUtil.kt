/*
 * Static helpers around one private SharedPreferences file, named by PREF_NAME unless prefName is
 * given, together with the key names the app stores. Each call reopens the file by name. The
 * setters use apply, which queues the disk write asynchronously but makes the new value readable
 * at once. deletePreference uses commit instead. The getters return an empty string for a missing
 * string key and 0 for missing numbers, so a missing key cannot be told apart from a stored empty
 * string or zero.
 */
package com.symerix.toreore.utils

import android.content.Context

class PreferencesUtil {

    /*
        - INT, LONG값의 get 초기값은 0
     */
    companion object {

        const val PREF_NAME: String = "WMPO_PLUS"

        const val SPLASH_PATH: String = "SPLASH_PATH"
        const val PUSH_EVENT: String = "PUSH_EVENT"
        const val PERMISSION_DIALOG: String = "PERMISSION_DIALOG"

        // 자체 앱 서버 TOKEN
        const val TOKEN: String = "TOKEN"
        // FCM TOKEN
        const val FCM_TOKEN: String = "FCM_TOKEN"

        const val USER_AGENT: String = "USER_AGENT"

        const val UUID: String = "UUID"

        const val FIRST_DAY_REVIEW: String = "FIRST_DAY_REVIEW"
        const val TIMES_REVIEW: String = "TIMES_REVIEW"

        @JvmStatic
        fun setPrefereneceString(context: Context, key: String, value: String, prefName: String = PREF_NAME) {
            context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putString(key, value).apply()
        }

        @JvmStatic
        fun setPreferenceInt(context: Context, key: String, value: Int, prefName: String = PREF_NAME) {
            context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putInt(key, value).apply()
        }

        @JvmStatic
        fun setPreferenceLong(context: Context, key: String, value: Long, prefName: String = PREF_NAME) {
            context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putLong(key, value).apply()
        }

        @JvmStatic
        fun getPreferenceString(context: Context, key: String, prefName: String = PREF_NAME): String? {
            return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(key, "")
        }

        @JvmStatic
        fun getPreferenceInt(context: Context, key: String, prefName: String = PREF_NAME): Int {
            return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getInt(key, 0)
        }

        @JvmStatic
        fun getPreferenceLong(context: Context, key: String, prefName: String = PREF_NAME): Long {
            return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getLong(key, 0)
        }

        @JvmStatic
        fun deletePreference(context: Context, key: String, prefName: String = PREF_NAME): Boolean {
            // commit writes synchronously on the calling thread and returns false if the write
            // fails.
            return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().remove(key).commit()
        }
    }
}
