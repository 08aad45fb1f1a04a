/*
 * Builds a bookmark record from the extras the opening screen passes, shows the file name and the
 * position as minutes and seconds, and on submit stores it in the local database. The stored row
 * also gets the user's uuid and the current timestamp. Both buttons go through
 * FenteTroDialogClickListener, with code 0 for submit and 1 for close. After a save a
 * shared-preference flag is set and the screen closes with the same scale animation it opened
 * with.
 */
package garvidor.companyapp.training.Base_Partion.Fav_File.Dialog;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import fentetro.dialog.click.FenteTroDialogClickListener;
import garvidor.companyapp.training.Base_Partion.Fav_File.Model.Obj_FenteTro;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

/**
 * Saves a bookmark ("fentetro"): the current time position in a playing file, with a title and a note.
 * Opened by the players (Act_PlayFile, Act_PlayFilePro, Act_VideoPlayer); the list is in Act_FenteTro_*.
 */
public class Dialog_FenteTro extends AppCompatActivity {

    private Context contInst;
    private ClsSharedPreference sharedPreference;
    private DbAdapter dbAdapter;
    public TextView nameFileText;
    public TextView timeText;
    public EditText titleEdit;
    public EditText contentEdit;
    /**
     * Filled from the intent in onCreate; submit adds the title and content just before the
     * insert.
     */
    private Obj_FenteTro fenteTro;

    /**
     * Static entry points for the click listeners set in _bindViews; they reach the private submit
     * and close.
     */
    public static void onSubmitClicked(Dialog_FenteTro dialog, View view) {
        dialog.submit();
    }

    public static void onCloseClicked(Dialog_FenteTro dialog, View view) {
        dialog.close();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
        setContentView(R.layout.dialog_fentetro);
        // Full width with wrapped height, so the activity appears as a dialog over the player.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Touching outside does nothing; only the close button, back, or a successful save ends
        // the screen.
        setFinishOnTouchOutside(false);
        _bindViews();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        contInst = this;
        sharedPreference = new ClsSharedPreference(contInst);
        dbAdapter = new DbAdapter(contInst);

        fenteTro = new Obj_FenteTro();
        // "time_file" has to be milliseconds written as a string. It is parsed below, and a
        // missing or non-numeric value makes Long.parseLong throw.
        fenteTro.setTime(getIntent().getStringExtra("time_file"));
        fenteTro.setFinal_time(getIntent().getStringExtra("final_time_file"));
        fenteTro.setToken(getIntent().getStringExtra("link_file"));
        fenteTro.setName_file(getIntent().getStringExtra("name_file"));
        fenteTro.setId_file(getIntent().getStringExtra("id_file"));
        fenteTro.setName_course(getIntent().getStringExtra("course_name"));
        fenteTro.setId_course(getIntent().getStringExtra("id_course"));
        fenteTro.setName_train(getIntent().getStringExtra("train_name"));
        fenteTro.setId_train(getIntent().getStringExtra("id_train"));
        fenteTro.setTrain_img(getIntent().getStringExtra("train_img"));
        fenteTro.setCourse_img(getIntent().getStringExtra("course_img"));
        fenteTro.setFile_img(getIntent().getStringExtra("img_file"));
        // the audio players send the file type 2 (voice); the video player sends "video" (type 1)
        fenteTro.setType(getIntent().getIntExtra("type_file", 1));

        nameFileText.setText(fenteTro.getName_file());
        long time = Long.parseLong(fenteTro.getTime());
        // Example: 125000 ms gives toMinutes 2 and toSeconds 125, so the seconds part is 125 - 120
        // = 5 and the text is "2 : 5", with no zero padding.
        timeText.setText(String.format(Locale.US, "%d : %d",
                TimeUnit.MILLISECONDS.toMinutes(time),
                TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time))));
    }

    private void _bindViews() {
        nameFileText = findViewById(R.id.tv_namefile);
        timeText = findViewById(R.id.tv_time);
        titleEdit = findViewById(R.id.et_title);
        contentEdit = findViewById(R.id.et_content);
        // Code 0 leads to submit and code 1 to close.
        findViewById(R.id.tv_submit).setOnClickListener(new FenteTroDialogClickListener(this, 0));
        findViewById(R.id.iv_close).setOnClickListener(new FenteTroDialogClickListener(this, 1));
    }

    private void submit() {
        String title = titleEdit.getText().toString().trim();
        // Only the title is required; an empty content is stored as an empty string.
        if (title.isEmpty()) {
            Toast.makeText(contInst, "لطفا عنوان نشانه را وارد نمایید", Toast.LENGTH_SHORT).show();
            return;
        }
        fenteTro.setTitle(title);
        fenteTro.setContent(contentEdit.getText().toString().trim());

        // The database is opened just for this insert and closed right after, so no connection
        // outlives the dialog.
        dbAdapter.open();
        dbAdapter.INSERT_FenteTro(fenteTro, sharedPreference.get_uuid(),
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        dbAdapter.close();
        sharedPreference.SetStatusFenteTro(true);

        Toast.makeText(contInst, "نشانه ذخیره شد", Toast.LENGTH_SHORT).show();
        close();
    }

    private void close() {
        finish();
        // Called after finish so the closing transition also uses the scale animation.
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }

    @Override
    public void onBackPressed() {
        // Back gets the same closing animation as the close button.
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }
}
