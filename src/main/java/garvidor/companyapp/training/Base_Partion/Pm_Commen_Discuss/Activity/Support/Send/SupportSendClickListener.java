/*
 * Routes clicks on the send-support screen to the activity's static handlers. Each listener
 * instance serves one button, chosen by the integer given at construction.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Send;

import android.view.View;

public final class SupportSendClickListener implements View.OnClickListener {
    public final int clickType;
    public final Act_SendSupportMessage activity;

    public SupportSendClickListener(Act_SendSupportMessage act_SendSupportMessage, int i) {
        this.clickType = i;
        this.activity = act_SendSupportMessage;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 3 map to cancel upload, delete file, back and submit. Every other value,
        // negatives included, falls through to clickMedia, so a mistyped code calls the media
        // handler instead of failing.
        switch (this.clickType) {
            case 0:
                Act_SendSupportMessage.clickCancelUpload(this.activity,view);
                return;
            case 1:
                Act_SendSupportMessage.clickDeleteFile(this.activity,view);
                return;
            case 2:
                Act_SendSupportMessage.clickBack(this.activity,view);
                return;
            case 3:
                Act_SendSupportMessage.clickSubmit(this.activity,view);
                return;
            default:
                Act_SendSupportMessage.clickMedia(this.activity,view);
                return;
        }
    }
}
