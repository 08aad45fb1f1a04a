/*
 * Supplies a HandelErrorTools instance from Koin through the given component, as a zero-argument
 * function for deferred lookup. The qualifier and parameter factory are stored unchanged and
 * passed to Koin on every call.
 */
package com.garvidor.barexamlibrary.ui.view.fragment

import android.content.ComponentCallbacks
import com.garvidor.barexamlibrary.utils.tools.HandelErrorTools
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

internal class HandelErrorToolsProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?,
) :
    Lambda<HandelErrorTools>(0), Function0<HandelErrorTools> {
    override fun invoke(): HandelErrorTools {
        return componentCallbacks.getKoin().get(HandelErrorTools::class, qualifier, parameters)
    }
}
