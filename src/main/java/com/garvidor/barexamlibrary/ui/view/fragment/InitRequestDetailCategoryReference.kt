/*
 * Wraps QuizDetailsFragment.initResultGetCategoryDetail, bound to one fragment, as a one-argument
 * callback.
 */
package com.garvidor.barexamlibrary.ui.view.fragment

import kotlin.jvm.internal.FunctionReferenceImpl

internal class InitRequestDetailCategoryReference(p0: Any?) : FunctionReferenceImpl(
    1, p0,
    QuizDetailsFragment::class.java, "initResultGetCategoryDetail",
    "initResultGetCategoryDetail(Ljava/lang/Object;)V", 0
),
    Function1<Any, Any?> {
    /**
     * The receiver given at construction must be a QuizDetailsFragment, or the cast throws
     * ClassCastException.
     */
    override fun invoke(p1: Any) {
        (this.receiver as QuizDetailsFragment).initResultGetCategoryDetail(p1)
    }

}
