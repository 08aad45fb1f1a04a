/*
 * Supplies a ThrowableTools instance from the Koin container of the given component, as a
 * zero-argument function so the lookup can wait until first use.
 */
package com.garvidor.barexamlibrary.ui.view.fragment

import android.content.ComponentCallbacks
import com.garvidor.barexamlibrary.utils.tools.ThrowableTools
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

internal class ThrowableToolsProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?,
) :
    Lambda<ThrowableTools>(0), Function0<ThrowableTools> {
    override fun invoke(): ThrowableTools {
        // The qualifier and parameters are forwarded as given.
        return componentCallbacks.getKoin().get(ThrowableTools::class, qualifier, parameters)
    }
}
