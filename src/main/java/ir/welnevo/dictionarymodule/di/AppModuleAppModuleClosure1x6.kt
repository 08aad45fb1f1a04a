/*
 * Koin definition that returns a default-configured Gson, the type the ThrowableTools definition
 * looks up from the scope.
 */
package ir.welnevo.dictionarymodule.di

import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x6 : (Scope, DefinitionParameters) -> Gson {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): Gson {
        return Gson()
    }
}
