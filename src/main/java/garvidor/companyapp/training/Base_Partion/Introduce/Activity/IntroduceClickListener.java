/*
 * Forwards a tap to Act_Introduce_List according to the code fixed at construction. Code 0 adds, 1
 * tries the connection again, 2 retries, and any other value goes back.
 */
package garvidor.companyapp.training.Base_Partion.Introduce.Activity;

import android.view.View;

public final class IntroduceClickListener implements View.OnClickListener {
    public final int id;
    public final Act_Introduce_List activity;

    public IntroduceClickListener(Act_Introduce_List list, int i) {
        this.id = i;
        this.activity = list;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.id;
        Act_Introduce_List list = this.activity;
        switch (i) {
            case 0:
                Act_Introduce_List.dispatchFabAddClick(list, view);
                return;
            case 1:
                Act_Introduce_List.dispatchTryConnectionClick(list, view);
                return;
            case 2:
                Act_Introduce_List.dispatchRetryClick(list, view);
                return;
            // Covers code 3 and every value not matched above, so an unknown code acts as back.
            default:
                Act_Introduce_List.dispatchBackClick(list, view);
                return;
        }
    }
}
