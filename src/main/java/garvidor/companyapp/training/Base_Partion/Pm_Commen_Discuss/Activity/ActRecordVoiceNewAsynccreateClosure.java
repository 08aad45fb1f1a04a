/*
 * Completion callback for the media player of Act_Record_Voice_New. When playback ends, it frees
 * the player and puts the play control back to its idle label and icon.
 */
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
        Act_Record_Voice_New activity = asynccreate.getActivity();
        // The null check skips stop and release when there is no player, and nulling the field
        // marks it as released for other code that checks it.
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer.stop();
            activity.mediaPlayer.release();
            activity.mediaPlayer = null;
            activity.playText.setText("پخش صدا");
            activity.playImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_play_white_18dp));
        }
        // Runs whether or not the player was null, so the activity's posted runnable is cleared in
        // both cases.
        Act_Record_Voice_New.getHandler(activity).removeCallbacks(Act_Record_Voice_New.getRunnable(activity));
    }
}
