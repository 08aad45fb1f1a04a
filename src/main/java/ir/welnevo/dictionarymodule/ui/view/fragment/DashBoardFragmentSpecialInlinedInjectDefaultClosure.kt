package ir.welnevo.dictionarymodule.ui.view.fragment

import android.content.ComponentCallbacks
import ir.welnevo.dictionarymodule.utils.tools.ToastTools
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DashBoardFragmentSpecialInlinedInjectDefaultClosure(private val callbacks: ComponentCallbacks,private val qualifier:Qualifier?,private val parameters: Function0<ParametersHolder>?): () -> Any{

    override fun invoke(): Any {
        return callbacks.getKoinScope().get(ToastTools::class, qualifier,parameters)
    }

}
