/*
 * Runs a dialog-styled activity in which the user picks a country and types a mobile number, asks
 * the server whether that number belongs to a user, and on a match shows the returned name and
 * lets the user send an add request carrying the product id from the launching intent. The view
 * methods here are callbacks from Dialog_SendPhonePresenter, which makes the network calls and
 * reports back on the main thread. The check must run before the add, because the add reuses the
 * country code and number stored by the check. Every logout outcome, and any 401 on a check or
 * add, clears stored login data and restarts at Splash in a fresh task.
 */
package garvidor.companyapp.training.Base_Partion.Introduce.Dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Introduce.Model.Ser_Introduce_Add;
import garvidor.companyapp.training.Base_Partion.Introduce.Model.Ser_Introduce_Check;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Adapter.CountriesListAdapter;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Country;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Dialog_SendPhone extends AppCompatActivity implements Dialog_SendPhoneView, AdapterView.OnItemSelectedListener, UnauthorizedView {

    /**
     * Filled by the injector before the presenter is built in onCreate; the presenter receives
     * whatever value this field holds at that moment.
     */
    public RetrofitApiInterface retrofitApiInterface;

    private Dialog_SendPhonePresenter dialog_sendPhonePresenter;
    private ClsSharedPreference sharedPreference;
    private Context contInst;
    private View root;
    /**
     * Number captured by the last check request and reused by tvadd, so editing the field after
     * the check does not change what is added.
     */
    private String textPhone;
    /**
     * Parts of the selected item's string split on commas and sorted; element 0 is sent as the
     * country code by both the check and the add.
     */
    private ArrayList<String> country_code;
    /**
     * Holds the adapter's code after a spinner selection, but the check handlers overwrite it with
     * the whole selected item's string before splitting it.
     */
    public String selectedCountry;
    /**
     * Read from the "product_uuid" intent extra; it is null if the launcher did not supply it, and
     * it is passed unchanged to the add request.
     */
    public String productUuid;

    public RelativeLayout mainLayout, noWifiLayout;
    public LinearLayout informationLayout;
    public AVLoadingIndicatorView loadingIndicator;
    public TextView tv_submit;
    public TextView tvName;
    public TextView tvPhone;

    public EditText edtCode;
    public EditText edtMobileNum;
    public Spinner spinnerCountries;

    private CountriesListAdapter adapter;

    @Override
    public void onFailure_add(String localizedMessage) {
        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_logout(String localizedMessage) {
        // Every logout outcome ends the same way: stored login data is cleared and Splash opens as
        // the root of a new task, so no earlier screen stays on the back stack.
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "\u062e\u0627\u0631\u062c \u0634\u062f\u06cc\u062f", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void showWait_logout() {

    }

    /**
     * Reached on a 201 from the logout call, and behaves exactly like the failure paths.
     */
    @Override
    public void Responce_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "\u062e\u0627\u0631\u062c \u0634\u062f\u06cc\u062f", Toast.LENGTH_SHORT).show();

    }

    /**
     * Reached for every non-201 logout response, including 401.
     */
    @Override
    public void onServerFailure_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "\u062e\u0627\u0631\u062c \u0634\u062f\u06cc\u062f", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void SetLogOut() {
        // Sends the logout request with the current session but does not wait for it: local data
        // is cleared and Splash started at once, so the logout callbacks may later clear data and
        // start Splash again.
        dialog_sendPhonePresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(Dialog_SendPhone.this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The super call already finishes the activity; the explicit finish is followed by the
        // scale transition that replaces the default animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sizes the window to full width and content height, centred, so the activity appears as a
        // dialog.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().gravity = Gravity.CENTER;               //Setting Gravity of Dialog
        setContentView(R.layout.dialog_send_phone);
        // Taps outside the window do not close it; only the cancel button, back, or a finished
        // request do.
        setFinishOnTouchOutside(false);
        // Views are bound right after setContentView because findViewById needs the inflated
        // layout.
        _bindViews();
        contInst = this;
        sharedPreference = new ClsSharedPreference(this);
        productUuid = getIntent().getStringExtra("product_uuid");
       // Portrait is requested only below API 26; on newer versions the orientation is left as
       // declared elsewhere.
       if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ((Global) (getApplication())).getGitHubComponent().inject_introduce_Add_Check(Dialog_SendPhone.this);
        // The injection call above must come first, otherwise the presenter would receive a null
        // API interface.
        dialog_sendPhonePresenter = new Dialog_SendPhonePresenter(retrofitApiInterface, this, this);
        // Starts on the input form; the information panel stays invisible, still taking its space,
        // until a check succeeds.
        mainLayout.setVisibility(View.VISIBLE);
        informationLayout.setVisibility(View.INVISIBLE);
        setupSpinner();

    }
    private void _bindViews() {
        noWifiLayout =  findViewById(R.id.rlNoWifi);
        informationLayout =  findViewById(R.id.llInformation);
        mainLayout =  findViewById(R.id.rl_main);
        tv_submit =  findViewById(R.id.tv_submit);
        tvName =  findViewById(R.id.tvName);
        tvPhone =  findViewById(R.id.tvPhone);
        loadingIndicator =  findViewById(R.id.AVLoading);
        spinnerCountries =  findViewById(R.id.countrySelector);
        edtCode =  findViewById(R.id.edtCode);
        edtMobileNum =  findViewById(R.id.edtMobileNum);
        // All four buttons get the same listener type, told apart by an index from 0 to 3.
        findViewById(R.id.tv_submit).setOnClickListener(new Dialog_SendPhoneClickListener(this, 0));
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(new Dialog_SendPhoneClickListener(this, 1));
        findViewById(R.id.tvCancle).setOnClickListener(new Dialog_SendPhoneClickListener(this, 2));
        findViewById(R.id.tvAdd).setOnClickListener(new Dialog_SendPhoneClickListener(this, 3));
    }

    // setup spinner data
    private void setupSpinner() {
        spinnerCountries.setOnItemSelectedListener(this);
        // Each CountryCodes entry must contain a comma with a region code after it, because
        // getNameCountry reads the second part.
        List<Country> countries = getList(getResources().getStringArray(R.array.CountryCodes));
        adapter = new CountriesListAdapter(this, countries);
        spinnerCountries.setAdapter(adapter);

        // try to select default country
        int pos = adapter.getPositionForDeviceCountry();
        // -1 means the adapter found no entry for the device country; the spinner then keeps its
        // first item.
        if (pos != -1) {
            spinnerCountries.setSelection(pos);
        }
    }
    //this method help to get array of countries and split code and name to set in model
    private List<Country> getList(String[] countries) {
        List<Country> list = new ArrayList<>();

        List<String> listCountry = new ArrayList<>(Arrays.asList(countries));
        for (int i = 0; i < listCountry.size(); i++) {

            Country country = new Country();
            // The raw entry is kept as the value; only the display name is derived from it.
            country.setValue(listCountry.get(i));

            country.setName(getNameCountry(listCountry.get(i)));

            list.add(country);
        }
        return list;
    }
    //this method returns the display name of a country from its code
    private String getCountryDisplayName(String nationCode) {
        // A locale with an empty language and only a region makes getDisplayCountry return the
        // country name in the device's default language, for example region "DE" gives "Germany"
        // on an English device.
        Locale l = new Locale("", nationCode);
        return l.getDisplayCountry().trim();
    }
    private String getNameCountry(String strCodeCountry) {
        String[] myarray = strCodeCountry.split(",");
        // Takes the part after the first comma, so an entry such as "49,DE" yields "DE"; an entry
        // without a comma throws ArrayIndexOutOfBoundsException.
        return getCountryDisplayName(myarray[1].trim());
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that views inflated in this activity pass
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        // Also runs for the spinner's initial selection, so edtCode shows a prefix when the dialog
        // first appears; a code of "98" is shown as "+98".
        selectedCountry = adapter.getCountryCode(position);
        edtCode.setText("+" + selectedCountry);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void showWait_add() {
        // Hides the submit button while a request runs, so it cannot be tapped twice; the
        // no-connection panel is hidden too, and removeWait_add does not restore it.
        loadingIndicator.setVisibility(View.VISIBLE);
        tv_submit.setVisibility(View.INVISIBLE);
        noWifiLayout.setVisibility(View.GONE);
    }

    @Override
    public void removeWait_add() {
        loadingIndicator.setVisibility(View.INVISIBLE);
        tv_submit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure_check(String localizedMessage) {
        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void submit_introduce_add(Ser_Introduce_Add body) {
        // Both branches close the dialog; only a true status sets the shared Global.add_user flag.
        if (body.isStatus()) {
            Toast.makeText(contInst, "\u0634\u0645\u0627\u0631\u0647 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0634\u0645\u0627 \u062b\u0628\u062a \u0634\u062f.", Toast.LENGTH_SHORT).show();
            Global.add_user = true;
            finish();
        } else {
            Toast.makeText(contInst, "\u0628\u0647 \u06a9\u0627\u0631\u0628\u0631 \u0642\u0628\u0644\u0627 \u062f\u0633\u062a\u0631\u0633\u06cc \u062f\u0627\u062f\u0647 \u0634\u062f\u0647 \u0627\u0633\u062a", Toast.LENGTH_SHORT).show();
            finish();
            overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
        }
    }

    @Override
    public void onServerFailure_add(Ser_Introduce_Add body) {
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_check(Ser_Introduce_Check body) {
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void removeWait_check() {
        loadingIndicator.setVisibility(View.INVISIBLE);
        tv_submit.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWait_check() {
        loadingIndicator.setVisibility(View.VISIBLE);
        tv_submit.setVisibility(View.INVISIBLE);
        noWifiLayout.setVisibility(View.GONE);
    }

    @Override
    public void submit_introduce_check(Ser_Introduce_Check body) {
        if (body.isStatus()) {
            mainLayout.setVisibility(View.INVISIBLE);
            informationLayout.setVisibility(View.VISIBLE);
            // The name comes from the response, but the number is read again from the field rather
            // than taken from textPhone.
            tvName.setText(body.getName() + " ");
            tvPhone.setText(edtMobileNum.getText().toString());
        } else {
            Toast.makeText(contInst, "\u06a9\u0627\u0631\u0628\u0631\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * These static forwarders take the activity explicitly so that code outside it can route a
     * click to the matching instance method; the cancel and add forwarders ignore the view.
     */
    public static void submitClick(Dialog_SendPhone phone, View view) {
        phone.tv_submit(view);
    }

    public static void tryConnectionClick(Dialog_SendPhone phone, View view) {
        phone.tvAll_tryconnection(view);
    }

    public static void cancelClick(Dialog_SendPhone phone, View view) {
        phone.tvCancle();
    }

    public static void addClick(Dialog_SendPhone phone, View view) {
        phone.tvadd();
    }

    public void tv_submit(View view) {
        textPhone = edtMobileNum.getText().toString();
        // Uses the selected item's string form, not the adapter code stored by onItemSelected.
        selectedCountry = spinnerCountries.getSelectedItem().toString();
        if (!textPhone.isEmpty()) {
            country_code = new ArrayList<>(Arrays.asList(selectedCountry.split(",")));
            // Sorting puts the lexicographically smallest part first: for a string like "98,IR"
            // digits sort before letters, so "98" becomes element 0 and is sent as the country
            // code.
            Collections.sort(country_code);
            // The check runs only for a non-empty number; the number is not otherwise validated
            // here.
            dialog_sendPhonePresenter.Submit_Introduce_Check(sharedPreference.get_api_token(), sharedPreference.get_uuid(),
                    country_code.get(0), textPhone, 0
            );
        } else {
            Toast.makeText(contInst, "\u0627\u0628\u062a\u062f\u0627 \u0634\u0645\u0627\u0631\u0647 \u06a9\u0627\u0631\u0628\u0631 \u0631\u0627 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Repeats the same check as tv_submit, using the current field values.
     */
    public void tvAll_tryconnection(View view) {
        textPhone = edtMobileNum.getText().toString();
        selectedCountry = spinnerCountries.getSelectedItem().toString();
        if (!textPhone.isEmpty()) {
            country_code = new ArrayList<>(Arrays.asList(selectedCountry.split(",")));
            Collections.sort(country_code);
            dialog_sendPhonePresenter.Submit_Introduce_Check(sharedPreference.get_api_token(), sharedPreference.get_uuid(),
                    country_code.get(0), textPhone, 0
            );
        } else {
            Toast.makeText(contInst, "\u0627\u0628\u062a\u062f\u0627 \u0634\u0645\u0627\u0631\u0647 \u06a9\u0627\u0631\u0628\u0631 \u0631\u0627 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f", Toast.LENGTH_SHORT).show();
        }

    }

    public void tvCancle() {
        finish();
    }

    /**
     * Requires a prior check to have set country_code and textPhone; without one, country_code is
     * still null and get(0) throws a NullPointerException.
     */
    public void tvadd() {
        dialog_sendPhonePresenter.Submit_Introduce_Add(sharedPreference.get_api_token(), sharedPreference.get_uuid(),
                country_code.get(0), textPhone, productUuid, 0
        );
    }
}
