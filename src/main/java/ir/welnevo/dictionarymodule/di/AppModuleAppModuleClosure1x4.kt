/*
 * Koin definition that binds ApiHelper to an ApiHelperImpl wrapping the ApiService resolved from
 * the scope, so consumers depend on the interface rather than the Retrofit service.
 */
package ir.welnevo.dictionarymodule.di

import ir.welnevo.dictionarymodule.data.api.ApiHelper
import ir.welnevo.dictionarymodule.data.api.ApiHelperImpl
import ir.welnevo.dictionarymodule.data.api.ApiService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x4 : (Scope, DefinitionParameters) -> ApiHelper {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ApiHelper {
        return ApiHelperImpl(scope.get<ApiService>())
    }
}
