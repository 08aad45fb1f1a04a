/*
 * Shows, page by page, the forum topics found for a hashtag search text, and lets the user retry
 * or reload. initi_list resets paging, asks the presenter for page 1 with TYPE_FORUM and installs
 * a scroll listener that asks for later pages while the last answer was a full page. Response
 * replaces the list on page 1 and appends on later pages; it then decides from the page size
 * whether more pages exist. The fragment is passed to the presenter for each of its three view
 * parameters. A 401 reaches SetLogOut, which clears the session and restarts the app at Splash.
 */
package garvidor.companyapp.training.Base_Partion.Hashtag.Fragment.HashtagForum;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Forum.Adapter.Adapter_Forum_List;
import garvidor.companyapp.training.Base_Partion.Hashtag.Fragment.HashtagChannel.HashtagChannelPresenter;
import garvidor.companyapp.training.Base_Partion.Hashtag.Fragment.HashtagView;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

// Forum tab of one hashtag: the forum topics tagged with it (the channel tab's search, forum kind)
public class Frg_Hashtag_Forum extends Fragment implements HashtagView, HashtagView.channel, UnauthorizedView {
    // hashtagChannelForumSearch type: 0 channel posts, 1 forum topics
    private static final int TYPE_FORUM = 1;
    /**
     * Shown only when initi_list finds no network connection; showWait and removeWait hide it
     * again.
     */
    public RelativeLayout noWifiLayout;
    public RelativeLayout mainLayout;
    public RelativeLayout retryLayout;
    /**
     * Gets its adapter only in Response, so the list is empty until the first page arrives.
     */
    public RecyclerView listView;
    private Adapter_Forum_List adapter;
    private LinearLayoutManager mLayoutManager;
    public RelativeLayout loadingLayout;
    public ProgressView loadingProgress;
    public View rootView;
    private HashtagChannelPresenter hashtagChannelPresenter;
    /**
     * Holds every page loaded for the current search. Page 1 replaces its contents and later pages
     * are appended, so its order is the server's page order.
     */
    private List<Obj_Message> listinfo ;
    private ClsSharedPreference sharedPreference;
    private FragmentActivity contInst;
    /**
     * Number of the last page requested. initi_list sets it to 1, and each onLoadMore adds 1
     * before deciding whether to send a request.
     */
    private int current_paging=1;
    /**
     * True when the last page was full, meaning more topics may exist. Response reads the old
     * value before updating it to choose between setAdapter and notifyDataSetChanged.
     */
    private boolean mHaveMoreDataToLoad=false;
    private boolean first_loading =true;
    private EndlessRecyclerOnScrollListener scrollListener;
    /**
     * body is the last search text, reused by retry and onResume to repeat the same search.
     */
    private String body,caret,type_param="all";
    public TextView emptyText;
    /**
     * Filled by ApplyDagger; it stays null until then.
     */
    @Inject
    public RetrofitApiInterface retrofitApi;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_recycler, container, false);
        rootView=root;
        _bindViews(root);
        contInst=getActivity();
        sharedPreference =new ClsSharedPreference(getActivity());
        // Must run before the presenter is built on the next line, or the presenter would receive
        // a null retrofitApi.
        ApplyDagger();
        hashtagChannelPresenter=new HashtagChannelPresenter(retrofitApi,this,this,this);
        // The layout manager is set here so that initi_list can build its scroll listener on it.
        // initi_list must not run before onCreateView.
        create_adapter();
        return root;
    }

    private void _bindViews(View root) {
        noWifiLayout = (RelativeLayout) root.findViewById(R.id.rlNoWifi);
        mainLayout = (RelativeLayout) root.findViewById(R.id.rlMain);
        retryLayout = (RelativeLayout) root.findViewById(R.id.rlRetry);
        listView = (RecyclerView) root.findViewById(R.id.rvList);
        loadingLayout =(RelativeLayout) root.findViewById(R.id.rlLoading);
        loadingProgress=(ProgressView)root.findViewById(R.id.pv_loadingbt);
        emptyText=(TextView)root.findViewById(R.id.tvNoitem);
        // The no-connection button and the retry button both rerun initi_list with the stored
        // search text, restarting at page 1.
        root.findViewById(R.id.tvAll_tryconnection).setOnClickListener(this::onTryConnectionClicked);
        root.findViewById(R.id.tvRetry).setOnClickListener(this::onRetryClicked);
    }

    private void create_adapter() {
        adapter=new Adapter_Forum_List(contInst);
        listinfo = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        listView.setLayoutManager(mLayoutManager);

    }
    public void onTryConnectionClicked(View view) {
        tvAll_tryconnection(view);
    }

    public void onRetryClicked(View view) {
            tvAll_tryconnection(view);

    }
    /**
     * Each of the three logout outcomes, this network failure as well as the server failure and
     * the success below, ends the same way: the stored session is cleared and Splash is started.
     */
    @Override
    public void onFailure_logout(String localizedMessage) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        // NEW_TASK together with CLEAR_TASK removes the existing activity stack, so Back cannot
        // return to this screen after logout.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change users) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    /**
     * The logout runs without any indicator; this and removeWait_logout are left empty on purpose.
     */
    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void Responce_logout(Ser_Status_Change users) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Response(Ser_Message ser_message) {
        sharedPreference.setStatus_hashtag_Bahoosh(true);
        // Only page 1 discards earlier results. For example, if a new search returns 10 topics,
        // the old ones are cleared and 10 are shown; page 2 then adds to those 10.
        if (current_paging==1) {
            if (!listinfo.isEmpty()) {
                listinfo.clear();
            }
        }
        // getData() must be non-null; a null list would throw here.
        listinfo.addAll(ser_message.getData());
        adapter.setData(listinfo);
        emptyText.setText("گفتگویی یافت نشد");
        // The empty text appears only when no page has returned any topic, not when a later page
        // comes back empty.
        if (listinfo.size()==0){
            emptyText.setVisibility(View.VISIBLE);
        }else {
            emptyText.setVisibility(View.GONE);
        }
        // When no more data was expected before this answer (the first page, or the page after a
        // short one), the adapter is attached with setAdapter, which rebinds the whole list.
        // Otherwise only a refresh is signalled.
        if(!mHaveMoreDataToLoad){
            listView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
        // A full page means more may follow. With perPage 15, a page of 15 sets the flag and the
        // next scroll asks for page 2; a page of 7 clears it and stops paging. A last page of
        // exactly 15 costs one more request, which may return 0.
        if (ser_message.getData().size()==ser_message.getMeta().getPerPage()){
            mHaveMoreDataToLoad =true;

        }else {
            mHaveMoreDataToLoad=false;
        }
    }

    @Override
    public void onFailure(String appErrorMessage) {
        // Shows retry; retrying restarts from page 1 instead of repeating the failed page.
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(String appErrorMessage) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        // For page 1, the full-screen loader replaces the list. For later pages, the list stays
        // visible and only the small progress view shows beneath it.
        if (current_paging==1){
            mainLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);
        }else {
            mainLayout.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeWait() {
        // Resets every state view, whichever page was loading, so the list is visible again after
        // any answer.
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void SetLogOut() {
        // The logout request is sent, but the session is cleared and Splash started at once
        // without waiting for its answer. The logout callbacks above may still run afterwards.
        hashtagChannelPresenter.Logout(sharedPreference.get_uuid(),sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(getActivity(), Splash.class);
        // Besides clearing the task, FLAG_FROM_BACKGROUND marks the launch as not coming from a
        // direct user action.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        // getActivity() must still be attached here, or this call would throw.
        getActivity().finish();
    }

    public void get_caret(String mCarets) {
        caret=mCarets;
    }
    /**
     * Stores the text first so that retry and onResume can repeat it. When offline, only the
     * no-connection view is shown: no request is sent and the paging state is left as it was.
     */
    public void initi_list(final String body_) {
        body=body_;
        if (Global.NetworkConnection(contInst)) {
            // The reset must come before the request, so that showWait shows the full-screen
            // loader and Response replaces the list instead of appending.
            current_paging=1;
            mHaveMoreDataToLoad=false;
            first_loading =true;
            hashtagChannelPresenter.SearchHashtag(sharedPreference.get_uuid(), sharedPreference.get_api_token(),body_, TYPE_FORUM, 1, 0);
            // Removes the previous listener so that repeated searches, retries or resumes do not
            // stack listeners that would each request pages.
            if (scrollListener != null) listView.removeOnScrollListener(scrollListener);
            scrollListener = new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(final int mCurrent_page) {
                    // The listener's own mCurrent_page is not used. The counter advances on every
                    // load-more callback, even when no request is sent, and only initi_list resets
                    // it.
                    current_paging=current_paging+1;
                    if (mHaveMoreDataToLoad) {
                         // Uses the captured body_, so scrolling keeps paging the search that
                         // installed this listener even if body changes later.
                         hashtagChannelPresenter.SearchHashtag(
                                        sharedPreference.get_uuid(),
                                        sharedPreference.get_api_token(),
                                 body_, TYPE_FORUM, current_paging, 0);
                    }
                }
            };
            listView.addOnScrollListener(scrollListener);
        } else {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Needs the fragment to be attached, and the application object must be a Global, or the cast
     * fails.
     */
    private void ApplyDagger() {
        ((Global) getActivity().getApplication()).getGitHubComponent().inject_frg_hashtag_forum(this);
    }
    /**
     * Repeats the last search. If no search has run yet, body is still null and null is passed on.
     */
    public void tvAll_tryconnection(View view) {
        initi_list(body);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The flag is only read here, not reset, so every resume reloads while it stays true.
        // Clearing the list and notifying first keeps stale rows from showing during the reload.
        if (sharedPreference.getStatus_change_all()){
            if (!listinfo.isEmpty()){
                listinfo.clear();
                adapter.notifyDataSetChanged();
            }
            initi_list(body);
        }
    }

}
