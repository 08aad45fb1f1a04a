/*
 * Shows paged search results for a query given as a fragment argument, switching between the
 * no-network, loading, retry, empty and list views as a SearchPresenter reports through the
 * SearchView and UnauthorizedView callbacks. onCreateView injects the API interface, binds the
 * views, builds the presenter and list state, then starts the first search at once. InitList
 * resets paging and installs an endless-scroll listener for later pages. Response, ShowWait and
 * RemoveWait share the list, page counter and more-data flag. SetLogOut and the logout callbacks
 * clear the stored session and restart at Splash.
 */
package garvidor.companyapp.training.Base_Partion.Search.Fragment;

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
import garvidor.companyapp.training.Base_Partion.Search.SearchList.SearchPresenter;
import garvidor.companyapp.training.Base_Partion.Search.SearchList.SearchView;
import garvidor.companyapp.training.Base_Partion.Search.adapter.Adapter_Search;
import garvidor.companyapp.training.Base_Partion.Search.model.Obj_Search;
import garvidor.companyapp.training.Base_Partion.Search.model.Ser_Search;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Frg_Train extends Fragment implements SearchView,UnauthorizedView {

    /**
     * Bundle key under which newInstance stores the query and onCreateView reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    //_________________________ Bind Views _________________________
    public RelativeLayout noWifiLayout;
    public RelativeLayout loadingLayout;
    public TextView noItemText;
    public RelativeLayout retryLayout;
    public ProgressView loadingProgress;
    public RelativeLayout mainLayout;
    public RecyclerView recyclerView;
    //_________________________ Variable _________________________


    private ClsSharedPreference sharedPreference;

    public RetrofitApiInterface retrofitApiInterface;
    private FragmentActivity contInst;
    private Adapter_Search adapter_search;

    private  LinearLayoutManager mLayoutManager;

    /**
     * Page counter. InitList resets it to 1 and each onLoadMore adds one. A value of 1 makes
     * ShowWait use the full-screen loader and makes Response replace the list.
     */
    private int current_paging = 1;
    private String p_uuid = "";
    private List<Obj_Search> listinfo;
    /**
     * True when the last page came back full. It gates onLoadMore requests, and it makes Response
     * notify the adapter instead of attaching it.
     */
    private boolean mHaveMoreDataToLoad = false;
    private SearchPresenter searchPresenter;
    /**
     * Query last passed to InitList. Both retry controls run it again through tvAll_tryconnection.
     */
    private String lastQuerySearch;

    private View view;

    // Entry points used by TrainClickListener
    public static void handleRetryClick(Frg_Train train, View view) {
        // Static bridges let the click listener class reach the private handlers. Both handlers
        // end in InitList with the last query.
        train.retryClicked(view);
    }

    public static void handleTryConnectionClick(Frg_Train train, View view) {
        train.tryConnectionClicked(view);
    }

    /**
     * Looks up the views of layout_recycler and wires the two retry controls to TrainClickListener
     * with codes 0 and 1.
     */
    private void _bindViews(View view) {
        noWifiLayout = (RelativeLayout) view.findViewById(R.id.rlNoWifi);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.rlLoading);
        noItemText = (TextView) view.findViewById(R.id.tvNoitem);
        retryLayout = (RelativeLayout) view.findViewById(R.id.rlRetry);
        loadingProgress = (ProgressView) view.findViewById(R.id.pv_loadingbt);
        mainLayout = (RelativeLayout) view.findViewById(R.id.rlMain);
        recyclerView = (RecyclerView) view.findViewById(R.id.rvList);
        view.findViewById(R.id.tvAll_tryconnection).setOnClickListener(new TrainClickListener(this, 0));
        view.findViewById(R.id.tvRetry).setOnClickListener(new TrainClickListener(this, 1));
    }

    @SuppressLint("WrongConstant")
    public void createAdapter() {
        // Starts with an empty list and builds the adapter with type 1, the value every
        // GetSearchList call in this class sends. The adapter is attached later by Response.
        listinfo = new ArrayList<>();
        adapter_search = new Adapter_Search(contInst, 1);
        mLayoutManager = new LinearLayoutManager(contInst, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_recycler, container, false);
        ((Global) getActivity().getApplication()).getGitHubComponent().inject_frg_train(this);


        _bindViews(view);

        // contInst must be set before createAdapter, which passes it to the adapter and the layout
        // manager.
        contInst = getActivity();
        sharedPreference=   new ClsSharedPreference(contInst);
        // Built after injection so retrofitApiInterface is already set. This fragment serves as
        // both the SearchView and the UnauthorizedView.
        searchPresenter=   new SearchPresenter(retrofitApiInterface,this,getActivity(),this);

        createAdapter();

        // When no arguments are set, lastQuerySearch stays null and that null is passed on as the
        // query.
        if (getArguments() != null) {
            lastQuerySearch = getArguments().getString(ARG_PARAM1);
        }

        // The first search starts as soon as the view exists, after the list and presenter are
        // ready.
        InitList(lastQuerySearch);

        return view;
    }


    public void tvAll_tryconnection(View view) {
        InitList(lastQuerySearch);
    }

    /**
     * Stores the query under ARG_PARAM1, so it is available when onCreateView runs.
     */
    public static Frg_Train    newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        Frg_Train frg = new Frg_Train();
        frg.setArguments(args);
        return frg;
    }

    //_________________________________________________Init List________________________________________________
    public void InitList(String s_name) {
        try {
            // Stored before the network check, so a retry after a no-network result repeats this
            // query.
            lastQuerySearch=s_name;
            if (Global.NetworkConnection(contInst)) {




                // Clearing and notifying first stops old rows from showing while the new query
                // loads.
                if (!listinfo.isEmpty()) {
                    listinfo.clear();
                    adapter_search.notifyDataSetChanged();
                }


                // Both are reset before the request so that ShowWait shows the full-screen loader
                // and Response replaces the list and attaches the adapter.
                current_paging = 1;
                mHaveMoreDataToLoad = false;
                searchPresenter.GetSearchList
                        (
                                sharedPreference.get_uuid(),
                                sharedPreference.get_api_token(),
                                s_name,
                                1,
                                current_paging,
                                0
                        );


                // Removes every scroll listener on the RecyclerView, not only the one added by an
                // earlier call, so only this query's listener remains.
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                    @Override
                    public void onLoadMore(int total_item_count) {
                        // The counter moves on even when no more data is expected, which makes
                        // ShowWait show the bottom spinner. The request sends total_item_count
                        // from the listener as its paging value and keeps the captured s_name.
                        current_paging = current_paging + 1;
                        if (mHaveMoreDataToLoad) {
                            searchPresenter.GetSearchList
                                    (
                                            sharedPreference.get_uuid(),
                                            sharedPreference.get_api_token(),
                                            s_name,
                                            1,
                                            total_item_count,
                                            0
                                    );
                        }
                    }
                });



            } else {
                // Without a network nothing is requested and the list keeps its old contents.
                noWifiLayout.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.GONE);
            }



        } catch (Exception e) {
            // Any exception is printed and dropped, so the views stay as they were when it was
            // thrown.
            e.printStackTrace();
        }

    }

    private void tryConnectionClicked(View view) {

        tvAll_tryconnection(view);
    }

    private void retryClicked(View view) {

        tvAll_tryconnection(view);
    }

    @Override
    public void OnFailure(String msg) {
        // The failure callbacks only show a toast and reveal the retry layout.
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void OnServerFailur(Ser_Search ser_search) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void RemoveWait() {

        // Clears every waiting and error state and shows the list container.
        mainLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);

    }

    @Override
    public void Responce_logout(Ser_Status_Change data) {
        try {
            // Clears the stored session and starts Splash in a new task with the back stack
            // cleared. Any exception here is printed and dropped.
            sharedPreference.logoutUser();
            Intent intent = new Intent(contInst, Splash.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            contInst.startActivity(intent);
            Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();

        }
    }

    @Override
    public void SetLogOut()
    {
        // Sends the logout request, then at once clears the session, starts Splash and finishes
        // the host activity. No try block here, so an exception reaches the caller.
        searchPresenter.Logout
        (
                sharedPreference.get_uuid(),
                sharedPreference.get_api_token(),
                Global.getDeviceId(contInst),
                Global.getMacAddr(),
                0
        );
        sharedPreference.logoutUser();
        Intent intent = new Intent(getActivity(), Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        getActivity().finish();

    }

    @Override
    public void Response(Ser_Search ser_search) {

        try {


            // Only the first page replaces the list; later pages are appended to it.
            if (current_paging == 1) {
            if (!listinfo.isEmpty()) {
                listinfo.clear();

            }
            }
            listinfo.addAll(ser_search.getData());
            adapter_search.setData(listinfo);
            noItemText.setText("دوره ای یافت نشد");

            // The empty message follows the combined list size, so an empty later page leaves
            // earlier rows showing.
            if (listinfo.size() == 0) {
                noItemText.setVisibility(View.VISIBLE);
            } else {
                noItemText.setVisibility(View.GONE);

            }

            // For the first page the flag was reset by InitList, so the adapter is attached. Later
            // pages arrive only while the flag is true, so a notify is enough.
            if (!mHaveMoreDataToLoad) {

                recyclerView.setAdapter(adapter_search);

            } else {
                adapter_search.notifyDataSetChanged();
            }

            // A full page means more may follow. With a per-page value of 10, 10 rows set the flag
            // and 7 rows clear it, which stops further onLoadMore requests.
            if (ser_search.getData().size() == ser_search.getMeta().getPerPage()) {
                mHaveMoreDataToLoad = true;
            } else {
                mHaveMoreDataToLoad = false;

            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }


    }

    @Override
    public void ShowWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);

        // Page 1 hides the list behind the full-screen loader. Later pages keep the list visible
        // and show only the small progress view.
        if (current_paging==1) {
            mainLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);

        }
        else
        {
            mainLayout.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }


    }

    /**
     * No views change while logout is in progress.
     */
    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void onFailure_logout(String msg) {
        // A logout failure is handled like success: the session is cleared and the app restarts at
        // Splash.
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change ser_status_change) {
        // A server-side logout failure also clears the session and restarts at Splash.
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }


}
