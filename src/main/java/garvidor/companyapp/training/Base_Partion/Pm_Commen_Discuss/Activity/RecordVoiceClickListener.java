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
        switch (i) {
            case 0:
                Act_Record_Voice_New.onFirstClick(recorder, view);
                return;
            case 1:
                Act_Record_Voice_New.onSecondClick(recorder, view);
                return;
            case 2:
                Act_Record_Voice_New.onThirdClick(recorder, view);
                return;
            case 3:
                Act_Record_Voice_New.onFourthClick(recorder, view);
                return;
            case 4:
                Act_Record_Voice_New.onFifthClick(recorder, view);
                return;
            case 5:
                Act_Record_Voice_New.onSixthClick(recorder, view);
                return;
            case 6:
                Act_Record_Voice_New.onSeventhClick(recorder, view);
                return;
            default:
                Act_Record_Voice_New.onDefaultClick(recorder, view);
                return;
        }
    }
}
