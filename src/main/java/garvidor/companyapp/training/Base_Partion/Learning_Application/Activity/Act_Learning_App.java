/*
 * Shows a paged list of learning items fetched through All_LearningPresenter, and sends the user
 * back to Splash when the server rejects the session. onCreate binds the views and has the
 * application component inject retrofitApiInterface. It then builds the presenter and adapter, and
 * initi_list requests page 1 and installs an endless-scroll listener that asks for further pages
 * only while the last page came back full. The presenter answers on the main thread through
 * showWait/removeWait, Response, onFailure or onServerFailure. current_paging and
 * mHaveMoreDataToLoad are shared between the scroll listener and those callbacks. A 401 leads to
 * SetLogOut, which clears the stored session and restarts the app at Splash.
 */
package garvidor.companyapp.training.Base_Partion.Learning_Application.Activity;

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

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Ser_Products;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Learning_Application.Adapter.Adapter_Learn_App;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_Learning_App extends AppCompatActivity implements All_LearningView, UnauthorizedView {

    /**
     * Public so Act_Learning_App_MembersInjector can assign it; it stays null until the inject
     * call in onCreate runs.
     */
    public RetrofitApiInterface retrofitApiInterface;

    private Context contInst;
    private Adapter_Learn_App adapter;
    private All_LearningPresenter learning;
    private List<Obj_Data> listinfo;
    private ClsSharedPreference sharedPreference;
    private LinearLayoutManager mLayoutManager;
    /**
     * 1-based number of the last page requested; initi_list resets it to 1, each load-more
     * increments it, and showWait reads it to pick the full-screen loader or the bottom spinner.
     */
    private int current_paging = 1;
    /**
     * True only when the last response filled a whole page; it gates load-more requests and tells
     * Response whether to attach the adapter or just notify it.
     */
    private boolean mHaveMoreDataToLoad = false;
    private boolean first_loading = true;

    public RelativeLayout noWifiLayout;
    public RelativeLayout mainLayout;

    public RecyclerView recyclerView;

    public RelativeLayout loadingLayout;
    public ProgressView loadingProgress;

    public TextView noItemText;
    public RelativeLayout retryLayout;

    public TextView titleText;

    @Override
    public final void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump so layout inflation in this activity passes through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        contInst = this;

        _bindViews();

        sharedPreference = new ClsSharedPreference(contInst);

        titleText.setText(R.string.learning);

        ((Global) getApplication()).getGitHubComponent().inject_learning_app(this);
        // Must come after the inject call above, because the presenter receives the
        // retrofitApiInterface value as it is at this point.
        learning = new All_LearningPresenter(retrofitApiInterface, this, this);

        create_adapter();

        initi_list();

    }

    public void Back() {
        finish();
    }

    void onBackTapped(View view) {
        Back();
    }

    void onTryConnectionTapped(View view) {
        tvAll_tryconnection();
    }

    void onRetryTapped(View view) {
        tvAll_tryconnection();
    }

    private void _bindViews() {
        noWifiLayout = findViewById(R.id.rlNoWifi);
        mainLayout = findViewById(R.id.rlMain);
        recyclerView = findViewById(R.id.rvList);
        loadingLayout = findViewById(R.id.rlLoading);
        loadingProgress = findViewById(R.id.pv_loadingbt);
        noItemText = findViewById(R.id.tvNoitem);
        retryLayout = findViewById(R.id.rlRetry);
        titleText = findViewById(R.id.tv_title);


        findViewById(R.id.iv_back).setOnClickListener(new ActionClickListener(this, 0));
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(new ActionClickListener(this, 1));
        findViewById(R.id.tvRetry).setOnClickListener(new ActionClickListener(this, 2));
    }

    private void create_adapter() {

        adapter = new Adapter_Learn_App(contInst, Global.getSizeScreen(contInst));
        listinfo = new ArrayList<>();

        mLayoutManager = new LinearLayoutManager(contInst, RecyclerView.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(mLayoutManager);

    }

    /**
     * Without a network connection, only the no-wifi layout is shown. With one, it resets the
     * paging state and the accumulated list, then requests page 1 with type 0.
     */
    private void initi_list() {
        if (Global.NetworkConnection(contInst)) {
            current_paging = 1;
            mHaveMoreDataToLoad = false;
            first_loading = true;
            listinfo.clear();
            learning.Get_Education_List(1, 0);
            // Dropping the previous listener keeps a retry from stacking listeners that would each
            // bump current_paging.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int page) {
                    // Increments even when no request is sent. For example, if perPage is 10 and
                    // page 1 returns 10 items, the flag is true, so this makes current_paging 2
                    // and requests page 2. If page 2 returns 4 items, the flag turns false and
                    // later scrolls only raise the counter.
                    current_paging++;
                    if (mHaveMoreDataToLoad)
                        learning.Get_Education_List(current_paging, 0);

                }
            });
        } else
            noWifiLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void Response(Ser_Products list) {

        // Appends the new page to the accumulated list, then hands the whole list to the adapter.
        listinfo.addAll(list.getData());
        adapter.setData(listinfo);

        if (listinfo.size() == 0) {
            noItemText.setVisibility(View.VISIBLE);
            noItemText.setText("آموزشی یافت نشد");
        } else
            noItemText.setVisibility(View.GONE);

        // The flag still holds the previous response's verdict here. It is false for page 1, so
        // the adapter is attached; it is true for later pages, so the attached adapter is only
        // refreshed. It must be read before it is updated below.
        if (!mHaveMoreDataToLoad)
            recyclerView.setAdapter(adapter);
        else
            adapter.notifyDataSetChanged();

        // A page as long as the server's per-page size may have a successor; a shorter page ends
        // paging.
        if (list.getData().size() == list.getMeta().getPerPage())
            mHaveMoreDataToLoad = true;
        else
            mHaveMoreDataToLoad = false;

    }

    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        // Page 1 hides the whole content behind the loading layout, while later pages keep the
        // list visible and show only the small progress view.
        if (current_paging == 1) {
            mainLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.VISIBLE);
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
     * Network or parsing error path: shows a generic toast and the retry layout, whose button
     * reloads from page 1 through tvAll_tryconnection.
     */
    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();

        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(Ser_Products response) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();

        retryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Restarts the list from page 1 instead of re-requesting only the failed page.
     */
    public void tvAll_tryconnection() {
        initi_list();
    }

    /**
     * Called by the presenter on a 401. It sends the logout request and, without waiting for it,
     * clears the session, opens Splash in a fresh task and finishes this activity.
     */
    @Override
    public void SetLogOut() {

        // The uuid and token are read here, before logoutUser below clears them.
        learning.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);

        sharedPreference.logoutUser();
        Intent intent = new Intent(this, Splash.class);
        // NEW_TASK together with CLEAR_TASK removes the existing activities, so Back cannot return
        // to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();

    }

    @Override
    public void Responce_logout(Ser_Status_Change body) {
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

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();

        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);

        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }
}
