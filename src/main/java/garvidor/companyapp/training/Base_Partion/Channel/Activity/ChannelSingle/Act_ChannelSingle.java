/*
 * Shows one channel's posts as a paged, bottom-anchored list and switches between loading, retry,
 * no-network and main layouts as the presenter calls back. onCreate binds the views, injects the
 * Retrofit interface, builds the presenter and may ask for storage and wake-lock permissions. It
 * then runs create_adapter before initi_list, because the list reset uses the items, adapter and
 * layoutManager that create_adapter makes. Each page arrives in Response, which appends posts,
 * decides from the page size whether more pages may exist, and records the channel in the local
 * database. Player events from the event bus update the row whose file path equals the stored
 * voice link, and like/dislike clicks go through the presenter with the clicked row remembered for
 * submit_like_dislike.
 */
package garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelSingle;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.rey.material.widget.ProgressView;
import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Channel.Adapter.Adapter_Single_Channel;
import garvidor.companyapp.training.Base_Partion.Channel.Fragments.Frg_ChannelBio;
import garvidor.companyapp.training.Base_Partion.Channel.Model.PlayerEvent;
import garvidor.companyapp.training.Base_Partion.Channel.Model.Ser_Single_Channel;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Vote;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.BaseActivity;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_ChannelSingle extends BaseActivity implements Single_ChannelView, UnauthorizedView, Adapter_Single_Channel.onClick {

    /**
     * Wraps the base context with ViewPump so view inflation for this screen passes through
     * ViewPump's interceptors.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Assigned by the inject_channel_single call in onCreate and null before it, so the presenter
     * can only be built after injection; it must stay non-private for the injector to write it.
     */
    @Inject
    public RetrofitApiInterface retrofitInterface;
    private Single_ChannelPresenter channelPresenter;
    public RelativeLayout noWifiLayout, mainLayout, loadingLayout, retryLayout;
    public TextView noItemText, titleText,memberCountText;
    /**
     * One-based page number; showWait treats 1 as a first load and shows the full-screen loader,
     * while higher pages get the inline progress view.
     */
    private int
            currentPaging = 1;
    public RecyclerView listRecycler;
    private List<Obj_Message> items;
    public ProgressView loadingProgress;
    public String
            channelUuid;
    private ClsSharedPreference sharedPreference;
    /**
     * Row index of the last like/dislike click, read back when the vote result reaches
     * submit_like_dislike.
     */
    private int position;
    private AVLoadingIndicatorView likeProgress;
    private RelativeLayout likeLayout;
    private Adapter_Single_Channel  adapter;
    private DbAdapter dbAdapter;
    private Context activityContext;
    public ImageView pictureImage;
    public final int
            permissionRequestCode = 1;
    /**
     * Set by Response from the page size. It gates onLoadMore requests and also decides whether
     * Response attaches the adapter or only notifies it.
     */
    private boolean
            hasMoreDataToLoad = false;
    private LinearLayoutManager layoutManager;
    private Frg_ChannelBio bioFragment;
    private FragmentManager fragmentManager;
    private Dialog_Custom dialogCustom;
    private EndlessRecyclerOnScrollListener scrollListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_single);
        activityContext=this;
        _bindViews();
        sharedPreference=new ClsSharedPreference(activityContext);
        fragmentManager= getSupportFragmentManager();
        bioFragment=new Frg_ChannelBio();
        ((Global) getApplication()).getGitHubComponent().inject_channel_single(this);
        channelPresenter = new Single_ChannelPresenter(retrofitInterface, this,this);
        // The "uuid" intent extra names the channel; it is passed unchanged to every Get_List
        // call.
        channelUuid = getIntent().getStringExtra("uuid");
        sharedPreference.setReload(true);
        // Permissions are only checked when checkEnvoirmentHide is true; when
        // checkNotNeedPermissionStorage is true, only WAKE_LOCK is asked for.
        if (Global.checkEnvoirmentHide(activityContext)) {
            final String[] permissions = Global.checkNotNeedPermissionStorage() ?
                    new String[]{
                            Manifest.permission.WAKE_LOCK}
                    :
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WAKE_LOCK};
            // The request does not block; the list starts loading at once, whatever the user
            // answers.
            if (!hasPermissions(activityContext, permissions)) {
                ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
            }
        }
        create_adapter();
        initi_list();
    }

    /**
     * Returns true when context or permissions is null or the array is empty. Otherwise it returns
     * false at the first permission not granted: with WRITE granted and READ denied, it stops at
     * the second entry.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
    private void create_adapter() {
        dbAdapter = new DbAdapter(activityContext);
        adapter = new Adapter_Single_Channel(activityContext);
        items = new ArrayList<>();
        layoutManager = new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false);
        // Reverse layout draws item 0 at the bottom. The endless scroll listener is built on this
        // same layoutManager.
        layoutManager.setReverseLayout(true);
        listRecycler.setHasFixedSize(true);
        listRecycler.setNestedScrollingEnabled(false);
        listRecycler.setLayoutManager(layoutManager);
    }

    /**
     * Reloads from page 1 and is also the handler for both retry buttons. Without a network it
     * only shows the no-network layout and sends no request.
     */
    private void initi_list() {
        if (Global.NetworkConnection(activityContext)) {
            currentPaging = 1;
            hasMoreDataToLoad = false;
            // The list is emptied before the request so that Response appends page 1 to an empty
            // list.
            items.clear();
            adapter.notifyDataSetChanged();
            channelPresenter.Get_List(sharedPreference.get_api_token(),sharedPreference.get_uuid(), channelUuid, currentPaging,0);
            // Removing the old listener keeps repeated retries from stacking listeners that would
            // each advance currentPaging.
            if (scrollListener != null)
                listRecycler.removeOnScrollListener(scrollListener);
            scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
                @Override
                public void onLoadMore(int total) {
                    // The counter moves forward on each callback, but a request is sent only while
                    // the last page came back full.
                    currentPaging = currentPaging + 1;
                    if (hasMoreDataToLoad)
                        channelPresenter.Get_List(sharedPreference.get_api_token(),sharedPreference.get_uuid(), channelUuid, currentPaging,0);

                }
            };
            listRecycler.addOnScrollListener(scrollListener);
        } else {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    private void _bindViews() {
        noWifiLayout = findViewById(R.id.rlNoWifi);
        mainLayout = findViewById(R.id.rlMain);
        listRecycler = findViewById(R.id.rvList);
        loadingLayout = findViewById(R.id.rlLoading);
        loadingProgress = findViewById(R.id.pv_loadingbt);
        noItemText = findViewById(R.id.tvNoitem);
        retryLayout = findViewById(R.id.rlRetry);
        titleText = findViewById(R.id.tv_title);
        memberCountText = findViewById(R.id.tv_count_member);
        pictureImage = findViewById(R.id.iv_channel_picture);
        // The number given to ClickListener picks its switch branch: 0 back, 1 and 2 reload, 3
        // bio; 4 and 5 are the login dialog's buttons.
        findViewById(R.id.iv_back).setOnClickListener(new ClickListener(this,0));
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(new ClickListener(this,1));
        findViewById(R.id.tvRetry).setOnClickListener(new ClickListener(this,2));
        findViewById(R.id.cl_bio_clickable).setOnClickListener(new ClickListener(this,3));
    }

    // Routes a click to the handler selected by id
    private class ClickListener implements View.OnClickListener{
        private int id;
        ClickListener(Act_ChannelSingle context , int id){
            this.id = id;
        }
        @Override
        public void onClick(View view) {
            // Ids outside 0–5 match no case, so the click does nothing.
            switch (id) {
                case 0:
                    onBackClick(view);
                    break;
                case 1:
                    onTryConnectionClick(view);
                    break;
                case 2:
                    onRetryButtonClick(view);
                    break;
                case 3:
                    onBioClick(view);
                    break;
                case 4:
                    onLoginDialogOkClick(view);
                    break;
                case 5:
                    onLoginDialogCancelClick(view);
                    break;
            }
        }
    }
    void onBackClick(View view) {
        Back();

    }

    void onTryConnectionClick(View view) {
        tvAll_tryconnection();
    }

    /**
     * Both reload paths restart from page 1 and discard the posts already loaded.
     */
    void onRetryButtonClick(View view) {
        tvAll_tryconnection();
    }
    void onBioClick(View view) {
        cl_bio_clickable();
    }

    /**
     * dialogCustom is set in showdialogin, and these two handlers are attached only to that
     * dialog's buttons.
     */
    void onLoginDialogOkClick(View view) {
        dialogCustom.dismiss();
        startActivity(new Intent(activityContext,Act_Login.class));
    }
    void onLoginDialogCancelClick(View view) {
        dialogCustom.dismiss();
    }

    public void tvAll_tryconnection() {
        initi_list();
    }

    @Override
    public final void onDestroy() {
        // Releases the shared player provider when this screen is torn down.
        Global.playerProviderRemove();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Redraws the rows on return so that player state changed while the screen was away shows
        // up.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        // The first page hides the list behind the full-screen loader; later pages keep the list
        // visible and show the inline progress view.
        if (currentPaging == 1) {
            mainLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeWait() {
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(activityContext,R.string.errorserver, Toast.LENGTH_SHORT).show();
        // Posts already shown stay in place; the retry button reloads from page 1.
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(Ser_Single_Channel body) {
        Toast.makeText(activityContext,R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void SetLogOut() {
        // The logout request reads uuid and token from preferences, so it must be sent before
        // logoutUser clears them. Splash then starts as a new task with the back stack cleared.
        channelPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(activityContext), Global.getMacAddr(),0);
        sharedPreference.logoutUser();
        Intent intent=new Intent(this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();

    }
    /**
     * Runs on the main thread; only PlayerEvent objects are handled. Rows are matched by comparing
     * their file path with the stored voice-comment link.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        if (event instanceof PlayerEvent) {
            PlayerEvent myEvent = (PlayerEvent) event;
            Log.i("PlayerEvent", "onMessageEvent: " + myEvent.getType());
            // On prepare, each other row with a path is reset to stopped, and the matching row's
            // loading flag follows isPrepareLoading. Execution then falls through to the full
            // refresh at the end.
            if (myEvent.getType().equals("player_prepare")) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getFile().getPath() != null &&
                            !items.get(i).getFile().getPath().equals(sharedPreference.getLinkVoiceComment())) {
                        items.get(i).getFile().setShowIconPause(false);
                        items.get(i).getFile().setLoadingPlayer(false);
                        items.get(i).getFile().setCurrentTime(0);
                    }
                    if (items.get(i).getFile().getPath() != null &&
                            items.get(i).getFile().getPath().equals(sharedPreference.getLinkVoiceComment())) {
                        if (myEvent.isPrepareLoading())
                            items.get(i).getFile().setLoadingPlayer(true);
                        else
                            items.get(i).getFile().setLoadingPlayer(false);
                    }
                }
            } else if (myEvent.getType().equals("player_info")) {
                // Progress updates set the matching row's current time and its formatted total
                // time, refresh only the last player through setDataToLastPlayer, and return
                // early.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getFile().getPath() != null &&
                            items.get(i).getFile().getPath().equals(sharedPreference.getLinkVoiceComment())) {
                        items.get(i).getFile().setCurrentTime((int) myEvent.getCurrentTime());
                        items.get(i).getFile().setTime(Adapter_Single_Channel.convertMillisecondsToTimeFormated(myEvent.getTotalTime()));
                        adapter.setData(items, Global.getSizeScreen(activityContext), titleText.getText().toString());
                        adapter.setDataToLastPlayer();
                    }
                }
                return;
            } else if (myEvent.getType().equals("player_status_icon")) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getFile().getPath() != null &&
                            items.get(i).getFile().getPath().equals(sharedPreference.getLinkVoiceComment())) {
                        // "icon_play" hides the pause icon; any other icon value shows it.
                        if (myEvent.getIcon().equals("icon_play"))
                            items.get(i).getFile().setShowIconPause(false);
                        else
                            items.get(i).getFile().setShowIconPause(true);
                        adapter.setData(items, Global.getSizeScreen(activityContext), titleText.getText().toString());
                        adapter.setDataToLastPlayer();
                    }
                }
                return;
            } else if (myEvent.getType().equals("player_stoped")) {
                // On stop, the matching row is reset to time 0, not loading, with no pause icon,
                // and then the list gets a full refresh.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getFile().getPath() != null &&
                            items.get(i).getFile().getPath().equals(sharedPreference.getLinkVoiceComment())) {
                        items.get(i).getFile().setShowIconPause(false);
                        items.get(i).getFile().setLoadingPlayer(false);
                        items.get(i).getFile().setCurrentTime(0);
                    }
                }
            } else {
                // Unknown event types return without touching the list.
                return;
            }
            // Full data reset and redraw shared by the prepare and stopped branches.
            adapter.setData(items, Global.getSizeScreen(activityContext), titleText.getText().toString());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showWait_like_dislike() {
        // Uses the views captured by the most recent OnclickLikeDislike.
        likeProgress.setVisibility(View.VISIBLE);
        likeLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void removeWait_like_dislike() {
        likeProgress.setVisibility(View.GONE);
        likeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure_like_dislike(String appErrorMessage) {
        Toast.makeText(activityContext,R.string.errorserver,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        sharedPreference.logoutUser();
        Intent intent=new Intent(activityContext, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activityContext.startActivity(intent);
        Toast.makeText(activityContext,"خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Responce_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent intent=new Intent(activityContext, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activityContext.startActivity(intent);
        Toast.makeText(activityContext,"خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent intent=new Intent(activityContext, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activityContext.startActivity(intent);
        Toast.makeText(activityContext,"خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void submit_like_dislike(Ser_Vote ser_vote) {
        // Writes the server's vote and counts into the row remembered at click time, then redraws.
        items.get(position).setVote_status(ser_vote.getVote());
        items.get(position).setLikes_count(ser_vote.getLikes_count());
        items.get(position).setDisLikes_count(ser_vote.getDisLikes_count());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnclickLikeDislike(int position, List<Obj_Message> items, RelativeLayout layoutlike, AVLoadingIndicatorView loading_like_dislike, int like_status) {
        // Stores the adapter's list as items, so later page appends and player updates work on
        // that list.
        this.position = position;
        this.items = items;
        this.likeLayout = layoutlike;
        this.likeProgress = loading_like_dislike;
        if (Global.NetworkConnection(activityContext)) {
            if (sharedPreference.isLoggedIn()) {
                channelPresenter.submit_like(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 2, items.get(position).getUuid(), like_status,0);
            } else {
                // A user who is not logged in gets the login dialog and no vote request is sent.
                showdialogin();
            }
        } else
            Toast.makeText(activityContext, R.string.check_net, Toast.LENGTH_SHORT).show();
    }



    @Override
    public void Response(Ser_Single_Channel body) {
        // Posts are appended to the rows already loaded, which is how pages accumulate.
        memberCountText.setText("تعداد اعضا: "+body.getUserCount()+" نفر");
        items.addAll(body.getPosts());
        adapter.setData(items,  Global.getSizeScreen(activityContext),body.getTitle());
        titleText.setText(body.getTitle());
        bioFragment.setDecription(body.getDescription());
        // The picture URL is the file base URL from preferences joined to the channel file path,
        // loaded circle-cropped with the placeholder shown first.
        Glide.with(activityContext).load  (sharedPreference.get_file_url()+body.getFile().getPath()).placeholder(R.drawable.ic_user_placeholder).apply(RequestOptions.bitmapTransform(new CircleCrop())).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(pictureImage);

        // After the append, the size is zero only when the first page came back empty.
        if (items.size() == 0) {
            noItemText.setVisibility(View.VISIBLE);
            noItemText.setText(R.string.no_item);
        } else
            noItemText.setVisibility(View.GONE);
        // hasMoreDataToLoad still holds the previous page's value here: false for the first page,
        // so the adapter is attached, and true for later pages, so it is only notified.
        if (!hasMoreDataToLoad)
            listRecycler.setAdapter(adapter);
        else
            adapter.notifyDataSetChanged();
        adapter.setListener(this);
        // A full page means more may follow. With perPage 20, a page of 20 sets true and a page of
        // 13 sets false. An exact-size last page leaves it true until the next load comes back
        // short.
        if (body.getPosts().size() == body.getMeta().getPerPage()) {
            hasMoreDataToLoad = true;
        } else {
            hasMoreDataToLoad = false;
        }
        // The database is opened and closed around each response; the channel row is inserted the
        // first time and afterwards updated with the last message time.
        dbAdapter.open();
        if (dbAdapter.getExistedChannel(body.getUuid()))
            dbAdapter.UPDATE_Channel(body.getUuid(),body.getLast_update_message());
        else {
            dbAdapter.INSERT_Channel(body);
        }
        dbAdapter.close();
    }

    @Override
    public void onServerFailure_like_dislike(Ser_Vote body) {
        Toast.makeText(activityContext,R.string.error_server_Failure,Toast.LENGTH_SHORT).show();
    }
    public void Back() {
        // Closes the bio panel if it is showing, otherwise finishes. Unlike onBackPressed, it does
        // not release the player provider.
        if (bioFragment.isVisible())
            fragmentManager.beginTransaction().remove(bioFragment).commit();
        else
            finish();
    }

    public void cl_bio_clickable() {
        // The same fragment instance is reused each time; Response sets its description.
        fragmentManager.beginTransaction().replace(R.id.fl_channel_single,bioFragment).commit();
    }

    @Override
    public void onBackPressed() {
        if (bioFragment.isVisible())
            fragmentManager.beginTransaction().remove(bioFragment).commit();
        else {
            // The player provider is released only when leaving the screen, not when the bio panel
            // is closed.
            Global.playerProviderRemove();
            super.onBackPressed();
        }
    }
    private void showdialogin() {
        // Builds a new dialog on each call and overwrites dialogCustom; ids 4 and 5 route to the
        // OK and cancel handlers.
        dialogCustom = new Dialog_Custom(activityContext, new ClickListener(this,4), new ClickListener(this,5));
        dialogCustom.setTitle("حساب کاربری");
        dialogCustom.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        dialogCustom.setOkText("بلی ادامه می دهم");
        dialogCustom.setCancelText("بیخیال");
        dialogCustom.show();
    }
}
