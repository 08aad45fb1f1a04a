/*
 * Shows a paged list of SerRequestDeposit.Data rows for the signed-in user.
 * ListReagentPresenter.getRequestDeposit fetches each page with the user's token and uuid, and the
 * result returns in responseRequestDeposit. initiList restarts from page 1 and installs an
 * endless-scroll listener that requests the next page only after a full page. The list shared with
 * the adapter is cleared on page 1 and extended afterwards. The other list callbacks are empty,
 * and every logout outcome ends in the inherited SetLogOut.
 */
package garvidor.companyapp.training.Base_Partion.Reagent.lists;

import android.content.Context;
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
import garvidor.companyapp.training.Base_Partion.Reagent.adapter.Adapter_Request_Deposit;
import garvidor.companyapp.training.Base_Partion.Reagent.model.SerRequestDeposit;
import garvidor.companyapp.training.Base_Partion.Reagent.model.SerSubset;
import garvidor.companyapp.training.Base_Partion.Reagent.model.SerSubsetPayments;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.DefaultStaticMethodsView;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

// The withdrawal requests of the referral income: amount, card and shaba numbers, date, status and the answer.
public class Act_Request_Deposit extends AppCompatActivity implements ListReagentView, UnauthorizedView, DefaultStaticMethodsView {

    @Inject
    public RetrofitApiInterface retrofitApiInterface;

    public RelativeLayout noWifiLayout, mainLayout, loadingLayout, retryLayout;
    public RecyclerView recyclerView;
    public ProgressView loadingProgress;
    public TextView noItemText, titleText;

    private Context contInst;
    private ClsSharedPreference sharedPreference;
    private ListReagentPresenter listReagentPresenter;
    private LinearLayoutManager mLayoutManager;
    private Adapter_Request_Deposit adapter;
    private List<SerRequestDeposit.Data> listinfo;
    private int current_paging = 1;
    private boolean mHaveMoreDataToLoad = false;

    // entry points used by RequestDepositClickListener
    public static void onBackClick(Act_Request_Deposit activity, View view) {
        // The back arrow finishes the activity.
        activity.finish();
    }

    public static void onTryConnectionClick(Act_Request_Deposit activity, View view) {
        // The no-connection button reloads from page 1.
        activity.initiList();
    }

    public static void onRetryClick(Act_Request_Deposit activity, View view) {
        // The retry button, shown after a failed request, reloads from page 1 as well.
        activity.initiList();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // ViewPump wraps the base context so it can intercept view inflation here.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        contInst = this;
        // Binding comes first because the title and the RecyclerView are used further down.
        _bindViews();
        sharedPreference = new ClsSharedPreference(contInst);
        ((Global) getApplication()).getGitHubComponent().inject_reagent_request_deposit(this);
        // Needs retrofitApiInterface from the injection call above and must exist before initiList
        // sends the first request.
        listReagentPresenter = new ListReagentPresenter(contInst, retrofitApiInterface, this, this);
        titleText.setText(R.string.reagent_request_deposit);
        createAdapter();
        initiList();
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
        // The codes 0, 1 and 2 let RequestDepositClickListener tell the back, try-connection and
        // retry views apart.
        findViewById(R.id.iv_back).setOnClickListener(new RequestDepositClickListener(this, 0));
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(new RequestDepositClickListener(this, 1));
        findViewById(R.id.tvRetry).setOnClickListener(new RequestDepositClickListener(this, 2));
    }

    private void createAdapter() {
        // The adapter keeps a reference to listinfo, which is only ever cleared or extended in
        // place, so notifyDataSetChanged refreshes it.
        adapter = new Adapter_Request_Deposit(contInst);
        listinfo = new ArrayList<>();
        adapter.setData(listinfo);
        mLayoutManager = new LinearLayoutManager(contInst, RecyclerView.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void initiList() {
        if (Global.NetworkConnection(contInst)) {
            current_paging = 1;
            mHaveMoreDataToLoad = false;
            // Clearing listeners before adding a new one prevents duplicate next-page requests
            // after retries.
            recyclerView.clearOnScrollListeners();
            listReagentPresenter.getRequestDeposit(sharedPreference.get_api_token(), sharedPreference.get_uuid(), current_paging, 0);
            recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int current_page) {
                    // For example, with perPage 10, a page of 10 rows lets the next scroll load
                    // page 2, while a page of 4 rows ends paging.
                    if (mHaveMoreDataToLoad) {
                        current_paging++;
                        listReagentPresenter.getRequestDeposit(sharedPreference.get_api_token(), sharedPreference.get_uuid(), current_paging, 0);
                    }
                }
            });
        } else {
            // Offline, only the no-wifi layout becomes visible; the current rows and paging state
            // stay.
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        // The first page uses the full-screen loader; later pages keep the list visible with a
        // bottom progress.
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
    public void onFailure(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        // A failure shows a toast and the retry view, whose click calls initiList.
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(String errorMessage) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void responseRequestDeposit(SerRequestDeposit response) {
        // Page 1 replaces any earlier rows, so a retry does not duplicate them; later pages are
        // appended.
        if (current_paging == 1) {
            listinfo.clear();
        }
        listinfo.addAll(response.getData());
        adapter.notifyDataSetChanged();
        noItemText.setText(R.string.no_item);
        noItemText.setVisibility(listinfo.isEmpty() ? View.VISIBLE : View.GONE);
        // Without meta, no further page is requested; a full page allows one more.
        mHaveMoreDataToLoad = response.getMeta() != null && response.getData().size() == response.getMeta().getPerPage();
    }

    /**
     * Only withdrawal requests are fetched here, so these callbacks stay empty.
     */
    @Override
    public void responseSubset(SerSubset response) {
    }

    @Override
    public void responseSubsetPayment(SerSubsetPayments response) {
    }

    @Override
    public void SetLogOut() {
        // The logout reply and both failure callbacks below also call the one-argument SetLogOut,
        // so every outcome behaves the same.
        SetLogOut(this);
    }

    @Override
    public void showWait_logout() {
    }

    @Override
    public void removeWait_logout() {
    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
        SetLogOut(this);
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        SetLogOut(this);
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        SetLogOut(this);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the activity's own onDestroy runs.
        if (listReagentPresenter != null)
            listReagentPresenter.onDestroy();
        super.onDestroy();
    }
}
