/*
 * Dialog-button handler for Adapter_Support_Answer. Mode 1 calls goToLogin and 0 calls
 * dismissVoiceDialog. Any other value, such as the 2 used by the login prompt's cancel button,
 * calls dismissDialogCancel. Each target dismisses the adapter's current prompt.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter;

import android.view.View;

public final class SupportAnswerActionListener implements View.OnClickListener {
    public final int mode;
    public final Adapter_Support_Answer answerAdapter;

    public SupportAnswerActionListener(final Adapter_Support_Answer answerAdapter, final int mode) {
        this.mode = mode;
        this.answerAdapter = answerAdapter;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
           default: {
                answerAdapter.dismissDialogCancel(view);
                break;
            }
            case 1:
                answerAdapter.goToLogin(view);
                break;
            case 0:
                answerAdapter.dismissVoiceDialog(view);
                break;
        }

    }
}
