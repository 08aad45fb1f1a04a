/*
 * Shows the activation methods passed in by the caller as a vertical list and, when one is tapped,
 * asks the presenter to send a verification code by that method. onCreate injects the API
 * interface, reads the mobile, the country code and the method list from the Intent, then builds
 * the presenter and the adapter. A row tap reaches llSend through the adapter callback, and the
 * presenter answers through the WaySendCodeView methods below. showLoading and hideLoading change
 * flags on the list the adapter shares with this screen. A successful status opens Act_Activation
 * and closes this screen.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Check_Number;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Activation.Act_Activation;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.ICallBack;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;

public class Dialog_WaySendCode extends AppCompatActivity implements WaySendCodeView {
    public RecyclerView recyclerView;
    private WaySendCodeAdapter adapter;
    private String mobile, counteryCode, type;
    private WaySendCodePresenter waySendCodePresenter;
    private List<Ser_Check_Number.ActivationMethods> list_activation_methods;
    private ClsSharedPreference sharedPreference;
    private Context contInst;
    @Inject
    public RetrofitApiInterface retrofitApiInterface;
    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump before the activity uses it, so view inflation in
        // this screen goes through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_way_send_code);
        ((Global) getApplication()).getGitHubComponent().inject_dialog_waySendCode(this);
        // Views are looked up before initAdapter, which needs recyclerView.
        _bindViews();
       contInst = Dialog_WaySendCode.this;
        mobile = getIntent().getStringExtra("mobile");
        counteryCode = getIntent().getStringExtra("counteryCode");
        // Parses the activation_methods extra into the list the adapter will show and later
        // change.
        list_activation_methods = Global.convertStringToListOk(getIntent().getStringExtra("activation_methods"), Ser_Check_Number.ActivationMethods[].class);
        sharedPreference = new ClsSharedPreference(contInst);
        waySendCodePresenter = new WaySendCodePresenter(this, retrofitApiInterface);
        initAdapter();
    }

    private void initAdapter() {
        adapter = new WaySendCodeAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // setData keeps this same list reference, so flags set later through adapter.getData()
        // also change list_activation_methods.
        adapter.setData(list_activation_methods);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickListenerObject(new ICallBack() {
            @Override
            public void callBack(Object data_service) {
                // The adapter only passes its own list items, so the cast holds, and the typed
                // overload below does the work.
                callBack((Ser_Check_Number.ActivationMethods) data_service);
            }

            public void callBack(Ser_Check_Number.ActivationMethods data_service) {
                llSend(data_service.getType());
            }
        });
    }

    private void _bindViews() {
        recyclerView= (RecyclerView)findViewById(R.id.rvList);
    }

    /**
     * Nothing happens and no message is shown when there is no connection. type is stored before
     * the request so that response() can forward the chosen method to Act_Activation.
     */
    public void llSend(String type) {
        if (Global.NetworkConnection(contInst)) {
            this.type=type;
            waySendCodePresenter.sendVerificationCode(mobile, counteryCode, type, Global.getDeviceId(contInst), Global.getMacAddr(), 9, 0);
        }
    }
    @Override
    public void onFailure(String appErrorMessage) {
        // The error text passed in is not shown; a fixed string resource is used instead.
        Toast.makeText(contInst, R.string.errorserver,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void response(Ser_Status_Change data) {
        // A true status moves on to activation; otherwise the server's own message is shown and
        // the user stays on this list to choose again.
        if (data.getStatus()) {
            Intent intent = new Intent(this, Act_Activation.class);
            intent.putExtra("mobile", mobile);
            // The country code gains a leading plus, so a counteryCode of "98" is passed on as
            // "+98".
            intent.putExtra("code","+"+counteryCode);
            intent.putExtra("type",type);
            startActivity(intent);
            // finish removes this screen from the back stack, so Back from activation does not
            // return to the method list.
            finish();
            Toast.makeText(contInst, "کد تایید ارسال گردید", Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(contInst, ""+data.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onServerFailure(Ser_Status_Change error_body) {
        Toast.makeText(contInst, R.string.error_server_Failure,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void expireSession() {
        Toast.makeText(contInst, "سشن شما منقضی شده است، مجدد شماره خود را وارد کنید.",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBlockedUser() {
        Toast.makeText(contInst, "حساب کاربری شما توسط مدیریت مسدود شده است",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBlockedDevice() {
        Toast.makeText(contInst, "تعداد دستگاه های شما بیش از حد مجاز است",Toast.LENGTH_LONG).show();
    }

    @Override
    public void IncorrectPhone() {
        Toast.makeText(contInst, "شماره وارد شده صحیح نمی باشد",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void failure_Sending_Sms() {
        Toast.makeText(contInst, "خطا در ارسال کد فعال سازی!",Toast.LENGTH_LONG).show();
    }

    @Override
    public void limitedUser() {
        Toast.makeText(contInst, "برای ورود به اپلیکیشن 5 دقیقه دیگر تلاش کنید",Toast.LENGTH_LONG).show();
    }

    @Override
    public void showLoading(String type) {
        // Every row becomes not clickable and only rows whose type equals the requested one show a
        // spinner; for three rows where only the second matches, all three are blocked and only
        // the second is loading.
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getData().get(i).setNotClickable(true);
            adapter.getData().get(i).setLoading(false);
            if (adapter.getData().get(i).getType().equals(type)){
                adapter.getData().get(i).setLoading(true);
            }
        }
        // A full rebind is needed so each row redraws its spinner and the adapter's click guard
        // sees the new flags.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        // Re-enables all rows and clears every spinner, undoing showLoading regardless of which
        // type was loading.
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getData().get(i).setNotClickable(false);
            adapter.getData().get(i).setLoading(false);
        }
        adapter.notifyDataSetChanged();
    }
}
