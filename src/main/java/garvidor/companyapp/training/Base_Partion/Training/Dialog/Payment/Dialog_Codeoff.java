/*
 * Reads the product and price details from the launching intent in onCreate, binds the views, and
 * builds a Dialog_PaymentOnlinePresenter that reports back through the Dialog_PaymentView
 * callbacks. The discount button only checks a code. The Next button first checks rule acceptance,
 * then either checks a typed code with isOnNextClicked set, so an accepted code runs straight on
 * into getData, or calls getData at once. The payment answer either opens the gateway url and
 * closes, or goes to paymentDone, which refreshes the bought product's page. The UnauthorizedView
 * side logs the user out and restarts the app from Splash.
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

// Online (bank gateway) payment of a training, course, file, subscription or webinar, with an optional
// discount code: the server answers 200 with the gateway url (opened in the browser; the gateway comes
// back through Act_Callback_Peyment) or 201 when the code alone settled the payment.
public class Dialog_Codeoff extends AppCompatActivity implements Dialog_PaymentView, UnauthorizedView {

    /**
     * Set by the application's component in onCreate; the injection must run before the presenter
     * is built, since the presenter receives this field.
     */
    @Inject
    public RetrofitApiInterface retrofitApi;
    public TextView priceText, percentOffText, priceOffText, nextText, okOffText;
    public EditText offCodeEdit;
    public View editTextSection, discountText, discountIcon, ruleLayout;
    public CheckBox ruleCheckBox;
    public AVLoadingIndicatorView paymentProgress, doProgress;
    /**
     * Always this activity, set in onCreate; used as the Context for toasts, the browser and the
     * presenter.
     */
    public Dialog_Codeoff activity;
    public ClsSharedPreference sharedPreference;
    private Dialog_PaymentOnlinePresenter dialog_paymentOnlinePresenter;
    private Number_Formater_Aln number_aln;
    /**
     * Filled once from the intent extras in onCreate; type_param and typeAction are turned from
     * null into an empty string there, while the others may stay null.
     */
    private String uuid_value, type_param, price, product_uuid, question_subscription_uuid, price_uuid,
            webinar_uuid, id_instagram, rule_link, typeAction;
    /**
     * subscription_id 0 and type 0 are the defaults when the extras are absent; discount_able
     * defaults to 1, so the discount field shows unless the caller passes 0.
     */
    private int subscription_id, type, discount_able;
    /**
     * isOnNextClicked tells submit_payment_OkOff what an accepted code leads to: tvNext sets it so
     * the payment follows, and tvOkOff clears it so only the shown prices change.
     */
    private boolean show_rule = false, isOnNextClicked = false;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void _bindViews() {
        priceText = (TextView) findViewById(R.id.tvPrice);
        nextText = (TextView) findViewById(R.id.tvNext);
        percentOffText = (TextView) findViewById(R.id.tvPersentOff);
        priceOffText = (TextView) findViewById(R.id.tvPriceOff);
        paymentProgress = (AVLoadingIndicatorView) findViewById(R.id.pb_payment);
        offCodeEdit = (EditText) findViewById(R.id.edtOff);
        okOffText = (TextView) findViewById(R.id.tvOkOff);
        doProgress = (AVLoadingIndicatorView) findViewById(R.id.pb_do);
        discountIcon = findViewById(R.id.ivDiscount);
        editTextSection = findViewById(R.id.vEditTextSection);
        discountText = findViewById(R.id.tv_discount);
        ruleLayout = findViewById(R.id.clRule);
        ruleCheckBox = (CheckBox) findViewById(R.id.checkboxRule);
        findViewById(R.id.tvOkOff).setOnClickListener(new CodeoffClickHandler(this, 0));
        findViewById(R.id.tvNext).setOnClickListener(new CodeoffClickHandler(this, 1));
        findViewById(R.id.iv_exit).setOnClickListener(new CodeoffClickHandler(this, 2));
        findViewById(R.id.tvRule).setOnClickListener(new CodeoffClickHandler(this, 3));
    }

    // Click entry points of CodeoffClickHandler
    public static void callTvOkOff(Dialog_Codeoff codeoff, View view) {
        codeoff.tvOkOff(view);
    }

    public static void callTvNext(Dialog_Codeoff codeoff, View view) {
        codeoff.tvNext(view);
    }

    public static void callIvExit(Dialog_Codeoff codeoff, View view) {
        codeoff.iv_exit(view);
    }

    public static void callTvRule(Dialog_Codeoff codeoff, View view) {
        codeoff.tvRule(view);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full width and content height give the activity a dialog-sized window, and tapping
        // outside it does not close it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.dialog_code_off);
        _bindViews();
        activity = this;
        sharedPreference = new ClsSharedPreference(this);
        number_aln = new Number_Formater_Aln();
        // Portrait is forced only below Android 8.0 (API 26); newer versions keep whatever
        // orientation the activity otherwise gets.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ((Global) getApplication()).getGitHubComponent().inject_payment(this);
        dialog_paymentOnlinePresenter = new Dialog_PaymentOnlinePresenter(retrofitApi, activity, this);

        uuid_value = getIntent().getStringExtra("uuid_value");
        type_param = getIntent().getStringExtra("type_param");
        // An empty string lets getData and paymentDone call equals on it without a null check.
        if (type_param == null)
            type_param = "";
        price = getIntent().getStringExtra("price");
        product_uuid = getIntent().getStringExtra("product_uuid");
        question_subscription_uuid = getIntent().getStringExtra("question_subscription_uuid");
        subscription_id = getIntent().getIntExtra("subscription_id", 0);
        type = getIntent().getIntExtra("type", 0);
        discount_able = getIntent().getIntExtra("discount_able", 1);
        price_uuid = getIntent().getStringExtra("price_uuid");
        webinar_uuid = getIntent().getStringExtra("webinar_uuid");
        id_instagram = getIntent().getStringExtra("id_instagram");
        show_rule = getIntent().getBooleanExtra("show_rule", false);
        // Only a true show_rule makes the rule section visible here; tvNext demands the checkbox
        // only while the section is visible.
        if (show_rule) {
            ruleLayout.setVisibility(View.VISIBLE);
        }
        rule_link = getIntent().getStringExtra("rule_link");
        typeAction = getIntent().getStringExtra("typeAction");
        if (typeAction == null)
            typeAction = "";

        // The full price is shown first; the discounted price and the percent stay hidden until
        // submit_payment_OkOff accepts a code.
        priceText.setText(number_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(price)) + " تومان");
        priceOffText.setVisibility(View.GONE);
        percentOffText.setVisibility(View.GONE);
        // With discounts off, or in submit mode, the code field is hidden and stays empty, so
        // tvNext goes straight to getData.
        if (discount_able == 0 || typeAction.equals("submit")) {
            discountText.setVisibility(View.GONE);
            discountIcon.setVisibility(View.GONE);
            editTextSection.setVisibility(View.GONE);
        }
        // Submit mode starts the payment with no tap. If the rule section is visible and
        // unchecked, tvNext only shows its toast and the dialog stays open.
        if (typeAction.equals("submit")) {
            tvNext(null);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is told before the activity's own teardown runs.
        dialog_paymentOnlinePresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Checks the code without paying. The flag is cleared first, so an accepted code only updates
     * the shown prices and re-enables Next. An empty code gets a toast and no request.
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
     * Checks run in order: network, then rule acceptance, then the code. For example, with code
     * "X" typed, the code is checked first. If the server accepts it, submit_payment_OkOff calls
     * getData; if it refuses, a toast shows and no payment is sent. With the field empty, getData
     * runs at once. onCreate also calls this with a null view.
     */
    public void tvNext(View view) {
        if (Global.NetworkConnection(activity)) {
            if (ruleLayout.getVisibility() == View.VISIBLE && !ruleCheckBox.isChecked()) {
                Toast.makeText(activity, "پذیرش قوانین الزامیست", Toast.LENGTH_SHORT).show();
                return;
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

    // Asks the server for the gateway payment of the product (webinars go through their own call, which
    // takes the discount code and the instagram id where the other call takes the amount and the code).
    public void getData() {
        if (Global.NetworkConnection(activity)) {
            String code = offCodeEdit.getText().toString();
            boolean webinar = type_param.equals("webinar");
            // the subscription bought: a support subscription (uuid) or a training subscription plan (its id)
            String subscription = question_subscription_uuid != null ? question_subscription_uuid
                    : (subscription_id != 0 ? String.valueOf(subscription_id) : null);
            // The uuid wins when both are set. With no uuid, subscription_id 12 gives "12" and 0
            // gives null. subscription_id is also passed on its own.
            dialog_paymentOnlinePresenter.submit_payment_online(type_param, sharedPreference.get_api_token(), sharedPreference.get_uuid(),
                    uuid_value, price_uuid, subscription, subscription_id, type,
                    webinar ? code : price, "", "", "", webinar ? id_instagram : code, 0);
        } else
            Toast.makeText(activity, R.string.check_net, Toast.LENGTH_SHORT).show();
    }

    /**
     * Closes the dialog without paying.
     */
    public void iv_exit(View view) {
        finish();
    }

    /**
     * Opens rule_link, taken from the intent extras, in the browser through Global.openBrowser.
     */
    public void tvRule(View view) {
        Global.openBrowser(activity, rule_link);
    }

    // The payment is done (settled by the discount code): refresh the product's page.
    private void paymentDone(Ser_Submit_Payment body) {
        // The stored wallet value is replaced only when the answer carries one.
        if (body.getWallet() != null)
            sharedPreference.setWallet(body.getWallet());
        // Each product type posts its own EventModel. All but support then start that product's
        // page again with the uuid it is keyed by: webinar_uuid for webinars, uuid_value for
        // trainings and courses, and product_uuid for files, which open the course page. A
        // type_param matching none of these only shows the success toast.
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
    }

    @Override
    public void submit_payment(Ser_Submit_Payment ser_submit_payment) {
        // The gateway opens only for a true status with a non-empty url; any other answer shows
        // the server's message and leaves the dialog open. Prefixing "" turns a null message into
        // the text "null" instead of passing null to the toast.
        if (ser_submit_payment.isStatus() && ser_submit_payment.getUrl() != null && !ser_submit_payment.getUrl().isEmpty()) {
            Global.openBrowser(activity, ser_submit_payment.getUrl());
            finish();
        } else {
            Toast.makeText(activity, "" + ser_submit_payment.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void submit_payment_code(Ser_Submit_Payment ser_payment) {
        // A payment settled by the code needs no gateway: a true status goes straight to
        // paymentDone, which also closes the dialog.
        if (ser_payment.isStatus()) {
            paymentDone(ser_payment);
        } else {
            Toast.makeText(activity, "" + ser_payment.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onServerFailure_payment(Ser_Submit_Payment ser_submit_payment) {
        // Both payment failures show a toast and bring the Next text back in place of the spinner.
        Toast.makeText(activity, getResources().getString(R.string.error_server_Failure), Toast.LENGTH_SHORT).show();
        nextText.setVisibility(View.VISIBLE);
        paymentProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFailure_payment(String message) {
        Toast.makeText(activity, getResources().getString(R.string.errorserver), Toast.LENGTH_SHORT).show();
        nextText.setVisibility(View.VISIBLE);
        paymentProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showWait_payment() {
        // Next is disabled and hidden while the request runs, so it cannot be sent twice.
        nextText.setEnabled(false);
        nextText.setVisibility(View.INVISIBLE);
        paymentProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait_payment() {
        nextText.setEnabled(true);
        nextText.setVisibility(View.VISIBLE);
        paymentProgress.setVisibility(View.INVISIBLE);
    }

    /**
     * The wallet callbacks have no use in this dialog and do nothing.
     */
    @Override
    public void show_price_wallet(Ser_Submit_Payment ser_wallet) {
    }

    @Override
    public void onServerFailure_wallet(Ser_Submit_Payment ser_submit_payment) {
    }

    @Override
    public void onFailure_wallet(String message) {
    }

    @Override
    public void showWait_wallet() {
    }

    @Override
    public void removeWait_wallet() {
    }

    @Override
    public void showWait_OkOff() {
        // Next is disabled during the code check too, so a payment cannot start with an unchecked
        // code.
        nextText.setEnabled(false);
        okOffText.setVisibility(View.INVISIBLE);
        doProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait_OkOff() {
        nextText.setEnabled(true);
        okOffText.setVisibility(View.VISIBLE);
        doProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onServerFailure_OkOff(Ser_applyDiscountCode ser_offCode) {
        // Both code-check failures show a toast and bring the discount button back in place of its
        // spinner.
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
        // An accepted code strikes through the full price, shows the server message as the percent
        // text, and shows the new price, or the word for free when it parses to 0. For example,
        // "150000" is shown money-formatted and "0" shows the free text.
        if (data.isStatus()) {
            priceOffText.setVisibility(View.VISIBLE);
            percentOffText.setVisibility(View.VISIBLE);
            // getDimension returns pixels and setTextSize takes sp, so dividing by scaledDensity
            // converts between them: a 12sp dimension at scaledDensity 2 is 24px, and 24 / 2 gives
            // back 12.
            float fontSizeXs = getResources().getDimension(R.dimen.font_xsmall) / getResources().getDisplayMetrics().scaledDensity;
            priceText.setTextSize(fontSizeXs);
            priceText.setPaintFlags(priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            percentOffText.setText(number_aln.replaceEngToArb(data.getMessage()));
            priceText.setTextColor(getResources().getColor(R.color.red_fd5759));
            if (Integer.parseInt(data.getPriceNew()) != 0) {
                priceOffText.setText(number_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(data.getPriceNew())) + " تومان");
            } else {
                priceOffText.setText("رایگان");
            }
            // Next stays disabled when the payment follows straight away, so a second tap cannot
            // start a second payment.
            if (isOnNextClicked) {
                nextText.setEnabled(false);
                getData();
            } else {
                nextText.setEnabled(true);
            }
        } else {
            // A refused code undoes the accepted look: small font, no strike-through, and the
            // discount texts hidden but keeping their space. The server message shows as a toast.
            float fontSizeS = getResources().getDimension(R.dimen.font_small) / getResources().getDisplayMetrics().scaledDensity;
            priceText.setTextSize(fontSizeS);
            priceText.setPaintFlags(priceText.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            priceOffText.setVisibility(View.INVISIBLE);
            percentOffText.setVisibility(View.INVISIBLE);
            Toast.makeText(activity, data.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void SetLogOut() {
        // The server logout is requested and the local session is cleared at once, without waiting
        // for the answer; Splash then starts in a fresh task and this dialog closes.
        dialog_paymentOnlinePresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(activity), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent in = new Intent(this, Splash.class);
        // NEW_TASK with CLEAR_TASK leaves Splash as the only activity of the new task.
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(in);
        finish();
    }

    @Override
    public void showWait_logout() {
    }

    @Override
    public void removeWait_logout() {
    }

    @Override
    public void Responce_logout(Ser_Status_Change ser_logout) {
        // Every logout outcome, whether success or either failure, clears the local session and
        // starts Splash the same way.
        sharedPreference.logoutUser();
        Intent in = new Intent(activity, Splash.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
        Toast.makeText(activity, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_logout(String message) {
        sharedPreference.logoutUser();
        Intent in = new Intent(activity, Splash.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
        Toast.makeText(activity, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change ser_logout) {
        sharedPreference.logoutUser();
        Intent in = new Intent(activity, Splash.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
        Toast.makeText(activity, "خارج شدید", Toast.LENGTH_SHORT).show();
    }
}
