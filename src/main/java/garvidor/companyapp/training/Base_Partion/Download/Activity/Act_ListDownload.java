/*
 * Shows the queue of pending downloads and the live progress of the one that DlResumService is
 * running, and lets the user start, stop or drop entries. onCreate sends a logged-out user to the
 * login screen, asks for storage and wake-lock permissions when Global says they are needed, and
 * starts the service when the database reports queued items and the service is not already
 * running. While the screen is resumed, a local broadcast receiver takes progress and destroy
 * messages from the service and updates the progress box, the start/stop button and the list,
 * which resumListDownload reloads from DbAdapter. Results from another screen and the confirm
 * dialog change row statuses in the database, stop the service, delete files, and then start the
 * service again for the next item. idFileNow holds the file id the service last reported and is
 * cleared whenever that download ends or is stopped.
 */
package garvidor.companyapp.training.Base_Partion.Download.Activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.List;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Download.Adapter.Adapter_List_Download;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Component.BaseActivity;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Data.Par_DlResum;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.DlResumService;

public class Act_ListDownload extends BaseActivity {

    public TextView percentText, sizeText, fileNameText, trainClassText, cancelButtonText, noDataText, noMoreText, completeText, titleText;
    public LinearLayout downloadBox, downloadButtonBox;
    public RecyclerView listRecycler;
    public ProgressBar progressBar;
    public RelativeLayout cancelButton, minimizeButton;
    private Adapter_List_Download adapterDownload;
    private LinearLayoutManager lm_rvlist;
    private DbAdapter dbInst;
    private List<Obj_File> lstDownload;
    private Context contInst;
    /**
     * idFileNow comes from progress broadcasts or activity results and is passed to the service on
     * start; idFile is the "id_file" extra of the launching intent and is used only to delete that
     * row when nothing is started in onCreate.
     */
    private String idFileNow = null, idFile;
    /**
     * statusNow is STATUS_STOP after onCreate. It becomes STATUS_DOWNLOAD on the first progress
     * broadcast and returns to STATUS_STOP on finish or destroy, so the one-time setup in the
     * receiver runs once per download.
     */
    private int statusNow = -1;
    public final int STATUS_DOWNLOAD = 0, STATUS_STOP = 1, STATUS_RESUM = 2, STATUS_FINISH = 3;
    private Dialog_Custom dialogCustom;
    private ClsSharedPreference sharedpref;
    /**
     * Must match the action string registered in registerReceiveraln, or destroy messages are
     * never dispatched to the receiver branch.
     */
    public static final String DESTROYE_DOWNLOAD = "destroy_download";

    /**
     * Set to true only when the user stops the service with the cancel button, so the following
     * destroy broadcast keeps the download box on screen instead of hiding it.
     */
    private boolean cancelByUser = false;
    private final int CANCELL_FULL_END_DOWNLOAD = -1, CANCELL_STOP = 1, CANCELL_STOP_INTERNET = 2, CANCELL_NONE = 0;
    /**
     * Overwritten from the "canceltype" extra of each destroy broadcast, defaulting to
     * CANCELL_NONE when the extra is absent.
     */
    private int cancellStatus = CANCELL_NONE;
    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final int PERMISSION_REQUEST_PARTIAL_WAKE_LOCK = 2;
    private static final int PERMISSION_READ_REQUEST_CODE = 3;
    /**
     * Guards the switch to a determinate, coloured progress bar so it happens only on the first
     * positive progress of a download; it is reset on completion and in startDownload.
     */
    private boolean statusDownloadForPbIndeterminate = false;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its interceptors act on every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_list_download);
        // Views are bound before anything else touches them, including titleText on the next
        // lines.
        _bindViews();
        contInst = this;
        sharedpref = new ClsSharedPreference(contInst);
        titleText.setText("لیست دانلود");
        // The login check runs before dbInst is created. Calling finish inside onCreate makes
        // Android skip onResume, so resumListDownload never runs with a null dbInst.
        if (!sharedpref.isLoggedIn()) {
            Intent I = new Intent(contInst, Act_Login.class);
            startActivity(I);
            finish();
            return;
        }
        dbInst = new DbAdapter(contInst);
        adapterDownload = new Adapter_List_Download(contInst);
        lm_rvlist = new LinearLayoutManager(this);
        // Starting in STATUS_STOP makes the first progress broadcast run the state-change branch
        // in the receiver.
        statusNow = STATUS_STOP;
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.gray_797979), PorterDuff.Mode.SRC_IN);
        listRecycler.setLayoutManager(lm_rvlist);
        listRecycler.setNestedScrollingEnabled(false);
        listRecycler.setFocusable(false);
        Intent I = getIntent();
        // May be null when the launcher passes no "id_file" extra.
        idFile = I.getStringExtra("id_file");


        // The three permissions are requested one by one with separate request codes, which
        // onRequestPermissionsResult uses to choose the toast it shows.
        if (!Global.checkNotNeedPermissionStorage()) {
            if (!checkPermissionWRITE()) {
                requestPermission();
            }
        }

        if (!Global.checkNotNeedPermissionStorage()) {
            if (!checkPermissionWakeLock()) {
                requestPermissionWakeLock();
            }
        }

        if (!Global.checkNotNeedPermissionStorage()) {
            if (!checkPermissionReadEx()) {
                requestPermissionReadEx();
            }
        }
        Toast messageToast;
        if (Global.NetworkConnection(contInst)) {

            dbInst.open();
            // The database is opened only around each query and closed right after, a pattern
            // every method here follows.
            boolean CountList = dbInst.COUNT_ITEM_DOWNLOAD();
            dbInst.close();

            // With queued items and no running service, the service is started without an "idfile"
            // extra, and the method returns before any toast is built.
            if (CountList && !isMyServiceRunning(DlResumService.class)) {
                downloadBox.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
                Intent intent = new Intent(this, DlResumService.class); //Intent to start download service.
                startService(intent);
                return;
            } else {
                // If the service is already running, the receiver will fill in the UI, so nothing
                // else is done. Otherwise the row for idFile is deleted and a toast is prepared.
                if (isMyServiceRunning(DlResumService.class)) return;
                dbInst.open();
                dbInst.DELETE_BYID_File(idFile);
                dbInst.close();
                messageToast = Toast.makeText(contInst, "مجددا برای دانلود تلاش کنید", Toast.LENGTH_SHORT);
            }
        } else {
            messageToast = Toast.makeText(Act_ListDownload.this, "اتصال به اینترنت را بررسی کنید", Toast.LENGTH_SHORT);
        }
        // Reached only from the two branches that assign messageToast, which satisfies Java's
        // definite-assignment rule.
        messageToast.show();

    }

    private void _bindViews() {
        RelativeLayout rlListDownload_main = (RelativeLayout) findViewById(R.id.rlListDownload_main);
        listRecycler = (RecyclerView) findViewById(R.id.rvListDownload_list);
        progressBar = (ProgressBar) findViewById(R.id.pbListDownload_percntage);
        percentText = (TextView) findViewById(R.id.tvListDownload_percenteagepb);
        sizeText = (TextView) findViewById(R.id.tvListDownload_sizepb);
        fileNameText = (TextView) findViewById(R.id.tvListDownload_name);
        trainClassText = (TextView) findViewById(R.id.tvListDownload_clsstrain);
        RelativeLayout rlListDownload_percent = (RelativeLayout) findViewById(R.id.rlListDownload_showPercentage);
        cancelButton = (RelativeLayout) findViewById(R.id.rlListDownload_btncancell);
        minimizeButton = (RelativeLayout) findViewById(R.id.rlListDownload_btnminimize);
        cancelButtonText = (TextView) findViewById(R.id.tvListDownload_btncancell);
        TextView minimizeButtonText = (TextView) findViewById(R.id.tvListDownload_btnminimize);
        noDataText = (TextView) findViewById(R.id.tvListDownload_nodataboxdl);
        noMoreText = (TextView) findViewById(R.id.tvListDownload_nomore);
        downloadBox = (LinearLayout) findViewById(R.id.llListDownload_boxdl);
        downloadButtonBox = (LinearLayout) findViewById(R.id.llListDownload_boxbuttondl);
        completeText = (TextView) findViewById(R.id.tvListDownload_complete);
        titleText = findViewById(R.id.tv_title);

        // The minimize button is wired to stopDownloadDialog, so it opens the cancel-and-dequeue
        // confirmation rather than hiding anything.
        findViewById(R.id.iv_back).setOnClickListener(v -> backClick(v));
        findViewById(R.id.rlListDownload_btncancell).setOnClickListener(v -> cancelDialogClick(v));
        findViewById(R.id.rlListDownload_btnminimize).setOnClickListener(v -> stopDownloadClick(v));
    }

    /**
     * Scans the running services by class name. On newer Android versions getRunningServices
     * reports only the caller's own services, which is enough because DlResumService belongs to
     * this app.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Closes with the same scale transition that onBackPressed uses.
     */
    public void onClickBackMain(View view) {
        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }

    private void backClick(View view){
        onClickBackMain(view);
    }

    /**
     * The confirmation dialog is offered only while the service runs; otherwise the click does
     * nothing.
     */
    public void stopDownloadDialog() {
        if (isMyServiceRunning(DlResumService.class)) {
            showdialog();
        }
    }

    private void cancelDialogClick(View view){
        cancellDialog();
    }

    private void stopDownloadClick(View view){
        stopDownloadDialog();
    }

    /**
     * The cancel button toggles. A running service is stopped and the button switches to its start
     * state. Otherwise a download starts for idFileNow, which may be null.
     */
    public void cancellDialog() {
        if (isMyServiceRunning(DlResumService.class)) {
            cancellService();
            cancelByUser = true;
            ChangeStatusDownload(false);
        } else {
            cancelByUser = false;
            startDownload();
        }
    }

    /**
     * Starts nothing unless Global.checkEnvoirmentHide returns true. Clearing the flag first lets
     * the next positive progress switch the bar back to determinate mode.
     */
    private void startDownload() {
        if (Global.checkEnvoirmentHide(contInst)) {
            statusDownloadForPbIndeterminate = false;
            Intent intent = new Intent(this, DlResumService.class); //Intent to start download service.
            intent.putExtra("idfile", idFileNow);
            startService(intent);
        }
    }

    private void cancellService() {
        stopService(new Intent(this, DlResumService.class)); //Stop download service.
    }

    //register to receive broadcasts from the download service.
    @Override
    public final void onResume() {

        // The receiver is registered only when a network connection exists at resume time; onPause
        // applies the same test before unregistering.
        if (Global.NetworkConnection(contInst)) {
            registerReceiveraln();
        }

        // Passing true attaches the adapter. If the query comes back empty, the activity finishes.
        resumListDownload(true);
        super.onResume();
    }

    private void registerReceiveraln() {
        IntentFilter filter = new IntentFilter();
        // These literals equal MESSAGE_PROGRESS and DESTROYE_DOWNLOAD, which onReceive compares
        // against.
        filter.addAction("message_progress");
        filter.addAction("destroy_download");
        LocalBroadcastManager.getInstance(Act_ListDownload.this).registerReceiver(broadcastReceiver, filter);
    }

    //unregister broadcast listener
    @Override
    public final void onPause() {

        if (Global.NetworkConnection(contInst)) {
            unregisterReceiveraln();
        }
        super.onPause();
    }

    private void unregisterReceiveraln() {
        LocalBroadcastManager.getInstance(Act_ListDownload.this).unregisterReceiver(broadcastReceiver);
    }

    public final static String MESSAGE_PROGRESS = "message_progress";
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only the two registered actions reach this receiver, so getAction is one of them.
            if (intent.getAction().equals(MESSAGE_PROGRESS)) {
                // The first progress message after a stop reloads the list, puts the button into
                // its disabled "preparing" state and shows the download box.
                if (statusNow != STATUS_DOWNLOAD) {
                    statusNow = STATUS_DOWNLOAD;
                    resumListDownload(false);
                    changereadyButton();
                    downloadBox.setVisibility(View.VISIBLE);
                    noDataText.setVisibility(View.GONE);
                }
                Par_DlResum download = intent.getParcelableExtra("download");
                idFileNow = download.getIdfile();
                // For example, progress 0 shows a gray indeterminate bar. The first value above 0,
                // such as 5, enables the button in its stop state, shows the button box and
                // switches to a determinate bar in the primary colour. Later values only move the
                // bar.
                if (download.getProgress() > 0) {
                    if (!statusDownloadForPbIndeterminate) {
                        statusDownloadForPbIndeterminate = true;
                        ChangeStatusDownload(true);
                        downloadButtonBox.setVisibility(View.VISIBLE);
                        progressBar.setIndeterminate(false);
                        progressBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                    }
                } else {
                    progressBar.setIndeterminate(true);
                    progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.gray_9f9f9f), PorterDuff.Mode.SRC_IN);
                }

                progressBar.setProgress(download.getProgress());
                percentText.setText(download.getProgress() + "%");

                // The service's total size is shown as-is, followed by a megabyte unit label.
                sizeText.setText(download.getTotalFileSize() + " مگابایت");
                fileNameText.setText(download.getNamefile());
                trainClassText.setText(download.getTrainclass());

                // At 100 the screen resets to its idle state: idFileNow is cleared, the no-data
                // and complete labels appear, and the list reloads. If the list is now empty,
                // resumListDownload finishes the activity.
                if (download.getProgress() == 100) {
                    resumListDownload(false);
                    statusNow = STATUS_STOP;
                    statusDownloadForPbIndeterminate = false;
                    idFileNow = null;
                    downloadBox.setVisibility(View.INVISIBLE);
                    noDataText.setVisibility(View.VISIBLE);
                    completeText.setVisibility(View.VISIBLE);
                    noMoreText.setVisibility(View.GONE);
                    ChangeStatusDownload(false);
                    changereadyButton();
                }
            } else if (intent.getAction().equals(DESTROYE_DOWNLOAD)) {
                cancellStatus = intent.getIntExtra("canceltype", CANCELL_NONE);
                // When the service stopped for a reason other than the cancel button, the download
                // box and its buttons are hidden. In both cases the list reloads and the status
                // returns to STOP.
                if (!cancelByUser) {
                    downloadBox.setVisibility(View.INVISIBLE);
                    noDataText.setVisibility(View.VISIBLE);
                    downloadButtonBox.setVisibility(View.INVISIBLE);
                }

                resumListDownload(false);
                statusNow = STATUS_STOP;
            }

        }

    };


    /**
     * Loads the download list through SELECT_LISTDOWNLOAD_NOT_STATUS with the arguments 1 and 2. A
     * non-empty result refreshes the recycler; an empty one hides it and finishes the activity, so
     * the screen closes once the queue is empty.
     */
    private void resumListDownload(boolean isFirstTime) {

        dbInst.open();
        lstDownload = dbInst.SELECT_LISTDOWNLOAD_NOT_STATUS(1, 2);
        dbInst.close();
        if (lstDownload.size() > 0) {
            noMoreText.setVisibility(View.GONE);
            completeText.setVisibility(View.GONE);
            listRecycler.setVisibility(View.VISIBLE);
            adapterDownload.setData(lstDownload);
            if (isFirstTime) {
                listRecycler.setAdapter(adapterDownload);
            } else {
                adapterDownload.notifyDataSetChanged();
            }
        } else {
            listRecycler.setVisibility(View.GONE);
            finish();
        }

    }

    private boolean checkPermissionWRITE() {

        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    private boolean checkPermissionWakeLock() {

        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WAKE_LOCK);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissionWakeLock() {

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WAKE_LOCK}, PERMISSION_REQUEST_PARTIAL_WAKE_LOCK);
    }

    private void requestPermissionReadEx() {

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_READ_REQUEST_CODE);
    }

    private boolean checkPermissionReadEx() {

        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles results with request code 1 that carry data. "type_do" selects the action and
        // "id_file" the target row. Every handled case ends by calling startDownload unless the
        // service still reports running, and unknown types return without starting anything.
        if (requestCode == 1 && data != null) {
            String idfile;
            int typefile = data.getIntExtra("type_do", 0);
            idfile = data.getStringExtra("id_file");
            switch (typefile) {
                case 1:
                    // Switching to another file stops the current download and writes status 1 to
                    // its row before idFileNow points at the new file.
                    if (isMyServiceRunning(DlResumService.class)) {
                        cancellService();
                        if (idFileNow != null) {
                            dbInst.open();
                            dbInst.UPDATE_STATUS_DOWNLOAD_BY_ID(idFileNow, 1);
                            dbInst.close();
                        }
                    }
                    idFileNow = idfile;
                    if (isMyServiceRunning(DlResumService.class)) return;
                    break;
                case 2:
                    // Writes the returned "status_file" value, which defaults to 0, to the row.
                    // The download box stays visible only if the service is still running.
                    int status = data.getIntExtra("status_file", 0);
                    dbInst.open();
                    dbInst.UPDATE_STATUS_DOWNLOAD_BY_ID(idfile, status);
                    dbInst.close();
                    idFileNow = null;
                    if (isMyServiceRunning(DlResumService.class)) {
                        downloadBox.setVisibility(View.VISIBLE);
                        noDataText.setVisibility(View.GONE);
                        return;
                    } else {
                        downloadBox.setVisibility(View.INVISIBLE);
                        noDataText.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    cancellService();
                    dbInst.open();
                    // The row is read before it is deleted so that its token and type are still
                    // available to find the downloaded file on disk.
                    Obj_File item = dbInst.SELECT_ITEM_DOWNLOAD(idfile);
                    dbInst.DELETE_BYID_DOWNLOAD(idfile);
                    dbInst.close();
                    resumListDownload(false);
                    // The file name is derived from the row token through Global.namefileEncrtput
                    // and looked up by type. A missing file is ignored.
                    File file = Global.getProviderFindFile(contInst).getFileByType(Global.namefileEncrtput(item.getToken()), item.getType());
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                    idFileNow = null;
                    if (isMyServiceRunning(DlResumService.class)) return;
                    break;
                case 4:
                    cancellService();
                    dbInst.open();
                    Obj_File itemdel = dbInst.SELECT_ITEM_DOWNLOAD(idfile);
                    // Unlike case 3, this case first sets the row status to -1 and then deletes
                    // the row.
                    dbInst.UPDATE_STATUS_DOWNLOAD_BY_ID(idfile, -1);
                    dbInst.DELETE_BYID_DOWNLOAD(idfile);
                    dbInst.close();
                    resumListDownload(false);
                    File filedel = Global.getProviderFindFile(contInst).getFileByType(Global.namefileEncrtput(itemdel.getToken()), itemdel.getType());
                    if (filedel.exists()) {
                        filedel.delete();
                    }
                    idFileNow = null;
                    if (isMyServiceRunning(DlResumService.class)) return;
                    break;
                default:
                    return;
            }
            startDownload();
        }
    }


    /**
     * Confirming dismisses the dialog and calls submitStopDowloadStatis with the current file id;
     * the negative button only dismisses it.
     */
    private void showdialog() {
        dialogCustom = new Dialog_Custom(Act_ListDownload.this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogCustom.dismiss();
                submitStopDowloadStatis(idFileNow);
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogCustom.dismiss();
            }
        });
        dialogCustom.setMessag("آیا مایلید دانلود را لغو و از صف خارج نمایید ؟");
        dialogCustom.setOkText("بلی");
        dialogCustom.setCancelText("بیخیال");
        dialogCustom.setTitle("لغو دانلود");
        dialogCustom.show();
    }

    /**
     * Stops the service and marks the current row with status 1 when an id is known. It then
     * clears idFileNow and restarts the service, without a file id, if the service no longer
     * reports running.
     */
    private void submitStopDowloadStatis(String idfile) {
        cancellService();
        if (idfile != null && !idfile.equals("")) {
            dbInst.open();
            dbInst.UPDATE_STATUS_DOWNLOAD_BY_ID(idfile, 1);
            dbInst.close();
        }
        idFileNow = null;
        if (!isMyServiceRunning(DlResumService.class)) startDownload();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Toast message;
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    message = Toast.makeText(contInst, "دسترسی ثبت شد", Toast.LENGTH_SHORT);
                } else {
                    message = Toast.makeText(contInst, "دسترسی به نوشتن بر روی کارت حافظه برای برنامه نیاز است", Toast.LENGTH_SHORT);
                }
                message.show();
                break;
            case PERMISSION_REQUEST_PARTIAL_WAKE_LOCK:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    message = Toast.makeText(contInst, "دسترسی ثبت شد", Toast.LENGTH_SHORT);
                } else {
                    message = Toast.makeText(contInst, "دسترسی  WAKE_LOCK برای برنامه نیاز است", Toast.LENGTH_SHORT);
                }
                message.show();
                break;
            case PERMISSION_READ_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    message = Toast.makeText(contInst, "دسترسی ثبت شد", Toast.LENGTH_SHORT);
                } else {
                    message = Toast.makeText(contInst, "دسترسی به خواندن محتوا از کارت حافظه برای برنامه نیاز است", Toast.LENGTH_SHORT);
                }
                message.show();
                break;
        }
    }

    /**
     * The "preparing" state lasts from the first progress message until progress rises above 0:
     * the cancel button ignores clicks and minimize is hidden.
     */
    private void changereadyButton() {
        cancelButton.setClickable(false);
        minimizeButton.setVisibility(View.INVISIBLE);
        cancelButtonText.setText("در حال آماده سازی");
    }


    /**
     * True shows the stop label on a gray background with minimize visible. False shows the start
     * label on a green background with minimize hidden. Both leave the button clickable.
     */
    private void ChangeStatusDownload(boolean btnCancelChangeState) {
        cancelButton.setClickable(true);

        if (btnCancelChangeState) {
            cancelButtonText.setText("توقف");
            minimizeButton.setVisibility(View.VISIBLE);
            cancelButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_gray_radiuse));
        } else {
            cancelButtonText.setText("شروع");
            minimizeButton.setVisibility(View.INVISIBLE);
            cancelButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_green_radiuse));
        }
    }

    @Override
    public void onMessageEvent(Object object) {
        super.onMessageEvent(object);
        if (object instanceof EventModel) {
            if (((EventModel) object).getType().equals(EventModel.TYPE_MODEL.finish_Act_ListDownload)) {
                if (isFinishing())
                    return;
                finish();
            }
        }
    }
}
