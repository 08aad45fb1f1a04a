/*
 * Activity screen that lists the devices registered to the signed-in account and lets the user
 * remove one by tapping it. onCreate injects the Retrofit interface, binds views and builds a
 * DevicePresenter with this activity as its DevicesView. It then sets up the adapter and asks the
 * presenter for the list, using the token and user uuid from ClsSharedPreference. Before display,
 * the returned list is filtered of this device's own entry. A successful removal saves the
 * returned name, family, avatar and wallet to preferences, then restarts at Splash with the task
 * cleared.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.devices;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_Devices;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Show;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.devices.devices.DeviceAdapter;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;

public class Dialog_Device extends AppCompatActivity implements DevicesView {
    public RetrofitApiInterface retrofitApiInterface;
    public RecyclerView recyclerDevices;
    public RelativeLayout loadingLayout;
    private Context contInst;
    private DevicePresenter devicePresenter;
    private ClsSharedPreference sharedPreference;
    private String apiToken;
    private String uuid;
    private String myUuid;
    private DeviceAdapter deviceAdapter;

    public Dialog_Device() {
    }

    /**
     * Builds a display name from Build values. Maker "abc" with model "Z9" gives "Abc Z9". A model
     * "abc Z9" that already starts with the maker is only capitalized, also giving "Abc Z9"
     * without repeating the maker.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    private void _bindViews() {
        recyclerDevices = findViewById(R.id.rc_devices);
        loadingLayout = findViewById(R.id.rlLoading);
        RelativeLayout rlNoWifi = findViewById(R.id.rlNoWifi);
    }

    /**
     * Uppercases only the first character and leaves the rest as is; null or empty input returns
     * an empty string.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump routes this activity's view inflation through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_device);
        // Order matters here. initView must inject retrofitApiInterface before the presenter is
        // built, initAdapter needs the bound RecyclerView, and initialListDevice needs both the
        // presenter and the preferences object.
        initView();
        initAdapter();
        initialListDevice();
    }

    private void initAdapter() {
        deviceAdapter = new DeviceAdapter(Dialog_Device.this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(Dialog_Device.this, RecyclerView.VERTICAL, false);
        recyclerDevices.setLayoutManager(mLayoutManager);
        recyclerDevices.setHasFixedSize(true);
        recyclerDevices.setAdapter(deviceAdapter);
        // A click on a device removes it from the account
        deviceAdapter.setOnClickListenerObject(object -> initIdDevice((Ser_Devices) object));
    }

    /**
     * Removes, in place, the entry at an index whose device uuid equals this device's stored uuid,
     * which keeps the current device off the list. The same list object is then handed to the
     * adapter.
     */
    private void initFilterList(List<Ser_Devices> listDevices) {
        for (int i = 0; i < listDevices.size(); i++) {

            if (listDevices.get(i).getDeviceUuid().equals(myUuid)) {
                listDevices.remove(i);
            }

        }

    }

    private void initIdDevice(Ser_Devices selectedDevice) {
        // Sends the tapped device's uuid as the one to remove, along with this device's id and
        // display name. The 9 and 0 fill the Appversion and type parameters.
        devicePresenter.removeDevices(apiToken, uuid, selectedDevice.getDeviceUuid(), Global.getDeviceId(contInst), getDeviceName(), 9, 0);

    }

    private void initListDevice(List<Ser_Devices> listDevices) {
        initFilterList(listDevices);
        deviceAdapter.updateList(listDevices);
    }

    private void initView() {
        ((Global) getApplication()).getGitHubComponent().inject_dialog_device(this);
        _bindViews();
        contInst = this;
        sharedPreference = new ClsSharedPreference(contInst);
        devicePresenter = new DevicePresenter(this, retrofitApiInterface);
    }

    /**
     * Keeps the token and both uuids in fields, because list filtering and later removal calls
     * read them after the response arrives.
     */
    private void initialListDevice() {
        apiToken = sharedPreference.get_api_token();
        uuid = sharedPreference.get_uuid();
        myUuid = sharedPreference.get_device_uuid();
        devicePresenter.listDevices(apiToken, uuid);

    }

    @Override
    public void ShowWaitDevices() {
        loadingLayout.setVisibility(View.VISIBLE);
        // The list is made invisible rather than gone while loading, so it keeps its place in the
        // layout.
        recyclerDevices.setVisibility(View.INVISIBLE);
    }

    @Override
    public void RemoveWaitDevices() {
        loadingLayout.setVisibility(View.INVISIBLE);
        recyclerDevices.setVisibility(View.VISIBLE);
    }

    @Override
    public void ShowWaitRemoveDevice() {

    }

    @Override
    public void RemoveWaitRemoveDevice() {

    }

    @Override
    public void ListDevices(List<Ser_Devices> respons) {
        initListDevice(respons);

    }

    @Override
    public void OnFailureDevices(String getMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void OnServerFailureDevices(List<Ser_Devices> respons) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void OnFailureRemoveDevice(String getMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void OnServerFailureRemoveDevice(Ser_User_Show respons) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void ListRemoveDevice(Ser_User_Show respons) {
        // Success path of a removal: shows the returned user's name followed by a fixed message,
        // stores the returned profile fields, then starts Splash.
        Intent intent = new Intent(contInst, Splash.class);
        Toast.makeText(contInst, respons.getData().getName() + " \u0639\u0632\u06cc\u0632 \u062e\u0648\u0634 \u0622\u0645\u062f\u06cc\u062f.", Toast.LENGTH_SHORT).show();
        sharedPreference.updateUser(respons.getData().getName(), respons.getData().getFamily());
        sharedPreference.SetPhotoProfile(respons.getData().getAvatar());
        sharedPreference.setWallet(respons.getData().getWallet());
        // NEW_TASK together with CLEAR_TASK clears the existing task before Splash starts, so back
        // does not return to this screen. finish closes this activity as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
