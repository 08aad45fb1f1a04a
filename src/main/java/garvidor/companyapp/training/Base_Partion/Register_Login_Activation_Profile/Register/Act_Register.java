/*
 * Runs the registration screen: it collects first name, family name, a reagent code and a gender
 * choice, checks the names locally, then hands them to RegisterPresenter. The presenter reports
 * back through the RegisterView callbacks, which toggle the submit spinner, show errors, or on
 * success store the user and restart from Splash. Clicks reach the activity through
 * RegisterClickListener, which calls the static bridge methods below. onCreate must bind views and
 * run injection before CreateViews, because the presenter is built with the injected apiInterface.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Register;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomEditText;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;

public class Act_Register extends AppCompatActivity implements RegisterView {
    public ImageView topImage;
    public ImageView logoImage;
    public NestedScrollView nestedScrollView;
    public CustomEditText nameEdit;
    public CustomEditText familyEdit;
    public CustomEditText reagentCodeEdit;
    public AVLoadingIndicatorView submitProgress;
    public CustomTextView submitText;
    public CustomTextView manRadio;
    public CustomTextView womanRadio;
    public TextView rulesText;

    public RetrofitApiInterface apiInterface;
    private RegisterPresenter registerPresenter;
    private ClsSharedPreference sharedPreference;
    private Context contInst;
    /**
     * Starts at 0 to match the man option being the default; only iv_male_clicked and iv_female
     * change it, and it is sent with Update and saved on success.
     */
    private int gender = 0;  //0 men   1   woman


    /**
     * Runs after injection, so apiInterface is already set when the presenter receives it;
     * sharedPreference is created here, so nothing may read it before this call.
     */
    private void CreateViews() {
        contInst = this;
        sharedPreference = new ClsSharedPreference(this);
        registerPresenter = new RegisterPresenter(this, apiInterface);
    }

    /**
     * Each listener index must match the switch in RegisterClickListener: 0 man, 1 woman, 2
     * submit, 3 rules.
     */
    private void _bindViews() {
        topImage = (ImageView) findViewById(R.id.iv_top);
        logoImage = (ImageView) findViewById(R.id.iv_logo);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nested);
        nameEdit = (CustomEditText) findViewById(R.id.et_name);
        familyEdit = (CustomEditText) findViewById(R.id.et_family);
        reagentCodeEdit = (CustomEditText) findViewById(R.id.et_reagent_code);
        submitProgress = (AVLoadingIndicatorView) findViewById(R.id.pb_submit);
        submitText = (CustomTextView) findViewById(R.id.tv_submit);
        manRadio = (CustomTextView) findViewById(R.id.radio_man);
        womanRadio = (CustomTextView) findViewById(R.id.radio_woman);
        rulesText = (TextView) findViewById(R.id.tvRules);
        findViewById(R.id.radio_man).setOnClickListener(new RegisterClickListener(this, 0));
        findViewById(R.id.radio_woman).setOnClickListener(new RegisterClickListener(this, 1));
        findViewById(R.id.tv_submit).setOnClickListener(new RegisterClickListener(this, 2));
        findViewById(R.id.tvRules).setOnClickListener(new RegisterClickListener(this, 3));
    }

    /**
     * Static entry point used by RegisterClickListener; the view argument is unused and the call
     * forwards to the instance method.
     */
    public static void onMaleClick(Act_Register register, View view) {
        register.iv_male_clicked();
    }

    public static void onFemaleClick(Act_Register register, View view) {
        register.iv_female();
    }

    public static void onSubmitClick(Act_Register register, View view) {
        register.Submit();
    }

    public static void onRulesClick(Act_Register register, View view) {
        register.tvRules();
    }

    //goto rules
    public void tvRules() {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(sharedPreference.getRuleUrl()));
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnFailureReagentCode(Ser_User_Update ser_user_update) {

            Toast.makeText(contInst, "کد معرف وارد شده صحیح نیست", Toast.LENGTH_SHORT).show();


    }

    //go to set info
    public void Submit() {
        boolean valid = validateRegister();
        if (valid) {
            // The gender field and a constant trailing 0 go to the presenter along with the raw
            // field text; the reagent code may be empty because it is never validated.
            registerPresenter.Update(sharedPreference.get_api_token(), sharedPreference.get_uuid(),
                    nameEdit.getText().toString(),
                    familyEdit.getText().toString(), reagentCodeEdit.getText().toString(), gender, 0);
        }
    }

    @Override
    public void ShowWaitRegister() {
        submitProgress.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the submit text's space, so the button does not resize
        // while the spinner shows.
        submitText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void RemoveWaitRegister() {
        submitProgress.setVisibility(View.INVISIBLE);
        submitText.setVisibility(View.VISIBLE);
    }

    @Override
    public void Register(Ser_User_Update obj) {
        if (obj.isStatus()) {
            Intent intent = new Intent(Act_Register.this, Splash.class);
            // The names are read again from the fields at reply time, so edits made while the
            // request was pending are what gets stored.
            sharedPreference.updateUser(nameEdit.getText().toString(), familyEdit.getText().toString());
            Toast.makeText(contInst, nameEdit.getText().toString()+" عزیز خوش آمدید.", Toast.LENGTH_SHORT).show();

            sharedPreference.setgender(gender);
            startActivity(intent);
            // Clears every activity in this task, so Back from Splash cannot return to
            // registration.
            finishAffinity();

        }else if (obj.getMessage() != null) {
            Toast.makeText(contInst, obj.getMessage() + "", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void OnServerFailureRegister(Ser_User_Update obj) {
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void OnFailureRegister(String message) {
        // The message argument is ignored; a fixed string resource is shown instead.
        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();

    }


    public boolean validateRegister() {
        boolean valid = true;
        String name = nameEdit.getText().toString();
        String famaly = familyEdit.getText().toString();


        // A single length check is enough, because an empty name also has length under 3; a
        // two-letter name fails. Only the first failing field gets a toast, since the family check
        // runs only when the name passes.
        if (name.isEmpty() || name.length() < 3) {
            valid = false;
            Toast.makeText(this, "لطفا نام خود را بررسی کنید", Toast.LENGTH_SHORT).show();

        } else if (famaly.isEmpty() || famaly.length() < 3) {
            valid = false;
            Toast.makeText(this, "لطفا نام خانوادگی خود را بررسی کنید", Toast.LENGTH_SHORT).show();

        }


        return valid;
    }


    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the context so layout inflation in this activity goes through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    public void iv_male_clicked() {
        gender = 0;
        manRadio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_man_gray_18dp, 0, 0, 0);
        womanRadio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_woman_white_18dp, 0, 0, 0);
        manRadio.setTextColor(getResources().getColor(R.color.colorPrimary));
        womanRadio.setTextColor(getResources().getColor(R.color.text_secondery));
    }

    public void iv_female() {
        gender = 1;
        manRadio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_man_white_18dp, 0, 0, 0);
        womanRadio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_woman_dark_gray_18dp, 0, 0, 0);
        womanRadio.setTextColor(getResources().getColor(R.color.colorPrimary));
        manRadio.setTextColor(getResources().getColor(R.color.text_secondery));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Views are bound and contInst is set before setSize, which reads both.
        _bindViews();
        contInst = this;
        setSize();
        ((Global) getApplication()).getGitHubComponent().inject_register(this);
        CreateViews();
        // The rules link appears only when the Global flag equals "product" and a rule URL is
        // stored; sharedPreference already exists here because CreateViews ran.
        if ("product".equals(Global.cafebazaar) && sharedPreference.getRuleUrl().length() > 0)
            rulesText.setVisibility(View.VISIBLE);
    }

    public void setSize() {
        ViewGroup.LayoutParams params = topImage.getLayoutParams();
        // Divides before multiplying, so a 1925 px height gives 192 * 4 = 768.
        params.height = (Global.getSizeScreenHeight(contInst) / 10) * 4;
        topImage.setLayoutParams(params);


        ViewGroup.LayoutParams logoParams = logoImage.getLayoutParams();
        logoParams.width = Global.getSizeScreen(contInst) / 3;
        logoParams.height = Global.getSizeScreen(contInst) / 3;
        logoImage.setLayoutParams(logoParams);

        // This cast needs the scroll view's parent to be a RelativeLayout, or it throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) nestedScrollView.getLayoutParams();
        // The negative top margin is three tenths of the height. At 1920 px it is -576, so the
        // scroll view covers all but 192 px of the 768 px top image.
        marginLayoutParams.setMargins(0, -((Global.getSizeScreenHeight(contInst) / 10) * 3), 0, 0);
        nestedScrollView.setLayoutParams(marginLayoutParams);
    }

}
