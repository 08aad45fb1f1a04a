/*
 * Lists the questions of one product or webinar in a paged RecyclerView, with server-side search,
 * like and dislike voting per row, and the logout flow when the session is rejected. initi_list
 * and search reset paging and ask DiscussPresenter for page 1. A single endless-scroll listener
 * then asks for later pages, choosing the list or the search request by whether search_text is
 * empty. Response and Responseserch both feed showList, which replaces or extends listinfo and
 * decides from the page size whether more pages exist. Vote taps store the tapped row's views, and
 * the vote callbacks restyle them through showVote.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Discuss;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Discuss;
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

// "All questions" tab of a course's Q&A: every question of the product/webinar, with search and votes
public class Frg_AllDiscuss extends Fragment implements DiscussView, UnauthorizedView, Adapter_Discuss.OnclickListener
{
    // questions of a product (the type they are submitted with, Act_UploadMessage type_product 2)
    private static final int TYPE_QUESTION = 2;

    public RecyclerView recyclerView;
    public RelativeLayout searchLayout;
    public EditText searchEdit;
    public ConstraintLayout cl_add_conversation;

    private LinearLayoutManager mLayoutManager;
    private int current_paging = 1;
    private boolean mHaveMoreDataToLoad = false;
    public RelativeLayout noWifiLayout;
    public RelativeLayout loadingLayout;
    public TextView noItemText;
    public TextView addConversationText;
    public RelativeLayout retryLayout;
    public ProgressView loadingButtonProgress;
    public RelativeLayout mainLayout;

    private FragmentActivity contInst;
    private String product_uuid;
    private String webinar_uuid;
    private Adapter_Discuss adapter_discuss;
    private AVLoadingIndicatorView pb_dislike, pb_like;
    private TextView iv_dislike, iv_like;
    private DiscussPresenter discussPresenter;
    public RetrofitApiInterface retrofitApi;
    private List<Obj_Message> listinfo;
    private int position;
    private boolean votePending = false;
    private ClsSharedPreference sharedPreference;
    private String search_text = "";

    // Entry points used by AllDiscussClickListener
    public static void onTryConnectionClicked(Frg_AllDiscuss fragment, View view)
    {
        // Reloads the unfiltered list from page 1 through initi_list.
        fragment.tvAll_tryconnection(view);
    }

    public static void onRetryClicked(Frg_AllDiscuss fragment, View view)
    {
        // The retry view appears after a failed list load, and its click does the same reload as
        // the no-connection button.
        fragment.tvAll_tryconnection(view);
    }

    public static void onSearchClicked(Frg_AllDiscuss fragment, View view)
    {
        // Searches with whatever text is currently in the search box.
        fragment.search();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.frg_discuss, container, false);
        ((Global) getActivity().getApplication()).getGitHubComponent().inject_question(this);
        bindViews(rootView);
        contInst = getActivity();
        // getStringExtra returns null when the intent lacks the extra. Either uuid is passed on
        // unchanged to every list and search request.
        product_uuid = getActivity().getIntent().getStringExtra("product_uuid");
        webinar_uuid = getActivity().getIntent().getStringExtra("webinar_uuid");
        // Holds the user uuid and api token read on every request, and the two flags onResume
        // checks.
        sharedPreference = new ClsSharedPreference(contInst);
        discussPresenter = new DiscussPresenter(retrofitApi, this, getActivity(), this);
        // createAdapter uses contInst and recyclerView, so it must run after bindViews and the
        // contInst assignment.
        createAdapter();
        // This tab shows the search bar but not the add-question bar.
        cl_add_conversation.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        // the tab shown first (Act_Discuss opens on it): load at once
        initi_list();
        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Response clears the reload flag and sets the tab flag. So a resume refetches only after
        // this tab has loaded once and the reload flag has since been set to true again.
        if (sharedPreference.getReload() && sharedPreference.get_frg_alldiscuss())
        {
            initi_list();
        }
    }

    /**
     * Caches the layout's views in fields and routes the three clickable views through
     * AllDiscussClickListener, whose second argument tells them apart.
     */
    private void bindViews(View view)
    {
        noWifiLayout = (RelativeLayout) view.findViewById(R.id.rlNoWifi);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.rlLoading);
        noItemText = (TextView) view.findViewById(R.id.tvNoitem);
        addConversationText = (TextView) view.findViewById(R.id.tv_add_conversation);
        retryLayout = (RelativeLayout) view.findViewById(R.id.rlRetry);
        loadingButtonProgress = (ProgressView) view.findViewById(R.id.pv_loadingbt);
        mainLayout = (RelativeLayout) view.findViewById(R.id.rl_Main);
        recyclerView = (RecyclerView) view.findViewById(R.id.rvList);
        searchLayout = (RelativeLayout) view.findViewById(R.id.rlSearch);
        searchEdit = (EditText) view.findViewById(R.id.et_search);
        cl_add_conversation = (ConstraintLayout) view.findViewById(R.id.cl_add_conversation);
        view.findViewById(R.id.tvAll_tryconnection).setOnClickListener(new AllDiscussClickListener(this, 0));
        view.findViewById(R.id.tvRetry).setOnClickListener(new AllDiscussClickListener(this, 1));
        view.findViewById(R.id.iv_search).setOnClickListener(new AllDiscussClickListener(this, 2));
    }

    public void createAdapter()
    {
        // listinfo is the one list shared with the adapter, and showList changes it in place. The
        // adapter is not attached to the RecyclerView here; showList attaches it when a fresh list
        // arrives.
        listinfo = new ArrayList<>();
        adapter_discuss = new Adapter_Discuss(contInst, listinfo, 0, 0);
        adapter_discuss.setListener(this);
        // Kept in a field because the endless-scroll listener in initi_list is built on it.
        mLayoutManager = new LinearLayoutManager(contInst, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);
    }

    public void initi_list()
    {
        // Clearing search_text first makes later scroll pages use the list request, even if search
        // results were showing.
        search_text = "";
        // Without a connection, only the no-wifi layout is shown, and the paging state and scroll
        // listener stay as they were.
        if (Global.NetworkConnection(contInst))
        {
            // These resets make showList replace the old rows when page 1 arrives, and make
            // showWait use the full-screen loader.
            current_paging = 1;
            mHaveMoreDataToLoad = false;
            discussPresenter.Get_Discuss(sharedPreference.get_uuid(), sharedPreference.get_api_token(), product_uuid,
                    webinar_uuid, "", "", TYPE_QUESTION, 0, "", 1, 0);
            // Dropping the previous listener keeps repeated reloads from stacking listeners that
            // would each request the next page.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager)
            {
                @Override
                public void onLoadMore(int current_page)
                {
                    current_paging++;
                    if (mHaveMoreDataToLoad)
                    {
                        // The same listener serves both modes. It reads search_text when the
                        // scroll happens, so after search() stores a query, further pages come
                        // from the search request for that query.
                        if (search_text.isEmpty())
                            discussPresenter.Get_Discuss(sharedPreference.get_uuid(), sharedPreference.get_api_token(), product_uuid,
                                    webinar_uuid, "", "", TYPE_QUESTION, 0, "", current_paging, 0);
                        else
                            discussPresenter.Get_Search_list(search_text, sharedPreference.get_uuid(), sharedPreference.get_api_token(),
                                    product_uuid, webinar_uuid, current_paging, TYPE_QUESTION);
                    }
                }
            });
        }
        else
        {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs a server-side search for the trimmed text; for example, "  java " becomes "java". An
     * empty or blank box restores the plain list instead.
     */
    public void search()
    {
        String text = searchEdit.getText().toString().trim();
        if (text.isEmpty())
        {
            initi_list();
            return;
        }
        if (Global.NetworkConnection(contInst))
        {
            // The query is stored only when a request actually goes out, so an offline search
            // leaves the scroll listener paging the previous mode.
            search_text = text;
            current_paging = 1;
            mHaveMoreDataToLoad = false;
            // This reuses the scroll listener installed by initi_list; nothing is re-registered.
            discussPresenter.Get_Search_list(search_text, sharedPreference.get_uuid(), sharedPreference.get_api_token(),
                    product_uuid, webinar_uuid, 1, TYPE_QUESTION);
        }
        else
        {
            Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }

    public void tvAll_tryconnection(View view)
    {
        initi_list();
    }

    /**
     * Merges one page of results into listinfo and refreshes the empty-list text and the paging
     * flag.
     */
    private void showList(Ser_Message response)
    {
        // A page replaces the rows when it is page 1 or arrives while mHaveMoreDataToLoad is
        // false; otherwise it is appended. initi_list and search set the flag to false before
        // requesting page 1, so a new list or query always starts from empty rows.
        if (current_paging == 1 || !mHaveMoreDataToLoad)
        {
            if (!listinfo.isEmpty())
            {
                listinfo.clear();
            }
        }
        listinfo.addAll(response.getData());
        adapter_discuss.setData(listinfo);
        if (listinfo.size() == 0)
        {
            noItemText.setVisibility(View.VISIBLE);
        }
        else
        {
            noItemText.setVisibility(View.GONE);
        }

        // When the rows were replaced, the adapter is attached again; this also covers the first
        // load, since createAdapter never attaches it. Appended pages only notify the adapter,
        // which keeps the scroll position.
        if (!mHaveMoreDataToLoad)
        {
            recyclerView.setAdapter(adapter_discuss);
        }
        else
        {
            adapter_discuss.notifyDataSetChanged();
        }
        // Set last, because the checks above rely on the previous value. A full page means more
        // may follow: with perPage 10, a page of 10 rows sets it true and the next scroll asks for
        // page 2, while 7 rows or 0 rows set it false.
        mHaveMoreDataToLoad = response.getData().size() == response.getMeta().getPerPage();
    }

    @Override
    public void Response(Ser_Message response)
    {
        // These preference writes are what onResume checks later. The response's maximum upload
        // size is stored as well.
        sharedPreference.setReload(false);
        sharedPreference.set_max_size_upload(response.getMax_upload_size());
        sharedPreference.set_frg_alldiscuss(true);
        showList(response);
    }

    @Override
    public void Responseserch(Ser_Message response)
    {
        // Search pages go straight to showList, without the preference writes that Response makes.
        showList(response);
    }

    @Override
    public void showWait()
    {
        // showWait runs before a request. On page 1 the list is hidden behind the loading layout.
        // On later pages, whose number the scroll listener has already advanced, the list stays
        // visible and only the small bottom progress shows.
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        if (current_paging == 1)
        {
            mainLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingButtonProgress.setVisibility(View.GONE);
        }
        else
        {
            mainLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            loadingButtonProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void removeWait()
    {
        // Shows the list again and hides every loading, error and no-wifi view.
        mainLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        loadingButtonProgress.setVisibility(View.GONE);
    }

    @Override
    public void showWaitserch()
    {
        // Search shares the list's loading indicators.
        showWait();
    }

    @Override
    public void removeWaitserch()
    {
        removeWait();
    }

    @Override
    public void onFailure(String appErrorMessage)
    {
        // A failed list load shows a toast and the retry view, whose click reloads the plain list
        // through initi_list.
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(Ser_Message response)
    {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailureserch(String appErrorMessage)
    {
        // A failed search only shows a toast; the current rows stay and no retry view appears.
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailureserch(Ser_Message response)
    {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    // ---------------------------------------------------------------- votes

    @Override
    public void OnclickLike(int position, List<Obj_Message> item, TextView txlike, TextView dislike, AVLoadingIndicatorView progress)
    {
        // Taps are ignored while a like or dislike request is running, so the stored row and views
        // below are not replaced mid-request. removeWaitLike and removeWait_dislike clear this
        // lock.
        if (votePending)
            return;
        // The vote callbacks carry no row, so the tapped position and its views are kept in fields
        // for the wait callbacks and showVote.
        this.position = position;
        this.iv_like = txlike;
        this.iv_dislike = dislike;
        this.pb_like = progress;
        if (Global.NetworkConnection(contInst))
        {
            // The lock is taken only when a request is actually sent, so a tap while offline does
            // not block later votes.
            votePending = true;
            // Sends vote value 1 for the question at the tapped position, reading its uuid from
            // the list the adapter passed in.
            discussPresenter.submit_vote(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 2, item.get(position).getUuid(), 1, 0);
        }
        else
            Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Onclickdislike(int position, List<Obj_Message> items, TextView txlike, TextView dislike, AVLoadingIndicatorView progress)
    {
        if (votePending)
            return;
        this.position = position;
        this.iv_like = txlike;
        this.iv_dislike = dislike;
        this.pb_dislike = progress;
        if (Global.NetworkConnection(contInst))
        {
            votePending = true;
            // Works like a like, but sends vote value -1 and keeps the dislike progress view.
            discussPresenter.submit_dislike(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 2, items.get(position).getUuid(), -1, 0);
        }
        else
            Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWaitLike()
    {
        // Swaps the like count for its progress indicator while the request runs.
        pb_like.setVisibility(View.VISIBLE);
        iv_like.setVisibility(View.INVISIBLE);
    }

    @Override
    public void removeWaitLike()
    {
        pb_like.setVisibility(View.INVISIBLE);
        iv_like.setVisibility(View.VISIBLE);
        // Releases the vote lock taken in OnclickLike.
        votePending = false;
    }

    @Override
    public void onFailureLike(String appErrorMessage)
    {
        // On a failed vote the row keeps its previous look; only a toast is shown.
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailureLike(Ser_Vote response)
    {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void submit_vote(Ser_Vote response)
    {
        // Likes and dislikes both end in showVote, which applies the vote state the server
        // returns.
        showVote(response);
    }

    @Override
    public void showWait_dislike()
    {
        pb_dislike.setVisibility(View.VISIBLE);
        iv_dislike.setVisibility(View.INVISIBLE);
    }

    @Override
    public void removeWait_dislike()
    {
        pb_dislike.setVisibility(View.INVISIBLE);
        iv_dislike.setVisibility(View.VISIBLE);
        votePending = false;
    }

    @Override
    public void onFailure_dislike(String appErrorMessage)
    {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_dislike(Ser_Vote response)
    {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void submit_dislike(Ser_Vote response)
    {
        showVote(response);
    }

    // shows the vote the server kept, as Act_DiscussSingle does
    private void showVote(Ser_Vote vote)
    {
        // A response with a false status leaves the row untouched.
        if (!vote.isStatus())
            return;
        sharedPreference.Set_like_dislike_my(true);
        // The list may have been reloaded while the vote ran, so the stored position is checked
        // against the current size before the row model is updated. The counts come from the
        // server and are not computed locally.
        if (position < listinfo.size())
        {
            listinfo.get(position).setVote_status(vote.getVote());
            listinfo.get(position).setLikes_count(vote.getLikes_count());
            listinfo.get(position).setDisLikes_count(vote.getDisLikes_count());
        }
        // The server's vote chooses the styling. A vote of 1 turns like green, -1 turns dislike
        // red, and any other value, such as 0, leaves both neutral.
        if (vote.getVote() == 1)
        {
            iv_like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_green, 0, 0, 0);
            iv_like.setTextColor(getResources().getColor(R.color.green_049901));
            iv_dislike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike, 0, 0, 0);
            iv_dislike.setTextColor(getResources().getColor(R.color.text_secondery));
        }
        else if (vote.getVote() == -1)
        {
            iv_like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_white, 0, 0, 0);
            iv_like.setTextColor(getResources().getColor(R.color.text_secondery));
            iv_dislike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike_red_18dp, 0, 0, 0);
            iv_dislike.setTextColor(getResources().getColor(R.color.red_fd5759));
        }
        else
        {
            iv_like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_white, 0, 0, 0);
            iv_like.setTextColor(getResources().getColor(R.color.text_secondery));
            iv_dislike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike, 0, 0, 0);
            iv_dislike.setTextColor(getResources().getColor(R.color.text_secondery));
        }
        // The counts are turned into strings because setText with an int argument would be read as
        // a string resource id.
        iv_like.setText(vote.getLikes_count() + "");
        iv_dislike.setText(vote.getDisLikes_count() + "");
    }

    // ---------------------------------------------------------------- logout

    @Override
    public void SetLogOut()
    {
        // The logout request is sent, but the session is cleared and Splash is opened right away,
        // without waiting for the reply.
        discussPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst),
                Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(getActivity(), Splash.class);
        // NEW_TASK together with CLEAR_TASK removes the current task's activities, so Back cannot
        // return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void Responce_logout(Ser_Status_Change response)
    {
        // The logout reply clears preferences, opens Splash on a fresh task and shows a toast.
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void removeWait_logout()
    {
    }

    @Override
    public void showWait_logout()
    {
    }

    @Override
    public void onFailure_logout(String appErrorMessage)
    {
        // The two failure callbacks below do the same as a successful reply, so every logout
        // outcome signs the user out locally.
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response)
    {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy()
    {
        // The presenter is told before the fragment itself is destroyed. The null check covers a
        // fragment destroyed before onCreateView built the presenter.
        if (discussPresenter != null)
            discussPresenter.onDestroy();
        super.onDestroy();
    }
}
