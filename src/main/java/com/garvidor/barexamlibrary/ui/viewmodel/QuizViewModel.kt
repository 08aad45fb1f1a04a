/*
 * Every method follows one pattern: it creates a new MutableLiveData, launches the repository work
 * in viewModelScope on Dispatchers.IO and returns that LiveData at once, before any value exists.
 * Because the value comes later from a background thread, callers must observe the LiveData. Work
 * still running when the ViewModel is cleared is cancelled together with viewModelScope.
 */
package com.garvidor.barexamlibrary.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvidor.barexamlibrary.data.repository.QuizRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The quiz screens' requests. Each call runs its request on the IO dispatcher and hands back a LiveData
 * that gets the response model, or the exception when the request failed.
 */
class QuizViewModel(internal val quizRepository: QuizRepository) : ViewModel() {

    /**
     * Calling it twice gives two separate LiveData objects and two separate requests; earlier
     * observers never see the later result.
     */
    fun initGetQuizList(uuid: String, token: String, productUuid: String): LiveData<Any> {
        val data = MutableLiveData<Any>()
        viewModelScope.launch(Dispatchers.IO, block = QuizViewModelInitGetQuizListClosure1x1(this, uuid, token, productUuid, data))
        return data
    }

    fun initGetCategoryDetail(uuid: String, token: String, quizId: Int): LiveData<Any> {
        val data = MutableLiveData<Any>()
        viewModelScope.launch(Dispatchers.IO, block = QuizViewModelInitGetCategoryDetailClosure1x1(this, uuid, token, quizId, data))
        return data
    }

    fun initGetQuizQuestion(uuid: String, token: String, quizId: Int, questionId: Int): LiveData<Any> {
        val data = MutableLiveData<Any>()
        viewModelScope.launch(Dispatchers.IO, block = QuizViewModelInitGetQuizQuestionClosure1x1(this, uuid, token, quizId, questionId, data))
        return data
    }

    fun initSetQuizQuestion(uuid: String, token: String, quizId: Int, userAnswers: String): LiveData<Any> {
        val data = MutableLiveData<Any>()
        viewModelScope.launch(Dispatchers.IO, block = QuizViewModelInitSetQuizQuestionClosure1x1(this, uuid, token, quizId, userAnswers, data))
        return data
    }

    /**
     * ResultQuizFragment calls this and expects a ResponseSetQuizQuestionModel or a Throwable on
     * the returned LiveData.
     */
    fun initGetQuizQuestionResult(uuid: String, token: String, quizId: Int): LiveData<Any> {
        val data = MutableLiveData<Any>()
        viewModelScope.launch(Dispatchers.IO, block = QuizViewModelInitGetQuizQuestionResultClosure1x1(this, uuid, token, quizId, data))
        return data
    }

    fun initBuyWallet(uuid: String, token: String, quizId: Int, code: String): LiveData<Any> {
        val data = MutableLiveData<Any>()
        // Unlike the other methods, this one posts whatever initBuyWallet returns directly, with
        // no wrapping of its own.
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is required here because the block runs off the main thread, where setting
            // the value directly is not allowed.
            data.postValue(quizRepository.initBuyWallet(uuid, token, quizId, code))
        }
        return data
    }

    fun initOnlinePayment(uuid: String, token: String, quizId: Int, code: String): LiveData<Any> {
        val data = MutableLiveData<Any>()
        viewModelScope.launch(Dispatchers.IO, block = QuizViewModelInitOnlinePaymentClosure1x1(this, uuid, token, quizId, code, data))
        return data
    }

    fun initDiscountApply(uuid: String, token: String, quizId: Int, code: String): LiveData<Any> {
        val data = MutableLiveData<Any>()
        viewModelScope.launch(Dispatchers.IO, block = QuizViewModelInitDiscountApplyClosure1x1(this, uuid, token, quizId, code, data))
        return data
    }
}
