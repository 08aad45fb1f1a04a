/*
 * Chooses the user's text by error type. An HTTP error uses getServerMessage's text, or else an
 * unauthorized text for 401 and the server text for other codes. A JSON parse failure gives the
 * server text, an IOException the connection text, and anything else its own message or the server
 * text.
 */
package com.garvidor.barexamlibrary.utils.tools

import android.content.Context
import com.garvidor.barexamlibrary.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import java.io.IOException
import retrofit2.HttpException

/** Turns a failed request into the message the user sees: the server's own message when it sent one. */
class ThrowableTools(private val context: Context, private val gson: Gson) {

    fun getThrowableError(throwable: Throwable): String {
        return when (throwable) {
            is HttpException -> getServerMessage(throwable)
                ?: if (throwable.code() == 401) context.getString(R.string.quiz_error_unauthorized)
                else context.getString(R.string.quiz_error_server)
            is JsonParseException -> context.getString(R.string.quiz_error_server)
            is IOException -> context.getString(R.string.quiz_error_connection)
            else -> throwable.message ?: context.getString(R.string.quiz_error_server)
        }
    }

    private fun getServerMessage(exception: HttpException): String? {
        return try {
            // Reading the error body consumes it. Any failure to read or parse yields null, which
            // sends the caller to the code-based text.
            val body = exception.response()?.errorBody()?.string() ?: return null
            val json = gson.fromJson(body, JsonObject::class.java) ?: return null
            val message = json.get("message")
            // {"message":"Wrong code"} gives Wrong code; a blank, missing or non-primitive message
            // gives null.
            if (message != null && message.isJsonPrimitive && message.asString.isNotBlank()) message.asString else null
        } catch (e: Exception) {
            null
        }
    }
}
