/*
 * Shows a paged, vertically scrolling list of teachers and handles session expiry. onCreate binds
 * views, injects RetrofitApiInterface, builds a MoreTeacherPresenter with this activity as both
 * list view and unauthorized view, then loads page 1. The presenter reports back through showWait,
 * removeWait, Responce and the failure callbacks, which toggle the loading, no-network, retry and
 * main layouts. The scroll listener asks for the next page and Responce appends results, and both
 * share current_paging and mHaveMoreDataToLoad. Every logout outcome clears the stored session and
 * restarts at Splash.
 */
package garvidor.companyapp.training.Base_Partion.Teachers.Activity.Teacher;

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

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Teacher;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Teacher;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Teachers.Adapters.Adapter_Teachers_list;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_MoreTeacher extends AppCompatActivity implements MoreTeacherView,UnauthorizedView {

    @Inject
    public RetrofitApiInterface retrofitApiInterface;
    private Context contInst;

    private LinearLayoutManager mLayoutManager;
    private Adapter_Teachers_list adapter_teachers_list;


    /**
     * Page number of the latest request. The value 1 means a fresh load, which both showWait and
     * Responce treat specially.
     */
    private int current_paging = 1;
    /**
     * Responce sets this to true when the last page came back full. The scroll listener requests
     * further pages only while it is true, and Responce attaches the adapter while it is still
     * false.
     */
    private boolean mHaveMoreDataToLoad = false;
    private boolean first_loading = true;


    /**
     * Accumulates all loaded pages; the adapter receives this same list through setData.
     */
    private List<Obj_Teacher> listinfo;

    private Number_Formater_Aln number_aln = new Number_Formater_Aln();

    private MoreTeacherPresenter moreTeacherPresenter;
    private ClsSharedPreference sharedPreference;

    public RelativeLayout loadingLayout;
    public RelativeLayout noWifiLayout;
    public RelativeLayout retryLayout;
    public RelativeLayout mainLayout;
    public ProgressView loadingProgress;
    public RecyclerView recyclerView;
    public TextView noItemText;
    public TextView titleText;

    /**
     * Static entry points that reach the private click handlers. The listeners set in _bindViews
     * pass this activity and a code: 2 for back, 1 for the no-network retry and 0 for the error
     * retry.
     */
    public static void invokeTryConnection(Act_MoreTeacher activity, View v) {
        activity.tryConnectionClick(v);
    }

    public static void invokeRetry(Act_MoreTeacher activity, View v) {
        activity.retryClick(v);
    }

    public static void invokeBack(Act_MoreTeacher activity, View v) {
        activity.backClick(v);
    }

    private void _bindViews() {

        loadingLayout  = (RelativeLayout) findViewById(R.id.rlLoading);
        noWifiLayout  = (RelativeLayout) findViewById(R.id.rlNoWifi);
        retryLayout  = (RelativeLayout) findViewById(R.id.rlRetry);
        mainLayout  = (RelativeLayout) findViewById(R.id.rlMain);
        loadingProgress  = (ProgressView) findViewById(R.id.pv_loadingbt);
        recyclerView  = (RecyclerView) findViewById(R.id.rvList);
        noItemText  = (TextView) findViewById(R.id.tvNoitem);
        titleText  = (TextView) findViewById(R.id.tv_title);

        findViewById(R.id.iv_back).setOnClickListener(new TeacherClickListener(this,2));
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(new TeacherClickListener(this,1));
        findViewById(R.id.tvRetry).setOnClickListener(new TeacherClickListener(this,0));
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump routes this activity's view inflation through
        // ViewPump interceptors. It has to happen here, before any layout is inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        _bindViews();
        contInst = this;

        sharedPreference= new ClsSharedPreference(this);


        ((Global) getApplication()).getGitHubComponent().inject_MoreTeacher(this);

        moreTeacherPresenter = new MoreTeacherPresenter(retrofitApiInterface,this,this);

        create_adapter();
        initi_view();
        titleText.setText(R.string.modaress);

    }

    private void backClick(View v) {
        iv_back();
    }
    private void tryConnectionClick(View v) {
        clicktvAll_tryconnection();
    }

    private void retryClick(View v) {
        clicktvAll_tryconnection();
    }

    @SuppressLint("WrongConstant")
    private void create_adapter() {


        // The adapter is created here but attached to the RecyclerView only in Responce, once the
        // first page arrives.
        adapter_teachers_list = new Adapter_Teachers_list(contInst);
        listinfo = new ArrayList<>();

        mLayoutManager = new LinearLayoutManager(contInst, LinearLayoutManager.VERTICAL, false);


        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(mLayoutManager);

    }

    /**
     * Reached when the logout request returns 201. It clears stored credentials and opens Splash
     * in a new task that replaces the back stack.
     */
    @Override
    public void Responce_logout(Ser_Status_Change body) {
        try {
            sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void SetLogOut() {
        try {
            // Called when a teacher request returns 401. The logout request is started and Splash
            // is opened without waiting for its result; the request's own callbacks, if they
            // arrive, clear the stored session.
            moreTeacherPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);

            Intent intent = new Intent(this, Splash.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
            startActivity(intent);
            finish();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void Responce(Ser_Teacher obj) {
        try {
            // A page-1 result, such as one after a retry, replaces the list instead of appending
            // to earlier data.
            if (current_paging == 1) {
                if (!listinfo.isEmpty()) {
                    listinfo.clear();
                    adapter_teachers_list.notifyDataSetChanged();

                }
            }


            // A null data list throws here and is caught below, so the new page is not shown.
            listinfo.addAll(obj.getData());

            adapter_teachers_list.setData(listinfo);


            if (listinfo.size() == 0) {
                noItemText.setVisibility(View.VISIBLE);

            } else {
                noItemText.setVisibility(View.GONE);
            }

            // A false flag means no full page has been seen since the last reset, so the adapter
            // is attached now. While pages keep coming back full, the flag stays true and later
            // pages only notify the change.
            if (!mHaveMoreDataToLoad) {
                recyclerView.setAdapter(adapter_teachers_list);

            } else {
                adapter_teachers_list.notifyDataSetChanged();
            }

            // A full page means more may exist. With perPage 10, a page of 10 items allows another
            // request, while a page of 7 stops paging.
            if (obj.getData().size() == obj.getMeta().getPerPage()) {
                mHaveMoreDataToLoad = true;
            } else {
                mHaveMoreDataToLoad = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public void showWait() {

        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);



        // Page 1 hides the list behind the full loading layout. Later pages keep the list visible
        // and show only the small progress view.
        if (current_paging == 1) {

            mainLayout.setVisibility(View.GONE);

            loadingLayout.setVisibility(View.VISIBLE);

            loadingProgress.setVisibility(View.GONE);
        }
        else{

            mainLayout.setVisibility(View.VISIBLE);

            loadingProgress.setVisibility(View.VISIBLE);

            loadingLayout.setVisibility(View.GONE);
        }
    }
    @Override
    public void showWait_logout() {
    }
    @Override
    public void removeWait() {

        loadingLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);

        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);

        loadingProgress.setVisibility(View.GONE);
    }
    @Override
    public void removeWait_logout() {
    }

    @Override
    public void onFailure(String appErrorMessage) {
        // The message text is ignored and a generic error is shown. The retry layout stays until
        // tvRetry restarts loading from page 1, whose showWait hides it again.
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();

        retryLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        try {
            sharedPreference.logoutUser();
            Intent intent = new Intent(contInst, Splash.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            contInst.startActivity(intent);
            Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onServerFailure(Ser_Teacher failure) {
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();


        retryLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change failure) {
        try {
            sharedPreference.logoutUser();
            Intent intent = new Intent(contInst, Splash.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            contInst.startActivity(intent);
            Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void clicktvAll_tryconnection ( ) {
        initi_view();
    }
    public void initi_view() {
        try {
            // Without a connection nothing is requested and only the no-network layout is shown;
            // its button calls this method again.
            if (Global.NetworkConnection(contInst)) {


                // Resetting the paging state first makes the coming response take the page-1 path
                // in showWait and Responce.
                current_paging = 1;
                mHaveMoreDataToLoad = false;
                first_loading = true;
                moreTeacherPresenter.Get_Teacher(1,0);


                // Removing old listeners keeps repeated retries from stacking several scroll
                // listeners that would each request pages.
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                    @Override
                    public void onLoadMore(int current_page) {
                        // The counter advances on every load-more callback, but a request is sent
                        // only while the last page was full.
                        current_paging++;
                        if (mHaveMoreDataToLoad) {
                            moreTeacherPresenter.Get_Teacher(current_paging,0);

                        }
                    }
                });


            } else {
                noWifiLayout.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void iv_back() {

        finish();

    }


}
