/*
 * Shows the users who joined under the current user's code as a paged vertical list that loads
 * further pages as the user scrolls. initiList resets paging, requests page 1 through
 * ListReagentPresenter, then installs an endless-scroll listener that asks for the next page only
 * while the last answer suggested more remain. responseSubset clears the list on page 1, appends
 * on later pages, and decides whether another page exists. showWait picks a full-screen loader for
 * page 1 and a small progress view for later pages. current_paging and mHaveMoreDataToLoad are the
 * state these steps share.
 */
package garvidor.companyapp.training.Base_Partion.Reagent.lists;

import android.content.Context;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Reagent.adapter.Adapter_Subset;
import garvidor.companyapp.training.Base_Partion.Reagent.model.SerRequestDeposit;
import garvidor.companyapp.training.Base_Partion.Reagent.model.SerSubset;
import garvidor.companyapp.training.Base_Partion.Reagent.model.SerSubsetPayments;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.DefaultStaticMethodsView;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

// Tab of the referral screen: the users who joined with the user's referrer code.
public class Frg_Subsets extends Fragment implements ListReagentView, UnauthorizedView, DefaultStaticMethodsView {

    /**
     * Filled by inject_reagent_subset in onCreateView, before the presenter that receives it is
     * constructed.
     */
    @Inject
    public RetrofitApiInterface retrofitApiInterface;

    public RelativeLayout noWifiLayout, mainLayout, loadingLayout, retryLayout;
    public RecyclerView recyclerView;
    /**
     * The small progress view used only while a page after the first is loading, so the rows
     * already loaded stay on screen.
     */
    public ProgressView loadingProgress;
    public TextView noItemText;

    private Context contInst;
    private ClsSharedPreference sharedPreference;
    private ListReagentPresenter listReagentPresenter;
    private LinearLayoutManager mLayoutManager;
    private Adapter_Subset adapter;
    private List<SerSubset.Users> listinfo;
    /**
     * The page last requested, counting from 1. showWait and responseSubset both read it, so it is
     * updated before the matching request is sent.
     */
    private int current_paging = 1;
    /**
     * Stays false until a full page arrives, so scrolling before page 1 has answered requests
     * nothing.
     */
    private boolean mHaveMoreDataToLoad = false;

    // entry points used by SubsetsClickListener
    public static void tryConnectionClick(Frg_Subsets fragment, View view) {
        fragment.initiList();
    }

    public static void retryClick(Frg_Subsets fragment, View view) {
        fragment.initiList();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reagent_list, container, false);
        _bindViews(view);
        contInst = getActivity();
        sharedPreference = new ClsSharedPreference(contInst);
        ((Global) getActivity().getApplication()).getGitHubComponent().inject_reagent_subset(this);
        listReagentPresenter = new ListReagentPresenter(contInst, retrofitApiInterface, this, this);
        createAdapter();
        return view;
    }

    private void _bindViews(View view) {
        noWifiLayout = view.findViewById(R.id.rlNoWifi);
        mainLayout = view.findViewById(R.id.rlMain);
        recyclerView = view.findViewById(R.id.rvList);
        loadingLayout = view.findViewById(R.id.rlLoading);
        loadingProgress = view.findViewById(R.id.pv_loadingbt);
        noItemText = view.findViewById(R.id.tvNoitem);
        retryLayout = view.findViewById(R.id.rlRetry);
        view.findViewById(R.id.tvAll_tryconnection).setOnClickListener(new SubsetsClickListener(this, 0));
        view.findViewById(R.id.tvRetry).setOnClickListener(new SubsetsClickListener(this, 1));
    }

    private void createAdapter() {
        adapter = new Adapter_Subset(contInst);
        listinfo = new ArrayList<>();
        adapter.setData(listinfo);
        // Kept in a field because initiList hands the same layout manager to the endless-scroll
        // listener.
        mLayoutManager = new LinearLayoutManager(contInst, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void initiList() {
        if (Global.NetworkConnection(contInst)) {
            // Resetting here makes a retry start again from page 1. Clearing the scroll listeners
            // stops repeated calls from stacking one endless-scroll listener per call.
            current_paging = 1;
            mHaveMoreDataToLoad = false;
            recyclerView.clearOnScrollListeners();
            listReagentPresenter.getSubsets(sharedPreference.get_api_token(), sharedPreference.get_uuid(), current_paging, 0);
            recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int current_page) {
                    // The page number the listener supplies is ignored. The fragment's own counter
                    // decides which page is requested, and no request is sent while no more data
                    // is expected.
                    if (mHaveMoreDataToLoad) {
                        current_paging++;
                        listReagentPresenter.getSubsets(sharedPreference.get_api_token(), sharedPreference.get_uuid(), current_paging, 0);
                    }
                }
            });
        } else {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        // Page 1 replaces the whole list area with the loading layout. Later pages keep the list
        // visible and show only loadingProgress under it.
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
        // loadingProgress is hidden as well, so removeWait ends either kind of wait.
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        // The retry button reruns initiList, which starts again from page 1.
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(String errorMessage) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void responseSubset(SerSubset response) {
        // Only page 1 clears the list, so later pages are appended to the rows already shown.
        if (current_paging == 1) {
            listinfo.clear();
        }
        listinfo.addAll(response.getData());
        adapter.notifyDataSetChanged();
        noItemText.setText(R.string.reagent_no_subset);
        noItemText.setVisibility(listinfo.isEmpty() ? View.VISIBLE : View.GONE);
        // More pages are assumed only when this page came back full. With per_page 10, a page of
        // 10 rows lets a scroll request page 2, while a page of 4 rows ends paging; a missing meta
        // block also ends it.
        mHaveMoreDataToLoad = response.getMeta() != null && response.getData().size() == response.getMeta().getPerPage();
    }

    /**
     * This tab only calls getSubsets, so the deposit and payment callbacks of ListReagentView have
     * nothing to do here.
     */
    @Override
    public void responseRequestDeposit(SerRequestDeposit response) {
    }

    @Override
    public void responseSubsetPayment(SerSubsetPayments response) {
    }

    /**
     * Each unauthorized and logout outcome below ends in the inherited SetLogOut with the host
     * activity.
     */
    @Override
    public void SetLogOut() {
        SetLogOut(getActivity());
    }

    @Override
    public void showWait_logout() {
    }

    @Override
    public void removeWait_logout() {
    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
        SetLogOut(getActivity());
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        SetLogOut(getActivity());
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        SetLogOut(getActivity());
    }

    @Override
    public void onDestroy() {
        // The presenter is created in onCreateView, so it is still null if the fragment is
        // destroyed without ever creating its view.
        if (listReagentPresenter != null)
            listReagentPresenter.onDestroy();
        super.onDestroy();
    }
}
