/*
 * Shows a paged list of channels from the server, sending with each request the per-channel update
 * times already stored on the device. onCreate turns the local channel table into a JSON array of
 * channel_uuid/updated_at pairs, sets up the RecyclerView and calls initi_list, which asks
 * All_ChannelPresenter for page 1 and installs an endless-scroll listener for later pages. The
 * presenter reports back through showWait/removeWait, Response or the failure methods, and
 * Response merges pages into channelList and decides whether another page exists. onResume
 * rebuilds the JSON and reloads when stored times changed or an item was clicked. A 401 reply
 * routes through SetLogOut, which clears the session and restarts at Splash.
 */
package garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelList;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Channel.Adapter.Adapter_Channel;
import garvidor.companyapp.training.Base_Partion.Channel.Model.Ser_Single_Channel;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Channel;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Channel;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_List_All_Channel extends AppCompatActivity implements All_ChannelView, UnauthorizedView, Adapter_Channel.OnclickListener {
    /**
     * Sum of getCount over every channel currently loaded; reset in onCreate and recomputed on
     * each Response. Being static, it can be read without a reference to this activity.
     */
    public static int newPostCount = 0;
    public RelativeLayout noWifiLayout, mainLayout, loadingLayout, retryLayout;
    public ProgressView loadingProgress;
    public TextView noItemText, titleText;
    public RecyclerView recyclerView;
    public RetrofitApiInterface retrofitInterface;
    /**
     * Last key passed through set_clicked; any value above zero makes onResume reload the list.
     */
    public int clickedCount;
    private All_ChannelPresenter all_channelPresenter;
    private Adapter_Channel adapter;
    private ClsSharedPreference sharedPreference;
    private Context context;
    /**
     * 1-based page number sent with each list request; showWait treats page 1 as a full reload and
     * shows the full-screen loader.
     */
    private int current_paging = 1;
    /**
     * mHaveMoreDataToLoad is true only when the last page came back full. It gates load-more
     * requests and chooses between setAdapter and notifyDataSetChanged in Response.
     */
    private boolean mHaveMoreDataToLoad = false, first_loading = true;
    private List<Obj_Channel> channelList;
    /**
     * Snapshot of the local channel table taken in onCreate; onResume compares fresh rows against
     * it to spot changed update times.
     */
    private List<Ser_Single_Channel> listinfo;
    private LinearLayoutManager mLayoutManager;
    private DbAdapter dbAdapter;
    /**
     * JSON text of channel_uuid/updated_at pairs passed to every list request, or null when the
     * local table has no channels.
     */
    private String last_update;
    private JSONArray jsonArray_update = new JSONArray();
    private boolean update = false;

    private void _bindViews() {
        noWifiLayout = findViewById(R.id.rlNoWifi);
        mainLayout = findViewById(R.id.rlMain);
        recyclerView = findViewById(R.id.rvList);
        loadingLayout = findViewById(R.id.rlLoading);
        loadingProgress = findViewById(R.id.pv_loadingbt);
        noItemText = findViewById(R.id.tvNoitem);
        retryLayout = findViewById(R.id.rlRetry);
        titleText = findViewById(R.id.tv_title);


        // The integer given with each view tells the shared listener class which of the three
        // controls was tapped.
        findViewById(R.id.iv_back).setOnClickListener(new ChannelListClickListener(this, 0));
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(new ChannelListClickListener(this, 1));
        findViewById(R.id.tvRetry).setOnClickListener(new ChannelListClickListener(this, 2));

    }

    public void Back() {
        finish();
    }

    public void tvAll_tryconnection() {
        initi_list();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its interceptors act on views as they
        // inflate, so it has to happen here, before setContentView.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        context = this;
        _bindViews();
        sharedPreference = new ClsSharedPreference(context);
        titleText.setText(R.string.listcanal);
        dbAdapter = new DbAdapter(context);
        newPostCount = 0;
        ((Global) getApplication()).getGitHubComponent().inject_allchannel_list(this);
        all_channelPresenter = new All_ChannelPresenter(retrofitInterface, this, this);

        // Two stored rows give a string like [{"channel_uuid":…,"updated_at":…},{…}]. A
        // JSONException only logs, and the partly filled object is still added.
        dbAdapter.open();
        listinfo = dbAdapter.SELECT_List_CHANNEL();
        if (listinfo.size() > 0) {
            for (int i = 0; i < listinfo.size(); i++) {
                JSONObject jsonObject_inner = new JSONObject();
                try {
                    jsonObject_inner.put("channel_uuid", listinfo.get(i).getUuid());
                    jsonObject_inner.put("updated_at", listinfo.get(i).getLast_update_message());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray_update.put(jsonObject_inner);
            }
            last_update = jsonArray_update.toString();
        } else
            last_update = null;
        // create_adapter has to come before initi_list: the scroll listener needs mLayoutManager,
        // and Response needs adapter and channelList.
        dbAdapter.close();
        create_adapter();
        initi_list();
    }

    /**
     * The adapter is built but not attached here; Response attaches it once the first page
     * arrives.
     */
    private void create_adapter() {
        adapter = new Adapter_Channel(context);
        channelList = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * With no connection only the no-wifi layout is shown and nothing is requested; otherwise
     * paging restarts at page 1.
     */
    private void initi_list() {
        if (Global.NetworkConnection(context)) {
            current_paging = 1;
            mHaveMoreDataToLoad = false;
            first_loading = true;
            all_channelPresenter.Get_List(sharedPreference.get_api_token(), sharedPreference.get_uuid(), last_update, current_paging, 0);
            // Clearing first keeps retries and resumes from stacking listeners that would each
            // advance current_paging.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int current_page) {
                    // The counter advances before the check; a request goes out only when the
                    // previous page came back full.
                    current_paging++;
                    if (mHaveMoreDataToLoad) {
                        all_channelPresenter.Get_List(sharedPreference.get_api_token(), sharedPreference.get_uuid(), last_update, current_paging, 0);
                    }
                }
            });
        } else
            noWifiLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void SetLogOut() {
        all_channelPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(context), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_logout(String localizedMessage) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWait_logout() {
    }

    @Override
    public void removeWait_logout() {
    }

    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        if (current_paging == 1) {
            mainLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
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
    public void Response(Ser_Channel data) {
        adapter.setListener(this);
        // On page 1 the old rows are dropped so a reload replaces the list; later pages append to
        // it.
        if (current_paging == 1 && channelList.size() > 0) {
            channelList.clear();
        }
        channelList.addAll(data.getData());
        adapter.setData(channelList);
        Act_List_All_Channel.newPostCount = 0;
        // Recounts across all loaded rows, so newPostCount covers every page received so far.
        for (int i = 0; i < channelList.size(); i++) {
            Act_List_All_Channel.newPostCount += channelList.get(i).getCount();
        }
        if (channelList.size() == 0) {
            noItemText.setVisibility(View.VISIBLE);
            noItemText.setText(R.string.no_channel);
        } else
            noItemText.setVisibility(View.GONE);

        // The flag still reflects the previous page here. The first response attaches the adapter;
        // responses after a full page only refresh it.
        if (!mHaveMoreDataToLoad)
            recyclerView.setAdapter(adapter);
        else
            adapter.notifyDataSetChanged();

        // Example with perPage 10: page 1 returns 10 rows, so the flag turns true and scrolling
        // fetches page 2. Page 2 returns 4 rows, so it turns false and loading stops.
        if (data.getData().size() == data.getMeta().getPerPage())
            mHaveMoreDataToLoad = true;
        else
            mHaveMoreDataToLoad = false;
    }

    @Override
    public void onServerFailure(Ser_Channel body) {
        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String localizedMessage) {
        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            dbAdapter.open();
            List<Ser_Single_Channel> list = dbAdapter.SELECT_List_CHANNEL();
            if (dbAdapter != null && list.size() > 0) {
                jsonArray_update = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    JSONObject jsonObject_inner = new JSONObject();
                    try {
                        jsonObject_inner.put("channel_uuid", list.get(i).getUuid());
                        jsonObject_inner.put("updated_at", list.get(i).getLast_update_message());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    for (int j = 0; j < listinfo.size(); j++) {
                        if (list.get(i).getUuid().equals(listinfo.get(j).getUuid())) {
                            if (!list.get(i).getLast_update_message().equals(listinfo.get(j).getLast_update_message())) {
                                update = true;
                            }
                        }
                    }
                    if (listinfo.size() == 0 || clickedCount > 0) {
                        update = true;
                    }
                    jsonArray_update.put(jsonObject_inner);
                }
                if (update) {
                    last_update = jsonArray_update.toString();
                    initi_list();
                } else {
                    adapter.setData(channelList);

                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void set_clicked(int position, int key) {
        // Only the key is kept; the position is not used.
        clickedCount = key;
    }
}
