/*
 * Activity laid out as a dialog that lets the user edit first name, last name and gender. onCreate
 * binds the views, injects the Retrofit interface, builds an EditProfilePresenter and fills the
 * fields from the intent extras "name", "family" and "gender". Submitting checks connectivity and
 * local validation before calling presenter.edit. The EditProfileView callbacks toggle the loading
 * indicator and, on success, store the new values in ClsSharedPreference. The UnauthorizedView
 * callbacks clear the stored user and restart at Splash in a fresh task.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.Snackbar;
import com.wang.avi.AVLoadingIndicatorView;

import javax.inject.Inject;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Dialog_EditProfile extends AppCompatActivity implements EditProfileView, UnauthorizedView {


    /**
     * Filled by the application component in onCreate; it has to be set before the presenter is
     * constructed, because the presenter receives it.
     */
    @Inject
    public RetrofitApiInterface retrofitApi;
    private Context context;

    public ConstraintLayout rootLayout;
    public TextView titleText;
    public EditText nameEdit;
    public EditText familyEdit;
    public TextView submitText;
    public RadioButton womanRadio;
    public RadioButton manRadio;
    public AVLoadingIndicatorView loadingIndicator;

    private EditProfilePresenter presenter;

    /**
     * 0 selects the man styling and any other value the woman styling; it is sent unchanged to
     * presenter.edit and saved to preferences on success.
     */
    public int gender;
    private ClsSharedPreference sharedPreference;

    private void _bindViews() {
        rootLayout = findViewById(R.id.cl_root);
        titleText = findViewById(R.id.tv_title);
        nameEdit = findViewById(R.id.et_name);
        familyEdit = findViewById(R.id.et_family);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        ConstraintLayout cl_main = findViewById(R.id.cl_main);
        submitText = findViewById(R.id.tv_submit);
        womanRadio = findViewById(R.id.radio_woman);
        manRadio = findViewById(R.id.radio_man);
        loadingIndicator = findViewById(R.id.pb_fav);

        // Each listener carries an index that EditProfileClickListener maps to one handler below;
        // the woman radio's index 4 reaches iv_female through that class's default branch.
        findViewById(R.id.iv_back).setOnClickListener(new EditProfileClickListener(this,0));
        findViewById(R.id.tv_cancel).setOnClickListener(new EditProfileClickListener(this,1));
        findViewById(R.id.tv_submit).setOnClickListener(new EditProfileClickListener(this,2));
        findViewById(R.id.radio_man).setOnClickListener(new EditProfileClickListener(this,3));
        findViewById(R.id.radio_woman).setOnClickListener(new EditProfileClickListener(this,4));
    }

    public void ivBack(){
        finish();
    }
    public void tv_cancel(){
        finish();
    }

    public void tv_submit(){
            // Connectivity is checked first, so an offline tap only shows a toast and never
            // reaches validation or the presenter.
            if(Global.NetworkConnection(context)){
                if(validate(nameEdit.getText().toString(),familyEdit.getText().toString())){
                    // The API token and uuid come from preferences; the trailing 0 is passed as
                    // is.
                    presenter.edit(sharedPreference.get_api_token(),sharedPreference.get_uuid(),nameEdit.getText().toString(),
                            familyEdit.getText().toString(),gender,0);
                }

            }
            else {
                Toast.makeText(context, R.string.errorconnection, Toast.LENGTH_SHORT).show();
            }
    }

    public void iv_male_clicked(){
        // Besides setting gender, this swaps both radios' icons and text colors so only the chosen
        // one uses colorPrimary; iv_female mirrors it.
        gender=0;
        manRadio.setButtonDrawable(R.drawable.ic_man_gray_18dp);
        manRadio.setTextColor(getResources().getColor(R.color.colorPrimary));
        womanRadio.setButtonDrawable(R.drawable.ic_woman_white_18dp);
        womanRadio.setTextColor(getResources().getColor(R.color.text_secondery));

    }
    public void iv_female(){
        gender=1;
        manRadio.setButtonDrawable(R.drawable.ic_man_white_18dp);
        manRadio.setTextColor(getResources().getColor(R.color.text_secondery));
        womanRadio.setButtonDrawable(R.drawable.ic_woman_dark_gray_18dp);
        womanRadio.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: views must be bound before the gender styling and setSize touch them,
        // and context must be assigned before setSize reads it.
        setContentView(R.layout.dialog_edit_profile);
        _bindViews();
        context=this;
        sharedPreference=new ClsSharedPreference(this);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        // Portrait is locked only below API 26; newer devices keep whatever orientation the
        // manifest or system allows.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        titleText.setText(R.string.edit_info);

        ((Global)getApplication()).getGitHubComponent().inject_edit_profile(this);
        // Injection on the line above must run first, otherwise retrofitApi is still null when the
        // presenter receives it.
        presenter=new EditProfilePresenter(retrofitApi, this,this);

        nameEdit.setText(getIntent().getStringExtra("name"));
        familyEdit.setText(getIntent().getStringExtra("family"));
        // A missing extra gives 0, so the screen falls back to the man styling.
        gender=getIntent().getIntExtra("gender",0);

        if(gender==0){
            iv_male_clicked();
        }else {
            iv_female();
        }
        setSize();
    }

    private void setSize() {
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        // Layout widths are in pixels, so if getSizeScreen returns 1080, the root becomes 980
        // wide.
        layoutParams.width = Global.getSizeScreen(context)-100;
        rootLayout.setLayoutParams(layoutParams);
    }

    private boolean validate(String name,String family) {
        boolean check = false;
        // Both fields need at least 3 characters: "Al" fails here and shows the name Snackbar, and
        // the family check is only reached once the name passes.
        if (name.isEmpty() || (nameEdit.getText().toString().length() < 3)) {
            Snackbar.make(findViewById(R.id.cl_root), "نام خود را بررسی کنید", Snackbar.LENGTH_SHORT).show();
        }
        else if (family.isEmpty() || (familyEdit.getText().toString().length() < 3)) {
            Snackbar.make(findViewById(R.id.cl_root), "نام خانوادگی خود را بررسی کنید", Snackbar.LENGTH_SHORT).show();
        } else {
            check = true;
        }
        return check;
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure(Ser_User_Update ser_userUpdate) {
        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWait() {
        // INVISIBLE keeps the submit text's space so the layout doesn't shift, and hiding it stops
        // a second submit while a request is pending.
        submitText.setVisibility(View.INVISIBLE);
        loadingIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait() {
        loadingIndicator.setVisibility(View.GONE);
        submitText.setVisibility(View.VISIBLE);
    }

    @Override
    public void Response(Ser_User_Update ser_userUpdate) {
        // On success the edited values are written to preferences before finish(), so screens that
        // read the stored user see the new name, family and gender.
        if (ser_userUpdate.isStatus()) {
            Toast.makeText(context, "تغییرات با موفقیت ثبت گردید", Toast.LENGTH_SHORT).show();
            sharedPreference.updateUser(nameEdit.getText().toString(), familyEdit.getText().toString());
            sharedPreference.setgender(gender);
            // Sets the preference reload flag, which other screens can read after this one closes.
            sharedPreference.setReload(true);
            finish();
        } else {
            // A failed status with a null message closes nothing and shows nothing.
            if (ser_userUpdate.getMessage() != null) {
                Toast.makeText(context, ser_userUpdate.getMessage() + "", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        // CLEAR_TASK with NEW_TASK removes every activity in the task, including this one, so
        // Splash becomes the only screen.
        sharedPreference.logoutUser();
        Intent intent_login = new Intent(context, Splash.class);
        intent_login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent_login);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change ser_status_change) {
        sharedPreference.logoutUser();
        Intent intent_login = new Intent(context, Splash.class);
        intent_login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent_login);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();

    }

    /**
     * Logout progress has no visible indicator on this screen.
     */
    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void Responce_logout(Ser_Status_Change ser_status_change) {
        sharedPreference.logoutUser();
        Intent intent_login = new Intent(context, Splash.class);
        intent_login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent_login);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void SetLogOut() {
        // The logout request is fired and Splash starts right away, without waiting for the
        // Responce_logout or failure callbacks.
        presenter.Logout(sharedPreference.get_uuid(),sharedPreference.get_api_token(), Global.getDeviceId(context),Global.getMacAddr(),0);

        Intent intent = new Intent(this, Splash.class);
        intent.setFlags(Intent.FLAG_FROM_BACKGROUND | Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context routes this activity's view inflation through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }



}
