/*
 * Forwards a view click to one of three static handlers on Act_Category_Single, picked by an
 * integer code fixed at construction, passing along the stored activity and the clicked view.
 */
package garvidor.companyapp.training.Base_Partion.Category_SIngle;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final int id;
    public final Act_Category_Single instance;

    public ButtonClickListener(Act_Category_Single instance, int id) {
        this.id = id;
        this.instance = instance;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 and 1 are matched exactly, so any other code, such as 2 or -1, falls to the retry
        // handler.
        switch (this.id) {
            case 0:
                Act_Category_Single.onBackClicked(this.instance, view);
                return;
            case 1:
                Act_Category_Single.onTryConnectionClicked(this.instance, view);
                return;
            default:
                Act_Category_Single.onRetryClicked(this.instance, view);
                return;
        }
    }
}
