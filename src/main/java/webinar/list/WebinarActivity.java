/*
 * Shows a paged list of webinars for the category and product ids passed in the launching Intent,
 * and opens a single webinar when an item is tapped. onCreate injects the Retrofit interface and
 * builds a WebinarPresenter with this activity as both its list view and its logout view. It then
 * prepares the adapter and calls initi_list, which requests page 1 and installs an endless-scroll
 * listener for later pages. The presenter calls back into showWait, removeWait, Response and the
 * failure methods on the main thread. Response appends each page to listinfo and uses the page
 * size to decide whether another page may exist, and a 401 reply reaches SetLogOut, which clears
 * the session and restarts at Splash.
 */
package webinar.list;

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

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.TView;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

import webinar.adapter.WebinarAdapter;
import webinar.model.ObjWebinar;
import webinar.model.SerWebinar;
import webinar.single.WebinarSingleActivity;

public class WebinarActivity extends AppCompatActivity implements TView<SerWebinar>, UnauthorizedView {
    private Context contInst;
    public RecyclerView listView;
    public RelativeLayout noWifiLayout,mainLayout,loadingLayout, retryLayout;
    public TextView noItemText;
    public TextView titleText;
    public ProgressView loadingProgress;
    /**
     * Page number of the latest request; 1 means the first page, which showWait treats as a
     * full-screen load.
     */
    private int current_paging = 1;
    private WebinarAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    @Inject
    public RetrofitApiInterface retrofitApiInterface;
    /**
     * True only when the last response filled a whole page; it gates further page requests and
     * tells Response whether the adapter is already attached.
     */
    private boolean mHaveMoreDataToLoad = false;
    private WebinarPresenter webinarPresenter;
    private ClsSharedPreference sharedPreference;
    /**
     * Accumulates items across pages; only initi_list clears it.
     */
    private List<ObjWebinar> listinfo;
    private String category_uuid, product_uuid;
    private boolean first_loading = true;
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        contInst = this;
        _bindViews();
        sharedPreference = new ClsSharedPreference(contInst);

        ((Global) getApplication()).getGitHubComponent().inject_webinarActivity(this);
        webinarPresenter = new WebinarPresenter(retrofitApiInterface,WebinarActivity.this,WebinarActivity.this);

        titleText.setText(R.string.webinar);
        // Either extra may be absent, leaving null; the values are passed unchanged to every list
        // request.
        category_uuid = getIntent().getStringExtra("category_uuid");
        product_uuid = getIntent().getStringExtra("product_uuid");


        // Views must be bound and the ids read before these two calls, because create_adapter
        // configures listView and initi_list sends the ids.
        create_adapter();

        initi_list();

    }

    private void _bindViews() {
        noWifiLayout = findViewById(R.id.rlNoWifi);
        mainLayout = findViewById(R.id.rlMain);
        listView = findViewById(R.id.rvList);
        loadingLayout = findViewById(R.id.rlLoading);
        loadingProgress = findViewById(R.id.pv_loadingbt);
        noItemText = findViewById(R.id.tvNoitem);
        retryLayout = findViewById(R.id.rlRetry);
        titleText = findViewById(R.id.tv_title);

        findViewById(R.id.iv_back).setOnClickListener(new ViewClickDispatcher(this, 0));
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(new ViewClickDispatcher(this, 1));
        findViewById(R.id.tvRetry).setOnClickListener(new ViewClickDispatcher(this, 2));
    }

    @SuppressLint("WrongConstant")
    private void create_adapter() {

        // The adapter is created here but attached to listView only when the first page arrives in
        // Response.
        adapter = new WebinarAdapter(contInst);
        listinfo = new ArrayList<>();

        mLayoutManager = new LinearLayoutManager(contInst, LinearLayoutManager.VERTICAL, false);
        listView.setHasFixedSize(true);
        listView.setNestedScrollingEnabled(true);
        listView.setLayoutManager(mLayoutManager);



        // The adapter reports a position and an untyped item, which is cast to ObjWebinar before
        // the item is opened.
        adapter.setInterfaceAdapter((pos, objWebinar) -> onWebinarSelected(pos, (ObjWebinar) objWebinar));

    }

    /**
     * Restarts the list from page 1 by resetting the page counter, the item list and the more-data
     * flag, so the first Response attaches the adapter fresh. It then replaces any earlier scroll
     * listener, so repeated calls do not stack listeners.
     */
    private void initi_list() {
        if (Global.NetworkConnection(contInst)) {


            current_paging = 1;
            listinfo.clear();
            mHaveMoreDataToLoad = false;
            first_loading = true;
            // Type 0 is passed unchanged for both the first page and later pages.
            webinarPresenter.Get_List(sharedPreference.get_uuid(), sharedPreference.get_api_token(),category_uuid,product_uuid, 1, 0);




            listView.clearOnScrollListeners();
            listView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int loadedItemsCount) {
                    // The counter advances on every load-more callback, but a request is sent only
                    // when the previous page was full.
                    current_paging = current_paging + 1;
                    if (mHaveMoreDataToLoad)

                        webinarPresenter.Get_List(sharedPreference.get_uuid(),
                                sharedPreference.get_api_token(), category_uuid,product_uuid,
                                current_paging, 0);


                }

            });

        } else {
            // Without a connection no request is made and no scroll listener is installed.
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        // Page 1 hides the list behind the full-screen loading layout; later pages keep the list
        // visible and show only the small progress view.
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
        // Resets every state layout. The presenter calls this before any failure callback, so the
        // retry layout shown by those callbacks stays visible.
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String message) {
        // The exception message is ignored; a fixed server error string is shown instead.
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void Response(SerWebinar items) {

        // Appends rather than replaces, so page n is added after the items of pages 1 to n-1.
        listinfo.addAll(items.data);
        adapter.setData(listinfo);





        // Checks the accumulated list, so the empty text appears only when nothing has been loaded
        // since initi_list.
        if (listinfo.size() == 0){
            noItemText.setVisibility(View.VISIBLE);
            noItemText.setText(R.string.no_webinar);
        }
        else
            noItemText.setVisibility(View.GONE);


        // The flag still holds the previous page's result at this point. False means this is the
        // first page since initi_list, so the adapter is attached; true means the adapter is
        // already attached and only needs a refresh. Example with 9 per page: a reply of 9 items
        // sets the flag, so scrolling loads page 2; if page 2 returns 4 items, the flag clears and
        // further scrolling sends nothing.
        if (!mHaveMoreDataToLoad)
            listView.setAdapter(adapter);
        else

            adapter.notifyDataSetChanged();




        // A full page means the server may have more items
        if (items.data.size() == items.meta.getPerPage())
            mHaveMoreDataToLoad = true;
        else
            mHaveMoreDataToLoad = false;

    }

    @Override
    public void onServerFailure(SerWebinar body) {
        // Reached for replies that are neither 200 nor 401; the body is passed in but not read.
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);

    }

    private void onBackClick(View view) {
        Back();
    }

    private void onTryConnection(View view) {
        tvAll_tryconnection();
    }

    private void onRetry(View view) {
        tvAll_tryconnection();
    }

    /**
     * The webinar's uuid is sent under the product_uuid key.
     */
    private void onWebinarSelected(int pos, ObjWebinar objWebinar) {
        Intent intent = new Intent(contInst, WebinarSingleActivity.class);
        intent.putExtra("product_uuid", objWebinar.uuid);
        startActivity(intent);
    }

    public void Back() {
        finish();
    }

    public void tvAll_tryconnection() {
        initi_list();
    }



    @Override
    public void onFailure_logout(String text) {
        // Clears the stored session, then starts Splash in a new task with the old task cleared,
        // so this activity's back stack is dropped.
        sharedPreference.logoutUser();

        // Starting Splash Activity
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

    @Override
    public void Responce_logout(Ser_Status_Change items) {
        // Same session clearing and Splash restart as onFailure_logout, run when the server
        // accepts the logout.
        sharedPreference.logoutUser();

        // Starting Splash Activity
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);

        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change body) {
        // Runs for every logout reply other than 201, including 401, with the same effect as a
        // successful logout.
        sharedPreference.logoutUser();

        // Starting Splash Activity
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);

        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void SetLogOut() {
        // The server logout is started but not awaited. The session is cleared and Splash is
        // started at once, and the presenter's later logout callbacks clear the session and start
        // Splash again.
        webinarPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);

        sharedPreference.logoutUser();
        Intent intent = new Intent(this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish(); // call this to finish the current activity
    }

    /**
     * These static helpers take the instance explicitly, so other code can reach this class's
     * private handlers and state.
     */
    public static void handleBackClick(WebinarActivity myClass, View view) {
        myClass.onBackClick(view);
    }

    public  static void handleTryConnectionClick(WebinarActivity myClass, View view) {
        myClass.onTryConnection(view);
    }

    public static void handleRetryClick(WebinarActivity myClass, View view) {
        myClass.onRetry(view);
    }

    public static void openWebinarItem(WebinarActivity myClass, int pos, ObjWebinar objNoti) {
        myClass.onWebinarSelected(pos, objNoti);
    }

    public static String getCategoryUuid(WebinarActivity myClass) {
        return myClass.category_uuid;
    }

    public static int getCurrentPaging(WebinarActivity myClass) {
        return myClass.current_paging;
    }

    public static boolean hasMoreDataToLoad(WebinarActivity myClass) {
        return myClass.mHaveMoreDataToLoad;
    }

    public static String getProductUuid(WebinarActivity myClass) {
        return myClass.product_uuid;
    }

    public static ClsSharedPreference getSharedPreference(WebinarActivity myClass) {
        return myClass.sharedPreference;
    }

    public static WebinarPresenter getWebinarPresenter(WebinarActivity myClass) {
        return myClass.webinarPresenter;
    }

    /**
     * Changing the page here also changes which loading layout showWait uses on the next request.
     */
    public static void setCurrentPaging(WebinarActivity myClass, int paging) {
        myClass.current_paging = paging;
    }
}
