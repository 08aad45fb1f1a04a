/*
 * Forwards a click to one of Act_Teachers_Single's handlers, chosen by the integer passed at
 * construction, so one listener class serves several views of that screen.
 */
package garvidor.companyapp.training.Base_Partion.Teachers.Activity.TeachersSingle;

import android.view.View;

public final class TeachersSingleClickListener implements View.OnClickListener {
    /**
     * Set once at construction and read by onClick, so each distinct handler needs its own
     * listener instance.
     */
    public final int id;
    public final Act_Teachers_Single activity;

    public TeachersSingleClickListener(Act_Teachers_Single act_Teachers_Single, int i) {
        this.id = i;
        this.activity = act_Teachers_Single;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                this.activity.iv_telegram();
                return;
            case 1:
                this.activity.iv_site();
                return;
            case 2:
                this.activity.iv_insta();
                return;
            case 3:
                this.activity.ivback();
                return;
            case 4:
                this.activity.iv_tweiter();
                return;
            case 5:
                this.activity.iv_facebook();
                return;
            // Ids of 6 and above, and any negative id, reach this same call. Unlike the other
            // handlers, it receives the clicked view.
            case 6:
                this.activity.tvAll_tryconnection(view);
                return;
            default:
                this.activity.tvAll_tryconnection(view);
                return;
        }
    }
}
