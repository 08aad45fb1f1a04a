/*
 * Turns user drags on a SeekBar into seek requests for PlayerService, sent as an Intent through
 * the Act_PlayFile it holds; the start and stop tracking callbacks do nothing.
 */
package garvidor.companyapp.training.Base_Partion.PlayFile;

import android.content.Intent;
import android.widget.SeekBar;

import garvidor.companyapp.training.Service.PlayerService;

class ActPlayFileClosure2 implements SeekBar.OnSeekBarChangeListener {

    public final Act_PlayFile playFile;

    public ActPlayFileClosure2(Act_PlayFile play) {
        this.playFile = play;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags cause a seek; progress set from code is ignored, so updating the bar
        // never sends a seek request back to the service.
        if (fromUser) {
            Intent seekIntent = new Intent(playFile, PlayerService.class);
            seekIntent.setAction("garvidor.company.training.component.action.seek");
            seekIntent.putExtra("seekchane", progress);
            playFile.startService(seekIntent);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
