/*
 * Shows the signed-in user's discussion messages for a product or webinar as a paged list. The
 * list is loaded through a presenter, which reports back through the DiscussView callbacks.
 * initi_list asks for page 1 and attaches an endless-scroll listener that asks for later pages.
 * Response either replaces or appends to listinfo, and it decides whether another page exists.
 * Shared-preference flags, read in onResume, tell the fragment to reload or to empty its list. The
 * logout callbacks clear the session and restart the app at Splash.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Discuss;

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
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Act_SelectType;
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

/**
 * Binds its views in onCreateView, so every method that touches a layout field needs the view to
 * have been created.
 */
public class Frg_MyDiscuss extends Fragment implements DiscussView, UnauthorizedView
{
    public RecyclerView recyclerView;
    public RelativeLayout searchLayout;
    public ConstraintLayout cl_add_conversation;

    private LinearLayoutManager mLayoutManager;
    /**
     * Number of the page last requested, starting at 1; showWait and Response treat page 1 as a
     * fresh load rather than an append.
     */
    private int current_paging = 1;
    /**
     * True only when the last page came back full, so a further page may exist; onLoadMore fetches
     * nothing while it is false.
     */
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
    /**
     * Backing list that Response fills and then hands to adapter_discuss.
     */
    private List<Obj_Message> listinfo;
    private int position;
    private ClsSharedPreference sharedPreference;
    private View view;
    private boolean first_loading = true;
    /**
     * Kept so initi_list can detach the previous listener before adding a new one, which stops
     * stacked listeners from each firing onLoadMore.
     */
    private EndlessRecyclerOnScrollListener scrollListener;

    // Entry points used by MyDiscussClickListener
    public static void tryConnectionClicked(Frg_MyDiscuss fragment, View view)
    {
        fragment.onTryConnectionClicked(view);
    }

    public static void addConversationClicked(Frg_MyDiscuss fragment, View view)
    {
        fragment.onAddConversationClicked(view);
    }

    public static void retryClicked(Frg_MyDiscuss fragment, View view)
    {
        fragment.onRetryClicked(view);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // A true reload flag starts over from page 1; Response sets the flag back to false once
        // data arrives.
        if (sharedPreference.getReload())
        {
            initi_list();
        }
        // When this flag is set and the list holds items, both listinfo and the adapter are
        // emptied.
        if (sharedPreference.get_like_dislike_my())
        {
            if (!listinfo.isEmpty())
            {
                listinfo.clear();
                adapter_discuss.clear();
                adapter_discuss.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.frg_discuss, container, false);
        ((Global) getActivity().getApplication()).getGitHubComponent().inject_Myquestion(this);
        bindViews(rootView);
        contInst = getActivity();
        // The uuids come from the host activity's intent, and every request and the
        // add-conversation intent reuse them.
        product_uuid = getActivity().getIntent().getStringExtra("product_uuid");
        webinar_uuid = getActivity().getIntent().getStringExtra("webinar_uuid");
        sharedPreference = new ClsSharedPreference(contInst);
        discussPresenter = new DiscussPresenter(retrofitApi, this, getActivity(), this);
        createAdapter();
        addConversationText.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        return rootView;
    }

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
        cl_add_conversation = (ConstraintLayout) view.findViewById(R.id.cl_add_conversation);
        view.findViewById(R.id.tvAll_tryconnection).setOnClickListener(new MyDiscussClickListener(this, 0));
        view.findViewById(R.id.tvRetry).setOnClickListener(new MyDiscussClickListener(this, 1));
        view.findViewById(R.id.tv_add_conversation).setOnClickListener(new MyDiscussClickListener(this, 2));
    }

    /**
     * Builds the adapter and layout manager but does not attach the adapter; Response attaches it
     * on the first page.
     */
    public void createAdapter()
    {
        listinfo = new ArrayList<>();
        adapter_discuss = new Adapter_Discuss(contInst, listinfo, 1, 0);
        mLayoutManager = new LinearLayoutManager(contInst, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);

    }

    /**
     * Only replaces product_uuid; the list shows the new value after the next initi_list, since
     * requests read the field at call time.
     */
    public void set_uuid_typefile(String uuid_storefile)
    {
        this.product_uuid = uuid_storefile;
    }

    @Override
    public void showWait()
    {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        // A first page hides the whole list behind the full-screen loader, while later pages keep
        // the list visible and show only the small progress view.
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
        mainLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        loadingButtonProgress.setVisibility(View.GONE);
    }

    @Override
    public void showWaitserch()
    {

    }

    @Override
    public void removeWaitserch()
    {

    }


    /**
     * Both failure callbacks leave retryLayout visible; its retry button runs initi_list again.
     */
    @Override
    public void onFailure(String appErrorMessage)
    {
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
    }

    @Override
    public void onServerFailureserch(Ser_Message response)
    {

    }

    @Override
    public void Responseserch(Ser_Message response)
    {

    }

    @Override
    public void showWaitLike()
    {

    }

    @Override
    public void removeWaitLike()
    {

    }

    @Override
    public void onFailureLike(String appErrorMessage)
    {
    }

    @Override
    public void onServerFailureLike(Ser_Vote response)
    {

    }

    @Override
    public void submit_vote(Ser_Vote response)
    {
    }

    @Override
    public void showWait_dislike()
    {
    }

    @Override
    public void removeWait_dislike()
    {
    }

    @Override
    public void onFailure_dislike(String appErrorMessage)
    {
    }

    @Override
    public void onServerFailure_dislike(Ser_Vote response)
    {
    }

    @Override
    public void submit_dislike(Ser_Vote response)
    {
    }

    public void tvAll_tryconnection(View view)
    {
        initi_list();
    }

    @Override
    public void Response(Ser_Message response)
    {
        sharedPreference.setReload(false);
        sharedPreference.set_max_size_upload(response.getMax_upload_size());
        sharedPreference.set_frg_mydiscuss(true);
        sharedPreference.Set_like_dislike_my(false);
        // The list is cleared on page 1 or when no further page was expected, and otherwise the
        // new page is appended. For example, a page-2 response arriving while mHaveMoreDataToLoad
        // is true keeps page 1's items and adds its own.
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

        // The adapter is attached when this response was not expected to be a continuation, as on
        // the first page; otherwise the already-attached adapter is told to redraw.
        if (!mHaveMoreDataToLoad)
        {
            recyclerView.setAdapter(adapter_discuss);
        }
        else
        {
            adapter_discuss.notifyDataSetChanged();
        }
        // The meta per-page size is compared with the item count: with 10 per page, 10 items set
        // the flag to true, and a later page of 4 items sets it to false, which ends paging.
        int next_page = response.getMeta().getPerPage();
        if (response.getData().size() == (next_page))
        {
            mHaveMoreDataToLoad = true;
        }
        else
        {
            mHaveMoreDataToLoad = false;
        }
    }

    @Override
    public void SetLogOut()
    {
        // Asks the presenter to log out, then clears the session and opens Splash straight away
        // without waiting for that call to finish.
        discussPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst),
                Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(getActivity(), Splash.class);
        // NEW_TASK together with CLEAR_TASK drops the existing task stack, so Back cannot return
        // to the signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void Responce_logout(Ser_Status_Change response)
    {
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

    /**
     * Re-initialises the paging state and asks for page 1. The literal arguments are the same ones
     * onLoadMore sends, apart from the page number.
     */
    public void initi_list()
    {
        listinfo = new ArrayList<>();
        // Without a connection, the only effect is the no-Wi-Fi layout, from which try-connection
        // calls this method again.
        if ((Global.NetworkConnection(contInst)))
        {
            current_paging = 1;
            mHaveMoreDataToLoad = false;
            first_loading = true;
            discussPresenter.Get_Discuss(sharedPreference.get_uuid(), sharedPreference.get_api_token(), product_uuid,
                    webinar_uuid, "", "", 3, 0, "", 1, 0);
            if (scrollListener != null)
                recyclerView.removeOnScrollListener(scrollListener);
            scrollListener = new EndlessRecyclerOnScrollListener(mLayoutManager)
            {
                @Override
                public void onLoadMore(int current_page)
                {
                    // The counter goes up on every scroll trigger, even when no request follows
                    // because mHaveMoreDataToLoad is false.
                    current_paging++;
                    if (mHaveMoreDataToLoad)
                        discussPresenter.Get_Discuss(sharedPreference.get_uuid(), sharedPreference.get_api_token(), product_uuid,
                                webinar_uuid, "", "", 3, 0, "", current_paging, 0);
                }
            };
            recyclerView.addOnScrollListener(scrollListener);
        }
        else
        {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onTryConnectionClicked(View view)
    {
        tvAll_tryconnection(view);
    }

    private void onRetryClicked(View view)
    {
        tvAll_tryconnection(view);
    }

    private void onAddConversationClicked(View v)
    {
        tv_add_conversation();
    }

    /**
     * Opens Act_SelectType with the current uuids and a type_product value of 2.
     */
    public void tv_add_conversation()
    {
        Intent intent = new Intent(contInst, Act_SelectType.class);
        intent.putExtra("product_uuid", product_uuid);
        intent.putExtra("webinar_uuid", webinar_uuid);
        intent.putExtra("type_product", 2);
        contInst.startActivity(intent);
    }

    /**
     * Hides the container around the add-conversation control.
     */
    public void isAllMessage()
    {
        cl_add_conversation.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy()
    {
        // The presenter is released before the fragment's own teardown; the null check covers a
        // fragment destroyed before onCreateView built the presenter.
        if (discussPresenter != null)
            discussPresenter.onDestroy();
        super.onDestroy();
    }
}
