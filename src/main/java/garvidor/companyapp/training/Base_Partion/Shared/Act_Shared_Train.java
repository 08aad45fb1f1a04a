/*
 * Shows the available subscription plans in a list, along with the user's current subscription
 * status, and sends the chosen plan to one of two payment screens. In onCreate the views are bound
 * and the intent extras are read. The API field is then injected through the application
 * component, and only after that is the presenter built with this activity as both of its views.
 * Every onResume asks the presenter to reload. A successful load refills the one list the adapter
 * holds and updates the status section. The logout callbacks clear the stored session and restart
 * the app at Splash.
 */
package garvidor.companyapp.training.Base_Partion.Shared;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Shared.adapter.AdapterSharedTrain;
import garvidor.companyapp.training.Base_Partion.Shared.model.ObjSharedTrain;
import garvidor.companyapp.training.Base_Partion.Shared.model.SerSharedTrain;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoff;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Implementing both view interfaces lets the single presenter instance deliver both plan-loading
 * and logout callbacks to this activity.
 */
public class Act_Shared_Train extends AppCompatActivity implements SharedTrainView, UnauthorizedView {
    public RecyclerView list;
    /**
     * Stays null until the inject call in onCreate runs, so nothing may read it earlier.
     */
    @Inject
    public RetrofitApiInterface retrofitApi;
    public View progressBar;
    public View retryView;
    public TextView shareSubText;
    public ImageView shareSubImage;
    public TextView titleText;
    public TextView revivalShareText;
    public RichText topShareText;
    public RichText bottomShareText;
    public View payWalletLayout;
    public View payOnlineLayout;
    public View topTextCard, bottomTextCard;
    private SharedTrainPresenter sharedPresenter;
    private Context continst;
    private LinearLayoutManager mLayoutManager;
    private List<ObjSharedTrain> listinfo;
    private ClsSharedPreference sharedPreference;
    private AdapterSharedTrain adapterShared;
    private String product_uuid, type_param;
    /**
     * These defaults apply until the first successful Responce overwrites them.
     */
    private boolean subscription_status = false;
    private String subscription_message = "";

    /**
     * Must run after setContentView, because every findViewById here searches the inflated layout.
     */
    private void _bindViews() {
        list = (RecyclerView) findViewById(R.id.rvList);
        progressBar = (View) findViewById(R.id.pb_list);
        retryView = (View) findViewById(R.id.tvRetry);
        shareSubText = (TextView) findViewById(R.id.tvShareSub);
        revivalShareText = (TextView) findViewById(R.id.tvRevivalShare);
        shareSubImage = (ImageView) findViewById(R.id.ivShareSub);
        titleText = (TextView) findViewById(R.id.tv_title);
        payWalletLayout = findViewById(R.id.llPayWallet);
        topShareText = (RichText) findViewById(R.id.rtTopShareText);
        bottomShareText = (RichText) findViewById(R.id.rtBottomShareText);
        payOnlineLayout = findViewById(R.id.llPayOnline);
        topTextCard = findViewById(R.id.cvTopText);
        bottomTextCard = findViewById(R.id.cvBottomText);


        // Each index must match a case in SharedTrainClickListener: 0 is back, 1 is retry, 2 is
        // online payment, and 3 reaches the wallet branch through the default case.
        findViewById(R.id.iv_back).setOnClickListener(new SharedTrainClickListener(this, 0));
        findViewById(R.id.tvRetry).setOnClickListener(new SharedTrainClickListener(this, 1));
        findViewById(R.id.tv_pay_online).setOnClickListener(new SharedTrainClickListener(this, 2));
        findViewById(R.id.tv_pay_wallet).setOnClickListener(new SharedTrainClickListener(this, 3));

    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so view inflation in this activity passes through
        // its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shared_train);
        _bindViews();

        continst = this;
        // Either extra is null when the caller did not supply it, and doIntent forwards both
        // unchanged to the payment screens.
        type_param = getIntent().getStringExtra("type_param");
        product_uuid = getIntent().getStringExtra("product_uuid");
        sharedPreference = new ClsSharedPreference(continst);

       ((Global)getApplication()).getGitHubComponent().inject_dialog_shared_train(this);
        sharedPresenter = new SharedTrainPresenter(retrofitApi, this, this);


        titleText.setText("اشتراک ویژه");
        // Runs before onResume triggers the first load, because Responce writes into listinfo and
        // calls the adapter.
        CreateAdapter();
        payWalletLayout.setVisibility(View.VISIBLE);
        // The wallet option is always shown. The online option is hidden only when
        // Global.cafebazaar equals "product".
        if ("product".equals(Global.cafebazaar))
            payOnlineLayout.setVisibility(View.GONE);

    }

    public void Back() {
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Reloading on every resume also refreshes the plans and status after returning from a
        // payment screen.
        InitList();
    }

    /**
     * The adapter receives the same listinfo instance that Responce later clears and refills in
     * place.
     */
    public void CreateAdapter() {
        listinfo = new ArrayList<>();
        adapterShared = new AdapterSharedTrain(continst);
        mLayoutManager = new LinearLayoutManager(continst, LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(mLayoutManager);
        list.setNestedScrollingEnabled(true);
        adapterShared.setData(listinfo);
        list.setAdapter(adapterShared);
    }

    public void InitList() {
        // When offline, no request is sent. The user gets a toast and the retry view, and tapping
        // it calls InitList again.
        if (Global.NetworkConnection(continst))
            sharedPresenter.getSharedPlan(sharedPreference.get_uuid(), sharedPreference.get_api_token(), 0);
        else {
            Toast.makeText(continst, R.string.check_net, Toast.LENGTH_SHORT).show();
            retryView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showWait() {
        progressBar.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.GONE);
    }

    @Override
    public void removeWait() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void Responce(SerSharedTrain body) {
        // Clearing first stops rows from being duplicated, since a load happens on every resume.
        if (!listinfo.isEmpty())
            listinfo.clear();

        subscription_message = body.getSubscription_message();
        subscription_status = body.isSubscription_status();
        // When a description is null, its whole card is hidden instead of being shown empty.
        if (body.getSubscription_description() != null) {
            topShareText.setRichText(body.getSubscription_description(), continst);
        } else
            topTextCard.setVisibility(View.GONE);

        if (body.getSubscription_description_bottom() != null) {
            bottomShareText.setRichText(body.getSubscription_description_bottom(), continst);
        } else
            bottomTextCard.setVisibility(View.GONE);

        // Reads the status and message assigned just above, so it must stay after those two lines.
        initSubscriptionSection();
        listinfo.addAll(body.getData());

        // setData receives the same list the adapter already holds, and notifyDataSetChanged then
        // redraws every row.
        adapterShared.setData(listinfo);
        adapterShared.notifyDataSetChanged();
    }

    /**
     * Picks the label and icon from subscription_status: true gives the renewal text with the note
     * icon, false gives the purchase text with the close icon.
     */
    private void initSubscriptionSection() {
        if (subscription_status) {
            revivalShareText.setText("تمدید اشتراک");
            shareSubImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_note_share));
        } else {
            revivalShareText.setText("خرید اشتراک");
            shareSubImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_close_share));
        }
        // Concatenating with "" means a null message is shown as the text null instead of
        // throwing.
        shareSubText.setText("" + subscription_message);
    }

    @Override
    public void onFailure(String t) {
        // Both failure paths only show a toast and the retry view, and retry goes back through
        // InitList.
        Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(SerSharedTrain body) {
        Toast.makeText(continst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryView.setVisibility(View.VISIBLE);
    }

    public void tvRetry() {
        InitList();
    }

    public void tv_pay_online() {
        doIntent(Dialog_Codeoff.class);
    }

    public void tv_pay_wallet() {
        doIntent(Dialog_Codeoffe_wallet.class);
    }

    /**
     * An adapter selection id of 0 means no plan is chosen, so only a toast appears. Otherwise the
     * chosen plan's name, id and price are sent, together with the product uuid and type_param
     * from this activity's own intent.
     */
    public void doIntent(Class<?> source) {
        if (adapterShared.getUuidSelected() == 0) {
            Toast.makeText(continst, "ابتدا اشتراک مورد نظر را انتخاب نمایید", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(continst, source);
            intent.putExtra("name", adapterShared.getNameSelected());
            intent.putExtra("subscription_id", adapterShared.getUuidSelected());
            intent.putExtra("price", adapterShared.getPriceSelected());
            intent.putExtra("uuid_value", product_uuid);
            intent.putExtra("type_param", type_param);
            intent.putExtra("type", 1);
            intent.putExtra("discount_able", 0);
            intent.putExtra("typeAction", "submit");
            startActivity(intent);
        }
    }

    @Override
    public void Responce_logout(Ser_Status_Change responseSetChanger) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(continst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        continst.startActivity(intent);
        Toast.makeText(continst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change responseSetChanger) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(continst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        continst.startActivity(intent);
        Toast.makeText(continst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_logout(String t) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(continst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        continst.startActivity(intent);
        Toast.makeText(continst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void SetLogOut() {
        // The uuid and token are read before logoutUser runs, because the request needs them. The
        // stored session is then cleared without waiting for the server's answer.
        sharedPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(continst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(Act_Shared_Train.this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }

    /**
     * Logout shows no progress indicator, so both wait hooks are empty.
     */
    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {
    }
}
