/*
 * Koin definition that delegates to provideOkHttpClient, which builds a client with 60-second
 * timeouts and the JSON Accept-header interceptor.
 */
package ir.welnevo.dictionarymodule.di

import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x18 : (Scope, DefinitionParameters) -> OkHttpClient {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): OkHttpClient {
        return provideOkHttpClient()
    }
}
