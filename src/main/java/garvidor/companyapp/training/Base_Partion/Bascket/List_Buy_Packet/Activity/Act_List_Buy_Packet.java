/*
 * Shows the user's basket as a paged list, keeps the total price in step with it, deletes rows,
 * and sends the user back to the splash screen when the session is refused. initiList resets the
 * paging state, makes a new adapter and asks the presenter for page 1. Get_Basket_List appends
 * each page to listinfo, and a scroll listener asks for the next page while the last page came
 * back full. listinfo is the same list object the adapter reads, so removing a row here changes
 * the adapter's data directly and only a notify call is needed. A delete stores the row's uuid and
 * views in fields that the delete callbacks read when the answer arrives.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;
import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Activity.Act_CompeleteInfo;
import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Adapter.Adapter_List_Buy_Packet;
import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Model.Obj_Basket_List;
import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Model.Ser_Basket_List;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

// The basket: what the user added from the product pages, the total, and the way on to the checkout.
public class Act_List_Buy_Packet extends AppCompatActivity implements List_Buy_PacketView, UnauthorizedView {

    /**
     * Stays null until the inject_packet_list call in onCreate, so the presenter has to be built
     * after that call.
     */
    @Inject
    public RetrofitApiInterface retrofitApiInterface;

    public RelativeLayout loadingLayout, noWifiLayout, retryLayout, mainLayout;
    public RecyclerView recyclerView;
    public TextView titleView, noItemView, totalPriceView, continueView;
    public ProgressView loadingButton;
    public View bottomLayout;

    private Context contInst;
    private ClsSharedPreference sharedPreference;
    private List_Buy_PacketPresenter presenter;
    private Number_Formater_Aln number_formater_aln;
    private Adapter_List_Buy_Packet adapter;
    private LinearLayoutManager mLayoutManager;
    private List<Obj_Basket_List> listinfo;
    /**
     * The page number of the latest list request. 1 means a fresh load, which changes both
     * showWait and how Get_Basket_List attaches the adapter.
     */
    private int current_paging = 1;
    /**
     * True only when the last page returned as many rows as the server's page size, so another
     * page may exist.
     */
    private boolean mHaveMoreDataToLoad = false;

    // the row being deleted
    private String deletingUuid;
    /**
     * These views belong to the row that was tapped. They swap the delete icon for a spinner while
     * the request runs and stay null until the first delete.
     */
    private ImageView deletingIcon;
    private AVLoadingIndicatorView deletingProgress;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_buy_packet);
        _bindViews();
        contInst = this;
        titleView.setText(R.string.shop_basket);
        sharedPreference = new ClsSharedPreference(contInst);
        number_formater_aln = new Number_Formater_Aln();
        ((Global) getApplication()).getGitHubComponent().inject_packet_list(this);
        presenter = new List_Buy_PacketPresenter(retrofitApiInterface, this, this);
        initiList();
    }

    private void _bindViews() {
        loadingLayout = findViewById(R.id.rlLoading);
        noWifiLayout = findViewById(R.id.rlNoWifi);
        retryLayout = findViewById(R.id.rlRetry);
        mainLayout = findViewById(R.id.rlMain);
        recyclerView = findViewById(R.id.rvList);
        titleView = findViewById(R.id.tv_title);
        noItemView = findViewById(R.id.tvNoitem);
        loadingButton = findViewById(R.id.pv_loadingbt);
        bottomLayout = findViewById(R.id.cl_bottom);
        totalPriceView = findViewById(R.id.tv_total_price);
        continueView = findViewById(R.id.tv_continue);

        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        // The no-network and retry screens both start the whole load again from page 1.
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(view -> initiList());
        findViewById(R.id.tvRetry).setOnClickListener(view -> initiList());
        findViewById(R.id.tv_continue).setOnClickListener(view -> goCheckout());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // back from the product page or the checkout: the basket may have changed
        initiList();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * A fresh load throws away the old list, adapter and paging state, so a reload after onRestart
     * never mixes old and new rows. Without a connection only the no-network layout is shown and
     * the current list stays as it was.
     */
    public void initiList() {
        if (Global.NetworkConnection(contInst)) {
            current_paging = 1;
            mHaveMoreDataToLoad = false;
            listinfo = new ArrayList<>();
            adapter = new Adapter_List_Buy_Packet(contInst);
            mLayoutManager = new LinearLayoutManager(contInst, RecyclerView.VERTICAL, false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(mLayoutManager);
            // initiList runs again on every restart and retry. Without this line each run would
            // add another listener, and one scroll would ask for the same next page several times.
            recyclerView.clearOnScrollListeners();
            presenter.getInfo(sharedPreference.get_api_token(), sharedPreference.get_uuid(), current_paging, 0);
            recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int current_page) {
                    // The flag is set only by Get_Basket_List, so no further page is requested
                    // until a full page has arrived.
                    if (mHaveMoreDataToLoad) {
                        current_paging++;
                        presenter.getInfo(sharedPreference.get_api_token(), sharedPreference.get_uuid(), current_paging, 0);
                    }
                }
            });
        } else {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    private void goCheckout() {
        // listinfo is null before the first load with a connection and empty after the last row is
        // deleted. In both cases the user stays here.
        if (listinfo == null || listinfo.isEmpty()) {
            Toast.makeText(contInst, R.string.shop_basket_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(contInst, Act_CompeleteInfo.class));
    }

    // Called by the adapter's delete button, after the user confirms.
    public void delete(int position, String basket_uuid, ImageView deleteIcon, AVLoadingIndicatorView progress) {
        // With no connection nothing is stored and no request is sent, so the row keeps its icon.
        if (!Global.NetworkConnection(contInst)) {
            Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
            return;
        }
        // The row is found again by this uuid in Delete_Basket, not by position, so rows shifting
        // while the request runs do not remove the wrong one.
        deletingUuid = basket_uuid;
        deletingIcon = deleteIcon;
        deletingProgress = progress;
        presenter.delete(sharedPreference.get_api_token(), sharedPreference.get_uuid(), basket_uuid, 0);
    }

    /**
     * Uses the adapter's unitPrice so the total matches the row prices, and counts a null count as
     * 0. For example, a row at 12000 with count 2 plus a row at 5000 with count 1 gives 29000.
     * That number is money-formatted, its digits are replaced by replaceEngToArb, and the toman
     * label is added.
     */
    private void showTotal() {
        int total = 0;
        for (Obj_Basket_List item : listinfo) {
            total += Adapter_List_Buy_Packet.unitPrice(item.getShopProduct()) * (item.getCount() == null ? 0 : item.getCount());
        }
        totalPriceView.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(total + "")) + " " + getString(R.string.shop_toman));
        // An empty basket hides the bottom bar with the continue button and shows the empty
        // message instead.
        if (listinfo.isEmpty()) {
            noItemView.setVisibility(View.VISIBLE);
            noItemView.setText(R.string.shop_basket_empty);
            bottomLayout.setVisibility(View.GONE);
        } else {
            noItemView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void Get_Basket_List(Ser_Basket_List response) {
        // On page 1 listinfo is the new empty list from initiList, so this adds the first rows.
        // Later pages are added after the rows already shown.
        listinfo.addAll(response.getData());
        adapter.setData(listinfo);
        // The adapter is attached only on the first page. Later pages just notify, so the list
        // keeps its scroll position.
        if (current_paging == 1) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        showTotal();
        // With a page size of 10, a page of 10 rows allows another request and a page of 7 ends
        // the paging. A missing meta also ends it.
        mHaveMoreDataToLoad = response.getMeta() != null && response.getData().size() == response.getMeta().getPerPage();
    }

    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        // A first-page load hides the whole list behind the full-screen loading layout. Later
        // pages keep the list visible and show only the small progress view.
        if (current_paging == 1) {
            mainLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingButton.setVisibility(View.GONE);
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            loadingButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void removeWait() {
        loadingLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        loadingButton.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        // Shows the retry layout, whose button calls initiList and starts again from page 1.
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(Ser_Basket_List response) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWaitDelete() {
        // The null checks cover a delete callback that arrives before any delete has set these
        // fields.
        if (deletingIcon != null) deletingIcon.setVisibility(View.INVISIBLE);
        if (deletingProgress != null) deletingProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWaitDelete() {
        if (deletingProgress != null) deletingProgress.setVisibility(View.GONE);
        if (deletingIcon != null) deletingIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void Delete_Basket(Ser_Status_Change response) {
        // notifyItemRangeChanged makes the rows after the removed one bind again, so their
        // positions and the divider on the new last row are updated. The total is then
        // recalculated from the shorter list.
        if (response != null && response.isStatus()) {
            for (int i = 0; i < listinfo.size(); i++) {
                if (listinfo.get(i).getUuid().equals(deletingUuid)) {
                    listinfo.remove(i);
                    adapter.notifyItemRemoved(i);
                    adapter.notifyItemRangeChanged(i, listinfo.size() - i);
                    break;
                }
            }
            showTotal();
        } else if (response != null && response.getMessage() != null) {
            Toast.makeText(contInst, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailureDelete(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailureDelete(Ser_Status_Change response) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called through UnauthorizedView. It sends the logout request, clears the stored user, and
     * opens Splash in a new task that replaces this one.
     */
    @Override
    public void SetLogOut() {
        presenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }

    /**
     * No progress is shown while logging out.
     */
    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    /**
     * Every result of the logout request, whether success, failure or server failure, ends in
     * goSplash.
     */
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
     * Clears the stored user again and starts Splash in a cleared task, then shows a short toast.
     */
    private void goSplash() {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }
}
