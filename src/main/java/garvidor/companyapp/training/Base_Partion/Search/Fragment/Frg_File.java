/*
 * Shows paged file search results in a vertical RecyclerView, with full-screen loading,
 * no-network, retry and empty-result states. onCreateView injects the API interface and creates
 * the presenter, the list and the adapter. After that a caller starts a search with InitList, and
 * the presenter reports back through the SearchView methods implemented here. Response merges each
 * page into listinfo and hands it to the file adapter together with model_course. Load-more events
 * request another page only while the last reply was a full page. The UnauthorizedView callbacks
 * clear the saved session and restart the app at Splash.
 */
package garvidor.companyapp.training.Base_Partion.Search.Fragment;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.annotation.SuppressLint;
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

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Course.Model.Obj_Model;
import garvidor.companyapp.training.Base_Partion.Search.SearchList.SearchPresenter;
import garvidor.companyapp.training.Base_Partion.Search.SearchList.SearchView;
import garvidor.companyapp.training.Base_Partion.Search.adapter.Adapter_Search_File;
import garvidor.companyapp.training.Base_Partion.Search.model.Obj_Search;
import garvidor.companyapp.training.Base_Partion.Search.model.Ser_Search;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Frg_File extends Fragment implements SearchView, UnauthorizedView {
    private SearchPresenter searchPresenter;
    private View view;
    private FragmentActivity contInst;
    public RecyclerView recyclerView;
    /**
     * 1 for a fresh search, and above 1 after any load-more event. ShowWait uses it to pick the
     * loading style, and Response uses it to choose between replacing and appending.
     */
    private int current_paging = 1;
    private String p_uuid = "";
    /**
     * Replayed by both retry buttons so a retry repeats the same query.
     */
    private String lastQuerySearch = "";
    private LinearLayoutManager mLayoutManager;
    /**
     * Set from the size of each reply. It gates load-more requests and tells Response whether
     * setAdapter or notifyDataSetChanged applies.
     */
    private boolean mHaveMoreDataToLoad = false;
    private Adapter_Search_File adapter_search;
    /**
     * Passed unchanged to the adapter with every result set.
     */
    private Obj_Model model_course;
    public RetrofitApiInterface retrofitApiInterface;
    private ClsSharedPreference sharedPreference;
    public TextView noItemText;
    public RelativeLayout noWifiLayout;
    public RelativeLayout loadingLayout;
    public RelativeLayout retryLayout;
    public ProgressView loadingProgress;
    public RelativeLayout mainLayout;
    /**
     * Results of all loaded pages for the current query. The same list object is passed to the
     * adapter on each response.
     */
    private List<Obj_Search> listinfo;
    /**
     * Kept so InitList can remove only the listener it added for the previous query, leaving any
     * other scroll listeners on the RecyclerView in place.
     */
    private EndlessRecyclerOnScrollListener scrollListener;

    public Frg_File() {
        // Required empty public constructor
    }

    /**
     * Returns a new fragment with an empty argument bundle.
     */
    public static Frg_File newInstance(String param1) {
        Frg_File fragment = new Frg_File();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_recycler, container, false);
        ((Global) getActivity().getApplication()).getGitHubComponent().inject_frg_file(this);
        // Binding comes before createAdapter, which needs recyclerView to set its layout manager.
        _bindViews(view);
        contInst = getActivity();
        sharedPreference = new ClsSharedPreference(contInst);
        // The same fragment serves as the search view and as the unauthorized view.
        searchPresenter = new SearchPresenter(retrofitApiInterface, this, getActivity(), this);
        createAdapter();
        return view;
    }

    private void _bindViews(View view) {
        noWifiLayout = (RelativeLayout) view.findViewById(R.id.rlNoWifi);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.rlLoading);
        noItemText = (TextView) view.findViewById(R.id.tvNoitem);
        retryLayout = (RelativeLayout) view.findViewById(R.id.rlRetry);
        loadingProgress = (ProgressView) view.findViewById(R.id.pv_loadingbt);
        mainLayout = (RelativeLayout) view.findViewById(R.id.rlMain);
        recyclerView = view.findViewById(R.id.rvList);

        view.findViewById(R.id.tvAll_tryconnection).setOnClickListener(this::tryConnectionClick);
        view.findViewById(R.id.tvRetry).setOnClickListener(this::retryClick);
    }

    void tryConnectionClick(View view) {
        tvAll_tryconnection(view);
    }

    void retryClick(View view) {
        tvAll_tryconnection(view);
    }


    /**
     * Begins a new search from page 1 and replaces the load-more listener with one bound to this
     * query. It requires createAdapter to have run, because listinfo and the adapter come from it.
     */
    public void InitList(String querySearch) {
        lastQuerySearch = querySearch;
        try {
            if (Global.NetworkConnection(contInst)) {
                if (!listinfo.isEmpty()) {
                    listinfo.clear();
                    // Empties the visible list immediately, instead of leaving the previous
                    // query's files on screen until the new page arrives.
                    adapter_search.notifyDataSetChanged();
                }
                current_paging = 1;
                // Starting false makes the first Response attach the adapter, and blocks load-more
                // requests until page 1 reports its size.
                mHaveMoreDataToLoad = false;
                // Sends the search type constant 3 (Frg_Fasl sends 2), page 1, and 0 as the last
                // argument.
                searchPresenter.GetSearchList(sharedPreference.get_uuid(), sharedPreference.get_api_token(), querySearch, 3, 1, 0);
                // On the first call there is no earlier listener, so nothing is removed.
                if (scrollListener != null)
                    recyclerView.removeOnScrollListener(scrollListener);
                recyclerView.addOnScrollListener(scrollListener = new EndlessRecyclerOnScrollListener(mLayoutManager) {
                    @Override
                    public void onLoadMore(int current_page) {
                        // Raised on every load-more event, even when no request is sent. The
                        // request uses the listener's own current_page.
                        current_paging = current_paging + 1;
                        if (mHaveMoreDataToLoad) {
                            searchPresenter.GetSearchList(sharedPreference.get_uuid(), sharedPreference.get_api_token(), querySearch, 3, current_page, 0);
                        }
                    }
                });
            } else {
                // When offline, no request is made. The no-network layout is shown in place of the
                // content, and its button calls InitList again.
                noWifiLayout.setVisibility(VISIBLE);
                mainLayout.setVisibility(GONE);
            }

        } catch (Exception e) {
            // An exception only prints its trace; visible state is left as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void OnFailure(String Message) {
        // Both failure callbacks toast an error and show the retry layout. Retry reruns the last
        // query from page 1.
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();

        retryLayout.setVisibility(VISIBLE);
    }

    @Override
    public void OnServerFailur(Ser_Search serverResponse) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();

        retryLayout.setVisibility(VISIBLE);
    }

    @Override
    public void Responce_logout(Ser_Status_Change serverResponse) {
        // Clears the saved session and restarts at Splash in a new task with the old task cleared.
        // Any exception is printed rather than thrown.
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

    @Override
    public void Response(Ser_Search response) {

        try {
            // Page 1 replaces earlier results; any later page is appended.
            if (current_paging == 1)
                if (!listinfo.isEmpty())
                    listinfo.clear();
            listinfo.addAll(response.getData());
            // model_course goes to the adapter alongside the accumulated list on every reply.
            adapter_search.setData(listinfo, model_course);
            // The empty-result text is shown only when the gathered list has no entries.
            noItemText.setText("فایلی یافت نشد");
            if (listinfo.size() == 0) {
                noItemText.setVisibility(VISIBLE);
            } else {
                noItemText.setVisibility(GONE);
            }
            // The adapter is attached on the first page, or after a short reply left the flag
            // false. When the previous page was full, the adapter is already in place and is only
            // notified.
            if (!mHaveMoreDataToLoad)
                recyclerView.setAdapter(adapter_search);
            else
                adapter_search.notifyDataSetChanged();

            // For example, with 15 per page, a reply of 15 enables the next load-more request; a
            // reply of 9 or 0 disables it.
            if (response.getData().size() == response.getMeta().getPerPage())
                mHaveMoreDataToLoad = true;
            else
                mHaveMoreDataToLoad = false;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void RemoveWait() {
        // Hides every state overlay, including the small progress view, and reveals the list area.
        mainLayout.setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        noWifiLayout.setVisibility(GONE);
        retryLayout.setVisibility(GONE);
        loadingProgress.setVisibility(GONE);
    }

    @Override
    public void ShowWait() {
        noWifiLayout.setVisibility(GONE);
        retryLayout.setVisibility(GONE);
        // Page 1 shows the full-screen loader in place of the list. Later pages keep the list and
        // show only the small progress view.
        if (current_paging == 1) {
            mainLayout.setVisibility(GONE);
            loadingLayout.setVisibility(VISIBLE);
            loadingProgress.setVisibility(GONE);
        } else {
            mainLayout.setVisibility(VISIBLE);
            loadingProgress.setVisibility(VISIBLE);
            loadingLayout.setVisibility(GONE);

        }

    }

    @Override
    public void SetLogOut() {
        try {
            // Sends the server logout with the device id and MAC address. It then clears the
            // session locally right away, without waiting for a reply.
            searchPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(),
                    Global.getDeviceId(contInst), Global.getMacAddr(), 0);
            sharedPreference.logoutUser();
            Intent intent = new Intent(getActivity(), Splash.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
            startActivity(intent);
            getActivity().finish();
        } catch (Exception e) {
            // If any step throws, the remaining steps are skipped; for example, a throwing Logout
            // call leaves the local session intact.
            e.printStackTrace();
        }
    }

    @SuppressLint("WrongConstant")
    public void createAdapter() {
        // listinfo must exist before InitList or Response runs, since both use it without a null
        // check.
        listinfo = new ArrayList<>();
        adapter_search = new Adapter_Search_File(contInst);
        mLayoutManager = new LinearLayoutManager(contInst, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // Nested scrolling is enabled, so the RecyclerView can cooperate with a scrolling parent.
        recyclerView.setNestedScrollingEnabled(true);
    }

    @Override
    public void onFailure_logout(String Message) {
        // Both logout failure handlers still clear the local session, then start Splash with
        // NEW_TASK and CLEAR_TASK so the back stack is dropped.
        sharedPreference.logoutUser();
        Intent i = new Intent(contInst, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(i);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change serverResponse) {
        sharedPreference.logoutUser();
        Intent i = new Intent(contInst, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(i);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    /**
     * No progress is shown for logout; these callbacks are empty.
     */
    @Override
    public void removeWait_logout() {
    }

    @Override
    public void showWait_logout() {
    }

    /**
     * Shared by both buttons. It reruns InitList with the stored query, starting again at page 1.
     */
    public void tvAll_tryconnection(View view) {
        InitList(lastQuerySearch);
    }
}
