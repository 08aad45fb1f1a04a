/*
 * Shows the subscription plans fetched for one product, shows whether the user already has a
 * subscription, and opens one of two payment screens for the plan picked in the list. onCreate
 * binds the views, reads the intent extras, gets retrofitApiInterface injected, builds the
 * presenter, sets up the adapter and then asks for the list. The presenter reports back through
 * showWait, removeWait, Responce, onFailure and onServerFailure. Responce refills the shared
 * listinfo and updates the subscription header. All three logout callbacks clear the stored user
 * and restart at Splash on a cleared task. An update_support_screen event reloads the list.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Shared;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Shared.adapter.AdapterShared;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Shared.model.ObjShared;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Shared.model.SerShared;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoff;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet;
import garvidor.companyapp.training.Component.BaseActivity;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_Shared extends BaseActivity implements SharedView, UnauthorizedView  {
    @Inject
    public RetrofitApiInterface retrofitApiInterface;
    private Context contInst;
    private SharedPresenter sharedPresenter;
    private ClsSharedPreference sharedPreference;
    public RecyclerView recyclerView;
    public View progressBar, retryView;
    private List<ObjShared> listinfo;
    private AdapterShared adapterShared;
    private LinearLayoutManager mLayoutManager;
    public TextView shareSubText, revivalShareText, titleText;
    public ImageView shareSubIcon;
    private boolean subscription_status = false;
    private String subscription_message = "", type_param, product_uuid;


    /**
     * Must run after setContentView, because every findViewById here reads the inflated
     * activity_shared layout. It also routes each click to the public method of the same purpose.
     */
    private void _bindViews() {
        recyclerView = findViewById(R.id.rvList);
        progressBar = findViewById(R.id.pb_list);
        retryView = findViewById(R.id.tvRetry);
        shareSubText = findViewById(R.id.tvShareSub);
        revivalShareText = findViewById(R.id.tvRevivalShare);
        shareSubIcon = findViewById(R.id.ivShareSub);
        titleText = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener((view) -> {
            Back();
        });
        findViewById(R.id.tvRetry).setOnClickListener((view)->{
            tvRetry();
        });
        findViewById(R.id.tv_pay_online).setOnClickListener((view)->{
             tv_pay_online();
        });

        findViewById(R.id.tv_pay_wallet).setOnClickListener((view)->{
             tv_pay_wallet();
        });

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared);
        _bindViews();
        contInst = Act_Shared.this;

        // Either extra is null if the caller did not supply it. type_param is only passed on to
        // the payment screen, and product_uuid is only sent in the plan request.
        type_param = getIntent().getStringExtra("type_param");
        product_uuid = getIntent().getStringExtra("product_uuid");
        sharedPreference = new ClsSharedPreference(contInst);
        ((Global) getApplication()).getGitHubComponent().inject_dialog_shared(Act_Shared.this);
        // The injection on the previous line must come first, because the presenter receives
        // retrofitApiInterface here and would otherwise be given null.
        sharedPresenter = new SharedPresenter(retrofitApiInterface, Act_Shared.this, Act_Shared.this);

        // Portrait is forced only on API levels below 26; newer levels keep whatever orientation
        // the manifest or system gives.
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        titleText.setText("اشتراک ویژه");

        // CreateAdapter must run before InitList, because Responce writes into adapterShared and
        // would fail if the adapter were still null.
        CreateAdapter();
        InitList();
    }

    public void CreateAdapter() {
        listinfo = new ArrayList<>();
        adapterShared = new AdapterShared(contInst);
        mLayoutManager = new LinearLayoutManager(contInst, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        // The adapter is handed the same list instance the activity fills later; it is empty until
        // the first response arrives.
        adapterShared.setData(listinfo);
        recyclerView.setAdapter(adapterShared);
    }

    public void InitList() {
        if (Global.NetworkConnection(contInst)) {
            // This replaces listinfo with a fresh empty list, so the adapter keeps its old list
            // until Responce passes listinfo to setData again.
            listinfo = new ArrayList<>();
            // Sends the stored user uuid and token with product_uuid. The result comes back
            // asynchronously through Responce, onFailure or onServerFailure.
            sharedPresenter.getSharedPlan(sharedPreference.get_uuid(), sharedPreference.get_api_token(), product_uuid, 0);
        } else {
            Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
            // When offline, no request is made; the retry view stays visible so that tapping it
            // calls InitList again.
            retryView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showWait() {
        progressBar.setVisibility(View.VISIBLE);
        // Retry is hidden while a request runs so it cannot be tapped mid-request; the failure
        // callbacks show it again.
        retryView.setVisibility(View.GONE);
    }

    @Override
    public void removeWait() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        // The error text from the presenter is ignored; the user always sees the same generic
        // server error.
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void Responce(SerShared model) {
        // Clearing first keeps repeated loads, from retry or the update event, from stacking
        // duplicate rows.
        if (!listinfo.isEmpty()) {
            listinfo.clear();
        }
        subscription_message = model.getSubscription_message();
        subscription_status = model.isSubscription_status();
        // The status and message are stored before this call because initSubscriptionSection reads
        // them from the fields.
        initSubscriptionSection();
        listinfo.addAll(model.getData());
        adapterShared.setData(listinfo);
        adapterShared.notifyDataSetChanged();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump sends view inflation through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onServerFailure(SerShared model) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWait_logout() {
    }

    @Override
    public void removeWait_logout() {
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        // Every outcome of the logout request ends the local session the same way, whatever the
        // server replied.
        sharedPreference.logoutUser();
        Intent i_act = new Intent(contInst, Splash.class);
        // NEW_TASK with CLEAR_TASK drops the whole back stack, so Back from Splash cannot return
        // to this screen.
        i_act.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(i_act);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Responce_logout(Ser_Status_Change model) {
        sharedPreference.logoutUser();
        Intent i_act = new Intent(contInst, Splash.class);
        i_act.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(i_act);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change model) {
        sharedPreference.logoutUser();
        Intent i_act = new Intent(contInst, Splash.class);
        i_act.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(i_act);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void SetLogOut() {
        // The server logout is only started here; the local session is cleared and the activity
        // finished right away, without waiting for the reply.
        sharedPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);

        sharedPreference.logoutUser();
        Intent i_act = new Intent(Act_Shared.this, Splash.class);
        i_act.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(i_act);
        finish();
    }

    @Override
    public void onMessageEvent(Object event) {
        // The base class handles the event first; this screen only reacts to update_support_screen
        // by reloading the plans.
        super.onMessageEvent(event);

        if (event instanceof EventModel) {
            EventModel eventModel = (EventModel) event;
            if (eventModel.getType() == EventModel.TYPE_MODEL.update_support_screen) {
               InitList();
            }
        }

    }

    private void initSubscriptionSection() {
        // An active subscription shows the renewal label and note icon; otherwise the purchase
        // label and close icon are shown.
        if (subscription_status) {
            revivalShareText.setText("تمدید اشتراک");
            shareSubIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_note_share));
        } else {
            revivalShareText.setText("خرید اشتراک");
            shareSubIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_close_share));
        }
        // Concatenating an empty string always yields a String, so a null message is shown as the
        // text null.
        shareSubText.setText(subscription_message + "");
    }

    public void Back() {
        finish();
    }

    public void tv_pay_online() {
        doIntent(Dialog_Codeoff.class);
    }

    public void tv_pay_wallet() {
        doIntent(Dialog_Codeoffe_wallet.class);
    }

    /**
     * The code treats a selected uuid of "0" as no plan picked; it shows a hint and opens nothing.
     */
    public void doIntent(Class<?> targetClass) {
        if (adapterShared.getUuidSelected().equals("0")) {
            Toast.makeText(contInst, "ابتدا اشتراک مورد نظر را انتخاب نمایید", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent i_dialog = new Intent(contInst, targetClass);
        // The target screen receives the selected plan uuid and price, an empty uuid_value, the
        // type_param this screen was opened with, and typeAction "submit".
        i_dialog.putExtra("question_subscription_uuid", adapterShared.getUuidSelected());
        i_dialog.putExtra("price", adapterShared.getPriceSelected());
        i_dialog.putExtra("uuid_value", "");
        i_dialog.putExtra("type_param", type_param);
        i_dialog.putExtra("typeAction", "submit");
        startActivity(i_dialog);
    }

    /**
     * Retry simply re-runs the same load, including the connectivity check.
     */
    public void tvRetry() {
        InitList();
    }
}
