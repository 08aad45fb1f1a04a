/*
 * Runs a dialog-styled screen where the user pays for a product from their wallet balance,
 * optionally after checking a discount code. onCreate reads the product identifiers and price from
 * the launching Intent and shows the formatted price; when typeAction is "submit" it hides the
 * discount section and starts payment at once. The button handlers send requests through
 * Dialog_PaymentOnlinePresenter. Its results arrive in the view callbacks here: the OkOff
 * callbacks show the discounted price, and show_price_wallet stores the new wallet balance, posts
 * an EventBus event and opens a screen chosen by the product type. A discount check started from
 * Next leads on to payment through the static isOnNextClicked flag.
 */
package garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.BaseModel.Ser_Submit_Payment;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_applyDiscountCode;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

import webinar.single.WebinarSingleActivity;

public class Dialog_Codeoffe_wallet extends AppCompatActivity implements Dialog_PaymentView, UnauthorizedView {

    private String price_uuid;
    private String question_subscription_uuid;
    public TextView priceText;
    private String price;
    private String typeAction;
    public View editTextSection;
    public AVLoadingIndicatorView paymentProgress, doProgress;
    private int subscription_id;
    private int type;
    private String product_uuid;
    public View discountText, discountIcon;
    /**
     * Static, so it is shared by every instance of this screen. tvNext sets it to true and tvOkOff
     * sets it to false before a discount check, and submit_payment_OkOff reads it to decide
     * whether a successful check should go straight on to getData.
     */
    private static boolean isOnNextClicked = false;
    private boolean SubmitOff = false;
    public CheckBox ruleCheckBox;
    public View ruleLayout;
    private String rule_link;
    private boolean show_rule = false;
    private String id_instagram;
    public Dialog_Codeoffe_wallet activity;
    /**
     * Filled by the inject_payment_wallet call in onCreate, which must run before the presenter is
     * built from this field.
     */
    @Inject
    public RetrofitApiInterface retrofitApi;
    private String uuid_value;
    public TextView percentOffText, priceOffText, nextText, okOffText;
    public EditText offCodeEdit;
    public ClsSharedPreference sharedPreference;
    /**
     * Selects which screen show_price_wallet opens after a successful payment; onCreate replaces a
     * missing extra with "" so the equals checks never run on null.
     */
    private String type_param;
    private Dialog_PaymentOnlinePresenter dialog_paymentOnlinePresenter;
    private String webinar_uuid;
    private Number_Formater_Aln number_aln;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Must run after setContentView, because findViewById only finds views in the layout already
     * set. The click listeners are also attached here, so the layout's buttons do nothing until
     * this has run.
     */
    private void _bindViews() {
        RelativeLayout root = (RelativeLayout) findViewById(R.id.root);
        priceText = (TextView) findViewById(R.id.tvPrice);
        nextText = (TextView) findViewById(R.id.tvNext);
        percentOffText = (TextView) findViewById(R.id.tvPersentOff);
        priceOffText = (TextView) findViewById(R.id.tvPriceOff);
        LinearLayout llMain = (LinearLayout) findViewById(R.id.llMain);
        paymentProgress = (AVLoadingIndicatorView) findViewById(R.id.pb_payment);
        offCodeEdit = (EditText) findViewById(R.id.edtOff);
        okOffText = (TextView) findViewById(R.id.tvOkOff);
        doProgress = (AVLoadingIndicatorView) findViewById(R.id.pb_do);
        discountIcon = (View) findViewById(R.id.ivDiscount);
        editTextSection = (View) findViewById(R.id.vEditTextSection);
        discountText = findViewById(R.id.tv_discount);
        ruleLayout = findViewById(R.id.clRule);
        ruleCheckBox = (CheckBox) findViewById(R.id.checkboxRule);
        findViewById(R.id.iv_exit).setOnClickListener(Dialog_Codeoffe_wallet.this::iv_exit);
        findViewById(R.id.tvOkOff).setOnClickListener(Dialog_Codeoffe_wallet.this::tvOkOff);
        findViewById(R.id.tvNext).setOnClickListener(Dialog_Codeoffe_wallet.this::tvNext);
        findViewById(R.id.tvRule).setOnClickListener(Dialog_Codeoffe_wallet.this::tvRule);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full width with wrap-content height makes the activity look like a dialog, and touches
        // outside the window do not close it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.dialog_code_off);
        _bindViews();
        activity = this;
        sharedPreference = new ClsSharedPreference(this);
        number_aln = new Number_Formater_Aln();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ((Global) getApplication()).getGitHubComponent().inject_payment_wallet(this);
        dialog_paymentOnlinePresenter = new Dialog_PaymentOnlinePresenter(retrofitApi, activity, this);
        uuid_value = getIntent().getStringExtra("uuid_value");
        type_param = getIntent().getStringExtra("type_param");
        if (type_param == null)
            type_param = "";
        price = getIntent().getStringExtra("price");
        product_uuid = getIntent().getStringExtra("product_uuid");
        question_subscription_uuid = getIntent().getStringExtra("question_subscription_uuid");
        // Absent int extras default to 0 and are passed to the payment request unchanged.
        subscription_id = getIntent().getIntExtra("subscription_id", 0);
        type = getIntent().getIntExtra("type", 0);
        price_uuid = getIntent().getStringExtra("price_uuid");
        webinar_uuid = getIntent().getStringExtra("webinar_uuid");
        id_instagram = getIntent().getStringExtra("id_instagram");
        show_rule = getIntent().getBooleanExtra("show_rule", false);
        // The rules row is hidden unless the Intent asks for it, and tvNext checks the row's
        // visibility rather than this flag.
        if (show_rule) {
            ruleLayout.setVisibility(View.VISIBLE);
        }
        rule_link = getIntent().getStringExtra("rule_link");
        typeAction = getIntent().getStringExtra("typeAction");
        if (typeAction == null)
            typeAction = "";
        // The raw price string is grouped by GetMoneyFormat, its digits are converted by
        // replaceEngToArb, and the currency word is appended.
        priceText.setText(number_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(price)) + " تومان");
        priceOffText.setVisibility(View.GONE);
        percentOffText.setVisibility(View.GONE);
        // In submit mode the discount UI is hidden and payment starts with no tap. The code field
        // is still empty, so tvNext goes straight to getData unless a visible rules checkbox is
        // unchecked.
        if (typeAction.equals("submit")) {
            discountText.setVisibility(View.GONE);
            discountIcon.setVisibility(View.GONE);
            editTextSection.setVisibility(View.GONE);
            tvNext(null);
        }
    }

    @Override
    public void show_price_wallet(final Ser_Submit_Payment ser_wallet) {
        if (ser_wallet.isStatus()) {
            sharedPreference.setWallet(ser_wallet.getWallet());
            if (type_param.equals("webinar")) {
                EventBus.getDefault().post(new EventModel(EventModel.TYPE_MODEL.finish_WebinarSingleActivity, null));
                Intent intent = new Intent(activity, WebinarSingleActivity.class);
                intent.putExtra("product_uuid", webinar_uuid);
                startActivity(intent);
            } else if (type_param.equals("training")) {
                EventBus.getDefault().post(new EventModel(EventModel.TYPE_MODEL.finish_Act_Training_Single, null));
                Intent intent = new Intent(activity, Act_Training_Single.class);
                intent.putExtra("product_uuid", uuid_value);
                startActivity(intent);
                sharedPreference.setBuytrain(true);
            } else if (type_param.equals("course")) {
                EventBus.getDefault().post(new EventModel(EventModel.TYPE_MODEL.finish_Act_Course_Single_New, null));
                Intent intent = new Intent(activity, Act_Course_Single_New.class);
                intent.putExtra("product_uuid", uuid_value);
                startActivity(intent);
                sharedPreference.setBuycourse(true);
            } else if (type_param.equals("file")) {
                EventBus.getDefault().post(new EventModel(EventModel.TYPE_MODEL.finish_Act_Course_Single_New, null));
                Intent intent = new Intent(activity, Act_Course_Single_New.class);
                intent.putExtra("product_uuid", product_uuid);
                startActivity(intent);
                sharedPreference.setBuycourse(true);
            } else if (type_param.equals("support")) {
                EventBus.getDefault().post(new EventModel(EventModel.TYPE_MODEL.update_support_screen, null));
            }
            Toast.makeText(activity, "پرداخت موفق", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // String concatenation turns a null message into the text "null" instead of passing
            // null to the toast.
            Toast.makeText(activity, "" + ser_wallet.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void submit_payment(Ser_Submit_Payment ser_submit_payment) {

    }

    @Override
    public void onServerFailure_wallet(Ser_Submit_Payment ser_submit_payment) {
        // Brings back the Next button and hides the spinner that showWait_wallet put in its place.
        Toast.makeText(activity, getResources().getString(R.string.error_server_Failure), Toast.LENGTH_SHORT).show();
        nextText.setVisibility(View.VISIBLE);
        paymentProgress.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onFailure_wallet(String message) {
        Toast.makeText(activity, getResources().getString(R.string.errorserver), Toast.LENGTH_SHORT).show();
        nextText.setVisibility(View.VISIBLE);
        paymentProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onServerFailure_payment(Ser_Submit_Payment ser_submit_payment) {

    }

    @Override
    public void onFailure_payment(String message) {

    }

    @Override
    public void showWait_wallet() {
        // Next is disabled and hidden while the wallet request runs, so a second tap cannot send
        // another payment; removeWait_wallet undoes exactly these three changes.
        nextText.setEnabled(false);
        nextText.setVisibility(View.INVISIBLE);
        paymentProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait_wallet() {
        nextText.setEnabled(true);
        nextText.setVisibility(View.VISIBLE);
        paymentProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showWait_payment() {

    }


    @Override
    public void removeWait_payment() {

    }

    @Override
    public void Responce_logout(Ser_Status_Change ser_logout) {
        // All three logout outcomes do the same thing: clear the stored user and restart at Splash
        // in a fresh task. The local logout therefore completes whether the server succeeds,
        // rejects or fails.
        sharedPreference.logoutUser();
        Intent in = new Intent(activity, Splash.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(in);
        Toast.makeText(activity, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change ser_logout) {
        sharedPreference.logoutUser();
        Intent in = new Intent(activity, Splash.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(in);
        Toast.makeText(activity, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_logout(String message) {
        sharedPreference.logoutUser();
        Intent in = new Intent(activity, Splash.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(in);
        Toast.makeText(activity, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }


    @Override
    public void submit_payment_code(Ser_Submit_Payment ser_payment) {

    }

    @Override
    public void removeWait_OkOff() {
        nextText.setEnabled(true);
        okOffText.setVisibility(View.VISIBLE);
        doProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showWait_OkOff() {
        // Next is also disabled while a code is being checked, so payment cannot start with a code
        // that has not been verified yet.
        nextText.setEnabled(false);
        okOffText.setVisibility(View.INVISIBLE);
        doProgress.setVisibility(View.VISIBLE);
    }


    @Override
    public void onServerFailure_OkOff(Ser_applyDiscountCode ser_offCode) {
        Toast.makeText(activity, getResources().getString(R.string.error_server_Failure), Toast.LENGTH_SHORT).show();
        okOffText.setVisibility(View.VISIBLE);
        doProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFailure_OkOff(String message) {
        Toast.makeText(activity, getResources().getString(R.string.errorserver), Toast.LENGTH_SHORT).show();
        okOffText.setVisibility(View.VISIBLE);
        doProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void submit_payment_OkOff(Ser_applyDiscountCode data) {
        if (data.isStatus()) {
            priceOffText.setVisibility(View.VISIBLE);
            percentOffText.setVisibility(View.VISIBLE);

            // shrink and strike through the original price
            float fontSizeXs = getResources().getDimension(R.dimen.font_xsmall) / getResources().getDisplayMetrics().scaledDensity;
            priceText.setTextSize(fontSizeXs);
            priceText.setPaintFlags(priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            percentOffText.setText(number_aln.replaceEngToArb(data.getMessage()));
            priceText.setTextColor(getResources().getColor(R.color.red_fd5759));
            SubmitOff = true;

            // A new price of "0" is shown as the free label instead of a formatted amount of zero.
            if (Integer.parseInt(data.getPriceNew()) != 0) {
                String finalPrice = number_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(data.getPriceNew())) + " تومان";
                priceOffText.setText(finalPrice);
            } else {
                priceOffText.setText("رایگان");
            }
            // If the check came from Next, payment follows at once with the code still in the
            // field, and Next stays disabled. Otherwise Next is enabled again for the user.
            if (isOnNextClicked) {
                nextText.setEnabled(false);
                getData();
            } else {
                nextText.setEnabled(true);
            }
        } else {
            float fontSizeXs = getResources().getDimension(R.dimen.font_small) / getResources().getDisplayMetrics().scaledDensity;
            priceText.setTextSize(fontSizeXs);
            // ANDing with the inverted flag clears only the strike-through bit and keeps the other
            // paint flags.
            priceText.setPaintFlags(priceText.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            priceOffText.setTextSize(fontSizeXs);
            priceOffText.setVisibility(View.INVISIBLE);
            percentOffText.setVisibility(View.INVISIBLE);
            Toast.makeText(activity, data.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requires a network connection and a non-empty code. It clears isOnNextClicked so that a
     * successful check only updates the displayed price.
     */
    public void tvOkOff(View view) {
        if (Global.NetworkConnection(activity)) {
            if (!offCodeEdit.getText().toString().equals("")) {
                isOnNextClicked = false;
                dialog_paymentOnlinePresenter.show_OkOff(sharedPreference.get_api_token(), sharedPreference.get_uuid(), uuid_value, webinar_uuid, price_uuid, question_subscription_uuid, offCodeEdit.getText().toString(), 0);
            } else {
                Toast.makeText(activity, "کد تخفیف نباید خالی باشد", Toast.LENGTH_SHORT).show();
            }
        } else
            Toast.makeText(activity, R.string.check_net, Toast.LENGTH_SHORT).show();
    }

    /**
     * Payment is blocked while a visible rules checkbox is unchecked. With a code entered, only
     * the discount check is sent here and payment continues in submit_payment_OkOff; with no code,
     * payment starts directly.
     */
    public void tvNext(View view) {

        if (Global.NetworkConnection(activity)) {
            if (ruleLayout.getVisibility() == View.VISIBLE) {
                if (!ruleCheckBox.isChecked()) {
                    Toast.makeText(activity, "پذیرش قوانین الزامیست", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            if (!offCodeEdit.getText().toString().equals("")) {
                isOnNextClicked = true;
                dialog_paymentOnlinePresenter.show_OkOff(sharedPreference.get_api_token(), sharedPreference.get_uuid(), uuid_value, webinar_uuid, price_uuid, question_subscription_uuid, offCodeEdit.getText().toString(), 0);
            } else {
                getData();
            }
        } else {
            Toast.makeText(activity, R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends every identifier read in onCreate, together with the code text as it is at this
     * moment; the text may be empty when no discount was applied.
     */
    public void getData() {
        if (Global.NetworkConnection(activity))
            dialog_paymentOnlinePresenter.submit_payment_wallet(type_param, sharedPreference.get_api_token(), sharedPreference.get_uuid(), question_subscription_uuid, subscription_id, type, uuid_value, price_uuid, webinar_uuid, id_instagram, offCodeEdit.getText().toString(), 0);
        else
            Toast.makeText(activity, R.string.check_net, Toast.LENGTH_SHORT).show();
    }

    public void iv_exit(View view) {
        finish();
    }


    public void tvRule(View view) {
        // Opens rule_link in a browser; the link comes from the Intent and is not checked here.
        Global.openBrowser(activity, rule_link);
    }

    @Override
    public void SetLogOut() {
        dialog_paymentOnlinePresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(activity), Global.getMacAddr(), 0);
        Intent in = new Intent(this, Splash.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(in);
        finish();
    }

}
