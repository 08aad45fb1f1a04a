/*
 * Koin definition that builds a NetworkHelper through provideNetworkHelper, passing the Android
 * context Koin was started with instead of a Context resolved by type.
 */
package ir.welnevo.dictionarymodule.di

import ir.welnevo.dictionarymodule.utils.network_helper.NetworkHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x3 : (Scope, DefinitionParameters) -> NetworkHelper {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): NetworkHelper {
        // androidContext() requires the Koin app to have been started with an Android context.
        return provideNetworkHelper(scope.androidContext())
    }
}
