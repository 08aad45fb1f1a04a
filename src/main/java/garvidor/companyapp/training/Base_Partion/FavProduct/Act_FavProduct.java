/*
 * Shows the user's favourite shop products in a paged list that FavProductPresenter loads and then
 * reports back through the view methods below. initiList restarts at page 1 and installs an
 * endless-scroll listener, which requests the next page only while mHaveMoreDataToLoad is set.
 * Get_favorite_list replaces or extends the list and uses the page size to decide whether another
 * page may exist. showWait and removeWait switch between a full-screen loader for page 1 and a
 * small progress view for later pages. A shared-preference flag makes onResume reload the list,
 * and the logout callbacks clear the session and restart at Splash.
 */
package garvidor.companyapp.training.Base_Partion.FavProduct;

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
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.FavProduct.Adapter.Adapter_ShopProduct;
import garvidor.companyapp.training.Base_Partion.FavProduct.models.Ser_Favorite_Product;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

// The shop products the user marked as favourite.
public class Act_FavProduct extends AppCompatActivity implements FavProductView, UnauthorizedView {
    private Context contInst;
    public RelativeLayout noWifiLayout;
    public RelativeLayout retryLayout;
    public RelativeLayout mainLayout;
    public RelativeLayout loadingLayout;
    public ProgressView loadingButtonProgress;
    public TextView noItemText;
    public TextView titleText;
    public RecyclerView recyclerView;
    @Inject
    public RetrofitApiInterface retrofitApiInterface;

    private Adapter_ShopProduct adapter;
    private FavProductPresenter favProductPresenter;
    private ClsSharedPreference sharedPreference;
    private LinearLayoutManager mLayoutManager;
    private List<Obj_Data> listinfo;
    /**
     * Page number of the last request. Page 1 means a fresh load that replaces the list and
     * attaches the adapter; higher pages append to it.
     */
    private int current_paging = 1;
    /**
     * Set only when the last page came back full, so onLoadMore may ask for exactly one more page.
     */
    private boolean mHaveMoreDataToLoad = false;

    @Override
    public final void attachBaseContext(Context c) {
        // Wrapping the base context lets ViewPump take part in view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(c));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        _bindViews();
        contInst = this;
        ((Global) getApplication()).getGitHubComponent().inject_favorite_list(this);
        sharedPreference = new ClsSharedPreference(contInst);
        favProductPresenter = new FavProductPresenter(retrofitApiInterface, this, this);
        // Clearing the flag here keeps the first onResume from reloading the list that initiList
        // is about to load anyway.
        sharedPreference.setfav_product(false);
        create_adapter();
        titleText.setText(R.string.shop_favorites_products);
        initiList();
    }

    private void _bindViews() {
        noWifiLayout = findViewById(R.id.rlNoWifi);
        retryLayout = findViewById(R.id.rlRetry);
        loadingLayout = findViewById(R.id.rlLoading);
        mainLayout = findViewById(R.id.rlMain);
        loadingButtonProgress = findViewById(R.id.pv_loadingbt);
        noItemText = findViewById(R.id.tvNoitem);
        titleText = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.rvList);

        findViewById(R.id.tvAll_tryconnection).setOnClickListener(view -> initiList());
        findViewById(R.id.tvRetry).setOnClickListener(view -> initiList());
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
    }

    private void create_adapter() {
        // The adapter is attached to the RecyclerView only when page 1 arrives in
        // Get_favorite_list, so the list stays empty until then.
        adapter = new Adapter_ShopProduct(contInst);
        listinfo = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(contInst, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // a product page changed a favourite
        if (sharedPreference.getfav_product()) {
            // The flag is reset before reloading, so one change causes one reload.
            sharedPreference.setfav_product(false);
            initiList();
        }
    }

    @Override
    protected void onDestroy() {
        favProductPresenter.onDestroy();
        super.onDestroy();
    }

    public void initiList() {
        if (Global.NetworkConnection(contInst)) {
            // A retry or reload always starts over. Paging is off until the first response shows a
            // full page.
            current_paging = 1;
            mHaveMoreDataToLoad = false;
            favProductPresenter.Get_favorite_list(sharedPreference.get_api_token(), sharedPreference.get_uuid(), current_paging, 0);
            // Old listeners are removed so that each reload leaves exactly one endless-scroll
            // listener.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int current_page) {
                    // The listener's own page argument is ignored. current_paging advances only
                    // after a full page, so a short last page stops further requests.
                    if (mHaveMoreDataToLoad) {
                        current_paging++;
                        favProductPresenter.Get_favorite_list(sharedPreference.get_api_token(), sharedPreference.get_uuid(), current_paging, 0);
                    }
                }
            });
        } else {
            // Offline, the only change is the no-connection layout; its retry button calls
            // initiList again.
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void Get_favorite_list(Ser_Favorite_Product response) {
        // Only page 1 clears the list, so after a reload the old items are dropped before the new
        // ones are added.
        if (current_paging == 1) {
            listinfo.clear();
        }
        listinfo.addAll(response.getData());
        adapter.setData(listinfo);

        noItemText.setText(R.string.shop_no_fav_product);
        noItemText.setVisibility(listinfo.isEmpty() ? View.VISIBLE : View.GONE);

        // Page 1 installs the adapter freshly, while later pages only notify it so the rows
        // already shown stay in place.
        if (current_paging == 1) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Example: with a per-page value of 10, a page of 10 items allows another request and a
        // page of 7 ends paging. A response without meta also ends it.
        mHaveMoreDataToLoad = response.getMeta() != null && response.getData().size() == response.getMeta().getPerPage();
    }

    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        // Later pages keep the list visible and show only the small progress view under it.
        if (current_paging == 1) {
            mainLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingButtonProgress.setVisibility(View.GONE);
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            loadingButtonProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void removeWait() {
        loadingLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        loadingButtonProgress.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        // Retry calls initiList, which reloads from page 1 rather than the failed page.
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(Ser_Favorite_Product response) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
        goSplash();
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        goSplash();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        goSplash();
    }

    /**
     * Clears the stored session and starts Splash as the root of a new task, which drops this
     * activity's task.
     */
    private void goSplash() {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void SetLogOut() {
        // The logout request is sent, and then the session is cleared and the screen left at once
        // without waiting for the reply; the _logout callbacks repeat the clear and the Splash
        // start if a reply comes.
        favProductPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(Act_FavProduct.this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }
}
