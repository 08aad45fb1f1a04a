package com.garvidor.barexamlibrary.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope

internal class QuizViewModelInitGetQuizQuestionClosure1x1(
    private val model: QuizViewModel,
    private val token: String,
    private val quizId: String,
    private val questionIndex: Int,
    private val count: Int,
    private val result: MutableLiveData<Any>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        result.postValue(
            model.quizRepository.initGetQuizQuestion(
                token,
                quizId,
                questionIndex,
                count
            )
        )
    }
}
