/*
 * Updates the Act_PlayFilePro screen from broadcasts, choosing the work by the intent action.
 * Player broadcasts carry a Par_Music and a sleep-timer value; they refresh the timer views, the
 * selected list row, the time labels and the wave progress. When the file changed or playback was
 * marked stopped, they also refresh the title, cover image, stored file details and course id.
 * Pause, delete, countdown and countdown-finish broadcasts adjust the play state, download list, a
 * toast or the timer views. The receiver writes straight into the activity's fields, so those
 * fields mirror the last broadcast received.
 */
package garvidor.companyapp.training.Base_Partion.PlayFile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import garvidor.companyapp.training.Data.Par_Music;
import garvidor.companyapp.training.R;

class ActPlayFileProClosure3 extends BroadcastReceiver {
    public final Act_PlayFilePro playFilePro;

    public ActPlayFileProClosure3(Act_PlayFilePro play) {
        this.playFilePro = play;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("player_string")) {
            Par_Music musicp = intent.getParcelableExtra("musicpl");
            playFilePro.imgFile = musicp.getFile_img();
            playFilePro.tota_pos = (int) musicp.getTotalTime();
            playFilePro.current_pos = (int) musicp.getCurrentTime();
            // A value of -1 shows a fixed label instead of a countdown. A value of 0, which is
            // also the default when the extra is absent, hides the timer. Any other value is shown
            // as remaining time.
            long millisUntilFinished = intent.getLongExtra("milliscountdown", 0);
            if (millisUntilFinished == -1) {
                playFilePro.timerText.setVisibility(0);
                playFilePro.ivTimer.setVisibility(0);
                playFilePro.ivTimer.setImageDrawable(playFilePro.contInst.getResources().getDrawable(R.drawable.ic_sleeping_full));
                playFilePro.sleepText.setTextColor(playFilePro.contInst.getResources().getColor(R.color.green_00A2A4));
                playFilePro.timerText.setText("پایان فایل");
            } else if (millisUntilFinished != 0) {
                // Minutes and seconds are both taken modulo 60, so hours are dropped: 125000 ms
                // gives " 02: 05", and 3725000 ms (62 min 5 s) gives the same text.
                String sec = String.format(Locale.getDefault(), " %02d: %02d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60)});
                playFilePro.timerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                playFilePro.timerText.setText(sec);
                playFilePro.timerText.setVisibility(0);
                playFilePro.ivTimer.setImageDrawable(playFilePro.contInst.getResources().getDrawable(R.drawable.ic_sleeping_full));
                playFilePro.sleepText.setTextColor(playFilePro.contInst.getResources().getColor(R.color.green_00A2A4));
            } else {
                playFilePro.timerText.setVisibility(8);
                playFilePro.sleepText.setVisibility(0);
                playFilePro.sleepText.setTextColor(playFilePro.contInst.getResources().getColor(R.color.text_secondery));
                playFilePro.ivTimer.setImageDrawable(playFilePro.contInst.getResources().getDrawable(R.drawable.ic_sleeping_gray));
            }
            // There is no break, so if several rows share the file id the last one wins, and with
            // no match selectedPosition keeps its previous value.
            for (int i = 0; i < playFilePro.lst_medias.size(); i++) {
                if (playFilePro.lst_medias.get(i).getId().equals(musicp.getFile_id())) {
                    playFilePro.selectedPosition = i;
                }
            }
            if (playFilePro.selectedPosition != 0 && playFilePro.autoPlay) {
                playFilePro.autoPlay = false;
            }
            // The header refresh runs when the broadcast names a different file than the one
            // shown, or after a pause cleared play_file_status_static. It sets that flag again at
            // the end, so repeated progress broadcasts for the same file skip this block.
            if (playFilePro.file_id_current != musicp.getFile_id() || !playFilePro.play_file_status_static) {
                playFilePro.nameText.setText(musicp.getFile_name());
                playFilePro.courseNameText.setText(musicp.getName_course());
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(30));
                Glide.with(context).load(playFilePro.sharedPreference.get_file_url() + musicp.getFile_img()).placeholder(R.drawable.ic_placholder).apply(options).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(playFilePro.ivFile);
                playFilePro.name_file = musicp.getFile_name();
                playFilePro.name_course = musicp.getName_course();
                playFilePro.name_train = musicp.getName_train();
                playFilePro.link_file = musicp.getToken_file();
                playFilePro.train_img = musicp.getTrain_img();
                playFilePro.course_img = musicp.getCourse_img();
                playFilePro.file_id_current = musicp.getFile_id();
                // The database is opened only around the course-id lookup for the new file and
                // closed straight after it.
                playFilePro.dbInst.open();
                playFilePro.idClass = playFilePro.dbInst.Select_Id_Course(playFilePro.file_id_current);
                playFilePro.dbInst.close();
                playFilePro.ChangeiconPlayPause(true);
                playFilePro.resumListDownload(false);
                playFilePro.play_file_status_static = true;
            }
            // Shows unpadded minutes and the leftover seconds, with minutes not wrapped at 60:
            // 125000 ms gives "2 : 5".
            playFilePro.firstTimeText.setText(String.format("%d : %d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) musicp.getCurrentTime())), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds((long) musicp.getCurrentTime()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) musicp.getCurrentTime())))}));
            String finalT = String.format("%d : %d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) musicp.getTotalTime())), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds((long) musicp.getTotalTime()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) musicp.getTotalTime())))});
            // The total label is updated only when the text is shorter than nine characters; "100
            // : 12" (8) is shown, but "1000 : 12" (9) leaves the previous text in place.
            if (finalT.length() < 9) {
                playFilePro.finalTimeText.setText(finalT);
            }
            playFilePro.firstTimeText2.setText(String.format("%d : %d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) musicp.getCurrentTime())), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds((long) musicp.getCurrentTime()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) musicp.getCurrentTime())))}));
            playFilePro.waveView.setLeft((int) musicp.getTotalTime());
            playFilePro.music = musicp;
            // Progress is a percentage of the total time: 30000 of 120000 gives 25.
            playFilePro.waveView.setProgress((float) ((musicp.getProgress() * 100) / musicp.getTotalTime()));
            // The listener is built around this receiver, so wave drags reach the activity through
            // playFilePro.
            playFilePro.waveView.setOnProgressListener(new WaveSeekListener(this));
        } else if (intent.getAction().equals("pause_string")) {
            // Clearing the flag makes the next player broadcast redo the header refresh, even for
            // the same file.
            playFilePro.play_file_status_static = false;
            playFilePro.ChangeiconPlayPause(false);
            playFilePro.resumListDownload(false);
        } else if (intent.getAction().equals("delete_string")) {
            playFilePro.resumListDownload(false);
            Toast.makeText(context, "فایل خراب است ، مجددا دریافت کنید", 0).show();
        } else if (intent.getAction().equals("countdown_string")) {
            // This branch reads a different extra key from the player branch. A value of -1 shows
            // the fixed end label; any other value, including 0 when the extra is missing, is
            // formatted as minutes and seconds modulo 60.
            long millisUntilFinished2 = intent.getLongExtra("millisUntilFinished", 0);
            if (millisUntilFinished2 != -1) {
                String sec2 = String.format(Locale.getDefault(), " %02d: %02d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished2) % 60), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished2) % 60)});
                playFilePro.timerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                playFilePro.timerText.setText(sec2);
            } else {
                playFilePro.timerText.setText("پایان فایل");
            }
        } else if (intent.getAction().equals("countdownfinish_string")) {
            // Restores the same idle timer look as the zero-timer case and also switches the icon
            // to paused.
            playFilePro.timerText.setVisibility(8);
            playFilePro.sleepText.setVisibility(0);
            playFilePro.sleepText.setTextColor(playFilePro.contInst.getResources().getColor(R.color.text_secondery));
            playFilePro.ivTimer.setImageDrawable(playFilePro.contInst.getResources().getDrawable(R.drawable.ic_sleeping_gray));
            playFilePro.ChangeiconPlayPause(false);
        }
        // Runs for every broadcast whatever its action, so autoPlay stays set only until the first
        // broadcast arrives.
        playFilePro.autoPlay = false;
    }
}
