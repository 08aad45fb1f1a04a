/*
 * Click listener that carries a string along with the quiz details fragment, so that the same
 * fixed string reaches either a link handler or a copy handler when the view is clicked.
 */
package com.garvidor.barexamlibrary.ui.view.fragment;

import android.view.View;

public final class QuizDetailsTextClickListener implements View.OnClickListener {
    // Selects which click handler of the fragment runs with the text
    public final int action;
    public final QuizDetailsFragment fragment;
    public final String text;

    public QuizDetailsTextClickListener(QuizDetailsFragment quizDetailsFragment, String str, int i) {
        this.action = i;
        this.fragment = quizDetailsFragment;
        this.text = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        String str = this.text;
        QuizDetailsFragment quizDetailsFragment = this.fragment;
        switch (i) {
            case 0:
                QuizDetailsFragment.onLinkClick(quizDetailsFragment, str, view);
                return;
            default:
                QuizDetailsFragment.onCopyClick(quizDetailsFragment, str, view);
                return;
        }
    }
}
