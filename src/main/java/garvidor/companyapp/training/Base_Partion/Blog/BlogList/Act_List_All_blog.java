/*
 * Shows a paged blog list and switches among loading, list, no-network and retry layouts as
 * requests progress. onCreate binds views, injects the Retrofit interface and builds blogPresenter
 * with this activity as both its BlogView and UnauthorizedView, then loads page 1. The presenter
 * clears the wait state before Response, onFailure or onServerFailure run. A scroll listener
 * requests later pages while the last page came back full, and a 401 reply ends in SetLogOut.
 */
package garvidor.companyapp.training.Base_Partion.Blog.BlogList;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Blog.Adapter.Adapter_blog;
import garvidor.companyapp.training.Base_Partion.Blog.Model.Ser_blog;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_blog;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_List_All_blog extends AppCompatActivity implements BlogView, UnauthorizedView {
    public RelativeLayout noWifiLayout,mainLayout,loadingLayout,retryLayout;
    public RecyclerView recyclerView;
    public ProgressView loadingProgress;
    public TextView noItemText,titleText;
    private Context contInst;
    private LinearLayoutManager mLayoutManager;
    private Adapter_blog adapter;
    /**
     * Holds every item received since the last reset; each page is appended and the whole list is
     * handed to the adapter again.
     */
    private List<Obj_blog> listinfo;
    /**
     * Page number of the latest request; showWait uses 1 to choose the full-screen loader over the
     * small progress view.
     */
    private int current_paging = 1;
    /**
     * True when the last page was full, so another page may exist; Response also reads it to
     * decide whether the adapter is attached yet.
     */
    private boolean mHaveMoreDataToLoad = false;
    private boolean first_loading = true;
    private blogPresenter _blogPresenter;
    private ClsSharedPreference sharedPreference ;
    public RetrofitApiInterface retrofitApiInterface;
    /**
     * Wraps the base context so views inflated here pass through ViewPump's interceptors.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /*
     * Lifecycle event 1.- Activity Created
     * */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        contInst = Act_List_All_blog.this;

        _bindViews();

        sharedPreference = new ClsSharedPreference(contInst);

        ((Global) this.getApplication()).getGitHubComponent().inject_blog_list(this);

        // The injection above must come first, since the presenter keeps the retrofitApiInterface
        // it receives here.
        _blogPresenter = new blogPresenter(retrofitApiInterface,this,this);

        titleText.setText(R.string.blog);

        // The adapter and layout manager must exist before initi_list, whose scroll listener and
        // Response use them.
        create_adapter();

        initi_list();
    }

    private void _bindViews() {
        noWifiLayout = findViewById(R.id.rlNoWifi);
        mainLayout   = findViewById(R.id.rlMain);
        recyclerView = findViewById(R.id.rvList);
        loadingLayout= findViewById(R.id.rlLoading);
        loadingProgress  = findViewById(R.id.pv_loadingbt);
        noItemText  = findViewById(R.id.tvNoitem);
        retryLayout = findViewById(R.id.rlRetry);
        titleText=findViewById(R.id.tv_title);

        findViewById(R.id.iv_back).setOnClickListener(new ActivityClickListener(this,0));
        findViewById(R.id.tvAll_tryconnection)      .setOnClickListener(new ActivityClickListener(this,1));
        findViewById(R.id.tvRetry)                  .setOnClickListener(new ActivityClickListener(this,2));
    }

    /*
     * method 2.create adapter and RecyclerView
     * */
    @SuppressLint("WrongConstant")
    private void create_adapter() {
        // The adapter is attached to the RecyclerView only in Response, after the first page
        // arrives.
        adapter = new Adapter_blog(contInst);
        listinfo =new ArrayList<>();

        mLayoutManager = new LinearLayoutManager(contInst, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    /*method 3 Get List From Server*/
    private void initi_list(){
        // Without a connection no request is sent and only the no-wifi layout is shown;
        // tvAll_tryconnection re-enters this method.
        if (Global.NetworkConnection(contInst)) {
            // Resetting paging state makes a retry start over from page 1 with an empty list
            // instead of appending to old items.
            current_paging=1;
            mHaveMoreDataToLoad = false;
            first_loading = true;
            listinfo.clear();

            _blogPresenter.Get_List(1,0);

            // Clearing first keeps repeated retries from stacking listeners that would each fire
            // their own page requests.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int current_page) {
                    // The counter advances on every load-more callback, but a request goes out
                    // only while the last page came back full.
                    current_paging += 1;
                    if (mHaveMoreDataToLoad) {
                        _blogPresenter.Get_List(current_paging,0);
                    }
                }
            });

        } else {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    void goBack(View view) {
        Back();
    }
    void tryConnection(View view) {
        tvAll_tryconnection();
    }
    void retryConnection(View view) {
        tvAll_tryconnection();
    }

    public void Back() {
        finish();
    }

    public void tvAll_tryconnection() {
        initi_list();
    }

    /**********************       Set Interface Responses                       **********************************************************************/
    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);

        // Page 1 hides the list behind the full-screen loading layout; for page 2 and later
        // mainLayout stays visible and only the small progress view appears.
        if (current_paging==1){
            mainLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);
        }else {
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
    public void showWait_logout() {
    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void onFailure(String appErrorMessage) {
        // removeWait has already run, so the retry layout shown here stays visible until a retry
        // calls showWait.
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(Ser_blog body) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        sharedPreference.logoutUser();
        Intent i = new Intent(contInst, Splash.class);
        // NEW_TASK with CLEAR_TASK empties the current task, so Back cannot return to this list
        // after logging out.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(i);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent i = new Intent(contInst, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(i);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Response(Ser_blog response) {
        listinfo.addAll(response.getData());
        adapter.setData(listinfo);

        if (listinfo.size() == 0) {
            noItemText.setVisibility(View.VISIBLE);
            noItemText.setText(R.string.no_blog);
        } else {
            noItemText.setVisibility(View.GONE);
        }
        // On the first page the flag is still false, so the adapter is attached here; later pages
        // are fetched only while the flag is true, so they just refresh it.
        if (!mHaveMoreDataToLoad) {
            recyclerView.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();

        // A full page hints at more: with perPage 10, a reply of 10 items allows the next load,
        // while 7 items stops further requests.
        if (response.getData().size() == response.getMeta().getPerPage()) {
            mHaveMoreDataToLoad = true;
        } else
            mHaveMoreDataToLoad = false;
    }

    @Override
    public void Responce_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent i = new Intent(contInst, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(i);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void SetLogOut() {
        // Reached on a 401 list reply; the logout request is sent, but the local session is
        // cleared and Splash started without waiting for its reply.
        _blogPresenter.Logout(sharedPreference.get_uuid(),sharedPreference.get_api_token(), Global.getDeviceId(contInst),
                Global.getMacAddr(),0);
        sharedPreference.logoutUser();

        Intent i = new Intent(this, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(i);
        finish();
    }
}
