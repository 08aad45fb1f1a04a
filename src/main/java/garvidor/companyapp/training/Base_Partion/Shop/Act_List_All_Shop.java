/*
 * Shows the products of the store or category named by the "category_uuid" extra, with its
 * sub-categories in a horizontal strip above a paged product list. initi_list requests the
 * sub-categories with the first product page through Get_Listcategory, answered in
 * Responsecategory; a tap on a sub-category goes through retryListProducts and Get_List to replace
 * the products with that sub-category's first page. shown_category_uuid, current_pagingProducts,
 * mHaveMoreDataToLoad and the products list describe the list on screen and are shared by the
 * scroll listener, showProducts and the retry buttons. Whole-page requests use the *_main layouts,
 * product requests the plain ones.
 */
package garvidor.companyapp.training.Base_Partion.Shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Obj_Category;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Adapter.Adapter_Category_List_Train;
import garvidor.companyapp.training.Base_Partion.Training.Adapter.Adapter_TrainsProduct_All;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_AllTrainsProducts_Model;
import garvidor.companyapp.training.Component.BaseActivity;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

// All products of a store or category (extra category_uuid): its sub-categories on top, its products below;
// a sub-category shows its own products.
public class Act_List_All_Shop extends BaseActivity implements All_ShopView, UnauthorizedView,
        Adapter_Category_List_Train.onClickListener {

    @Inject
    public RetrofitApiInterface apiInterface;

    public RecyclerView categoriesRecycler;
    public TextView noItemCategories;
    public RecyclerView productsRecycler;
    public TextView noItemProducts;
    public RelativeLayout layoutNoWifi;
    public RelativeLayout layoutLoading;
    public RelativeLayout layoutNoWifiMain;
    public RelativeLayout layoutLoadingMain;
    public LinearLayout layoutMain;
    public View loadingButton;
    public RelativeLayout layoutRetry;
    public RelativeLayout layoutRetryMain;
    public TextView title;

    private Context context;
    private ClsSharedPreference sharedPreference;
    private All_ShopPresenter presenter;
    private Adapter_Category_List_Train adapterCategories;
    private Adapter_TrainsProduct_All adapterProducts;
    private LinearLayoutManager layoutManagerProducts;
    private List<Obj_Category> categories;
    private List<Obj_Data> products;
    /**
     * 1-based number of the product page last requested for shown_category_uuid; reset to 1 for
     * every new list.
     */
    private int current_pagingProducts = 1;
    /**
     * True only after a page came back full, which is what lets the scroll listener ask for the
     * next page.
     */
    private boolean mHaveMoreDataToLoad = false;
    /**
     * The root category from the extra, "" when the extra is absent; it is set only in onCreate.
     */
    private String category_uuid = "";
    /**
     * The category whose products are on screen: the root after initi_list, or the last tapped
     * sub-category.
     */
    private String shown_category_uuid = "";

    // Entry points used by ShopListClickListener
    public static void onBackClick(Act_List_All_Shop shop, View view) {
        shop.finish();
    }

    /**
     * Both product retry buttons reload the first page of the category on screen, not the root.
     */
    public static void onTryConnectionClick1(Act_List_All_Shop shop, View view) {
        shop.retryListProducts(shop.shown_category_uuid);
    }

    public static void onTryConnectionClick2(Act_List_All_Shop shop, View view) {
        shop.retryListProducts(shop.shown_category_uuid);
    }

    /**
     * Both page-level retry buttons reload the whole page from the root.
     */
    public static void onTryConnectionClick3(Act_List_All_Shop shop, View view) {
        shop.initi_list();
    }

    public static void onTryConnectionClick4(Act_List_All_Shop shop, View view) {
        shop.initi_list();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_all_shop);
        context = this;
        _bindViews();
        sharedPreference = new ClsSharedPreference(context);
        title.setText(R.string.shop_list_title);
        String extra = getIntent().getStringExtra("category_uuid");
        // getStringExtra returns null without the extra, so "" is used instead.
        category_uuid = extra == null ? "" : extra;
        shown_category_uuid = category_uuid;

        ((Global) getApplication()).getGitHubComponent().inject_allshop_list(this);
        // The presenter is built after injection, because it receives apiInterface.
        presenter = new All_ShopPresenter(apiInterface, this, this);
        // The lists and adapters must exist before initi_list clears them.
        create_adapter();
        initi_list();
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
        productsRecycler = findViewById(R.id.recycler_Train_Product);
        noItemProducts = findViewById(R.id.tvNoitemTrains);

        findViewById(R.id.iv_back).setOnClickListener(new ShopListClickListener(this, 0));
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(new ShopListClickListener(this, 1));
        findViewById(R.id.tvRetry).setOnClickListener(new ShopListClickListener(this, 2));
        findViewById(R.id.tvAll_tryconnection_main).setOnClickListener(new ShopListClickListener(this, 3));
        findViewById(R.id.tvRetry_main).setOnClickListener(new ShopListClickListener(this, 4));
    }

    private void create_adapter() {
        products = new ArrayList<>();
        categories = new ArrayList<>();
        adapterCategories = new Adapter_Category_List_Train(context);
        adapterCategories.setListener(this);
        adapterProducts = new Adapter_TrainsProduct_All(context, "shop");
        // Kept in a field because every endless-scroll listener is built on it.
        layoutManagerProducts = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);

        categoriesRecycler.setHasFixedSize(true);
        categoriesRecycler.setNestedScrollingEnabled(true);
        // A horizontal grid with span count 1 lays the sub-categories out in a single row.
        categoriesRecycler.setLayoutManager(new Global.RtlGridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false));

        productsRecycler.setHasFixedSize(true);
        productsRecycler.setNestedScrollingEnabled(true);
        productsRecycler.setLayoutManager(layoutManagerProducts);
    }

    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        // An EventModel of type finish_Act_List_All_Shop closes this screen; the isFinishing check
        // keeps it from finishing twice.
        if (event instanceof EventModel && ((EventModel) event).getType().equals(EventModel.TYPE_MODEL.finish_Act_List_All_Shop) && !isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    // the store or category itself: its sub-categories and its first page of products
    private void initi_list() {
        // All list state returns to the root's first page before the request, so a reload after a
        // sub-category was shown starts over. Offline, nothing is requested and only the
        // page-level no-connection layout appears.
        if (Global.NetworkConnection(context)) {
            categories.clear();
            products.clear();
            current_pagingProducts = 1;
            mHaveMoreDataToLoad = false;
            shown_category_uuid = category_uuid;
            presenter.Get_Listcategory(sharedPreference.get_api_token(), sharedPreference.get_uuid(), category_uuid, current_pagingProducts, 0);
            listenForMoreProducts();
        } else {
            layoutNoWifiMain.setVisibility(View.VISIBLE);
        }
    }

    // the products of one sub-category
    private void retryListProducts(String uuid) {
        // The uuid is stored even when offline, so the product retry buttons later ask for this
        // same sub-category.
        shown_category_uuid = uuid;
        if (Global.NetworkConnection(context)) {
            products.clear();
            // The old category's products are cleared and redrawn at once, so they do not stay on
            // screen while the new page loads.
            adapterProducts.notifyDataSetChanged();
            current_pagingProducts = 1;
            mHaveMoreDataToLoad = false;
            presenter.Get_List(sharedPreference.get_api_token(), sharedPreference.get_uuid(), shown_category_uuid, current_pagingProducts, 0);
            listenForMoreProducts();
        } else {
            layoutNoWifi.setVisibility(View.VISIBLE);
        }
        adapterCategories.notifyDataSetChanged();
    }

    private void listenForMoreProducts() {
        // Old listeners are removed first; otherwise every new list would add another listener and
        // one scroll past the end would request the same page more than once.
        productsRecycler.clearOnScrollListeners();
        productsRecycler.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManagerProducts) {
            @Override
            public void onLoadMore(int page) {
                // Runs only when the last page was full, and the page number is raised before the
                // request. Example: with 10 per page, page 1 returns 10 items so page 2 is asked
                // for; if page 2 returns 4, loading stops.
                if (mHaveMoreDataToLoad) {
                    current_pagingProducts += 1;
                    presenter.Get_List(sharedPreference.get_api_token(), sharedPreference.get_uuid(), shown_category_uuid, current_pagingProducts, 0);
                }
            }
        });
    }

    private void showProducts(Ser_AllTrainsProducts_Model response) {
        // A missing data array counts as an empty page.
        List<Obj_Data> page = response.getData() == null ? new ArrayList<>() : response.getData();
        products.addAll(page);
        adapterProducts.setData(products);
        // The first page attaches the adapter; later pages only refresh the adapter already
        // attached.
        if (current_pagingProducts == 1) {
            productsRecycler.setAdapter(adapterProducts);
        } else {
            adapterProducts.notifyDataSetChanged();
        }
        // The empty text follows the whole list, not the last page, so a short final page does not
        // bring it up.
        noItemProducts.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
        // More pages are expected only when meta is present and this page holds exactly per-page
        // items. Example: per page 20 and 20 items gives true, 7 items gives false, and a missing
        // meta gives false.
        mHaveMoreDataToLoad = response.getMeta() != null && page.size() == response.getMeta().getPerPage();
    }

    @Override
    public void Responsecategory(Ser_AllTrainsProducts_Model response) {
        layoutMain.setVisibility(View.VISIBLE);
        if (response.getParents() != null) {
            // The response's parents are the sub-categories; they are appended to the list
            // initi_list has just cleared.
            categories.addAll(response.getParents());
        }
        adapterCategories.setData(categories, -1);
        categoriesRecycler.setAdapter(adapterCategories);
        // The strip is hidden when there are no sub-categories, and the categories' no-items text
        // is hidden here in both cases.
        categoriesRecycler.setVisibility(categories.isEmpty() ? View.GONE : View.VISIBLE);
        noItemCategories.setVisibility(View.GONE);
        showProducts(response);
    }

    @Override
    public void Get_List_Files(Ser_AllTrainsProducts_Model response) {
        layoutMain.setVisibility(View.VISIBLE);
        showProducts(response);
    }

    @Override
    public void onItemClick(String uuid, int pos) {
        retryListProducts(uuid);
    }

    @Override
    public void showWait() {
        layoutNoWifi.setVisibility(View.GONE);
        layoutRetry.setVisibility(View.GONE);
        // The first page covers the list with the loading layout; later pages show only the small
        // loading view, so the loaded products stay visible.
        if (current_pagingProducts == 1) {
            layoutLoading.setVisibility(View.VISIBLE);
            loadingButton.setVisibility(View.GONE);
        } else {
            loadingButton.setVisibility(View.VISIBLE);
            layoutLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeWait() {
        layoutLoading.setVisibility(View.GONE);
        loadingButton.setVisibility(View.GONE);
        layoutNoWifi.setVisibility(View.GONE);
        layoutRetry.setVisibility(View.GONE);
        // Ending a product request brings the main layout back.
        layoutMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
        // The retry layout's button reloads the first page of shown_category_uuid.
        layoutRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(Ser_AllTrainsProducts_Model response) {
        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        layoutRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWaitcategory() {
        layoutNoWifiMain.setVisibility(View.GONE);
        layoutRetryMain.setVisibility(View.GONE);
        // The whole content is hidden while the root page loads.
        layoutMain.setVisibility(View.GONE);
        layoutLoadingMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWaitcategory() {
        layoutLoadingMain.setVisibility(View.GONE);
        layoutNoWifiMain.setVisibility(View.GONE);
        layoutRetryMain.setVisibility(View.GONE);
        layoutMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailurecategory(String appErrorMessage) {
        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
        // The page-level retry reloads from the root through initi_list.
        layoutRetryMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailurecategory(Ser_AllTrainsProducts_Model response) {
        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        layoutRetryMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void SetLogOut() {
        // Called through UnauthorizedView: the server is told to log out, the local session is
        // cleared, and Splash opens in a new cleared task, so back cannot return here.
        presenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(context), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent i = new Intent(this, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(i);
        finish();
    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
        // Whatever the logout request returns, success, failure or server error, the session is
        // cleared and Splash is opened.
        goSplash();
    }

    @Override
    public void onFailure_logout(String localizedMessage) {
        goSplash();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        goSplash();
    }

    private void goSplash() {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }
}
