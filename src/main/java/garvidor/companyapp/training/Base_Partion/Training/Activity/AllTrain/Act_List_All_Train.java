/*
 * Shows a horizontal, paged list of categories and, below it, a vertical, paged list of trains for
 * one selected category, loading both through All_TrainPresenter and receiving results through the
 * All_TrainView callbacks. onCreate binds views, injects apiInterface, and builds the presenter
 * and adapters, then initi_list requests the first category page. Responsecategory passes the
 * first category to retryListTrain, which requests the first train page that Get_List_Files shows.
 * Page counters and more-data flags are shared between the request methods, their scroll listeners
 * and the callbacks. The logout and unauthorized callbacks clear the stored session and restart at
 * Splash on a fresh task.
 */
package garvidor.companyapp.training.Base_Partion.Training.Activity.AllTrain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Obj_Category;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Adapter.Adapter_Category_List_Train;
import garvidor.companyapp.training.Base_Partion.Training.Adapter.Adapter_TrainsProduct_All;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_List_All_Train extends AppCompatActivity implements All_TrainView, UnauthorizedView,
        Adapter_Category_List_Train.onClickListener {
    /**
     * Static, so the train adapter can be reached without this instance; create_adapter replaces
     * it on each onCreate.
     */
    public static Adapter_TrainsProduct_All adapterTrains;
    /**
     * Not assigned in this class; onCreate fills it through the application component's injection
     * before the presenter is built.
     */
    public RetrofitApiInterface apiInterface;
    public RecyclerView categoriesRecycler;
    public TextView noItemCategories;
    public RecyclerView trainsRecycler;
    public TextView noItemTrains;
    public RelativeLayout layoutNoWifi;
    public RelativeLayout layoutLoading;
    public RelativeLayout layoutNoWifiMain;
    public RelativeLayout layoutLoadingMain;
    public LinearLayout layoutMain;
    public View loadingButton;
    public RelativeLayout layoutRetry;
    public RelativeLayout layoutRetryMain;
    public TextView title;
    /**
     * current_paging counts category pages and current_pagingTrains counts train pages; both
     * restart at 1 on a reload and rise by one per endless-scroll load.
     */
    private int current_pagingCategories = 1, current_pagingTrains = 1, current_paging = 1;
    private Context context;
    private LinearLayoutManager mLayoutManager;
    private List<Obj_Category> categories;
    private List<Obj_Data> trains;
    private All_TrainPresenter all_trainPresenter;
    private Global.RtlGridLayoutManager layoutManagerCategories;
    private LinearLayoutManager layoutManagerTrains;
    private Adapter_Category_List_Train adapterCategories;
    private ClsSharedPreference sharedPreference;
    /**
     * mHaveMoreDataToLoad is true when the last train page came back full, so another may exist;
     * categoryClicked marks that trains have been requested for some category.
     */
    private boolean mHaveMoreDataToLoad = false, first_loading = true, categoryClicked = false;
    private boolean mHaveMoreCategories = false;
    /**
     * The trains scroll listener reads this through the outer instance, so later pages follow the
     * category selected most recently.
     */
    private String category_uuid = "";

    public void Back() {
        finish();
    }

    private void _bindViews() {
        layoutNoWifi = findViewById(R.id.rlNoWifi);
        layoutLoading = findViewById(R.id.rlLoading);
        layoutNoWifiMain = findViewById(R.id.rlNoWif_main);
        layoutLoadingMain = findViewById(R.id.rlLoading_main);
        layoutMain = findViewById(R.id.ll_main);
        loadingButton = findViewById(R.id.pv_loadingbt);
        layoutRetry = findViewById(R.id.rlRetry);
        layoutRetryMain = findViewById(R.id.rlRetry_main);
        title = findViewById(R.id.tv_title);

        categoriesRecycler = findViewById(R.id.recycler_categories);
        noItemCategories = findViewById(R.id.tvNoitemCategories);
        trainsRecycler = findViewById(R.id.recycler_Train_Product);
        noItemTrains = findViewById(R.id.tvNoitemTrains);

        findViewById(R.id.iv_back).setOnClickListener(view -> Back());

        // All four retry and reconnect buttons rebuild both lists from the first category page,
        // not just the part that failed.
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(view -> tvAll_tryconnection());
        findViewById(R.id.tvRetry).setOnClickListener(view -> tvAll_tryconnection());

        findViewById(R.id.tvAll_tryconnection_main).setOnClickListener(view -> tvAll_tryconnection());
        findViewById(R.id.tvRetry_main).setOnClickListener(view -> tvAll_tryconnection());
    }

    private void create_adapter() {
        trains = new ArrayList<>();
        categories = new ArrayList<>();
        adapterCategories = new Adapter_Category_List_Train(context);
        adapterCategories.setListener(this);
        adapterTrains = new Adapter_TrainsProduct_All(context, "train");
        // mLayoutManager is the manager the category scroll listener in initi_list watches, so its
        // layout must match the one set on categoriesRecycler.
        mLayoutManager = new Global.RtlGridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false);
        layoutManagerTrains = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);

        categoriesRecycler.setHasFixedSize(true);
        categoriesRecycler.setNestedScrollingEnabled(true);
        categoriesRecycler.setLayoutManager(mLayoutManager);

        trainsRecycler.setHasFixedSize(true);
        trainsRecycler.setNestedScrollingEnabled(true);
        trainsRecycler.setLayoutManager(layoutManagerTrains);
    }

    private void initi_list() {
        // Without a connection nothing is reset or requested; only the full-screen no-wifi panel
        // is shown.
        if (Global.NetworkConnection(context)) {
            // Clearing the lists and resetting the page and flags makes this a full reload, so
            // page 1 is not appended after the rows of an earlier load.
            if (categories.size() > 0) categories.clear();
            if (trains.size() > 0) trains.clear();
            current_paging = 1;
            mHaveMoreDataToLoad = false;
            mHaveMoreCategories = false;
            first_loading = true;
            all_trainPresenter.Get_Listcategory(current_paging, 0);
            // Removing old listeners first stops repeated reloads from stacking listeners that
            // would each request the next page.
            categoriesRecycler.clearOnScrollListeners();
            categoriesRecycler.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int page) {
                    // Responsecategory sets mHaveMoreCategories; while it is false, before the
                    // first reply or after a short page, scrolling requests nothing.
                    if (mHaveMoreCategories) {
                        current_paging += 1;
                        all_trainPresenter.Get_Listcategory(current_paging, 0);
                    }
                }
            });
        } else {
            layoutNoWifiMain.setVisibility(View.VISIBLE);
        }
    }

    private void retryListTrain(String category_uuid) {
        // Trains are cleared even when offline, so the previous category's rows leave the backing
        // list and the no-wifi panel appears instead.
        trains.clear();
        categoryClicked = true;
        this.category_uuid = category_uuid;
        if (Global.NetworkConnection(context)) {
            current_pagingTrains = 1;
            mHaveMoreDataToLoad = false;
            all_trainPresenter.Get_List(sharedPreference.get_api_token(), sharedPreference.get_uuid(), this.category_uuid, 0, current_pagingTrains, 0);

            trainsRecycler.clearOnScrollListeners();
            trainsRecycler.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManagerTrains) {
                @Override
                public void onLoadMore(int page) {
                    if (mHaveMoreDataToLoad) {
                        current_pagingTrains += 1;
                        all_trainPresenter.Get_List(sharedPreference.get_api_token(), sharedPreference.get_uuid(), Act_List_All_Train.this.category_uuid, 0, current_pagingTrains, 0);
                    }
                }
            });
        } else {
            layoutNoWifi.setVisibility(View.VISIBLE);
        }
        // Redraws the category row after every selection, whether or not a request was sent.
        adapterCategories.notifyDataSetChanged();
    }

    @Override
    public void Get_List_Files(Ser_Products_Single response) {
        layoutMain.setVisibility(View.VISIBLE);
        // Each reply is appended, so pages accumulate; retryListTrain clears the list before a new
        // category's first page.
        trains.addAll(response.getData().getList());
        adapterTrains.setData(trains);
        if (categories.size() == 0) noItemCategories.setVisibility(View.VISIBLE);
        if (trains.size() == 0) noItemTrains.setVisibility(View.VISIBLE);
        else noItemTrains.setVisibility(View.GONE);

        // The flag still holds the previous page's result here. After page 1, where it was reset
        // to false, the adapters are attached; later pages only notify. It is updated below from
        // this reply.
        if (!mHaveMoreDataToLoad) {
            if (!categoryClicked)
                categoriesRecycler.setAdapter(adapterCategories);
            trainsRecycler.setAdapter(adapterTrains);
        } else {
            adapterTrains.notifyDataSetChanged();
            adapterCategories.notifyDataSetChanged();
        }

        // A full page means more may follow. With perPage 10, a reply of 10 rows lets scrolling
        // request the next page, while a reply of 7 rows stops paging.
        if (response.getData().getList().size() == response.getData().getMeta().getPerPage()) {
            mHaveMoreDataToLoad = true;
        } else {
            mHaveMoreDataToLoad = false;
        }
    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
        // Whether the server logout succeeds, fails or errors, the three logout callbacks clear
        // the stored session and start Splash with the task cleared, so Back cannot return here.
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Responsecategory(Ser_Category response) {
        layoutMain.setVisibility(View.VISIBLE);
        categories.addAll(response.getData());
        // setData runs only for page 1; later pages are appended to categories and followed by
        // notifyDataSetChanged.
        if (current_paging == 1) adapterCategories.setData(categories, 0);
        // As with trains, this flag comes from the previous page, so the adapter is attached after
        // the first page and only notified after later ones.
        if (!mHaveMoreCategories) {
            categoriesRecycler.setAdapter(adapterCategories);
        } else {
            adapterCategories.notifyDataSetChanged();
        }
        if (response.getData().size() == response.getMeta().getPerPage()) mHaveMoreCategories = true;
        else mHaveMoreCategories = false;
        // Only the first category page auto-selects its first category and loads its trains; an
        // empty first page leaves the train list unrequested.
        if (current_paging == 1 && !response.getData().isEmpty())
            retryListTrain(response.getData().get(0).getUuid());
    }

    @Override
    public void SetLogOut() {
        // The logout request is sent and the activity moves to Splash at once, without waiting for
        // the reply.
        all_trainPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(context), Global.getMacAddr(), 0);
        Intent i = new Intent(this, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(i);
        finish();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context routes views inflated by this activity through ViewPump's
        // inflation interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_category_product);
        context = this;
        _bindViews();
        sharedPreference = new ClsSharedPreference(context);
        title.setText(R.string.trains);

        ((Global) getApplication()).getGitHubComponent().inject_alltrain_list(this);
        // Injection has to come first because the presenter is given apiInterface, and this
        // activity serves as its view and unauthorized handler.
        all_trainPresenter = new All_TrainPresenter(apiInterface, this, this, this);
        // create_adapter must run before initi_list, which uses the lists, the layout managers and
        // the presenter.
        create_adapter();
        initi_list();
    }

    @Override
    public void onFailure(String localizedMessage) {
        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
        // Train-list errors show the inner retry panel, while category errors show the main one.
        layoutRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure_logout(String localizedMessage) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailurecategory(String localizedMessage) {
        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
        layoutRetryMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(String uuid, int pos) {
        // Selecting a category restarts train paging at page 1 for that uuid and replaces the
        // scroll listener.
        retryListTrain(uuid);
    }

    @Override
    public void onServerFailure(Ser_Products_Single response) {
        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        layoutRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailurecategory(Ser_Category response) {
        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        layoutRetryMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait() {
        // Hides both the full-panel loader and the bottom loading indicator, whichever page was
        // loading.
        layoutLoading.setVisibility(View.GONE);
        loadingButton.setVisibility(View.GONE);
        layoutNoWifi.setVisibility(View.GONE);
        layoutRetry.setVisibility(View.GONE);
        layoutMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void removeWaitcategory() {
        layoutLoadingMain.setVisibility(View.GONE);
        layoutNoWifiMain.setVisibility(View.GONE);
        layoutRetryMain.setVisibility(View.GONE);
        layoutMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWait() {
        layoutNoWifi.setVisibility(View.GONE);
        layoutRetry.setVisibility(View.GONE);
        // Page 1 shows the full loading panel; later pages show only the small bottom indicator so
        // the loaded rows stay visible.
        if (current_pagingTrains == 1) {
            layoutLoading.setVisibility(View.VISIBLE);
            loadingButton.setVisibility(View.GONE);
        } else {
            loadingButton.setVisibility(View.VISIBLE);
            layoutLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void showWaitcategory() {
        layoutNoWifiMain.setVisibility(View.GONE);
        layoutRetryMain.setVisibility(View.GONE);
        // The main content is hidden while categories load; removeWaitcategory or Responsecategory
        // makes it visible again.
        layoutMain.setVisibility(View.GONE);
        if (current_pagingTrains == 1) layoutLoadingMain.setVisibility(View.VISIBLE);
        else layoutLoadingMain.setVisibility(View.GONE);
    }

    public void tvAll_tryconnection() {
        initi_list();
    }
}
