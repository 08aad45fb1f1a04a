/*
 * Shows a dialog-styled activity that loads top-level forum categories through
 * GetCategoryPresenter and returns the one the user taps. onCreate binds the views, injects the
 * API interface, builds the presenter, then calls CreateAdapter before InitList, because the
 * response callback writes into listinfo and adapter_category. The presenter reports list results
 * through the GetCategoryView methods. A 401 goes through the UnauthorizedView methods, which end
 * the session and send the user to Splash in a new task. A tap returns result code 1 carrying
 * "uuid" and "title" extras.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Forum.Adapter.Adapter_Category_Child;
import garvidor.companyapp.training.Base_Partion.Forum.Adapter.Adapter_Category_Parent;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Obj_Category;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Implementing the parent adapter's click listener lets the rows report a selection straight to
 * onItemClick.
 */
public class Dialog_SelectCategory extends AppCompatActivity implements GetCategoryView, UnauthorizedView, Adapter_Category_Parent.onClickListener {
    private RecyclerView recyclerView;
    private AVLoadingIndicatorView progressBar;
    private LinearLayoutManager mLayoutManager;
    private RelativeLayout mainLayout;
    private Context contInst;
    @Inject
    public RetrofitApiInterface retrofitApiInterface;
    private GetCategoryPresenter getCategoryPresenter;
    private List<Obj_Category> listinfo;
    private Adapter_Category_Parent adapter_category;
    private Adapter_Category_Child adapter_category_child;
    private ClsSharedPreference sharedPreference;
    /**
     * These keep the last selection, but the result intent is built from the callback arguments,
     * not from these fields.
     */
    private String uuid, title;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context routes this activity's layout inflation through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full width, height wrapped to content, centered both ways, so the activity shows as a
        // dialog over its caller.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        // Touching outside does not dismiss it; only the close button, a selection, a logout or an
        // error ends it.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.dialog_select_category);
        _bindViews();
        contInst = this;
        sharedPreference = new ClsSharedPreference(this);
        ((Global) getApplication()).getGitHubComponent().inject_dialog_select_category(this);
        getCategoryPresenter = new GetCategoryPresenter(retrofitApiInterface, this, contInst, this);
        // Portrait is forced only on versions before Android O; from O on, the requested
        // orientation is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ViewGroup.LayoutParams params = mainLayout.getLayoutParams();
        // The root layout's height is overridden with the value from Global.getSizeScreen.
        params.height = Global.getSizeScreen(contInst);
        mainLayout.setLayoutParams(params);
        // The order matters: Response later writes into the list and adapter that CreateAdapter
        // creates.
        CreateAdapter();
        InitList();
    }
    private void _bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_category);
        progressBar = (AVLoadingIndicatorView) findViewById(R.id.pb_list);
        mainLayout = (RelativeLayout) findViewById(R.id.rl_main);
        findViewById(R.id.rl_close).setOnClickListener(view -> iv_close());
    }

    public void CreateAdapter() {
        listinfo = new ArrayList<>();
        adapter_category = new Adapter_Category_Parent(contInst);
        mLayoutManager = new LinearLayoutManager(contInst, RecyclerView.VERTICAL, false);
        // The adapter is not attached here; Response attaches it once the data has arrived.
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);
    }

    public void InitList() {
        if (Global.NetworkConnection(contInst)) {
            // Requests level 1 with parent id 0; without a connection the dialog closes at once
            // with a toast, so the caller gets no result.
            getCategoryPresenter.Get_Category(1, 0);
        } else {
            Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
            finish();
        }
    }
    @Override
    public void showWait() {
        progressBar.setVisibility(View.VISIBLE);
    }
    @Override
    public void removeWait() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void Response(Ser_Category response) {
        // Clearing first makes a repeated response replace the list instead of appending to it.
        if (!listinfo.isEmpty())
            listinfo.clear();
        for (int i = 0; i < response.getData().size(); i++) {
            // Entries with status 0 are dropped; e.g. statuses [1, 0, 2] keep the first and third.
            if (response.getData().get(i).getStatus() != 0) {
                Obj_Category parent = response.getData().get(i);
                listinfo.add(parent);
            }
        }
        adapter_category.setData(listinfo);
        recyclerView.setAdapter(adapter_category);
        adapter_category.setListener(this);
    }
    @Override
    public void onFailure(String appErrorMessage) {
        // Transport or parse failure: the dialog closes without setResult, so the caller sees the
        // default canceled result.
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onServerFailure(Ser_Category response) {
        // The server response passed in is not read; any non-200, non-401 reply just closes the
        // dialog.
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        finish();
    }
    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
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

    @Override
    public void SetLogOut() {
        getCategoryPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent i = new Intent(this, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_FROM_BACKGROUND);
        startActivity(i);
        finish();
    }

    @Override
    public void onItemClick(String uuid, String title) {
        this.uuid = uuid;
        this.title = title;
        Intent returnIntent = new Intent();
        returnIntent.putExtra("uuid", uuid);
        returnIntent.putExtra("title", title);
        setResult(1, returnIntent);
        finish();
    }
    /**
     * Bound to rl_close in _bindViews; it closes without setting a result.
     */
    public void iv_close() {
        finish();
    }
}
