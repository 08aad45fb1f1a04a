/*
 * Wraps an online-payment repository call as a suspending function object; invoking it with a
 * coroutine scope runs the call with the captured arguments.
 */
package com.garvidor.barexamlibrary.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope

internal class QuizViewModelInitOnlinePaymentClosure1x1(
    private val model: QuizViewModel,
    private val token: String,
    private val planId: String,
    private val months: Int,
    private val code: String,
    private val result: MutableLiveData<Any>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The repository's return value is posted unchanged, so observers receive it typed only as
        // Any.
        result.postValue(
            model.quizRepository.initOnlinePayment(
                token,
                planId,
                months,
                code
            )
        )
    }
}
