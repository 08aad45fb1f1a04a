/*
 * Shows a paged three-column grid of Obj_Carets items fetched through All_CaretsPresenter, and
 * serves as both its list view and its unauthorized-session view. onCreate binds the views,
 * injects the Retrofit API, builds the presenter and the grid, then initi_list requests page 1 and
 * installs an endless-scroll listener that asks for later pages. The presenter reports back
 * through showWait, removeWait, Response or a failure method. Response appends each page to the
 * shared listinfo and uses the page size to decide whether more pages exist. A 401 leads to
 * SetLogOut, which clears the stored session and restarts at Splash in a fresh task.
 */
package garvidor.companyapp.training.Base_Partion.Hashtag.Activity.All_hashtag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Hashtag.Adapter.Adapter_Hashtags_All;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Carets;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Carets;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.GridSpacingItemDecoration;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_List_All_Caters extends AppCompatActivity implements All_CaretsView, UnauthorizedView {

    private Adapter_Hashtags_All adapter;
    private List<Obj_Carets> listinfo;
    private All_CaretsPresenter all_caretsPresenter;
    private ClsSharedPreference sharedPreference;
    public RelativeLayout noWifiLayout;
    public RelativeLayout mainLayout;
    public RecyclerView recyclerView;
    public RelativeLayout loadingLayout;
    public ProgressView loadingProgress;
    public TextView noItemText;
    public RelativeLayout retryLayout;
    public TextView titleText;
    @Inject
    public RetrofitApiInterface retrofitApi;
    /**
     * Page number of the latest request: initi_list resets it to 1 and each load-more event raises
     * it by one. showWait compares it to 1 to choose between the full-screen loader and the inline
     * progress view.
     */
    private int current_paging = 1;
    /**
     * True when the last page came back full. It lets onLoadMore request another page, and it
     * makes Response refresh the attached adapter rather than attach it again.
     */
    private boolean mHaveMoreDataToLoad = false;
    private Global.RtlGridLayoutManager gLayoutManager;
    private boolean first_loading = true;
    private Context contInst;

    /**
     * Wraps the base context with ViewPump so view inflation in this activity passes through its
     * interceptors.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        contInst = this;
        _bindViews();
        sharedPreference = new ClsSharedPreference(contInst);
        titleText.setText(R.string.Carets);
        ((Global) getApplication()).getGitHubComponent().inject_allcarets_list(this);
        // Construction must follow the injection call above, since the presenter keeps the
        // retrofitApi value it is handed; the activity passes itself as both the list view and the
        // unauthorized view.
        all_caretsPresenter = new All_CaretsPresenter(retrofitApi, this,this);

        // create_adapter must run before initi_list, because initi_list clears listinfo and hands
        // gLayoutManager to the scroll listener.
        create_adapter();
        initi_list();
    }

    private void _bindViews() {
        noWifiLayout = (RelativeLayout) findViewById(R.id.rlNoWifi);
        mainLayout = (RelativeLayout) findViewById(R.id.rlMain);
        recyclerView = (RecyclerView) findViewById(R.id.rvList);
        loadingLayout = (RelativeLayout) findViewById(R.id.rlLoading);
        loadingProgress = (ProgressView) findViewById(R.id.pv_loadingbt);
        noItemText = (TextView) findViewById(R.id.tvNoitem);
        retryLayout = (RelativeLayout) findViewById(R.id.rlRetry);
        titleText = (TextView) findViewById(R.id.tv_title);
        TextView tryConnectionText = (TextView) findViewById(R.id.tvAll_tryconnection);
        findViewById(R.id.iv_back).setOnClickListener(new ActivityClickListener(this, 0));
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(new ActivityClickListener(this, 1));
        findViewById(R.id.tvRetry).setOnClickListener(new ActivityClickListener(this, 2));
    }

    private void create_adapter() {
        adapter = new Adapter_Hashtags_All(contInst);
        listinfo = new ArrayList<>();
        // The grid has three columns per row; the endless-scroll listener watches this same layout
        // manager to detect the end of the list.
        gLayoutManager = new Global.RtlGridLayoutManager(contInst, 3);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 2, true));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(gLayoutManager);
    }

    /**
     * Starts or restarts loading from page 1, both at creation and from the retry and
     * try-connection taps. Without a network connection it only shows the no-Wi-Fi layout and
     * sends no request.
     */
    private void initi_list() {
        if (Global.NetworkConnection(contInst)) {
            current_paging = 1;
            // State is reset before the request so that a retry starts from an empty list, and a
            // false mHaveMoreDataToLoad makes the first Response attach the adapter.
            listinfo.clear();
            mHaveMoreDataToLoad = false;
            first_loading = true;
            all_caretsPresenter.Get_List(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 1, 0);


            // Old listeners are removed first so that repeated retries don't stack several
            // listeners that would each request pages.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(gLayoutManager) {

                @Override
                public void onLoadMore(int current_page) {
                    // The counter moves forward before the check, so it advances on each load-more
                    // event whether or not a request follows.
                    current_paging = current_paging + 1;
                    if (mHaveMoreDataToLoad)
                        all_caretsPresenter.Get_List(sharedPreference.get_api_token(), sharedPreference.get_uuid(), current_paging, 0);
                }
            });
        } else {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static entry points that forward a view tap to the private click handlers of the given
     * activity.
     */
    public static void invokeRetry(Act_List_All_Caters activity, View view) {
        activity.onRetryClick(view);
    }

    public static void invokeTryConnection(Act_List_All_Caters activity, View view) {
        activity.onTryConnectionClick(view);
    }

    public static void invokeBack(Act_List_All_Caters activity, View view) {
        activity.onBackClick(view);
    }

    private void onBackClick(View view) {
        Back();
    }

    private void onTryConnectionClick(View view) {
        tvAll_tryconnection();
    }

    /**
     * Retry and try-connection both rerun initi_list, which checks the network again and reloads
     * from page 1.
     */
    private void onRetryClick(View view) {
        tvAll_tryconnection();
    }


    public void Back() {
        finish();
    }

    public void tvAll_tryconnection() {
        initi_list();
    }

    /**
     * Each outcome of the logout request ends the same way: the stored session is cleared and
     * Splash starts in a new task that replaces the current back stack.
     */
    @Override
    public void Responce_logout(Ser_Status_Change obj) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change obj) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    /**
     * Called by the presenter on a 401. The logout request goes out first because its arguments
     * come from the stored session, which logoutUser clears on the next line. The activity then
     * restarts at Splash without waiting for that request's result.
     */
    @Override
    public void SetLogOut() {
        all_caretsPresenter.Logout(sharedPreference.get_uuid(),sharedPreference.get_api_token(),Global.getDeviceId(contInst),Global.getMacAddr(),0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        this.finish();
    }

    /**
     * Appends the page to listinfo and hands the whole list to the adapter. For example, with meta
     * perPage 20, a page of 20 items sets mHaveMoreDataToLoad, so the next scroll to the end
     * requests another page; a page of 7 clears it, and further load-more events send nothing.
     */
    @Override
    public void Response(Ser_Carets obj) {
        listinfo.addAll(obj.getData());
        adapter.setData(listinfo);
        // The empty message shows only when the accumulated list, not just this page, is empty.
        if ((listinfo.size() == 0)) {
            noItemText.setVisibility(View.VISIBLE);
            noItemText.setText((R.string.no_caret));
        } else
            noItemText.setVisibility(View.GONE);
        // mHaveMoreDataToLoad still holds the previous page's value here. False means this is the
        // first page after initi_list or follows a short page, so the adapter is attached;
        // otherwise the attached adapter is only refreshed.
        if (!mHaveMoreDataToLoad) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        if (obj.getData().size() == obj.getMeta().getPerPage()) {
            mHaveMoreDataToLoad = true;
        } else
            mHaveMoreDataToLoad = false;
    }

    /**
     * For page 1 the content is replaced by the full-screen loading layout; later pages keep the
     * grid visible and show the small progress view instead.
     */
    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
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
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
    }

    /**
     * The presenter calls removeWait just before this, which hides the retry layout, so it is
     * shown again here to offer a reload from page 1.
     */
    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(contInst,R.string.errorserver,Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(Ser_Carets obj) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }
}
