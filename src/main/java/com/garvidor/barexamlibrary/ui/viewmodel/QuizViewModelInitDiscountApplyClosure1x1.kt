/*
 * Wraps a discount-apply repository call as a suspending function object, capturing its four
 * arguments and the LiveData that receives the outcome.
 */
package com.garvidor.barexamlibrary.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope

internal class QuizViewModelInitDiscountApplyClosure1x1(
    private val model: QuizViewModel,
    private val token: String,
    private val code: String,
    private val value: Int,
    private val promo: String,
    private val result: MutableLiveData<Any>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // postValue hands the value over to the main thread, so invoke may run on any dispatcher.
        result.postValue(
            model.quizRepository.initDiscountApply(
                token,
                code,
                value,
                promo
            )
        )
    }
}
