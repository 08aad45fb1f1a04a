/*
 * Shows a paged list of support messages for one product, whose id comes from the intent's
 * product_uuid, above a subscription card. onCreate binds the views, injects the Retrofit
 * interface and builds a SupportPresenter with this activity as both its list view and its
 * unauthorized view, then calls initi_list to fetch page 1. The presenter calls showWait and
 * removeWait, then Response, onServerFailure or onFailure. Response merges each page into the
 * shared data list and records whether more pages exist, and the scroll listener reads that before
 * asking for the next page. A 401 from either presenter call ends in logout and a cleared task
 * that opens Splash.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Act_SelectType;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Shared.Act_Shared;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Support;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.BaseActivity;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListenerNew;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.TView;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Serves as the TView for list loading and as the UnauthorizedView for both presenter calls, while
 * tv_add_conversation passes its own TView for the subscription check.
 */
public class Act_Support extends BaseActivity implements TView<Ser_Message>, UnauthorizedView {
    public ConstraintLayout mainLayout;
    private ClsSharedPreference sharedPreference;
    /**
     * Backing list handed to adapter_support; Response fills it page by page and clears it only
     * when page 1 arrives again.
     */
    private List<Obj_Message> data;
    /**
     * Number of the page last requested. A value of 1 means a full reload, which makes showWait
     * hide the main layout and makes Response replace the list instead of appending.
     */
    private int current_paging = 1;
    /**
     * Set after each page from whether that page was full. The scroll listener reads it to gate
     * the next request, and Response reads it to choose between setAdapter and
     * notifyDataSetChanged.
     */
    private boolean mHaveMoreDataToLoad = false;
    private LinearLayoutManager layoutManager;
    private Context context;
    private Adapter_Support adapter_support;
    /**
     * Read from the intent in onCreate before setUpRecyclerView, because the adapter is built with
     * it; it is also passed to every presenter call and to each activity started here.
     */
    private String product_uuid;

    private SupportPresenter presenter;
    @Inject
    public RetrofitApiInterface retrofitApiInterface;

    @Override
    public void Response(Ser_Message body) {
        // Every page reply overwrites the subscription fields, so the card always reflects the
        // latest reply.
        subscription_status = body.isSubscription_status();
        subscription_message = body.getSubscription_message();
        initSubscriptionSection();
        sharedPreference.set_max_size_upload(body.getMax_upload_size());
        // Page 1 replaces the list. initi_list resets current_paging to 1 on every refresh, so old
        // rows are dropped before new ones are added; later pages append.
        if (current_paging == 1 && data.size() > 0)
            data.clear();
        data.addAll(body.getData());
        adapter_support.setData(data);

        int size = data.size();

        if (size == 0) {
            noItemText.setVisibility(View.VISIBLE);
            noItemText.setText(R.string.no_support);

        } else {
            noItemText.setVisibility(View.GONE);
        }

        // mHaveMoreDataToLoad still holds the previous page's value here. After a reset to false,
        // page 1 reattaches the adapter, while a following page only notifies it.
        if (!mHaveMoreDataToLoad)
            recyclerView.setAdapter(adapter_support);
        else
            adapter_support.notifyDataSetChanged();
        // A page counts as full when it has exactly the meta per-page count. With a per-page count
        // of 10, a reply of 10 items sets the flag so scrolling loads more, while 7 items clears
        // it and paging stops.
        if (body.getData().size() == body.getMeta().getPerPage())
            mHaveMoreDataToLoad = true;
        else
            mHaveMoreDataToLoad = false;
    }

    /**
     * Reached for replies that are neither 200 nor 401; the retry layout stays visible because
     * removeWait already ran before this call.
     */
    @Override
    public void onServerFailure(Ser_Message body) {
        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    private boolean first_loading = true;

    public CustomTextView title;

    public RecyclerView recyclerView;

    public RelativeLayout loadingLayout;

    public RelativeLayout noWifiLayout;

    public RelativeLayout retryLayout;

    public CustomTextView noItemText;

    public ProgressView progressView;

    /**
     * Filled from each list reply and read by initSubscriptionSection; it starts as not
     * subscribed.
     */
    private boolean subscription_status = false;

    private String subscription_message = "";

    public TextView shareSubText;

    public TextView revivalShareText;

    public ImageView shareSubImage;

    public View shareCard;

    public View sendQuestionLoading;

    public View sendQuestionText;

    /**
     * Opens the sharing screen for this product with the type "support".
     */
    public void tvRevivalShare(View view) {
        Intent intent = new Intent(context, Act_Shared.class);
        intent.putExtra("type_param", "support");
        intent.putExtra("product_uuid", product_uuid);
        startActivity(intent);
    }

    /**
     * Must run after setContentView. Each clickable view gets an ActSupportClickListener with its
     * own index from 0 to 4.
     */
    private void _bindViews() {
        title = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.rvList);
        loadingLayout = findViewById(R.id.rlLoading);
        noWifiLayout = findViewById(R.id.rlNoWifi);
        retryLayout = findViewById(R.id.rlRetry);
        noItemText = findViewById(R.id.tvNoitem);
        progressView = findViewById(R.id.pv_loadingbt);
        mainLayout = findViewById(R.id.clMain);
        shareSubText = findViewById(R.id.tvShareSub);
        revivalShareText = findViewById(R.id.tvRevivalShare);
        shareSubImage = findViewById(R.id.ivShareSub);
        shareCard = findViewById(R.id.cvShare);
        sendQuestionLoading = findViewById(R.id.loadingSendQuestion);
        sendQuestionText = findViewById(R.id.tvSendQuestion);
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(new ActSupportClickListener(this, 0));
        findViewById(R.id.tvRetry).setOnClickListener(new ActSupportClickListener(this, 1));
        findViewById(R.id.tvRevivalShare).setOnClickListener(new ActSupportClickListener(this, 2));
        findViewById(R.id.tvSendQuestion).setOnClickListener(new ActSupportClickListener(this, 3));
        findViewById(R.id.iv_back).setOnClickListener(new ActSupportClickListener(this, 4));

    }

    /**
     * Picks one of two fixed labels and icons by subscription_status, then shows the server's
     * message. A null message hides the whole share card.
     */
    private void initSubscriptionSection() {
        if (subscription_message == null) {
            shareCard.setVisibility(View.GONE);
        }
        if (subscription_status) {
            revivalShareText.setText("تمدید اشتراک");
            shareSubImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_note_share));
        } else {
            revivalShareText.setText("خرید اشتراک");
            shareSubImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_close_share));
        }
        shareSubText.setText("" + subscription_message);
    }

    /**
     * Wraps the base context with ViewPump so that view inflation in this activity passes through
     * its interceptors.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Needs context and product_uuid set first. It creates the empty data list that Response later
     * fills, so it must run before initi_list.
     */
    private void setUpRecyclerView() {
        data = new ArrayList<>();
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter_support = new Adapter_Support(context, product_uuid);
        adapter_support.setData(data);
        recyclerView.setAdapter(adapter_support);
    }

    /**
     * The no-connection layout's retry path starts the list over from page 1.
     */
    public void clicktvAll_tryconnection() {
        initi_list();
    }

    /**
     * With no network it only shows the no-wifi layout and sends nothing. Otherwise it resets the
     * paging state, requests page 1 and replaces any earlier scroll listener, so only one listener
     * ever advances current_paging.
     */
    public void initi_list() {
        if (Global.NetworkConnection(context)) {
            current_paging = 1;
            mHaveMoreDataToLoad = false;
            first_loading = true;
            presenter.GetSupportList(sharedPreference.get_uuid(), sharedPreference.get_api_token(), product_uuid, 1, 0);
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListenerNew((LinearLayoutManager) recyclerView.getLayoutManager()) {
                @Override
                public void onLoadMore(LinearLayoutManager manager) {
                    if (manager != null) {
                        int lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
                        // Asks for the next page only when the last row is fully visible, at least
                        // 10 rows exist and the previous page was full. For example, with 20 rows
                        // shown after page 2, fully seeing row 19 raises current_paging to 3 and
                        // requests page 3.
                        if (lastVisibleItemPosition == adapter_support.getItemCount() - 1 && adapter_support.getItemCount() >= 10 && mHaveMoreDataToLoad) {
                            current_paging = current_paging + 1;
                            presenter.GetSupportList(sharedPreference.get_uuid(), sharedPreference.get_api_token(), product_uuid, current_paging, 0);
                        }
                    }
                }
            });
        } else {
            noWifiLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Clears the stored user, restarts at Splash in a new task that wipes the back stack, and
     * shows a fixed message. onFailure_logout and onServerFailure_logout do the same.
     */
    @Override
    public void Responce_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void SetLogOut() {
        onServerFailure_logout(null); // the token is no longer valid: log out here, as a failed logout call does
    }

    /**
     * Same logout path as Responce_logout, taken when the logout request itself fails.
     */
    @Override
    public void onFailure_logout(String str) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();

    }

    /**
     * Same logout path, also the target of SetLogOut on a 401.
     */
    @Override
    public void onServerFailure_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    /**
     * The order matters. context must be set before the presenter and the recycler view use it,
     * and injection must fill retrofitApiInterface before the presenter is built.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        _bindViews();
        context = this;
        sharedPreference = new ClsSharedPreference(this);
        ((Global) getApplication()).getGitHubComponent().inject_support(this);
        presenter = new SupportPresenter(retrofitApiInterface, this, context, this);
        product_uuid = getIntent().getStringExtra("product_uuid");

        title.setText(getResources().getString(R.string.support));
        // An optional "title" extra overrides the default support title.
        if (getIntent().getStringExtra("title") != null)
            title.setText(getIntent().getStringExtra("title"));

        setUpRecyclerView();
        initi_list();
    }

    /**
     * Reached when the request stream fails, for example with no reply at all; it shows a toast
     * and the retry layout.
     */
    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * An update_support_screen event reloads the list from page 1; other events only reach the
     * base class.
     */
    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        if (event instanceof EventModel) {
            if (((EventModel) event).getType() == EventModel.TYPE_MODEL.update_support_screen) {
                initi_list();
            }
        }
    }

    /**
     * Hides every loading and error layout and shows the content. The presenter calls this before
     * any outcome, so the failure handlers can show retry afterwards.
     */
    @Override
    public void removeWait() {
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);

    }

    /**
     * Page 1 swaps the whole content for the full-screen loader, while later pages keep the list
     * visible and show the small progress view.
     */
    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        if (current_paging == 1) {
            mainLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty, so no progress is shown for logout here.
     */
    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    public void iv_back() {
        finish();
    }

    /**
     * Checks the subscription before letting the user start a question. An active subscription
     * opens Act_SelectType marked as support; otherwise the server's message is shown as a toast.
     * Its own TView swaps the send label for a small loader, so the list's loading layouts are
     * left alone.
     */
    public void tv_add_conversation() {
        presenter.checkSubscription(sharedPreference.get_uuid(), sharedPreference.get_api_token(), product_uuid, 0, new TView<Ser_Message>() {
            @Override
            public void Response(Ser_Message body) {
                if (body.isSubscription_status()) {
                    Intent intent = new Intent(context, Act_SelectType.class);
                    intent.putExtra("product_uuid", product_uuid);
                    intent.putExtra("is_support", true);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "" + body.getSubscription_message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onServerFailure(Ser_Message body) {
                Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(String appErrorMessage) {
                Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();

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
        });
    }


}
