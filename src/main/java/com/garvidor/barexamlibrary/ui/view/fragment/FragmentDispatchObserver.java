/*
 * LiveData observer that passes each emitted value, untyped, together with a stored callback to
 * one of twelve static result functions spread over the category, exam, quiz details and dashboard
 * fragments. The action code given at construction fixes the target for the observer's lifetime,
 * so the same class can be registered on different streams with different codes.
 */
package com.garvidor.barexamlibrary.ui.view.fragment;

import androidx.lifecycle.Observer;

import ir.welnevo.dictionarymodule.ui.view.fragment.DashBoardFragment;

import kotlin.jvm.functions.Function1;

public final class FragmentDispatchObserver implements Observer {
    // Selects which fragment handler receives the observed value
    public final int action;
    /**
     * Carried unchanged into every dispatch; this class never calls it itself.
     */
    public final Function1 callback;

    public FragmentDispatchObserver(int i, Function1 function1) {
        this.action = i;
        this.callback = function1;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.action;
        Function1 function1 = this.callback;
        switch (i) {
            case 0:
                CategoryFragment.invokeCategoriesResult(obj, function1);
                return;
            case 1:
                ExamFragment.invokeQuestionsResult(obj, function1);
                return;
            case 2:
                ExamFragment.invokeAnswerResult(obj, function1);
                return;
            case 3:
                ExamFragment.invokeFinishResult(obj, function1);
                return;
            case 4:
                ExamFragment.invokeErrorResult(obj, function1);
                return;
            case 5:
                QuizDetailsFragment.invokeQuizDetailsResult(obj, function1);
                return;
            case 6:
                QuizDetailsFragment.invokePaymentResult(obj, function1);
                return;
            case 7:
                DashBoardFragment.invokeSearchRetryResult(obj, function1);
                return;
            case 8:
                DashBoardFragment.invokeSearchResult(obj, function1);
                return;
            case 9:
                DashBoardFragment.invokeSearchTextResult(obj, function1);
                return;
            case 10:
                DashBoardFragment.invokeLoadMoreCallback(obj, function1);
                return;
            default:
                DashBoardFragment.invokeLoadMoreTextCallback(obj, function1);
                return;
        }
    }
}
