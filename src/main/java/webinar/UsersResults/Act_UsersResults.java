/*
 * Shows a paged two-column grid of user results for one product and drives its loading, empty,
 * retry and no-network screens. onCreate binds the views, injects the Retrofit interface, builds
 * UsersResultsPresenter, reads the product_uuid and fromIntent extras, then calls create_adapter
 * and initi_list in that order. initi_list resets paging and requests page 1, and an
 * endless-scroll listener asks for later pages only while the previous page came back full. The
 * presenter reports through the UserResultsView and UnauthorizedView callbacks here: Response
 * appends each page to listinfo, and a 401 leads to SetLogOut, which logs out and restarts at
 * Splash.
 */
package webinar.UsersResults;

import CustomView.RtlGridLayoutManager;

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

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Ser_Products;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class  Act_UsersResults extends AppCompatActivity implements UserResultsView, UnauthorizedView {

    //list
    private List<Obj_Configs> configs;
    public RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    private Adapter_UsersResults adapter;
    private List<Obj_Data> listinfo;
    /**
     * Page number last requested. showWait treats the value 1 as the first load (full-screen
     * loading) and anything higher as a later page (small progress indicator under a visible
     * list).
     */
    private int current_paging = 1;
    /**
     * True when the last page held exactly perPage items. It gates the scroll listener's requests
     * and, in Response, chooses between attaching the adapter and only notifying it.
     */
    private boolean mHaveMoreDataToLoad = false;
    public TextView titleText;
    public RelativeLayout loadingLayout;
    public ProgressView loadingProgress;
    public RelativeLayout retryLayout;
    public RelativeLayout noWifiLayout;
    public RelativeLayout mainLayout;
    public TextView noItemText;
    private boolean first_loading = true;
    private UsersResultsPresenter usersResultsPresenter;
    private Context context;
    private ClsSharedPreference sharedPreference;
    /**
     * Assigned directly by Act_UsersResults_MembersInjector during the inject call in onCreate,
     * which must happen before the presenter is built because the presenter keeps this reference
     * from its constructor.
     */
    @Inject
    public RetrofitApiInterface retrofitApiInterface;
    private String product_uuid;
    /**
     * The value "webinar" makes the presenter use the webinar endpoint. onCreate turns a missing
     * extra into "" because the presenter calls equals on it.
     */
    private String fromIntent;

    public void back() {
        finish();
    }

    /**
     * Restarts the list from page 1 exactly as the first load does, including the network check.
     */
    public void tvAll_tryconnection(View view) {
        initi_list();
    }

    /**
     * The adapter is not attached here; Response attaches it for the first page. This must run
     * before initi_list, which clears listinfo and hands mLayoutManager to the scroll listener.
     * The grid has two columns and scrolls vertically.
     */
    private void create_adapter() {
        adapter = new Adapter_UsersResults(context,1);
        listinfo = new ArrayList<>();
        mLayoutManager = new RtlGridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(mLayoutManager);
    }
    private void initi_list() {
        // Without a network only the no-wifi layout is shown; no request is sent and any existing
        // scroll listener stays in place.
        if(Global.NetworkConnection(context)) {
            // Resetting these makes showWait show the full-screen loader and makes Response call
            // setAdapter, because mHaveMoreDataToLoad is false when page 1 arrives.
            current_paging = 1;
            mHaveMoreDataToLoad = false;
            first_loading = true;
            listinfo.clear();
            usersResultsPresenter.getUsersResutls(sharedPreference.get_api_token(), sharedPreference.get_uuid(), fromIntent , product_uuid, 1, 0);
            // Clearing first keeps repeated retries from stacking listeners that would each
            // request the next page.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int current_page) {
                    // The counter rises on every callback before the check. For example, after
                    // page 1 came back full, the first callback requests page 2.
                    current_paging += 1;
                    if (mHaveMoreDataToLoad) {
                        usersResultsPresenter.getUsersResutls(sharedPreference.get_api_token(), sharedPreference.get_uuid(), fromIntent, product_uuid, current_paging, 0);
                    }
                }
            });
        }else{
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
        // The presenter has already called removeWait, so the retry layout appears over the
        // visible main layout.
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(Ser_Products response) {
        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        // With current_paging at 1, the whole list is hidden behind the loading layout; later
        // pages keep the list visible and show only the small progress view.
        if(current_paging == 1){
            mainLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);
        }else{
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
    public void SetLogOut() {
        // The logout request is sent, but this method does not wait for it. The logout callbacks
        // below clear the stored session and open Splash when the result arrives.
        usersResultsPresenter.Logout(sharedPreference.get_uuid(),sharedPreference.get_api_token(), Global.getDeviceId(context),Global.getMacAddr(),0);
        Intent userIntent = new Intent(this, Splash.class);
        userIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(userIntent);
        finish();
    }
    @Override
    public void onFailure_logout(String appErrorMessage) {
        // All three logout outcomes do the same work: clear the stored session, open Splash in a
        // cleared task and show a short toast.
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context,"\u062e\u0627\u0631\u062c \u0634\u062f\u06cc\u062f", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context,"\u062e\u0627\u0631\u062c \u0634\u062f\u06cc\u062f", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void showWait_logout() {
    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context,"\u062e\u0627\u0631\u062c \u0634\u062f\u06cc\u062f", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void removeWait_logout() {
    }

    @Override
    public void Response(Ser_Products response) {
        // Pages accumulate in listinfo, and the adapter gets the whole list each time. A size of 0
        // after the append can only follow an empty first page.
        listinfo.addAll(response.getData());
        adapter.setData(listinfo);
        if (listinfo.size() == 0) {
            noItemText.setVisibility(View.VISIBLE);
            noItemText.setText(R.string.no_result);
        } else {
            noItemText.setVisibility(View.GONE);
        }
        // This still holds the previous page's value. It is false for page 1, so the adapter is
        // attached; it is true for later pages, so the adapter is only notified. It is updated
        // just below.
        if (!mHaveMoreDataToLoad)
            recyclerView.setAdapter(adapter);
        else
            adapter.notifyDataSetChanged();

        // With perPage 10, a page of 10 items allows the next request, and a page of 7 stops
        // further requests. When the total is an exact multiple of 10, one extra request returns
        // an empty page.
        if (response.getData().size() == response.getMeta().getPerPage())
            mHaveMoreDataToLoad = true;
        else
            mHaveMoreDataToLoad =false;
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump interceptors act on every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        _bindViews();

        context = this;
        sharedPreference = new ClsSharedPreference(this);
        ((Global) getApplication()).getGitHubComponent().inject_resultsUsers_list(this);
        usersResultsPresenter = new UsersResultsPresenter(retrofitApiInterface,this,this);

        titleText.setText(R.string.resultUsers);

        // product_uuid is passed on unchanged, even when the extra is missing and the value is
        // null.
        product_uuid = getIntent().getStringExtra("product_uuid");
        fromIntent = getIntent().getStringExtra("fromIntent");
        if(fromIntent == null) fromIntent ="";

        create_adapter();
        initi_list();
    }

    /**
     * Must run after setContentView. The click listeners get the indexes 0, 1 and 2 for the back
     * button, the try-connection text and the retry text.
     */
    private void _bindViews() {
        recyclerView = findViewById(R.id.rvList);

        noWifiLayout = findViewById(R.id.rlNoWifi);
        mainLayout = findViewById(R.id.rlMain);
        loadingLayout = findViewById(R.id.rlLoading);
        noItemText = findViewById(R.id.tvNoitem);
        loadingProgress = findViewById(R.id.pv_loadingbt);
        retryLayout = findViewById(R.id.rlRetry);
        titleText = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(new UsersResultsClickListener(this,0));
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(new UsersResultsClickListener(this,1));
        findViewById(R.id.tvRetry).setOnClickListener(new UsersResultsClickListener(this,2));
    }
}
