/*
 * Lists user comments for one product page by page and lets the user like a comment or start a new
 * one. onCreate injects the Retrofit API and builds a CommentsPresenter with this activity as its
 * view. It then sets up an empty list adapter and calls initi_list, which requests page 1 and
 * installs an endless-scroll listener for later pages. The presenter reports back through the
 * CommentsView callbacks: Get_List_Comments merges each page into data, and the wait and failure
 * methods switch between loading, retry, no-network and list layouts. The like callbacks update
 * one row, and the logout callbacks send the user back to Splash.
 */
package webinar.UserComment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Comment;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Comment.CommentsPresenter;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Comment.CommentsView;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Vote;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListenerNew;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

import webinar.Dialog_SelectType;

public class Act_UserComments extends AppCompatActivity implements CommentsView, Adapter_Comment.OnclickListener, UnauthorizedView {
    private Adapter_Comment adapter_comment;
    private Context context;
    /**
     * Backing list for the adapter; it is created in setUpRecyclerView and replaced by the
     * adapter's list in OnclickLike.
     */
    private List<Obj_Message> data;
    private boolean first_loading = true;
    /**
     * 1-based number of the most recently requested page; initi_list resets it to 1 and the
     * load-more listener increments it before each further request.
     */
    private int current_paging = 1;
    /**
     * True when the last page received was full, so another page may exist. The load-more listener
     * reads it to decide whether to request more, and Get_List_Comments reads it to choose between
     * setting the adapter again and notifying it.
     */
    private boolean mHaveMoreDataToLoad = false;
    @Inject
    public RetrofitApiInterface retrofitApi;
    public RecyclerView recyclerView;
    public RelativeLayout loadingLayout;
    public RelativeLayout noWifiLayout;
    public RelativeLayout retryLayout;
    public CustomTextView noItemText;
    public ConstraintLayout mainLayout;
    public ProgressView loadingProgress;
    /**
     * Row index, like views and list captured by OnclickLike, so that showWaitLike, removeWaitLike
     * and submit_vote act on the row that was tapped.
     */
    private TextView iv_like;
    private AVLoadingIndicatorView pb_like;
    private int position;
    private String product_uuid;
    private CommentsPresenter presenter;
    private LinearLayoutManager layoutManager;
    private ClsSharedPreference sharedPreference;
    public CustomTextView titleView;

    public static void performSendQuestionClick(Act_UserComments act_UserComments, View view) {
        act_UserComments.onSendQuestionClick(view);
    }

    public static void performBackClick(Act_UserComments act_UserComments, View view) {
        act_UserComments.onBackClick(view);
    }

    public static void performTryConnectionClick(Act_UserComments act_UserComments, View view) {
        act_UserComments.onTryConnectionClick(view);
    }

    public static void performRetryClick(Act_UserComments act_UserComments, View view) {
        act_UserComments.onRetryClick(view);
    }

    /**
     * Static accessors through which the anonymous load-more listener in initi_list reads and
     * updates this activity's paging state, presenter and credentials.
     */
    public static Adapter_Comment getAdapterComment(Act_UserComments act_UserComments) {
        return act_UserComments.adapter_comment;
    }

    public static int getCurrentPaging(Act_UserComments act_UserComments) {
        return act_UserComments.current_paging;
    }

    public static boolean hasMoreDataToLoad(Act_UserComments act_UserComments) {
        return act_UserComments.mHaveMoreDataToLoad;
    }

    public static CommentsPresenter getPresenter(Act_UserComments act_UserComments) {
        return act_UserComments.presenter;
    }

    public static String getProductUuid(Act_UserComments act_UserComments) {
        return act_UserComments.product_uuid;
    }

    public static ClsSharedPreference getSharedPreference(Act_UserComments act_UserComments) {
        return act_UserComments.sharedPreference;
    }

    public static void setCurrentPaging(Act_UserComments act_UserComments, int current_paging) {
        act_UserComments.current_paging = current_paging;
    }

    private void onTryConnectionClick(View view) {
        clicktvAll_tryconnection();
    }

    private void onRetryClick(View view) {
        clicktvAll_tryconnection();
    }

    private void onSendQuestionClick(View view) {
        tv_add_conversation();
    }

    private void onBackClick(View view) {
        iv_back();
    }

    private void _bindViews() {
        this.titleView = (CustomTextView) findViewById(R.id.tv_title);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        ImageView iv_filter = (ImageView) findViewById(R.id.iv_filter);
        ImageView ivSearch = (ImageView) findViewById(R.id.ivSearch);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tvSendQuestion = (TextView) findViewById(R.id.tvSendQuestion);
        FrameLayout flSendComment = (FrameLayout) findViewById(R.id.flSendComment);
        this.recyclerView = (RecyclerView) findViewById(R.id.rvComments);
        AVLoadingIndicatorView pbSubmit = (AVLoadingIndicatorView) findViewById(R.id.pb_submit);
        CustomTextView tvLoadingText = (CustomTextView) findViewById(R.id.tvLoading_text);
        this.loadingLayout = (RelativeLayout) findViewById(R.id.rlLoading);
        CustomTextView tvNetConnection = (CustomTextView) findViewById(R.id.tvAll_netconnection);
        CustomTextView tvTryconnection = (CustomTextView) findViewById(R.id.tvAll_tryconnection);
        this.noWifiLayout = (RelativeLayout) findViewById(R.id.rlNoWifi);
        CustomTextView tvRetry = (CustomTextView) findViewById(R.id.tvRetry);
        LinearLayout llBtnRetry = (LinearLayout) findViewById(R.id.ll_btn_retry);
        AVLoadingIndicatorView pbRetry = (AVLoadingIndicatorView) findViewById(R.id.pb_retry);
        this.retryLayout = (RelativeLayout) findViewById(R.id.rlRetry);
        this.noItemText = (CustomTextView) findViewById(R.id.tvNoitem);
        this.loadingProgress = (ProgressView) findViewById(R.id.pv_loadingbt);
        this.mainLayout = (ConstraintLayout) findViewById(R.id.clMain);
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(new UserCommentClickListener(this, 0));
        findViewById(R.id.tvRetry).setOnClickListener(new UserCommentClickListener(this, 1));
        findViewById(R.id.tvSendQuestion).setOnClickListener(new UserCommentClickListener(this, 2));
        findViewById(R.id.iv_back).setOnClickListener(new UserCommentClickListener(this, 3));
    }

    private void setUpRecyclerView() {
        // Starts empty; rows arrive only through Get_List_Comments.
        this.data = new ArrayList<>();
        this.layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.adapter_comment = new Adapter_Comment(this.context, Adapter_Comment.Type.list);
        this.adapter_comment.setData(this.data);
        this.recyclerView.setAdapter(this.adapter_comment);
    }

    @Override
    public void Get_List_Comments(Ser_Message ser_message) {
        // Stores the server's upload size limit in shared preferences, refreshed with every page
        // received.
        this.sharedPreference.set_max_size_upload(ser_message.getMax_upload_size());
        // A page-1 response replaces the list instead of appending to it, so a reload or retry
        // does not duplicate rows.
        if (this.current_paging == 1 && this.data.size() > 0) {
            this.data.clear();
        }
        this.data.addAll(ser_message.getData());
        this.adapter_comment.setData(this.data);
        this.adapter_comment.setListener(this);
        if (this.data.size() == 0) {
            this.noItemText.setVisibility(View.VISIBLE);
            this.noItemText.setText(R.string.no_comment);
        } else {
            this.noItemText.setVisibility(View.GONE);
        }
        // This check sees the flag from the previous response, before it is updated below. After
        // page 1 the flag is still false from initi_list, so the adapter is set again. On later
        // pages the flag was true, which the load-more listener requires, so the existing adapter
        // is only notified.
        if (!this.mHaveMoreDataToLoad) {
            this.recyclerView.setAdapter(this.adapter_comment);
        } else {
            this.adapter_comment.notifyDataSetChanged();
        }
        // A full page suggests more may follow. With a per-page size of 10, a response of 10 rows
        // sets the flag and allows another request, while a response of 7 rows clears it and stops
        // paging.
        if (ser_message.getData().size() == ser_message.getMeta().getPerPage()) {
            this.mHaveMoreDataToLoad = true;
        } else {
            this.mHaveMoreDataToLoad = false;
        }
    }

    @Override
    public void showWait() {
        this.noWifiLayout.setVisibility(View.GONE);
        this.retryLayout.setVisibility(View.GONE);
        // The first page hides the list behind the full-screen loading layout; later pages keep
        // the list visible and show only the small progress view.
        if (this.current_paging == 1) {
            this.mainLayout.setVisibility(View.GONE);
            this.loadingLayout.setVisibility(View.VISIBLE);
            this.loadingProgress.setVisibility(View.GONE);
            return;
        }
        this.mainLayout.setVisibility(View.VISIBLE);
        this.loadingProgress.setVisibility(View.VISIBLE);
        this.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void removeWait() {
        this.loadingLayout.setVisibility(View.GONE);
        this.noWifiLayout.setVisibility(View.GONE);
        this.mainLayout.setVisibility(View.VISIBLE);
        this.retryLayout.setVisibility(View.GONE);
        this.loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        // Both failure callbacks only show the retry layout; onRetryClick then calls initi_list,
        // which starts again from page 1.
        Toast.makeText(this.context, R.string.errorserver, Toast.LENGTH_SHORT).show();
        this.retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(Ser_Message ser_message) {
        Toast.makeText(this.context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        this.retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void OnclickLike(int position, List<Obj_Message> data, TextView iv_like, AVLoadingIndicatorView pb_like) {
        this.iv_like = iv_like;
        this.pb_like = pb_like;
        this.position = position;
        this.data = data;
        if (Global.NetworkConnection(this.context)) {
            this.presenter.submit_vote(this.sharedPreference.get_api_token(), this.sharedPreference.get_uuid(), 2, data.get(position).getUuid(), 1, 0);
        } else {
            Toast.makeText(this.context, R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void removeWaitLike() {
        this.iv_like.setVisibility(View.VISIBLE);
        this.pb_like.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFailureLike(String appErrorMessage) {
        Toast.makeText(this.context, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailureLike(Ser_Vote ser_vote) {
        Toast.makeText(this.context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWaitLike() {
        this.iv_like.setVisibility(View.INVISIBLE);
        this.pb_like.setVisibility(View.VISIBLE);
    }

    @Override
    public void submit_vote(Ser_Vote ser_vote) {
        // Relies on the position and data stored by OnclickLike; the server's vote status and like
        // count overwrite the row's values before the whole list is redrawn.
        this.data.get(this.position).setVote_status(ser_vote.getVote());
        this.data.get(this.position).setLikes_count(ser_vote.getLikes_count());
        this.adapter_comment.notifyDataSetChanged();
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        this.sharedPreference.logoutUser();
        Intent intent = new Intent(this.context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.context.startActivity(intent);
        Toast.makeText(this.context, "\u062e\u0627\u0631\u062c \u0634\u062f\u06cc\u062f", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change ser_status_change) {
        this.sharedPreference.logoutUser();
        Intent intent = new Intent(this.context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.context.startActivity(intent);
        Toast.makeText(this.context, "\u062e\u0627\u0631\u062c \u0634\u062f\u06cc\u062f", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWait_logout() {
    }

    @Override
    public void removeWait_logout() {
    }

    @Override
    public void Responce_logout(Ser_Status_Change ser_status_change) {
        this.sharedPreference.logoutUser();
        Intent intent = new Intent(this.context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.context.startActivity(intent);
        Toast.makeText(this.context, "\u062e\u0627\u0631\u062c \u0634\u062f\u06cc\u062f", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void SetLogOut() {
        // Sends the logout request without waiting for its result: local credentials are cleared
        // and Splash starts at once, then this activity finishes.
        this.presenter.Logout(this.sharedPreference.get_uuid(), this.sharedPreference.get_api_token(), Global.getDeviceId(this.context), Global.getMacAddr(), 0);
        this.sharedPreference.logoutUser();
        Intent intent = new Intent(this.context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_comment);
        _bindViews();
        this.context = this;
        this.sharedPreference = new ClsSharedPreference(this);
        ((Global) getApplication()).getGitHubComponent().inject_act_userComments(this);
        // The injection on the line above must run first, since the presenter is built with
        // retrofitApi. setUpRecyclerView must come before initi_list, because the scroll listener
        // reads the layout manager and responses fill data and the adapter.
        this.presenter = new CommentsPresenter(this.retrofitApi, this, this.context, this);
        this.product_uuid = getIntent().getStringExtra("product_uuid");
        this.titleView.setText(getResources().getString(R.string.commentUsers));
        setUpRecyclerView();
        initi_list();
    }

    public void iv_back() {
        finish();
    }

    public void clicktvAll_tryconnection() {
        initi_list();
    }

    public void tv_add_conversation() {
        Intent intent = new Intent(this.context, Dialog_SelectType.class);
        intent.putExtra("product_uuid", this.product_uuid);
        // type_product 1 makes Dialog_SelectType show the comment title, and the dialog forwards
        // the value to the upload screen.
        intent.putExtra("type_product", 1);
        startActivity(intent);
    }

    public void initi_list() {
        // Without a network nothing is requested and only the no-network layout is shown;
        // onTryConnectionClick leads back here.
        if (Global.NetworkConnection(this.context)) {
            this.current_paging = 1;
            this.mHaveMoreDataToLoad = false;
            this.first_loading = true;
            this.presenter.Get_comments_list(this.sharedPreference.get_uuid(), this.sharedPreference.get_api_token(), this.product_uuid, "", "", 1, 0, "", this.current_paging, 0);
            // Clearing first stops repeated calls, such as retry or try-connection, from stacking
            // several load-more listeners that would each request the next page.
            this.recyclerView.clearOnScrollListeners();
            this.recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListenerNew((LinearLayoutManager) this.recyclerView.getLayoutManager()) {

                @Override
                public void onLoadMore(LinearLayoutManager current_page) {
                    // Loads the next page only when the last row is fully visible, at least 10
                    // rows are present and the previous page was full. For example, with 10 rows
                    // after a full page 1, reaching row index 9 sets paging to 2 and requests page
                    // 2.
                    if (current_page != null && current_page.findLastCompletelyVisibleItemPosition() == Act_UserComments.getAdapterComment(Act_UserComments.this).getItemCount() - 1 && Act_UserComments.getAdapterComment(Act_UserComments.this).getItemCount() >= 10 && Act_UserComments.hasMoreDataToLoad(Act_UserComments.this)) {
                        Act_UserComments.setCurrentPaging(Act_UserComments.this, Act_UserComments.getCurrentPaging(Act_UserComments.this) + 1);
                        Act_UserComments.getPresenter(Act_UserComments.this).Get_comments_list(Act_UserComments.getSharedPreference(Act_UserComments.this).get_uuid(), Act_UserComments.getSharedPreference(Act_UserComments.this).get_api_token(), Act_UserComments.getProductUuid(Act_UserComments.this), "", "", 1, 0, "", Act_UserComments.getCurrentPaging(Act_UserComments.this), 0);
                    }
                }
            });
            return;
        }
        this.noWifiLayout.setVisibility(View.VISIBLE);
    }
}
