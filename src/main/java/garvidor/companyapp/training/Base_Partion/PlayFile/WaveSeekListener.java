/*
 * Converts user moves on an audio waveform into PlayerService seek requests for the
 * Act_PlayFilePro reached through ActPlayFileProClosure3; tracking start and stop do nothing.
 */
package garvidor.companyapp.training.Base_Partion.PlayFile;

import android.content.Intent;

import rm.com.audiowave.OnProgressListener;

import garvidor.companyapp.training.Service.PlayerService;

class WaveSeekListener implements OnProgressListener {
    public final ActPlayFileProClosure3 receiver;

    public WaveSeekListener(ActPlayFileProClosure3 receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onProgressChanged(float progress, boolean fromUser) {
        if (fromUser) {
            // Progress is read as a percentage of music's total time and truncated to int: a total
            // of 200000 with progress 25.0 gives 50000. Only user moves send a seek.
            int currentPosition = (int) (receiver.playFilePro.music.getTotalTime() * progress / 100.0);
            Intent seekIntent = new Intent(receiver.playFilePro.contInst, PlayerService.class);
            seekIntent.setAction("garvidor.company.training.component.action.seek");
            seekIntent.putExtra("seekchane", currentPosition);
            receiver.playFilePro.startService(seekIntent);
        }
    }

    @Override
    public void onStartTracking(float progress) {
    }

    @Override
    public void onStopTracking(float progress) {
    }
}
