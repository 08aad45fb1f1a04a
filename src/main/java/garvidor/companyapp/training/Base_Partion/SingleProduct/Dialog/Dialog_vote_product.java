/*
 * Lets the user rate a product in a full-screen activity, then sends the rating to the server and
 * mirrors the returned rate on the product screen. onCreate reads the product uuid and the
 * starting point from the intent, injects the Retrofit interface, and only then builds
 * VoteProductpresenter with this activity as both of its callback views. Submitting calls
 * productVote. The progress, result and failure methods swap the loader, update the product page,
 * or show error toasts. The logout methods clear the stored session and restart at Splash in a new
 * task.
 */
package garvidor.companyapp.training.Base_Partion.SingleProduct.Dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Dialog_vote_product extends AppCompatActivity implements VoteProductView, UnauthorizedView {
    private Context contInst;
    /**
     * point is the starting rating from the "point" extra, which is 0 when the extra is absent.
     */
    private int value,point;
    @Inject
    public  RetrofitApiInterface retrofitApi;
    public TextView submitView;
    public RatingBar rateBar;
    public AVLoadingIndicatorView loadingView;
    public EditText contentEdit;
    public ClsSharedPreference prefs;
    private VoteProductpresenter voteProductpresenter;
    private String shopProduct_uuid;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        setContentView(R.layout.dialog_vote);
        _bindViews();
        contInst = this;
        // The portrait lock is applied only below Android 8.0 (API 26).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Injection must run before the presenter is built, because retrofitApi is null until then
        // and is passed to the presenter's constructor.
        Global global = (Global) getApplication();
        global.getGitHubComponent().inject_dialog_voteproduct(this);
        prefs = new ClsSharedPreference(contInst);
        shopProduct_uuid = getIntent().getStringExtra("product_uuid");
        point= getIntent().getIntExtra("point",0);
        rateBar.setRating(point);
        // Passing this activity as both view arguments lets the presenter report progress, vote
        // results, failures and logout outcomes back to the methods below.
        voteProductpresenter = new VoteProductpresenter(retrofitApi, this, this);
        // The text box is hidden, and tvSubmit sends an empty string as the text argument.
        contentEdit.setVisibility(View.GONE);

    }

    private void _bindViews() {
        submitView = findViewById(R.id.tvSubmit);
        rateBar = findViewById(R.id.rateBar);
        loadingView = findViewById(R.id.AVLoading);
        contentEdit = findViewById(R.id.edtContent);
        findViewById(R.id.ivBack).setOnClickListener(view -> back(view));
        findViewById(R.id.tvSubmit).setOnClickListener(view -> tvSubmit());
    }

    public void back(View view) {
        finish();
    }

    /**
     * Sends the vote only when Global.NetworkConnection reports a connection and otherwise shows
     * the check-network toast; the rating comes straight from the bar, so a half-star value such
     * as 3.5 is passed on unchanged.
     */
    public void tvSubmit(){
        if (Global.NetworkConnection(contInst))
            voteProductpresenter.productVote(prefs.get_uuid(), prefs.get_api_token(),"", shopProduct_uuid, rateBar.getRating(), 0);
        else Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWait() {
        // INVISIBLE rather than GONE keeps the submit button's space, so the layout does not shift
        // while loading.
        loadingView.setVisibility(View.VISIBLE);
        submitView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void removeWait() {
        loadingView.setVisibility(View.INVISIBLE);
        submitView.setVisibility(View.VISIBLE);

    }


    /**
     * Sets the point preference, writes the returned rate into the static tv_point view of
     * Act_ShopProductSingle, and closes; if any of these steps throws, the exception is printed
     * and the screen stays open.
     */
    @Override
    public void Responce(Ser_Status_Change ser_vote_product) {
        try {
            prefs.set_point(true);
            Act_ShopProductSingle.tv_point.setText(ser_vote_product.getRate() + "");
            Toast.makeText(contInst, "نظر شما با موفقیت ثبت شد", Toast.LENGTH_SHORT).show();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both failure paths only show a toast and leave the screen open, so the user can submit
     * again.
     */
    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(contInst, getResources().getString(R.string.errorserver), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onServerFailure(Ser_Status_Change object) {
        Toast.makeText(contInst, getResources().getString(R.string.error_server_Failure), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    /**
     * Each of the three logout outcomes ends the same way: the stored session is cleared and
     * Splash starts in a fresh task, with earlier activities removed by FLAG_ACTIVITY_CLEAR_TASK.
     */
    @Override
    public void Responce_logout(Ser_Status_Change change) {
        prefs.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        prefs.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change object) {
        prefs.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();

    }

    /**
     * Starts the logout request, then immediately opens Splash and finishes without waiting for
     * any logout callback; the intent flags are given as a raw integer.
     */
    @Override
    public void SetLogOut() {
        voteProductpresenter.Logout(prefs.get_uuid(),prefs.get_api_token(),Global.getDeviceId(contInst),Global.getMacAddr(),0);
        Intent intent = new Intent(this, Splash.class);
        intent.setFlags(268468228);
        startActivity(intent);
        finish();
    }
}
