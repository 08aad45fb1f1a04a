/*
 * Shows the signed-in user's favorite blogs as a paged vertical list, fetching pages through
 * FavoriteBlogPresenter and rendering them with Adapter_blog. initiList resets paging, requests
 * page 1 and installs an endless-scroll listener that asks for further pages while the last
 * response filled a whole page. The presenter wraps each request in showWait and removeWait, then
 * calls Get_favorite_list, onFailure or onServerFailure with the result; listinfo, current_paging
 * and mHaveMoreDataToLoad are the state these callbacks share. A 401 reply is routed to SetLogOut,
 * which clears the session and restarts at Splash.
 */
package garvidor.companyapp.training.Base_Partion.Blog.Fav_Blog;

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
import garvidor.companyapp.training.Base_Partion.Blog.Model.Ser_FavBlog;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_blog;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_FavBlog extends AppCompatActivity implements FavoriteBlogView, UnauthorizedView {
    private Context contInst;
    public RelativeLayout noWifiLayout;
    public RelativeLayout retryLayout;
    public RelativeLayout mainLayout;
    public RelativeLayout loadingLayout;
    public ProgressView loadingButtonProgress;
    public TextView noItemText;
    public TextView titleText;
    private Adapter_blog adapter;
    private FavoriteBlogPresenter favoriteBlogPresenter;
    public RetrofitApiInterface retrofitApiInterface;
    /**
     * 1-based number of the page being loaded; showWait reads it to choose between the full-screen
     * loading layout (page 1) and the small footer progress (higher pages).
     */
    private int current_paging = 1;
    /**
     * True when the last response returned exactly perPage items, so another page may exist; it
     * also decides whether Get_favorite_list attaches the adapter or only notifies it.
     */
    private boolean mHaveMoreDataToLoad = false;
    private ClsSharedPreference sharedPreference;
    private LinearLayoutManager mLayoutManager;
    private boolean first_loading = true;
    /**
     * Items from every loaded page, in order; handed to the adapter and emptied when page 1
     * arrives again.
     */
    private List<Obj_blog> listinfo;
    public RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Views must be bound before create_adapter and setText below touch recyclerView and
        // titleText.
        _bindViews();
        contInst = this;
        ((Global) getApplication()).getGitHubComponent().inject_fav_blog(this);
        sharedPreference = new ClsSharedPreference(Act_FavBlog.this);
        // The activity serves as both the list view and the unauthorized view, so every presenter
        // callback lands here.
        favoriteBlogPresenter = new FavoriteBlogPresenter(retrofitApiInterface, this, this);
        sharedPreference.setfav_product(false);
        create_adapter();
        titleText.setText(R.string.favorites_blogs);
        initiList();
    }

    private void _bindViews() {
        noWifiLayout = findViewById(R.id.rlNoWifi);
        retryLayout = findViewById(R.id.rlRetry);
        loadingLayout = findViewById(R.id.rlLoading);
        mainLayout = findViewById(R.id.rlMain);
        loadingButtonProgress = findViewById(R.id.pv_loadingbt);
        noItemText = findViewById(R.id.tvNoitem);
        titleText = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.rvList);

        findViewById(R.id.tvAll_tryconnection)
                .setOnClickListener(new BlogClickListener(this, 0));
        findViewById(R.id.tvRetry)
                .setOnClickListener(new BlogClickListener(this, 1));

        findViewById(R.id.iv_back)
                .setOnClickListener(new BlogClickListener(this, 2));
    }

    @Override
    public final void attachBaseContext(Context c) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(c));
    }

    private void create_adapter() {

        adapter = new Adapter_blog(contInst);
        listinfo = new ArrayList<>();

        // The same manager instance is handed to EndlessRecyclerOnScrollListener in initiList.
        mLayoutManager = new LinearLayoutManager(contInst, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    public void back(View view) {
        finish();
    }

    public void clicktvAll_tryconnection() {
        initiList();
    }

    @Override
    public void Get_favorite_list(Ser_FavBlog response) {
        // Clears the refresh flag that onResume checks, so coming back to this screen does not
        // refetch unless something sets the flag again.
        sharedPreference.setFavBlog(false);

        // A fresh first page, after retry or an onResume refresh, replaces whatever was listed
        // before instead of appending duplicates.
        if (current_paging == 1) {
            if (!listinfo.isEmpty()) {
                listinfo.clear();
                adapter.notifyDataSetChanged();
            }
        }
        listinfo.addAll(response.getData());

        adapter.setData(listinfo);

        noItemText.setText(R.string.no_blog);
        // The empty-state text appears only when no loaded page has yielded any item.
        if (listinfo.size() == 0)
            noItemText.setVisibility(View.VISIBLE);
        else
            noItemText.setVisibility(View.GONE);

        // The flag still holds the previous response's value here: it is false for the first page
        // because initiList resets it, so the adapter is attached then, and later pages only
        // notify the adapter already attached.
        if (!mHaveMoreDataToLoad) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // A full page means more may follow: with perPage 10, a response of 10 items enables the
        // next load, while 7 items ends paging.
        if (response.getData().size() == response.getMeta().getPerPage())
            mHaveMoreDataToLoad = true;
        else
            mHaveMoreDataToLoad = false;
    }

    public void initiList() {

        // With no connection nothing is requested; only the no-wifi layout is revealed.
        if (Global.NetworkConnection(contInst)) {
            if (listinfo.size() == 0) {
                noItemText.setVisibility(View.VISIBLE);
            } else {
                noItemText.setVisibility(View.GONE);
            }
            current_paging = 1;
            mHaveMoreDataToLoad = false;

            first_loading = true;
            favoriteBlogPresenter.Get_favorite_list(sharedPreference.get_api_token(), //ApiToken
                    sharedPreference.get_uuid(),    //Uuid
                    1);

            // Removing earlier listeners keeps repeated calls (retry, onResume refresh) from
            // stacking several load-more listeners on the list.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int current_page) {

                    // Incremented before the request so showWait sees a page above 1 and keeps the
                    // list visible with the footer progress.
                    current_paging++;

                    if (mHaveMoreDataToLoad) {
                        // The page sent is the one counted by the scroll listener, not
                        // current_paging.
                        favoriteBlogPresenter.Get_favorite_list(sharedPreference.get_api_token(), //ApiToken
                                sharedPreference.get_uuid(),    //Uuid
                                current_page);
                    }
                }
            });

        } else {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refetches only when the shared favorite-blog flag is set; a successful load in
        // Get_favorite_list resets it.
        if (sharedPreference.getFavBlog())
            initiList();
    }

    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        // First page: hide the list behind the full loading layout; later pages: keep the list on
        // screen and show only the small progress.
        if (current_paging == 1) {
            mainLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingButtonProgress.setVisibility(View.GONE);
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            loadingButtonProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void removeWait() {
        loadingLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        loadingButtonProgress.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        // Reached on thrown errors from the request; the message argument is ignored in favour of
        // a fixed string resource, and the retry layout is revealed.
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(Ser_FavBlog response) {
        // Reached for reply codes other than 200 and 401.
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
        // Success, failure and error of the logout call all end the same way: session cleared and
        // Splash started.
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        // NEW_TASK together with CLEAR_TASK replaces the whole task with Splash, so back
        // navigation cannot return to screens of the ended session.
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

    /**
     * Called by the presenter on a 401 reply: sends the logout request, then, without waiting for
     * its result, clears the stored session, opens Splash in a new task and finishes this
     * activity.
     */
    @Override
    public void SetLogOut() {
        favoriteBlogPresenter.Logout(sharedPreference.get_uuid(),
                sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(Act_FavBlog.this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }
}
