package ir.welnevo.dictionarymodule.utils.tools

import ir.welnevo.dictionarymodule.utils.application.AppDictionary
import ir.welnevo.dictionarymodule.utils.network_helper.NetworkHelper
import java.io.IOException
import java.net.SocketTimeoutException

/** Tells what kind of network failure a request ended with. */
class NetworkTools {

    /** True when the request failed on the way (no answer from the server), not with an answer. */
    fun isNetworkError(throwable: Throwable): Boolean = throwable is IOException

    fun isTimeout(throwable: Throwable): Boolean = throwable is SocketTimeoutException

    /** Whether the device has a connected network now. */
    fun isConnected(): Boolean = NetworkHelper(AppDictionary.context).isNetworkConnected()
}
