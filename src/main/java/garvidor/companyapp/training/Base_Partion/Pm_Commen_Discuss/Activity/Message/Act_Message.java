/*
 * Shows the private-message inbox as a paged list. onCreate binds the views, builds a
 * MessagePreseter and calls initi_list, which resets paging and requests page 1. The presenter
 * answers through the MessageView callbacks: Response appends each page to listinfo and decides
 * from the page size whether scrolling may fetch more. showWait and removeWait switch between a
 * full-screen loader for page 1 and a small progress indicator for later pages. A 401 reply
 * reaches SetLogOut through UnauthorizedView, which clears the stored session and restarts the app
 * at Splash.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Message;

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

import com.rey.material.widget.ProgressView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_Message extends AppCompatActivity implements MessageView , UnauthorizedView {


    public RelativeLayout noWifiLayout, loadingLayout , retryLayout;
    public RelativeLayout mainLayout;
    public TextView noItemText , titleText;
    public ProgressView loadingProgress;

    public RecyclerView recyclerView;
    public RetrofitApiInterface retrofitApiInterface;


    private List<Obj_Message> listinfo;
    private Adapter_Message adapter;

    private MessagePreseter messagePreseter;
    private Context contInst;
    private ClsSharedPreference sharedPreference;
    private LinearLayoutManager mLayoutManager;
    /**
     * Page number of the latest request. showWait reads it to pick the loader style, so a value of
     * 1 means a fresh load.
     */
    private int current_paging = 1;
    /**
     * Becomes true only after a response filled a whole page. Response reads it before updating
     * it, to tell the first page from later ones.
     */
    private boolean mHaveMoreDataToLoad = false;
    private boolean first_loading = true;
    private String  product_uuid;



    public static void onBackClicked(Act_Message activity, View view) {
        activity.ivback();
    }

    public static void onRetryClicked(Act_Message activity, View view) {
        activity.tvAll_tryconnection(view);
    }

    public static void onTryConnectionClicked(Act_Message activity, View view) {
        activity.tvAll_tryconnection(view);
    }

    /**
     * Static accessors taking the activity instance. The anonymous scroll listener in initi_list
     * reads and writes the activity's paging state, presenter and preferences through them.
     */
    public static int getCurrentPaging(Act_Message activity) {
        return activity.current_paging;
    }

    public static boolean getHaveMoreDataToLoad(Act_Message activity) {
        return activity.mHaveMoreDataToLoad;
    }

    public static MessagePreseter getMessagePreseter(Act_Message activity) {
        return activity.messagePreseter;
    }

    public static ClsSharedPreference getSharedPreference(Act_Message activity) {
        return activity.sharedPreference;
    }

    public static void setCurrentPaging(Act_Message activity, int paging) {
        activity.current_paging = paging;
    }

    /**
     * Wraps the base context with ViewPump so its inflation interceptors apply to every view this
     * activity inflates.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        _bindViews();
        contInst = this;
        sharedPreference=new ClsSharedPreference(this);
        titleText.setText(R.string.pm_inbox);

        ((Global) getApplication()).getGitHubComponent().inject_Message(this);
        messagePreseter = new MessagePreseter(retrofitApiInterface, this,this);
        // create_adapter must come first, because initi_list clears listinfo and hands
        // mLayoutManager to the scroll listener.
        create_adapter();
        initi_list();


    }


    private void _bindViews() {
        mainLayout = findViewById(R.id.rlMain);
        recyclerView =  findViewById(R.id.rvList);
        noWifiLayout =  findViewById(R.id.rlNoWifi);
        loadingLayout =  findViewById(R.id.rlLoading);
        noItemText =  findViewById(R.id.tvNoitem);
        loadingProgress =  findViewById(R.id.pv_loadingbt);
        retryLayout =  findViewById(R.id.rlRetry);
        titleText= findViewById(R.id.tv_title);


        findViewById(R.id.iv_back).setOnClickListener(new MessageClickListener(this, 0));
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(new MessageClickListener(this, 1));
        findViewById(R.id.tvRetry).setOnClickListener(new MessageClickListener(this, 2));


    }


    /**
     * The adapter is only created here. Response attaches it to the RecyclerView when the first
     * page arrives.
     */
    private void create_adapter() {
        adapter = new Adapter_Message(contInst);
        listinfo = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(contInst, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

    }

    @Override
    public void Response(Ser_Message responce) {

        // Appends rather than replaces, so pages accumulate. initi_list clears the list before
        // each page-1 load.
        listinfo.addAll(responce.getData());
        adapter.setData(listinfo);
        if (listinfo.size() == 0) {
            noItemText.setVisibility(View.VISIBLE);
            noItemText.setText(R.string.no_pm);
        } else {
            noItemText.setVisibility(View.GONE);
        }

        // Uses the flag left by the previous response. While it is still false (first page), the
        // adapter is attached; after that, only a refresh is signalled.
        if (!mHaveMoreDataToLoad)
        {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // a full page means the server may have more items
        if (responce.getData().size() == responce.getMeta().getPerPage()) {
            // For example, with a perPage of 10, a page of 10 items sets this true and a page of 7
            // sets it false, so onLoadMore stops requesting.
            mHaveMoreDataToLoad = true;
        } else {
            mHaveMoreDataToLoad = false;
        }

    }

    @Override
    public void onServerFailure(Ser_Message responce) {

        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        // The retry button calls initi_list, which restarts from page 1 and discards the pages
        // already loaded.
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String appErrorMessage) {

        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWait() {

        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        // On the first page the whole list is hidden behind the loading layout. Later pages keep
        // the list visible and show only the small progress view.
        if (current_paging == 1) {
            mainLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);
        } else {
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


    /**
     * Does nothing but show the no-network layout when Global reports no connection. Otherwise it
     * resets the paging state, requests page 1 and installs a fresh endless-scroll listener.
     */
    public void initi_list() {

        if (Global.NetworkConnection(contInst)) {
            current_paging = 1;
            mHaveMoreDataToLoad = false;
            first_loading = true;
            listinfo.clear();
            // Removes the listener left by an earlier call. Without this, each retry would stack
            // another listener and fire duplicate page requests.
            recyclerView.clearOnScrollListeners();

            messagePreseter.GetList(
                    sharedPreference.get_uuid(),
                    sharedPreference.get_api_token(),
                    "",
                    "",
                    "",
                    0,
                    0,
                    "",
                    current_paging,0);

            recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int current_page) {
                    // current_paging is incremented even when nothing is fetched, so showWait uses
                    // the small loader for scroll loads. The page actually requested is the
                    // listener's own current_page.
                    setCurrentPaging(Act_Message.this, getCurrentPaging(Act_Message.this) + 1);
                    if (getHaveMoreDataToLoad(Act_Message.this)) {
                        getMessagePreseter(Act_Message.this).GetList(
                                getSharedPreference(Act_Message.this).get_uuid(),
                                getSharedPreference(Act_Message.this).get_api_token(),
                                "",
                                "",
                                "",
                                0,
                                0,
                                "",
                                current_page,0);
                    }
                }
            });

        } else {

            // Nothing is requested in this case. The try-connection button calls initi_list again.
            noWifiLayout.setVisibility(View.VISIBLE);

        }
    }

    public void ivback() {
        onBackPressed();
    }

    public void tvAll_tryconnection(View view) {
        initi_list();
    }

    /**
     * Reached when the presenter sees a 401 on the list request.
     */
    @Override
    public void SetLogOut() {

        messagePreseter.Logout(
                sharedPreference.get_uuid(),
                sharedPreference.get_api_token(),
                Global.getDeviceId(contInst),
                Global.getMacAddr(),
                0);

        // The local session is cleared and Splash started right after the logout request is sent,
        // without waiting for its result.
        sharedPreference.logoutUser();
        Intent intent = new Intent(Act_Message.this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }




    /**
     * Each of the three logout outcomes clears the session and restarts at Splash in a new cleared
     * task, so the result is the same whether the server call succeeds or fails.
     */
    @Override
    public void Responce_logout(Ser_Status_Change logout) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
        }

    @Override
    public void onServerFailure_logout(Ser_Status_Change responce) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
        }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
        }

    /**
     * The logout wait hooks are left empty, so logout shows no loading state.
     */
    @Override
    public void showWait_logout() {

        }

    @Override
    public void removeWait_logout() {

        }


}
