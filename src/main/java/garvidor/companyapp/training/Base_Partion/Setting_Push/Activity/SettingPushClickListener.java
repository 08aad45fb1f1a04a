/*
 * Routes a view click to one of four static handlers on Act_Setting_Push, chosen by the integer
 * action code fixed at construction, so one listener class can serve several buttons of that
 * screen.
 */
package garvidor.companyapp.training.Base_Partion.Setting_Push.Activity;

import android.view.View;

public final class SettingPushClickListener implements View.OnClickListener {
    public final Act_Setting_Push activity;
    public final int action;

    public SettingPushClickListener(Act_Setting_Push activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                Act_Setting_Push.clickTryConnection(activity, v);
                return;
            case 1:
                Act_Setting_Push.clickTryConnectionNoWifi(activity, v);
                return;
            case 2:
                Act_Setting_Push.clickBack(activity, v);
                return;
            // Any action code other than 0, 1 or 2, negatives included, falls through to
            // clickSubmit.
            default:
                Act_Setting_Push.clickSubmit(activity, v);
                return;
        }
    }
}
