/*
 * Koin definition that builds the ApiService by resolving an OkHttpClient and a
 * ToStringConverterFactory from the scope and passing both to provideRetrofit.
 */
package ir.welnevo.dictionarymodule.di

import ir.welnevo.dictionarymodule.data.api.ApiService
import ir.welnevo.dictionarymodule.utils.type_converters.ToStringConverterFactory
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x2 : (Scope, DefinitionParameters) -> ApiService {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ApiService {
        // A new Retrofit instance and service proxy are built on each invoke.
        return provideRetrofit(
            scope.get<OkHttpClient>(),
            scope.get<ToStringConverterFactory>()
        )
    }
}
