/*
 * Shows the user's instalments as a paged list through InstallmentPresenter. It also pays one
 * instalment at a time, and payingPosition marks which row shows the spinner. initiList builds a
 * new list, adapter and scroll listener, and the first page's response attaches that adapter.
 * Later pages add rows to the same list. A successful pay reply opens the gateway address in a
 * browser, and onRestart reloads the list when the user comes back. An unauthorized reply and
 * every logout outcome clear the stored user and go to Splash.
 */
package garvidor.companyapp.training.Base_Partion.Installment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import garvidor.companyapp.training.BaseModel.Ser_Submit_Payment;
import garvidor.companyapp.training.Base_Partion.Installment.Model.Obj_Installment;
import garvidor.companyapp.training.Base_Partion.Installment.Model.Ser_Installment;
import garvidor.companyapp.training.Base_Partion.Installment.adapter.Adapter_Installment;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

// The user's instalments: what is due, paying one online, and the receipt of the paid ones.
public class Act_Installment extends AppCompatActivity implements InstallmentView, UnauthorizedView, Adapter_Installment.OnclickListener {

    /**
     * Filled by the app component in onCreate before InstallmentPresenter is built from it.
     */
    @Inject
    public RetrofitApiInterface retrofitApiInterface;

    public RelativeLayout loadingLayout, noWifiLayout, retryLayout, mainLayout;
    public RecyclerView recyclerView;
    public TextView titleView, noItemView;
    public ProgressView loadingButton;

    private Context contInst;
    private ClsSharedPreference sharedPreference;
    private InstallmentPresenter presenter;
    private Adapter_Installment adapter;
    private LinearLayoutManager mLayoutManager;
    private List<Obj_Installment> listinfo;
    /**
     * One-based page index; page 1 picks both the full-screen loader and attaching a new adapter.
     */
    private int current_paging = 1;
    /**
     * True only while the last page was full; it gates the endless-scroll listener.
     */
    private boolean mHaveMoreDataToLoad = false;
    /**
     * Row whose payment is in flight, or -1 when none is; click refuses a second payment while it
     * is set, and removeWaitPay resets it.
     */
    private int payingPosition = -1;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        _bindViews();
        // contInst is set after _bindViews, which is fine because the lambdas installed there read
        // it only when clicked.
        contInst = this;
        titleView.setText(R.string.shop_installments);
        sharedPreference = new ClsSharedPreference(contInst);
        ((Global) getApplication()).getGitHubComponent().inject_installment(this);
        presenter = new InstallmentPresenter(retrofitApiInterface, this, this);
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

        // Try-connection and retry both rerun initiList, so a failure always reloads from page 1.
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(view -> initiList());
        findViewById(R.id.tvRetry).setOnClickListener(view -> initiList());
    }

    @Override
    protected void onRestart() {
        // Every return to this activity, gateway or not, reloads the whole list from page 1.
        super.onRestart();
        // back from the gateway: the paid instalment has a new status
        initiList();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Builds new list, adapter and layout manager each time, but the old adapter stays on screen
     * until Get_List for page 1 attaches the new one.
     */
    public void initiList() {
        if (Global.NetworkConnection(contInst)) {
            current_paging = 1;
            mHaveMoreDataToLoad = false;
            listinfo = new ArrayList<>();
            adapter = new Adapter_Installment(contInst, this);
            mLayoutManager = new LinearLayoutManager(contInst, RecyclerView.VERTICAL, false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(mLayoutManager);
            // Clearing first keeps reloads from stacking listeners that would each request the
            // next page.
            recyclerView.clearOnScrollListeners();
            // getInfo takes the token before the uuid, the reverse of Logout's order.
            presenter.getInfo(sharedPreference.get_api_token(), sharedPreference.get_uuid(), current_paging, 0);
            recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int current_page) {
                    // Example: perPage 10, last page had 10 items, so the scroll asks for page 2;
                    // with 6 items the gate is false.
                    if (mHaveMoreDataToLoad) {
                        current_paging++;
                        presenter.getInfo(sharedPreference.get_api_token(), sharedPreference.get_uuid(), current_paging, 0);
                    }
                }
            });
        } else {
            // With no network only the no-connection layout appears; the list state is left
            // untouched.
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    // the pay button of one row
    @Override
    public void click(int position, List<Obj_Installment> list) {
        // Taps on any row are ignored while a payment is pending.
        if (payingPosition != -1) return;
        // Checked before payingPosition is set, so an offline tap leaves no row locked.
        if (!Global.NetworkConnection(contInst)) {
            Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
            return;
        }
        payingPosition = position;
        // The row is taken from the list the adapter passes in, and its uuid and amount go to
        // presenter.pay.
        Obj_Installment item = list.get(position);
        presenter.pay(sharedPreference.get_api_token(), sharedPreference.get_uuid(), item.getUuid(), item.getAmount());
    }

    @Override
    public void Get_List(Ser_Installment response) {
        // No clear here: initiList already started with an empty list, so later pages only append.
        listinfo.addAll(response.getData());
        adapter.setData(listinfo);
        // Page 1 attaches the freshly built adapter and so replaces the previous one on screen;
        // later pages only notify.
        if (current_paging == 1) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        if (listinfo.isEmpty()) {
            noItemView.setVisibility(View.VISIBLE);
            noItemView.setText(R.string.shop_no_installment);
        } else {
            noItemView.setVisibility(View.GONE);
        }
        // A missing meta block counts as the last page; otherwise example: perPage 20 and 20 rows
        // means more may follow.
        mHaveMoreDataToLoad = response.getMeta() != null && response.getData().size() == response.getMeta().getPerPage();
    }

    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        // Page 1 hides the list behind the full-screen loader; later pages keep the list visible
        // with the bottom progress view.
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
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(Ser_Installment response) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWaitPay() {
        // The bounds test guards against a list rebuilt by initiList while the pay request was
        // pending, which can leave payingPosition past its end.
        if (payingPosition >= 0 && payingPosition < listinfo.size()) {
            // The row's loading flag is what the adapter is told to redraw through
            // notifyItemChanged.
            listinfo.get(payingPosition).setLoading(true);
            adapter.notifyItemChanged(payingPosition);
        }
    }

    @Override
    public void removeWaitPay() {
        if (payingPosition >= 0 && payingPosition < listinfo.size()) {
            listinfo.get(payingPosition).setLoading(false);
            adapter.notifyItemChanged(payingPosition);
        }
        // Reset outside the bounds test, so the lock is released even when the row no longer
        // exists.
        payingPosition = -1;
    }

    @Override
    public void Response_Pay(Ser_Submit_Payment response) {
        // A gateway address is used only when status is true and a url is present; anything else
        // falls to the message branch.
        if (response != null && response.isStatus() && response.getUrl() != null) {
            String json_url = response.getUrl();
            if (!json_url.startsWith("www.") && !json_url.startsWith("http://") && !json_url.startsWith("https://"))
                json_url = "www." + json_url;
            if (!json_url.startsWith("http://") && !json_url.startsWith("https://"))
                json_url = "https://" + json_url;
            // ACTION_VIEW hands the address to whatever app opens it; coming back triggers
            // onRestart and a reload that shows the new status.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(json_url));
            startActivity(intent);
        } else if (response != null && response.getMessage() != null) {
            Toast.makeText(contInst, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailurePay(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailurePay(Ser_Submit_Payment response) {
        // The server's own message is preferred; the generic text is the fallback.
        if (response != null && response.getMessage() != null) {
            Toast.makeText(contInst, response.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void SetLogOut() {
        // Sends the logout request, then clears the stored user and opens Splash in a new task
        // right away, without waiting for the reply.
        presenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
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
     * Shared by all three logout outcomes: clears the stored user and starts Splash with a cleared
     * task, which also removes this activity.
     */
    private void goSplash() {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }
}
