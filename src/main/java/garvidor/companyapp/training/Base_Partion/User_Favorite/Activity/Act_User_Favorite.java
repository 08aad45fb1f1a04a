/*
 * Shows favourites as tabs in a swipeable pager, with separate loading, no-connection and retry
 * layouts that replace the main content. onCreate runs injection, binds views, builds the
 * presenter with this activity as its view, and requests the tabs only if a network is available.
 * For the presenter, the activity exposes showWait, removeWait, Response and OnCreateFrags.
 * OnCreateFrags builds the pager and tab strip and loads a page's list when that page is selected.
 * Clicks on back, try-again and retry arrive through ActionClickListener.
 */
package garvidor.companyapp.training.Base_Partion.User_Favorite.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.nshmura.recyclertablayout.RecyclerTabLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Ser_Products;
import garvidor.companyapp.training.Base_Partion.User_Favorite.Adapter.Adapter_UserFavoriteTab;
import garvidor.companyapp.training.Base_Partion.User_Favorite.Adapter.Adapter_ViewPagerUserFav;
import garvidor.companyapp.training.Base_Partion.User_Favorite.Fragment.Frg_User_Favorite;
import garvidor.companyapp.training.Base_Partion.User_Favorite.Model.UserFavoriteViewPagerModel;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.RtlViewPager.RtlViewPager;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.DefaultStaticMethodsView;

public class Act_User_Favorite extends AppCompatActivity implements UserFavoriteView, DefaultStaticMethodsView {

    public Act_User_Favorite activity;
    public ClsSharedPreference sharedPreference;
    public RtlViewPager viewPager;
    public RecyclerTabLayout tabLayout;
    public RelativeLayout noWifiLayout, loadingLayout, retryLayout;
    public LinearLayout mainLayout;
    public TextView titleView;
    /**
     * This field is not assigned anywhere in this class. onCreate runs the inject call before
     * passing it to the presenter, so that order must stay.
     */
    public RetrofitApiInterface retrofitApi;
    private UserFavoritePresenter userFavoritePresenter;

    private void _bindViews() {
        noWifiLayout = findViewById(R.id.rlNoWifi);
        mainLayout = findViewById(R.id.ll_main);
        loadingLayout = findViewById(R.id.rlLoading);
        retryLayout = findViewById(R.id.rlRetry);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.recycler_tab_layout);
        titleView = findViewById(R.id.tv_title);
        // Indices 0, 1 and 2 select the back, try-connection and retry handlers in
        // ActionClickListener.
        findViewById(R.id.iv_back).setOnClickListener(new ActionClickListener(this, 0));
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(new ActionClickListener(this, 1));
        findViewById(R.id.tvRetry).setOnClickListener(new ActionClickListener(this, 2));
    }

    void onBackClicked(View view) {
        back();
    }

    void onTryConnectionClicked(View view) {
        clicktvAll_tryconnection();
    }

    void onRetryClicked(View view) {
        clicktvAll_tryconnection();
    }

    @Override
    public void OnCreateFrags(List<UserFavoriteViewPagerModel> list) {

        Adapter_UserFavoriteTab tab = new Adapter_UserFavoriteTab(getSupportFragmentManager(), list);
        viewPager.setAdapter(tab);
        final Adapter_ViewPagerUserFav adapter = new Adapter_ViewPagerUserFav(viewPager, activity);
        tabLayout.setUpWithAdapter(adapter);
        // Opens on the last tab, for example index 2 of three. An empty list passes -1.
        viewPager.setCurrentItem(list.size() - 1);

        // Each build of the tabs resets these three stored flags: file on, train and course off.
        sharedPreference.setfav_file(true);
        sharedPreference.setfav_train(false);
        sharedPreference.setfav_course(false);

        // This listener is attached after setCurrentItem, so the initial selection does not reach
        // it. Only later page changes load a list here.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Casts whatever the tab adapter returns for that position, so any page that is
                // not a Frg_User_Favorite would throw ClassCastException.
                Frg_User_Favorite fragment = (Frg_User_Favorite) tab.getItem(position);
                fragment.initi_list(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void Response(Ser_Products data) {
        // Passes only the data part of the products reply on to the presenter.
        userFavoritePresenter.OnCreateOrders(data.getData());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that views inflated by this activity pass
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void back() {
        finish();
    }

    public void clicktvAll_tryconnection() {
        getTabs();
    }

    public void getTabs() {

        // When offline, the main layout is hidden and the no-Wi-Fi layout is shown. The loading
        // and retry layouts are left as they were.
        if (Global.NetworkConnection(activity)) {
            userFavoritePresenter.Get_TabsFav();
        } else {
            mainLayout.setVisibility(View.GONE);
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_favorite);
        ((Global) getApplication()).getGitHubComponent().inject_user_favorite(this);
        _bindViews();
        // This must be set before getTabs below, which passes it to the network check. Binding
        // views comes first because getTabs may change their visibility.
        this.activity = this;
        sharedPreference = new ClsSharedPreference(Act_User_Favorite.this);
        userFavoritePresenter = new UserFavoritePresenter(retrofitApi, this, this, this);
        getTabs();
        titleView.setText(R.string.Favorite);
    }

    @Override
    public void removeWait() {

        // Shows the content and hides every status layout, including retry. showWait does the
        // reverse for content and loading.
        mainLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);

    }

    @Override
    public void showWait() {

        mainLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);

    }
}
