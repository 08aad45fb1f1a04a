/*
 * Forwards each value to initResultGetQuizQuestion on the receiver, which must be an ExamFragment.
 */
package com.garvidor.barexamlibrary.ui.view.fragment

internal class ExamFragmentInitRequestGetQuizQuestionClosure(private val receiver: Any) : (Any) -> Unit {
	override fun invoke(p0: Any) {
		(receiver as ExamFragment).initResultGetQuizQuestion(p0)
	}
}
