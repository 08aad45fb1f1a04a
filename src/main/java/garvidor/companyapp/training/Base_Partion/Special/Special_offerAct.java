/*
 * Shows the special offers in a two-column grid and reacts to presenter callbacks by switching
 * between the loading, list, retry and no-network layouts. onCreate binds the views, gets
 * retrofitInterface injected and builds SpecialPresenter with this activity as both view
 * interfaces. It then requests the offers. Results arrive through the main-thread scheduler after
 * onCreate returns, so the list and adapter prepared in create_adapter exist by then.
 * current_paging and mHaveMoreDataToLoad decide between full-screen and inline loading, and
 * between attaching and refreshing the adapter. Every logout outcome clears stored credentials and
 * restarts at Splash in a cleared task.
 */
package garvidor.companyapp.training.Base_Partion.Special;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Sliders;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Special_offerAct extends AppCompatActivity implements SpecialView, UnauthorizedView {
    /**
     * Public so Special_offerAct_MembersInjector can assign it directly; it must be set before the
     * presenter is constructed.
     */
    public RetrofitApiInterface retrofitInterface;
    private ClsSharedPreference sharedPreference;
    private DbAdapter dbAdapter;
    private List<Obj_Configs> configs;
    private Global.RtlGridLayoutManager mLayoutManager;
    private Adapter_Special adapter;
    private List<Obj_Slider> listinfo;
    private Context context;
    public RecyclerView recyclerView;
    public RelativeLayout noWifiLayout, mainLayout, loadingLayout, retryLayout;
    public TextView noItemText;
    public ProgressView loadingProgress;
    public TextView titleText;
    public SpecialPresenter presenter;


    /**
     * mHaveMoreDataToLoad gates further requests from scrolling and also chooses whether a
     * response attaches the adapter or only refreshes it.
     */
    private boolean mHaveMoreDataToLoad = false, first_loading = true;
    /**
     * Starts at 1; any higher value makes showWait_special_offer keep the list visible and show
     * only the inline progress view.
     */
    private int current_paging = 1;


    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump interceptors act on every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_list);
        // Must run before any view is used; titleText, for one, is null until it is bound here.
        _bindViews();

        titleText.setText(R.string.best_offers);
        context = this;
        sharedPreference = new ClsSharedPreference(context);
        ((Global) getApplication()).getGitHubComponent().inject_Special_Offer(Special_offerAct.this);

        // The injection call just above must come first, because the presenter keeps whatever
        // retrofitInterface holds at construction.
        presenter = new SpecialPresenter(retrofitInterface, this, this);
        presenter.getSpecialOffer();
        // Runs after the request is issued, which works because the response is posted to the main
        // thread and handled only after onCreate returns.
        create_adapter();

    }

    /**
     * Sets up the grid with two vertical columns but does not attach the adapter; the first
     * Responce_special_offer does that.
     */
    private void create_adapter() {
        adapter = new Adapter_Special(this);
        listinfo = new ArrayList<>();
        mLayoutManager = new Global.RtlGridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(mLayoutManager);

    }

    private void _bindViews() {
        recyclerView = findViewById(R.id.rvList);
        noWifiLayout = findViewById(R.id.rlNoWifi);
        mainLayout = findViewById(R.id.rlMain);
        loadingLayout = findViewById(R.id.rlLoading);
        noItemText = findViewById(R.id.tvNoitem);
        loadingProgress = findViewById(R.id.pv_loadingbt);
        retryLayout = findViewById(R.id.rlRetry);
        titleText = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(new SpecialOfferClickListener(this, 0));
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(new SpecialOfferClickListener(this, 1));
        findViewById(R.id.tvRetry).setOnClickListener(new SpecialOfferClickListener(this, 2));
    }


    /**
     * At page 1 the whole screen shows loading. For later pages the list stays visible with the
     * small progress view, so scrolling users keep their items in view.
     */
    @Override
    public void showWait_special_offer() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);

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
    public void removeWait_special_offer() {
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);


    }

    @Override
    public void onFailure_special_offer(String t) {
        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Example: with mHaveMoreDataToLoad false, a response of 6 items leaves listinfo with 6
     * entries and attaches the adapter. An empty response leaves the size at 0 and shows the
     * no_train text instead.
     */
    @Override
    public void Responce_special_offer(Ser_Sliders response) {
        listinfo.addAll(response.getData());
        adapter.setData(listinfo);

        if (listinfo.size() == 0) {
            noItemText.setVisibility(View.VISIBLE);
            noItemText.setText(R.string.no_train);
        } else {
            noItemText.setVisibility(View.GONE);
        }

        if (!mHaveMoreDataToLoad) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onServerFailure_special_offer(Ser_Sliders response) {
        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);

    }

    /**
     * No action for status 401 beyond the wait state the presenter already removed.
     */
    @Override
    public void blockUser() {

    }

    /**
     * No action for status 409 beyond the wait state the presenter already removed.
     */
    @Override
    public void blockDevice() {

    }

    /**
     * All three logout outcomes are handled the same way. Credentials are cleared and Splash
     * starts with NEW_TASK and CLEAR_TASK, so no earlier screen remains in the back stack.
     */
    @Override
    public void Responce_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();

        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWait_logout() {
    }

    @Override
    public void removeWait_logout() {
    }

    @Override
    public void onFailure_logout(String t) {
        sharedPreference.logoutUser();

        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();

        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    /**
     * Fires the logout request with type 0, then starts Splash and finishes at once; navigation
     * does not wait for the request's result.
     */
    @Override
    public void SetLogOut() {
        presenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(context), Global.getMacAddr(), 0);

        Intent intent = new Intent(this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }

    /**
     * With no connection only the no-network layout is shown. Otherwise paging resets to 1 so the
     * wait state is full-screen again, the offers are requested anew, and a load-more listener is
     * added.
     */
    private void initi_list() {
        if (!Global.NetworkConnection(context)) {
            noWifiLayout.setVisibility(View.VISIBLE);
        } else {
            current_paging = 1;
            mHaveMoreDataToLoad = false;
            first_loading = true;
            presenter.getSpecialOffer();
            recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int page) {
                    current_paging = current_paging + 1;
                    if (mHaveMoreDataToLoad) {
                        presenter.getSpecialOffer();
                    }
                }
            });


        }
    }

    /**
     * Retry entry point taking a View; it simply reruns initi_list.
     */
    public void tvAll_tryconnection(View view) {
        initi_list();
    }

    /**
     * Closes this screen and returns to whatever is below it in the back stack.
     */
    public void back() {
        finish();
    }
}
