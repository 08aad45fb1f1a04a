/*
 * Loads and shows one hashtag post, identified by the "message_uuid" intent extra. onCreate
 * injects the Retrofit interface and builds a SinglePostHashtagPresenter from it. initiList asks
 * the presenter for the post only when Global reports a network connection; otherwise it reveals
 * the no-wifi layout. The presenter answers through the view callbacks: showWait and removeWait
 * switch the status layouts, Response picks a fragment by the post's file and adds it to the
 * frame, and the failure callbacks show a toast and the retry layout. The logout callbacks clear
 * the stored session and relaunch Splash.
 */
package garvidor.companyapp.training.Base_Partion.Hashtag.Activity.Act_Single_Post_Hashtag;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import javax.inject.Inject;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Hashtag.Fragment.Fragment_SingleTextPostHashtag;
import garvidor.companyapp.training.Base_Partion.Hashtag.Fragment.Fragment_SingleVideoAndImagePostHashtag;
import garvidor.companyapp.training.Base_Partion.Hashtag.Fragment.Fragment_SingleVoicePostHashtag;
import garvidor.companyapp.training.Base_Partion.Hashtag.Model.Ser_Single_Post_Channel;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Play_Voice;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_Single_post_Hashtag extends AppCompatActivity implements SinglePostHashtagView , UnauthorizedView {

    public RelativeLayout noWifiLayout;
    public RelativeLayout loadingLayout;
    public RelativeLayout retryLayout;

    public TextView titleView;

    private FragmentManager fragmentManager ;
    public Act_Single_post_Hashtag activity;

    private int current_paging = 1 ;
    private boolean mHaveMoreDataToLoad = false;
    private boolean first_loading = true;
    private int per_param=10;
    private String message_uuid ;

    private SinglePostHashtagPresenter singlePostHashtagPresenter ;
    public ClsSharedPreference sharedPreference;

    public String mediaType ;
    private Dialog_Custom Dialog_CustomeInst ;
    private boolean isplaying ;
    @Inject  public RetrofitApiInterface retrofitApiInterface;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context routes views inflated by setContentView through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before _bindViews, because findViewById returns null for ids not
        // yet inflated.
        setContentView(R.layout.activity_single_post);
        ((Global) getApplication()).getGitHubComponent().inject_Single_Post_Hashtag(this);
        _bindViews();
        // activity is used as the Context in initiList and the callbacks, so it must be assigned
        // before initiList runs.
        activity=this ;
        sharedPreference=new ClsSharedPreference(this);
        singlePostHashtagPresenter = new SinglePostHashtagPresenter(retrofitApiInterface,this,this);
        // getStringExtra returns null when the extra is absent, and that null is passed to the
        // presenter unchanged.
        message_uuid= getIntent().getStringExtra("message_uuid") ;
        fragmentManager = getSupportFragmentManager() ;
        titleView.setText(getResources().getString(R.string.hashtag_result));


        initiList();
    }

    private void _bindViews() {
        loadingLayout = findViewById(R.id.rlLoading);
        noWifiLayout = findViewById(R.id.rlNoWifi);
        retryLayout = findViewById(R.id.rlRetry);
        // This container id is the target that Response adds the chosen fragment to.
        FrameLayout frameLayout = findViewById(R.id.fl_single_post_hashtag);
        titleView = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(view -> onClickBack(view));
    }

    public void initiList() {

        if (Global.NetworkConnection(activity)) {
           singlePostHashtagPresenter.GetSinglePost(sharedPreference.get_api_token(),sharedPreference.get_uuid(),message_uuid,0);



        } else {

            // Only the no-wifi layout is shown here. No request is queued, so nothing loads until
            // initiList is called again.
            noWifiLayout.setVisibility(View.VISIBLE);

        }

    }

    public void onClickBack(View view){
        finish();
    }

    // Asks to stop the running player before opening the given voice or video file
    private void dialog_stopservice(String type, final String file) {
        // The type is kept in a field because the OK listener reads it only when clicked. It must
        // be non-null, or equals throws; a type other than the three handled strings only pauses
        // the service.
        mediaType = type;
        Dialog_CustomeInst = new Dialog_Custom(activity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_CustomeInst.dismiss();
                // A running PlayerService is sent the pause action before the new player opens, so
                // the two never play at once.
                if (isMyServiceRunning(PlayerService.class)) {
                    Intent intent = new Intent(activity, PlayerService.class);
                    intent.setAction("garvidor.company.training.component.action.pause_channel");
                    activity.startService(intent);
                }
                if (mediaType.equals("voice")) {
                    Intent intent = new Intent(activity, Dialog_Play_Voice.class);
                    intent.putExtra("type_voice", "chat");
                    activity.startActivity(intent);
                } else if (mediaType.equals("video_online")) {
                    Intent intent = new Intent(activity, Act_VideoPlayer.class);
                    // Online videos get the stored file URL prefixed; for example, a file named
                    // "a.mp4" is opened as get_file_url() followed by "a.mp4". Channel videos pass
                    // the file as given, and voice ignores it.
                    intent.putExtra("file_name", sharedPreference.get_file_url() + file);
                    intent.putExtra("type", "online");
                    activity.startActivity(intent);
                } else if (mediaType.equals("video")) {
                    Intent intent = new Intent(activity, Act_VideoPlayer.class);
                    intent.putExtra("file_name", file);
                    intent.putExtra("type", "channel");
                    activity.startActivity(intent);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_CustomeInst.dismiss();
            }
        });
        Dialog_CustomeInst.setTitle("\u062a\u0648\u0642\u0641 \u067e\u062e\u0634");
        Dialog_CustomeInst.setMessag("\u067e\u062e\u0634 \u0641\u0627\u06cc\u0644 \u0635\u0648\u062a\u06cc \u0645\u062a\u0648\u0642\u0641 \u0634\u0648\u062f\u061f");
        Dialog_CustomeInst.setOkText("\u0628\u0644\u06cc");
        Dialog_CustomeInst.setCancelText("\u0646\u0647\u060c\u0627\u062f\u0627\u0645\u0647 \u0628\u062f\u0647");
        Dialog_CustomeInst.show();
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // The check matches on the fully qualified class name. Integer.MAX_VALUE asks for every
        // entry the system returns; on newer Android releases that list holds only this app's own
        // services, which still covers PlayerService.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
    }

    @Override
    public void removeWait() {
        noWifiLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        // appErrorMessage is ignored and a fixed string resource is shown. The retry layout is
        // made visible, but loadingLayout is left as the presenter set it.
        Toast.makeText(activity,  R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void SetLogOut() {
        // The logout arguments are read before logoutUser clears the preferences, so the request
        // carries the current token and uuid. The session is then cleared at once, without waiting
        // for the logout callbacks.
        singlePostHashtagPresenter.Logout(sharedPreference.get_uuid(),sharedPreference.get_api_token(),Global.getDeviceId(activity),Global.getMacAddr(),0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(this, Splash.class);
        // NEW_TASK with CLEAR_TASK makes Splash the root of a fresh task, so back cannot return to
        // this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }

    @Override
    public void Response(Ser_Single_Post_Channel response) {
        Fragment fragment = null ;
        // The fragment is chosen from the post's file: a null path means a text post, types 0 and
        // 1 share the video and image fragment, and type 2 uses the voice fragment. For example, a
        // path with type 1 yields Fragment_SingleVideoAndImagePostHashtag. Any other type returns
        // without adding anything. getData and getFile are assumed non-null.
        if(response.getData().getFile().getPath() == null) {
            fragment = new Fragment_SingleTextPostHashtag();
            ((Fragment_SingleTextPostHashtag) fragment).setMessage(response.getData());
        }
        else  if (response.getData().getFile().getType() == 0) {
            fragment = new Fragment_SingleVideoAndImagePostHashtag();
            ((Fragment_SingleVideoAndImagePostHashtag) fragment).setMessage(response.getData());
        }
        else  if (response.getData().getFile().getType() == 1) {
            fragment = new Fragment_SingleVideoAndImagePostHashtag();
            ((Fragment_SingleVideoAndImagePostHashtag) fragment).setMessage(response.getData());
        }
         else  if (response.getData().getFile().getType() == 2) {
            fragment = new Fragment_SingleVoicePostHashtag();
            ((Fragment_SingleVoicePostHashtag) fragment).setMessage(response.getData());
        }
        else {
            return;
        }

        // add, not replace, is used, so each Response call stacks another fragment in the same
        // container.
        fragmentManager.beginTransaction().add(R.id.fl_single_post_hashtag,fragment).commit();
    }

    /**
     * Logout runs with no progress indicator, so both logout wait callbacks are left empty.
     */
    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
        // The success, failure and server-failure logout callbacks all do the same: clear the
        // session, start Splash in a cleared task, and toast. Unlike SetLogOut, none of them calls
        // finish().
        sharedPreference.logoutUser();
        Intent intent = new Intent(activity, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        Toast.makeText(activity, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(activity, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        Toast.makeText(activity, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure(Ser_Single_Post_Channel response) {
        // The response body is ignored; a fixed server-failure message is shown and the retry
        // layout is made visible.
        Toast.makeText(activity, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(activity, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        Toast.makeText(activity, "خارج شدید", Toast.LENGTH_SHORT).show();
    }
}
