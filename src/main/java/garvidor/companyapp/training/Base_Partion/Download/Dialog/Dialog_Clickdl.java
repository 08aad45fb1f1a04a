/*
 * Shows one download entry in a dialog-sized activity and sends the user's choice back to the
 * caller as a result intent. onCreate reads the status, file id and name from the launching
 * intent. It labels the toggle button by status, and for status 3 it hides the start, pause,
 * delete and close controls and shows the delete-complete button. Each action handler puts a
 * "type_do" code (1 start, 2 toggle, 3 delete, 4 delete-complete) and "id_file" into the result,
 * finishes with RESULT_OK and plays the scale animation.
 */
package garvidor.companyapp.training.Base_Partion.Download.Dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

public class Dialog_Clickdl extends AppCompatActivity {

    private Context contInst;
    private ClsSharedPreference sharedpref;
    /**
     * Read from the extra "statu_dl". Values 0 and 1 are swapped by onClickSafeDl, and 3 switches
     * the layout to completed mode.
     */
    private int status_dl;
    private String file_id;
    private String nameFile;
    public ConstraintLayout startDlLayout;
    public TextView safeDlView;
    public TextView deleteCompleteView;
    public TextView titleView;
    public ConstraintLayout pauseDlLayout;
    public ConstraintLayout deleteDlLayout;
    public ConstraintLayout closeDownloadLayout;
    public View startDlIcon;
    public View pauseDlIcon;
    public View deleteDlIcon;


    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its interceptors act on views inflated by
        // this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);

    }



    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
        setContentView(R.layout.dialog_clickdownload);
        // The window is full width and only as tall as its content, and outside touches do not
        // finish it, so only the buttons close it.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setFinishOnTouchOutside(false);
        // Views must be bound before the intent handling below, which writes to titleView,
        // safeDlView and the layouts.
        _bindViews();


        // Portrait is requested only below API 26 (Oreo); from Oreo on, this code requests no
        // orientation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        contInst = this;
        sharedpref = new ClsSharedPreference(contInst);

        Intent intent = getIntent();
        // A missing status defaults to 0, so the toggle shows the stop-and-clear label; the id and
        // name come back null if absent.
        status_dl = intent.getIntExtra("statu_dl", 0);
        file_id = intent.getStringExtra("id_file");
        nameFile = intent.getStringExtra("name_file");

        titleView.setText(nameFile);


        // Any status other than 0, 1 or 3 leaves the layout and toggle label as inflated.
        switch (status_dl) {
            case 0:
                safeDlView.setText(getResources().getString(R.string.stop_and_clear));
                break;
            case 1:
                safeDlView.setText(getResources().getString(R.string.retrun_safe_downlaod));
                break;
            case 3:
                deleteCompleteView.setVisibility(View.VISIBLE);
                titleView.setText(nameFile);
                startDlLayout.setVisibility(View.GONE);
                startDlIcon.setVisibility(View.GONE);
                pauseDlLayout.setVisibility(View.GONE);
                pauseDlIcon.setVisibility(View.GONE);
                deleteDlLayout.setVisibility(View.GONE);
                deleteDlIcon.setVisibility(View.GONE);
                closeDownloadLayout.setVisibility(View.GONE);
                break;
        }
    }

    private void _bindViews() {
        startDlLayout = findViewById(R.id.cl_start_dl);
        startDlIcon = findViewById(R.id.v_start_dl);
        safeDlView = findViewById(R.id.tvDialogclickDl_safedl);
        TextView tv_startdl = findViewById(R.id.tvDialogclickDl_startdl);
        TextView tv_deletedl = findViewById(R.id.tvDialogclickDl_delete);
        deleteCompleteView = findViewById(R.id.tvDialogclickDl_deletecomplete);
        titleView = findViewById(R.id.tv_title);
        ConstraintLayout cl_main = findViewById(R.id.cl_DialogclickMain);
        pauseDlLayout = findViewById(R.id.cl_pause_dl);
        deleteDlLayout = findViewById(R.id.cl_delet_dl);
        closeDownloadLayout = findViewById(R.id.cl_close_download);
        pauseDlIcon = findViewById(R.id.v_pause_dl);
        deleteDlIcon = findViewById(R.id.v_delete_dl);

        tv_startdl.setOnClickListener(v -> onClickStartDl(v));
        safeDlView.setOnClickListener(v -> onClickSafeDl(v));
        tv_deletedl.setOnClickListener(v -> onClickDelete(v));
        deleteCompleteView.setOnClickListener(v -> onClickDeletedownComplete(v));
        findViewById(R.id.tvDialogclickDl_exit).setOnClickListener(v -> onClickfinsih(v));

    }


    /**
     * Type 3 asks the caller to delete the entry; only the id is sent back, not the status.
     */
    public void onClickDelete(View v) {
        Intent i = new Intent();
        i.putExtra("type_do",3);
        i.putExtra("id_file",file_id);
        setResult(Activity.RESULT_OK, i);
        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);

    }
    /**
     * Type 4 is the delete action for a completed download; its button is made visible in the
     * status-3 branch of onCreate.
     */
    public void onClickDeletedownComplete(View v) {
        Intent i = new Intent();
        i.putExtra("type_do",4);
        i.putExtra("id_file",file_id);
        setResult(Activity.RESULT_OK, i);
        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);

    }


    public void onClickSafeDl(View v) {
        // For example, status 0 is sent back as 1 and 1 as 0; other values, such as 3, are
        // returned unchanged under "status_file".
        if (status_dl == 0) {
            status_dl = 1;
        }else if (status_dl == 1) {
            status_dl = 0;
        }
        Intent i = new Intent();
        i.putExtra("type_do",2);
        i.putExtra("id_file",file_id);
        i.putExtra("status_file",status_dl);
        setResult(Activity.RESULT_OK, i);
        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);

    }
    public void onClickStartDl(View v) {
        Intent i = new Intent();
        i.putExtra("type_do",1);
        i.putExtra("id_file",file_id);
        setResult(Activity.RESULT_OK, i);
        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }
    public void onClickfinsih(View v) {
        // Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }
}
