/*
 * Login screen that collects a mobile number and a country calling code, sends them to the server
 * through LoginPresenter, and routes to the next activation step. On creation it builds the
 * country list from the CountryCodes string array and preselects the device's country, falling
 * back to the first entry; later picks come back from SearchableListDialog. The selected calling
 * code and the submitted number are kept in fields so the asynchronous response can pass them on
 * to Dialog_WaySendCode or Act_Activation. The presenter reports through the LoginView callbacks,
 * which toggle the loading indicator or show a toast for each failure or refusal.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Check_Number;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Activation.Act_Activation;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Adapter.CountriesListAdapter;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Dialog.Dialog_WaySendCode;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Country;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.custom_view.SearchableListDialog;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;

// Login: the user enters the mobile number and picks the country; the server checks the number and either lists
// the ways the activation code can be sent (Dialog_WaySendCode) or has sent it already (Act_Activation).
public class Act_Login extends AppCompatActivity implements LoginView, SearchableListDialog.SearchableItem<Country> {

    /**
     * Filled by the injection call in onCreate and must be set before the presenter is built from
     * it.
     */
    @Inject
    public RetrofitApiInterface retrofitApiInterface;

    public EditText mobileEdit;
    public TextView countryText;
    public ImageView flagImage;
    public TextView submitText;
    public AVLoadingIndicatorView loadingIndicator;

    private Context contInst;
    private LoginPresenter loginPresenter;
    private List<Country> countries;
    /**
     * Calling code without the leading plus, e.g. "98". Each setCountry call sets it, and submit
     * and response read it.
     */
    private String countryCode;
    /**
     * Trimmed number from the last submit, kept for response, which arrives after the click
     * handler has returned.
     */
    private String mobile;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so inflated views pass through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before _bindViews looks up the views.
        setContentView(R.layout.activity_login);
        ((Global) getApplication()).getGitHubComponent().inject_login(this);
        _bindViews();
        contInst = this;
        // Built after injection, since retrofitApiInterface is null until then.
        loginPresenter = new LoginPresenter(this, retrofitApiInterface);
        countries = getList(getResources().getStringArray(R.array.CountryCodes));
        // The adapter is created only to find the device country's index. A result of -1 falls
        // back to the first entry, so the array must not be empty.
        int position = new CountriesListAdapter(contInst, countries).getPositionForDeviceCountry();
        setCountry(countries.get(position == -1 ? 0 : position));
    }

    private void _bindViews() {
        mobileEdit = findViewById(R.id.edt_mobile);
        countryText = findViewById(R.id.tv_country);
        flagImage = findViewById(R.id.iv_flag);
        submitText = findViewById(R.id.tv_submit);
        loadingIndicator = findViewById(R.id.pb_submit);
        findViewById(R.id.ll_country).setOnClickListener(v -> onCountryClick(v));
        findViewById(R.id.tv_submit).setOnClickListener(v -> onSubmitClick(v));
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackClick(v));
    }

    // the countries of the CountryCodes array ("<calling code>,<ISO country>")
    private List<Country> getList(String[] items) {
        List<Country> list = new ArrayList<>();
        for (String item : items) {
            Country country = new Country();
            country.setValue(item);
            // The display name is the ISO part's country name in the device language plus the
            // calling code, e.g. "98,IR" becomes "Iran (+98)" on an English device.
            country.setName(String.format("%s (+%s)", new Locale("", item.split(",")[1].trim()).getDisplayCountry().trim(), item.split(",")[0].trim()));
            list.add(country);
        }
        return list;
    }

    private void setCountry(Country country) {
        // Each value must contain a comma: parts[0] is the calling code and parts[1] is the ISO
        // country that names the flag asset.
        String[] parts = country.getValue().split(",");
        countryCode = parts[0].trim();
        countryText.setText(country.getName());
        AssetManager assetManager = getAssets();
        try (InputStream inputStream = assetManager.open("flags/" + parts[1].trim().toLowerCase(Locale.ROOT) + ".png")) {
            Drawable drawable = Drawable.createFromStream(inputStream, null);
            flagImage.setImageDrawable(drawable);
        } catch (IOException e) {
            // Without a flag asset the image is cleared rather than left showing the previous
            // country.
            flagImage.setImageDrawable(null);
        }
    }

    private void onCountryClick(View view) {
        SearchableListDialog searchableListDialog = SearchableListDialog.newInstance(countries);
        searchableListDialog.setOnSearchableItemClickListener(this);
        // Shown with the framework fragment manager; the chosen item comes back through
        // onSearchableItemClicked.
        searchableListDialog.show(getFragmentManager(), "countries");
    }

    @Override
    public void onSearchableItemClicked(Country item, int position) {
        setCountry(item);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSubmitClick(View view) {
        mobile = mobileEdit.getText().toString().trim();
        // An empty or all-blank entry stops here; the number's format is not checked on this side.
        if (mobile.isEmpty()) {
            Toast.makeText(contInst, R.string.login_enter_mobile, Toast.LENGTH_SHORT).show();
        } else if (Global.NetworkConnection(contInst)) {
            // Sends the device id and MAC address along with the number. The result arrives later
            // through response or one of the failure callbacks.
            loginPresenter.CheckNumber(mobile, countryCode, Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        } else {
            Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showWait() {
        loadingIndicator.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE, so the submit area keeps its size while the indicator shows.
        submitText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void removeWait() {
        loadingIndicator.setVisibility(View.GONE);
        submitText.setVisibility(View.VISIBLE);
    }

    @Override
    public void response(Ser_Check_Number data) {
        // Only an explicit true status continues. False or null shows the server message, if there
        // is one, and stays on this screen.
        if (!Boolean.TRUE.equals(data.getStatus())) {
            if (data.getMessage() != null)
                Toast.makeText(contInst, data.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Needs both the flag and a non-empty method list; otherwise the code is taken as already
        // sent.
        if (Boolean.TRUE.equals(data.getShowActivationMethods()) && data.getActivationMethods() != null
                && !data.getActivationMethods().isEmpty()) {
            // the user chooses how the code is sent
            Intent intent = new Intent(contInst, Dialog_WaySendCode.class);
            intent.putExtra("mobile", mobile);
            // This path passes the code without a plus under key counteryCode. Act_Activation
            // below gets it with a plus under key code, e.g. "+98".
            intent.putExtra("counteryCode", countryCode);
            // The method list travels as a single string made by Global.convertListObjToString.
            intent.putExtra("activation_methods", Global.convertListObjToString(data.getActivationMethods()));
            startActivity(intent);
        } else {
            // the code was sent the only way there is
            Intent intent = new Intent(contInst, Act_Activation.class);
            intent.putExtra("mobile", mobile);
            intent.putExtra("code", "+" + countryCode);
            intent.putExtra("type", data.getType());
            startActivity(intent);
            Toast.makeText(contInst, R.string.login_code_sent, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure(Ser_Check_Number error_body) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void IncorrectPhone() {
        Toast.makeText(contInst, R.string.login_incorrect_phone, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void limitedUser() {
        Toast.makeText(contInst, R.string.login_limited_user, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBlockedUser() {
        Toast.makeText(contInst, R.string.login_blocked_user, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBlockedDevice() {
        Toast.makeText(contInst, R.string.login_blocked_device, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDestroy() {
        // The presenter is told before the activity tears down.
        loginPresenter.onDestroy();
        super.onDestroy();
    }
}
