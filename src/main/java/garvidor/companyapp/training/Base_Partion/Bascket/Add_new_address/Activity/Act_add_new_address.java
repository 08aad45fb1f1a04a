/*
 * Address form: provinces load into one spinner, then the chosen province's cities into a second,
 * and submit sends both ids with the address and postal code through the presenter. provinceId and
 * cityId hold the choice, with -1 meaning none. The spinner listeners and the GetProvinces and
 * GetCities callbacks keep them in step, so an edit's preset ids get selected once their lists
 * arrive. A saved address closes the screen, and SetLogOut, from UnauthorizedView, signs the user
 * out to Splash.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Adapter.Adapter_Cities;
import garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Adapter.Adapter_Provinces;
import garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Model.Obj_Provinces;
import garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Model.Ser_Provinces_City;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

// Adds an address (province, city, address, postal code), or edits one (extra type=edit with its fields and
// communication_uuid).
public class Act_add_new_address extends AppCompatActivity implements Add_new_addressView, UnauthorizedView {

    /**
     * Set by getGitHubComponent().inject_new_address in onCreate, before the presenter is built
     * from it.
     */
    @Inject
    public RetrofitApiInterface retrofitApiInterface;

    public RelativeLayout noWifiLayout, retryLayout;
    public TextView titleView, submitView, retryStateView, retryCityView;
    public Spinner stateSpinner, citySpinner;
    public AVLoadingIndicatorView submitLoading, stateLoading, cityLoading;
    public EditText addressEdit, postalCodeEdit;

    private Context contInst;
    private ClsSharedPreference sharedPreference;
    private Add_new_address_Presenter presenter;
    /**
     * Each list backs its spinner's adapter, and the listeners read items from it by position, so
     * a response replaces the list before setting the adapter.
     */
    private List<Obj_Provinces> provinces = new ArrayList<>();
    private List<Obj_Provinces> cities = new ArrayList<>();

    private boolean editMode;
    /**
     * Empty when adding; in edit mode it holds the edited address's id, which is passed to
     * set_address with the form.
     */
    private String communication_uuid = "";
    /**
     * -1 means no province. Edit mode presets it from the provinceId extra; otherwise the first
     * item of the province list sets it.
     */
    private int provinceId = -1;
    /**
     * -1 blocks submit with a choose-city toast. A province change clears it, and GetCities or the
     * city spinner sets it.
     */
    private int cityId = -1;

    // Entry points used by ActivityClickListener
    public static void onTryConnectionClicked(Act_add_new_address activity, View view) {
        // The no-connection button and the state retry link run the same province load.
        activity.loadProvinces();
    }

    public static void onRetryClicked(Act_add_new_address activity, View view) {
        // retryLayout appears after a failed save, so this resends the form as it now stands.
        activity.retryLayout.setVisibility(View.GONE);
        activity.submit();
    }

    public static void onBackClicked(Act_add_new_address activity, View view) {
        activity.finish();
    }

    public static void onSubmitClicked(Act_add_new_address activity, View view) {
        activity.submit();
    }

    public static void onRetryStateClicked(Act_add_new_address activity, View view) {
        activity.loadProvinces();
    }

    public static void onRetryCityClicked(Act_add_new_address activity, View view) {
        activity.loadCities();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Inflated views pass through ViewPump's interceptors via this wrapped base context.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_address);
        _bindViews();
        contInst = this;
        sharedPreference = new ClsSharedPreference(contInst);
        ((Global) getApplication()).getGitHubComponent().inject_new_address(this);
        // Built after the injection above, since it needs retrofitApiInterface to be set already.
        presenter = new Add_new_address_Presenter(retrofitApiInterface, this, this);

        Intent intent = getIntent();
        // Only a type extra of exactly edit opens edit mode; a missing or different type gives the
        // empty add form.
        editMode = "edit".equals(intent.getStringExtra("type"));
        if (editMode) {
            titleView.setText(R.string.shop_edit_address);
            addressEdit.setText(intent.getStringExtra("address"));
            postalCodeEdit.setText(intent.getStringExtra("postal_code"));
            // The preset ids stay unused until the lists load; GetProvinces and GetCities then
            // select them if they are listed.
            provinceId = intent.getIntExtra("provinceId", -1);
            cityId = intent.getIntExtra("city_id", -1);
            String uuid = intent.getStringExtra("communication_uuid");
            communication_uuid = uuid == null ? "" : uuid;
        } else {
            titleView.setText(R.string.shop_add_address);
        }

        // Runs when GetProvinces selects a row, as well as on a user's choice. A new id clears the
        // city and loads that province's cities. The same id reloads only while no cities are
        // held, which is how an edit's preset province gets its cities with cityId kept. Example:
        // preset 8 is selected, its cities load and city 40 stays; the user then picks 5, cityId
        // becomes -1 and the cities of 5 load.
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int selected = provinces.get(position).getId();
                if (selected != provinceId || cities.isEmpty()) {
                    if (selected != provinceId) cityId = -1;
                    provinceId = selected;
                    loadCities();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Records the user's pick; GetCities also sets cityId itself, so submit has a city
                // before this fires.
                cityId = cities.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Both listeners are set before this first load, so the selection made when provinces
        // arrive reaches them.
        loadProvinces();
    }

    private void _bindViews() {
        noWifiLayout = findViewById(R.id.rlNoWifi);
        retryLayout = findViewById(R.id.rlRetry);
        titleView = findViewById(R.id.tv_title);
        stateSpinner = findViewById(R.id.sp_state);
        stateLoading = findViewById(R.id.AVLoading_state);
        retryStateView = findViewById(R.id.tv_retry_state);
        citySpinner = findViewById(R.id.sp_city);
        cityLoading = findViewById(R.id.AVLoading_city);
        retryCityView = findViewById(R.id.tv_retry_city);
        addressEdit = findViewById(R.id.et_address);
        postalCodeEdit = findViewById(R.id.et_postal_code);
        submitView = findViewById(R.id.tv_submit);
        submitLoading = findViewById(R.id.AVLoading);

        // Each view gets its own ActivityClickListener index, 0 to 5, in the order in which the
        // static entry points above are declared.
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(new ActivityClickListener(this, 0));
        findViewById(R.id.tvRetry).setOnClickListener(new ActivityClickListener(this, 1));
        findViewById(R.id.iv_back).setOnClickListener(new ActivityClickListener(this, 2));
        findViewById(R.id.tv_submit).setOnClickListener(new ActivityClickListener(this, 3));
        findViewById(R.id.tv_retry_state).setOnClickListener(new ActivityClickListener(this, 4));
        findViewById(R.id.tv_retry_city).setOnClickListener(new ActivityClickListener(this, 5));
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    private void loadProvinces() {
        // Offline, only the no-connection layout shows; its button calls this again.
        if (Global.NetworkConnection(contInst)) {
            noWifiLayout.setVisibility(View.GONE);
            presenter.GetProvinces();
        } else {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    private void loadCities() {
        // No city request is made before a province is chosen.
        if (provinceId == -1) return;
        if (Global.NetworkConnection(contInst)) {
            presenter.GetCities(provinceId);
        } else {
            Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
            // Offline, the city retry link is shown so the user can ask again.
            retryCityView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks run in order: province, city, address, postal code, network. The first that fails
     * shows its toast and stops. The text is trimmed, so a field of spaces counts as empty.
     */
    private void submit() {
        String address = addressEdit.getText().toString().trim();
        String postalCode = postalCodeEdit.getText().toString().trim();
        if (provinceId == -1) {
            Toast.makeText(contInst, R.string.shop_choose_province, Toast.LENGTH_SHORT).show();
            return;
        }
        if (cityId == -1) {
            Toast.makeText(contInst, R.string.shop_choose_city, Toast.LENGTH_SHORT).show();
            return;
        }
        if (address.isEmpty()) {
            Toast.makeText(contInst, R.string.shop_enter_address, Toast.LENGTH_SHORT).show();
            return;
        }
        if (postalCode.isEmpty()) {
            Toast.makeText(contInst, R.string.shop_enter_postal_code, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Global.NetworkConnection(contInst)) {
            Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
            return;
        }
        // Token and uuid come from the stored login in ClsSharedPreference.
        presenter.set_address(sharedPreference.get_api_token(), sharedPreference.get_uuid(), address, postalCode,
                communication_uuid, provinceId, cityId);
    }

    /**
     * Linear search by id: ids [3, 8, 11] give 1 for id 8 and -1 for id 9.
     */
    private static int positionOf(List<Obj_Provinces> list, int id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == id) return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------------------ saving

    @Override
    public void showWait() {
        // INVISIBLE, unlike GONE, keeps the button's space in the layout while the save runs; any
        // earlier retry layout is hidden.
        submitView.setVisibility(View.INVISIBLE);
        submitLoading.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
    }

    @Override
    public void removeWait() {
        submitLoading.setVisibility(View.GONE);
        submitView.setVisibility(View.VISIBLE);
    }

    @Override
    public void Response(Ser_Status_Change response) {
        // Success closes the form. A failed status shows the server's message; with no message or
        // no reply, nothing is shown.
        if (response != null && response.isStatus()) {
            Toast.makeText(contInst, R.string.shop_address_saved, Toast.LENGTH_SHORT).show();
            finish();
        } else if (response != null && response.getMessage() != null) {
            Toast.makeText(contInst, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(Ser_Status_Change response) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    // ------------------------------------------------------------------------------ provinces

    @Override
    public void showWaitProvinces() {
        retryStateView.setVisibility(View.GONE);
        stateLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWaitProvinces() {
        stateLoading.setVisibility(View.GONE);
    }

    @Override
    public void GetProvinces(Ser_Provinces_City response) {
        // A null list counts as empty. The adapter is still set, so a stale list doesn't stay in
        // the spinner.
        provinces = response.getList_data() == null ? new ArrayList<>() : response.getList_data();
        stateSpinner.setAdapter(new Adapter_Provinces(contInst, R.layout.spinner_cities_provinces, provinces));
        // With no provinces, nothing gets selected, so no cities are requested.
        if (provinces.isEmpty()) return;
        int position = positionOf(provinces, provinceId);
        // A province not in the list, such as -1 in a fresh add form, falls to the first row with
        // provinceId -1. The listener then sees a new id, clears the city and loads cities.
        if (position == -1) {
            position = 0;
            provinceId = -1;
        }
        stateSpinner.setSelection(position);
    }

    @Override
    public void onFailureProvinces(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        // The state retry link, shown here and by onServerFailureProvinces, calls loadProvinces.
        retryStateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailureProvinces(Ser_Provinces_City response) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryStateView.setVisibility(View.VISIBLE);
    }

    // ------------------------------------------------------------------------------ cities

    @Override
    public void showWaitCities() {
        retryCityView.setVisibility(View.GONE);
        cityLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWaitCities() {
        cityLoading.setVisibility(View.GONE);
    }

    @Override
    public void GetCities(Ser_Provinces_City response) {
        // A null list counts as empty, and the spinner is rebuilt either way.
        cities = response.getList_data() == null ? new ArrayList<>() : response.getList_data();
        citySpinner.setAdapter(new Adapter_Cities(contInst, R.layout.spinner_cities_provinces, cities));
        if (cities.isEmpty()) {
            // With no cities, no city is chosen, so submit asks for one.
            cityId = -1;
            return;
        }
        // Keeps the current cityId if it is listed, else takes the first: cityId 40 with ids [12,
        // 40] selects position 1; with [12, 33] it becomes 12.
        int position = positionOf(cities, cityId);
        if (position == -1) position = 0;
        cityId = cities.get(position).getId();
        citySpinner.setSelection(position);
    }

    @Override
    public void onFailureCities(String appErrorMessage) {
        // The city retry link calls loadCities for the current province.
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryCityView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailureCities(Ser_Provinces_City response) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryCityView.setVisibility(View.VISIBLE);
    }

    // ------------------------------------------------------------------------------ logout

    @Override
    public void SetLogOut() {
        // The server logout is requested, but the stored user is cleared and Splash opened without
        // waiting for its reply.
        presenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(this, Splash.class);
        // NEW_TASK with CLEAR_TASK starts Splash in a fresh task, ending every activity of the old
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
     * Clears the stored user, opens Splash in a new cleared task, then shows a fixed toast text.
     * It calls no finish; CLEAR_TASK ends this activity.
     */
    private void goSplash() {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }
}
