/*
 * Screen that shows the user's orders as a paged, endlessly scrolling list. onCreate binds the
 * views, injects the API interface, builds an OrderListPresenter around this activity, and loads
 * page 1 through initiList. The presenter calls back into showWait/removeWait, Get_OrderList_List
 * and the failure methods, which switch between the loading, main, retry and no-network layouts.
 * Further pages are requested from the scroll listener only while the last response was a full
 * page. A 401 response routes to SetLogOut, which clears the stored session and restarts at
 * Splash, and onResume reloads the list once whenever the shared-preference order flag is set.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.Order_List;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Bascket.Order_List.Adapter.Adapter_OrderList;
import garvidor.companyapp.training.Base_Partion.Bascket.Order_List.models.Obj_DatumOrderList;
import garvidor.companyapp.training.Base_Partion.Bascket.Order_List.models.Ser_AllOrderList;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.BaseActivity;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_OrderList extends BaseActivity implements OrderListView, UnauthorizedView {
    public TextView titleView  ;
    private LinearLayoutManager mLayoutManager;
    private boolean mHaveMoreDataToLoad = false;
    private int current_paging =1;
    private List<Obj_DatumOrderList> listinfo;
    private Adapter_OrderList adapter_orderList;
    private boolean first_loading = true;
    public RelativeLayout loadingLayout  , noWifiLayout, retryLayout , mainLayout;
    public RecyclerView recyclerView   ;
    public TextView noItemView;
    private ClsSharedPreference sharedPreference;
    public RetrofitApiInterface retrofitApiInterface ;
    private Context contInst ;
    private OrderListPresenter orderListPresenter;

 @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Views must be bound before titleView is used on the next lines.
        _bindViews();
        contInst = this ;
     titleView.setText(R.string.order);
        sharedPreference = new ClsSharedPreference(contInst);
        ((Global)getApplication()).getGitHubComponent().inject_Order_list(this);
        orderListPresenter = new OrderListPresenter(this ,  retrofitApiInterface , this ,this );

        createadapter();
        initiList();



    }
    private void _bindViews(){
        loadingLayout = (RelativeLayout) findViewById(R.id.rlLoading);
        noWifiLayout = (RelativeLayout) findViewById(R.id.rlNoWifi);
        retryLayout = (RelativeLayout) findViewById(R.id.rlRetry);
        recyclerView = (RecyclerView) findViewById(R.id.rvList);
        titleView  = (TextView) findViewById(R.id.tv_title);
        mainLayout  = (RelativeLayout) findViewById(R.id.rlMain);
        noItemView  = (TextView) findViewById(R.id.tvNoitem);

        ProgressView mProgressBt = (ProgressView)findViewById(R.id.pv_loadingbt);
        ImageView iv_back  = (ImageView)findViewById(R.id.iv_back);

        findViewById(R.id.iv_back).setOnClickListener(view -> iv_back());
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(view -> clicktvAll_tryconnection());
        findViewById(R.id.tvRetry).setOnClickListener(view -> clicktvAll_tryconnection());

    }

    /**
     * Initial list, adapter and layout manager; initiList replaces all three again when a
     * connection is available.
     */
    private void createadapter() {
        listinfo = new ArrayList<>();
        adapter_orderList = new Adapter_OrderList(contInst);
        mLayoutManager = new LinearLayoutManager(contInst);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);
    }



    public void clicktvAll_tryconnection() {
        initiList();
    }


    /**
     * Full reload from page 1: resets paging state and builds a fresh list, adapter and layout
     * manager. Without a connection it only shows the no-network layout, and both the
     * try-connection and retry buttons call back here.
     */
    public void initiList() {
        if (Global.NetworkConnection(contInst)) {
            current_paging =1;
            mHaveMoreDataToLoad = false;
            first_loading = true;
            listinfo = new ArrayList<>();
            adapter_orderList = new Adapter_OrderList(contInst);
            mLayoutManager = new LinearLayoutManager(contInst, RecyclerView.VERTICAL, false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(mLayoutManager);
            // First page request; the presenter shows the loading layout until a response or error
            // arrives.
            orderListPresenter.getInfo(sharedPreference.get_api_token(), sharedPreference.get_uuid() ,current_paging, 0);

            // Removes the listener from any earlier load, so repeated retries do not stack
            // listeners that each request pages.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int current_page) {
                    // The counter advances on every load-more event, even when no request is sent,
                    // and only initiList resets it to 1.
                    current_paging++;
                    if (mHaveMoreDataToLoad) {
                        orderListPresenter.getInfo(sharedPreference.get_api_token(), sharedPreference.get_uuid() ,current_paging, 0);
                    }
                }
            });
        } else {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        // Closes this screen when another part of the app posts the finish_Act_OrderList event;
        // the isFinishing check avoids finishing twice.
        if (event instanceof EventModel &&((EventModel)event).getType().equals(EventModel.TYPE_MODEL.finish_Act_OrderList)) {
            if (!isFinishing()) {
                finish();
            }
        }
    }
    @Override
    public final void onResume() {
        super.onResume();
            // The flag is cleared right after the reload so the list reloads only once per set.
            if (sharedPreference.is_order_expire()) {
                initiList();
                sharedPreference.set_order_expire(false);
            }
    }

    @Override
    public void Get_OrderList_List(Ser_AllOrderList ser_allOrderList) {
        // Each response is appended to the accumulated list, so pages build up in request order.
        listinfo.addAll(ser_allOrderList.getData());
        adapter_orderList.setData(listinfo);
        if (listinfo.size()==0){
            noItemView.setVisibility(View.VISIBLE);
        }else {
            noItemView.setVisibility(View.GONE);
        }
        // Here the flag still reflects the previous response: false means this is the first page
        // (or follows a short page), so the adapter is attached, otherwise the already-attached
        // adapter is just notified.
        if(!mHaveMoreDataToLoad) {
            recyclerView.setAdapter(adapter_orderList);
        } else {
            adapter_orderList.notifyDataSetChanged();
        }
        // A full page means more may follow. For example, with perPage 10, a page of 10 items sets
        // the flag and the next scroll requests page 2, while 7 items stop paging. If the last
        // page is exactly full, one more request returns an empty page and clears the flag.
        if(ser_allOrderList.getData().size()==ser_allOrderList.getMeta().getPerPage()){
            mHaveMoreDataToLoad = true ;
        } else {
            mHaveMoreDataToLoad = false ;
        }
    }

    /**
     * Hides the main content and every error layout while a page request is running.
     */
    @Override
    public void showWait() {

        mainLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);

    }

    @Override
    public void removeWait() {

        loadingLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
    }

    /**
     * Transport error: the message is not shown, only a generic toast, and the retry layout offers
     * initiList again.
     */
    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(contInst,R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(Ser_AllOrderList body) {
        Toast.makeText(this,R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reached on a 401 from the list request. The server logout is fired, but the local session is
     * cleared and Splash is started in a new, cleared task at once, without waiting for the logout
     * result.
     */
    @Override
    public void SetLogOut() {
        orderListPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst) , Global.getMacAddr() , 0 );
        sharedPreference.logoutUser();
        Intent intent1 = new Intent(this, Splash.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent1);
        finish();
    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    /**
     * Each of the three logout outcomes below does the same thing: clear the session, restart at
     * Splash in a cleared task, and show a short toast.
     */
    @Override
    public void onFailure_logout(String appErrorMessage) {
        sharedPreference.logoutUser();
        Intent intent1 = new Intent(contInst, Splash.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent1);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent intent1 = new Intent(contInst, Splash.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent1);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Responce_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent intent1 = new Intent(contInst, Splash.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent1);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    public void iv_back() {
     finish();
    }
    /**
     * Wraps the base context with ViewPump so its inflation interceptors apply to every view in
     * this activity.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
