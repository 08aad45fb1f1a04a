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

import garvidor.companyapp.training.BaseModel.Obj_File;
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
            Act_PlayFilePro.setTotalTime(playFilePro, (int) musicp.getTotalTime());
            Act_PlayFilePro.setCurrentPos(playFilePro, (int) musicp.getCurrentTime());
            long millisUntilFinished = intent.getLongExtra("milliscountdown", 0);
            if (millisUntilFinished == -1) {
                playFilePro.timerText.setVisibility(0);
                playFilePro.ivTimer.setVisibility(0);
                playFilePro.ivTimer.setImageDrawable(Act_PlayFilePro.getContInst(playFilePro).getResources().getDrawable(R.drawable.ic_sleeping_full));
                playFilePro.sleepText.setTextColor(Act_PlayFilePro.getContInst(playFilePro).getResources().getColor(R.color.green_00A2A4));
                playFilePro.timerText.setText("پایان فایل");
            } else if (millisUntilFinished != 0) {
                String sec = String.format(Locale.getDefault(), " %02d: %02d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60)});
                playFilePro.timerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                playFilePro.timerText.setText(sec);
                playFilePro.timerText.setVisibility(0);
                playFilePro.ivTimer.setImageDrawable(Act_PlayFilePro.getContInst(playFilePro).getResources().getDrawable(R.drawable.ic_sleeping_full));
                playFilePro.sleepText.setTextColor(Act_PlayFilePro.getContInst(playFilePro).getResources().getColor(R.color.green_00A2A4));
            } else {
                playFilePro.timerText.setVisibility(8);
                playFilePro.sleepText.setVisibility(0);
                playFilePro.sleepText.setTextColor(Act_PlayFilePro.getContInst(playFilePro).getResources().getColor(R.color.text_secondery));
                playFilePro.ivTimer.setImageDrawable(Act_PlayFilePro.getContInst(playFilePro).getResources().getDrawable(R.drawable.ic_sleeping_gray));
            }
            for (int i = 0; i < Act_PlayFilePro.getMedias(playFilePro).size(); i++) {
                if (((Obj_File) Act_PlayFilePro.getMedias(playFilePro).get(i)).getId().equals(musicp.getFile_id())) {
                    playFilePro.selectedPosition = i;
                }
            }
            if (playFilePro.selectedPosition != 0 && playFilePro.autoPlay) {
                playFilePro.autoPlay = false;
            }
            if (Act_PlayFilePro.getFileIdCurrent(playFilePro) != musicp.getFile_id() || !Act_PlayFilePro.isPlayFileStatusStatic(playFilePro)) {
                playFilePro.nameText.setText(musicp.getFile_name());
                playFilePro.courseNameText.setText(musicp.getName_course());
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(30));
                Glide.with(context).load(Act_PlayFilePro.getSharedPreference(playFilePro).get_file_url() + musicp.getFile_img()).placeholder(R.drawable.ic_placholder).apply(options).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(playFilePro.ivFile);
                Act_PlayFilePro.setNameFile(playFilePro, musicp.getFile_name());
                Act_PlayFilePro.setNameCourse(playFilePro, musicp.getName_course());
                Act_PlayFilePro.setNameTrain(playFilePro, musicp.getName_train());
                Act_PlayFilePro.setLinkFile(playFilePro, musicp.getToken_file());
                Act_PlayFilePro.setTrainImg(playFilePro, musicp.getTrain_img());
                Act_PlayFilePro.setCourseImg(playFilePro, musicp.getCourse_img());
                Act_PlayFilePro.setFileIdCurrent(playFilePro, musicp.getFile_id());
                Act_PlayFilePro.getDbInst(playFilePro).open();
                Act_PlayFilePro.setIdClass(playFilePro, Act_PlayFilePro.getDbInst(playFilePro).Select_Id_Course(Act_PlayFilePro.getFileIdCurrent(playFilePro)));
                Act_PlayFilePro.getDbInst(playFilePro).close();
                Act_PlayFilePro.changeIconPlayPause(playFilePro, true);
                Act_PlayFilePro.resumeListDownload(playFilePro);
                Act_PlayFilePro.setPlayFileStatusStatic(playFilePro, true);
            }
            playFilePro.firstTimeText.setText(String.format("%d : %d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) musicp.getCurrentTime())), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds((long) musicp.getCurrentTime()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) musicp.getCurrentTime())))}));
            String finalT = String.format("%d : %d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) musicp.getTotalTime())), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds((long) musicp.getTotalTime()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) musicp.getTotalTime())))});
            if (finalT.length() < 9) {
                playFilePro.finalTimeText.setText(finalT);
            }
            playFilePro.firstTimeText2.setText(String.format("%d : %d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) musicp.getCurrentTime())), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds((long) musicp.getCurrentTime()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) musicp.getCurrentTime())))}));
            playFilePro.waveView.setLeft((int) musicp.getTotalTime());
            playFilePro.music = musicp;
            playFilePro.waveView.setProgress((float) ((musicp.getProgress() * 100) / musicp.getTotalTime()));
            playFilePro.waveView.setOnProgressListener(new WaveSeekListener(this));
        } else if (intent.getAction().equals("pause_string")) {
            Act_PlayFilePro.setPlayFileStatusStatic(playFilePro, false);
            Act_PlayFilePro.changeIconPlayPause(playFilePro, false);
            Act_PlayFilePro.resumeListDownload(playFilePro);
        } else if (intent.getAction().equals("delete_string")) {
            Act_PlayFilePro.resumeListDownload(playFilePro);
            Toast.makeText(context, "فایل خراب است ، مجددا دریافت کنید", 0).show();
        } else if (intent.getAction().equals("countdown_string")) {
            long millisUntilFinished2 = intent.getLongExtra("millisUntilFinished", 0);
            if (millisUntilFinished2 != -1) {
                String sec2 = String.format(Locale.getDefault(), " %02d: %02d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished2) % 60), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished2) % 60)});
                playFilePro.timerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                playFilePro.timerText.setText(sec2);
            } else {
                playFilePro.timerText.setText("پایان فایل");
            }
        } else if (intent.getAction().equals("countdownfinish_string")) {
            playFilePro.timerText.setVisibility(8);
            playFilePro.sleepText.setVisibility(0);
            playFilePro.sleepText.setTextColor(Act_PlayFilePro.getContInst(playFilePro).getResources().getColor(R.color.text_secondery));
            playFilePro.ivTimer.setImageDrawable(Act_PlayFilePro.getContInst(playFilePro).getResources().getDrawable(R.drawable.ic_sleeping_gray));
            Act_PlayFilePro.changeIconPlayPause(playFilePro, false);
        }
        playFilePro.autoPlay = false;
    }
}
