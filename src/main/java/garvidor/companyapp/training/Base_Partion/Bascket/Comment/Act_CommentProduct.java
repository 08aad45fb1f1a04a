/*
 * Shows a paged list of comments for the product whose id arrives in the "product_uuid" intent
 * extra, and lets the user like a comment, add a new one or be logged out. onCreate binds the
 * views, receives the injected retrofitApi, builds the CommentsPresenter and calls initi_list.
 * initi_list asks for page 1 and installs an endless-scroll listener that asks for later pages.
 * The presenter brackets each request with showWait/removeWait and answers through
 * Get_List_Comments, submit_vote or the failure callbacks. current_paging and mHaveMoreDataToLoad
 * are shared by the scroll listener, showWait and Get_List_Comments.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.Comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnykov.fab.FloatingActionButton;
import com.rey.material.widget.ProgressView;
import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Bascket.CreateComment.Act_AddComment;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Comment;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Comment.CommentsPresenter;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Comment.CommentsView;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Vote;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.BaseActivity;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_CommentProduct extends BaseActivity implements CommentsView, UnauthorizedView, Adapter_Comment.OnclickListener {
    private LinearLayoutManager mLayoutManager;
    private Adapter_Comment adapter;
    public RecyclerView recyclerView;
    private List<Obj_Message> listinfo;
    private Context contInst;
    public RelativeLayout noWifiLayout, mainLayout, loadingLayout,retryLayout;
    public TextView noItemText, titleText;
    private TextView iv_like;

    /**
     * Page number of the most recent request. The value 1 means a fresh load: showWait shows the
     * full-screen loader and Get_List_Comments replaces the list instead of appending to it.
     */
    private int current_paging = 1;
    /**
     * True only when the last response filled a whole page. It gates onLoadMore requests and also
     * picks between setAdapter and notifyDataSetChanged.
     */
    private boolean mHaveMoreDataToLoad = false;
    private boolean first_loading = true;
    public ProgressView loadingButtonProgress;
    public FloatingActionButton submitButton;
    private String product_uuid;
    /**
     * Index of the row whose like was tapped last; submit_vote updates this row when the server
     * answers.
     */
    private int  position;
    private EndlessRecyclerOnScrollListener scrollListener;

    /**
     * Public so the members injector in this package can assign it before onCreate builds the
     * presenter.
     */
    public RetrofitApiInterface retrofitApi;
    private ClsSharedPreference sharedPreference;
    private CommentsPresenter commentsPresenter;
    private AVLoadingIndicatorView pb_like;

    private void _bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rvList);
        noWifiLayout = (RelativeLayout) findViewById(R.id.rlNoWifi);
        mainLayout = (RelativeLayout) findViewById(R.id.rlMain);
        loadingLayout = (RelativeLayout) findViewById(R.id.rlLoading);
        noItemText = (TextView) findViewById(R.id.tvNoitem);
        titleText = (TextView) findViewById(R.id.tv_title);
        loadingButtonProgress = (ProgressView) findViewById(R.id.pv_loadingbt);
        retryLayout = (RelativeLayout) findViewById(R.id.rlRetry);
        submitButton = (FloatingActionButton) findViewById(R.id.fabsubmit);
        // Each clickable view gets its own CommentClickListener, created with this activity and a
        // distinct index from 0 to 3.
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(new garvidor.companyapp.training.Base_Partion.Bascket.Comment.CommentClickListener(this,0));
        findViewById(R.id.tvRetry).setOnClickListener(new garvidor.companyapp.training.Base_Partion.Bascket.Comment.CommentClickListener(this,1));
        findViewById(R.id.iv_back).setOnClickListener(new garvidor.companyapp.training.Base_Partion.Bascket.Comment.CommentClickListener(this,2));
        findViewById(R.id.fabsubmit).setOnClickListener(new garvidor.companyapp.training.Base_Partion.Bascket.Comment.CommentClickListener(this,3));

    }

    /**
     * Both the no-network button and the retry button restart loading from page 1.
     */
    void onTryConnectionClick( View view ) {
        clicktvAll_tryconnection();
    }

    void onRetryClick( View view ) {
        clicktvAll_tryconnection();
    }

    void onBackClick( View view ) {
        iv_back();
    }

    void onSubmitClick( View view ) {
        fabsubmit();
    }

    @Override
    public void Get_List_Comments(final Ser_Message body) {

        if (current_paging == 1 && listinfo.size() > 0)
            listinfo.clear();

        listinfo.addAll(body.getData());
        adapter.setData(listinfo);
        adapter.setListener(this);

        if (listinfo.size() == 0) {
            noItemText.setVisibility(View.VISIBLE);
            noItemText.setText("نظری یافت نشد");
        } else
            noItemText.setVisibility(View.GONE);

        if (mHaveMoreDataToLoad == false)
            recyclerView.setAdapter(adapter);
        else
            adapter.notifyDataSetChanged();

        // A full page means more pages may exist. With perPage 10, a reply of 10 items sets the
        // flag, so the next scroll trigger fetches page 2. A reply of 7 clears it, and later
        // triggers send nothing.
        if (body.getData().size() == body.getMeta().getPerPage()) {
            mHaveMoreDataToLoad = true;
        } else {
            mHaveMoreDataToLoad = false;
        }
    }

    @Override
    public void OnclickLike(int i, List<Obj_Message> listItem, TextView iv_like, AVLoadingIndicatorView pb_like) {
        this.iv_like = iv_like;
        this.pb_like = pb_like;
        position = i;
        listinfo = listItem;
        if (Global.NetworkConnection(contInst)) {
            commentsPresenter.submit_vote(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 2, listItem.get(i).getUuid(), 1, 0);
        } else {
            Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void Responce_logout(Ser_Status_Change body) { sharedPreference.logoutUser();
        Intent in2 = new Intent(contInst, Splash.class);
        in2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(in2);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void SetLogOut() {
        // Sends the logout request, then clears the local session and leaves at once without
        // waiting for the reply.
        commentsPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }


    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context so ViewPump can intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void clicktvAll_tryconnection() {
        initi_list();
    }

    /**
     * Must run before initi_list, because the scroll listener is built with mLayoutManager and the
     * first response appends to listinfo.
     */
    public void create_adapter() {
        adapter = new Adapter_Comment(contInst, Adapter_Comment.Type.list);
        listinfo = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(contInst, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    public void fabsubmit() {
        Intent myInte = new Intent(contInst, Act_AddComment.class);
        myInte.putExtra("product_uuid", product_uuid);
        startActivity(myInte);
    }

    /**
     * Resets paging state before the page 1 request. The previous scroll listener is removed so
     * that retries do not stack listeners that would each fire onLoadMore.
     */
    public void initi_list() {

        if (Global.NetworkConnection(contInst)) {
            current_paging = 1;
            mHaveMoreDataToLoad = false;
            first_loading = true;
            commentsPresenter.Get_comments_list(sharedPreference.get_uuid(), sharedPreference.get_api_token(), "", "", "", 1, 0, product_uuid, 1, 0);
            if (scrollListener != null)
                recyclerView.removeOnScrollListener(scrollListener);
            scrollListener = new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int current_page) {
                    // The counter advances on every trigger, even when no request follows; only
                    // initi_list resets it to 1.
                    current_paging++;

                    if (mHaveMoreDataToLoad)
                        commentsPresenter.Get_comments_list(sharedPreference.get_uuid(), sharedPreference.get_api_token(), "", "", "", 1, 0, product_uuid, current_paging, 0);

                }
            };
            recyclerView.addOnScrollListener(scrollListener);
        } else {
            // With no network, no request is sent and only the no-wifi layout is shown.
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    public void iv_back() {
        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        contInst = this;
        _bindViews();

        sharedPreference = new ClsSharedPreference(contInst);
        titleText.setText(R.string.cooments);

        product_uuid = getIntent().getStringExtra("product_uuid");
        ((Global) getApplication()).getGitHubComponent().inject_commentproduct(this);
        commentsPresenter = new CommentsPresenter(retrofitApi, this, this, this);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setImageResource(R.drawable.ic_add_white_24dp);
        // Links the add button's show/hide behaviour to scrolling of the comment list.
        submitButton.attachToRecyclerView(recyclerView);
        create_adapter();
        initi_list();
    }

    @Override
    public void onFailure(String getresponse) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailureLike(String getresponse) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_logout(String getresponse) {
        sharedPreference.logoutUser();
        Intent in2 = new Intent(contInst, Splash.class);
        in2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(in2);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        if (event instanceof EventModel) {
            EventModel eventModel = (EventModel) event;
            if (eventModel.getType().equals(EventModel.TYPE_MODEL.finish_Act_CommentProduct)) {
        if(!isFinishing()){
                finish();
        }
            }
            }
    }


    @Override
    public void onServerFailure(Ser_Message body) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailureLike(Ser_Vote body) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent in2 = new Intent(contInst, Splash.class);
        in2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(in2);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void removeWait() {
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
        loadingButtonProgress.setVisibility(View.GONE);
    }

    @Override
    public void removeWaitLike() {
        iv_like.setVisibility(View.VISIBLE);
        pb_like.setVisibility(View.INVISIBLE);
    }

    @Override
    public void removeWait_logout() {
    }

    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);

        if (current_paging == 1) {
            mainLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingButtonProgress.setVisibility(View.GONE);
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            loadingButtonProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showWaitLike() {
        iv_like.setVisibility(View.INVISIBLE);
        pb_like.setVisibility(View.VISIBLE);

    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void submit_vote(Ser_Vote body) {
        listinfo.get(position).setVote_status(body.getVote());
        listinfo.get(position).setLikes_count(body.getLikes_count());
        adapter.notifyDataSetChanged();
    }
}
