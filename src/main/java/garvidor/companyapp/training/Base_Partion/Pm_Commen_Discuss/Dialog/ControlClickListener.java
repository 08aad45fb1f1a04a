/*
 * Sends a click to one Dialog_Play_Voice action, picked by the code fixed at construction.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog;

import android.view.View;

public final class ControlClickListener implements View.OnClickListener {

    public final int action;
    public final Dialog_Play_Voice voice;

    public ControlClickListener(Dialog_Play_Voice voice, int action) {
        this.action = action;
        this.voice = voice;
    }

    @Override
    public final void onClick(View v) {
        // 0 calls rl_paly and 1 calls rl_speed; any other code, negative included, passes the
        // clicked view to close.
        switch (action) {
            case 0: voice.rl_paly(); break;
            case 1: voice.rl_speed(); break;
            default: voice.close(v); break;
        }
    }

}
