package ir.welnevo.dictionarymodule.utils.type_converters

import java.lang.reflect.Type
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Retrofit converter for plain text: a body declared as String is read or sent as it is. Other types are left
 * to the next factory (Gson).
 */
class ToStringConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? =
        if (type == String::class.java) Converter<ResponseBody, String> { it.string() } else null

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? =
        if (type == String::class.java) Converter<String, RequestBody> { RequestBody.create(TEXT, it) } else null

    companion object {
        private val TEXT: MediaType? = MediaType.parse("text/plain; charset=UTF-8")
    }
}
