/*
 * Shows one paged list of courses for a product. set_data supplies the product uuid, type and
 * continuous flag before the view is created. onCreateView then injects the Retrofit interface and
 * builds the presenter, and initi_list asks for page 1 and installs a scroll listener that
 * requests later pages. The presenter calls back into the TView methods on the main thread:
 * showWait and removeWait swap the loading, main, retry and no-network layouts, and Response
 * merges each page into listinfo. current_paging and mHaveMoreDataToLoad are shared by the scroll
 * listener, showWait and Response. A 401 reaches SetLogOut, which logs out and restarts at the
 * splash screen.
 */
package garvidor.companyapp.training.Base_Partion.Training.Fragment.Type_Trains;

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

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Adapter.Adapter_Courses;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.TView;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

// One tab of the percent training page: the courses of the training of one type
// (0 completed, 1 in training, 2 all classes), paged.
public class Frg_Training_Type extends Fragment implements TView<Ser_Products_Single>, UnauthorizedView {

    /**
     * Filled by the injection in onCreateView, which must happen before the presenter is built
     * because the presenter keeps this reference.
     */
    @Inject
    public RetrofitApiInterface retrofitApiInterface;
    public RelativeLayout noWifiLayout, mainLayout, retryLayout, loadingLayout;
    public RecyclerView recyclerView;
    public ProgressView loadingProgress;
    public TextView noItemText;
    private FragmentActivity contInst;
    private ClsSharedPreference sharedPreference;
    private TrainingTypePresenter trainingTypePresenter;
    private Adapter_Courses adapter;
    private List<Obj_Data> listinfo;
    private LinearLayoutManager mLayoutManager;
    private String product_uuid;
    /**
     * current_paging starts at 1, and both showWait and Response treat page 1 as a fresh load
     * rather than an appended one.
     */
    private int type, continuous, current_paging = 1;
    /**
     * True only while the last page came back full; onLoadMore requests nothing while it is false.
     */
    private boolean mHaveMoreDataToLoad = false;

    private void _bindViews(View view) {
        noWifiLayout = view.findViewById(R.id.rlNoWifi);
        mainLayout = view.findViewById(R.id.rlMain);
        retryLayout = view.findViewById(R.id.rlRetry);
        recyclerView = view.findViewById(R.id.rvList);
        loadingLayout = view.findViewById(R.id.rlLoading);
        loadingProgress = view.findViewById(R.id.pv_loadingbt);
        noItemText = view.findViewById(R.id.tvNoitem);
        // Both retry buttons restart from page 1 through initi_list.
        view.findViewById(R.id.tvAll_tryconnection).setOnClickListener(v -> initi_list());
        view.findViewById(R.id.tvRetry).setOnClickListener(v -> initi_list());
    }

    /**
     * Must run before onCreateView on a new fragment; otherwise product_uuid stays null and
     * initi_list loads nothing.
     */
    public void set_data(String product_uuid, int type, int continuous) {
        this.product_uuid = product_uuid;
        this.type = type;
        this.continuous = continuous;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A recreated fragment comes back without set_data, so its values are read from the bundle
        // written by onSaveInstanceState. A fragment that got set_data keeps its own values.
        if (product_uuid == null && savedInstanceState != null) {
            product_uuid = savedInstanceState.getString("product_uuid");
            type = savedInstanceState.getInt("type");
            continuous = savedInstanceState.getInt("continuous");
        }
        View view = inflater.inflate(R.layout.layout_recycler, container, false);
        _bindViews(view);
        contInst = getActivity();
        sharedPreference = new ClsSharedPreference(contInst);
        ((Global) contInst.getApplication()).getGitHubComponent().inject_training_type(this);
        // This fragment serves as both the list view and the unauthorized view, so a 401 on the
        // list comes back to SetLogOut here.
        trainingTypePresenter = new TrainingTypePresenter(retrofitApiInterface, this, this);
        // Must run before initi_list, since the scroll listener takes mLayoutManager and Response
        // writes into listinfo.
        create_adapter();
        initi_list();
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("product_uuid", product_uuid);
        outState.putInt("type", type);
        outState.putInt("continuous", continuous);
    }

    @Override
    public void onDestroy() {
        // The presenter is null if the view was never created.
        if (trainingTypePresenter != null)
            trainingTypePresenter.onDestroy();
        super.onDestroy();
    }

    private void create_adapter() {
        // Passes on the "source" extra from the hosting activity's intent.
        adapter = new Adapter_Courses(contInst, contInst.getIntent().getStringExtra("source"));
        listinfo = new ArrayList<>();
        // listinfo is the same list that Response later fills, so the adapter always sees the
        // current rows.
        adapter.setData(listinfo, continuous);
        mLayoutManager = new LinearLayoutManager(contInst, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void initi_list() {
        // Without a product uuid nothing is requested and the layouts stay as they are.
        if (product_uuid == null)
            return;
        if (Global.NetworkConnection(contInst)) {
            // The page is reset before the request so that showWait, called inside
            // get_list_course, sees page 1 and shows the full-screen loading layout, and Response
            // clears the old rows.
            current_paging = 1;
            // Blocks onLoadMore until the first page's Response says more data exists.
            mHaveMoreDataToLoad = false;
            trainingTypePresenter.get_list_course(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid, current_paging, type, 0);
            // Drops the listener from an earlier call, so repeated retries don't stack listeners
            // that would each request pages.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int page) {
                    // The page argument is not used; current_paging is the only page counter, and
                    // it is raised before each request.
                    if (mHaveMoreDataToLoad) {
                        current_paging++;
                        trainingTypePresenter.get_list_course(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid, current_paging, type, 0);
                    }
                }
            });
        } else {
            // Only the no-network layout is shown; its button calls initi_list again.
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void Response(Ser_Products_Single response) {
        // Page 1 replaces the rows and later pages append to them.
        if (current_paging == 1)
            listinfo.clear();
        listinfo.addAll(response.getData().getList());
        adapter.setData(listinfo, continuous);
        adapter.notifyDataSetChanged();
        noItemText.setText("کلاسی یافت نشد");
        noItemText.setVisibility(listinfo.isEmpty() ? View.VISIBLE : View.GONE);
        // With perPage 10, a page of 10 items sets this true and the next scroll asks for the
        // following page, while 4 items set it false. When the total is an exact multiple of
        // perPage, one more request returns an empty page and sets it false.
        mHaveMoreDataToLoad = response.getData().getList().size() == response.getData().getMeta().getPerPage();
    }

    @Override
    public void showWait() {
        retryLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        // Page 1 hides the list behind the loading layout; later pages keep the list visible and
        // show only the small progress view.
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

    @Override
    public void removeWait() {
        loadingProgress.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        // A failure on a later page also leads back to page 1 through the retry button, reloading
        // the whole list.
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(Ser_Products_Single response) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void SetLogOut() {
        // The logout request is sent, and the local session is cleared at once without waiting for
        // its answer.
        trainingTypePresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        // Clearing the task keeps Back from returning to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        contInst.finish();
    }

    @Override
    public void showWait_logout() {
    }

    @Override
    public void removeWait_logout() {
    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
        // All three logout callbacks do the same thing: clear the session and start the splash
        // screen in a new, cleared task.
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }
}
