/*
 * Shows a list of webinar categories fetched through a presenter and reacts to that presenter's
 * callbacks. onCreate binds the views, injects the Retrofit interface, builds the presenter with
 * this activity as both its list view and its unauthorized view, sets up the RecyclerView, then
 * asks for page 0 if the network is up. The presenter calls showWait and removeWait around the
 * request, then Response or one of the failure callbacks, which switch between the loading, retry,
 * no-network and main layouts. Each logout callback clears the stored session and restarts at
 * Splash with a cleared task.
 */
package webinar.category;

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
import garvidor.companyapp.training.Base_Partion.Forum.Model.Obj_Category;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.TView;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

import webinar.adapter.Adapter_CategoryWebinar;

public class WebinarCategoryActivity extends AppCompatActivity implements TView<Ser_Category> , UnauthorizedView {
    /**
     * Filled by the injection call in onCreate, which must run before the presenter is built so
     * the presenter does not receive null.
     */
    @Inject
    public RetrofitApiInterface retrofitApiInterface;
//............. defins Component ...........
    public TextView titleText, noItemText;
    /**
     * The activity itself, used as the Context for toasts, intents and the adapter.
     */
    private Context contInst;
    private WebinarCategoryPresenter webinarPresenter;
    private Adapter_CategoryWebinar adapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Collects every item from Response; it is created in create_adapter, so that must run before
     * any response arrives.
     */
    private List<Obj_Category> listinfo;
    private ClsSharedPreference sharedPreference;
    public RelativeLayout noWifiLayout;
    public RelativeLayout mainLayout;
    public RecyclerView recyclerView;
    public RelativeLayout loadingLayout;
    public ProgressView loadingProgress;
    public RelativeLayout retryLayout;
//============CallBack===================================
    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context so ViewPump can intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        contInst = WebinarCategoryActivity.this;
        // Views must be bound before create_adapter and initi_list use recyclerView and
        // noWifiLayout.
        _bindViews();
        sharedPreference = new ClsSharedPreference(contInst);
        ((Global) getApplication()).getGitHubComponent().inject_webinarCategoryActivity(this);
        webinarPresenter = new WebinarCategoryPresenter(retrofitApiInterface, this, this);
        titleText.setText(R.string.catWebinar);
        // create_adapter must run before initi_list because Response writes into listinfo and the
        // adapter.
        create_adapter();
        initi_list();
    }
    @Override
    public void Response(Ser_Category response) {
        // New items are appended to what the list already holds. For example, two earlier items
        // plus three returned gives five.
        listinfo.addAll(response.getData());
        adapter.setData(listinfo);
        // The empty message shows only when the combined list has zero items after appending.
        if(listinfo.size() == 0){noItemText.setVisibility(View.VISIBLE);noItemText.setText(R.string.no_webinar);}else {noItemText.setVisibility(View.GONE);}
        // The adapter is attached here rather than in create_adapter, so the list shows nothing
        // until the first response.
        recyclerView.setAdapter(adapter);
    }
    @Override
    public void onServerFailure(Ser_Category response) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        // Shows the retry panel; its tvRetry button goes through WebinarClickListener index 2 back
        // into initi_list.
        retryLayout.setVisibility(View.VISIBLE);
    }
    @Override
    public void onFailure(String t) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }
    @Override
    public void showWait() {
        // Hides every other panel while the request runs, including loadingProgress.
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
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
    public void Responce_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent in = new Intent(contInst, Splash.class);
        // NEW_TASK with CLEAR_TASK removes this activity and the rest of the back stack, so Splash
        // becomes the only activity.
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(in);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void SetLogOut() {
        // Sends the logout request with the stored uuid, token, device id and MAC address, then
        // clears the session at once without waiting for the logout callbacks.
        webinarPresenter.Logout(sharedPreference.get_uuid(),sharedPreference.get_api_token(), Global.getDeviceId(contInst),Global.getMacAddr(),0 );
        sharedPreference.logoutUser();
        Intent in = new Intent(this, Splash.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(in);
        finish();
    }
    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        // A server failure ends the same way as success: the session is cleared, Splash is
        // restarted and the toast is shown.
        sharedPreference.logoutUser();
        Intent in = new Intent(contInst, Splash.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(in);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onFailure_logout(String t) {
        // A network failure also ends with the local session cleared and Splash restarted.
        sharedPreference.logoutUser();
        Intent in = new Intent(contInst, Splash.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(in);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void showWait_logout() {}
    @Override
    public void removeWait_logout() {}
//===================== BIND VIEWS=============================================
    private void _bindViews() {
        noWifiLayout = findViewById(R.id.rlNoWifi);
        mainLayout = findViewById(R.id.rlMain);
        recyclerView = findViewById(R.id.rvList);
        loadingLayout = findViewById(R.id.rlLoading);
        loadingProgress = findViewById(R.id.pv_loadingbt);
        retryLayout = findViewById(R.id.rlRetry);
        // Each listener carries an index that WebinarClickListener maps to back (0),
        // try-connection (1) or retry (2).
        findViewById(R.id.iv_back).setOnClickListener(new WebinarClickListener(this, 0));
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(new WebinarClickListener(this,1));
        findViewById(R.id.tvRetry).setOnClickListener(new WebinarClickListener(this, 2));
        noItemText = findViewById(R.id.tvNoitem);
        titleText = findViewById(R.id.tv_title);
    }
//================= CREATE ADAPTER=============================================
    @SuppressLint("WrongConstant")
    private void create_adapter() {
        adapter = new Adapter_CategoryWebinar(contInst,"webinar");
        listinfo = new ArrayList<>();
        // Vertical and not reversed, so the first item is drawn at the top.
        mLayoutManager = new LinearLayoutManager(contInst, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(mLayoutManager);
    }
//==================INITI LIST================================================
    private void initi_list() {
        // The request goes out only when Global reports a connection. Otherwise the no-network
        // panel is shown and no loading state starts.
        if (Global.NetworkConnection(contInst)) {
            webinarPresenter.Get_List(0);
        } else {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }
//===============ON CLICK BACK=================================================
    public void onBackClick(View view) {Back();}
   public void Back(){
        finish();
    }
//====================ON CLICK REFRESH=======================================
    public void onTryConnectionClick(View view) {tvAll_tryconnection();}
    /**
     * Both the no-network button and the retry button end here and repeat the same page-0 request
     * made in onCreate.
     */
    public void tvAll_tryconnection() {initi_list();}
    public void onRetryClick(View view) {tvAll_tryconnection();}
}
