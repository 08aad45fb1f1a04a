/*
 * Koin definition that constructs a ZoomOutSlideTransformer with no arguments; nothing is taken
 * from the scope and the definition parameters go unused.
 */
package ir.welnevo.dictionarymodule.di

import ir.welnevo.dictionarymodule.utils.image.ZoomOutSlideTransformer
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x15 : (Scope, DefinitionParameters) -> ZoomOutSlideTransformer {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ZoomOutSlideTransformer {
        return ZoomOutSlideTransformer()
    }
}
