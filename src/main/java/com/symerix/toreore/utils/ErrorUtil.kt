/*
 * Shows a modal alert with a single 확인 button and uses the service_error string when message is
 * null.
 */
package com.symerix.toreore.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.symerix.toreore.R

class ErrorUtil {

    companion object {

        /**
         * Back and outside touches cannot dismiss the dialog, so the button is the only way out,
         * and it runs function before closing.
         */
        fun showErrorMessage(context: Context, message: String?, function: () -> Unit) {

            val builder = AlertDialog.Builder(context)

            val msg = message ?: context.getString(R.string.service_error)

            builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("확인") { dialog, id ->
                    function.invoke() // 닫기 콜백
                    dialog.cancel()
                }
                .show()
                .setCanceledOnTouchOutside(false)
        }
    }
}
