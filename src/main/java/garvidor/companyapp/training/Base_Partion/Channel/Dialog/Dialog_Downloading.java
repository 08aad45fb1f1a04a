/*
 * Shows a centered, dialog-style screen that drives one file download run by DlResumService_Chat
 * and mirrors its progress. onCreate reads the file name, link, description and channel name from
 * the launching intent and starts the service at once. The service reports back through local
 * broadcasts, and the receiver turns those into progress-bar, size and button updates. status_now
 * and status_download_for_pb_indetminate record which UI phase was last applied, so each phase's
 * setup runs once rather than on every progress message. The receiver is registered in onResume
 * and removed in onPause, so updates only reach the screen while it is in the foreground.
 */
package garvidor.companyapp.training.Base_Partion.Channel.Dialog;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;

import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.Par_DlResum;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.DlResumService_Chat;

public class Dialog_Downloading extends AppCompatActivity {
    public RelativeLayout cancelButton;
    public TextView cancelButtonText;
    private Context contInst;
    public TextView classTrainText;
    public String description;
    public LinearLayout downloadBox;
    public LinearLayout downloadButtonBox;
    private Dialog_Custom Dialog_CustomeInst;
    public String fileLink;
    public String fileName;
    public RelativeLayout minimizeButton;
    public TextView nameText;
    public TextView noDataText;
    public TextView percentageText;
    public ProgressBar progressBar;
    public TextView sizeText;
    public ImageView closeImage;
    private String id_file_now;
    /**
     * Broadcast actions this screen listens for; the sender must use these exact strings with
     * LocalBroadcastManager.
     */
    public static final String MESSAGE_PROGRESS = "message_progress";
    public static final String DESTROYE_DOWNLOAD = "destroy_download";
    /**
     * Holds the canceltype extra from the last DESTROYE_DOWNLOAD broadcast, or 0 when that extra
     * is absent.
     */
    private int cancell_status = 0;
    /**
     * Set when the cancel button stopped a running service, so the destroy broadcast that follows
     * leaves the download box on screen instead of switching to the empty state.
     */
    private boolean cancel_by_user = false;
    public String channelName;

    /**
     * Values stored in status_now; it starts at -1 so the first progress message always runs the
     * one-time setup.
     */
    public final int STATUS_DOWNLOAD = 0;
    public final int STATUS_STOP = 1;
    private int status_now = -1;
    /**
     * True once a positive progress value has made the bar determinate and enabled the button; it
     * is cleared on start and at 100 so the next positive value repeats that setup.
     */
    private boolean status_download_for_pb_indetminate = false;
    private final int CANCELL_FULL_END_DOWNLOAD = -1;
    private final int CANCELL_STOP = 1;
    private final int CANCELL_STOP_INTERNET = 2;
    private final int CANCELL_NONE = 0;

    /**
     * Puts the buttons in running (true) or stopped (false) form: running shows the minimize
     * button on a gray background, stopped hides it (INVISIBLE, so it keeps its space) on green.
     * It also makes clickable again the button that changereadyButton disabled.
     */
    private void ChangeStatusDownload(boolean cancel) {
        this.cancelButton.setClickable(true);
        if (cancel) {
            this.cancelButtonText.setText("توقف");
            this.minimizeButton.setVisibility(View.VISIBLE);
            this.cancelButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_gray_low_radius));
            return;
        }
        this.cancelButtonText.setText("شروع");
        this.minimizeButton.setVisibility(View.INVISIBLE);
        this.cancelButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_green_low_radius));
    }

    private void _bindViews() {
        this.cancelButton = (RelativeLayout) findViewById(R.id.rlListDownload_btncancell);
        this.minimizeButton = (RelativeLayout) findViewById(R.id.rlListDownload_btnminimize);
        this.cancelButtonText = (TextView) findViewById(R.id.tvListDownload_btncancell);
        this.downloadBox = (LinearLayout) findViewById(R.id.llListDownload_boxdl);
        this.downloadButtonBox = (LinearLayout) findViewById(R.id.llListDownload_boxbuttondl);
        this.noDataText = (TextView) findViewById(R.id.tvListDownload_nodataboxdl);
        this.progressBar = (ProgressBar) findViewById(R.id.pbListDownload_percntage);
        this.percentageText = (TextView) findViewById(R.id.tvListDownload_percenteagepb);
        this.sizeText = (TextView) findViewById(R.id.tvListDownload_sizepb);
        this.nameText = (TextView) findViewById(R.id.tvListDownload_name);
        this.classTrainText = (TextView) findViewById(R.id.tvListDownload_clsstrain);
        this.closeImage = (ImageView) findViewById(R.id.iv_close_dialog);


        // Each listener gets its own kind value, 0, 1 or 2, for the close icon, the cancel button
        // and the minimize button respectively.
        findViewById(R.id.iv_close_dialog).setOnClickListener(new DownloadingClickListener(this, 0));
        findViewById(R.id.rlListDownload_btncancell).setOnClickListener(new DownloadingClickListener(this, 1));
        findViewById(R.id.rlListDownload_btnminimize).setOnClickListener(new DownloadingClickListener(this, 2));
    }

    private void cancellService() {
        stopService(new Intent(this, DlResumService_Chat.class));
    }

    /**
     * Disables the cancel button and shows a preparing label until a positive progress value
     * arrives; ChangeStatusDownload makes it clickable again.
     */
    private void changereadyButton() {
        this.cancelButton.setClickable(false);
        this.cancelButtonText.setText("در حال آماده سازی");
    }

    /**
     * Compares fully qualified class names against every entry returned by getRunningServices, so
     * any running instance of the given class counts.
     */
    private boolean isMyServiceRunning(Class<?> cls) {
        for (ActivityManager.RunningServiceInfo runningServiceInfo : ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if (cls.getName().equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void registerReceiveraln() {
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MESSAGE_PROGRESS);
        intentFilter.addAction(DESTROYE_DOWNLOAD);
        instance.registerReceiver(this.broadcastReceiver, intentFilter);
    }

    /**
     * Asks for confirmation before cancelling. Confirming stops the service, deletes the file that
     * Global's provider finds for fileName if it exists, and closes the screen. Declining only
     * dismisses the prompt, and the download keeps running.
     */
    private void showdialog() {
        this.Dialog_CustomeInst = new Dialog_Custom(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_Downloading.this.Dialog_CustomeInst.dismiss();
                Dialog_Downloading.this.cancellService();
                File searchFile = Global.getProviderFindFile(Dialog_Downloading.this.contInst).getFileByType(Dialog_Downloading.this.fileName, -1);
                if (searchFile != null && searchFile.exists()) {
                    searchFile.delete();
                }
                Dialog_Downloading.this.finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_Downloading.this.Dialog_CustomeInst.dismiss();
            }
        });
        this.Dialog_CustomeInst.setMessag("آیا مایلید دانلود را لغو و از صف خارج نمایید ؟");
        this.Dialog_CustomeInst.setOkText("بلی");
        this.Dialog_CustomeInst.setCancelText("بیخیال");
        this.Dialog_CustomeInst.setTitle("لغو دانلود");
        this.Dialog_CustomeInst.show();
    }

    /**
     * Restarts the service with the same extras that onCreate sends, but only when
     * Global.checkEnvoirmentHide allows it; otherwise nothing happens. Clearing the flag makes the
     * next positive progress value re-enable the button.
     */
    private void startDownload() {
        if (Global.checkEnvoirmentHide(this.contInst)) {
            this.status_download_for_pb_indetminate = false;
            Intent intent = new Intent(this, DlResumService_Chat.class);
            intent.putExtra("name_file", this.fileName);
            intent.putExtra("link", this.fileLink);
            startService(intent);
        }
    }

    private void unregisterReceiveraln() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.broadcastReceiver);
    }

    @Override
    public final void attachBaseContext(Context context) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }


    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Phase setup, traced for progress values 0, 0, 35, 60. The first 0 moves status_now
            // to STATUS_DOWNLOAD, disables the button and shows the download box. Both zeros keep
            // the bar indeterminate and gray. 35 is the first positive value, so it enables the
            // button in running form and turns the bar determinate and green. 60 only updates the
            // bar and the texts.
            if (intent.getAction().equals(MESSAGE_PROGRESS)) {
                if (Dialog_Downloading.this.status_now != Dialog_Downloading.this.STATUS_DOWNLOAD) {
                    Dialog_Downloading.this.status_now = Dialog_Downloading.this.STATUS_DOWNLOAD;
                    Dialog_Downloading.this.changereadyButton();
                    Dialog_Downloading.this.downloadBox.setVisibility(View.VISIBLE);
                    Dialog_Downloading.this.noDataText.setVisibility(View.GONE);
                }
                Par_DlResum par_DlResum = intent.getParcelableExtra("download");
                Dialog_Downloading.this.id_file_now = par_DlResum.getIdfile();
                if (par_DlResum.getProgress() > 0) {
                    if (!Dialog_Downloading.this.status_download_for_pb_indetminate) {
                        Dialog_Downloading.this.status_download_for_pb_indetminate = true;
                        Dialog_Downloading.this.ChangeStatusDownload(true);
                        Dialog_Downloading.this.downloadButtonBox.setVisibility(View.VISIBLE);
                        Dialog_Downloading.this.progressBar.setIndeterminate(false);
                        Dialog_Downloading.this.progressBar.getProgressDrawable().setColorFilter(Dialog_Downloading.this.getResources().getColor(R.color.green_4caf50), PorterDuff.Mode.SRC_IN);
                    }
                } else {
                    Dialog_Downloading.this.progressBar.setIndeterminate(true);
                    Dialog_Downloading.this.progressBar.getIndeterminateDrawable().setColorFilter(Dialog_Downloading.this.getResources().getColor(R.color.gray_9f9f9f), PorterDuff.Mode.SRC_IN);
                }
                Dialog_Downloading.this.progressBar.setProgress(par_DlResum.getProgress());
                Dialog_Downloading.this.percentageText.setText(par_DlResum.getProgress() + "%");
                // The size is shown exactly as the parcel reports it, followed by a unit label; no
                // conversion happens here.
                Dialog_Downloading.this.sizeText.setText(par_DlResum.getTotalFileSize() + " مگابایت");
                Dialog_Downloading.this.nameText.setText(Dialog_Downloading.this.description);
                Dialog_Downloading.this.classTrainText.setText(Dialog_Downloading.this.channelName);
                // At 100 the state is reset for a later download and the screen is closed. The
                // button updates after finish still run, because finish only requests that the
                // activity end.
                if (par_DlResum.getProgress() == 100) {
                    Dialog_Downloading.this.status_now = Dialog_Downloading.this.STATUS_STOP;
                    Dialog_Downloading.this.status_download_for_pb_indetminate = false;
                    Dialog_Downloading.this.id_file_now = "";
                    Dialog_Downloading.this.downloadBox.setVisibility(View.INVISIBLE);
                    Dialog_Downloading.this.noDataText.setVisibility(View.VISIBLE);
                    Dialog_Downloading.this.finish();
                    Dialog_Downloading.this.ChangeStatusDownload(false);
                    Dialog_Downloading.this.changereadyButton();
                }
            } else if (intent.getAction().equals(DESTROYE_DOWNLOAD)) {
                // A missing canceltype extra reads as 0.
                Dialog_Downloading.this.cancell_status = intent.getIntExtra("canceltype", 0);
                Dialog_Downloading.readCancellStatus(Dialog_Downloading.this);
                // After a user pause the box stays visible so the stopped button can restart the
                // download; for any other end the screen shows the empty message and the close
                // icon.
                if (!Dialog_Downloading.this.cancel_by_user) {
                    Dialog_Downloading.this.downloadBox.setVisibility(View.INVISIBLE);
                    Dialog_Downloading.this.noDataText.setVisibility(View.VISIBLE);
                    Dialog_Downloading.this.downloadButtonBox.setVisibility(View.INVISIBLE);
                    Dialog_Downloading.this.closeImage.setVisibility(View.VISIBLE);
                }
                Dialog_Downloading.this.status_now = Dialog_Downloading.this.STATUS_STOP;
            }
        }
    };

    /**
     * Toggles the download from the cancel button: if the service is running it is stopped and the
     * buttons turn to stopped form; otherwise the download starts again through startDownload.
     */
    public void cancellDialog() {
        if (isMyServiceRunning(DlResumService_Chat.class)) {
            cancellService();
            this.cancel_by_user = true;
            ChangeStatusDownload(false);
            return;
        }
        this.cancel_by_user = false;
        startDownload();
    }

    public void close_dialog() {
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
        setContentView(R.layout.activity_download_file_canal);
        // Portrait is locked only below Android O.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        _bindViews();
        this.contInst = this;
        this.fileName = getIntent().getStringExtra("name_file");
        this.fileLink = getIntent().getStringExtra("link");
        this.description = getIntent().getStringExtra("text");
        this.channelName = getIntent().getStringExtra("channel_name");
        // The service starts here, before onResume registers the receiver, so any broadcast sent
        // in between is not delivered to this screen.
        Intent intent = new Intent(this, DlResumService_Chat.class);
        intent.putExtra("name_file", this.fileName);
        intent.putExtra("link", this.fileLink);
        startService(intent);
    }

    @Override
    public final void onPause() {
        unregisterReceiveraln();
        super.onPause();
    }

    @Override
    public final void onResume() {
        // The receiver is registered only when Global.NetworkConnection reports a connection;
        // without one, this screen gets no progress or destroy messages until a later resume.
        if (Global.NetworkConnection(this.contInst)) {
            registerReceiveraln();
        }
        super.onResume();
    }

    // Reads the cancel status without acting on it
    public static void readCancellStatus(Dialog_Downloading downloading) {
        int status = downloading.cancell_status;
    }

    /**
     * Offers the cancel-and-delete prompt only while the service is running; otherwise the tap
     * does nothing.
     */
    public void stopDownloadDialog() {
        if (isMyServiceRunning(DlResumService_Chat.class)) {
            showdialog();
        }
    }

    private void onCloseClick(View view) {
        close_dialog();
    }

    private void onCancelClick(View view) {
        cancellDialog();
    }

    private void onMinimizeClick(View view) {
        stopDownloadDialog();
    }

    /**
     * Static entry points that pass clicks and internal state to code outside the class, such as
     * the click listeners, while the members themselves stay private.
     */
    public static void handleCloseClick(Dialog_Downloading activity, View view) {
        activity.onCloseClick(view);
    }

    public static void handleCancelClick(Dialog_Downloading activity, View view) {
        activity.onCancelClick(view);
    }

    public static void handleMinimizeClick(Dialog_Downloading activity, View view) {
        activity.onMinimizeClick(view);
    }

    public static Context getContext(Dialog_Downloading downloading) {
        return downloading.contInst;
    }

    public static void setIdFileNow(Dialog_Downloading downloading, String idFileNow) {
        downloading.id_file_now = idFileNow;
    }

    public static boolean isStatusDownloadForPbIndeterminate(Dialog_Downloading downloading) {
        return downloading.status_download_for_pb_indetminate;
    }

    public static void setStatusDownloadForPbIndeterminate(Dialog_Downloading downloading, boolean indeterminate) {
        downloading.status_download_for_pb_indetminate = indeterminate;
    }

    public static void setStatusNow(Dialog_Downloading downloading, int statusNow) {
        downloading.status_now = statusNow;
    }

    public static int getStatusNow(Dialog_Downloading downloading) {
        return downloading.status_now;
    }

    public static void setCancellStatus(Dialog_Downloading downloading, int cancellStatus) {
        downloading.cancell_status = cancellStatus;
    }

    public static boolean isCancelByUser(Dialog_Downloading downloading) {
        return downloading.cancel_by_user;
    }

    public static void prepareReadyButton(Dialog_Downloading downloading) {
        downloading.changereadyButton();
    }

    public static void stopDownloadService(Dialog_Downloading downloading) {
        downloading.cancellService();
    }

    public static void applyStatusDownload(Dialog_Downloading downloading, boolean downloadingNow) {
        downloading.ChangeStatusDownload(downloadingNow);
    }

    public static Dialog_Custom getDialogCustom(Dialog_Downloading downloading) {
        return downloading.Dialog_CustomeInst;
    }
}
