/*
 * Koin definition that creates a new ToStringConverterFactory with no dependencies;
 * provideRetrofit registers such a factory ahead of the Gson converter.
 */
package ir.welnevo.dictionarymodule.di

import ir.welnevo.dictionarymodule.utils.type_converters.ToStringConverterFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x11 : (Scope, DefinitionParameters) -> ToStringConverterFactory {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ToStringConverterFactory {
        return ToStringConverterFactory()
    }
}
