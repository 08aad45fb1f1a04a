/*
 * Loads one order's invoice from the server, applies a discount code, and pays the order from the
 * wallet or through an online gateway. onCreate reads order_uuid and lastpage_type from the
 * intent, builds the presenter and calls initi, and Get_Responce then fills the rows and amounts
 * and keeps the server total. An accepted code is kept in discountCode and the invoice is
 * reloaded, so total follows the discount. The payment button first runs check_order, whose reply
 * either lists blocking rows in a dialog or calls pay, which sends total and discountCode to the
 * chosen payment call. SetLogOut, from UnauthorizedView, clears the session and returns to Splash.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.CreateFactor.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.BaseModel.Ser_Submit_Payment;
import garvidor.companyapp.training.Base_Partion.Bascket.CreateFactor.Adapter.Adapter_Factor_List;
import garvidor.companyapp.training.Base_Partion.Bascket.CreateFactor.Model.Ser_Create_factor;
import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Adapter.Adapter_List_Buy_Packet;
import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Model.Obj_Basket_List;
import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Model.Obj_check_bascket;
import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Model.Ser_Check_BascketList;
import garvidor.companyapp.training.Base_Partion.Bascket.Order_List.Act_OrderList;
import garvidor.companyapp.training.Base_Partion.Bascket.Order_List.models.Obj_DatumOrderList;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

// The invoice of an unpaid order (extra order_uuid): its rows and totals, a discount code, and the payment
// from the wallet or online. The order is checked (check_order) before each payment.
public class Act_CreateFactor extends AppCompatActivity implements CreateFactorView, UnauthorizedView {

    // the type of submit_payment_online that pays an order
    private static final int PAYMENT_TYPE_ORDER = 3;

    /**
     * This field is filled by the component injection in onCreate, and it must be set before the
     * presenter is built, because the presenter gets it in its constructor.
     */
    @Inject
    public RetrofitApiInterface retrofitApiInterface;

    /**
     * Every view field is found in _bindViews, so these are null until onCreate has called it.
     */
    public RelativeLayout loadingLayout, noWifiLayout, retryLayout, mainLayout;
    public RecyclerView factorList;
    public TextView titleView, totalPriceView, sendPriceView, offPriceView, taxPriceView, codeView, addressView;
    public TextView paymentPriceView, paymentTomanView, walletView;
    public EditText discountEdit;
    public TextView submitCodeView, paymentView;
    public AVLoadingIndicatorView codeLoading, paymentLoading;
    public RadioButton walletRadio, onlineRadio;

    private Context contInst;
    private ClsSharedPreference sharedPreference;
    private CreateFactorPresenter presenter;
    private Number_Formater_Aln number_formater_aln;
    private Dialog_Custom Dialog_CustomeInst;

    /**
     * This value comes from the intent extra and is null if the extra is missing. It is passed
     * unchanged to every presenter call for this order.
     */
    private String order_uuid;
    /**
     * Only the value "order_list" changes behaviour. Then paid and Go_Payment set the order-expire
     * flag, and otherwise paid opens a new Act_OrderList.
     */
    private String lastpage_type;
    /**
     * This holds the order total as the server sent it. It is "0" until Get_Responce sets it, and
     * it is the amount pay gives go_payment.
     */
    private String total = "0";
    /**
     * This stays empty until Get_Responcecode accepts a code, and both payment calls in pay
     * receive it.
     */
    private String discountCode = "";

    // Entry points used by CreateFactorClickListener
    public static void invokeBack(Act_CreateFactor activity, View view) {
        activity.finish();
    }

    public static void invokeSubmitCode(Act_CreateFactor activity, View view) {
        activity.submitCode();
    }

    public static void invokePayment(Act_CreateFactor activity, View view) {
        activity.payment();
    }

    /**
     * Both the no-network button and the retry button reload the invoice through initi.
     */
    public static void invokeTryConnection(Act_CreateFactor activity, View view) {
        activity.initi();
    }

    public static void invokeRetry(Act_CreateFactor activity, View view) {
        activity.initi();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump's inflation interceptors act on the views this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_factor);
        // Views must be bound before titleView and the other fields are used in the lines below.
        _bindViews();
        contInst = this;
        titleView.setText(R.string.shop_factor);
        sharedPreference = new ClsSharedPreference(contInst);
        number_formater_aln = new Number_Formater_Aln();
        ((Global) getApplication()).getGitHubComponent().inject_create_factor(this);
        presenter = new CreateFactorPresenter(contInst, retrofitApiInterface, this, this);

        order_uuid = getIntent().getStringExtra("order_uuid");
        lastpage_type = getIntent().getStringExtra("lastpage_type");

        factorList.setLayoutManager(new LinearLayoutManager(contInst, RecyclerView.VERTICAL, false));
        factorList.setNestedScrollingEnabled(false);
        // The stored wallet balance is formatted the same way money does it and followed by the
        // toman label.
        walletView.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(sharedPreference.getwallet())) + " " + getString(R.string.shop_toman));
        // the Cafe Bazaar build pays from the wallet only
        if ("product".equals(Global.cafebazaar)) {
            onlineRadio.setVisibility(View.GONE);
            walletRadio.setChecked(true);
        } else {
            // In every other build online is preselected. In both branches one radio starts
            // checked.
            onlineRadio.setChecked(true);
        }
        // initi runs last, so every view, the presenter and order_uuid exist before the invoice
        // request is made.
        initi();
    }

    /**
     * Each click target gets a CreateFactorClickListener that holds this activity and a distinct
     * index from 0 to 4. tv_submit_code is looked up twice, once for submitCodeView and once for
     * its listener.
     */
    private void _bindViews() {
        loadingLayout = findViewById(R.id.rlLoading);
        noWifiLayout = findViewById(R.id.rlNoWifi);
        retryLayout = findViewById(R.id.rlRetry);
        mainLayout = findViewById(R.id.rlMain);
        titleView = findViewById(R.id.tv_title);
        factorList = findViewById(R.id.rv_list_factor);
        totalPriceView = findViewById(R.id.tv_total_price);
        sendPriceView = findViewById(R.id.tv_sendprice);
        offPriceView = findViewById(R.id.tv_offprice);
        taxPriceView = findViewById(R.id.tv_taxprice);
        codeView = findViewById(R.id.tv_code);
        addressView = findViewById(R.id.tv_address);
        paymentPriceView = findViewById(R.id.tv_payment_price);
        paymentTomanView = findViewById(R.id.tv_payment_toman);
        discountEdit = findViewById(R.id.et_discount);
        submitCodeView = findViewById(R.id.tv_submit_code);
        codeLoading = findViewById(R.id.AVLoading_code);
        walletRadio = findViewById(R.id.rb_wallet);
        onlineRadio = findViewById(R.id.rb_online);
        walletView = findViewById(R.id.tv_wallet);
        paymentView = findViewById(R.id.tv_payment);
        paymentLoading = findViewById(R.id.AVLoading);

        findViewById(R.id.iv_back).setOnClickListener(new CreateFactorClickListener(this, 0));
        findViewById(R.id.tv_submit_code).setOnClickListener(new CreateFactorClickListener(this, 1));
        findViewById(R.id.tv_payment).setOnClickListener(new CreateFactorClickListener(this, 2));
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(new CreateFactorClickListener(this, 3));
        findViewById(R.id.tvRetry).setOnClickListener(new CreateFactorClickListener(this, 4));
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * With a network, the invoice is requested with the stored api token and user uuid for this
     * order. Without one, only noWifiLayout is made visible, and the loading, main and retry
     * layouts keep their current visibility.
     */
    public void initi() {
        if (Global.NetworkConnection(contInst)) {
            presenter.getInfo(sharedPreference.get_api_token(), sharedPreference.get_uuid(), order_uuid, 0);
        } else {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The code is trimmed. Empty input or no network stops here with a toast, before any request
     * is made.
     */
    private void submitCode() {
        String code = discountEdit.getText().toString().trim();
        if (code.isEmpty()) {
            Toast.makeText(contInst, R.string.shop_enter_discount_code, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Global.NetworkConnection(contInst)) {
            Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
            return;
        }
        presenter.get_code(sharedPreference.get_api_token(), sharedPreference.get_uuid(), order_uuid, code, 1);
    }

    // the order is checked first; Check_Order goes on to the chosen payment
    private void payment() {
        // This guard stops the payment when neither radio is checked. onCreate checks one of them
        // at start.
        if (!walletRadio.isChecked() && !onlineRadio.isChecked()) {
            Toast.makeText(contInst, R.string.shop_choose_payment, Toast.LENGTH_SHORT).show();
            return;
        }
        // A missing network stops the payment before the order check, and no payment request
        // follows.
        if (!Global.NetworkConnection(contInst)) {
            Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
            return;
        }
        presenter.check_order(sharedPreference.get_api_token(), sharedPreference.get_uuid(), order_uuid, 0);
    }

    /**
     * Only Check_Order calls this, once no blocking rows came back. For example, with total
     * "125000" and the accepted code "OFF10", the online branch sends go_payment the values
     * order_uuid, "", 3, "125000", "OFF10" and 0. The wallet branch does not send the total.
     */
    private void pay() {
        if (walletRadio.isChecked()) {
            presenter.submit_payment_wallet(sharedPreference.get_api_token(), sharedPreference.get_uuid(), order_uuid, discountCode, "", 0);
        } else {
            presenter.go_payment(sharedPreference.get_api_token(), sharedPreference.get_uuid(), order_uuid, "",
                    PAYMENT_TYPE_ORDER, total, discountCode, 0);
        }
    }

    // the order is paid: the order list open behind reloads on its next resume, else a new one opens
    private void paid(String message) {
        // The local shop_payment_done text is shown when the server gave no message.
        Toast.makeText(contInst, message != null ? message : getString(R.string.shop_payment_done), Toast.LENGTH_SHORT).show();
        if ("order_list".equals(lastpage_type)) {
            sharedPreference.set_order_expire(true);
        } else {
            startActivity(new Intent(contInst, Act_OrderList.class));
        }
        // finish runs in both branches, so this invoice screen does not stay open after a payment.
        finish();
    }

    private void showDialog(String title, String message) {
        // A new dialog is built on each call and stored in the field. The lambda reads the field
        // at click time, so it dismisses the latest dialog.
        Dialog_CustomeInst = new Dialog_Custom(contInst, view -> Dialog_CustomeInst.dismiss(), 2);
        Dialog_CustomeInst.setTitle(title);
        Dialog_CustomeInst.setMessag(message);
        Dialog_CustomeInst.setOkText("باشه");
        Dialog_CustomeInst.show();
    }

    /**
     * Every amount shown goes through this helper and is passed as a string, so numbers such as
     * itemsTotal are turned into text first.
     */
    private String money(String value) {
        return number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(value));
    }

    // ------------------------------------------------------------------------------ the invoice

    @Override
    public void Get_Responce(Ser_Create_factor response) {
        Obj_DatumOrderList order = response.getData();
        // With no data, the retry layout is shown and any list and amounts from an earlier load
        // stay as they were.
        if (order == null) {
            retryLayout.setVisibility(View.VISIBLE);
            return;
        }
        // A new adapter is set on each load, so the reload after a discount rebuilds the list.
        Adapter_Factor_List adapter = new Adapter_Factor_List(contInst);
        adapter.setData(order.getBaskets());
        factorList.setAdapter(adapter);

        // The items total is computed here from each row's unit price times its count, and a null
        // count counts as 0. For example, a row with unit 10000 and count 2 plus a row with unit
        // 5000 and a null count gives 20000. The amount to pay still comes from the server total
        // below.
        int itemsTotal = 0;
        if (order.getBaskets() != null) {
            for (Obj_Basket_List item : order.getBaskets()) {
                itemsTotal += Adapter_List_Buy_Packet.unitPrice(item.getShopProduct()) * (item.getCount() == null ? 0 : item.getCount());
            }
        }
        totalPriceView.setText(money(itemsTotal + ""));
        sendPriceView.setText(money(order.getShippingCost()));
        taxPriceView.setText(money(order.getTax()));
        offPriceView.setText(money(order.getDiscount()));
        codeView.setText(number_formater_aln.replaceEngToArb(order.getFactorNumber()));
        // When the order has no address, an empty text is shown.
        addressView.setText(order.getAddress() == null ? "" : order.getAddress().getAddress());

        // A null total becomes "0". Only the exact string "0" shows the free label and hides the
        // toman unit; any other value is formatted as money.
        total = order.getTotal() == null ? "0" : order.getTotal();
        if (total.equals("0")) {
            paymentPriceView.setText(R.string.shop_free);
            paymentTomanView.setVisibility(View.INVISIBLE);
        } else {
            paymentPriceView.setText(money(total));
            paymentTomanView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showWait() {
        // Each layout is set explicitly, so a no-wifi or retry state left by an earlier attempt is
        // hidden while loading.
        loadingLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
    }

    @Override
    public void removeWait() {
        // This shows only the main layout and hides the no-wifi and retry layouts too.
        loadingLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
    }

    /**
     * The message string is not used. A fixed toast is shown and the retry layout offered, and its
     * button calls initi again.
     */
    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(Ser_Create_factor response) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    // ------------------------------------------------------------------------------ the order check

    @Override
    public void showWaitCheckOrder() {
        // INVISIBLE keeps the payment button's place in the layout while the spinner shows. The
        // wallet and online wait methods below use the same two views.
        paymentView.setVisibility(View.INVISIBLE);
        paymentLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWaitCheckOrder() {
        paymentLoading.setVisibility(View.GONE);
        paymentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void Check_Order(Ser_Check_BascketList response) {
        // A null reply, null data or an empty list means no row blocks the order, so the payment
        // goes ahead at once.
        if (response == null || response.getData() == null || response.getData().isEmpty()) {
            pay();
            return;
        }
        // some rows can't be sold as ordered
        StringBuilder message = new StringBuilder();
        // Each blocking row becomes one line, as its title or "title: message". For example, rows
        // A with "out of stock" and B with no message give "A: out of stock" and "B" on two lines.
        // The payment is not made.
        for (Obj_check_bascket row : response.getData()) {
            if (message.length() > 0) message.append("\n");
            message.append(row.getTitle());
            if (row.getMessage() != null) message.append(": ").append(row.getMessage());
        }
        showDialog(getString(R.string.shop_check_order_title), message.toString());
    }

    /**
     * When the order check fails, only a toast is shown, and pay is not called.
     */
    @Override
    public void onFailureCheckOrder(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailureCheckOrder(Ser_Check_BascketList response) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    // ------------------------------------------------------------------------------ paying from the wallet

    @Override
    public void showWaitWallet() {
        paymentView.setVisibility(View.INVISIBLE);
        paymentLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWaitWallet() {
        paymentLoading.setVisibility(View.GONE);
        paymentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void Go_Wllet_Buy(Ser_Submit_Payment response) {
        // On success, the wallet balance returned by the server replaces the stored one, if
        // present, before paid runs. A failed status without a message shows nothing here.
        if (response != null && response.isStatus()) {
            if (response.getWallet() != null) {
                sharedPreference.setWallet(response.getWallet());
            }
            paid(response.getMessage());
        } else if (response != null && response.getMessage() != null) {
            Toast.makeText(contInst, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailureWallet(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailureWllet(Ser_Submit_Payment response) {
        // The server's own message is shown when there is one, and a generic error text otherwise.
        if (response != null && response.getMessage() != null) {
            Toast.makeText(contInst, response.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        }
    }

    // ------------------------------------------------------------------------------ the discount code

    @Override
    public void showWaitcode() {
        submitCodeView.setVisibility(View.INVISIBLE);
        codeLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWaitcode() {
        codeLoading.setVisibility(View.GONE);
        submitCodeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void Get_Responcecode(Ser_Status_Change response) {
        if (response != null && response.isStatus()) {
            // The code is read again from the field at reply time and kept only when the status is
            // true. It is then used by both payment calls.
            discountCode = discountEdit.getText().toString().trim();
            Toast.makeText(contInst, response.getMessage() != null ? response.getMessage() : getString(R.string.shop_discount_done), Toast.LENGTH_SHORT).show();
            // the order's totals changed on the server
            initi();
        } else if (response != null && response.getMessage() != null) {
            Toast.makeText(contInst, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailurecode(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailurecode(Ser_Status_Change response) {
        // When the server sends no message, a rejection is shown as the local shop_discount_wrong
        // text.
        if (response != null && response.getMessage() != null) {
            Toast.makeText(contInst, response.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(contInst, R.string.shop_discount_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    // ------------------------------------------------------------------------------ paying online

    @Override
    public void showWaitCheckPay() {
        paymentView.setVisibility(View.INVISIBLE);
        paymentLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWaitCheckPay() {
        paymentLoading.setVisibility(View.GONE);
        paymentView.setVisibility(View.VISIBLE);
    }

    // 200: the gateway's page
    @Override
    public void Go_Payment(Ser_Submit_Payment response) {
        if (response != null && response.isStatus() && response.getUrl() != null) {
            String json_url = response.getUrl();
            if (!json_url.startsWith("www.") && !json_url.startsWith("http://") && !json_url.startsWith("https://"))
                json_url = "www." + json_url;
            if (!json_url.startsWith("http://") && !json_url.startsWith("https://"))
                json_url = "https://" + json_url;
            // Unlike paid, this only marks the order list for reload and does not open a new one.
            if ("order_list".equals(lastpage_type)) {
                sharedPreference.set_order_expire(true);
            }
            // The gateway opens in another app that handles ACTION_VIEW, and this screen then
            // finishes.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(json_url));
            startActivity(intent);
            finish();
        } else if (response != null && response.getMessage() != null) {
            Toast.makeText(contInst, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // 201: paid without the gateway (nothing left to pay)
    @Override
    public void Go_Payment_code(Ser_Submit_Payment response) {
        // This runs the same success path as the wallet payment, but it leaves the stored wallet
        // balance unchanged.
        if (response != null && response.isStatus()) {
            paid(response.getMessage());
        } else if (response != null && response.getMessage() != null) {
            Toast.makeText(contInst, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onServerFailurePayment(Ser_Submit_Payment response) {
        // The server's message is preferred, with the generic server-failure text as fallback.
        if (response != null && response.getMessage() != null) {
            Toast.makeText(contInst, response.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        }
    }

    // ------------------------------------------------------------------------------ logout

    @Override
    public void SetLogOut() {
        // The logout request is sent, and the local session is cleared and Splash started at once,
        // without waiting for the reply. Each of the three logout outcomes below ends in goSplash.
        presenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(this, Splash.class);
        // NEW_TASK with CLEAR_TASK clears the target task before Splash starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }

    /**
     * No progress is shown for logout, so both logout wait methods are empty.
     */
    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
        // Success and both failures are handled the same way, so the user always ends up logged
        // out.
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

    private void goSplash() {
        // The session is cleared here as well, and this method does not call finish. Instead,
        // CLEAR_TASK with NEW_TASK clears the target task before Splash starts.
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }
}
