/*
 * Shows hashtag file search results in a paged RecyclerView. initi_list starts a search at page 1
 * and installs an endless-scroll listener that fetches further pages, and HashtagFilePresenter
 * calls back into this fragment as its general, file and unauthorized view. Response merges each
 * page into listinfo and decides from the page size whether more pages exist, while showWait and
 * removeWait switch between full-screen loading, inline progress, retry and no-network layouts. A
 * rejected token leads to SetLogOut, and every logout outcome clears the stored session and
 * restarts at Splash. onCreateView must run before initi_list or onResume, since it creates the
 * presenter, preferences and list.
 */
package garvidor.companyapp.training.Base_Partion.Hashtag.Fragment.HashtagFile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class Frg_Hashtag_File extends Fragment implements HashtagView, HashtagView.file, UnauthorizedView {
    //region variable
    public View rootView;
    public ProgressView loadingProgress;
    public TextView emptyText;
    public RelativeLayout noWifiLayout, mainLayout, retryLayout,loadingLayout;
    @Inject
    public RetrofitApiInterface retrofitApiInterface;
    public RecyclerView recyclerView;
    private Adapter_List_Files_Caret adapter;
    private AlphaInAnimationAdapter alphaAdapter;
    private List<Obj_Data> listinfo;
    private FragmentActivity contInst;
    private HashtagFilePresenter hashtagFilePresenter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Page number of the latest request; 1 selects the full-screen loading state in showWait and
     * makes Response replace the list instead of appending to it.
     */
    private int current_paging = 1;
    /**
     * Set by Response when the last page came back full; gates the scroll listener's next request
     * and tells Response whether the adapter is already attached.
     */
    private boolean mHaveMoreDataToLoad = false;
    private ClsSharedPreference sharedPreference;
    /**
     * Last keyword given to initi_list, reused by the retry buttons and by reloads in onResume.
     */
    private String body;
    private String caret;
    private boolean first_loading = true;
    private String type_param = "all";
    //endregion

    private void _bindViews(View view) {
        noWifiLayout = view.findViewById(R.id.rlNoWifi);
        mainLayout = view.findViewById(R.id.rlMain);
        retryLayout = view.findViewById(R.id.rlRetry);
        recyclerView = view.findViewById(R.id.rvList);
        loadingLayout = view.findViewById(R.id.rlLoading);
        loadingProgress = view.findViewById(R.id.pv_loadingbt);
        emptyText = view.findViewById(R.id.tvNoitem);
        // Both the no-network and the retry button restart the search from page 1 through
        // tvAll_tryconnection.
        view.findViewById(R.id.tvAll_tryconnection).setOnClickListener(this::onTryConnectionClick);
        view.findViewById(R.id.tvRetry).setOnClickListener(this::onRetryClick);
    }

    private void onTryConnectionClick(View v) {
        tvAll_tryconnection(v);
    }

    private void onRetryClick(View v) {
        tvAll_tryconnection(v);
    }

    private void create_adapter() {
        // listinfo is created empty here and handed to the adapter with setData on every response.
        adapter = new Adapter_List_Files_Caret(contInst, 1);
        listinfo = new ArrayList<>();
        alphaAdapter = new AlphaInAnimationAdapter(adapter);
        alphaAdapter.setDuration(500);
        mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the shared preference flag reports a change, the current list is emptied and the
        // last keyword is searched again from page 1; listinfo already exists because onCreateView
        // runs before onResume.
        if (sharedPreference.getStatus_change_all()) {
            if (!listinfo.isEmpty()) {
                listinfo.clear();
                adapter.notifyDataSetChanged();
            }
            initi_list(body);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recycler, container, false);
        _bindViews(rootView);
        contInst = getActivity();
        sharedPreference = new ClsSharedPreference(contInst);
        ((Global) getActivity().getApplication()).getGitHubComponent().inject_frg_hashtag_file(this);
        // This fragment serves as all three callback targets of the presenter.
        hashtagFilePresenter = new HashtagFilePresenter(retrofitApiInterface, this, this, this);
        create_adapter();

        return rootView;
    }


    public void get_caret(String caret) {
        this.caret = caret;
    }

    public void initi_list(String body) {
        this.body = body;
        if (Global.NetworkConnection(contInst)) {
            // Paging state is reset so showWait uses the full-screen loader and Response replaces
            // rather than appends.
            current_paging = 1;
            mHaveMoreDataToLoad = false;
            first_loading = true;
            hashtagFilePresenter.SearchHashtag(sharedPreference.get_uuid(), sharedPreference.get_api_token(), body, 2, 1, 0);
            // Clearing first keeps repeated calls from retry or onResume from stacking listeners
            // that would each request pages.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int viewsItemNumber) {
                    // The counter advances on each load-more event, but a request goes out only
                    // when the previous response was a full page; for example, after page 1
                    // returns 10 items with perPage 10, this asks for page 2.
                    current_paging++;
                    if (mHaveMoreDataToLoad) {
                        hashtagFilePresenter.SearchHashtag(sharedPreference.get_uuid(), sharedPreference.get_api_token(), body, 2, current_paging, 0);
                    }
                }
            });
        } else {
            // Without a connection no request is made and the paging state is left as it was.
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        // Page 1 hides the list behind the full loading layout; later pages keep the list visible
        // and show only the small progress view.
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
        // The presenter calls this before handling any result, so every outcome returns to the
        // list layout; onFailure and onServerFailure then show the retry layout again.
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String msg) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(String msg) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    public void tvAll_tryconnection(View v) {
        initi_list(body);
    }


    @Override
    public void Response(Ser_Products result_products) {
        // Records in shared preferences that file results have been loaded.
        sharedPreference.setStatus_hashtag_file(true);
        // On page 1 the old results are dropped, so a new keyword or a reload does not append to
        // stale data.
        if (current_paging == 1) {
            if (!listinfo.isEmpty()) {
                listinfo.clear();
            }

        }
        listinfo.addAll(result_products.getData());
        adapter.setData(listinfo);
        emptyText.setText("فایلی یافت نشد");
        if (listinfo.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
        // mHaveMoreDataToLoad still holds the previous page's answer here: false after a fresh
        // start, so the adapter is attached, and true on a follow-up page, so the attached adapter
        // is only refreshed.
        if (!mHaveMoreDataToLoad) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // A full page means another may exist: with perPage 10, a page of 10 items enables the
        // next request and a page of 7 stops paging.
        if (result_products.getData().size() == result_products.getMeta().getPerPage()) {
            mHaveMoreDataToLoad = true;
        } else {
            mHaveMoreDataToLoad = false;
        }
    }


    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void onFailure_logout(String msg) {
        // Any logout outcome, a network error included, clears the local session and restarts from
        // Splash; NEW_TASK with CLEAR_TASK removes the existing back stack.
        sharedPreference.logoutUser();
        Intent i = new Intent(contInst, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(i);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Responce_logout(Ser_Status_Change result_status_change) {
        sharedPreference.logoutUser();
        Intent i = new Intent(contInst, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(i);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void SetLogOut() {
        // The server logout is only started here; the session is cleared and the activity finished
        // right away without waiting, and if its callbacks are delivered later, each of them again
        // clears the session and starts Splash.
        hashtagFilePresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent i = new Intent(getActivity(), Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(i);
        getActivity().finish();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change result_status_change) {
        sharedPreference.logoutUser();
        Intent i = new Intent(contInst, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(i);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }
}
