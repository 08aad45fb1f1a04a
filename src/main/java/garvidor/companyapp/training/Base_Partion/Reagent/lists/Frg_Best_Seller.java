/*
 * Shows the best-seller list from the referral info request in a vertical RecyclerView, switching
 * among the loading, no-connection, retry and main layouts. onCreateView binds the views, injects
 * the Retrofit API, builds a ReagentPresenter that reports back to this fragment, and installs an
 * adapter over an empty list. Nothing is fetched until initiList runs, either from outside or from
 * the try-connection and retry buttons. The presenter then calls showWait and removeWait around
 * the request and delivers either response or a failure callback. Each outcome of the logout
 * request ends in the same SetLogOut call.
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

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.BaseModel.Ser_Submit;
import garvidor.companyapp.training.Base_Partion.Reagent.ReagentPresenter;
import garvidor.companyapp.training.Base_Partion.Reagent.ReagentView;
import garvidor.companyapp.training.Base_Partion.Reagent.adapter.Adapter_Best_Seller;
import garvidor.companyapp.training.Base_Partion.Reagent.model.SerReagent;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.DefaultStaticMethodsView;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

// Tab of the referral screen: the subsets who brought the most income (the best sellers of the referral answer).
public class Frg_Best_Seller extends Fragment implements ReagentView, UnauthorizedView, DefaultStaticMethodsView {

    /**
     * Filled by inject_best_seller in onCreateView. The injection must come before the presenter
     * is built there, because the presenter receives this reference when it is constructed.
     */
    @Inject
    public RetrofitApiInterface retrofitApi;

    public RelativeLayout noWifiLayout, mainLayout, loadingLayout, retryLayout;
    public RecyclerView recyclerView;
    public TextView noItemText;

    private Context contInst;
    private ClsSharedPreference sharedPreference;
    private ReagentPresenter reagentPresenter;
    private Adapter_Best_Seller adapter;
    /**
     * Created once in createAdapter and handed to the adapter. response clears and refills this
     * same object rather than assigning a new list, then notifies the adapter.
     */
    private List<SerReagent.BestSeller> listinfo;
    /**
     * Rebuilt on each showdialog call. The dismiss entry points act on whichever dialog was
     * created last, so they need showdialog to have run first.
     */
    private Dialog_Custom Dialog_CustomeInst;

    // entry points used by BestSellerClickListener
    public static void dismissOkDialog(Frg_Best_Seller fragment, View view) {
        fragment.Dialog_CustomeInst.dismiss();
    }

    public static void dismissCancelDialog(Frg_Best_Seller fragment, View view) {
        fragment.Dialog_CustomeInst.dismiss();
    }

    /**
     * Both connection buttons simply rerun initiList, which checks the network again before
     * sending another request.
     */
    public static void tryConnectionClick(Frg_Best_Seller fragment, View view) {
        fragment.initiList();
    }

    public static void retryClick(Frg_Best_Seller fragment, View view) {
        fragment.initiList();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_reagent_list, container, false);
        _bindViews(view);
        // _bindViews needs only the inflated view, so it can run before contInst is set.
        // createAdapter must come after both steps, since it uses contInst and the bound
        // recyclerView.
        contInst = getActivity();
        sharedPreference = new ClsSharedPreference(contInst);
        ((Global) getActivity().getApplication()).getGitHubComponent().inject_best_seller(this);
        // The fragment is passed for both view parameters, matching the two interfaces it
        // implements: one receives results and the other handles a rejected session.
        reagentPresenter = new ReagentPresenter(contInst, retrofitApi, this, this);
        createAdapter();
        return view;
    }

    private void _bindViews(View view) {
        noWifiLayout = view.findViewById(R.id.rlNoWifi);
        mainLayout = view.findViewById(R.id.rlMain);
        recyclerView = view.findViewById(R.id.rvList);
        loadingLayout = view.findViewById(R.id.rlLoading);
        noItemText = view.findViewById(R.id.tvNoitem);
        retryLayout = view.findViewById(R.id.rlRetry);
        view.findViewById(R.id.tvAll_tryconnection).setOnClickListener(new BestSellerClickListener(this, 2));
        view.findViewById(R.id.tvRetry).setOnClickListener(new BestSellerClickListener(this, 3));
    }

    private void createAdapter() {
        adapter = new Adapter_Best_Seller(contInst);
        listinfo = new ArrayList<>();
        adapter.setData(listinfo);
        recyclerView.setLayoutManager(new LinearLayoutManager(contInst, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    public void initiList() {
        // Without a connection, only the no-Wi-Fi layout is shown and no request is sent. The
        // other layouts keep their visibility until showWait hides them on the next attempt.
        if (Global.NetworkConnection(contInst)) {
            reagentPresenter.getInfo(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 0);
        } else {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showdialog(String message) {
        // Each call builds a new dialog with its own listeners bound to this fragment. Only the ok
        // button gets a label, and the message is the one the server returned.
        Dialog_CustomeInst = new Dialog_Custom(contInst, new BestSellerClickListener(this, 0), new BestSellerClickListener(this, 1));
        Dialog_CustomeInst.setMessag(message);
        Dialog_CustomeInst.setOkText(getString(R.string.reagent_close));
        Dialog_CustomeInst.setCancelText("");
        Dialog_CustomeInst.setTitle(getString(R.string.reagent_done));
        Dialog_CustomeInst.show();
    }

    @Override
    public void response(SerReagent response) {
        // Clearing first makes a retry replace the rows instead of appending to them. A null
        // best-seller list leaves the list empty.
        listinfo.clear();
        if (response.getBestSeller() != null) {
            listinfo.addAll(response.getBestSeller());
        }
        adapter.notifyDataSetChanged();
        noItemText.setText(R.string.no_item);
        // Example: an empty or null best-seller answer leaves zero rows, so the no-item text
        // becomes VISIBLE; one or more sellers make it GONE.
        noItemText.setVisibility(listinfo.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showWait() {
        // Every other layout is hidden, so only the full-screen loading layout remains while the
        // list request runs.
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait() {
        // Reverses showWait and also clears any earlier no-Wi-Fi or retry state.
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String t) {
        // Only the retry layout is raised; the main and loading layouts are left as they were last
        // set.
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(SerReagent response) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void responseSubmit(Ser_Submit response) {
        // On success, the server's message appears in a dialog with a close button; otherwise it
        // is only toasted. The concatenation with "" always yields a String, so the text overload
        // of makeText is used whatever getMessage returns.
        if (response.isStatus()) {
            showdialog(response.getMessage());
        } else {
            Toast.makeText(contInst, "" + response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showWaitSubmit() {
        // Unlike showWait, a submit leaves the main layout visible beneath the loading layout.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWaitSubmit() {
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailureSubmit(String t) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailureSubmit(Ser_Submit response) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs when the presenter reports the session as unauthorized. It delegates to the inherited
     * SetLogOut(Activity) with the host activity.
     */
    @Override
    public void SetLogOut() {
        SetLogOut(getActivity());
    }

    /**
     * No progress is shown for the logout request.
     */
    @Override
    public void showWait_logout() {
    }

    @Override
    public void removeWait_logout() {
    }

    /**
     * Success and both kinds of failure of the logout request end in the same SetLogOut call.
     */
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
        if (reagentPresenter != null)
            reagentPresenter.onDestroy();
        super.onDestroy();
    }
}
