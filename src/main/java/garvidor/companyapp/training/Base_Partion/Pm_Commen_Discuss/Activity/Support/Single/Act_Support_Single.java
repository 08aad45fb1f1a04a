/*
 * Shows one support ticket and lets the user reply to it. onCreate binds views, builds two
 * presenters and calls initi_view, which asks SupportSinglePresenter for the ticket; the answer
 * returns through this class's TView callbacks, which fill the status, description and answer
 * list. The reply button checks connectivity, then asks SupportPresenter to check the
 * subscription, and subscriptionView reacts to the result. A 401 from the ticket request reaches
 * SetLogOut, which ends the session and restarts at Splash.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Single;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Act_SelectType;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.SupportPresenter;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Support_Answer;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Answers;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message_Detail;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.BaseActivity;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.TView;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

// One support ticket: its text, status and the messages between the user and the support team;
// a reply is sent through Act_SelectType -> Act_SendSupportMessage while the support subscription is active
public class Act_Support_Single extends BaseActivity implements TView<Ser_Message_Detail>, UnauthorizedView {

    /**
     * Assigned only by the injection call in onCreate, and both presenters receive it, so it must
     * be set before they are built.
     */
    public RetrofitApiInterface retrofitApiInterface;

    public TextView titleText;
    public TextView statusText;
    public RichText descriptionText;
    public RecyclerView recyclerView;
    public TextView noItemText;
    public RelativeLayout loadingLayout, noWifiLayout, retryLayout;
    public ConstraintLayout mainLayout;
    public View sendQuestionText, sendQuestionLoading;

    private Context contInst;
    private ClsSharedPreference sharedPreference;
    private SupportSinglePresenter presenter;
    private SupportPresenter supportPresenter;
    private Adapter_Support_Answer adapter;
    private List<Obj_Answers> listinfo;
    private String question_uuid, product_uuid;

    /**
     * Wraps the base context with ViewPump so its inflation interceptors apply to the views this
     * activity inflates.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_single);
        _bindViews();
        contInst = this;
        sharedPreference = new ClsSharedPreference(contInst);
        ((Global) getApplication()).getGitHubComponent().inject_support_single(this);
        // The injection call just above fills retrofitApiInterface, so these constructions must
        // stay after it. subscriptionView is a field initializer, which Java runs before onCreate,
        // so it is already non-null here.
        presenter = new SupportSinglePresenter(retrofitApiInterface, this, this);
        supportPresenter = new SupportPresenter(retrofitApiInterface, subscriptionView, contInst, this);
        // Both ids come from the launching intent: question_uuid picks the ticket to load, and
        // product_uuid is used for the subscription check and forwarded on reply.
        question_uuid = getIntent().getStringExtra("question_uuid");
        product_uuid = getIntent().getStringExtra("product_uuid");
        titleText.setText(R.string.support_ticket);

        // The same list instance is refilled in Response, so a reload replaces rather than
        // rebuilds the adapter's data.
        listinfo = new ArrayList<>();
        adapter = new Adapter_Support_Answer(contInst);
        adapter.setData(listinfo);
        recyclerView.setLayoutManager(new LinearLayoutManager(contInst, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        initi_view();
    }

    private void _bindViews() {
        titleText = findViewById(R.id.tv_title);
        statusText = findViewById(R.id.tvStatus);
        descriptionText = findViewById(R.id.tvText);
        recyclerView = findViewById(R.id.rvList);
        noItemText = findViewById(R.id.tvNoitem);
        loadingLayout = findViewById(R.id.rlLoading);
        noWifiLayout = findViewById(R.id.rlNoWifi);
        retryLayout = findViewById(R.id.rlRetry);
        mainLayout = findViewById(R.id.clMain);
        sendQuestionText = findViewById(R.id.tvSendQuestion);
        sendQuestionLoading = findViewById(R.id.loadingSendQuestion);
        // Both retry buttons rerun initi_view, so a failed or offline load can be retried without
        // reopening the screen.
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(view -> initi_view());
        findViewById(R.id.tvRetry).setOnClickListener(view -> initi_view());
        findViewById(R.id.tvSendQuestion).setOnClickListener(view -> sendMessage());
    }

    /**
     * When online, loads page 1 of the ticket with type 0. When offline, it only reveals
     * noWifiLayout and makes no request.
     */
    public void initi_view() {
        if (Global.NetworkConnection(contInst))
            presenter.GetSingleData(sharedPreference.get_api_token(), sharedPreference.get_uuid(), question_uuid, 1, 0);
        else
            noWifiLayout.setVisibility(View.VISIBLE);
    }

    // a reply needs an active support subscription, as a new ticket does (Act_Support)
    public void sendMessage() {
        if (!Global.NetworkConnection(contInst)) {
            Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
            return;
        }
        // subscriptionView is passed along so its callbacks handle the check's outcome.
        supportPresenter.checkSubscription(sharedPreference.get_uuid(), sharedPreference.get_api_token(), product_uuid, 0, subscriptionView);
    }

    /**
     * Handles the reply's subscription check. Its wait callbacks only swap the send button and its
     * spinner, so the loaded ticket stays visible, unlike the activity's own showWait, which hides
     * mainLayout.
     */
    private final TView<Ser_Message> subscriptionView = new TView<Ser_Message>() {
        @Override
        public void Response(Ser_Message body) {
            // If the subscription is active, opens Act_SelectType with both ids and is_support set
            // to true. Otherwise it shows the server's message, where the "" + concatenation turns
            // a null message into the text "null".
            if (body.isSubscription_status()) {
                Intent intent = new Intent(contInst, Act_SelectType.class);
                intent.putExtra("product_uuid", product_uuid);
                intent.putExtra("question_uuid", question_uuid);
                intent.putExtra("is_support", true);
                startActivity(intent);
            } else {
                Toast.makeText(contInst, "" + body.getSubscription_message(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onServerFailure(Ser_Message body) {
            Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailure(String appErrorMessage) {
            Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void showWait() {
            sendQuestionText.setVisibility(View.INVISIBLE);
            sendQuestionLoading.setVisibility(View.VISIBLE);
        }

        @Override
        public void removeWait() {
            sendQuestionLoading.setVisibility(View.GONE);
            sendQuestionText.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Status code picks the color: for example, 0 gives red, 1 green, and any other value such as
     * 2 black.
     */
    @Override
    public void Response(Ser_Message_Detail body) {
        statusText.setText(body.getData().getStatus_message());
        if (body.getData().getStatus() == 0)
            statusText.setTextColor(getResources().getColor(R.color.red_d84126));
        else if (body.getData().getStatus() == 1)
            statusText.setTextColor(getResources().getColor(R.color.green_00A2A4));
        else
            statusText.setTextColor(getResources().getColor(R.color.black));
        descriptionText.setRichText(body.getData().getDescription() + "<br/>", contInst);

        // A null answer list leaves the list empty, so noItemText is shown.
        listinfo.clear();
        if (body.getData().getAnswers() != null)
            listinfo.addAll(body.getData().getAnswers());
        adapter.setData(listinfo);
        adapter.notifyDataSetChanged();
        noItemText.setVisibility(listinfo.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * removeWait has already run, so the retry layout is shown over the now-visible main layout.
     */
    @Override
    public void onServerFailure(Ser_Message_Detail body) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides every other state layout so only the loading view shows during a ticket request.
     */
    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait() {
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only an EventModel of type update_support_screen reloads the ticket; other events go only to
     * the base handler.
     */
    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        if (event instanceof EventModel) {
            if (((EventModel) event).getType() == EventModel.TYPE_MODEL.update_support_screen) {
                initi_view();
            }
        }
    }

    /**
     * Called by the presenter on a 401. It sends the logout request, then clears the stored
     * session at once and restarts at Splash with NEW_TASK and CLEAR_TASK, so the local logout
     * does not wait for the server.
     */
    @Override
    public void SetLogOut() {
        presenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(this, Splash.class);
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
     * All three logout outcomes do the same thing: clear the session, start Splash in a cleared
     * task and show a toast. They may run after SetLogOut has already done this.
     */
    @Override
    public void Responce_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_logout(String str) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }
}
