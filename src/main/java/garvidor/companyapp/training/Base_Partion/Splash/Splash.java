/*
 * Runs the app's start-up. onCreate binds the views, clears the order-expire flag, keeps the
 * deep-link extras and, on a video build, starts the splash clip before calling init. init checks
 * the network and either shows the no-connection layout or calls getConfig, whose reply Response
 * stores in shared preferences and the local database before injecting this activity. The flags
 * videoPlaying and configReady let the later of the clip's end and the stored reply open the home
 * screen. The retry and try-connection handlers start again at init.
 */
package garvidor.companyapp.training.Base_Partion.Splash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Ser_ApplicationConfig;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Network.ApiClient;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;

// Launcher: reads the app configuration from the server, stores it, builds the injection graph and opens the
// home screen, forwarding the deep-link extras (type_link / value_link) that Act_Callback_Link and
// Act_Callback_Peyment put here.
public class Splash extends AppCompatActivity {

    /**
     * Set by the inject_splash call near the end of Response, so it is null until the
     * configuration has arrived.
     */
    @Inject
    public RetrofitApiInterface retrofitApi;

    private Context contInst;
    private ClsSharedPreference sharedPreference;
    private String typeLink, valueLink;

    public RelativeLayout noWifiLayout, retryLayout, loadingLayout;
    public VideoView splashVideo;

    // the splash video (BuildConfig.isVideoSplash) must end before the home screen opens
    private boolean videoPlaying = false;
    /**
     * Set once the reply is stored; onVideoEnd reads it so that a clip ending after the reply
     * still opens the home screen.
     */
    private boolean configReady = false;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Routes this activity's view inflation through ViewPump's wrapped context.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        _bindViews();

        contInst = this;
        sharedPreference = new ClsSharedPreference(contInst);
        // a new start: no order list is open behind it to reload
        sharedPreference.set_order_expire(false);

        Intent intent = getIntent();
        typeLink = intent.getStringExtra("type_link");
        valueLink = intent.getStringExtra("value_link");

        if (BuildConfig.isVideoSplash) {
            playSplashVideo();
        }

        init();
    }

    private void _bindViews() {
        noWifiLayout = findViewById(R.id.rlNoWifi);
        retryLayout = findViewById(R.id.rlRetry);
        loadingLayout = findViewById(R.id.rlLoading);
        splashVideo = findViewById(R.id.vvSplash);
        noWifiLayout.setOnClickListener(new SplashClosure7());
        retryLayout.setOnClickListener(new SplashClosure7());
        findViewById(R.id.tvRetry).setOnClickListener(new SplashClickHandler(this, 0));
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(new SplashClickHandler(this, 1));
    }

    // plays res/raw/splash when the build has one; without it the start goes on at once
    private void playSplashVideo() {
        // getIdentifier returns 0 when the build has no raw resource named splash; videoPlaying
        // then stays false and Response calls goToMain at once.
        int videoId = getResources().getIdentifier("splash", "raw", getPackageName());
        if (videoId == 0) {
            splashVideo.setVisibility(View.GONE);
            return;
        }
        videoPlaying = true;
        splashVideo.setVisibility(View.VISIBLE);
        splashVideo.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + videoId));
        splashVideo.setOnCompletionListener(mp -> onVideoEnd());
        // Returning true marks the error as handled, so the completion listener does not run;
        // onVideoEnd is called here so a broken clip does not block the start.
        splashVideo.setOnErrorListener((mp, what, extra) -> {
            onVideoEnd();
            return true;
        });
        splashVideo.start();
    }

    private void onVideoEnd() {
        videoPlaying = false;
        // If the reply came first, Response skipped goToMain because the clip was playing, so the
        // home screen is opened here.
        if (configReady) {
            goToMain();
        }
    }

    private void init() {
        if (Global.NetworkConnection(contInst)) {
            noWifiLayout.setVisibility(View.GONE);
            getConfig();
        } else {
            // With no connection no request is made; the no-connection layout stays until a
            // handler calls init again.
            loadingLayout.setVisibility(View.GONE);
            retryLayout.setVisibility(View.GONE);
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    private void getConfig() {
        showWait();
        // The client is built from the stored API url rather than the injected field, because
        // injection happens only after this reply.
        RetrofitApiInterface api = ApiClient.getClient(sharedPreference.getApiUrl()).create(RetrofitApiInterface.class);
        api.get_config(BuildConfig.APP_UUID, 9).enqueue(new Callback<Ser_ApplicationConfig>() {
            @Override
            public void onResponse(Call<Ser_ApplicationConfig> call, Response<Ser_ApplicationConfig> response) {
                removeWait();
                // Only status 200 with a body counts as success; another code, a null body or a
                // transport failure below all show the retry layout.
                if (response.code() == 200 && response.body() != null) {
                    Response(response.body());
                } else {
                    onServerFailure();
                }
            }

            @Override
            public void onFailure(Call<Ser_ApplicationConfig> call, Throwable t) {
                removeWait();
                onServerFailure();
            }
        });
    }

    private void Response(Ser_ApplicationConfig config) {
        String apiUrl = config.getApiUrl();
        // A null or empty url keeps the stored one, and the component is dropped only when the url
        // changes.
        if (apiUrl != null && apiUrl.length() > 0) {
            if (!apiUrl.equals(sharedPreference.getApiUrl())) {
                // the injection graph is built on the stored API url: build it again on the new one
                Global.applicationComponent = null;
            }
            sharedPreference.setApiUrl(apiUrl);
        }
        if (config.getServerUrl() != null) {
            sharedPreference.setServerUrl(String.valueOf(config.getServerUrl()));
        }
        if (config.getConfigs() != null) {
            DbAdapter dbAdapter = new DbAdapter(contInst);
            dbAdapter.open();
            dbAdapter.INSERT_Configs(config.getConfigs());
            dbAdapter.close();
            // the training pages with the percent of each course watched (configuration type 12)
            sharedPreference.set_Percent_Active(false);
            // The flag is reset first, so a reply with no type 12 entry turns the pages off, and
            // with several type 12 entries the last one wins. Example: entries of type 3 status 1
            // and type 12 status 1 leave it true; a type 12 entry with status 0 leaves it false.
            for (Obj_Configs item : config.getConfigs()) {
                if (item.getType() == 12) {
                    sharedPreference.set_Percent_Active(item.getStatus() == 1);
                }
            }
        }

        ((Global) getApplication()).getGitHubComponent().inject_splash(this);

        configReady = true;
        if (!videoPlaying) {
            goToMain();
        }
    }

    private void goToMain() {
        Intent intent = new Intent(contInst, Act_Main.class);
        intent.putExtra("type_link", typeLink);
        intent.putExtra("value_link", valueLink);
        startActivity(intent);
        // finish removes the splash from the back stack, so Back from the home screen does not
        // return here.
        finish();
    }

    private void showWait() {
        // The loader also hides the no-connection and retry layouts left by an earlier attempt.
        loadingLayout.setVisibility(View.VISIBLE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
    }

    private void removeWait() {
        loadingLayout.setVisibility(View.GONE);
    }

    private void onServerFailure() {
        // The loader was already hidden by removeWait; the retry layout stays until the next
        // attempt's showWait hides it.
        retryLayout.setVisibility(View.VISIBLE);
    }

    // the server's feature switches, in the order the server sent them (read by index)
    public static List<Obj_Configs> GetConfigs(Context context) {
        // Each call opens and closes its own adapter, so any screen can call it with its own
        // context.
        DbAdapter dbAdapter = new DbAdapter(context);
        dbAdapter.open();
        List<Obj_Configs> configs = dbAdapter.SELECT_Configs();
        dbAdapter.close();
        return configs;
    }

    public static void onRetryClick(Splash splash, View view) {
        // The retry starts again from the network check, so a tap while the connection is still
        // down shows the no-connection layout again.
        splash.init();
    }

    /**
     * Does the same as onRetryClick; the view argument is not read.
     */
    public static void onTryConnectionClick(Splash splash, View view) {
        splash.init();
    }
}
