/*
 * Reports online state from the legacy active-network info; having no active network or no
 * connectivity service both count as offline.
 */
package ir.welnevo.dictionarymodule.utils.network_helper

import android.content.Context
import android.net.ConnectivityManager

/** Asks the system whether the device is online. */
class NetworkHelper(private val context: Context) {

    @Suppress("DEPRECATION")
    fun isNetworkConnected(): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
