/*
 * Shows every free file in a two-column grid, fetched page by page through FreeFilePresenter,
 * which calls back into this activity through FreeFileView. initi_list always restarts at page 1
 * and installs one endless-scroll listener. That listener asks for the next page only while the
 * last page came back full. Response grows the shared listinfo, which the adapter displays, and
 * showWait and removeWait switch between the full-screen loader and the bottom progress. An
 * unauthorized reply ends in SetLogOut, and every logout outcome clears the stored user and
 * restarts from Splash.
 */
package garvidor.companyapp.training.Base_Partion.Free_File;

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

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_File_Free;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings_Free;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Free_Files;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

// All the free files (the home screen's free files, "more"): a paged two-column grid; a tap plays,
// shows or downloads the file (Adapter_Free_Files).
public class Act_FreeFileList extends AppCompatActivity implements FreeFileView, UnauthorizedView {

    /**
     * Set by the app component in onCreate, and FreeFilePresenter is built from it right after, so
     * injection must come before the presenter.
     */
    @Inject
    public RetrofitApiInterface retrofitApi;
    public TextView titleText, noItemText;
    public RelativeLayout noWifiLayout, mainLayout, loadingLayout, retryLayout;
    public ProgressView loadingProgress;
    public RecyclerView recyclerView;
    private Context contInst;
    private ClsSharedPreference sharedPreference;
    private FreeFilePresenter freeFilePresenter;
    private Adapter_Free_Files adapter;
    private List<Obj_File_Free> listinfo;
    private GridLayoutManager mLayoutManager;
    /**
     * One-based index of the last requested page; Response and showWait treat page 1 as a fresh
     * load that replaces the list and takes the whole screen.
     */
    private int current_paging = 1;
    /**
     * True only after a response whose item count equals the page size; it gates onLoadMore, so
     * false stops all paging.
     */
    private boolean mHaveMoreDataToLoad = false;

    /**
     * Both the try-connection and retry buttons rerun initi_list, so either one restarts from page
     * 1 rather than re-asking for the failed page.
     */
    private void _bindViews() {
        noWifiLayout = findViewById(R.id.rlNoWifi);
        mainLayout = findViewById(R.id.rlMain);
        recyclerView = findViewById(R.id.rvList);
        loadingLayout = findViewById(R.id.rlLoading);
        loadingProgress = findViewById(R.id.pv_loadingbt);
        noItemText = findViewById(R.id.tvNoitem);
        retryLayout = findViewById(R.id.rlRetry);
        titleText = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(v -> initi_list());
        findViewById(R.id.tvRetry).setOnClickListener(v -> initi_list());
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump's interceptors take part in every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        contInst = this;
        _bindViews();
        sharedPreference = new ClsSharedPreference(contInst);
        titleText.setText(R.string.free_files);
        ((Global) getApplication()).getGitHubComponent().inject_free_file(this);
        freeFilePresenter = new FreeFilePresenter(retrofitApi, this, this);
        // The adapter and listinfo must exist before initi_list, because its response writes into
        // both.
        create_adapter();
        initi_list();
    }

    @Override
    protected void onDestroy() {
        freeFilePresenter.onDestroy();
        super.onDestroy();
    }

    private void create_adapter() {
        // The adapter gets the same listinfo object that Response later fills, so the rows follow
        // the list once notifyDataSetChanged runs.
        adapter = new Adapter_Free_Files(contInst, Global.TYPE_VIEW_LIST.vertical_list);
        listinfo = new ArrayList<>();
        adapter.setData(listinfo);
        // Two columns, vertical, not reversed; the Rtl manager comes from Global.
        mLayoutManager = new Global.RtlGridLayoutManager(contInst, 2, RecyclerView.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Resets to page 1 and drops the old scroll listener before adding a new one; without the
     * clear, two retries would leave two listeners, and one scroll would ask for pages 2 and 3 at
     * once.
     */
    public void initi_list() {
        if (Global.NetworkConnection(contInst)) {
            current_paging = 1;
            // Paging stays off until the first response proves the page was full.
            mHaveMoreDataToLoad = false;
            freeFilePresenter.Get_List(current_paging, 0);
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int page) {
                    // Gate checked on every scroll to the end; with 10 per page and 7 items
                    // received, it is false and no request goes out.
                    if (mHaveMoreDataToLoad) {
                        current_paging++;
                        freeFilePresenter.Get_List(current_paging, 0);
                    }
                }
            });
        } else {
            // Without a network only the no-connection layout is shown, and its button calls back
            // here.
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void Response(Ser_Trainings_Free response) {
        // Page 1 clears first, so a retry replaces the rows instead of appending a second copy.
        if (current_paging == 1)
            listinfo.clear();
        listinfo.addAll(response.getData());
        adapter.setData(listinfo);
        adapter.notifyDataSetChanged();
        // The empty-list text is set on every response and shown only when nothing at all has been
        // loaded.
        noItemText.setText("فایلی یافت نشد");
        noItemText.setVisibility(listinfo.isEmpty() ? View.VISIBLE : View.GONE);
        // Example: perPage 10 with 10 items gives true and the next scroll asks for page 2; 9
        // items gives false and paging stops.
        mHaveMoreDataToLoad = response.getData().size() == response.getMeta().getPerPage();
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

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        // Both failure paths only add the retry layout; whatever showWait hid or showed stays as
        // it was.
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(Ser_Trainings_Free response) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void SetLogOut() {
        // Sends the logout request, then clears the stored user and opens Splash in a fresh task
        // without waiting for the reply.
        freeFilePresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }

    @Override
    public void showWait_logout() {
    }

    @Override
    public void removeWait_logout() {
    }

    /**
     * Success, failure and server failure of logout all clear the stored user and open Splash with
     * a cleared task, so the outcome of the request does not change where the user lands.
     */
    @Override
    public void Responce_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }
}
