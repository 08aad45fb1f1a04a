/*
 * Shows a paged, two-column grid of categories and handles the expired-session path. onCreate
 * binds views, has the application component inject the API interface, then builds a
 * CategoryPresenter that calls back into this activity through both view interfaces. initi_list
 * resets paging and requests page 1. An endless-scroll listener asks for later pages, and each
 * Response appends the new items and uses the page size to decide whether more pages exist. Any
 * logout outcome clears the stored session and restarts the app at Splash in a fresh task.
 */
package garvidor.companyapp.training.Base_Partion.Category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Obj_Category;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Category;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_Category extends AppCompatActivity implements CategoryView, UnauthorizedView {

    /**
     * Public view fields are assigned in _bindViews, which runs before the presenter exists, so
     * presenter callbacks always find them bound.
     */
    public RelativeLayout noWifiLayout;
    public RelativeLayout mainLayout;
    public RecyclerView recyclerView;
    public RelativeLayout loadingLayout;
    public ProgressView loadingProgress;
    public TextView noItemText;
    public RelativeLayout retryLayout;

    private Context contInst;
    /**
     * Created in create_adapter; the endless-scroll listener also watches it to detect when the
     * list end is reached.
     */
    private Global.RtlGridLayoutManager mLayoutManager;
    private Adapter_Category adapter;
    public TextView titleText;
    private List<Obj_Category> listinfo;
    /**
     * Page counter starting at 1; showWait treats page 1 as a first load and any later page as an
     * append.
     */
    private int current_paging = 1;
    /**
     * True only when the last page came back full; Response also reads it to tell whether the
     * adapter is already attached.
     */
    private boolean mHaveMoreDataToLoad = false;
    private boolean first_loading = true;
    private ClsSharedPreference sharedPreference;
    /**
     * Assigned by the component's inject_category call in onCreate, so it is null before that.
     */
    public RetrofitApiInterface retrofitApiInterface;
    private CategoryPresenter categoryPresenter;

    @Override
    public final void attachBaseContext(Context context) {
        // Wraps the context with ViewPump so view inflation in this activity passes through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        contInst = this;
        _bindViews();
        sharedPreference = new ClsSharedPreference(contInst);
        titleText.setText(R.string.handle);
        ((Global) getApplication()).getGitHubComponent().inject_category(this);
        // Built after inject_category so it receives the injected API interface rather than null;
        // the activity is passed twice, as the list view and as the unauthorized view.
        categoryPresenter = new CategoryPresenter(retrofitApiInterface, this, this);
        create_adapter();
        initi_list();
    }


    private void _bindViews() {
        noWifiLayout = findViewById(R.id.rlNoWifi);
        mainLayout = findViewById(R.id.rlMain);
        recyclerView = findViewById(R.id.rvList);
        loadingLayout = findViewById(R.id.rlLoading);
        loadingProgress = findViewById(R.id.pv_loadingbt);
        noItemText = findViewById(R.id.tvNoitem);
        retryLayout = findViewById(R.id.rlRetry);
        titleText = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(new CategoryClickListener(this, 0));
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(new CategoryClickListener(this, 1));
        findViewById(R.id.tvRetry).setOnClickListener(new CategoryClickListener(this, 2));
    }

    private void create_adapter() {
        adapter = new Adapter_Category(contInst, "category");
        listinfo = new ArrayList<>();
        // Two columns, vertical, not reversed; the adapter is not attached here but by the first
        // Response.
        mLayoutManager = new Global.RtlGridLayoutManager(contInst, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    private void initi_list() {
        // Without a connection, only the no-network layout is shown and no request is sent;
        // tvAll_tryconnection calls this method again.
        if (Global.NetworkConnection(contInst)) {
            current_paging = 1;
            mHaveMoreDataToLoad = false;
            first_loading = true;
            listinfo.clear();
            // Removing old listeners keeps a repeated call from stacking a second endless-scroll
            // listener that would also advance current_paging.
            recyclerView.clearOnScrollListeners();
            categoryPresenter.Get_List(current_paging, 0);
            recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int current_page) {
                    // The counter advances on every load-more callback, but a request goes out
                    // only when the previous page was full. For example, after a full page 1 the
                    // next callback requests page 2.
                    current_paging += 1;
                    if (mHaveMoreDataToLoad) categoryPresenter.Get_List(current_paging, 0);

                }
            });
        } else noWifiLayout.setVisibility(View.VISIBLE);
    }


    public void Back() {
        finish();
    }

    public void tvAll_tryconnection() {
        initi_list();
    }


    @Override
    public void onFailure(String appErrorMessage) {
        // The message text is ignored; a fixed error string is shown and the retry layout is
        // revealed.
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(Ser_Category response) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        // Page 1 hides the list behind the full-screen loader; later pages keep the list visible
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
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
    }

    /*--------------------------------- Response  -------------------------------------------------------*/
    @Override
    public void Response(Ser_Category response) {
        // Pages are appended, so listinfo holds every page loaded since initi_list cleared it, and
        // the adapter is given that same list.
        listinfo.addAll(response.getData());
        adapter.setData(listinfo);
        // The size is zero only if no page so far has returned any item; the title then changes as
        // well.
        if (listinfo.size() == 0) {
            noItemText.setVisibility(View.VISIBLE);
            titleText.setText(R.string.no_channel);
        } else
            noItemText.setVisibility(View.GONE);
        // On the first page the flag is still false because initi_list reset it, so the adapter is
        // attached then; later pages only notify it.
        if (!mHaveMoreDataToLoad)
            recyclerView.setAdapter(adapter);
        else adapter.notifyDataSetChanged();
        // A full page implies more may follow. With perPage 10, receiving 10 items sets the flag;
        // receiving 4 clears it, which stops further requests from the scroll listener.
        if (response.getData().size() == response.getMeta().getPerPage())
            mHaveMoreDataToLoad = true;
        else mHaveMoreDataToLoad = false;
    }
    /*---------------------------------------------- Logout ----------------------------------------------*/

    @Override
    public void showWait_logout() {

    }

    /**
     * Both logout wait hooks are empty, so logout shows no loading state.
     */
    @Override
    public void removeWait_logout() {

    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        // Whether the logout request failed here or succeeded, the local session is cleared and
        // Splash opens as the root of a new task, so back navigation cannot return to this screen.
        sharedPreference.logoutUser();
        Intent istSplash = new Intent(contInst, Splash.class);
        istSplash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(istSplash);
        Toast.makeText(contInst, "\u062e\u0627\u0631\u062c \u0634\u062f\u06cc\u062f", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent istSplash = new Intent(contInst, Splash.class);
        istSplash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(istSplash);
        Toast.makeText(contInst, "\u062e\u0627\u0631\u062c \u0634\u062f\u06cc\u062f", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void SetLogOut() {
        // Reached when the list request gets a 401. The server logout is sent, but the session is
        // cleared and Splash started at once, without waiting for its result.
        categoryPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent istSplash = new Intent(this, Splash.class);
        istSplash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(istSplash);
        finish();
    }


    @Override
    public void Responce_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent istSplash = new Intent(contInst, Splash.class);
        istSplash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(istSplash);
        Toast.makeText(contInst, "\u062e\u0627\u0631\u062c \u0634\u062f\u06cc\u062f", Toast.LENGTH_SHORT).show();
    }
}
