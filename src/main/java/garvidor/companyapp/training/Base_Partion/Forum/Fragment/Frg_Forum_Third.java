/*
 * Shows a paged list of forum messages loaded through DiscussPresenter, which reports back through
 * the DiscussView callbacks this fragment implements. onCreateView injects the Retrofit interface,
 * binds the views, and builds the presenter and the adapter. The list is only requested from
 * initi_list, which onResume calls when a shared-preference flag is set, and which the retry
 * buttons also call. initi_list sends page 1 and installs a scroll listener that asks for later
 * pages; Response merges each page into listinfo and decides whether another page exists. showWait
 * and removeWait switch between the full-screen loader, the inline progress and the list, while
 * the logout callbacks clear the session and return to Splash.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Fragment;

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
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Discuss.DiscussPresenter;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Discuss.DiscussView;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Vote;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Frg_Forum_Third extends Fragment implements DiscussView, UnauthorizedView {
    private View view;
    private FragmentActivity contInst;
    public RecyclerView recyclerView;
    private List<Obj_Message> listinfo;
    private Adapter_Forum_List adapter_forum_list;
    @Inject
    public RetrofitApiInterface retrofitApiInterface;
    private DiscussPresenter discussPresenter;
    private ClsSharedPreference sharedPreference;
    public RelativeLayout noWifiLayout, loadingLayout, retryLayout, mainLayout;
    public TextView emptyText;
    public ProgressView loadingProgress;
    /**
     * Page number of the most recent request. A value of 1 means a fresh load, which showWait and
     * Response handle differently from later pages.
     */
    private int current_paging = 1;
    /**
     * Set by Response when the last page was full. While it is false, scrolling to the end sends
     * no request, and Response attaches the adapter instead of just notifying it.
     */
    private boolean mHaveMoreDataToLoad = false;
    private LinearLayoutManager mLayoutManager;
    public TextView addConversationText;
    private String p_uuid;
    /**
     * Kept so initi_list can remove the previous listener before adding a new one, leaving only
     * one listener on the RecyclerView.
     */
    private EndlessRecyclerOnScrollListener scrollListener;


    public Frg_Forum_Third() {
        // Required empty public constructor
    }

    /**
     * Looks up the layout's state views by id and wires both the try-connection and the retry
     * buttons; each listener gets this fragment and an index (0 or 1).
     */
    private void _bindViews(View v) {
        noWifiLayout = v.findViewById(R.id.rlNoWifi);
        loadingLayout = v.findViewById(R.id.rlLoading);
        emptyText = v.findViewById(R.id.tvNoitem);
        retryLayout = v.findViewById(R.id.rlRetry);
        loadingProgress = v.findViewById(R.id.pv_loadingbt);
        mainLayout = v.findViewById(R.id.rlMain);
        recyclerView = v.findViewById(R.id.rvList);
        addConversationText = v.findViewById(R.id.tv_add_conversation);

        /** Try Connection Button */
        v.findViewById(R.id.tvAll_tryconnection).setOnClickListener(new ForumThirdClickListener(this, 0));

        /** Retry Button After Server Fail */
        v.findViewById(R.id.tvRetry).setOnClickListener(new ForumThirdClickListener(this, 1));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first so the reload runs once each time it is set, and listinfo and
        // the adapter are emptied before page 1 is requested again. This needs sharedPreference
        // and listinfo, which onCreateView sets up before onResume runs.
        if (sharedPreference.get_like_dislike_third()) {
            sharedPreference.Set_like_dislike_third(false);
            if (!listinfo.isEmpty()) {
                listinfo.clear();
                adapter_forum_list.clear();
                adapter_forum_list.notifyDataSetChanged();
            }
            initi_list("");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_recycler, container, false);

        ((Global) getActivity().getApplication()).getGitHubComponent().inject_forum_third(this);
        _bindViews(view);
        contInst = getActivity();
        sharedPreference = new ClsSharedPreference(contInst);
        addConversationText.setText("افزودن سوال");
        /** Initialize Discuss Presenter */
        discussPresenter = new DiscussPresenter(retrofitApiInterface, this, getActivity(), this);

        createAdapter();
        return view;
    }

    /**
     * Only creates the empty list, the adapter and the layout manager; the adapter is attached to
     * the RecyclerView later, in Response.
     */
    public void createAdapter() {
        listinfo = new ArrayList<>();
        adapter_forum_list = new Adapter_Forum_List(contInst);
        mLayoutManager = new LinearLayoutManager(contInst, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);
    }

    /**
     * c is passed unchanged as one of Get_Discuss's arguments for every page, and the scroll
     * listener captures it. Without a connection nothing is requested and the no-Wi-Fi layout is
     * shown instead.
     */
    public void initi_list(String c) {
        if (Global.NetworkConnection(contInst)) {
            if(!listinfo.isEmpty())
                listinfo.clear();
            // Resetting the page and the more-data flag makes the next Response treat its result
            // as a new first page and reattach the adapter.
            current_paging = 1;
            mHaveMoreDataToLoad = false;
            discussPresenter.Get_Discuss(sharedPreference.get_uuid(), sharedPreference.get_api_token(), "", "", c, "", 4,2, "", 1,0);

            if (scrollListener != null) recyclerView.removeOnScrollListener(scrollListener);
            scrollListener = new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int i) {
                    // The counter advances on every call, but a request goes out only while
                    // Response has reported a full previous page. For example, after page 1
                    // returns a full page, the first end-of-list scroll requests page 2.
                    current_paging++;
                    if (mHaveMoreDataToLoad) {
                        discussPresenter.Get_Discuss(sharedPreference.get_uuid(), sharedPreference.get_api_token(), "", "", c, "", 4,2, "", current_paging,0);
                    }
                }
            };
            recyclerView.addOnScrollListener(scrollListener);
        } else {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both failure callbacks only show a toast and the retry layout; listinfo and current_paging
     * are left as they are.
     */
    @Override
    public void onFailure(String localizedMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(Ser_Message Ser_message) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailureserch(String localizedMessage) {

    }

    @Override
    public void onServerFailureserch(Ser_Message Ser_message) {

    }

    @Override
    public void SetLogOut() {
        // The logout request is sent, but the local session is cleared and Splash started right
        // away without waiting for the reply. The new-task and clear-task flags remove this
        // activity's task from the back stack.
        discussPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);

        sharedPreference.logoutUser();
        Intent intent = new Intent(getActivity(), Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        getActivity().finish();

    }


    @Override
    public void Responseserch(Ser_Message Ser_message) {

    }

    @Override
    public void Response(Ser_Message Ser_message) {
        sharedPreference.setFrgForumThird(true);
        // On page 1 any old rows are dropped so the reply replaces the list; later pages are
        // appended.
        if (current_paging == 1 && !listinfo.isEmpty()) {
            listinfo.clear();
        }

        listinfo.addAll(Ser_message.getData());
        adapter_forum_list.setData(listinfo);

        if (listinfo.size() == 0) emptyText.setVisibility(View.VISIBLE);
        else emptyText.setVisibility(View.GONE);

        // The flag still holds the state from the previous reply here. False means a first page,
        // so the adapter is attached; otherwise the existing adapter is told its data changed.
        if (!mHaveMoreDataToLoad) {
            recyclerView.setAdapter(adapter_forum_list);
        } else adapter_forum_list.notifyDataSetChanged();


        // A page as long as perPage is taken to mean more data may follow. For example, with
        // perPage 10, a reply of 10 rows enables the next request and a reply of 7 stops paging. A
        // last page of exactly perPage rows therefore leads to one more request.
        if (Ser_message.getData().size() == Ser_message.getMeta().getPerPage()) {
            mHaveMoreDataToLoad = true;
        } else mHaveMoreDataToLoad = false;
    }


    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);

        // The first page hides the list behind the full-screen loader; later pages keep the list
        // visible and show only the small progress view.
        if (current_paging == 1) {
            mainLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeWait() {
        // Hides every state view and shows the list, whatever the page.
        mainLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
    }

    public void tvAll_tryconnection(View v) {
        initi_list("");
    }

    /**
     * All three logout outcomes do the same thing: clear the session, start Splash in a cleared
     * task and show a toast.
     */
    @Override
    public void Responce_logout(Ser_Status_Change mPostCommentResponse) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onFailure_logout(String localizedMessage) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change Ser_messageLike) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    /**
     * Static entry points that let the click listener reach the private handlers; both
     * try-connection and retry end in initi_list("") with an empty c.
     */
    public static void onTryConnectionClick(Frg_Forum_Third fragment, View v) {
        fragment.tryConnectionClick(v);
    }

    public static void onRetryClick(Frg_Forum_Third fragment, View v) {
        fragment.retryClick(v);
    }

    private void tryConnectionClick(View v) {
        tvAll_tryconnection(v);
    }

    private void retryClick(View v) {
        tvAll_tryconnection(v);
    }

    @Override
    public void onFailureLike(String localizedMessage) {

    }

    @Override
    public void onServerFailureLike(Ser_Vote Ser_messageLike) {

    }

    @Override
    public void showWaitLike() {

    }

    @Override
    public void removeWaitLike() {

    }

    @Override
    public void onFailure_dislike(String localizedMessage) {

    }

    @Override
    public void onServerFailure_dislike(Ser_Vote Ser_messageLike) {

    }

    @Override
    public void showWait_dislike() {

    }

    @Override
    public void removeWait_dislike() {

    }

    @Override
    public void submit_vote(Ser_Vote ser_vote) {

    }

    @Override
    public void submit_dislike(Ser_Vote ser_vote) {

    }

    @Override
    public void onDestroy() {
        // The presenter is null if onCreateView never ran, so the check guards its cleanup before
        // super.onDestroy.
        if (discussPresenter != null)
            discussPresenter.onDestroy();
        super.onDestroy();
    }
}
