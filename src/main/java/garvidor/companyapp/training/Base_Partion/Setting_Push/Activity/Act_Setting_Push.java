/*
 * Shows the user's push-notification settings fetched from the server and sends their choices
 * back. In onCreate the views are bound, retrofitApi is injected through the app component, the
 * presenter is built and the list is requested. The presenter reports back through the view
 * callbacks here, which switch between the loading, main, retry and no-wifi layouts. The adapters'
 * click callbacks store the clicked position, switch and child list, which Submit reads after a
 * save. The logout callbacks clear stored user data and restart the app at Splash with a cleared
 * task.
 */
package garvidor.companyapp.training.Base_Partion.Setting_Push.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Setting_Push.Adapter.Adapter_PushChildern;
import garvidor.companyapp.training.Base_Partion.Setting_Push.Adapter.Adapter_push;
import garvidor.companyapp.training.Base_Partion.Setting_Push.model.DataPush;
import garvidor.companyapp.training.Base_Partion.Setting_Push.model.Obj_Push;
import garvidor.companyapp.training.Base_Partion.Setting_Push.model.Ser_Change_Push;
import garvidor.companyapp.training.Base_Partion.Setting_Push.model.Ser_Push;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Implements the presenter's view callbacks and both adapters' click listeners, so this one
 * instance is passed to the presenter and to the adapter.
 */
public class Act_Setting_Push extends AppCompatActivity implements SettingPushView, UnauthorizedView,
        Adapter_push.OnclickListener, Adapter_PushChildern.OnclickListener {


    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before any layout is inflated, lets ViewPump's
        // interceptors act on every view this activity creates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private ClsSharedPreference sharedPreference;

    private Adapter_push adapter_Notif_Train;
    public RetrofitApiInterface retrofitApi;
    private SettingPushPresenter settingPushPresenter;
    public RecyclerView recyclerView;
    private Context context;

    private Switch switch_push;
    /**
     * Position, switch, type and status come from the last child Onclick; Submit reads position
     * together with listinfo.
     */
    private int position;
    private List<DataPush> push;
    private AVLoadingIndicatorView AVLLoading;

    private JSONArray jsonArray;
    private LinearLayoutManager mLayoutManagertrain;
    private List<Obj_Push> listinfo_train;
    public RelativeLayout retryLayout;
    public TextView titleText;
    public RelativeLayout noWifiLayout;
    public RelativeLayout mainLayout;
    public RelativeLayout loadingLayout;
    public CustomTextView submitText;
    public AVLoadingIndicatorView loadingIndicator;
    private int type;
    private int status;
    /**
     * Holds the child list from whichever adapter callback fired last; it stays null until a click
     * happens, which Submit checks for.
     */
    private List<Obj_Push.obj_data> listinfo;

    /**
     * Rebuilt from scratch on every tv_submit call.
     */
    private JSONArray JA_data;
    private int positionparent;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_notif);
        _bindViews();

        context = this;
        sharedPreference = new ClsSharedPreference(this);

        ((Global) getApplication()).getGitHubComponent().inject_push(this);
        settingPushPresenter = new SettingPushPresenter((retrofitApi), this, this, this);
        // The adapter and the list must exist before initi_list, since the list callback appends
        // into them.
        create_adapter();
        initi_list();
        titleText.setText("تنظیمات نوتیفیکیشن");


    }

    private void _bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_train);
        titleText = (TextView) findViewById(R.id.tv_title);
        submitText = (CustomTextView) findViewById(R.id.tv_submit);
        noWifiLayout = (RelativeLayout) findViewById(R.id.rlNoWifi);
        loadingLayout = (RelativeLayout) findViewById(R.id.rlLoading);
        retryLayout = (RelativeLayout) findViewById(R.id.rlRetry);
        mainLayout = (RelativeLayout) findViewById(R.id.cl_main);
        loadingIndicator =  findViewById(R.id.AVLoading);
        // The no-wifi and retry buttons both call tvAll_tryconnection, so they repeat the same
        // list request.
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(view -> {
            clickTryConnectionNoWifi(Act_Setting_Push.this,view);
        });
        findViewById(R.id.tvRetry).setOnClickListener(view -> {
            clickTryConnection(Act_Setting_Push.this,view);
        });
        findViewById(R.id.iv_back).setOnClickListener(view -> {
            clickBack(Act_Setting_Push.this,view);
        });
        findViewById(R.id.tv_submit).setOnClickListener(view -> {
            clickSubmit(Act_Setting_Push.this,view);
        });
    }

    public static void clickTryConnectionNoWifi(Act_Setting_Push activity, View view) {
        activity.tvAll_tryconnection();
    }

    public static void clickTryConnection(Act_Setting_Push activity, View view) {
        activity.tvAll_tryconnection();
    }

    public static void clickBack(Act_Setting_Push activity, View view) {
        activity.back();
    }

    public static void clickSubmit(Act_Setting_Push activity, View view) {
        activity.tv_submit();
    }

    /**
     * Creates the adapter and an empty list but does not attach the adapter; Response attaches it
     * once data arrives.
     */
    private void create_adapter() {

        adapter_Notif_Train = new Adapter_push(context);
        listinfo_train = new ArrayList<>();
        mLayoutManagertrain = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManagertrain);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setHasFixedSize(true);
        // Of the two nested-scrolling calls, this later false one is the one that takes effect.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void Response(Ser_Push body) {
        // Appends the server's groups to the list kept since create_adapter, so a load adds to
        // what is already there. It then hands that list to the adapter and attaches the adapter
        // to the RecyclerView.
        adapter_Notif_Train.setListener(this);
        listinfo_train.addAll(body.getData());
        adapter_Notif_Train.setData(listinfo_train);
        recyclerView.setAdapter(adapter_Notif_Train);


    }

    @Override
    public void onFailureData(String msg) {
        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
        // The retry layout's button calls initi_list again.
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWaitData() {
        // The whole-screen layouts are switched here and in removeWaitData, while the Done
        // variants only swap the submit text with its spinner.
        loadingLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
    }

    @Override
    public void removeWaitData() {
        loadingLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);

    }

    @Override
    public void onServerFailureData(Ser_Push body) {
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Parent-row callback: only the child list is kept, and the position arguments are not stored.
     */
    @Override
    public void OnclickListener(int position, int positionparent, List<Obj_Push.obj_data> listinfo) {
        this.listinfo = listinfo;

    }

    @Override
    public void Onclick(int position, List<Obj_Push.obj_data> listinfo, Switch switch_pushComp, int type, int status) {
        this.switch_push = switch_pushComp;
        this.position = position;
        this.listinfo = listinfo;
        this.type = type;
        this.status = status;
    }

    @Override
    public void showWaitDone() {
        loadingIndicator.setVisibility(View.VISIBLE);
        submitText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void removeWaitDone() {
        loadingIndicator.setVisibility(View.INVISIBLE);
        submitText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailureDone(String msg) {
        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onServerFailureDone(Ser_Change_Push body) {
        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();

    }

    public void tvAll_tryconnection() {
        initi_list();
    }

    public void back() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Sends the status of every child item in every group, not only the changed ones. For example,
     * groups with 3 and 2 children produce a 5-element array of {"uuid", "status"} objects. If put
     * throws, the possibly partial object is still added to the array.
     */
    public void tv_submit() {
        JA_data = new JSONArray();
        for (int i = 0; i < adapter_Notif_Train.getData().size(); i++) {
            for (int j = 0; j < adapter_Notif_Train.getData().get(i).getData().size(); j++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("uuid", adapter_Notif_Train.getData().get(i).getData().get(j).getUuid());
                    jsonObject.put("status", adapter_Notif_Train.getData().get(i).getData().get(j).getStatus());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JA_data.put(jsonObject);
            }
        }
        // With no connection, nothing is sent and only a toast is shown; the array is built again
        // on the next submit.
        if (Global.NetworkConnection(context)) {
            settingPushPresenter.get_push_edit(sharedPreference.get_api_token(), sharedPreference.get_uuid(),JA_data.toString(),0);
        } else {
            Toast.makeText(context, "اینترنت خود را بررسی نمایید", Toast.LENGTH_SHORT).show();
        }


    }



    @Override
    public void Submit(Ser_Change_Push body) {
        Toast toast;
        if (body.isStatus()) {
            // the switches already hold what the user set (Adapter_PushChildern writes them)
            if (listinfo != null && position < listinfo.size() && listinfo.get(position).getStatus()==1){
                adapter_Notif_Train.notifyDataSetChanged();
            }
            toast = Toast.makeText(context, "تغییرات با موفقیت ثبت شد", Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public void initi_list() {
        // When offline, only noWifiLayout is made visible, and the other layouts keep their
        // current visibility.
        if (Global.NetworkConnection(context)) {

            settingPushPresenter.get_push_list(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 0);
        } else {
            noWifiLayout.setVisibility(View.VISIBLE);

        }
    }



    @Override
    public void SetLogOut() {
        settingPushPresenter.Logout(sharedPreference.get_uuid(),sharedPreference.get_api_token(), Global.getDeviceId(context), Global.getMacAddr(),0);
        Intent intent = new Intent(this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();

    }





    @Override
    public void Responce_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent intent1 = new Intent(context, Splash.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent1);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onFailure_logout(String msg) {
        sharedPreference.logoutUser();
        Intent intent1 = new Intent(context, Splash.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent1);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent intent1 = new Intent(context, Splash.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent1);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }
}
