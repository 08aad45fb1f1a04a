/*
 * Lets the user top up a wallet and see its charge history, in one of two modes chosen in onCreate
 * from Global.cafebazaar. In direct mode, an entered amount is checked against stored limits and
 * sent to WalletPresenter, and a successful reply opens the returned payment URL in a browser. In
 * store mode, packs are fetched from the server and bought through IabHelper against the Cafe
 * Bazaar app; each purchase is reported to the server and then consumed. The presenter calls back
 * into this activity through the WalletView and UnauthorizedView methods, which switch loading,
 * retry, empty and no-network views. The history list is paged, using current_paging and
 * mHaveMoreDataToLoad across requests.
 */
package garvidor.companyapp.training.Base_Partion.Wallet_Payment.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;
import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import util.IabHelper;
import util.IabResult;
import util.Inventory;
import util.Purchase;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.BaseModel.Ser_Submit_Payment;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Adapter.Adapter_History_Wallet;
import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Adapter.Adapter_Pay_Cafebazaar;
import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Model.Obj_History_Wallet;
import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Model.Obj_Pay_Cafebazaar;
import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Model.Ser_History_Wallet;
import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Model.Ser_Peyment_cafebazar;
import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Model.Ser_Wallet_Product;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.TView;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Acts as the view for WalletPresenter: each presenter request made here answers on one of the
 * overridden callbacks below, and the store-mode requests answer on inline TView instances
 * instead.
 */
public class Act_WalletCharge extends AppCompatActivity implements WalletView, UnauthorizedView {

    private Context contInst;
    private ClsSharedPreference clsSharedPreference;
    private Number_Formater_Aln number_aln;

    public RetrofitApiInterface retrofitApi;
    private WalletPresenter walletPresenter;
    /**
     * Public view references filled by _bindViews; every other method assumes that has already
     * run.
     */
    public TextView valueBagText, submitText, titleText, retryProductText, emptyText, minWalletText, tvTitleCafebazaar;
    public EditText priceEdit;
    public View addPayLayout, cafebazaarLayout, cafebazaarTopLayout;
    public NestedScrollView mainScroll;
    public RecyclerView listRecycler, cafebazaarRecycler;
    public AVLoadingIndicatorView loadingIndicator;
    public RelativeLayout retryLayout, loadingLayout, noWifiLayout;
    public ProgressView loadingProgress;


    /**
     * Last amount read from the input by tv_submit, kept as the raw text typed by the user.
     */
    private String price;

    private String key_pack1 = "1toman";
    private String key_pack2 = "5toman";

    /**
     * 1-based page of wallet history; set to 1 by initialList, and showwaitList uses the value 1
     * to pick the full-screen loader.
     */
    private int current_paging;
    /**
     * True only when the last history page came back full, meaning another page may exist; it also
     * tells RessponseListHistoryWallet whether to replace or append.
     */
    private boolean mHaveMoreDataToLoad = false;
    /**
     * Set to true here and not read anywhere in this class.
     */
    private boolean first_loading = true;

    private LinearLayoutManager mLayoutManager;
    private Adapter_History_Wallet adapter_history_wallet;
    /**
     * Backing list for the history adapter; each refresh replaces it with a new instance.
     */
    private ArrayList<Obj_History_Wallet> listinfo;


    private Adapter_Pay_Cafebazaar adapter_pay_cafebazaar;

    private IabHelper iabHelper;
    /**
     * Becomes true once the store inventory query succeeds; it is passed to the pack adapter so
     * that reloading the pack list keeps the buy state.
     */
    private boolean isBuyAvailable;
    private static final String RSA_KEY = "";
    /**
     * Request code passed to launchPurchaseFlow; onActivityResultPay forwards only results
     * carrying this code to IabHelper.
     */
    private static final int PURCHASE_REQUEST = 1001;
    /**
     * Created in onCreatePay and passed to every purchase flow; without that call it stays null.
     */
    private IabHelper.OnIabPurchaseFinishedListener onIabPurchaseFinishedListener;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Layout and view binding come first because the text setup and adapters below use the
        // bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        _bindViews();
        contInst = this;
        clsSharedPreference = new ClsSharedPreference(this);
        number_aln = new Number_Formater_Aln();

        ((Global) getApplication()).getGitHubComponent().inject_walletcharge(this);
        walletPresenter = new WalletPresenter(retrofitApi, this, this);


        // The stored balance is formatted as money, and its digits are then passed through
        // replaceEngToArb before the currency label is added.
        valueBagText.setText(number_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(clsSharedPreference.getwallet())) + " تومان  ");
        minWalletText.setText("حداقل مبلغ افزایش شارژ " + Number_Formater_Aln.GetMoneyFormat(clsSharedPreference.getwalletmin()) + " تومان می باشد");
        titleText.setText(R.string.wallet_charge);
        createAdapter();

        // The store app's package is looked up before deciding what store mode shows, because
        // without it no purchase flow can start.
        boolean isCafebazaarInstalled = appInstalledOrNot(contInst, "com.farsitel.bazaar");
        // Only the exact value "product" selects store mode; any other value, null included, shows
        // the direct amount form.
        if ("product".equals(Global.cafebazaar)) {
            addPayLayout.setVisibility(View.GONE);
            cafebazaarLayout.setVisibility(View.VISIBLE);
            if (isCafebazaarInstalled) {
                initPayCafebazaar();
            } else {
                tvTitleCafebazaar.setText("توجه: برای شارژ کیف پول نیاز به نصب کافه بازار می باشد.");
                // With the store app missing, the pack area is hidden and only the notice stays,
                // so initPayCafebazaar and IabHelper are never set up.
                cafebazaarTopLayout.setVisibility(View.GONE);
            }
        } else {
            addPayLayout.setVisibility(View.VISIBLE);
            cafebazaarLayout.setVisibility(View.GONE);
        }

        // History is loaded in both modes, after the mode-specific views are set.
        initialList();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that view inflation in this activity goes
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @SuppressLint("WrongConstant")
    private void createAdapter() {
        // Creates the history adapter and layout manager once; initialList later reuses
        // mLayoutManager for its scroll listener.
        adapter_history_wallet = new Adapter_History_Wallet(contInst);
        listinfo = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(contInst, RecyclerView.VERTICAL, false);
        listRecycler.setLayoutManager(mLayoutManager);
    }

    /**
     * Starts or restarts the history list from page 1; the retry buttons call it as well.
     */
    private void initialList() {
        listinfo = new ArrayList<>();
        if (Global.NetworkConnection(contInst)) {
            current_paging = 1;
            mHaveMoreDataToLoad = false;
            if (!listinfo.isEmpty()) {
                listinfo.clear();
                adapter_history_wallet.notifyDataSetChanged();
            }

            // The first page request; its result arrives in RessponseListHistoryWallet, and its
            // loading state in showwaitList and RemoveWaitList.
            walletPresenter.GetListHistoryWallet(clsSharedPreference.get_api_token(),clsSharedPreference.get_uuid(), current_paging, 0);

            // Removing old listeners first keeps a retry from stacking a second load-more listener
            // that would request every page twice.
            listRecycler.clearOnScrollListeners();
            listRecycler.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int current_page) {
                    // The counter grows on every load-more event, even when no request follows,
                    // while the request itself uses the page number supplied by the listener.
                    current_paging = current_paging + 1;
                    if (mHaveMoreDataToLoad) {
                        walletPresenter.GetListHistoryWallet(clsSharedPreference.get_api_token(),clsSharedPreference.get_uuid(), current_page, 0);
                    }
                }
            });
        } else {
            // Without a network only the no-network panel is shown; tvAll_tryconnection and
            // tvRetry call this method again.
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showwaitList() {
        mainScroll.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        if (current_paging == 1) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void RemoveWaitList() {
        mainScroll.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void RessponseListHistoryWallet(Ser_History_Wallet body) {
        // The first page, or any reply when no more data was expected, replaces the list instead
        // of appending to it.
        if (current_paging == 1 || !mHaveMoreDataToLoad) {
            if (!listinfo.isEmpty()) {
                listinfo.clear();
            }
        }

        listinfo.addAll(body.getData());
        adapter_history_wallet.setData(listinfo);

        // The empty label depends on the merged list, not on the page just received.
        if (listinfo.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else
            emptyText.setVisibility(View.GONE);

        // When the previous state had no more data, this is a fresh list, so the adapter is
        // attached; otherwise the attached adapter is only told to redraw.
        if (!mHaveMoreDataToLoad) {
            listRecycler.setAdapter(adapter_history_wallet);
        } else {
            adapter_history_wallet.notifyDataSetChanged();
        }

        // Example: with perPage 10, a page of 10 items sets the flag so the next scroll loads
        // more, while a page of 7 clears it and stops paging.
        if ((body.getData().size() == body.getMeta().getPerPage())) {
            mHaveMoreDataToLoad = true;
        } else {
            mHaveMoreDataToLoad = false;
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////داخل برنامه////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////

    // فقط قسمتی که برای شارژ کردن کیف پول هست
    public void getData(final String price) {
        // Sends the charge request for the given amount with fixed empty fields and the constant
        // 2; the reply arrives in Response or in one of the failure callbacks.
        if (Global.NetworkConnection(contInst)) {
            walletPresenter.Charge(clsSharedPreference.get_api_token(),clsSharedPreference.get_uuid(), "", "", 2, price, "", 0);
        } else
            Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
    }



    @Override
    public void Response(Ser_Submit_Payment body) {
        // A successful charge reply carries a payment URL that is opened in an external viewer,
        // after which this screen closes.
        if (body.isStatus()) {
            // complete the payment url with a host prefix and scheme when missing
            String json_url = body.getUrl();
            if (!json_url.startsWith("www.") && !json_url.startsWith("http://") && !json_url.startsWith("https://"))
                json_url = "www." + json_url;
            if (!json_url.startsWith("http://") && !json_url.startsWith("https://"))
                json_url = "https://" + json_url;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(json_url));
            startActivity(intent);
            finish();
        } else {
            // A failed status with no message shows nothing to the user.
            if (body.getMessage() != null)
                Toast.makeText(contInst, "" + body.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void OnFailureList(String message) {
        // Network-level failure of the history request: after the toast the retry panel lets the
        // user call initialList again.
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void OnServerFailureList(Ser_History_Wallet body) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void SetLogOut() {
        // The server logout is requested, but the screen does not wait for it: it goes straight to
        // Splash with a cleared task and finishes.
        walletPresenter.Logout(clsSharedPreference.get_uuid(),clsSharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        Intent logoutIntent = new Intent(Act_WalletCharge.this, Splash.class);
        logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(logoutIntent);
        finish();
    }

    @Override
    public void showWait() {
        // The charge button's label is made INVISIBLE, not GONE, so the button keeps its size
        // while the indicator shows.
        loadingIndicator.setVisibility(View.VISIBLE);
        submitText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void removeWait() {
        loadingIndicator.setVisibility(View.GONE);
        submitText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String t) {
        Toast.makeText(contInst, getResources().getString(R.string.errorserver), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure(Ser_Submit_Payment body) {
        Toast.makeText(contInst, getResources().getString(R.string.error_server_Failure), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void onFailure_logout(String t) {
        // Each of the three logout callbacks clears the stored session and restarts at Splash in a
        // new cleared task, so the result is the same whether the server call failed, was rejected
        // or succeeded.
        clsSharedPreference.logoutUser();
        Intent logoutIntent = new Intent(contInst, Splash.class);
        logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(logoutIntent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Responce_logout(Ser_Status_Change body) {
        clsSharedPreference.logoutUser();
        Intent logoutIntent = new Intent(contInst, Splash.class);
        logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(logoutIntent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change body) {
        clsSharedPreference.logoutUser();
        Intent logoutIntent = new Intent(contInst, Splash.class);
        logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(logoutIntent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    private void _bindViews() {
        // Every id looked up here has to exist in activity_wallet, or the fields stay null and
        // later calls on them fail.
        valueBagText = (TextView) findViewById(R.id.tvValueBag);
        priceEdit = (EditText) findViewById(R.id.edt_price);
        submitText = (TextView) findViewById(R.id.tv_submit);
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.AVLLoading);
        titleText = (TextView) findViewById(R.id.tv_title);
        minWalletText = (TextView) findViewById(R.id.tv_min_wallet);

        listRecycler = findViewById(R.id.rv_list);
        noWifiLayout = findViewById(R.id.rlNoWifi);
        mainScroll = findViewById(R.id.sv_main);
        retryLayout = findViewById(R.id.rlRetry);
        emptyText = findViewById(R.id.tvNotItem);
        retryProductText = findViewById(R.id.tvRetryWalletProduct);
        loadingLayout = findViewById(R.id.rlLoading);
        loadingProgress = findViewById(R.id.pv_loadingbt);

        ////////// cafe bazaar
        cafebazaarRecycler = findViewById(R.id.rvListCafebazaar);
        addPayLayout = findViewById(R.id.llAddPay);
        cafebazaarLayout = findViewById(R.id.llCafebazaar);
        cafebazaarTopLayout = findViewById(R.id.llTopLayoutCafebazaar);
        tvTitleCafebazaar = findViewById(R.id.tvTitleWalletCafebazaar);

        // Each click is sent through a small private handler that calls a public action method, so
        // the public methods can be called from elsewhere too.
        findViewById(R.id.tv_submit).setOnClickListener(v -> onSubmitClick(v));
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackClick(v));

        findViewById(R.id.tvRetryWalletProduct).setOnClickListener(v -> onRetryProductClick(v));
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(v -> onTryConnectionClick(v));
        findViewById(R.id.tvRetry).setOnClickListener(v -> onRetryConnectionClick(v));
    }

    public void Back() {
        finish();
    }

    public void tv_submit() {
        // Checks the entered amount against the stored minimum and maximum before anything is sent
        // to the server.
        price = priceEdit.getText().toString();

        // حداقل شارژ کیف پول
        if (price.length() != 0) {
            // The upper bound is compared as a Float and the lower as an Integer; with min 1000
            // and max 500000, 1000 passes, 999 hits the minimum message and 600000 the maximum
            // message.
            if (Integer.parseInt(price) >= Integer.valueOf(clsSharedPreference.getwalletmin()) && Integer.parseInt(price) <= Float.valueOf(clsSharedPreference.getwalletMax())) {
                getData(price);
            } else if (Integer.parseInt(price) <= Integer.valueOf(clsSharedPreference.getwalletmin())) {
                Toast.makeText(contInst, "حداقل مبلغ افزايش شارژ " + Number_Formater_Aln.GetMoneyFormat(clsSharedPreference.getwalletmin()) + " تومان می باشد", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(contInst, "حداکثر مبلغ افزايش شارژ " + Number_Formater_Aln.GetMoneyFormat(clsSharedPreference.getwalletMax()) + " تومان می باشد", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(contInst, "لطفا مبلغ را وارد کنید.", Toast.LENGTH_SHORT).show();
        }
    }

    public void tvAll_tryconnection(View view) {
        initialList();
    }

    public void tvRetryWalletProduct() {
        initPayCafebazaar();
    }


    /////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////پرداخت از طریق کافه بازار////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////
    public boolean appInstalledOrNot(Context context, String packageName) {
        // Reports whether packageName is installed, by asking PackageManager for its package info.
        PackageManager packageManager = context.getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package throws NameNotFoundException, which is turned into false instead
            // of being rethrown.
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Purchase results from the store come back through this callback, so they have to be
        // passed on for the purchase listener to be called.
        super.onActivityResult(requestCode, resultCode, data);
        onActivityResultPay(requestCode, resultCode, data);
    }

    private void onActivityResultPay(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == PURCHASE_REQUEST) {
            // IabHelper parses the returned data and then calls onIabPurchaseFinishedListener,
            // which leads to onPurchaseFinished.
            iabHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Runs after the pack list arrives: it creates the billing helper, starts setup, which
     * continues in onSetupFinished, and prepares the listener that launchPurchaseFlow needs.
     */
    public void onCreatePay(final List<Obj_Pay_Cafebazaar> items) {
        iabHelper = new IabHelper(contInst, RSA_KEY);
        iabHelper.startSetup(result -> onSetupFinished(items, result));
        onIabPurchaseFinishedListener = (result, purchase) -> onPurchaseFinished(result, purchase);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (iabHelper != null) {
            // The helper is released and the reference cleared so that no callback runs through it
            // after the activity is destroyed.
            iabHelper.dispose();
        }
        iabHelper = null;
    }

    private void initPayCafebazaar() {
        // Attaches an empty pack list first, so the recycler has an adapter before the server
        // reply; a tap on a pack starts a purchase through onPackClick.
        adapter_pay_cafebazaar = new Adapter_Pay_Cafebazaar(contInst);
        cafebazaarRecycler.setLayoutManager(new LinearLayoutManager(contInst, RecyclerView.VERTICAL, false));
        adapter_pay_cafebazaar.setData(new ArrayList<>());
        cafebazaarRecycler.setAdapter(adapter_pay_cafebazaar);
        adapter_pay_cafebazaar.setClick((position, item) -> onPackClick(position, item));
        getWalletProduct();
    }

    void onSetupFinished(List<Obj_Pay_Cafebazaar> items, IabResult result) {
        Log.i("SaeedTAG1", "onIabSetupFinished: ");
        /*محصولات تعریف شده قابل خرید را استعلام کنید*/
        iabHelper.queryInventoryAsync((queryResult, inventory) -> onInventoryQueried(items, queryResult, inventory));
    }

    void onInventoryQueried(List<Obj_Pay_Cafebazaar> items, IabResult result, Inventory inventory) {
        Log.i("SaeedTAG2", "onQueryInventoryFinished: ");
        if (result.isFailure()) {
            // A failed query with response code 6 opens the store login dialog; any other failure
            // is only logged, and buying stays disabled.
            if (result.getResponse() == 6) {
                showLoginPrompt();
            }
            Log.d("SaeedTAG2_1", "Failed to query inventory: " + result);
            return;
        }
        // Buying is enabled only after the inventory is known, so purchases already owned can be
        // found first.
        isBuyAvailable = true;
        adapter_pay_cafebazaar.setBuyAvailable(true);
        adapter_pay_cafebazaar.notifyDataSetChanged();
        Log.d("SaeedTAG2_2", "Query inventory was successful.");
        // Every pack the store still lists as owned is sent to the server again with loading
        // false, so a purchase from an earlier session that was never consumed can still be
        // credited without error toasts.
        for (int i = 0; i < items.size(); i++) { // بررسی خریدهای انجام شده
            boolean purchased = inventory.hasPurchase(items.get(i).getSku());
            if (purchased) {
                Purchase purchase = inventory.getPurchase(items.get(i).getSku());
                submitChargeCafebazaar(purchase, false);
            }
        }

    }

    private void getWalletProduct() {
        // Fetches the chargeable store packs; the callbacks only toggle the retry label until data
        // arrives.
        walletPresenter.GetProductCafebazaar(clsSharedPreference.get_api_token(), clsSharedPreference.get_uuid(), 0, new TView<Ser_Wallet_Product>() {
            @Override
            public void showWait() {
                retryProductText.setVisibility(View.GONE); // hide on retry btn;
            }

            @Override
            public void removeWait() {

            }

            @Override
            public void onFailure(String t) {
                retryProductText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onServerFailure(Ser_Wallet_Product body) {
                retryProductText.setVisibility(View.VISIBLE);
            }

            @Override
            public void Response(Ser_Wallet_Product body) {
                retryProductText.setVisibility(View.GONE); // hide on retry btn;
                setDataPayCafebazaar(body);
                // The billing helper is set up only after the pack list is shown, because the
                // inventory check needs these same SKUs.
                onCreatePay(body.getData());
            }
        });
    }

    private void setDataPayCafebazaar(Ser_Wallet_Product body) {
        // Sets the current buy flag again before the data, so a reload does not lose the result of
        // an earlier inventory check.
        adapter_pay_cafebazaar.setBuyAvailable(isBuyAvailable);
        adapter_pay_cafebazaar.setData(body.getData());
        adapter_pay_cafebazaar.notifyDataSetChanged();

    }

    void onPurchaseFinished(IabResult result, Purchase purchase) {
        Log.i("SaeedTAG3", "onIabPurchaseFinishedListener: ");
        // Cancelled or failed purchases end here with no message; a completed one is sent to the
        // server with loading true, so errors are shown.
        if (result.isFailure()) {
            return;
        }
        if (purchase != null) {
            submitChargeCafebazaar(purchase, true);
        }
    }

    public void onBuyPack(String key) {
        try {
            // If iabHelper has not been created yet, or the purchase flow throws, the exception is
            // caught and a retry message is shown instead.
            iabHelper.launchPurchaseFlow((Activity) contInst, key, PURCHASE_REQUEST, onIabPurchaseFinishedListener);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(contInst, "لطفا مجددا تلاش نمایید", Toast.LENGTH_SHORT).show();
        }
    }

    private void onRetryProductClick(View v) {
        tvRetryWalletProduct();
    }

    private void onBackClick(View v) {
        Back();
    }

    private void onSubmitClick(View v) {
        tv_submit();
    }

    private void onRetryConnectionClick(View v) {
        tvAll_tryconnection(v);
    }

    private void onTryConnectionClick(View v) {
        tvAll_tryconnection(v);
    }

    private void onPackClick(int position, Obj_Pay_Cafebazaar item) {
        // The pack's SKU is the product key used to buy it.
        onBuyPack(item.getSku());
    }

    static void dismissDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    private static void logConsumeResult(Purchase purchase, IabResult result) {
        // Only a successful consume is logged; failures pass without a trace.
        if (result.isSuccess()) {
            Log.d("SaeedTAG5", "NATIJE masraf: " + result.getMessage()+result.getResponse());
        }

    }

    private void MasrafSeke(Purchase purchase) {
        try {
            // Consumes the purchase so the same pack can be bought again; the result is only
            // logged.
            iabHelper.consumeAsync(purchase, (purchase1, result) -> {
                logConsumeResult(purchase1,result);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLoginPrompt() {
        // Offers to open the store app so the user can sign in there; cancelling just closes the
        // dialog.
        new AlertDialog.Builder(this)
                .setTitle("ورود به کافه‌بازار")
                .setMessage("برای استفاده از پرداخت درون‌برنامه‌ای، لطفاً ابتدا به حساب کافه‌بازار خود وارد شوید.")
                .setPositiveButton("باز کردن کافه‌بازار", (dialog, which) -> openCafeBazaarLogin())
                .setNegativeButton("لغو", (dialog, which) -> dismissDialog(dialog, which))
                .show();
    }

    private void openCafeBazaarLogin() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("bazaar://details")); // باز کردن صفحه اصلی کافه‌بازار

            // بررسی کن که آیا اپلیکیشن مربوطه روی دستگاه نصب شده است یا خیر
            intent.setPackage("com.farsitel.bazaar");
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                // اگر نصب نبود، یک پیام به کاربر نشان بده
                Log.e("IAB", "Cafe Bazaar is not installed.");
                Toast.makeText(this, "کافه‌بازار نصب نشده است.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("IAB", "Failed to open Cafe Bazaar app.", e);
            Toast.makeText(this, "خطا در باز کردن کافه‌بازار.", Toast.LENGTH_SHORT).show();
        }
    }

    private void submitChargeCafebazaar(final Purchase purchase, final boolean loading) {
        // Sends the purchase details, including the raw purchase JSON, to the server to credit the
        // wallet; the loading flag only decides whether failures are shown.
        String orderID = purchase.getOrderId();
        final String productID = purchase.getSku();
        String purchaseToken = purchase.getToken();
        long purchaseTime = purchase.getPurchaseTime();
        String purchaseState = purchase.getOriginalJson();
        walletPresenter.submitCharge(clsSharedPreference.get_api_token(), clsSharedPreference.get_uuid(), purchaseState, purchaseToken, orderID, productID, purchaseTime, new TView<Ser_Peyment_cafebazar>() {
            @Override
            public void showWait() {
                // show loading view
                for (int i = 0; i < adapter_pay_cafebazaar.getData().size(); i++) {
                    // Marks the row of the pack with this SKU as loading; only the first matching
                    // row is changed.
                    if (adapter_pay_cafebazaar.getData().get(i).getSku().equals(productID)) {
                        adapter_pay_cafebazaar.getData().get(i).setLoading(true);
                        adapter_pay_cafebazaar.notifyItemChanged(i);
                        break;
                    }
                }
            }

            @Override
            public void removeWait() {
                // remove loading view
                for (int i = 0; i < adapter_pay_cafebazaar.getData().size(); i++) {
                    // Clears the loading mark on the same row that showWait set.
                    if (adapter_pay_cafebazaar.getData().get(i).getSku().equals(productID)) {
                        adapter_pay_cafebazaar.getData().get(i).setLoading(false);
                        adapter_pay_cafebazaar.notifyItemChanged(i);
                        break;
                    }
                }
            }

            @Override
            public void onFailure(String t) {
                if (loading)
                    Toast.makeText(contInst, getResources().getString(R.string.error_server_Failure), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onServerFailure(Ser_Peyment_cafebazar body) {
                if (loading)
                    Toast.makeText(contInst, getResources().getString(R.string.error_server_Failure), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void Response(Ser_Peyment_cafebazar body) {
                // Only a success value of 1 credits the wallet; then the history is reloaded, the
                // purchase is consumed and the stored and shown balance are replaced with the
                // server value.
                if (body.getSuccess() == 1) {
                    initialList(); // refresh wallet history
                    MasrafSeke(purchase);
                    clsSharedPreference.setWallet(body.getWallet());
                    valueBagText.setText(number_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(clsSharedPreference.getwallet())) + " تومان  ");
                } else {
                    // A refusal shows the server message, and the purchase stays unconsumed, so
                    // the next inventory check sends it again.
                    Toast.makeText(contInst, "" + body.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
