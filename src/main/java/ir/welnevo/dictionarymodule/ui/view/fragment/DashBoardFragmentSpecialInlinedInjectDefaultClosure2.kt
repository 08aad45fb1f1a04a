/*
 * Deferred lookup: calling it fetches a ThrowableTools instance from the Koin container reached
 * through the given callbacks.
 */
package ir.welnevo.dictionarymodule.ui.view.fragment

import android.content.ComponentCallbacks
import ir.welnevo.dictionarymodule.utils.tools.ThrowableTools
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class DashBoardFragmentSpecialInlinedInjectDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
): () -> Any{

    override fun invoke(): Any {
        // Runs on every invoke, using the stored qualifier and parameters.
        return callbacks.getKoin().get(ThrowableTools::class,qualifier,parameters)
    }

}
