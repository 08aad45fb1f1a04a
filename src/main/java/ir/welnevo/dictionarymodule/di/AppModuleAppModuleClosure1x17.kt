/*
 * Koin definition that returns a freshly constructed MediaPlayer each time it is invoked, with no
 * scope lookups.
 */
package ir.welnevo.dictionarymodule.di

import android.media.MediaPlayer
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x17 : (Scope, DefinitionParameters) -> MediaPlayer {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): MediaPlayer {
        return MediaPlayer()
    }
}
