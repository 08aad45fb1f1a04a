/*
 * Shows one discussion question and its answer, and lets the user like or dislike that question.
 * onCreate binds the views, sizes them from the screen width and asks DiscussSinglePresenter for
 * the detail; the presenter reports back through the DiscussSingleView and UnauthorizedView
 * callbacks below. Response fills the user's question and the answer block and wires their image,
 * video or voice buttons. Vote clicks go through the presenter, and submit_vote or submit_dislike
 * repaint the two counters. The logout paths all clear the stored session and restart the app at
 * Splash.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.DiscussSingle;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Answer;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Play_Voice;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message_Deatil_Disscuss;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Vote;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Acts as the presenter's view: showWait/removeWait pairs toggle progress for the detail load, the
 * like vote and the dislike vote separately, and the onFailure/onServerFailure pairs report
 * network errors and server-side errors for each request.
 */
public class Act_DiscussSingle extends AppCompatActivity implements DiscussSingleView , UnauthorizedView {

    private Context contInst;
    public RetrofitApiInterface retrofitApi;
    private DiscussSinglePresenter presenter;
    private ClsSharedPreference sharedPreference;
    /**
     * Uuid of the question, read from the "message_uuid" extra; it is sent with the detail request
     * and with both vote requests.
     */
    private String messageTitle_uuid;
    private Dialog_Custom Dialog_CustomeInst;
    /**
     * Full URLs (file base URL plus path) built inside click listeners just before a player screen
     * is opened.
     */
    private String token_file,link_voice;
    private List<Obj_Message> listinfo;
    /**
     * Raw file paths from the last Response, without the file base URL; path_file_user is what the
     * user voice button and the stop-player dialog play.
     */
    private String path_file_admin,path_file_user;
    private LinearLayoutManager mLayoutManager;
    /**
     * Colour index from the "img_color" extra, 0 when absent; setsize maps 0, 1 and 2 to blue,
     * green and red strips, and any other value leaves the strip's default background.
     */
    private int img_color;
    /**
     * Uuid of the user who asked the question, assigned only in Response; the vote handlers
     * compare it with the signed-in uuid to block voting on one's own question.
     */
    private String token_user;
    private int like_status;
    private Adapter_Answer adapter_answer;

    public ConstraintLayout playVideoAdminLayout,playVideoUserLayout,playVoiceAdminLayout,playVoiceAdminClickLayout,playVideoAdminClickLayout;
    public TextView playVideoUserText,playVideoAdminText,adminContentText,userContentText,adminNameText,adminDateText,titleText
            ,userNameText,userDateText,likeText,dislikeText;
    public ConstraintLayout playVoiceUserLayout;
    public View colorView;
    public RelativeLayout noWifiLayout,retryLayout,itemLayout,loadingLayout;
    public  ImageView adminImage,userImage;
    public ScrollView mainScroll;
    public AVLoadingIndicatorView likeProgress,dislikeProgress;

    /**
     * Wraps the base context with ViewPump so its inflation interceptors apply to every view this
     * activity inflates.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Must run after setContentView and before setsize or initi_view, since both read the view
     * fields assigned here; layouts kept only as locals are needed just for attaching listeners.
     */
    private void _bindViews() {
        noWifiLayout=findViewById(R.id.rlNoWifi);
        LinearLayout adminAnswerLayout=findViewById(R.id.ll_admin_answer);
        adminImage=findViewById(R.id.iv_admin);
        mainScroll=findViewById(R.id.sv_Main);
        retryLayout=findViewById(R.id.rlRetry);
        itemLayout=findViewById(R.id.rl_item);
        loadingLayout=findViewById(R.id.rlLoading);
        userImage=findViewById(R.id.iv_user_image);
        userNameText=findViewById(R.id.tv_user_name);
        adminNameText=findViewById(R.id.tv_name);
        adminDateText=findViewById(R.id.tv_date);
        adminContentText=findViewById(R.id.tv_content);
        userDateText=findViewById(R.id.tv_date_question_user);
        userContentText=findViewById(R.id.tv_content_question_user);
        playVideoUserLayout=findViewById(R.id.cl_play_video_user);
        playVoiceUserLayout=findViewById(R.id.cl_play_voice_user);
        playVideoUserText=findViewById(R.id.tv_play_video_user);
        playVideoAdminText=findViewById(R.id.tv_play_video_admin);
        playVideoAdminLayout=findViewById(R.id.cl_play_video_admin);
        playVoiceAdminLayout=findViewById(R.id.cl_play_voice_admin);
        playVideoAdminClickLayout=findViewById(R.id.cl_play_video_adminclick);
        playVoiceAdminClickLayout=findViewById(R.id.cl_play_voice_adminclick);
        ConstraintLayout playVoiceUserClickLayout=findViewById(R.id.cl_play_voice_userclick);
        titleText=findViewById(R.id.tv_title);
        colorView=findViewById(R.id.v_color);
        likeProgress=findViewById(R.id.progress_like);
        dislikeProgress=findViewById(R.id.progress_dislike);
        dislikeText=findViewById(R.id.tv_dislike);
        likeText=findViewById(R.id.tv_like);

        // Both retry controls route to the same reload, initi_view, so either one re-runs the
        // detail request.
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(this::onRetryClicked);
        findViewById(R.id.tvRetry).setOnClickListener(this::onTryConnectionClicked);
        // The inner click area of the user voice button goes through the player-service check in
        // cl_play_voice_userclick, while Response later puts a direct listener on the outer layout
        // for type 2 files.
        playVoiceUserClickLayout.setOnClickListener(this::onVoiceUserClicked);
        likeText.setOnClickListener(this::onLikeClicked);
        dislikeText.setOnClickListener(this::onDislikeClicked);
    }

    /**
     * Scans the running services reported by ActivityManager, with no limit on the count, and
     * matches by fully qualified class name; returns false when none matches.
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
     * The order matters: views are bound before use, injection fills retrofitApi before the
     * presenter is built, and the extras are read before setsize and initi_view use them.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss_single);
        _bindViews();
        ((Global) getApplication()).getGitHubComponent().inject_single_question(this);

        contInst=this;
        messageTitle_uuid=getIntent().getStringExtra("message_uuid");
        sharedPreference=new ClsSharedPreference(contInst);
        // Built after the injection call above so it receives the injected retrofitApi; this
        // activity is passed both as the detail view and as the unauthorized handler.
        presenter =new DiscussSinglePresenter(retrofitApi,this,this);

        titleText.setText("نمایش سوال");

        // Defaults to 0 when the extra is missing, which selects the blue strip in setsize.
        img_color=getIntent().getIntExtra("img_color",0);

        setsize();
        initi_view();
    }

    void onBackClicked(View view) {        iv_back();    }
    void onRetryClicked(View view) {       tvAll_tryconnection(view);    }
    void onTryConnectionClicked(View view) {       tvAll_tryconnection(view);    }
    void onVoiceUserClicked(View view) {        cl_play_voice_userclick();    }
    void onLikeClicked(View view) {        OnclickLike();    }
    void onDislikeClicked(View view) {        OnclickDisLike();    }

    /**
     * Asks the user to close the background player first. On OK, if PlayerService is still
     * running, it sends the stop action and then opens the voice dialog for the user's file; if
     * the service has already stopped by then, OK only dismisses. Cancel just dismisses.
     */
    private void showdialog_stop() {
        Dialog_CustomeInst = new Dialog_Custom(contInst, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
                if(isMyServiceRunning(PlayerService.class)){
                    Intent intent = new Intent(contInst, PlayerService.class);
                    // The action string is how PlayerService is told to stop; it must match what
                    // the service checks for.
                    intent.setAction("garvidor.company.training.component.action.stopservicep");
                    startService(intent);

                    Intent i = new Intent(contInst, Dialog_Play_Voice.class);
                    // The voice dialog reads its link from shared preferences, so the link is
                    // stored before the dialog starts.
                    sharedPreference.setLinkVoiceComment(sharedPreference.get_file_url()+path_file_user);
                    Act_DiscussSingle.this.startActivity(i);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
            }
        });
        Dialog_CustomeInst.setMessag("برای پخش صوت ابتدا بایستی به صورت کامل پخش کننده فایل را ببندید ، آیا مایل به بستن پخش کننده فایل میباشید؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setTitle("بستن پخش کننده فایل");
        Dialog_CustomeInst.setCancelText("فعلا نه");
        Dialog_CustomeInst.show();
    }

    /**
     * Sends a dislike vote (-1) for this question. Relies on Response having set token_user, and
     * on the signed-in uuid differing from it; when offline it only shows the no-connection
     * layout.
     */
    public void OnclickDisLike() {
        // Voting on one's own question is refused with a toast and no request is sent.
        if(!token_user.equals(sharedPreference.get_uuid())){
            if(Global.NetworkConnection(contInst)){
                presenter.submit_dislike(sharedPreference.get_api_token(),sharedPreference.get_uuid(),2, messageTitle_uuid,-1,0);
            }else{
                noWifiLayout.setVisibility(View.VISIBLE);
            }
        }else{
            Toast.makeText(contInst,"این امکان برای پرسش خود وجود ندارد.",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as OnclickDisLike, but sends the like value 1 through submit_vote; the presenter's
     * answer arrives in the submit_vote callback.
     */
    public void OnclickLike() {
        if(!token_user.equals(sharedPreference.get_uuid())){
            if(Global.NetworkConnection(contInst)){
                presenter.submit_vote(sharedPreference.get_api_token(),sharedPreference.get_uuid(),2, messageTitle_uuid,1,0);
            }else{
                noWifiLayout.setVisibility(View.VISIBLE);
            }

        }else{
            Toast.makeText(contInst,"این امکان برای پرسش خود وجود ندارد.",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Successful server logout: clears the stored session and restarts at Splash in a fresh task;
     * the failure callbacks below do exactly the same, so the local logout never depends on the
     * server's answer.
     */
    @Override
    public void Responce_logout(Ser_Status_Change status) {
        sharedPreference.logoutUser();
        Intent i = new Intent(contInst, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
        contInst.startActivity(i);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Response(final Ser_Message_Deatil_Disscuss detail) {

        if(detail.getData().getFile().getType()==0 && detail.getData().getFile().getPath()!=null){
            playVideoUserLayout.setVisibility(View.VISIBLE);
            playVoiceUserLayout.setVisibility(View.GONE);
            playVideoUserText.setText("نمایش تصویر");
            playVideoUserLayout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    Intent img = new Intent(contInst , Act_ShowPic_adpter.class);
                    img.putExtra("img_count" , 1);
                    img.putExtra("img_position" , 0);
                    ArrayList<String> l_img = new ArrayList<String>();
                    // The image viewer gets the raw path from the response, while the video and
                    // voice branches prefix the file base URL.
                    l_img.add(detail.getData().getFile().getPath());
                    img.putStringArrayListExtra("img_url" , l_img);
                    contInst.startActivity(img);
                }
            });
        }else if(detail.getData().getFile().getType()==1){
            playVideoUserLayout.setVisibility(View.VISIBLE);
            playVoiceUserLayout.setVisibility(View.GONE);
            playVideoUserLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is built at click time, so it uses the file base URL stored in
                    // preferences at that moment.
                    token_file=sharedPreference.get_file_url()+detail.getData().getFile().getPath();

                    Intent intent = new Intent(contInst,Act_VideoPlayer.class);
                    intent.putExtra("file_name", token_file);
                    intent.putExtra("type","online");
                    startActivity(intent);
                }
            });
        }else if(detail.getData().getFile().getType()==2){
            playVideoUserLayout.setVisibility(View.GONE);
            playVoiceUserLayout.setVisibility(View.VISIBLE);
            playVoiceUserLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    link_voice=sharedPreference.get_file_url()+detail.getData().getFile().getPath();
                    // Stored before starting Dialog_Play_Voice, which takes its link from shared
                    // preferences rather than from the intent.
                    sharedPreference.setLinkVoiceComment(link_voice);

                    Intent i = new Intent(contInst, Dialog_Play_Voice.class);
                    Act_DiscussSingle.this.startActivity(i);
                }
            });
        }else{
            playVideoUserLayout.setVisibility(View.GONE);
            playVoiceUserLayout.setVisibility(View.GONE);
        }

        // Saved here so the vote handlers can tell whether the signed-in user asked this question.
        token_user=detail.getData().getUser().getUuid();

        // The stored vote decides the starting icons: -1 shows a red dislike, 1 a green like, and
        // any other value leaves both neutral.
        if(detail.getData().getVote_status()==-1){
            dislikeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike_red_18dp,0,0,0);
            dislikeText.setTextColor(getResources().getColor(R.color.red_fd5759));
            likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_white,0,0,0);
            likeText.setTextColor(getResources().getColor(R.color.text_secondery));
        }else if(detail.getData().getVote_status()==1){
            likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_green,0,0,0);
            likeText.setTextColor(getResources().getColor(R.color.green_049901));
            dislikeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike,0,0,0);
            dislikeText.setTextColor(getResources().getColor(R.color.text_secondery));
        }else{
            likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_white,0,0,0);
            likeText.setTextColor(getResources().getColor(R.color.text_secondery));
            dislikeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike,0,0,0);
            dislikeText.setTextColor(getResources().getColor(R.color.text_secondery));
        }

        // Concatenating with "" turns the numeric counts into text, so setText takes them as a
        // string rather than a resource id.
        dislikeText.setText(detail.getData().getDisLikes_count()+"");
        likeText.setText(detail.getData().getLikes_count()+"");

        // Kept for cl_play_voice_userclick and showdialog_stop, which play the user's voice file
        // outside this method.
        path_file_user=detail.getData().getFile().getPath();


        // The response can arrive after the user has left, so image loads are skipped once the
        // activity is finishing.
        if (!isFinishing()) {
            //If it isn't finishing
            Glide
                    .with(contInst)
                    .load(sharedPreference.get_file_url()+detail.getData().getUser().getAvatar())
                    .placeholder(R.drawable.ic_user_placeholder)
                    .circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(userImage);
        }
        // Name and family name are joined with one space.
        userNameText.setText(detail.getData().getUser().getName()+" "+detail.getData().getUser().getFamily());
        userDateText.setText(detail.getData().getCreated_at());
        userContentText.setText(detail.getData().getDescription());

        // The answer avatar is loaded before checking whether an answer exists, so it is requested
        // even when the answer block is hidden below.
        if (!isFinishing()) {
            //If it isn't finishing
            Glide
                    .with(contInst)
                    .load(sharedPreference.get_file_url()+detail.getData().getAnswer().getAvatar())
                    .placeholder(R.drawable.ic_user_placeholder)
                    .circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(adminImage);
        }


        // A null answer uuid means no answer yet, and the answer block is hidden; otherwise the
        // answer's text and attachment are shown with the same type rules as the question.
        if(detail.getData().getAnswer().getUuid()!=null){
            path_file_admin=detail.getData().getAnswer().getFile().getPath();

            adminNameText.setText(detail.getData().getAnswer().getFull_name());
            adminDateText.setText(detail.getData().getAnswer().getDate());

            // An empty answer description hides the text view instead of leaving a blank line.
            if(detail.getData().getAnswer().getDescription().equals("")){
                adminContentText.setVisibility(View.GONE);
            }else {
                adminContentText.setVisibility(View.VISIBLE);
                adminContentText.setText(detail.getData().getAnswer().getDescription());
            }

            // Here the listeners go on the inner click layouts of the answer buttons, while
            // visibility is set on their outer layouts.
            if(detail.getData().getAnswer().getFile().getType()==0 && detail.getData().getAnswer().getFile().getPath()!=null){
                playVideoAdminLayout.setVisibility(View.VISIBLE);
                playVoiceAdminLayout.setVisibility(View.GONE);
                playVideoAdminText.setText("نمایش تصویر");

                playVideoAdminClickLayout.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        Intent img = new Intent(contInst , Act_ShowPic_adpter.class);
                        img.putExtra("img_count" , 1);
                        img.putExtra("img_position" , 0);
                        ArrayList<String> l_img = new ArrayList<String>();
                        l_img.add(detail.getData().getAnswer().getFile().getPath());
                        img.putStringArrayListExtra("img_url" , l_img);
                        contInst.startActivity(img);
                    }
                });
            }else if(detail.getData().getAnswer().getFile().getType()==1){
                playVideoAdminLayout.setVisibility(View.VISIBLE);
                playVoiceAdminLayout.setVisibility(View.GONE);

                playVideoAdminClickLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        token_file=sharedPreference.get_file_url()+detail.getData().getAnswer().getFile().getPath();

                        Intent intent = new Intent(contInst,Act_VideoPlayer.class);
                        intent.putExtra("file_name", token_file);
                        intent.putExtra("type","online");
                        startActivity(intent);
                    }
                });

            }else if(detail.getData().getAnswer().getFile().getType()==2){
                playVideoAdminLayout.setVisibility(View.GONE);
                playVoiceAdminLayout.setVisibility(View.VISIBLE);


                playVoiceAdminClickLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        link_voice=sharedPreference.get_file_url()+detail.getData().getAnswer().getFile().getPath();
                        sharedPreference.setLinkVoiceComment(link_voice);

                        Intent i = new Intent(contInst, Dialog_Play_Voice.class);
                        Act_DiscussSingle.this.startActivity(i);
                    }
                });

            }else{
                playVideoAdminLayout.setVisibility(View.GONE);
                playVoiceAdminLayout.setVisibility(View.GONE);
            }
        }else{
            // The answer fields keep their layout text, and path_file_admin keeps any earlier
            // value, when no answer is present.
            itemLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Called when the session is no longer authorized: it fires the server logout, clears the
     * session right away without waiting for the reply, and starts Splash in a new task before
     * finishing this screen.
     */
    @Override
    public void SetLogOut() {

        // The device id and MAC address are sent with the logout request together with the uuid
        // and token, read before the session is cleared below.
        presenter.Logout(sharedPreference.get_uuid(),sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(),0);

        sharedPreference.logoutUser();

        Intent i = new Intent(this, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_FROM_BACKGROUND | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();

    }


    /**
     * Plays the user's voice file through Dialog_Play_Voice when PlayerService is not running;
     * otherwise asks first to stop the background player.
     */
    public  void cl_play_voice_userclick() {

        if(!isMyServiceRunning(PlayerService.class)){
            Intent i = new Intent(contInst, Dialog_Play_Voice.class);
            sharedPreference.setLinkVoiceComment(sharedPreference.get_file_url()+path_file_user);
            startActivity(i);
        }else{
            showdialog_stop();
        }
    }

    /**
     * Loads the question detail when a network is available; otherwise shows the no-connection
     * layout, whose retry control calls this method again.
     */
    public  void initi_view() {
        if(Global.NetworkConnection(contInst)){
            presenter.GetSingleData(sharedPreference.get_api_token(),sharedPreference.get_uuid(), messageTitle_uuid,1,0);
        }else{
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The view argument is unused, which lets the click handlers forward to it directly.
     */
    public  void tvAll_tryconnection( View view) {
        initi_view();
    }

    public  void iv_back() {
        onBackPressed();
    }

    /**
     * Network failure of the detail request: a toast plus the retry layout, since the screen has
     * nothing to show yet.
     */
    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(contInst,R.string.errorserver,Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Vote failures only show a toast; the counters keep their last values because the success
     * callback never ran.
     */
    @Override
    public void onFailureLike(String Error) {
        Toast.makeText(contInst,R.string.errorserver,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_dislike(String Error) {
        Toast.makeText(contInst,R.string.errorserver,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_logout(String Error) {
        sharedPreference.logoutUser();
        Intent i = new Intent(contInst, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
        contInst.startActivity(i);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    /**
     * The server answered the detail request but reported a failure; handled like a network
     * failure so the retry layout appears.
     */
    @Override
    public void onServerFailure(Ser_Message_Deatil_Disscuss body) {
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailureLike(Ser_Vote vote) {
        Toast.makeText(contInst,R.string.error_server_Failure,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_dislike(Ser_Vote vote) {
        Toast.makeText(contInst,R.string.error_server_Failure,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change vote) {

        sharedPreference.logoutUser();
        Intent i = new Intent(contInst, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
        contInst.startActivity(i);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();

    }

    /**
     * Ends the detail load: hides the loader and both error layouts and shows the content.
     * showWait does the reverse, so the two must be called in pairs.
     */
    @Override
    public void removeWait() {
        loadingLayout.setVisibility(View.GONE);
        mainScroll.setVisibility(View.VISIBLE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
    }

    /**
     * INVISIBLE rather than GONE keeps the progress view's space, so the vote row does not shift
     * while it swaps with the counter.
     */
    @Override
    public void removeWaitLike() {
        likeProgress.setVisibility(View.INVISIBLE);
        likeText.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait_dislike() {
        dislikeProgress.setVisibility(View.INVISIBLE);
        dislikeText.setVisibility(View.VISIBLE);
    }

    /**
     * Nothing to hide for logout, since SetLogOut leaves the screen right away.
     */
    @Override
    public void removeWait_logout() {

    }

    @Override
    public void showWait() {
        loadingLayout.setVisibility(View.VISIBLE);
        mainScroll.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the like counter while its request runs; INVISIBLE keeps its place so the progress
     * view sits where the counter was.
     */
    @Override
    public void showWaitLike() {
        likeProgress.setVisibility(View.VISIBLE);
        likeText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showWait_dislike() {
        dislikeProgress.setVisibility(View.VISIBLE);
        dislikeText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showWait_logout() {

    }

    /**
     * Repaints after a dislike request. The server's vote decides: -1 means the dislike counts, so
     * dislike turns red and like goes neutral; any other value only neutralises dislike and leaves
     * the like icon as it was. Both counters always take the server's counts.
     */
    @Override
    public void submit_dislike(Ser_Vote vote) {
        // Set on every successful vote, whatever the returned vote is.
        sharedPreference.setReload(true);
        if(vote.getVote()==-1){
            likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_white,0,0,0);
            likeText.setTextColor(getResources().getColor(R.color.text_secondery));
            dislikeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike_red_18dp,0,0,0);
            dislikeText.setTextColor(getResources().getColor(R.color.red_fd5759));
            dislikeText.setText(vote.getDisLikes_count()+"");
            likeText.setText(vote.getLikes_count()+"");
        }else{
            dislikeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike,0,0,0);
            dislikeText.setTextColor(getResources().getColor(R.color.text_secondery));
            dislikeText.setText(vote.getDisLikes_count()+"");
            likeText.setText(vote.getLikes_count()+"");
        }

    }

    /**
     * Mirror of submit_dislike: a returned vote of 1 turns like green and dislike neutral; any
     * other value only neutralises like and leaves the dislike icon untouched.
     */
    @Override
    public void submit_vote(Ser_Vote vote) {
        sharedPreference.setReload(true);
        if(vote.getVote()==1){
            likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_green,0,0,0);
            likeText.setTextColor(getResources().getColor(R.color.green_049901));
            likeText.setText(vote.getLikes_count()+"");
            dislikeText.setText(vote.getDisLikes_count()+"");
            dislikeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike,0,0,0);
            dislikeText.setTextColor(getResources().getColor(R.color.text_secondery));
        }else{
            likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_white,0,0,0);
            likeText.setTextColor(getResources().getColor(R.color.text_secondery));
            likeText.setText(vote.getLikes_count()+"");
            dislikeText.setText(vote.getDisLikes_count()+"");
        }
    }

    /**
     * Colours the side strip from img_color and sizes views from the screen width using integer
     * division. For example, if getSizeScreen returns 1085, each avatar becomes 135 by 135 and
     * each media button 271 wide.
     */
    public  void setsize(){
        if(img_color==0){
            colorView.setBackgroundResource(R.drawable.shape_right_blue);
        }else if(img_color==1){
            colorView.setBackgroundResource(R.drawable.shape_right_green);
        }else if(img_color==2){
            colorView.setBackgroundResource(R.drawable.shape_right_red);
        }
        // Avatars take one eighth of the screen size in both directions, so they stay square for
        // circleCrop.
        ViewGroup.LayoutParams params1 =userImage.getLayoutParams();
        params1.width = Global.getSizeScreen(contInst)/8;
        params1.height = Global.getSizeScreen(contInst)/8;
        userImage.setLayoutParams(params1);

        ViewGroup.LayoutParams params =adminImage.getLayoutParams();
        params.width = Global.getSizeScreen(contInst)/8;
        params.height = Global.getSizeScreen(contInst)/8;
        adminImage.setLayoutParams(params);

        // Media buttons get only a width of one quarter of the screen; their height keeps the
        // layout's value.
        ViewGroup.LayoutParams params2 =playVideoUserLayout.getLayoutParams();
        params2.width =Global.getSizeScreen(contInst)/4;
        playVideoUserLayout.setLayoutParams(params2);

        ViewGroup.LayoutParams params3 =playVoiceUserLayout.getLayoutParams();
        params3.width =Global.getSizeScreen(contInst)/4;
        playVoiceUserLayout.setLayoutParams(params3);


        ViewGroup.LayoutParams params4 =playVideoAdminLayout.getLayoutParams();
        params4.width =Global.getSizeScreen(contInst)/4;
        playVideoAdminLayout.setLayoutParams(params4);

        ViewGroup.LayoutParams params5 =playVoiceAdminLayout.getLayoutParams();
        params5.width =Global.getSizeScreen(contInst)/4;
        playVoiceAdminLayout.setLayoutParams(params5);


    }

}
