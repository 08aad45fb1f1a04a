/*
 * Drives the code-check screen through ActivationPresenter. submit either checks the typed code
 * or, when a session is already stored, only rereads the profile; the ActivationView callbacks
 * toggle the spinner, show toasts or move to the next screen. A single CountDownTimer field holds
 * either the code-validity countdown or the too-many-tries wait, and startTimer swaps them so only
 * one writes timerText at a time. A good code stores the session before the profile read, an
 * expired code ends the countdown at once, and a tries limit disables submit until the wait runs
 * out.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Activation;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Locale;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import garvidor.companyapp.training.BaseModel.Obj_User;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_Error_User_Show;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Check_Code;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Show;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Register.Act_Register;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.devices.Dialog_Device;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;

// Activation: the user enters the code sent to the number (extras mobile, code = "+<country code>", type = the
// way it was sent). A countdown shows how long the code stays valid; when it ends (or the server says the code
// expired) the user goes back to the login to ask for a new one. On success the session is stored and the
// user's profile read: a new user (no name yet) registers, the others restart the app from Splash.
// HTTP 409 (too many devices) opens Dialog_Device with the session the server answered.
public class Act_Activation extends AppCompatActivity implements ActivationView {

    /**
     * 120000 ms, shown as 02:00 when the countdown starts.
     */
    private static final long CODE_TIME_MS = 2 * 60 * 1000;      // validity of a sent code
    /**
     * 300000 ms, shown as 05:00.
     */
    private static final long LIMIT_WAIT_MS = 5 * 60 * 1000;     // wait after too many tries (413)

    @Inject
    public RetrofitApiInterface retrofitApiInterface;

    public TextView numberText;
    public TextView timerText;
    public TextView submitText;
    public EditText codeEdit;
    public AVLoadingIndicatorView loadingIndicator;

    private Context contInst;
    private ActivationPresenter activationPresenter;
    private ClsSharedPreference sharedPreference;
    private String mobile, countryCode, type;
    /**
     * The one running countdown, of either kind. startTimer cancels it before replacing it, and
     * onDestroy cancels it.
     */
    private CountDownTimer timer;

    // counts the validity of the sent code down; at the end the user can ask for a new code
    public class Act_Activation2 extends CountDownTimer {

        public Act_Activation2(long millisInFuture) {
            // Ticks every 1000 ms, so the displayed time changes once a second.
            super(millisInFuture, 1000);
        }

        public static void onLoginRedirectClicked(Act_Activation2 timer, View view) {
            timer.redirectToLogin();
        }

        void redirectToLogin() {
            goToLogin();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining time goes into the valid-for text; for example, 95500 ms left shows
            // 01:35.
            timerText.setText(getString(R.string.activation_code_valid, formatTime(millisUntilFinished)));
        }

        @Override
        public void onFinish() {
            timerText.setText(R.string.activation_resend);
            // Only after a countdown ends does timerText react to clicks; startTimer clears this
            // listener again when a new countdown starts.
            timerText.setOnClickListener(new RetryClickListener(this, 0));
        }
    }

    // counts the wait after too many tries (HTTP 413) down; the code can't be sent meanwhile
    public class Act_Activation3 extends CountDownTimer {

        public Act_Activation3(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        public static void onLoginRedirectClicked(Act_Activation3 timer, View view) {
            timer.redirectToLogin();
        }

        void redirectToLogin() {
            goToLogin();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            timerText.setText(getString(R.string.activation_limited_wait, formatTime(millisUntilFinished)));
        }

        @Override
        public void onFinish() {
            // Gives back the submit button that LimitedIP disabled, then offers the resend link as
            // the validity timer does.
            submitText.setEnabled(true);
            timerText.setText(R.string.activation_resend);
            timerText.setOnClickListener(new RetryClickListener(this, 1));
        }
    }

    public static void onChangeNumberClicked(Act_Activation activation, View view) {
        activation.goToLogin();
    }

    public static void onSubmitClicked(Act_Activation activation, View view) {
        activation.submit();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation);
        ((Global) getApplication()).getGitHubComponent().inject_activation(this);
        _bindViews();
        contInst = this;
        sharedPreference = new ClsSharedPreference(contInst);
        activationPresenter = new ActivationPresenter(this, retrofitApiInterface);
        mobile = getIntent().getStringExtra("mobile");
        countryCode = getIntent().getStringExtra("code");
        type = getIntent().getStringExtra("type");
        numberText.setText(getString(R.string.activation_sent_to, countryCode + " " + mobile));
        startTimer(new Act_Activation2(CODE_TIME_MS));
    }

    private void _bindViews() {
        numberText = findViewById(R.id.tv_number);
        timerText = findViewById(R.id.tv_timer);
        submitText = findViewById(R.id.tv_submit);
        codeEdit = findViewById(R.id.edt_code);
        loadingIndicator = findViewById(R.id.pb_submit);
        findViewById(R.id.tv_change_number).setOnClickListener(new ActivationClickListener(this, 0));
        findViewById(R.id.tv_submit).setOnClickListener(new ActivationClickListener(this, 1));
    }

    private void startTimer(CountDownTimer countDownTimer) {
        // Cancelling the old timer first keeps two countdowns from writing timerText together, for
        // example when LimitedIP starts the wait during the validity count.
        if (timer != null) {
            timer.cancel();
        }
        // The resend link is switched off while any countdown runs; only onFinish turns it on.
        timerText.setOnClickListener(null);
        timer = countDownTimer;
        timer.start();
    }

    private static String formatTime(long millis) {
        // Integer division drops the partial second: 119999 ms gives 119 s and the text 01:59.
        // Locale.ENGLISH keeps the digits Latin whatever the device language.
        long seconds = millis / 1000;
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The model is used alone when it already begins with the manufacturer, and the check is
        // case-sensitive. Manufacturer Maker with model "Maker M1" gives "Maker M1"; with model
        // "M1" it also gives "Maker M1".
        return model.startsWith(manufacturer) ? model : manufacturer + " " + model;
    }

    // back to the login, to change the number or ask for a new code
    public void goToLogin() {
        Intent intent = new Intent(contInst, Act_Login.class);
        // With CLEAR_TOP and SINGLE_TOP, a login screen already in the back stack is reused and
        // everything above it is removed; finish also closes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    public void submit() {
        // With no network nothing is sent, and with a session already stored the typed code is not
        // sent again.
        if (!Global.NetworkConnection(contInst)) {
            Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
        } else if (sharedPreference.isLoggedIn()) {
            // the code was accepted but reading the profile failed: read it again
            activationPresenter.GetInfo(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 0);
        } else {
            String code = codeEdit.getText().toString().trim();
            // Blank input, including input of only spaces, is refused locally because trim runs
            // first.
            if (code.isEmpty()) {
                Toast.makeText(contInst, R.string.activation_enter_code, Toast.LENGTH_SHORT).show();
                return;
            }
            // user_id is not known before the activation; message_id carries the way the code was sent
            activationPresenter.CheckCode("", mobile, code, type, "", Global.getDeviceId(contInst), getDeviceName(),
                    BuildConfig.VERSION_CODE, 0, Build.BRAND, 1);
        }
    }

    @Override
    public void ShowWaitActivation() {
        loadingIndicator.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not jump while
        // the spinner shows.
        submitText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void RemoveWaitActivation() {
        loadingIndicator.setVisibility(View.GONE);
        submitText.setVisibility(View.VISIBLE);
    }

    @Override
    public void CheckCode(Ser_User_Check_Code ser_user_check_code) {
        Ser_User_Check_Code.data data = ser_user_check_code.getData();
        // The session is stored before the profile read. If that read fails, isLoggedIn makes the
        // next submit retry the read instead of resending the code.
        if (data != null && data.isStatus()) {
            // The device uuid is left empty here; within this class only LimitedDevice stores one.
            sharedPreference.createLoginSession(data.getApi_token(), data.get_uuid(), mobile, "");
            activationPresenter.GetInfo(data.getApi_token(), data.get_uuid(), 0);
        } else if (data != null && data.getMessage() != null) {
            Toast.makeText(contInst, data.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(contInst, R.string.activation_incorrect_code, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void IncorrectPhone() {
        Toast.makeText(contInst, R.string.login_incorrect_phone, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBlockedUser() {
        Toast.makeText(contInst, R.string.login_blocked_user, Toast.LENGTH_LONG).show();
    }

    @Override
    public void expireCode() {
        Toast.makeText(contInst, R.string.activation_code_expired, Toast.LENGTH_LONG).show();
        if (timer != null) {
            // cancel stops the ticks, and the direct onFinish call switches timerText to the
            // resend link at once. If the too-many-tries wait was running, its onFinish also
            // re-enables submit.
            timer.cancel();
            timer.onFinish();
        }
    }

    @Override
    public void IncorrectCode() {
        Toast.makeText(contInst, R.string.activation_incorrect_code, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void LimitedIP(Ser_User_Check_Code Ser_user_check_code) {
        Toast.makeText(contInst, R.string.login_limited_user, Toast.LENGTH_LONG).show();
        // Submit stays disabled until the five-minute wait's onFinish enables it again.
        submitText.setEnabled(false);
        startTimer(new Act_Activation3(LIMIT_WAIT_MS));
    }

    @Override
    public void LimitedDevice(ResponseBody ser_user_check_code) {
        Ser_Error_User_Show session = null;
        try {
            // string() reads the error body once. An IO or JSON error leaves session null, and
            // then only the toast below is shown.
            session = new Gson().fromJson(ser_user_check_code.string(), Ser_Error_User_Show.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (session == null || session.getApiToken() == null) {
            Toast.makeText(contInst, R.string.login_blocked_device, Toast.LENGTH_LONG).show();
            return;
        }
        // the server's session for this device serves only to list and remove the other devices
        sharedPreference.createLoginSession(session.getApiToken(), session.getUuid(), mobile, session.getDeviceUuid());
        Toast.makeText(contInst, R.string.login_blocked_device, Toast.LENGTH_LONG).show();
        startActivity(new Intent(contInst, Dialog_Device.class));
        finish();
    }

    @Override
    public void OnServerFailureActivation(Ser_User_Check_Code ser_user_check_code) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnFailureActivation(String msg) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void ShowWaitShowInfo() {
        // The profile read reuses the code-check spinner.
        ShowWaitActivation();
    }

    @Override
    public void RemoveWaitShowInfo() {
        RemoveWaitActivation();
    }

    @Override
    public void GetInfo(Ser_User_Show ser_user_show) {
        Obj_User user = ser_user_show.getData();
        // The upload limit is stored even when the answer has no user.
        sharedPreference.set_max_size_upload(ser_user_show.getMax_upload_size());
        if (user != null) {
            sharedPreference.updateUser(user.getName(), user.getFamily());
            sharedPreference.SetPhotoProfile(user.getAvatar());
            sharedPreference.setWallet(user.getWallet());
            sharedPreference.setgender(user.getGender());
        }
        // The countdown is stopped because both branches below leave this screen.
        if (timer != null) {
            timer.cancel();
        }
        // A blank name counts as missing; for example, a name of only spaces trims to empty and
        // leads to registration.
        if (user == null || user.getName() == null || user.getName().trim().isEmpty()) {
            // first activation of this number: the user registers
            startActivity(new Intent(contInst, Act_Register.class));
            finish();
        } else {
            Toast.makeText(contInst, getString(R.string.activation_welcome, user.getName()), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(contInst, Splash.class);
            // NEW_TASK with CLEAR_TASK empties the task, so pressing back from Splash does not
            // return to activation or login.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void OnFailureShowInfo(String msg) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnServerFailurShowInfo(Ser_User_Show ser_user_show) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        // Stopping the timer keeps onTick from touching views after the screen is gone, and the
        // presenter's onDestroy runs before super.onDestroy.
        if (timer != null) {
            timer.cancel();
        }
        activationPresenter.onDestroy();
        super.onDestroy();
    }
}
