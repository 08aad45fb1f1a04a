/*
 * Supplies a ToastTools instance from the Koin container of the given component, as a
 * zero-argument function so a fragment can defer the lookup, for example through a lazy delegate.
 */
package com.garvidor.barexamlibrary.ui.view.fragment

import android.content.ComponentCallbacks
import com.garvidor.barexamlibrary.utils.tools.ToastTools
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

internal class ToastToolsProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?,
) :
    Lambda<ToastTools>(0), Function0<ToastTools> {
    override fun invoke(): ToastTools {
        return componentCallbacks.getKoin().get(ToastTools::class, qualifier, parameters)
    }
}
