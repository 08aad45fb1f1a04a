/*
 * Shows a paged forum list in a RecyclerView. Pages are loaded through DiscussPresenter, and the
 * results come back through the DiscussView and UnauthorizedView callbacks this fragment
 * implements. onCreateView injects the API, binds the views, builds the presenter and adapter,
 * then requests page one through initi_list; scrolling to the end asks for the next page only
 * while the last page was full. Response appends each page to listinfo and decides whether another
 * page exists, while showWait and removeWait switch between the loading, retry, no-network and
 * list layouts. onResume reloads from page one when a shared-preference flag is set, and the
 * logout callbacks clear the session and restart at Splash.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Forum.Adapter.Adapter_Forum_List;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Act_SelectType;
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

public class Frg_Forum_First extends Fragment implements DiscussView, UnauthorizedView {
    private View view;
    private Adapter_Forum_List adapter_forum_list;
    private FragmentActivity contInst;
    /**
     * Rows gathered across all loaded pages; emptied on reload and refilled by Response before
     * being handed to the adapter with setData.
     */
    private List<Obj_Message> listinfo;
    private ClsSharedPreference sharedPreference;
    /**
     * Page number of the latest request, starting at 1; Response and showWait treat 1 as a fresh
     * load and any higher value as an appended page.
     */
    private int current_paging = 1;
    private DiscussPresenter discussPresenter;
    private String p_uuid = "";
    private LinearLayoutManager mLayoutManager;
    /**
     * True only after a response that filled a whole page, which lets the scroll listener fetch
     * more; while false, Response attaches the adapter instead of only notifying it.
     */
    private boolean mHaveMoreDataToLoad = false;

    public RelativeLayout noWifiLayout;
    public RelativeLayout loadingLayout;
    public TextView noItemText;
    public RelativeLayout retryLayout;
    public ProgressView loadingProgress;
    public RelativeLayout mainLayout;
    public RecyclerView recyclerList;
    public TextView addConversationText;

    /**
     * Filled by the inject_forum_first call in onCreateView, which must run before the presenter
     * is built because the presenter receives this instance.
     */
    @Inject
    public RetrofitApiInterface retrofitApi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_recycler, container, false);

        ((Global) getActivity().getApplication()).getGitHubComponent().inject_forum_first(this);
        // Views are bound before createAdapter and the label text below, since both use
        // recyclerList and addConversationText.
        _bindViews(view);
        contInst = getActivity();
        // contInst must already be set here, because the preference helper and the adapter are
        // both built with it.
        sharedPreference = new ClsSharedPreference(contInst);

        addConversationText.setText("افزودن سوال");
        // The fragment passes itself as both the list view and the unauthorized view, so every
        // presenter callback lands in the methods below.
        discussPresenter = new DiscussPresenter(retrofitApi, (DiscussView) this, getActivity(), (UnauthorizedView) this);
        createAdapter();
        // Requests page one with an empty level id; the adapter is attached only when that first
        // response arrives.
        initi_list("");
        return view;
    }

    // Looks up the views and wires the click listeners
    private void _bindViews(View view) {
        noWifiLayout = (RelativeLayout) view.findViewById(R.id.rlNoWifi);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.rlLoading);
        noItemText = (TextView) view.findViewById(R.id.tvNoitem);
        retryLayout = (RelativeLayout) view.findViewById(R.id.rlRetry);
        loadingProgress = (ProgressView) view.findViewById(R.id.pv_loadingbt);
        mainLayout = (RelativeLayout) view.findViewById(R.id.rlMain);
        recyclerList = (RecyclerView) view.findViewById(R.id.rvList);
        ConstraintLayout addConversationLayout = (ConstraintLayout) view.findViewById(R.id.cl_add_conversation);
        addConversationText = (TextView) view.findViewById(R.id.tv_add_conversation);
        // Both the no-network button and the retry button rerun initi_list from page one.
        view.findViewById(R.id.tvAll_tryconnection).setOnClickListener(v -> tvAll_tryconnection(v));
        view.findViewById(R.id.tvRetry).setOnClickListener(v -> tvAll_tryconnection(v));
        view.findViewById(R.id.tv_add_conversation).setOnClickListener(v -> tv_add_conversation());
    }

    /**
     * Builds the row list, the adapter and a vertical layout manager, but does not attach the
     * adapter; Response does that. The annotation silences lint about passing the
     * OrientationHelper constant as the orientation.
     */
    @SuppressLint("WrongConstant")
    public void createAdapter() {

        listinfo = new ArrayList<>();
        adapter_forum_list = new Adapter_Forum_List(contInst);
        mLayoutManager = new LinearLayoutManager(contInst, OrientationHelper.VERTICAL, false);
        recyclerList.setLayoutManager(mLayoutManager);
        recyclerList.setNestedScrollingEnabled(true);
    }

    /**
     * Resets to page one and requests it, then installs a fresh endless-scroll listener that
     * captures level_id, so later pages use the same filter. Without a network connection, only
     * the no-network layout is shown and the list and paging state stay as they were. Any
     * exception is printed and swallowed.
     */
    public void initi_list(String level_id) {
        try {
            if (Global.NetworkConnection(contInst)) {

                // Reset list and paging
                if (!listinfo.isEmpty())
                    listinfo.clear();
                current_paging = 1;
                // False here makes the coming Response call setAdapter rather than notify. It also
                // keeps the scroll listener from fetching until that response reports a full page
                // one.
                mHaveMoreDataToLoad = false;

                // Only level_id and current_paging vary; the second forum fragment makes the same
                // call with 1 instead of 0 in the sixth position.
                discussPresenter.Get_Discuss(sharedPreference.get_uuid(), sharedPreference.get_api_token(),
                        "", "", level_id, "", 4, 0, "", current_paging, 0);


                // Add scroll listener for paging
                recyclerList.clearOnScrollListeners();
                // Every scroll listener is cleared just before, so repeated reloads never stack
                // listeners that each request a page. Each trigger advances current_paging first
                // and then requests that page only if the last page was full; after a full page
                // one, the next trigger asks for page 2.
                recyclerList.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                    @Override
                    public void onLoadMore(int current_page) {
                        current_paging = current_paging + 1;
                        if (mHaveMoreDataToLoad) {
                            discussPresenter.Get_Discuss(sharedPreference.get_uuid(), sharedPreference.get_api_token(),
                                    "", "", level_id, "", 4, 0, "", current_paging, 0);
                        }
                    }
                });

            } else {
                noWifiLayout.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads from page one when the shared like/dislike flag is set. The flag is cleared first,
     * so one set causes one reload. Existing rows are dropped from both listinfo and the adapter
     * before the new request.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {

            boolean like_dislike = sharedPreference.get_like_dislike_all();
            if (like_dislike) {
                sharedPreference.Set_like_dislike_all(false);
                if (!listinfo.isEmpty()) {
                    listinfo.clear();
                    adapter_forum_list.clear();
                    adapter_forum_list.notifyDataSetChanged();
                }
                initi_list("");

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Server error for the list request: shows a toast and the retry layout, whose button reloads
     * page one.
     */
    @Override
    public void onServerFailure(Ser_Message voids) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailureLike(Ser_Vote doubleServerResponse) {

    }

    @Override
    public void onServerFailure_dislike(Ser_Vote doubleServerResponse) {

    }

    @Override
    public void onServerFailureserch(Ser_Message voids) {

    }

    /**
     * Handles each loaded page. Page one replaces the rows, and later pages append to them.
     * Exceptions are printed and ignored, leaving the list as far as it got.
     */
    @Override
    public void Response(Ser_Message responseData) {
        try {
            // Sets the FrgForumFirst preference flag on every response that reaches here, empty
            // pages included.
            sharedPreference.setFrgForumFirst(true);

            // On page one, rows left from an earlier load are dropped so a reload does not show
            // them twice.
            if (current_paging == 1 && !listinfo.isEmpty()) {
                listinfo.clear();
            }
            listinfo.addAll(responseData.getData());
            // The empty-text check and the adapter choice that follow use the whole gathered list
            // and the flag left by the previous page. While that flag is false, as on the first
            // page after a reset, the adapter is attached; otherwise it is only notified.
            adapter_forum_list.setData(listinfo);

            //Check if is Empty list
            if (listinfo.size() == 0)
                noItemText.setVisibility(View.VISIBLE);
            else
                noItemText.setVisibility(View.GONE);

            //Switch for showing first time
            if (!mHaveMoreDataToLoad)
                recyclerList.setAdapter(adapter_forum_list);
            else
                adapter_forum_list.notifyDataSetChanged();
            // Decided after the adapter choice, so it governs the next fetch. With a page size of
            // 10, a page of 10 items allows another request; a page of 7, or an empty page, stops
            // paging.
            if (responseData.getData().size() == responseData.getMeta().getPerPage())
                mHaveMoreDataToLoad = true;
            else
                mHaveMoreDataToLoad = false;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Responseserch(Ser_Message responseData) {

    }

    /**
     * Clears the local session and restarts at Splash in a new task. Both logout failure callbacks
     * run the same steps, so the user ends up logged out whatever the server answers.
     */
    @Override
    public void Responce_logout(Ser_Status_Change response_logout) {
        try {
            sharedPreference.logoutUser();
            Intent i = new Intent(contInst, Splash.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            contInst.startActivity(i);
            Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the logout request, then clears the local session and restarts at Splash without
     * waiting, finishing the host activity. The logout callbacks later repeat the local logout.
     */
    @Override
    public void SetLogOut() {
        discussPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent i = new Intent(getActivity(), Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(i);
        getActivity().finish();
    }

    /**
     * Request failure without a server response: same handling as onServerFailure, with a
     * different message resource.
     */
    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onFailureLike(String appErrorMessage) {

    }

    @Override
    public void onFailure_dislike(String appErrorMessage) {

    }

    @Override
    public void onFailureserch(String appErrorMessage) {

    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        sharedPreference.logoutUser();
        Intent i = new Intent(contInst, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(i);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response_logout) {
        sharedPreference.logoutUser();
        Intent i = new Intent(contInst, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(i);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the list and hides every loading, retry and no-network indicator once a request
     * finishes.
     */
    @Override
    public void removeWait() {
        mainLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void removeWaitLike() {

    }

    @Override
    public void removeWait_dislike() {

    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void removeWaitserch() {

    }

    /**
     * On page one, the whole list is hidden behind the full loading layout. On later pages, the
     * list stays visible and only the small progress view shows. For example, after two scroll
     * loads current_paging is 3, so the else branch runs.
     */
    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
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
    public void showWaitLike() {

    }

    @Override
    public void showWait_dislike() {

    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void showWaitserch() {

    }

    @Override
    public void submit_vote(Ser_Vote server_response) {

    }

    @Override
    public void submit_dislike(Ser_Vote server_response) {

    }

    /**
     * Retry taps always restart from page one with an empty level id.
     */
    public void tvAll_tryconnection(View view) {
        initi_list("");
    }

    /**
     * Opens Act_SelectType with the p_uuid field as product_uuid and a fixed type_product of 4.
     */
    public void tv_add_conversation() {
        Intent intent = new Intent(contInst, Act_SelectType.class);

        intent.putExtra("product_uuid", p_uuid);
        intent.putExtra("type_product", 4);
        contInst.startActivity(intent);
    }

    /**
     * The presenter's onDestroy runs before the fragment's own. The null check covers destruction
     * before onCreateView built the presenter.
     */
    @Override
    public void onDestroy() {
        if (discussPresenter != null)
            discussPresenter.onDestroy();
        super.onDestroy();
    }
}
