/*
 * Shows one blog post fetched by UUID. onCreate binds the views, injects the Retrofit interface
 * and builds the presenter with this activity as both its view and its unauthorized handler, then
 * requests the post if the device is online. The presenter calls back into showWait/removeWait,
 * Response or the failure methods. These switch the loading, retry and no-network overlays over
 * the scroll view and fill in the title, header image and web content. Tapping the favourite icon
 * sends a toggle through the same presenter, and Favorite_Store repaints the icon from the
 * server's reply; logout and session-failure callbacks clear the stored login and restart at the
 * splash screen.
 */
package garvidor.companyapp.training.Base_Partion.Blog.BlogSingle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Blog.Model.Ser_Single_blog;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_BlogSingle extends AppCompatActivity implements Single_BlogView ,
        UnauthorizedView {

    /**
     * Filled by the injection call in onCreate, which has to run before the presenter is built,
     * because the presenter receives this field.
     */
    @Inject
    public RetrofitApiInterface retrofitInterface;
    public RelativeLayout noWifiLayout;
    public RelativeLayout loadingLayout;
    public RelativeLayout retryLayout;
    public TextView titleView;
    public ImageView favIcon;
    public ImageView imageView;
    public ImageView shadowVoiceView;
    public AVLoadingIndicatorView favLoadingIndicator;
    public WebView webView;

    public NestedScrollView scrollView;
    public LinearLayout loadingContainer;

    public String productUuid;
    /**
     * Copied from the loaded post's bookmark value; 1 paints the red icon and any other value
     * paints the gray one.
     */
    private int isFav;
    /**
     * Kept in a field so the dialog's own click listeners, and onLoginClick, can dismiss the same
     * instance.
     */
    private Dialog_Custom Dialog_CustomeInst;
    private Context contInst;
    private ClsSharedPreference sharedPreference;
    private Single_blogPresenter single_blogPresenter;
    private List<Obj_Configs> configs;

    /**
     * Must run after setContentView, otherwise every lookup returns null. Both the no-network
     * button and the retry button call the same reload path.
     */
    private void _bindViews() {
        noWifiLayout = (RelativeLayout) findViewById(R.id.rlNoWifi);
        loadingLayout = (RelativeLayout) findViewById(R.id.rlLoading);
        retryLayout = (RelativeLayout) findViewById(R.id.rlRetry);
        titleView = (TextView) findViewById(R.id.tv_title_blog);
        favIcon = (ImageView) findViewById(R.id.iv_fav);
        imageView = (ImageView) findViewById(R.id.iv_image);
        shadowVoiceView = (ImageView) findViewById(R.id.iv_shadowvoice);
        favLoadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.pb_fav);
        AppBarLayout appBar = (AppBarLayout) findViewById(R.id.appbar);
        webView = (WebView) findViewById(R.id.webView);
        scrollView = (NestedScrollView) findViewById(R.id.nsvmain);
        loadingContainer = (LinearLayout) findViewById(R.id.llLoading);
        findViewById(R.id.ivBack).setOnClickListener(v -> ivBack());
        findViewById(R.id.iv_fav).setOnClickListener(v -> iv_fav());
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(v -> tvAll_tryconnection());
        findViewById(R.id.tvRetry).setOnClickListener(v -> tvAll_tryconnection());
    }

    public void ivBack() {
        finish();
    }

    /**
     * Guests get the login dialog instead of a request, and offline users only get a toast.
     * Otherwise the presenter receives the stored token, user uuid and this post's uuid; progress
     * and the result come back through showWaitFav/removeWaitFav and Favorite_Store or the Fav
     * failure callbacks.
     */
    public void iv_fav() {
        if (sharedPreference.isLoggedIn()) {
            if (Global.NetworkConnection(contInst))
                single_blogPresenter.set_favotite(sharedPreference.get_api_token(), sharedPreference.get_uuid(), productUuid,
                        1, 0);
            else Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();

        } else {
            showdialogin();
        }
    }

    public void tvAll_tryconnection() {
        initi_list();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_blog);
        contInst = this;
        _bindViews();
        sharedPreference = new ClsSharedPreference(contInst);
        ((Global) getApplication()).getGitHubComponent().inject_single_blog(this);
        single_blogPresenter = new Single_blogPresenter(retrofitInterface, Act_BlogSingle.this, this);
        // getStringExtra returns null when the launching intent has no "product_uuid" extra; the
        // value is passed on to the presenter unchanged.
        productUuid = getIntent().getStringExtra("product_uuid");
        sharedPreference.setReload(true);
        // Sizes the header views before any content arrives, so the layout does not jump when the
        // image loads.
        setsize();
        initi_list();
        setConfigs();
    }


    private void initi_list() {

        // When offline, only the no-network overlay is shown and no request is made; its button
        // calls back into this method.
        if (Global.NetworkConnection(contInst)) {
            single_blogPresenter.get_single(sharedPreference.get_api_token(), sharedPreference.get_uuid(), productUuid, 0);
        } else {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setConfigs() {
        try {
            configs = new ArrayList<>();
            configs = Splash.GetConfigs(contInst);
            // Reads the fourth config entry. When it has type 3 and status 0, the favourite icon
            // is hidden. If fewer than four configs exist, the exception is swallowed and the icon
            // stays visible.
            if (configs.get(3).getType() == 3) {
                if (configs.get(3).getStatus() == 0) {
                    favIcon.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    private void showdialogin() {
        // The first listener is the confirm action (dismiss, then open login); the second only
        // dismisses.
        Dialog_CustomeInst = new Dialog_Custom(contInst, v -> {
            Dialog_CustomeInst.dismiss();
            startActivity(new Intent(contInst, Act_Login.class));
        }, v -> Dialog_CustomeInst.dismiss());
        Dialog_CustomeInst.setTitle("حساب کاربری");
        Dialog_CustomeInst.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        Dialog_CustomeInst.setOkText("بلی ادامه می دهم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();

    }

    /**
     * Repeats the confirm listener's steps and relies on showdialogin having already created the
     * dialog.
     */
    void onLoginClick(View view) {
        Dialog_CustomeInst.dismiss();
        startActivity(new Intent(contInst, Act_Login.class));
    }

    void onDialogCancelClick(View view) {
        Dialog_CustomeInst.dismiss();
    }


    /**
     * Both header views get half of the value from Global.getSizeScreen, using integer division;
     * for example, 1920 gives 960 and 1081 gives 540.
     */
    public void setsize() {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = (Global.getSizeScreen(contInst) / 2);
        imageView.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams2 = shadowVoiceView.getLayoutParams();
        layoutParams2.height = (Global.getSizeScreen(contInst) / 2);
        shadowVoiceView.setLayoutParams(layoutParams2);

    }


    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump makes views inflated by this activity pass
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Hides the content and every other overlay, so only the loading overlay shows while a request
     * runs.
     */
    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
    }

    @Override
    public void removeWait() {
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Favourite failures reuse the retry overlay, whose buttons reload the whole post rather than
     * repeating the favourite request.
     */
    @Override
    public void onFailureFav(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Same steps as onServerFailure_logout and Responce_logout. NEW_TASK with CLEAR_TASK discards
     * this activity's task, so the splash screen starts on an empty back stack.
     */
    @Override
    public void onFailure_logout(String appErrorMessage) {
        sharedPreference.logoutUser();
        Intent i = new Intent(contInst, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(i);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure(Ser_Single_blog body) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onServerFailureFav(Ser_Favorite_Store body) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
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
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void Response(Ser_Single_blog body) {
        // Response assumes data and information are present in the body; it reads title, image,
        // description and bookmark from them.
        isFav = body.getData().getInformation().getBookmark();
        titleView.setText(body.getData().getInformation().getTitle());
        // The image URL is the stored file prefix joined directly to the image path with no
        // separator added, so the two must already fit together.
        Glide.with(contInst)
                .load(sharedPreference.get_file_url()
                        + body.getData().getInformation().getImage())
                .placeholder(R.drawable.ic_placholder_large)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(imageView);

        // Constructed only for its effect; the instance is not kept. It receives the web view, the
        // description text and the loading container.
        new ProviderWebView(contInst, ProviderWebView.TypeUse.background, webView,
                body.getData().getInformation().getDescription(), loadingContainer);
        if (isFav == 1) {
            favIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav_red_24dp));
        } else {
            favIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav_gray_24dp));
        }
    }

    @Override
    public void Favorite_Store(Ser_Favorite_Store body) {
        // When status is false, nothing changes here and the icon keeps its previous drawing. When
        // status is true, the server's bookmark decides: 1 means added and any other value means
        // removed.
        if (body.isStatus()) {
            if (body.getBookmark() == 1) {
                favIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav_red_24dp));
                Toast.makeText(contInst, "به لیست علاقه مندی ها اضافه شد", Toast.LENGTH_SHORT).show();
                // The stored blog-favourite flag is set to false after adding and to true after
                // removing.
                sharedPreference.setFavBlog(false);

            } else {
                favIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav_gray_24dp));
                Toast.makeText(contInst, "از لیست علاقه مندی ها حذف شد", Toast.LENGTH_SHORT).show();
                sharedPreference.setFavBlog(true);

            }
        }
    }

    @Override
    public void Responce_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent i = new Intent(contInst, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(i);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    /**
     * INVISIBLE rather than GONE keeps the icon's space, so the spinner takes its place without
     * the toolbar shifting.
     */
    @Override
    public void showWaitFav() {
        favLoadingIndicator.setVisibility(View.VISIBLE);
        favIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void removeWaitFav() {
        favLoadingIndicator.setVisibility(View.INVISIBLE);
        favIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the logout request with device id and MAC address, then clears the login and leaves
     * for the splash screen at once, without waiting for the presenter's reply.
     */
    @Override
    public void SetLogOut() {
        single_blogPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(),
                Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent i = new Intent(Act_BlogSingle.this, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(i);
        finish();
    }
}
