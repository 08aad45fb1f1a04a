/*
 * Turns one click into a call on an Act_contact screen, choosing the method by a fixed integer
 * code, so a single listener class can serve every contact control.
 */
package garvidor.companyapp.training.Base_Partion.Contact.ContactUS;

import android.view.View;

// Routes a click to the Act_contact handler selected by caseIndex
public final class ContactClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 12 each map to a handler; any other value, negative ones included, falls through
     * to iv_tweiter.
     */
    public final int caseIndex;
    public final Act_contact activity;

    public ContactClickListener(Act_contact activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (caseIndex) {
            case 0:
                activity.back();
                break;
            case 1:
                activity.iv_insta();
                break;
            case 2:
                activity.iv_telegram_us();
                break;
            case 3:
                activity.iv_youtube();
                break;
            case 4:
                activity.iv_aparat();
                break;
            case 5:
                // Codes 5 and 6 both reach tvAll_tryconnection, the only handler given the clicked
                // View, so the two controls share one handler and differ only in the view passed.
                activity.tvAll_tryconnection(v);
                break;
            case 6:
                activity.tvAll_tryconnection(v);
                break;
            case 7:
                activity.cl_call();
                break;
            case 8:
                activity.cl_telegram();
                break;
            case 9:
                activity.cl_email();
                break;
            case 10:
                activity.iv_facebook();
                break;
            case 11:
                activity.iv_site();
                break;
            case 12:
                activity.iv_whatsapp();
                break;
            default:
                activity.iv_tweiter();
                break;
        }
    }
}
