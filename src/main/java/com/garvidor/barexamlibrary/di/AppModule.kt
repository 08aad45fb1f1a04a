package com.garvidor.barexamlibrary.di

import com.garvidor.barexamlibrary.data.api.ApiService
import com.garvidor.barexamlibrary.utils.manager.DialogManager
import com.garvidor.barexamlibrary.utils.manager.GridLayoutCountManager
import com.garvidor.barexamlibrary.utils.music_manager.BeatBox
import com.garvidor.barexamlibrary.utils.option.Option
import com.garvidor.barexamlibrary.utils.tools.GlideTools
import com.garvidor.barexamlibrary.utils.tools.HandelErrorTools
import com.garvidor.barexamlibrary.utils.tools.ThrowableTools
import com.garvidor.barexamlibrary.utils.tools.ToastTools
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The quiz's Gson is named: the app has one Koin and the dictionary module puts a Gson of its own in it, and
 * Koin refuses two definitions of one type.
 */
val quizGson = named("quizGson")

val appModule: Module = module {
    single(quizGson) { Gson() }
    single { provideRetrofit(provideOkHttpClient(), get(quizGson)) }
    single { HandelErrorTools() }
    single { ToastTools(get()) }
    single { ThrowableTools(get(), get(quizGson)) }
    single { GlideTools(get(), get()) }
    single { DialogManager(get(quizGson), get()) }
    single { GridLayoutCountManager(get()) }
    factory { BeatBox(get(), get()) }
}

fun provideRetrofit(okHttpClient: OkHttpClient, gson: Gson): ApiService =
    Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create(gson))
        .baseUrl(Option.baseUrl).client(okHttpClient)
        .build().create(ApiService::class.java)

fun provideOkHttpClient(): OkHttpClient =
    OkHttpClient.Builder()
        .writeTimeout(60L, TimeUnit.SECONDS)
        .readTimeout(60L, TimeUnit.SECONDS)
        .connectTimeout(60L, TimeUnit.SECONDS)
        .addInterceptor(Interceptor { interceptBarExamRequest(it) })
        .build()

/**
 * The quiz client's interceptor (also ModuleInterceptor's case 0): every request carries the user's uuid and token
 * in the headers `user_uuid` and `user_api_token`; a request that names them itself keeps its own.
 */
fun interceptBarExamRequest(chain: Interceptor.Chain): Response {
    val request = chain.request()
    val builder = request.newBuilder()
    if (request.header("user_uuid").isNullOrEmpty()) builder.header("user_uuid", Option.uuid)
    if (request.header("user_api_token").isNullOrEmpty()) builder.header("user_api_token", Option.token)
    return chain.proceed(builder.build())
}
