/*
 * Routes clicks from the quiz details screen's buttons to static handlers on the stored fragment,
 * with the action code given at construction choosing the handler so one class serves seven
 * buttons.
 */
package com.garvidor.barexamlibrary.ui.view.fragment;

import android.view.View;

public final class QuizDetailsClickListener implements View.OnClickListener {
    // Selects which click handler of the fragment runs
    public final int action;
    public final QuizDetailsFragment fragment;

    public QuizDetailsClickListener(QuizDetailsFragment quizDetailsFragment, int i) {
        this.action = i;
        this.fragment = quizDetailsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        QuizDetailsFragment quizDetailsFragment = this.fragment;
        switch (i) {
            case 0:
                QuizDetailsFragment.onBackClick(quizDetailsFragment, view);
                return;
            case 1:
                QuizDetailsFragment.onStartClick(quizDetailsFragment, view);
                return;
            case 2:
                QuizDetailsFragment.onBuyClick(quizDetailsFragment, view);
                return;
            case 3:
                QuizDetailsFragment.onDiscountClick(quizDetailsFragment, view);
                return;
            case 4:
                QuizDetailsFragment.onRetryClick(quizDetailsFragment, view);
                return;
            case 5:
                QuizDetailsFragment.onShareClick(quizDetailsFragment, view);
                return;
            default:
                QuizDetailsFragment.onResultClick(quizDetailsFragment, view);
                return;
        }
    }
}
