/*
 * Supplies a Gson instance from the Koin container reached through the given component, as a
 * zero-argument function that a lazy delegate can call.
 */
package com.garvidor.barexamlibrary.ui.view.fragment

import android.content.ComponentCallbacks
import com.google.gson.Gson
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

internal class GsonProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?,
) :
    Lambda<Gson>(0), Function0<Gson> {
    override fun invoke(): Gson {
        // This class keeps no result, so each invoke repeats the Koin lookup with the same
        // qualifier and parameters.
        return componentCallbacks.getKoin().get(Gson::class, qualifier, parameters)
    }
}
