/*
 * Shows one order: its line items in a RecyclerView, plus shipping, tax, discount, factor number,
 * address, payable amount and status. onCreate binds views, injects the Retrofit interface and
 * builds a SingleOrderPresenter with this activity as both its SingleOrderView and its
 * UnauthorizedView. It then requests page 1 through initiList. The presenter reports back through
 * showWait/removeWait, get_OrderSingle or the failure callbacks, and the logout callbacks clear
 * the stored session and restart at Splash. The retry and reconnect buttons both rerun initiList.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.Single_Order;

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

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Model.Obj_Basket_List;
import garvidor.companyapp.training.Base_Partion.Bascket.Single_Order.Adapter.Adapter_OrderSingle;
import garvidor.companyapp.training.Base_Partion.Bascket.Single_Order.models.Obj_OrderSingle;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_Single_order extends AppCompatActivity implements SingleOrderView, UnauthorizedView {

    /**
     * The activity itself, kept so callbacks and listeners can start activities and show toasts.
     */
    private Context contInst;
    private String order_uuid;

    private int current_paging = 1;
    /**
     * While false, get_OrderSingle attaches the adapter to the list and the scroll listener
     * fetches no further pages. While true, get_OrderSingle only notifies the adapter.
     */
    private boolean mHaveMoreDataToLoad = false;
    private boolean first_loading = true;

    private ClsSharedPreference sharedPreference;

    public RecyclerView factorList;
    public RelativeLayout loadingLayout, noWifiLayout, retryLayout;
    public TextView title;
    public TextView emptyText;

    private Adapter_OrderSingle adapter_orderSingle;

    /**
     * Accumulates baskets across responses through addAll, and is replaced by a fresh list in both
     * initiList and createadapter.
     */
    private List<Obj_Basket_List> listinfo;

    private LinearLayoutManager layoutManager;
    private Number_Formater_Aln number_formater_aln;

    public CustomTextView totalPrice;
    public CustomTextView sendPrice;
    public CustomTextView offPrice;
    public CustomTextView taxPrice;
    public CustomTextView code;
    public CustomTextView conditionText;
    public CustomTextView addressText;
    public CustomTextView paymentPrice, paymentToman;

    /**
     * Assigned from outside through Act_Single_order_MembersInjector.injectRetrofitInterface
     * rather than in this class.
     */
    public RetrofitApiInterface retrofitApi;

    private SingleOrderPresenter presenter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_order);

        //binding
        _bindViews();

        contInst = this;
        sharedPreference = new ClsSharedPreference(this);

        number_formater_aln = new Number_Formater_Aln();

        title.setText(R.string.screenorder);

        ((Global) getApplication()).getGitHubComponent().inject_Order_list(this);

        // Reads retrofitApi, so the injection call just above must run first or the presenter
        // would receive null.
        presenter = new SingleOrderPresenter(this, retrofitApi, this, this);

        // Taken from the launching Intent's "uuid" extra. It is null if the extra is absent and is
        // passed as is to every getInfo call.
        order_uuid = getIntent().getStringExtra("uuid");

        initiList();
        // Runs after initiList, so the list, adapter and layout manager built there are replaced
        // by these. get_OrderSingle fills whichever listinfo and adapter are current when the
        // response arrives.
        createadapter();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context so views inflated by this activity pass through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onDestroy() {
        // Notifies the presenter before the activity's own teardown runs.
        presenter.onDestroy();
        super.onDestroy();
    }

    private void _bindViews() {
        loadingLayout = findViewById(R.id.rlLoading);
        noWifiLayout = findViewById(R.id.rlNoWifi);
        retryLayout = findViewById(R.id.rlRetry);
        factorList = findViewById(R.id.rv_list_factor);
        title = findViewById(R.id.tv_title);
        emptyText = findViewById(R.id.tvNotItem);
        totalPrice = findViewById(R.id.tv_total_price);
        sendPrice = findViewById(R.id.tv_sendprice);
        offPrice = findViewById(R.id.tv_offprice);
        taxPrice = findViewById(R.id.tv_taxprice);
        conditionText = findViewById(R.id.tv_condition);
        code = findViewById(R.id.tv_code);
        addressText = findViewById(R.id.tv_address);
        paymentPrice = findViewById(R.id.tv_payment_price);
        paymentToman = findViewById(R.id.tv_payment_toman);
        ProgressView pv_loadingbt = findViewById(R.id.pv_loadingbt);
        ImageView iv_back = findViewById(R.id.iv_back);


        // The back arrow finishes the activity. Both the reconnect and retry buttons rerun
        // initiList.
        findViewById(R.id.iv_back).setOnClickListener(view -> iv_back());
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(view -> clicktvAll_tryconnection());
        findViewById(R.id.tvRetry).setOnClickListener(view -> clicktvAll_tryconnection());
    }

    private void createadapter() {
        listinfo = new ArrayList<>();
        adapter_orderSingle = new Adapter_OrderSingle(this);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        factorList.setLayoutManager(layoutManager);
        // Because onCreate runs this after initiList, this setting stays in effect until a retry
        // runs initiList again and turns nested scrolling off.
        factorList.setNestedScrollingEnabled(true);
    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        // NEW_TASK with CLEAR_TASK removes every existing activity of the task, so back cannot
        // return to this order screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void SetLogOut() {
        // Token and uuid are read and sent before logoutUser runs on the next line. The trailing 0
        // is passed through unchanged.
        presenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }

    @Override
    public void get_OrderSingle(Obj_OrderSingle response) {
        // Appends this response's baskets to the accumulated list.
        listinfo.addAll(response.getData().getBaskets());
        adapter_orderSingle.setListInfo(listinfo);

        sendPrice.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(response.getData().getShippingCost())));
        taxPrice.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(response.getData().getTax())));
        offPrice.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(response.getData().getDiscount())));
        code.setText(number_formater_aln.replaceEngToArb(response.getData().getFactorNumber()));
        addressText.setText(response.getData().getAddress().getAddress());

        // Compares the total as a string. Only exactly "0" shows the fixed label and hides
        // paymentToman, while "0.0" or "00" would be formatted as an amount.
        if (response.getData().getTotal().equals("0")) {
            paymentPrice.setText("رایگان");
            paymentToman.setVisibility(View.INVISIBLE);
        } else {
            paymentPrice.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(response.getData().getTotal())));
            paymentToman.setVisibility(View.VISIBLE);
        }


        // Maps the status codes -1, 0, 1 and 2 to fixed labels. Any other code leaves the label's
        // previous text.
        switch (response.getData().getStatus()) {
            case -1:
                conditionText.setText("رد شده");
                break;
            case 0:
                conditionText.setText("در حال بررسی");
                break;
            case 1:
                conditionText.setText("تایید شده");
                break;
            case 2:
                conditionText.setText("در حال ارسال");
                break;
        }

        // Recomputes the items total from the baskets instead of reading one from the response.
        // Each basket uses its discount price when its discount percent parses to nonzero,
        // otherwise its list price, times its count. Example: percent "10", discount price "9000",
        // count 2 gives 18000; percent "0", price "5000", count 1 adds 5000, for 23000.
        // Integer.valueOf throws NumberFormatException on a non-integer string.
        int totalPriceValue = 0;

        for (int i = 0; i < response.getData().getBaskets().size(); i++) {
            int basketPrice;

            if (Integer.valueOf(response.getData().getBaskets().get(i).getShopProduct().getDiscountPercent()) != 0) {
                basketPrice = Integer.valueOf(response.getData().getBaskets().get(i).getShopProduct().getDiscountPrice());
            } else {
                basketPrice = Integer.valueOf(response.getData().getBaskets().get(i).getShopProduct().getPrice());
            }

            totalPriceValue += basketPrice * response.getData().getBaskets().get(i).getCount();
        }

        // Appending "" turns the int sum into the String that GetMoneyFormat takes.
        totalPrice.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(totalPriceValue + "")));


        // Checks the accumulated listinfo, not just this response's baskets.
        if (listinfo.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }

        // The first response attaches the adapter to the RecyclerView. Later pages only refresh
        // it.
        if (!mHaveMoreDataToLoad) {
            factorList.setAdapter(adapter_orderSingle);
        } else {
            adapter_orderSingle.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        // Only the retry layout is shown here; hiding the loading layout is left to removeWait.
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);

        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure(Obj_OrderSingle response) {
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);

        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void removeWait() {
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
    }

    /**
     * The logout request shows and removes no waiting UI.
     */
    @Override
    public void removeWait_logout() {

    }

    @Override
    public void showWait() {
        loadingLayout.setVisibility(View.VISIBLE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
    }

    @Override
    public void showWait_logout() {

    }

    /**
     * Retries the whole load from page 1.
     */
    public void clicktvAll_tryconnection() {
        initiList();
    }

    public void initiList() {
        // When offline, this only shows the no-network layout and leaves paging, list and listener
        // as they were.
        if (Global.NetworkConnection(contInst)) {
            // Resets paging state so a retry starts over instead of continuing from the last page.
            current_paging = 1;
            mHaveMoreDataToLoad = false;
            first_loading = true;

            listinfo = new ArrayList<>();
            adapter_orderSingle = new Adapter_OrderSingle(contInst);
            layoutManager = new LinearLayoutManager(contInst, RecyclerView.VERTICAL, false);

            factorList.setHasFixedSize(true);
            factorList.setNestedScrollingEnabled(false);
            factorList.setLayoutManager(layoutManager);


            // Always requests page 1 here. Later pages come only from the scroll listener.
            presenter.getInfo(sharedPreference.get_api_token(), sharedPreference.get_uuid(), order_uuid, 1);
            // Removes earlier listeners so repeated retries don't stack several loaders on the
            // list.
            factorList.clearOnScrollListeners();
            factorList.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
                @Override
                public void onLoadMore(int current_page) {
                    // Increments on every load-more callback even when no request follows. For
                    // example, two callbacks while mHaveMoreDataToLoad is false move it from 1 to
                    // 3, so the next request asks for page 4.
                    current_paging = current_paging + 1;
                    if (mHaveMoreDataToLoad) {
                        presenter.getInfo(sharedPreference.get_api_token(), sharedPreference.get_uuid(), order_uuid, current_paging);
                    }
                }
            });
        } else {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }


    public void iv_back() {
        finish();
    }
}
