/*
 * Loads one inbox message by the uuid in the "messageTitle_uuid" extra. It shows the message's
 * title, date and rich text and, when a file is attached, an icon and label chosen by the file's
 * type. onCreate binds the views, injects retrofitApiInterface and builds SupportSinglePresenter.
 * initi_view asks the presenter for the message, and the presenter answers through showWait,
 * removeWait, Response or the failure callbacks, which switch between the loading, no-network,
 * retry and content layouts. Tapping play opens the file by type, and voice first requires any
 * running PlayerService to be stopped. The logout callbacks clear the session and restart at
 * Splash.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.MessageSingle;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Single.SupportSinglePresenter;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Play_Voice;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message_Detail;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;
import garvidor.companyapp.training.Srtuctures.TView;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

// One message of the inbox (Act_Message): its title, date, text and attached file
public class Act_Message_Single extends AppCompatActivity implements TView<Ser_Message_Detail>, UnauthorizedView {

    /**
     * Nothing in this class assigns this field; it must be filled by the component call in
     * onCreate before the presenter is built, or the presenter receives null.
     */
    public RetrofitApiInterface retrofitApiInterface;

    public TextView titleText, messageTitleText, dateText, fileTypeText, playText;
    public RichText contentText;
    public ImageView fileIcon;
    public ConstraintLayout fileLayout;
    public ScrollView mainScroll;
    public RelativeLayout loadingLayout, noWifiLayout, retryLayout;

    private Context contInst;
    private ClsSharedPreference sharedPreference;
    private SupportSinglePresenter presenter;
    private Dialog_Custom Dialog_CustomeInst;
    private String messageTitle_uuid;
    private Obj_File file;

    /**
     * Wraps the base context with ViewPump so views inflated by this activity pass through the
     * library's interceptors.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_single);
        _bindViews();
        contInst = this;
        sharedPreference = new ClsSharedPreference(contInst);
        ((Global) getApplication()).getGitHubComponent().inject_message_single(this);
        // Built after the component call so retrofitApiInterface is already set.
        presenter = new SupportSinglePresenter(retrofitApiInterface, this, this);
        // If the extra is missing the uuid is null and is passed on to the request as is.
        messageTitle_uuid = getIntent().getStringExtra("messageTitle_uuid");
        titleText.setText(R.string.pm_inbox);
        initi_view();
    }

    private void _bindViews() {
        titleText = findViewById(R.id.tv_title);
        messageTitleText = findViewById(R.id.tv_title_message);
        dateText = findViewById(R.id.tv_date);
        contentText = findViewById(R.id.tvText);
        fileLayout = findViewById(R.id.cl_file);
        fileIcon = findViewById(R.id.ivIcon);
        fileTypeText = findViewById(R.id.tvTypeFile);
        playText = findViewById(R.id.tvPlay);
        mainScroll = findViewById(R.id.sv_Main);
        loadingLayout = findViewById(R.id.rlLoading);
        noWifiLayout = findViewById(R.id.rlNoWifi);
        retryLayout = findViewById(R.id.rlRetry);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        // The no-network and retry buttons both rerun the same request.
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(view -> initi_view());
        findViewById(R.id.tvRetry).setOnClickListener(view -> initi_view());
        playText.setOnClickListener(view -> openFile());
    }

    public void initi_view() {
        // Without a connection no request is made and only the no-network layout appears.
        if (Global.NetworkConnection(contInst))
            presenter.GetSingleData(sharedPreference.get_api_token(), sharedPreference.get_uuid(), messageTitle_uuid, 1, 0);
        else
            noWifiLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void Response(Ser_Message_Detail body) {
        Obj_Message message = body.getData();
        messageTitleText.setText(message.getTitle());
        // Falls back to created_at when date is null, so a message with no date still shows its
        // creation time.
        dateText.setText(message.getDate() != null ? message.getDate() : message.getCreated_at());
        // A trailing line break is appended before the text is rendered as rich text.
        contentText.setRichText(message.getDescription() + "<br/>", contInst);

        // Kept in a field because openFile reads it later, when play is tapped.
        file = message.getFile();
        /* file type: 0 image, 1 video, 2 voice, 3 text */
        if (file == null || file.getPath() == null || file.getPath().equals("")) {
            // A missing file, or a null or empty path, hides the file row and skips the type
            // switch.
            fileLayout.setVisibility(View.GONE);
            return;
        }
        fileLayout.setVisibility(View.VISIBLE);
        // Types 0, 1 and 2 each get their own icon and label; any other value, 3 included, falls
        // to the text-file branch.
        switch (file.getType()) {
            case 0:
                fileIcon.setImageResource(R.drawable.ic_photo);
                fileTypeText.setText("فایل تصویری");
                break;
            case 1:
                fileIcon.setImageResource(R.drawable.ic_cinema);
                fileTypeText.setText("فایل ویدئویی");
                break;
            case 2:
                fileIcon.setImageResource(R.drawable.ic_voice_file);
                fileTypeText.setText("فایل صوتی");
                break;
            default:
                fileIcon.setImageResource(R.drawable.ic_pdf_white_18dp);
                fileTypeText.setText("فایل متنی");
                break;
        }
    }

    /**
     * Opens the attachment using the same type codes as Response. Only the image branch passes the
     * path as stored; the video, voice and other branches prefix it with the file base URL from
     * shared preferences.
     */
    private void openFile() {
        if (file == null)
            return;
        switch (file.getType()) {
            case 0: {
                // The image viewer gets a one-item list with count 1 and start position 0.
                Intent intent = new Intent(contInst, Act_ShowPic_adpter.class);
                intent.putExtra("img_count", 1);
                intent.putExtra("img_position", 0);
                ArrayList<String> link = new ArrayList<>();
                link.add(file.getPath());
                intent.putStringArrayListExtra("img_url", link);
                startActivity(intent);
                break;
            }
            case 1: {
                Intent intent = new Intent(contInst, Act_VideoPlayer.class);
                intent.putExtra("file_name", sharedPreference.get_file_url() + file.getPath());
                intent.putExtra("type", "online");
                startActivity(intent);
                break;
            }
            case 2:
                // Voice plays at once only when PlayerService is not running; otherwise the user
                // is first asked to stop it.
                if (!isMyServiceRunning(PlayerService.class))
                    playVoice();
                else
                    showdialog_stop();
                break;
            default:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sharedPreference.get_file_url() + file.getPath())));
                break;
        }
    }

    /**
     * Stores the full voice link in shared preferences before opening Dialog_Play_Voice; no extra
     * is put on the intent.
     */
    private void playVoice() {
        sharedPreference.setLinkVoiceComment(sharedPreference.get_file_url() + file.getPath());
        startActivity(new Intent(contInst, Dialog_Play_Voice.class));
    }

    /**
     * Scans the running services and matches them by fully qualified class name, returning true on
     * the first match and false when none matches.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName()))
                return true;
        }
        return false;
    }

    private void showdialog_stop() {
        // The confirm button dismisses the dialog. Only if PlayerService is still running does it
        // send the stop action through startService and start the voice; if the service has
        // already ended, nothing plays. The cancel button only dismisses.
        Dialog_CustomeInst = new Dialog_Custom(contInst, v -> {
            Dialog_CustomeInst.dismiss();
            if (isMyServiceRunning(PlayerService.class)) {
                Intent intent = new Intent(contInst, PlayerService.class);
                intent.setAction("garvidor.company.training.component.action.stopservicep");
                startService(intent);
                playVoice();
            }
        }, v -> Dialog_CustomeInst.dismiss());
        Dialog_CustomeInst.setMessag("برای پخش صوت ابتدا بایستی به صورت کامل پخش کننده فایل را ببندید ، آیا مایل به بستن پخش کننده فایل میباشید؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setTitle("بستن پخش کننده فایل");
        Dialog_CustomeInst.setCancelText("فعلا نه");
        Dialog_CustomeInst.show();
    }

    /**
     * Both failure paths show a toast and the retry layout, whose button reruns initi_view.
     */
    @Override
    public void onServerFailure(Ser_Message_Detail body) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides every other state and shows only the loading layout while the request runs.
     */
    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        mainScroll.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reveals the content scroll and hides all the state layouts.
     */
    @Override
    public void removeWait() {
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        mainScroll.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the logout request, then clears the local session and opens Splash on a new, cleared
     * task without waiting for the reply.
     */
    @Override
    public void SetLogOut() {
        presenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }

    @Override
    public void showWait_logout() {
    }

    @Override
    public void removeWait_logout() {
    }

    /**
     * Each logout outcome, whether success or either failure, ends the same way: the session is
     * cleared, Splash starts on a new cleared task and a toast is shown.
     */
    @Override
    public void Responce_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_logout(String str) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }
}
