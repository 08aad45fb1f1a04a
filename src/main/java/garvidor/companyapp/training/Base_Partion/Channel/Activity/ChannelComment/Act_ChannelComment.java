/*
 * Shows a paged list of Obj_Message items for the message title whose uuid arrives in the
 * launching intent. MessagePreseter fetches the data and calls back into the MessageView methods
 * here. onCreate binds the views, injects retrofitApi, builds the presenter and calls initi_list,
 * which requests page 1 and adds a scroll listener that asks for later pages while
 * mHaveMoreDataToLoad is true. Response appends each page to listinfo and decides whether another
 * page exists, while showWait, removeWait and the failure callbacks switch between the loading,
 * retry, no-network and main layouts. The logout callbacks clear the stored session and restart at
 * Splash with the task cleared.
 */
package garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelComment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnykov.fab.FloatingActionButton;
import com.rey.material.widget.ProgressView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Channel.Adapter.Adapter_Comment_Channel;
import garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumCreate.Act_Forum_Create;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Message.MessagePreseter;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Message.MessageView;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

@SuppressWarnings("NullableProblems")
public class Act_ChannelComment extends AppCompatActivity implements MessageView, UnauthorizedView {
//properties
    private Dialog_Custom Dialog_CustomeInst;
    private LinearLayoutManager mLayoutManager;
    private Context contInst;
    private Adapter_Comment_Channel adapter;
    private List<Obj_Message> listinfo;
    @Inject
    public RetrofitApiInterface retrofitApi;
    public RecyclerView recyclerView;
    public RelativeLayout noWifiLayout, loadingLayout, retryLayout, mainLayout;
    public ProgressView loadingProgress;
    public TextView noItemText, titleText;
    public FloatingActionButton submitFab;
//---variables ---
    private int current_paging = 1;
    /**
     * mHaveMoreDataToLoad is reset to false by initi_list and recomputed by every Response, so
     * false at the start of Response means this is the first page of the current load.
     */
    private boolean mHaveMoreDataToLoad = false, first_loading = true;
    private String messageTitle_uuid;
    private MessagePreseter messagePreseter;
    private ClsSharedPreference sharedPreference;

//---local methods ---
    private void _bindViews() {
        noWifiLayout = findViewById(R.id.rlNoWifi);
        mainLayout = findViewById(R.id.rlMain);
        recyclerView = findViewById(R.id.rvList);
        loadingLayout = findViewById(R.id.rlLoading);
        loadingProgress = findViewById(R.id.pv_loadingbt);
        noItemText = findViewById(R.id.tvNoitem);
        retryLayout = findViewById(R.id.rlRetry);
        titleText=findViewById(R.id.tv_title);
        submitFab=findViewById(R.id.fabsubmit);
        findViewById(R.id.iv_back).setOnClickListener(v -> Back());
        findViewById(R.id.fabsubmit).setOnClickListener(view -> fabsubmit());
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(v -> tvAll_tryconnection());
        findViewById(R.id.tvRetry).setOnClickListener(v -> tvAll_tryconnection());

    }
    /**
     * listinfo and mLayoutManager are created here and used by initi_list, so this must run first.
     * The adapter is attached later, by Response.
     */
    private void create_adapter() {
        adapter = new Adapter_Comment_Channel(contInst);
        listinfo = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(contInst, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(mLayoutManager);
    }
    /**
     * Resets paging and list state so that a retry starts again from page 1 with an empty list.
     */
    private void initi_list() {
        if (Global.NetworkConnection(contInst)) {
            current_paging = 1;
            mHaveMoreDataToLoad = false;
            first_loading = true;
            listinfo.clear();
            // tvAll_tryconnection calls this method again. Without clearing, each retry would
            // stack another listener, and a single scroll would send duplicate page requests.
            recyclerView.clearOnScrollListeners();
            // The ninth argument is the page number. It is 1 here and current_paging in
            // onLoadMore.
            messagePreseter.GetList(sharedPreference.get_uuid(),
                    sharedPreference.get_api_token(),
                    "", "", messageTitle_uuid,1,0,"", 1,0);
            recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int current_page) {
                    // The counter advances on every load-more callback, before the check. For
                    // example, after a full page 1 the first scroll to the end sets it to 2 and
                    // requests page 2.
                    current_paging = current_paging + 1;
                    if (mHaveMoreDataToLoad) {
                        messagePreseter.GetList(sharedPreference.get_uuid(),
                                sharedPreference.get_api_token(),
                                "", "", messageTitle_uuid,1,0,"", current_paging,0);

                    }
                }
            });
        } else {
            // Only the no-network layout is shown. Its retry text calls initi_list again.
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * On OK the dialog closes and Act_Login opens; on cancel it only closes.
     */
    private void showdialogin() {
        Dialog_CustomeInst = new Dialog_Custom(contInst,
                view -> {
                    Dialog_CustomeInst.dismiss();
                    startActivity(new Intent(contInst, Act_Login.class));
                },
                view -> Dialog_CustomeInst.dismiss());
        Dialog_CustomeInst.setTitle("حساب کاربری");
        Dialog_CustomeInst.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        Dialog_CustomeInst.setOkText("بلی ادامه می دهم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();

    }
//---public property methods---
    public void Back() {
        finish();
    }
    /**
     * Logged-in users go to Act_Forum_Create with this title's uuid and the type "channel". Anyone
     * else gets the login prompt.
     */
    public void fabsubmit() {
        if (sharedPreference.isLoggedIn()) {
            Intent intent = new Intent(this, Act_Forum_Create.class);
            intent.putExtra("messageTitle_uuid", messageTitle_uuid);
            intent.putExtra("type","channel");
            startActivity(intent);
        } else {
            showdialogin();
        }


    }

//---lifecycle---
    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that layout inflation in this activity passes
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        contInst = this;
        _bindViews();
        sharedPreference = new ClsSharedPreference(contInst);
        titleText.setText(R.string.channels_comment);
        submitFab.setVisibility(View.VISIBLE);
        // Used unchanged in every list request and passed on by fabsubmit. A missing extra gives
        // null here.
        messageTitle_uuid = getIntent().getStringExtra("messageTitle_uuid");
        ((Global) getApplication()).getGitHubComponent().inject_channel_comment(this);
        messagePreseter = new MessagePreseter(retrofitApi, this,this);
        create_adapter();
        initi_list();
    }

//---communication methods---
    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        // Page 1 hides the list behind the full loading layout. Later pages keep the list visible
        // and show only the small progress view.
        if (current_paging == 1) {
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
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        // Clears the stored session and starts Splash with NEW_TASK and CLEAR_TASK, so that this
        // activity and the rest of the back stack are dropped.
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    public void tvAll_tryconnection() {
        initi_list();
    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void Response(Ser_Message response) {
        listinfo.addAll(response.getData());
        adapter.setData(listinfo);
        // The empty-state text appears only when the whole accumulated list is empty, not when a
        // later page comes back empty.
        if (listinfo.size() == 0) {
            noItemText.setVisibility(View.VISIBLE);
            noItemText.setText(R.string.no_comment);
        } else {
            noItemText.setVisibility(View.GONE);
        }
        // The adapter is attached on the first page and only notified on later ones.
        if (!mHaveMoreDataToLoad) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Another page is assumed when the page came back full. With perPage 10, ten items set the
        // flag and the next scroll requests the next page, while seven items clear it and stop
        // paging. A final page of exactly ten leads to one more request that returns empty.
        if (response.getData().size() == response.getMeta().getPerPage()) {
            mHaveMoreDataToLoad = true;
        } else {
            mHaveMoreDataToLoad = false;
        }
    }

    @Override
    public void onServerFailure(Ser_Message response) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void SetLogOut() {
        messagePreseter.Logout(sharedPreference.get_uuid(),
                sharedPreference.get_api_token(),
                Global.getDeviceId(contInst), Global.getMacAddr(),0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }
}
