/*
 * Shows the signed-in user's payment history as a paged list and switches between loading,
 * no-network, retry, empty and list layouts. onCreateView binds the views, injects the Retrofit
 * interface, builds the presenter and adapter, and loads the shared configs. InitList, reached
 * from the try-connection and retry clicks, resets paging to page 1, requests that page and
 * installs an endless-scroll listener that asks for later pages. The presenter reports back
 * through showWait, removeWait, GetPayments and the failure callbacks, all of which read and write
 * the shared listInfo, current_paging and mHaveMoreDataToLoad. A 401 reply leads to SetLogOut,
 * which ends the session and restarts Splash.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.MyPayments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Adapter.Adapter_History_Payment;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Activity.Act_Profile_with_fragment;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Activity.Act_Profile_with_fragment_no_discuss;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Model.Obj_History_Wallet;
import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Model.Ser_History_Wallet;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Frg_MyPayments extends Fragment implements MyPaymentsView, UnauthorizedView {
    /**
     * Static, so it is shared by every instance; it is filled by setConfigs and read by SetLogOut
     * to pick the host activity.
     */
    public static List<Obj_Configs> configs;
    @Inject
    public RetrofitApiInterface retrofitApiInterface;
    public LinearLayout titleTableLayout;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public RelativeLayout noWifiLayout, retryLayout, listLayout, loadingLayout;
    public ProgressView loadingProgress;
    private Adapter_History_Payment adapter_history_payment;
    private MyPaymentsPresenter myPaymentsPresenter;
    private Context context;
    private ClsSharedPreference sharedPreference;
    private List<Obj_History_Wallet> listInfo;
    private LinearLayoutManager linearLayoutManager;
    /**
     * mHaveMoreDataToLoad is true only when the last page received was full, and it gates further
     * page requests.
     */
    private boolean mHaveMoreDataToLoad = false, first_loading = true;
    /**
     * 1-based page number of the most recent request; showWait and GetPayments treat page 1 as a
     * fresh load.
     */
    private int current_paging;

    private void _bindViews(View view) {
        noWifiLayout = view.findViewById(R.id.rlNoWifi);
        retryLayout = view.findViewById(R.id.rlRetry);
        loadingLayout = view.findViewById(R.id.rlLoading);
        loadingProgress = view.findViewById(R.id.pv_loadingbt);
        listLayout = view.findViewById(R.id.rl_list);
        titleTableLayout = view.findViewById(R.id.ll_title_table);
        recyclerView =  view.findViewById(R.id.rv_mypayment);
        emptyText =  view.findViewById(R.id.tvNotItem);
        // Both the no-network and the retry buttons rerun the whole first-page load.
        view.findViewById(R.id.tvAll_tryconnection).setOnClickListener(v -> tvAll_tryconnection(v) );
        view.findViewById(R.id.tvRetry).setOnClickListener(v -> tvAll_tryconnection(v));
    }

    private void setConfigs() {
        try {
            // If reading the configs throws, the exception is only printed and configs keeps its
            // previous value.
            configs = Splash.GetConfigs(context);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void CreateAdapter() {
        // Creates the list holder and layout manager that GetPayments and the scroll listener rely
        // on, so this must run before InitList.
        adapter_history_payment = new Adapter_History_Payment(context);
        listInfo = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void GetPayments(Ser_History_Wallet ser_historyWallet) {
        sharedPreference.set_frg_mypayment(true);
        // On page 1 the list starts over. On later pages the new rows are appended to those
        // already shown.
        if (current_paging == 1 && !listInfo.isEmpty()) {
            listInfo.clear();
        }
        listInfo.addAll(ser_historyWallet.getData());
        // The adapter is handed the same listInfo instance on every page.
        adapter_history_payment.setData(listInfo);
        if (listInfo.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            titleTableLayout.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
        // The flag still holds the previous page's result here, so the first page (after InitList
        // set it false) attaches the adapter and later pages only refresh it.
        if (!mHaveMoreDataToLoad) {
            recyclerView.setAdapter(adapter_history_payment);
        } else {
            adapter_history_payment.notifyDataSetChanged();
        }

        // A page as long as perPage means another may exist. With perPage 10, a page of 10 rows
        // sets the flag and a page of 7 clears it.
        if (ser_historyWallet.getData().size() == ser_historyWallet.getMeta().getPerPage()) {
            mHaveMoreDataToLoad = true;
        } else {
            mHaveMoreDataToLoad = false;
        }
    }


    public void InitList() {
        if (Global.NetworkConnection(context)) {
            if (!listInfo.isEmpty()) {
                listInfo.clear();
            }
            // Paging state is reset before the request so that showWait, which the presenter calls
            // first, sees page 1 and shows the full-screen loader.
            current_paging = 1;
            mHaveMoreDataToLoad = false;
            first_loading = true;
            myPaymentsPresenter.GetMyPayments(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 1, 0);
            // Removes any listener from an earlier InitList so that one scroll does not trigger
            // several page requests.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                @Override
                public void onLoadMore(int currentPage) {
                    // The counter moves forward on every load-more callback, but a request is sent
                    // only while the previous page was full.
                    current_paging++;
                    if (mHaveMoreDataToLoad) {
                        myPaymentsPresenter.GetMyPayments(sharedPreference.get_api_token(), sharedPreference.get_uuid(), current_paging, 0);
                    }
                }
            });

        } else {
            // Without a connection no request is made and the list state is left unchanged.
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void Responce_logout(Ser_Status_Change status_change) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void SetLogOut() {
        // The logout request is fired, and the local session is cleared and Splash started at once
        // without waiting for its reply. The logout callbacks below repeat these same steps.
        myPaymentsPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(context), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(getActivity(), Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        // Which activity class the context is cast to and finished depends on the type and status
        // of the tenth config entry.
        if (configs.get(9).getType() == 10 && configs.get(9).getStatus() == 1)
            ((Act_Profile_with_fragment) context).finish();
        else
            ((Act_Profile_with_fragment_no_discuss) context).finish();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_mypayments, container, false);
        _bindViews(view);
        FragmentActivity activity = getActivity();
        context = activity;
        sharedPreference = new ClsSharedPreference(activity);
        (((Global) getActivity().getApplication())).getGitHubComponent().inject_myPayments(this);
        myPaymentsPresenter = new MyPaymentsPresenter(retrofitApiInterface, this, this);
        CreateAdapter();
        setConfigs();
        return view;
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
        // A network error or exception leaves the retry layout visible so that the user can start
        // the load again.
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onServerFailure(Ser_History_Wallet ser_historyWallet) {
        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        // The presenter also calls this for non-200, non-401 HTTP codes; the body it passes is not
        // read here.
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change status_change) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void removeWait() {
        titleTableLayout.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        // The first page replaces the whole screen with the loading layout; later pages keep the
        // list visible and show only the small progress view.
        if (current_paging == 1) {
            titleTableLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);
        } else {
            titleTableLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showWait_logout() {

    }

    public void tvAll_tryconnection(View view) {
        InitList();
    }
}
