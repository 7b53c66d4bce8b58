/*
 * Checks whether the active network uses Wi-Fi, cellular or Ethernet. When it does not, it shows a
 * blocking error dialog with retry and finish buttons. The result returns at once, and the two
 * callbacks run only later, when the user taps a button. They never run on the connected path.
 */
package com.symerix.toreore.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.appcompat.app.AlertDialog
import com.symerix.toreore.R

class NetworkUtil {

    companion object {

        fun isConnectNetwork(context: Context, positive: () -> Unit, negative: () -> Unit): Boolean {
            val connectivityManager: ConnectivityManager? =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

            if (connectivityManager != null) {
                val networkCapabilities: NetworkCapabilities? =
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

                // This is null when there is no active network, which sends control to the error
                // dialog below.
                if (networkCapabilities != null) {
                    return when {
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                        else -> false
                    }
                }
            }

            netWorkError(context, positive, negative)
            return false
        }

        private fun netWorkError(context: Context, positive: () -> Unit, negative: () -> Unit) {
            val builder = AlertDialog.Builder(context)

            // With cancelling and outside taps disabled, the dialog closes only through a button,
            // which runs its callback before cancelling.
            builder
                .setMessage(context.getString(R.string.network_error))
                .setCancelable(false)
                .setPositiveButton(R.string.network_retry) { dialogInterface, _ -> positive(); dialogInterface.cancel() }
                .setNegativeButton(R.string.network_finish) { dialogInterface, _ -> negative(); dialogInterface.cancel() }
                .show()
                .setCanceledOnTouchOutside(false)
        }
    }
}
