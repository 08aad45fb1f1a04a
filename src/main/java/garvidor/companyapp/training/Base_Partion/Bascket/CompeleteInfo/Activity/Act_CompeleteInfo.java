/*
 * initi asks the presenter for the user's addresses and delivery ways, and Get_Responce shows each
 * in a list with a fresh adapter that keeps the user's pick. submit reads both picks from those
 * adapters and sends set_order; a reply with an order uuid opens Act_CreateFactor and closes this
 * screen. delete stores the row's uuid and views until Delete_Address drops the address from the
 * local list. Coming back to the screen reloads both lists.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Activity;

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

import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Activity.Act_add_new_address;
import garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Adapters.Adapter_Address_List;
import garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Adapters.Adapter_SendType;
import garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Models.Obj_Address;
import garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Models.Obj_DeliveryWay;
import garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Models.Ser_delivery_information;
import garvidor.companyapp.training.Base_Partion.Bascket.CreateFactor.Activity.Act_CreateFactor;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

// The checkout: the user picks one of his addresses (or adds, edits, deletes one) and a delivery way; the
// basket then becomes an unpaid order, whose invoice opens next.
public class Act_CompeleteInfo extends AppCompatActivity implements CompeleteInfoView, UnauthorizedView {

    /**
     * Set by inject_compelete_info in onCreate, before the presenter is built from it.
     */
    @Inject
    public RetrofitApiInterface retrofitApiInterface;

    /**
     * Four screen states, switched by showWait, removeWait, initi and the failure callbacks.
     */
    public RelativeLayout loadingLayout, noWifiLayout, retryLayout, mainLayout;
    public RecyclerView addressList, sendTypeList;
    public TextView titleView, noAddressView, submitView;
    public AVLoadingIndicatorView submitLoading;

    private Context contInst;
    private ClsSharedPreference sharedPreference;
    private CompeleteInfoPresenter presenter;
    /**
     * Null until the first Get_Responce; submit reads that as nothing chosen.
     */
    private Adapter_Address_List adapterAddress;
    private Adapter_SendType adapterSendType;
    /**
     * Kept so a successful delete can drop its row locally without reloading.
     */
    private List<Obj_Address> addresses = new ArrayList<>();
    private List<Obj_DeliveryWay> deliveryWays = new ArrayList<>();

    // the address being deleted
    private String deletingUuid;
    /**
     * The row's delete icon and progress, swapped by showWaitDelete and removeWaitDelete. They are
     * null until delete first runs, hence the null checks there.
     */
    private ImageView deletingIcon;
    private AVLoadingIndicatorView deletingProgress;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compelete_info);
        _bindViews();
        contInst = this;
        titleView.setText(R.string.shop_compelete_info);
        sharedPreference = new ClsSharedPreference(contInst);
        ((Global) getApplication()).getGitHubComponent().inject_compelete_info(this);
        presenter = new CompeleteInfoPresenter(retrofitApiInterface, this, this);
        addressList.setLayoutManager(new LinearLayoutManager(contInst, RecyclerView.VERTICAL, false));
        // Nested scrolling is off on both lists, so they take no part in a scrolling parent's
        // nested scroll.
        addressList.setNestedScrollingEnabled(false);
        sendTypeList.setLayoutManager(new LinearLayoutManager(contInst, RecyclerView.VERTICAL, false));
        sendTypeList.setNestedScrollingEnabled(false);
        initi();
    }

    private void _bindViews() {
        loadingLayout = findViewById(R.id.rlLoading);
        noWifiLayout = findViewById(R.id.rlNoWifi);
        retryLayout = findViewById(R.id.rlRetry);
        mainLayout = findViewById(R.id.rlMain);
        titleView = findViewById(R.id.tv_title);
        addressList = findViewById(R.id.rv_address);
        noAddressView = findViewById(R.id.tv_no_address);
        sendTypeList = findViewById(R.id.rv_send_type);
        submitView = findViewById(R.id.tv_submit);
        submitLoading = findViewById(R.id.AVLoading);

        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        // The no-connection and retry buttons both rerun the full load.
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(view -> initi());
        findViewById(R.id.tvRetry).setOnClickListener(view -> initi());
        findViewById(R.id.tv_add_address).setOnClickListener(view -> addAddress());
        findViewById(R.id.tv_submit).setOnClickListener(view -> submit());
    }

    /**
     * onRestart follows any return to this stopped screen, from another activity or from the
     * background, so the lists reload each time.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // back from adding or editing an address
        initi();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    public void initi() {
        if (Global.NetworkConnection(contInst)) {
            presenter.getInfo(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 0);
        } else {
            // Offline, only the no-connection layout is shown; its button calls initi again.
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    private void addAddress() {
        Intent intent = new Intent(contInst, Act_add_new_address.class);
        // Any type but edit makes Act_add_new_address open its empty add form.
        intent.putExtra("type", "new");
        startActivity(intent);
    }

    private void submit() {
        // A missing adapter counts as no choice: an empty uuid, or -1 for the delivery way.
        String address_uuid = adapterAddress == null ? "" : adapterAddress.return_address_uuid();
        int delivery_id = adapterSendType == null ? -1 : adapterSendType.return_address_id();
        // Checks run in order: address, delivery way, network. The first that fails shows its
        // toast and stops.
        if (address_uuid.isEmpty()) {
            Toast.makeText(contInst, R.string.shop_choose_address, Toast.LENGTH_SHORT).show();
            return;
        }
        if (delivery_id == -1) {
            Toast.makeText(contInst, R.string.shop_choose_send_type, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Global.NetworkConnection(contInst)) {
            Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
            return;
        }
        presenter.set_order(sharedPreference.get_api_token(), sharedPreference.get_uuid(), address_uuid, delivery_id, 0);
    }

    // Called by Adapter_Address_List's delete button, after the user confirms.
    public void delete(int position, String communication_uuid, ImageView deleteIcon, AVLoadingIndicatorView progress) {
        // Offline, the request is refused before any delete state is stored.
        if (!Global.NetworkConnection(contInst)) {
            Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
            return;
        }
        // These hold the latest delete for the wait callbacks and Delete_Address to find.
        deletingUuid = communication_uuid;
        deletingIcon = deleteIcon;
        deletingProgress = progress;
        presenter.delete(sharedPreference.get_api_token(), sharedPreference.get_uuid(), communication_uuid, 0);
    }

    private void showAddresses() {
        // A new adapter over the current list each time; the no-address text shows only when the
        // list is empty.
        adapterAddress = new Adapter_Address_List(contInst);
        adapterAddress.setData(addresses);
        addressList.setAdapter(adapterAddress);
        noAddressView.setVisibility(addresses.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void Get_Responce(Ser_delivery_information response) {
        // Null lists become empty, so both adapters and the no-address text still update.
        addresses = response.getCommunications() == null ? new ArrayList<>() : response.getCommunications();
        deliveryWays = response.getDeliveryWays() == null ? new ArrayList<>() : response.getDeliveryWays();
        showAddresses();
        adapterSendType = new Adapter_SendType(contInst);
        adapterSendType.setData(deliveryWays);
        sendTypeList.setAdapter(adapterSendType);
    }

    @Override
    public void showWait() {
        // The loading layout stands alone while the info loads; removeWait swaps in the main
        // layout.
        loadingLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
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

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        // The retry layout's button reruns initi; onServerFailure below does the same with another
        // text.
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(Ser_delivery_information response) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWaitDelete() {
        // The row's delete icon gives way to its progress while the request runs.
        if (deletingIcon != null) deletingIcon.setVisibility(View.INVISIBLE);
        if (deletingProgress != null) deletingProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWaitDelete() {
        if (deletingProgress != null) deletingProgress.setVisibility(View.GONE);
        if (deletingIcon != null) deletingIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void Delete_Address(Ser_Status_Change response) {
        // Drops only the first address with the deleted uuid and redraws from the local list,
        // without asking the server again. A false status shows the server's message if it has
        // one.
        if (response != null && response.isStatus()) {
            for (int i = 0; i < addresses.size(); i++) {
                if (addresses.get(i).getUuid().equals(deletingUuid)) {
                    addresses.remove(i);
                    break;
                }
            }
            showAddresses();
        } else if (response != null && response.getMessage() != null) {
            Toast.makeText(contInst, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailureDelete(String appErrorMessage) {
        // The row stays, so the user can try the delete again.
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailureDelete(Ser_Status_Change response) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWaitOrder() {
        // INVISIBLE keeps the submit button's space while the order is sent.
        submitView.setVisibility(View.INVISIBLE);
        submitLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWaitOrder() {
        submitLoading.setVisibility(View.GONE);
        submitView.setVisibility(View.VISIBLE);
    }

    @Override
    public void Set_Order(Ser_Status_Change response) {
        // An order opens only with status true and a non-null order uuid; a success without one
        // falls through to the message or the general error below.
        if (response != null && response.isStatus() && response.getOrder_uuid() != null) {
            Intent intent = new Intent(contInst, Act_CreateFactor.class);
            intent.putExtra("order_uuid", response.getOrder_uuid());
            // lastpage_type basket goes with the order uuid; finish makes back from the invoice
            // skip this checkout.
            intent.putExtra("lastpage_type", "basket");
            startActivity(intent);
            finish();
        } else if (response != null && response.getMessage() != null) {
            Toast.makeText(contInst, response.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailureOrder(String appErrorMessage) {
        // Both picks stay in place for another submit.
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailureOrder(Ser_Status_Change response) {
        // The server's message is preferred when the failed reply has one.
        if (response != null && response.getMessage() != null) {
            Toast.makeText(contInst, response.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void SetLogOut() {
        // The server logout is requested, but the stored user is cleared and Splash opened without
        // waiting for its reply.
        presenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(this, Splash.class);
        // NEW_TASK with CLEAR_TASK gives Splash a fresh task and ends the activities of the old
        // one.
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

    /**
     * Every logout outcome, reply or failure, ends in goSplash.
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
     * Clears the stored user again, opens Splash in a new cleared task and shows a fixed toast
     * text.
     */
    private void goSplash() {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }
}
