/*
 * Picks the user's text for a failed request by testing the throwable in a fixed order: an HTTP
 * error answer, a transport failure, malformed JSON, then anything else. Every text comes from
 * string resources through AppDictionary.context.
 */
package ir.welnevo.dictionarymodule.utils.tools

import com.google.gson.Gson
import com.google.gson.JsonParseException
import ir.welnevo.dictionarymodule.R
import ir.welnevo.dictionarymodule.data.model.error_model.ResponseErrorModel
import ir.welnevo.dictionarymodule.utils.application.AppDictionary
import retrofit2.HttpException

/** Turns a failed request into the message the user sees: the server's own message when it sent one. */
class ThrowableTools(private val networkTools: NetworkTools, private val gson: Gson) {

    fun getThrowableError(throwable: Throwable): String {
        val context = AppDictionary.context
        return when {
            throwable is HttpException -> getServerMessage(throwable)
                ?: context.getString(R.string.dictionary_error_server, throwable.code())
            // SocketTimeoutException is an IOException, so timeouts land here too. Being offline
            // is tested first, so a timeout while offline reads as no internet.
            networkTools.isNetworkError(throwable) -> when {
                !networkTools.isConnected() -> context.getString(R.string.dictionary_error_no_internet)
                networkTools.isTimeout(throwable) -> context.getString(R.string.dictionary_error_timeout)
                else -> context.getString(R.string.dictionary_error_connection)
            }
            throwable is JsonParseException -> context.getString(R.string.dictionary_error_answer)
            else -> throwable.message ?: context.getString(R.string.dictionary_error_answer)
        }
    }

    /** The "message" of the server's error body ([ResponseErrorModel]), or null when it sent none. */
    private fun getServerMessage(exception: HttpException): String? {
        return try {
            // A missing error body gives null, so the caller falls back to the text with the
            // status code.
            val body = exception.response()?.errorBody()?.string() ?: return null
            gson.fromJson(body, ResponseErrorModel::class.java)?.message?.takeIf { it.isNotBlank() }
        } catch (e: Exception) {
            null
        }
    }
}
