/*
 * Forwards clicks on the quiz result screen to the stored fragment's static back or retry handler,
 * chosen by the action code fixed at construction.
 */
package com.garvidor.barexamlibrary.ui.view.fragment;

import android.view.View;

public final class ResultQuizClickListener implements View.OnClickListener {
    // Selects which click handler of the fragment runs
    public final int action;
    public final ResultQuizFragment fragment;

    public ResultQuizClickListener(ResultQuizFragment resultQuizFragment, int i) {
        this.action = i;
        this.fragment = resultQuizFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        ResultQuizFragment resultQuizFragment = this.fragment;
        switch (i) {
            case 0:
                ResultQuizFragment.onBackClick(resultQuizFragment, view);
                return;
            default:
                ResultQuizFragment.onRetryClick(resultQuizFragment, view);
                return;
        }
    }
}
