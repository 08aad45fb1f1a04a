/*
 * Lets one listener class serve seven exam-screen buttons: the action code fixed at construction
 * picks which static handler on the stored exam fragment gets the click.
 */
package com.garvidor.barexamlibrary.ui.view.fragment;

import android.view.View;

public final class ExamClickListener implements View.OnClickListener {
    // Selects which click handler of the fragment runs
    public final int action;
    public final ExamFragment fragment;

    public ExamClickListener(ExamFragment examFragment, int i) {
        this.action = i;
        this.fragment = examFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        ExamFragment examFragment = this.fragment;
        switch (i) {
            case 0:
                ExamFragment.onBackClick(examFragment, view);
                return;
            case 1:
                ExamFragment.onNextClick(examFragment, view);
                return;
            case 2:
                ExamFragment.onPreviousClick(examFragment, view);
                return;
            case 3:
                ExamFragment.onFinishClick(examFragment, view);
                return;
            case 4:
                ExamFragment.onQuestionListClick(examFragment, view);
                return;
            case 5:
                ExamFragment.onRetryClick(examFragment, view);
                return;
            default:
                ExamFragment.onCloseClick(examFragment, view);
                return;
        }
    }
}
