/*
 * Shows a paged list of training courses for the product whose uuid arrives in the "product_uuid"
 * intent extra. onCreate binds the views, lets the application's Dagger component fill
 * retrofitApi, builds a Frg_Type_FilePresenter with that API and this activity as its callback
 * target, then calls initi_List to request page 1. The presenter reports back through the view
 * callbacks. showWait and removeWait switch between a full-screen loader and a small progress
 * indicator. Get_List_Files appends each page and decides whether more pages exist, and an endless
 * scroll listener asks for the next page while that flag is set. The logout callbacks clear the
 * stored session and restart at Splash.
 */
package garvidor.companyapp.training.Base_Partion.Category_SIngle;

import android.annotation.SuppressLint;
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
import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Course.Fragment.Type_File.Frg_Type_FilePresenter;
import garvidor.companyapp.training.Base_Partion.Course.Fragment.Type_File.Frg_Type_FileView;
import garvidor.companyapp.training.Base_Partion.Course.Model.Ser_all_file;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Adapter.Adapter_TrainsProduct_All;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_Category_Single extends AppCompatActivity implements Frg_Type_FileView, UnauthorizedView {

    public TextView titleText;
    public RelativeLayout noWifiLayout;
    public TextView noItemText;
    public ProgressView loadingProgress;
    public RelativeLayout mainLayout;
    public RelativeLayout loadingLayout;
    public RelativeLayout retryLayout;
    public RetrofitApiInterface retrofitApi;
    public RecyclerView recyclerView;
    /**
     * Holds every page loaded so far. It is cleared only by initi_List, and the whole list is
     * handed to the adapter after each page.
     */
    private List<Obj_Data> list_info;

    private Adapter_TrainsProduct_All adapter;

    private Context contInst;

    private Frg_Type_FilePresenter listFilesPresenter;
    /**
     * One-based page number. showWait treats the value 1 as a first load and hides the list behind
     * the full-screen loader.
     */
    private int current_paging = 1;
    private LinearLayoutManager mLayoutManager;
    private String product_uuid;

    /**
     * Set only when the last page came back full. It gates onLoadMore requests and also chooses
     * between setAdapter and notifyDataSetChanged in Get_List_Files.
     */
    private boolean mHaveMoreDataToLoad = false;
    private boolean first_loading = true;
    private ClsSharedPreference sharedPreference;

    // Entry points used by ButtonClickListener
    public static void onBackClicked(Act_Category_Single single, View view) {
        single.backClick(view);
    }

    public static void onTryConnectionClicked(Act_Category_Single single, View view) {
        single.tryConnectionClick(view);
    }

    public static void onRetryClicked(Act_Category_Single single, View view) {
        single.retryClick(view);
    }

    /**
     * Must run after setContentView, since each findViewById looks in the inflated layout. Each
     * clickable view gets a ButtonClickListener holding this activity and a distinct index.
     */
    private void _bindViews() {
        noWifiLayout = (RelativeLayout) this.findViewById(R.id.rlNoWifi);
        mainLayout = (RelativeLayout) this.findViewById(R.id.rlMain);
        recyclerView = (RecyclerView) this.findViewById(R.id.rvList);
        loadingLayout = (RelativeLayout) this.findViewById(R.id.rlLoading);
        loadingProgress = (ProgressView) this.findViewById(R.id.pv_loadingbt);

        noItemText = (TextView) this.findViewById(R.id.tvNoitem);
        retryLayout = (RelativeLayout) this.findViewById(R.id.rlRetry);
        titleText = (TextView) this.findViewById(R.id.tv_title);

        this.findViewById(R.id.iv_back).setOnClickListener(new ButtonClickListener(this, 0));
        this.findViewById(R.id.tvAll_tryconnection).setOnClickListener(new ButtonClickListener(this, 1));
        this.findViewById(R.id.tvRetry).setOnClickListener(new ButtonClickListener(this, 2));
    }

    @SuppressLint("WrongConstant")
    private void create_adapter() {
        // The adapter is only created here. It is attached to the RecyclerView later, when
        // Get_List_Files handles the first page.
        adapter = new Adapter_TrainsProduct_All(contInst, "train");
        list_info = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(contInst, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context so that view inflation for this activity goes through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Resets paging to page 1 and requests it; onCreate and both retry buttons call this. When
     * offline it only shows the no-wifi layout and sends nothing. Any exception is printed and
     * swallowed.
     */
    public void initi_List() {

        try {
            if (Global.NetworkConnection(contInst)) {
                current_paging = 1;
                list_info.clear();
                mHaveMoreDataToLoad = false;
                listFilesPresenter.Get_List(
                        sharedPreference.get_api_token(),
                        sharedPreference.get_uuid(),
                        product_uuid,
                        0,
                        current_paging,
                        0
                );

                // Clearing first stops each retry from stacking another scroll listener, which
                // would fire a duplicate page request on every scroll.
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                    @Override
                    public void onLoadMore(int current_page) {
                        // The counter is incremented before the flag check, so it advances on
                        // every onLoadMore call, whether or not a request is sent.
                        current_paging++;
                        if (mHaveMoreDataToLoad) {
                            listFilesPresenter.Get_List(
                                    sharedPreference.get_api_token(),
                                    sharedPreference.get_uuid(),
                                    product_uuid,
                                    0,
                                    current_paging,
                                    0
                            );
                        }
                    }

                });
            } else {
                noWifiLayout.setVisibility(View.VISIBLE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before _bindViews looks up the views.
        setContentView(R.layout.activity_list);
        this.contInst = this;
        _bindViews();
        sharedPreference = new ClsSharedPreference(contInst);
        titleText.setText(R.string.trainlist);
        product_uuid = getIntent().getStringExtra("product_uuid");

        ((Global) getApplication()).getGitHubComponent().inject_Trainlist(this);
        listFilesPresenter = new Frg_Type_FilePresenter(retrofitApi, this, this, this);
        // Must precede initi_List, which clears list_info and hands mLayoutManager to the scroll
        // listener; both are created here.
        create_adapter();
        initi_List();

    }

    @Override
    public void onFailure(String appErrorMessage) {
        // The server message is ignored. A generic toast appears, and the retry layout lets the
        // user reload from page 1.
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailureFav(String appErrorMessage) {

    }

    @Override
    public void Favorite_Store(Ser_Favorite_Store ob) {

    }

    @Override
    public void showWaitFav() {

    }

    @Override
    public void removeWaitFav() {

    }

    @Override
    public void onServerFailureFav(Ser_Favorite_Store body) {

    }

    /**
     * Example: on page 1 the list is hidden and the full-screen loader shows. On page 2 or later
     * the list stays visible and only loadingProgress appears, so scrolling is not interrupted.
     */
    @Override
    public void showWait() {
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
    public void removeWait() {
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void onServerFailure(Ser_Products_Single body) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Both retry entry points reload from scratch rather than retrying the failed page.
     */
    public void tvAll_tryconnection() {
        initi_List();
    }

    @Override
    public void SetLogOut() {
        try {
            // The logout request is sent, and then the session is cleared and Splash started
            // without waiting for its response. The task-clearing flags keep Back from returning
            // here.
            listFilesPresenter.Logout(
                    sharedPreference.get_uuid(),
                    sharedPreference.get_api_token(),
                    Global.getDeviceId(contInst),
                    Global.getMacAddr(),
                    0
            );
            sharedPreference.logoutUser();
            Intent it = new Intent(this, Splash.class);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
            startActivity(it);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void Responce_logout(Ser_Status_Change jsonResponse) {
        try {
            sharedPreference.logoutUser();
            Intent it = new Intent(contInst, Splash.class);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            contInst.startActivity(it);
            Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        sharedPreference.logoutUser();
        Intent it = new Intent(contInst, Splash.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(it);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent it = new Intent(contInst, Splash.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(it);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWait_all_files() {

    }

    @Override
    public void removeWait_all_files() {

    }

    @Override
    public void Get_List_Files(Ser_Products_Single ob) {

        try {
            // Assumes getData() and getList() are non-null; otherwise the exception is printed and
            // the page is dropped.
            list_info.addAll(ob.getData().getList());
            adapter.setData(list_info);
            noItemText.setText("دوره ای یافت نشد");
            // The no-item text shows only when nothing at all has been loaded, not when a later
            // page is empty.
            if (list_info.size() == 0) {
                noItemText.setVisibility(View.VISIBLE);
            } else {
                noItemText.setVisibility(View.GONE);
            }
            // On page 1 the flag is still false because initi_List reset it, so the adapter is
            // attached here. Later pages arrive only while the flag is true, so they just notify.
            if (!mHaveMoreDataToLoad)
                recyclerView.setAdapter(adapter);
            else
                adapter.notifyDataSetChanged();
            // Example: perPage 10 and page 1 returns 10 items, so the flag becomes true and
            // scrolling requests page 2. If page 2 returns 4 items, the flag becomes false and
            // further scrolling sends nothing.
            if (ob.getData().getList().size() == ob.getData().getMeta().getPerPage())
                mHaveMoreDataToLoad = true;
            else
                mHaveMoreDataToLoad = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure_all_files(String appErrorMessage) {

    }

    @Override
    public void Get_List_File_all_filess(Ser_all_file ob) {
    }

    @Override
    public void onServerFailure_all_files(Ser_all_file body) {

    }

    private void backClick(View view) {
        Back();
    }

    /**
     * Public so other code can close the screen; the back button also ends here.
     */
    public void Back() {
        finish();
    }

    private void tryConnectionClick(View view) {
        tvAll_tryconnection();
    }

    private void retryClick(View view) {
        tvAll_tryconnection();
    }

}
