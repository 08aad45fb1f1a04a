/*
 * Declares the Retrofit endpoints for the quiz backend as suspend functions, so callers must
 * invoke them from a coroutine. Every call is a form-encoded POST that sends the user's uuid and
 * API token as headers and its own parameters as form fields. Retrofit's configured converter
 * turns each response body into the declared model. The endpoints cover listing quizzes for a
 * product, loading quiz details, fetching questions, submitting answers, reading results and
 * paying for a quiz.
 */
package com.garvidor.barexamlibrary.data.api

import com.garvidor.barexamlibrary.data.model.response.buy_wallet.ResponseApplyDiscountCode
import com.garvidor.barexamlibrary.data.model.response.buy_wallet.ResponseBuyWalletModel
import com.garvidor.barexamlibrary.data.model.response.get_category_detail.ResponseGetCategoryDetailModel
import com.garvidor.barexamlibrary.data.model.response.get_category_list.ResponseGetQuizListModel
import com.garvidor.barexamlibrary.data.model.response.get_quiz_question.ResponseGetQuizQuestionModel
import com.garvidor.barexamlibrary.data.model.response.online_payment.ResponseOnlinePaymentModel
import com.garvidor.barexamlibrary.data.model.response.set_quiz_question.ResponseSetQuizQuestionModel

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface ApiService {
    @FormUrlEncoded
    @POST("v1/quiz/get-quiz-list")
    suspend fun initGetQuizList(
        @Header("user_uuid") userUuid: String,
        @Header("user_api_token") userApiToken: String,
        @Field("product_uuid") productUuid: String
    ): ResponseGetQuizListModel

    @FormUrlEncoded
    @POST("v1/quiz/get-quiz-with-details")
    suspend fun initGetCategoryDetail(
        @Header("user_uuid") userUuid: String,
        @Header("user_api_token") userApiToken: String,
        @Field("quiz_id") quizId: Int
    ): ResponseGetCategoryDetailModel

    /**
     * Questions are fetched one at a time, identified by both the quiz id and the question id.
     */
    @FormUrlEncoded
    @POST("v1/quiz/get-quiz-question")
    suspend fun initGetQuizQuestion(
        @Header("user_uuid") userUuid: String,
        @Header("user_api_token") userApiToken: String,
        @Field("quiz_id") quizId: Int,
        @Field("question_id") questionId: Int

    ): ResponseGetQuizQuestionModel

    /**
     * All answers go up in a single string field whose format is set by the caller; the reply uses
     * the same model as the result lookup below.
     */
    @FormUrlEncoded
    @POST("v1/quiz/set-quiz-result")
    suspend fun initSetQuizQuestion(
        @Header("user_uuid") userUuid: String,
        @Header("user_api_token") userApiToken: String,
        @Field("quiz_id") quizId: Int,
        @Field("user_answers") userAnswers: String

    ): ResponseSetQuizQuestionModel

    /**
     * Returns the same model as the submission, so a saved result can be read again without
     * resubmitting answers.
     */
    @FormUrlEncoded
    @POST("v1/quiz/get-quiz-result")
    suspend fun initGetQuizQuestionResult(
        @Header("user_uuid") userUuid: String,
        @Header("user_api_token") userApiToken: String,
        @Field("quiz_id") quizId: Int

    ): ResponseSetQuizQuestionModel

    /**
     * Wallet purchase, online payment and discount apply send identical quiz id and code fields
     * and differ only in path and response model.
     */
    @FormUrlEncoded
    @POST("v1/quiz/wallet/buy")
    suspend fun initBuyWallet(
        @Header("user_uuid") userUuid: String,
        @Header("user_api_token") userApiToken: String,
        @Field("quiz_id") quizId: Int,
        @Field("code") code: String

    ): ResponseBuyWalletModel

    @FormUrlEncoded
    @POST("v1/quiz/payment/create")
    suspend fun initOnlinePayment(
        @Header("user_uuid") userUuid: String,
        @Header("user_api_token") userApiToken: String,
        @Field("quiz_id") quizId: Int,
        @Field("code") code: String

    ): ResponseOnlinePaymentModel

    @FormUrlEncoded
    @POST("v1/quiz/discount/apply")
    suspend fun initDiscountApply(
        @Header("user_uuid") userUuid: String,
        @Header("user_api_token") userApiToken: String,
        @Field("quiz_id") quizId: Int,
        @Field("code") code: String

    ): ResponseApplyDiscountCode
}
