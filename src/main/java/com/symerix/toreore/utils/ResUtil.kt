/*
 * Converts between dp and pixels and reads the screen size from the system Resources display
 * metrics. It also checks whether a string is three or six hex digits.
 */
package com.symerix.toreore.utils

import android.content.res.Resources
import java.util.regex.Pattern

class ResUtil {

    companion object {

        // dp to px
        @JvmStatic
        fun convertDpToPx(dp: Int): Float {
            // This uses the system-wide density, not an Activity's; at density 2.0, 16 dp gives
            // 32.0 px, and 32 px converts back to 16.0 dp.
            return dp * Resources.getSystem().displayMetrics.density
        }

        // px to dp
        @JvmStatic
        fun convertPxToDp(px: Int): Float {
            return px / Resources.getSystem().displayMetrics.density
        }

        @JvmStatic
        fun getDisplayWidth(): Int {
            return Resources.getSystem().displayMetrics.widthPixels
        }

        @JvmStatic
        fun getDisplayHeight(): Int {
            return Resources.getSystem().displayMetrics.heightPixels
        }

        fun isValidHexCode(str: String?): Boolean {

            if (str.isNullOrEmpty()) return false

            // Only bare digits match: "FFF" and "a1b2c3" pass, while "#FFF" and strings of 4 or 8
            // digits fail. A null or empty string returns false before the pattern is compiled.
            val regCode = "^([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$"
            val ptnCode: Pattern = Pattern.compile(regCode)

            return ptnCode.matcher(str).matches()
        }
    }
}
