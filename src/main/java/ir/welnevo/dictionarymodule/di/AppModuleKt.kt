/*
 * Builds the app's Koin module and the helper functions that its definition objects call.
 * appModule wraps the AppModuleAppModuleClosure declaration. The network chain runs from
 * provideOkHttpClient, which adds the Accept-header interceptor, into provideRetrofit, which puts
 * that client under the ApiService. provideNetworkHelper and initNavController back the remaining
 * definitions.
 */
@file:JvmName("AppModuleKt")

package ir.welnevo.dictionarymodule.di

import android.content.Context
import androidx.navigation.NavController
import androidx.navigation.Navigation
import ir.welnevo.dictionarymodule.R
import ir.welnevo.dictionarymodule.data.api.ApiService
import ir.welnevo.dictionarymodule.utils.application.AppDictionary
import ir.welnevo.dictionarymodule.utils.build_config.BuildConfig
import ir.welnevo.dictionarymodule.utils.network_helper.NetworkHelper
import ir.welnevo.dictionarymodule.utils.type_converters.ToStringConverterFactory
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

val appModule: Module = module(moduleDeclaration = AppModuleAppModuleClosure)

/**
 * Retrofit consults converter factories in the order they were added, so ToStringConverterFactory
 * gets the first chance at each type and Gson handles the rest; service methods can return RxJava2
 * types.
 */
fun provideRetrofit(
    okHttpClient: OkHttpClient,
    toStringConverterFactory: ToStringConverterFactory
): ApiService =
    Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(toStringConverterFactory)
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(BuildConfig.BASE_URL).client(okHttpClient)
        .build().create(ApiService::class.java)

/**
 * Reads, writes and connects each wait up to 60 seconds before timing out.
 */
fun provideOkHttpClient(): OkHttpClient {
    val httpClient = OkHttpClient.Builder()
    httpClient
        .writeTimeout(
            60L,
            TimeUnit.SECONDS
        )
        .readTimeout(
            60L,
            TimeUnit.SECONDS
        )
        .connectTimeout(
            60L,
            TimeUnit.SECONDS
        )
        .addInterceptor(Interceptor {
            // The lambda only forwards to interceptDictionaryRequest, so header changes belong
            // there.
            interceptDictionaryRequest(it)
        })

    return httpClient.build()
}

/** The dictionary client's interceptor (also ModuleInterceptor case 1): its API answers in JSON. */
fun interceptDictionaryRequest(chain: Interceptor.Chain): Response =
    chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())

fun provideNetworkHelper(context: Context): NetworkHelper =
    NetworkHelper(context)

/**
 * Looks up the controller of the my_nav_fragment host in AppDictionary's activity;
 * Navigation.findNavController throws if that view is missing or has no NavController, so the
 * layout must already be set.
 */
internal fun initNavController(): NavController =
    Navigation.findNavController(
        AppDictionary.activity,
        R.id.my_nav_fragment
    )
