/*
 * Each public method passes its arguments unchanged to the ApiService call of the same name and
 * runs it through request. Callers therefore get back a plain Any instead of a thrown Exception.
 */
package com.garvidor.barexamlibrary.data.repository

import com.garvidor.barexamlibrary.data.api.ApiService

/**
 * The quiz requests. Each answer is the response model, or the exception when the request failed (the
 * screens tell them apart), as the view model posts them.
 */
class QuizRepository(private val apiService: ApiService) {

    /**
     * Returns the call's value, or returns the caught Exception itself as the result. Callers can
     * only tell the two apart by type, as the fragments do with is Throwable. A Throwable that is
     * not an Exception is not caught and propagates.
     */
    private suspend fun request(block: suspend () -> Any): Any {
        return try {
            block()
        } catch (e: Exception) {
            e
        }
    }

    suspend fun initGetQuizList(uuid: String, token: String, productUuid: String): Any =
        request { apiService.initGetQuizList(uuid, token, productUuid) }

    suspend fun initGetCategoryDetail(uuid: String, token: String, quizId: Int): Any =
        request { apiService.initGetCategoryDetail(uuid, token, quizId) }

    suspend fun initGetQuizQuestion(uuid: String, token: String, quizId: Int, questionId: Int): Any =
        request { apiService.initGetQuizQuestion(uuid, token, quizId, questionId) }

    suspend fun initSetQuizQuestion(uuid: String, token: String, quizId: Int, userAnswers: String): Any =
        request { apiService.initSetQuizQuestion(uuid, token, quizId, userAnswers) }

    suspend fun initGetQuizQuestionResult(uuid: String, token: String, quizId: Int): Any =
        request { apiService.initGetQuizQuestionResult(uuid, token, quizId) }

    suspend fun initBuyWallet(uuid: String, token: String, quizId: Int, code: String): Any =
        request { apiService.initBuyWallet(uuid, token, quizId, code) }

    suspend fun initOnlinePayment(uuid: String, token: String, quizId: Int, code: String): Any =
        request { apiService.initOnlinePayment(uuid, token, quizId, code) }

    suspend fun initDiscountApply(uuid: String, token: String, quizId: Int, code: String): Any =
        request { apiService.initDiscountApply(uuid, token, quizId, code) }
}
