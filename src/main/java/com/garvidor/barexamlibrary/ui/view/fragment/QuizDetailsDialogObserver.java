/*
 * Observes the result of a discount check or payment check and hands it, with the quiz details
 * fragment and a dialog plus two of its views, to a static handler chosen by the action code.
 */
package com.garvidor.barexamlibrary.ui.view.fragment;

import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.Observer;

public final class QuizDetailsDialogObserver implements Observer {
    // Selects which dialog result handler of the fragment runs
    public final int action;
    public final QuizDetailsFragment fragment;
    public final Dialog dialog;
    public final View contentView;
    public final View progressView;

    public QuizDetailsDialogObserver(QuizDetailsFragment quizDetailsFragment, Dialog dialog, View view, View view2, int i) {
        this.action = i;
        this.fragment = quizDetailsFragment;
        this.dialog = dialog;
        this.contentView = view;
        this.progressView = view2;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.action;
        Dialog dialog = this.dialog;
        QuizDetailsFragment quizDetailsFragment = this.fragment;
        View view = this.progressView;
        View view2 = this.contentView;
        switch (i) {
            case 0:
                QuizDetailsFragment.onDiscountCheckResult(quizDetailsFragment, dialog, view2, view, obj);
                return;
            default:
                QuizDetailsFragment.onPaymentCheckResult(quizDetailsFragment, dialog, view2, view, obj);
                return;
        }
    }
}
