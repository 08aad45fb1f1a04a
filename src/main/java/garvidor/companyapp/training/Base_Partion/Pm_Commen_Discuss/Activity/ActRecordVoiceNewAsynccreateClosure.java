package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity;

import android.media.MediaPlayer;

import garvidor.companyapp.training.R;

class ActRecordVoiceNewAsynccreateClosure implements MediaPlayer.OnCompletionListener {
    public final Act_Record_Voice_New.Asynccreate asynccreate;

    public ActRecordVoiceNewAsynccreateClosure(Act_Record_Voice_New.Asynccreate asynccreate) {
        this.asynccreate = asynccreate;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (asynccreate.this$0.mediaPlayer != null) {
            asynccreate.this$0.mediaPlayer.stop();
            asynccreate.this$0.mediaPlayer.release();
            asynccreate.this$0.mediaPlayer = null;
            asynccreate.this$0.tvPlayVoice.setText("پخش صدا");
            asynccreate.this$0.ivPlayVoice.setImageDrawable(asynccreate.this$0.getResources().getDrawable(R.drawable.ic_play_white_18dp));
        }
        Act_Record_Voice_New.getHandler(asynccreate.this$0).removeCallbacks(Act_Record_Voice_New.getRunnable(asynccreate.this$0));
    }
}
