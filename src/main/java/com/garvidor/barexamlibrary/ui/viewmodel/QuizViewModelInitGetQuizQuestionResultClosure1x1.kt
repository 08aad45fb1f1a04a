/*
 * Suspend block that passes uuid, token and quizId to initGetQuizQuestionResult and posts the
 * returned value into result for observers.
 */
package com.garvidor.barexamlibrary.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope

internal class QuizViewModelInitGetQuizQuestionResultClosure1x1(
    private val model: QuizViewModel,
    private val uuid: String,
    private val token: String,
    private val quizId: Int,
    private val result: MutableLiveData<Any>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the repository call throws, nothing is posted and the exception travels up to the
        // coroutine that launched this block.
        result.postValue(
            model.quizRepository.initGetQuizQuestionResult(
                uuid,
                token,
                quizId
            )
        )
    }
}
