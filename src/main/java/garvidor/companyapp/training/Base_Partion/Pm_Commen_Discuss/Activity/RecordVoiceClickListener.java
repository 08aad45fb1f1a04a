/*
 * Routes clicks from the record-voice screen to one of its actions, chosen by an index fixed when
 * the listener is built, so one listener class can serve several views.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity;

import android.view.View;

public final class RecordVoiceClickListener implements View.OnClickListener {
    public final int index;
    public final Act_Record_Voice_New recorder;

    public RecordVoiceClickListener(Act_Record_Voice_New recordVoice, int i) {
        this.index = i;
        this.recorder = recordVoice;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        Act_Record_Voice_New recorder = this.recorder;
        // Indexes 0 to 6 call record, pause, play, repeat, send, upload background and cancel
        // upload in that order. Any other index, such as 7 or -1, falls through to back(view).
        // Case 5, case 6 and the default pass the clicked view on.
        switch (i) {
            case 0:
                recorder.rl_record();
                return;
            case 1:
                recorder.rl_pause();
                return;
            case 2:
                recorder.rl_play();
                return;
            case 3:
                recorder.rl_repeat();
                return;
            case 4:
                recorder.rl_send_voice();
                return;
            case 5:
                recorder.rlBgUpload(view);
                return;
            case 6:
                recorder.onClickIvCancel_upload(view);
                return;
            default:
                recorder.back(view);
                return;
        }
    }
}
