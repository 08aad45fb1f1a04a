/*
 * Shows the items that ListIntroducePresenter returns for one product, whose uuid arrives as the
 * "product_uuid" extra, and opens Dialog_SendPhone to add another. initi_userlist checks
 * connectivity, clears the list and requests data with the stored token and uuid. The presenter
 * answers through the ListIntroduceView callbacks: showWait and removeWait toggle the loading
 * layout, Get_Introduce_list fills the list and the access flag, and the failure callbacks show
 * retry. The UnauthorizedView callbacks clear the session and restart at Splash. A reload also
 * runs on each resume while Global.add_user is true.
 */
package garvidor.companyapp.training.Base_Partion.Introduce.Activity;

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

import com.melnykov.fab.FloatingActionButton;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Introduce.Adapter.Adapter_List_Introduce;
import garvidor.companyapp.training.Base_Partion.Introduce.Dialog.Dialog_SendPhone;
import garvidor.companyapp.training.Base_Partion.Introduce.Model.Ser_Introduce_List;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_Introduce_List extends AppCompatActivity implements ListIntroduceView, UnauthorizedView {
    public RetrofitApiInterface retrofitInterface;
    public RelativeLayout mainLayout;
    private Adapter_List_Introduce adapter;
    public RecyclerView introduceRecyclerView;
    private List<Ser_Introduce_List.obj_introduce_list> listinfo;
    private LinearLayoutManager mLayoutManager;
    private Context contInst;
    private ListIntroducePresenter listIntroducePresenter;
    public RelativeLayout loadingLayout;
    public TextView noItemText;
    public FloatingActionButton submitButton;
    public RelativeLayout noWifiLayout, retryLayout;
    public TextView titleText;
    public String productUuid;
    /**
     * Set only from a server response. It stays false until the first Get_Introduce_list, so
     * fab_add refuses to open the dialog before data arrives.
     */
    public boolean hasAccess;
    private ClsSharedPreference sharedPreference;

    /**
     * ViewPump wraps the base context so views inflated by this activity pass through its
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
        _bindViews();
        ((Global) getApplication()).getGitHubComponent().inject_introduce_list(this);
        contInst=this;
        sharedPreference=new ClsSharedPreference(this);
        // Created after the component injection call because it takes retrofitInterface at
        // construction. This activity is passed twice, once as the list view and once as the
        // unauthorized view.
        listIntroducePresenter = new ListIntroducePresenter(retrofitInterface, this,this);

        submitButton.setVisibility(View.VISIBLE);
        submitButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_white_24dp));
        submitButton.attachToRecyclerView(introduceRecyclerView);
        // Null if the extra is missing. It is passed unchanged to the presenter and to
        // Dialog_SendPhone.
        productUuid = getIntent().getStringExtra("product_uuid");
        titleText.setText(getResources().getString(R.string.numbers));
        // Cleared here so the first onResume after creation does not start a second load alongside
        // initi_userlist.
        Global.add_user = false;
        // create_adapter must run first because it allocates listinfo, which initi_userlist reads.
        create_adapter();
        initi_userlist();
    }

    private void _bindViews() {
        noWifiLayout = (RelativeLayout) findViewById(R.id.rlNoWifi);
        mainLayout = (RelativeLayout) findViewById(R.id.rlMain);
        introduceRecyclerView = (RecyclerView) findViewById(R.id.rvList);
        loadingLayout = (RelativeLayout) findViewById(R.id.rlLoading);
        noItemText = (TextView) findViewById(R.id.tvNoitem);
        retryLayout = (RelativeLayout) findViewById(R.id.rlRetry);
        submitButton = (FloatingActionButton) findViewById(R.id.fabsubmit);
        titleText = (TextView) findViewById(R.id.tv_title);

        // The codes must match the switch in IntroduceClickListener.onClick.
        findViewById(R.id.fabsubmit).setOnClickListener(new IntroduceClickListener(this, 0));

        findViewById(R.id.tvAll_tryconnection).setOnClickListener(new IntroduceClickListener(this, 1));

        findViewById(R.id.tvRetry).setOnClickListener(new IntroduceClickListener(this, 2));

        findViewById(R.id.iv_back).setOnClickListener(new IntroduceClickListener(this, 3));
    }

    /**
     * The adapter is created but not attached; Get_Introduce_list attaches it when the first
     * response arrives. setHasFixedSize tells the RecyclerView that adapter changes do not change
     * its own size.
     */
    private void create_adapter() {
        adapter = new Adapter_List_Introduce(contInst);
        listinfo = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(contInst, LinearLayoutManager.VERTICAL, false);
        introduceRecyclerView.setHasFixedSize(true);
        introduceRecyclerView.setLayoutManager(mLayoutManager);
    }

    // Entry points used by IntroduceClickListener
    public static void dispatchFabAddClick(Act_Introduce_List list, View view) {
        list.onFabAddClick(view);
    }

    public static void dispatchBackClick(Act_Introduce_List list, View view) {
        list.onBackClick(view);
    }

    public static void dispatchTryConnectionClick(Act_Introduce_List list, View view) {
        list.onTryConnectionClick(view);
    }

    public static void dispatchRetryClick(Act_Introduce_List list, View view) {
        list.onRetryClick(view);
    }

    private void onFabAddClick(View view) {
        fab_add(view);
    }

    private void onTryConnectionClick(View view) {
        clicktvAll_tryconnection();
    }

    private void onRetryClick(View view) {
        clicktvAll_tryconnection();
    }

    private void onBackClick(View view) {
        back(view);
    }

    public void back(View view) {
        finish();
    }

    public void clicktvAll_tryconnection() {
        initi_userlist();
    }

    /**
     * Forwards the product uuid to Dialog_SendPhone only when the server granted access; otherwise
     * only a toast is shown.
     */
    public void fab_add(View view) {
        if (hasAccess) {
            Intent intent=new Intent(contInst, Dialog_SendPhone.class);
            intent.putExtra("product_uuid",productUuid);
            startActivity(intent);
        } else {
            Toast.makeText(contInst, "تعداد کاربران دسترسی داده بیش از حد مجاز است.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends rather than replaces, so it relies on initi_userlist or onResume having cleared
     * listinfo first. Setting the adapter again rebinds every row, and the no-item text shows only
     * for an empty result.
     */
    @Override
    public void Get_Introduce_list(Ser_Introduce_List ser_introduce_list) {
        hasAccess = ser_introduce_list.getAccess();
        listinfo.addAll(ser_introduce_list.getData());
        adapter.setData(listinfo);
        introduceRecyclerView.setAdapter(adapter);
        noItemText.setText("کاربری یافت نشد");
        noItemText.setVisibility(listinfo.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Offline, only the no-wifi layout is shown and no request is made. The try-connection and
     * retry taps both call this again.
     */
    public void initi_userlist() {
        if (Global.NetworkConnection(contInst)) {
            if (!listinfo.isEmpty()) {
                listinfo.clear();
                adapter.notifyDataSetChanged();
            }
            // listinfo is empty at this point in every case, so the no-item text is shown until
            // the response updates it.
            if (listinfo.size() == 0) noItemText.setVisibility(View.VISIBLE);
            else noItemText.setVisibility(View.GONE);
            listIntroducePresenter.Get_Introduce_list(sharedPreference.get_api_token(),sharedPreference.get_uuid(),productUuid,0);
        } else {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both failure callbacks keep the current list and show the retry layout; they differ only in
     * the toast text resource.
     */
    @Override
    public void onServerFailure(Ser_Introduce_List ser_introduce_list) {
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait() {
        loadingLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Global.add_user is not reset here, so every resume reloads while it stays true. The list is
     * cleared first so Get_Introduce_list starts from empty.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (Global.add_user){
            listinfo.clear();
            initi_userlist();
        }
    }

    /**
     * Logout is called while the token and uuid are still stored, and only then does logoutUser
     * clear them. Splash starts in a fresh task with the old one cleared, and this activity
     * finishes without waiting for the logout response.
     */
    @Override
    public void SetLogOut(){
        listIntroducePresenter.Logout(sharedPreference.get_uuid(),sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(),0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }

    /**
     * Logout shows no progress, so both wait hooks do nothing.
     */
    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    /**
     * All three logout callbacks act the same whatever the outcome: they clear the stored session,
     * start Splash in a new cleared task and show a toast.
     */
    @Override
    public void Responce_logout(Ser_Status_Change ser_changestatus) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst,"خارج شدید",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change ser_changestatus) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst,"خارج شدید",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst,"خارج شدید",Toast.LENGTH_SHORT).show();
    }
}
