/*
 * Shows a paged list of results from a hashtag search and signs the user out when the server
 * rejects the session. onCreateView must run first: it binds the views, injects the Retrofit
 * interface and builds a HashtagTrainPresenter that calls back into this fragment for waiting,
 * data, failure and logout. initi_list(keyword) requests page 1 and installs a scroll listener
 * that asks for later pages. That listener and Response share current_paging and
 * mHaveMoreDataToLoad to decide when to fetch, append and re-attach the adapter. Retry buttons and
 * onResume re-run the search with the last keyword kept in body.
 */
package garvidor.companyapp.training.Base_Partion.Hashtag.Fragment.HashtagTrain;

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

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Ser_Products;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Hashtag.Adapter.Adapter_List_Files_Caret;
import garvidor.companyapp.training.Base_Partion.Hashtag.Fragment.HashtagView;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Frg_Hashtag_Train extends Fragment implements HashtagView, HashtagView.file, UnauthorizedView {

    private LinearLayoutManager mLayoutManager;
    private ClsSharedPreference sharedPreference;
    private Adapter_List_Files_Caret adapter;
    private List<Obj_Data> listinfo;

    public View rootView;
    @Inject
    public RetrofitApiInterface retrofitApiInterface;
    private HashtagTrainPresenter hashtagTrainPresenter;
    /**
     * Page of the latest request: initi_list resets it to 1 and each onLoadMore raises it.
     * showWait and Response treat 1 as the first page of a search.
     */
    private int current_paging = 1;
    /**
     * True when the last page came back full. onLoadMore only sends a request while this is true,
     * and Response uses its old value to choose between setAdapter and notifyDataSetChanged.
     */
    private boolean mHaveMoreDataToLoad = false;
    private boolean first_loading = true;
    private String type_param = "all";
    private FragmentActivity contInst;

    public RelativeLayout noWifiLayout, mainLayout, retryLayout, loadingLayout;
    public RecyclerView recyclerView;
    public ProgressView loadingProgress;
    public TextView noItemText;
    private String caret;
    private AlphaInAnimationAdapter alphaAdapter;
    /**
     * Last keyword passed to initi_list, reused by the retry buttons and by onResume.
     */
    private String body;


    /**
     * Both the no-connection button and the retry button lead to tvAll_tryconnection, which
     * re-runs the search with the stored keyword.
     */
    private void _bindViews(View view) {
        noWifiLayout = (RelativeLayout) view.findViewById(R.id.rlNoWifi);
        mainLayout = (RelativeLayout) view.findViewById(R.id.rlMain);
        retryLayout = (RelativeLayout) view.findViewById(R.id.rlRetry);
        recyclerView = (RecyclerView) view.findViewById(R.id.rvList);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.rlLoading);
        loadingProgress = (ProgressView) view.findViewById(R.id.pv_loadingbt);
        noItemText = view.findViewById(R.id.tvNoitem);
        view.findViewById(R.id.tvAll_tryconnection).setOnClickListener(this::tvAll_tryconnection);
        view.findViewById(R.id.tvRetry).setOnClickListener(this::tvAll_tryconnection);
    }

    /**
     * listinfo starts empty here so that Response can clear and append to it. The recycler only
     * gets its layout manager here, and the adapter is attached later in Response.
     */
    private void create_adapter() {
        adapter = new Adapter_List_Files_Caret(contInst, 2);
        listinfo = new ArrayList<>();
        alphaAdapter = new AlphaInAnimationAdapter(adapter);
        alphaAdapter.setDuration(500);
        mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
    }


    /**
     * Clears the local session and restarts at Splash with NEW_TASK and CLEAR_TASK, so the back
     * stack is dropped and the user cannot return to this screen.
     */
    @Override
    public void Responce_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "\u062e\u0627\u0631\u062c \u0634\u062f\u06cc\u062f", Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds one page of results to the list and works out whether another page may exist. Example
     * with a page size of 10: page 1 returns 10 items, so the list becomes 10, the adapter is
     * attached and the flag is set. Page 2 then returns 4, giving 14 rows via
     * notifyDataSetChanged, and the flag is cleared, so further scrolling sends nothing.
     */
    @Override
    public void Response(Ser_Products response) {
        sharedPreference.setStatus_train(true);
        // Page 1 replaces the rows instead of appending, so a new search or a retry does not keep
        // rows from the old one.
        if (current_paging == 1) {
            if (!listinfo.isEmpty())
                listinfo.clear();
        }
        this.listinfo.addAll(response.getData());
        adapter.setData(listinfo);
        noItemText.setText("\u062f\u0648\u0631\u0647 \u0627\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f");
        if (listinfo.size() != 0)
            noItemText.setVisibility(View.GONE);
        else noItemText.setVisibility(View.VISIBLE);
        // The flag still holds the previous page's result here. False means this is the first page
        // of the current search, so the adapter is attached again.
        if (!mHaveMoreDataToLoad) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }


        // A full page, where the count equals perPage from meta, is taken to mean more may follow.
        // A shorter page ends paging.
        if (response.getData().size()==response.getMeta().getPerPage()) {
            mHaveMoreDataToLoad = true;
        } else {
            mHaveMoreDataToLoad = false;
        }
    }

    /**
     * Called by the presenter on a 401 from the search. It starts the server logout but does not
     * wait for it: the local session is cleared and Splash opened at once. The Logout callbacks
     * run again when that request ends.
     */
    @Override
    public void SetLogOut() {
        hashtagTrainPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(getActivity(), Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        getActivity().finish();

    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    /**
     * Even when the logout request fails, the local session is cleared, so the user still ends at
     * Splash.
     */
    @Override
    public void onFailure_logout(String appErrorMessage) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "\u062e\u0627\u0631\u062c \u0634\u062f\u06cc\u062f", Toast.LENGTH_SHORT).show();
    }

    /**
     * Any logout reply other than 201 is handled the same way as success: the session is cleared
     * and Splash opens.
     */
    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "\u062e\u0627\u0631\u062c \u0634\u062f\u06cc\u062f", Toast.LENGTH_SHORT).show();


    }

    /**
     * Without a connection, only the no-connection layout is shown, and the list, paging state and
     * scroll listener stay as they were. Page 1 is requested with type 4, while later pages use
     * type 3.
     */
    public void initi_list(String caret) {
        body = caret;
        if (Global.NetworkConnection(contInst)) {
            current_paging = 1;
            mHaveMoreDataToLoad = false;
            first_loading = true;
            hashtagTrainPresenter.SearchHashtag(sharedPreference.get_uuid(), sharedPreference.get_api_token(),
                    caret, 4, 1, 0);
            // The old listener is removed so scrolling cannot load pages for a previous keyword.
            // The new listener captures this call's caret.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int currentPage) {
                    // The counter is raised before the request is sent, so showWait and Response
                    // treat the reply as a later page.
                    current_paging += 1;
                    if (mHaveMoreDataToLoad) {
                        hashtagTrainPresenter.SearchHashtag(sharedPreference.get_uuid(), sharedPreference.get_api_token(),
                                caret, 3, current_paging, 0);
                    }

                }

            });
        } else
            noWifiLayout.setVisibility(View.VISIBLE);

    }

    /**
     * The order matters: injection must fill retrofitApiInterface before the presenter is built,
     * and create_adapter needs both contInst and the recycler bound by _bindViews.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recycler, container, false);
        _bindViews(rootView);
        contInst = getActivity();
        sharedPreference = new ClsSharedPreference(contInst);
        ((Global) getActivity().getApplication()).getGitHubComponent().inject_frg_hashtag_train(this);
        hashtagTrainPresenter = new HashtagTrainPresenter(retrofitApiInterface, this, this, this);
        create_adapter();
        return rootView;
    }

    /**
     * Network or parse error. The retry layout appears after removeWait has hidden it, and its
     * button re-runs initi_list.
     */
    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver,
                Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Non-200, non-401 reply. It shows the same retry layout as onFailure.
     */
    @Override
    public void onServerFailure(String response) {
        Toast.makeText(contInst, R.string.error_server_Failure,
                Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * For page 1, the whole list is hidden behind the full loading layout. For later pages, the
     * list stays visible and only the small progress view shows.
     */
    @Override
    public void showWait() {
        retryLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        if (current_paging == 1) {
            mainLayout.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.VISIBLE);

        }

    }

    /**
     * The presenter calls this before the data or failure callback, so those callbacks can still
     * show the retry or no-item views afterwards.
     */
    @Override
    public void removeWait() {
        loadingProgress.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
    }

    public void tvAll_tryconnection(View view) {
        initi_list(body);
    }

    /**
     * Reloads only when the shared-preference flag is set. Old rows are cleared and the adapter
     * notified first, so they do not stay on screen while the new search loads.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (sharedPreference.getStatus_change_all()) {
            if (!listinfo.isEmpty()) {
                listinfo.clear();
                adapter.notifyDataSetChanged();

            }
            initi_list(body);
        }
    }
}
