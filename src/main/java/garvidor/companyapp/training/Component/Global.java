/*
 * Application class that sets up app-wide services when the process starts and holds the static
 * helpers that screens call for routing, files, formatting and device checks. onCreate reads
 * stored preferences to pick night mode and crash reporting, then updates the security provider,
 * installs the default font and starts emulator detection. The Dagger graph is built lazily from
 * the stored API URL the first time getGitHubComponent runs. IntentMain turns a numeric action
 * (type, action_id, target, uuid) into the matching screen or external app, and routes that need
 * an account go through showdialogin first. Shared state lives in static fields: lazily created
 * singletons for the component, the file finder and the player provider, plus flags such as
 * IS_EMULATOR.
 */
package garvidor.companyapp.training.Component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;
import androidx.recyclerview.widget.GridLayoutManager;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.framgia.android.emulator.EmulatorDetector;
import com.google.android.gms.security.ProviderInstaller;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvidor.barexamlibrary.utils.application.AppQuiz;
import com.garvidor.barexamlibrary.utils.option.Option;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import ir.welnevo.dictionarymodule.utils.application.AppDictionary;
import ir.welnevo.dictionarymodule.utils.option.OptionDic;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.NetworkInterface;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Act_WebView_Click;
import garvidor.companyapp.training.Base_Partion.Blog.BlogSingle.Act_BlogSingle;
import garvidor.companyapp.training.Base_Partion.Category_SIngle.Act_Category_Single;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelSingle.Act_ChannelSingle;
import garvidor.companyapp.training.Base_Partion.Channel.Adapter.PlayerProvider;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Main.Dialog.Dialog_DownloadPdfReader;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Shared.Act_Shared_Train;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Component.sdStorage.ProviderFindFile;
import garvidor.companyapp.training.Component.sms_google_api.helper.AppSignatureHelper;
import garvidor.companyapp.training.Network.AppModule;
import garvidor.companyapp.training.Network.ApplicationComponent;
import garvidor.companyapp.training.Network.ApplicationModule;
import garvidor.companyapp.training.Network.DaggerApplicationComponent;
import garvidor.companyapp.training.Network.DaggerNetComponent;
import garvidor.companyapp.training.Network.NetComponent;
import garvidor.companyapp.training.Network.NetModule;
import garvidor.companyapp.training.R;

import webinar.single.WebinarSingleActivity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Only mNetComponent, sharedPreference and context are per-instance; they are filled by onCreate
 * and getGitHubComponent, and every other member is static so callers need no reference to the
 * application object.
 */
public class Global extends MultiDexApplication {


    public static final String AGENT_UUID = "";

    public static boolean add_user = false;

    /**
     * Built once by getGitHubComponent and then reused; appModule is reassigned there and again in
     * onCreate.
     */
    public static ApplicationComponent applicationComponent;
    public static AppModule appModule;

    public static String BASE_GARVIDOR_PDF = "https://files.example/uploads/application/pdfReader_V4.apk";
    public static String BASE_GARVIDOR = "https://learning.example/";
    public static final String PACKAGE_PDFREADER = "com.mpt.pdfreader";
    public static final String PACKAGE_PDFREADER_TYPEFile = "typeFile";
    /**
     * Minimum versionCode the external PDF reader must report; the two-argument
     * isPackageInstalledCheckVersion compares against it.
     */
    public static int BASE_GARVIDOR_PDF_VERSION = 4;
    public static final String YOUTUBE_PACKAGE = "com.google.android.youtube";
    public static final String APARAT_PACKAGE = "com.sabaidea.aparat";
    public static final String INSTAGRAM_PACKAGE = "com.instagram.android";
    public static final String TELEGRAM_PACKAGE = "org.telegram.messenger";

    public static final String FINISH_DOWNLOAD = "finish_download";
    public static final String DELETE_PROGRESS = "delete_string";
    public static final String PLAY_PROGRESS = "player_string";
    public static final String PAUSE_PROGRESS = "pause_string";
    public static final String STATE_PROGRESS = "state_string";
    public static final String COUNTDOWN = "countdown_string";
    public static final String COUNTDOWN_FINISH = "countdownfinish_string";
    public static final String GET_DATA = "player_get_data";

    public static final String RULES_URL = "http://policy.example/app";

    public static String refreshedToken;

    public static class Config {

        public static final boolean DEVELOPER_MODE = false;


    }

    private NetComponent mNetComponent;
    private ClsSharedPreference sharedPreference;
    private Context context;

    /**
     * Builds the network component and then the application component on the first call, and
     * returns the cached one afterwards. It reads the instance field context, so it only works
     * after onCreate has set it. The API URL is read from preferences once, at build time, so a
     * URL stored later is not picked up while applicationComponent stays non-null.
     */
    public ApplicationComponent getGitHubComponent() {
        if (applicationComponent == null) {
            appModule = new AppModule(this);
            sharedPreference = new ClsSharedPreference(context);

            // NetModule gets the base URL that is stored at this moment, not the BASE_URL
            // constant.
            mNetComponent = DaggerNetComponent.builder()
                    .appModule(appModule)
                    .netModule(new NetModule(sharedPreference.getApiUrl()))
                    .build();

            applicationComponent = DaggerApplicationComponent.builder()
                    .netComponent(mNetComponent)
                    .applicationModule(new ApplicationModule())
                    .build();
        }

        return applicationComponent;
    }


    public static String cafebazaar = "cafebazaar";

    public static final int DIVICE_OS = 0;
    /**
     * Asset path that the ViewPump setup in onCreate uses as the default font for inflated views.
     */
    public static String font = "fonts/yekan_bakh.ttf";
    public static String BASE_URL = "http://learning.example/api/";

    public static int actionBarHeight;

    /**
     * Shared player instance created by getPlayerProvider and released by playerProviderRemove.
     */
    private static PlayerProvider playerProvider;
    /**
     * Lazily created by getProviderFindFile and kept for the life of the process.
     */
    private static ProviderFindFile findPathFile;



    public static final String BASE_URL_FACEBOOK = "https://facebook.com/";
    public static final String BASE_URL_INSTAGRAM = "http://instagram.com/";
    public static final String BASE_URL_YOUTUBE = "https://www.youtube.com";
    public static final String BASE_URL_APARAT = "https://www.aparat.com";
    public static final String BASE_URL_TWITTER = "https://twitter.com/";
    public static final String BASE_URL_TELEGRAM = "http://telegram.me/";
    public static final String BASE_URL_TELEGRAM_CHANNEL = "https://t.me/";




    /**
     * MultiDex.install runs right after the base context is attached, so secondary dex files are
     * loaded before onCreate or any class from them is touched.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        MultiDex.install(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because the preference object below and getGitHubComponent both depend on it.
        context = getApplicationContext();

        // Get Hash Code for Sending Sms
        AppSignatureHelper appSignatureHelper = new AppSignatureHelper(context);
        // Computes the app signature hash that the SMS retriever flow uses to match incoming
        // verification messages.
        appSignatureHelper.getAppSignatures();

        sharedPreference = new ClsSharedPreference(context);
        // The night mode is applied here, before any activity is created, so the first screen
        // already inflates with the stored theme.
        if (sharedPreference.getThemeDark()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }


        // The security provider is updated before the default SSL socket factory is installed on
        // the next line, so that factory is created from the provider as it stands after any
        // update.
        updateAndroidSecurityProvider();
        handleSSLHandshake();


        // The crash screen turns on only when the stored crash-report preference is true; it shows
        // error details and a restart button, and tracks activities.
        CaocConfig.Builder
                .create()
                .backgroundMode(CaocConfig.BACKGROUND_MODE_SHOW_CUSTOM)
                .enabled(sharedPreference.getCheckCrashReport())
                .showErrorDetails(true)
                .showRestartButton(true)
                .logErrorOnRestart(false)
                .trackActivities(true)
                .minTimeBetweenCrashesMs(3000)
                .errorDrawable(R.mipmap.ic_launcher)
                .apply();




        // Replaces any module that getGitHubComponent may have created; a component that was
        // already built keeps the module it was given.
        appModule = new AppModule(this);


        // Every inflated view gets the font at font unless its layout sets the fontPath attribute.
        ViewPump.init(ViewPump.builder().addInterceptor(new CalligraphyInterceptor(
                new CalligraphyConfig.Builder().setDefaultFontPath(font)
                        .setFontAttrId(io.github.inflationx.calligraphy3.R.attr.fontPath).build())).build());

        // The result is not returned here; it arrives later through the detector's callback into
        // IS_EMULATOR.
        isEmulatorDevice(context);
    }


    /**
     * Updates the security provider through Google Play services when needed. Any failure is
     * swallowed (the message is read and dropped), so startup goes on with the provider already on
     * the device.
     */
    private void updateAndroidSecurityProvider() {
        try {
            ProviderInstaller.installIfNeeded(this);
        } catch (Exception e) {
            String message = e.getMessage();
        }

    }

    /**
     * Routes a push or banner action. type 1 plays a file, type 0 with action_id 0 opens a
     * category, training or course by action_target, and type 0 with another action_id uses the
     * switch below. Any other type or an unmatched id does nothing. Cases 1 to 3 cast context to
     * Activity, and quiz and dictionary routes do the same, so callers must pass an Activity for
     * those.
     */
    public static void IntentMain(Context context, int type, int action_id, String action_target, String action_uuid, String file_name) {
        ClsSharedPreference sharedPreference = new ClsSharedPreference(context);
        Log.i("pushTest", "IntentMain: 1" + "");

        final Intent intent;
        if (type == 1) {
            String full_path = sharedPreference.get_file_url() + file_name;

            intent = new Intent(context, Act_VideoPlayer.class);
            intent.putExtra("file_name", full_path);
            intent.putExtra("type", "online");
            context.startActivity(intent);

            return;
        }

        if (type == 0) {
            Log.i("pushTest", "IntentMain: 2" + "");
            // action_id 0 means "open an in-app item", and action_target picks which kind.
            // action_target must be non-null here, or equals throws.
            if (action_id == 0) {
                Log.i("pushTest", "IntentMain: 3" + "");

                if (action_target.equals("category")) {
                    intent = new Intent(context, Act_Category_Single.class);
                    intent.putExtra("product_uuid", action_uuid);
                    context.startActivity(intent);

                    Log.i("pushTest", "IntentMain: category" + "");
                    return;
                }


                if (action_target.equals("training")) {
                    Log.i("pushTest", "IntentMain: training" + "");
                    Intent train_intent;
                    // The percent-progress variant of the training screen is chosen when the
                    // stored flag is on; both receive the same product_uuid extra.
                    if (sharedPreference.get_Percent_Active()) {
                        train_intent = new Intent(context, Act_Training_Single_Percent.class);
                    } else {
                        train_intent = new Intent(context, Act_Training_Single.class);
                    }
                    train_intent.putExtra("product_uuid", action_uuid);
                    context.startActivity(train_intent);

                    Log.i("pushTest", "IntentMain: training 1" + "");

                    return;
                }


                if (action_target.equals("course")) {
                    Intent course_intent = new Intent(context, Act_Course_Single_New.class);
                    course_intent.putExtra("product_uuid", action_uuid);
                    context.startActivity(course_intent);

                    Log.i("pushTest", "IntentMain: course " + "");
                }

                // A target other than category, training or course falls through to here and
                // nothing is opened.
                return;
            }


            // Each case ends with return, so only one screen is opened per call.
            switch (action_id){

                case 1:
                    String theUrlText = String.valueOf(action_uuid);

                    if (!theUrlText.startsWith("www.") && !theUrlText.startsWith("http://") && !theUrlText.startsWith("https://"))
                        theUrlText = "www." + theUrlText;

                    if (!theUrlText.startsWith("http://") && !theUrlText.startsWith("https://"))
                        theUrlText = "http://" + theUrlText;


                    Intent shares = new Intent(Intent.ACTION_VIEW);
                    shares.setData(Uri.parse(theUrlText));
                    // With no matching handler, startActivity throws ActivityNotFoundException,
                    // which is not caught in this case.
                    context.startActivity(shares);
                    ((Activity)context).overridePendingTransition(R.anim.anim_scale_in ,R.anim.anim_scale_out);

                    return;


                case 2:

                    // The "_u/" form is aimed at the Instagram app. If that app cannot handle it,
                    // the catch opens the plain profile URL with any handler instead.
                    Uri instLink = Uri.parse("http://instagram.com/_u/" + action_uuid);
                    Intent insta_int = new Intent(Intent.ACTION_VIEW, instLink);
                    insta_int.setPackage(INSTAGRAM_PACKAGE);

                    try {
                        context.startActivity(insta_int);
                        ((Activity)context).overridePendingTransition(R.anim.anim_scale_in ,R.anim.anim_scale_out);

                    } catch (android.content.ActivityNotFoundException anfe) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + action_uuid)));
                        ((Activity)context).overridePendingTransition(R.anim.anim_scale_in ,R.anim.anim_scale_out);
                    }

                    return;
                case 3:
                    // The same t.me-style link is first pinned to the Telegram app; if the app is
                    // missing, the catch opens it without a package so a browser can take it.
                    String teleg_name = action_uuid;
                    Intent tele_int = new Intent(Intent.ACTION_VIEW);
                    tele_int.setData(Uri.parse(BASE_URL_TELEGRAM + teleg_name));
                    tele_int.setPackage(TELEGRAM_PACKAGE);
                    try {
                        context.startActivity(tele_int);
                        ((Activity)context).overridePendingTransition(R.anim.anim_scale_in ,R.anim.anim_scale_out);

                    } catch (ActivityNotFoundException e) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(BASE_URL_TELEGRAM + teleg_name)));
                        ((Activity)context).overridePendingTransition(R.anim.anim_scale_in ,R.anim.anim_scale_out);
                    }
                 return;

                case 4:

                    // The image viewer gets a one-item list holding file_name, with count 1 and
                    // position 1.
                    ArrayList<String> single_slide = new ArrayList<>();
                    single_slide.add(file_name);

                    intent = new Intent(context, Act_ShowPic_adpter.class);
                    intent.putExtra("img_count", 1);
                    intent.putExtra("img_position", 1);
                    intent.putStringArrayListExtra("img_url", single_slide);
                    context.startActivity(intent);
                  return;
                case 5:

                    intent = new Intent(context, Act_ShopProductSingle.class);
                    intent.putExtra("product_uuid", action_uuid);
                    context.startActivity(intent);


                return;
                case 6:

                    intent = new Intent(context, Act_WebView_Click.class);
                    intent.putExtra("action_uuid", action_uuid);
                    context.startActivity(intent);

                 return;
                case 7:
                    intent = new Intent(context, Act_BlogSingle.class);
                    intent.putExtra("product_uuid", action_uuid);
                    context.startActivity(intent);

                 return;
                // Webinar, quiz and dictionary routes check login inside their helpers and show
                // the login dialog when no user is signed in.
                case 8:
                    goToWebinarSingle(context, action_uuid);

                 return;
                case 9:
                    goToQuizList(context);
                 return;
                case 10:
                    // action_uuid must be a decimal integer here; any other text makes parseInt
                    // throw NumberFormatException, which is not caught.
                    goToQuizSingle(context,Integer.parseInt(action_uuid));
                 return;
                case 11:
                    goToDictionary(context);
                 return;
                case 12:
                    String url = "https://api.whatsapp.com/send?phone="+action_uuid;
                    try {
                        PackageManager pm = context.getPackageManager();
                        // This call only checks that the WhatsApp package exists and throws
                        // NameNotFoundException if not. The link itself is then opened without
                        // setPackage, so any handler of the URL may take it.
                        pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        context.startActivity(i);
                    } catch (PackageManager.NameNotFoundException e) {
                        Toast.makeText(context, context.getResources().getString(R.string.whats_app_app_not_installed_in_your_phone), Toast.LENGTH_SHORT)
                                .show();
                    }
                 return;

                case 13:
                    intent = new Intent(context, Act_ChannelSingle.class);
                    intent.putExtra("uuid", action_uuid);
                    context.startActivity(intent);

                 return;
                case 116:
                    // A user who is not signed in gets the login dialog, and the shared-training
                    // screen is not opened.
                    if (!sharedPreference.isLoggedIn()) {
                        showdialogin(context);
                        return;
                    }
                    Intent intent1 =new Intent(context, Act_Shared_Train.class);
                    context.startActivity(intent1);

                 return;

            }
        }
    }

    /**
     * Picks a browser in a fixed order. Chrome at versionCode 60 or above, then Firefox at 60 or
     * above, then Opera at 47 or above. After that comes any installed version of the same three
     * in the same order, and last the default ACTION_VIEW handler. For example, if only Firefox
     * with versionCode 50 is installed, the first three tests fail and the fifth branch opens it.
     */
    public static void openBrowser(final Context context, final String url) {
        if(isPackageInstalled(context, chromePackage) &&
                isPackageInstalledCheckVersion(context, chromePackage, 60)){
            intentToPackage(context, url, chromePackage);
        } else if(isPackageInstalled(context, firefoxPackage) &&
                isPackageInstalledCheckVersion(context, firefoxPackage, 60)){
            intentToPackage(context, url, firefoxPackage);
        } else if(isPackageInstalled(context, operaPackage) &&
                isPackageInstalledCheckVersion(context, operaPackage, 47)){
            intentToPackage(context, url, operaPackage);
        }  else if(isPackageInstalled(context, chromePackage)){
            intentToPackage(context, url, chromePackage);
        } else if(isPackageInstalled(context, firefoxPackage)){
            intentToPackage(context, url, firefoxPackage);
        } else if(isPackageInstalled(context, operaPackage)){
            intentToPackage(context, url, operaPackage);
        } else{
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(browserIntent);
        }
    }

    public static final String chromePackage = "com.android.chrome";
    public static final String firefoxPackage = "org.mozilla.firefox";
    public static final String operaPackage = "com.opera.browser";
    /**
     * setPackage limits resolution to that one app, so startActivity throws
     * ActivityNotFoundException if that app cannot view the URL.
     */
    public static void intentToPackage(Context context, String url, String packageName){
        Intent browserIntent = new Intent();
        browserIntent.setPackage(packageName);
        browserIntent.setAction(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        context.startActivity(browserIntent);
    }
    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * exception is turned into false.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Same test as the three-argument overload, with the minimum taken from
     * BASE_GARVIDOR_PDF_VERSION.
     */
    private static boolean isPackageInstalledCheckVersion(Context context, String packageName) {
        int version = BASE_GARVIDOR_PDF_VERSION;
        try {
           return context.getPackageManager().getPackageInfo(packageName, 0).versionCode >=version;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Compares the installed versionCode with version, inclusive; a package that is not installed
     * gives false.
     */
    private static boolean isPackageInstalledCheckVersion(Context context, String packageName ,int version) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode >=version;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Keeps only the part after the last slash and reverses the name before its last dot, keeping
     * the extension. For example, "docs/lesson.pdf" gives "nossel.pdf" and "a/b.tar.gz" gives
     * "rat.b.gz". A name with no dot is returned unreversed.
     */
    public static String namefileEncrtput(String fileName) {
        // the part after the last '/' is the file name
        String resultString = fileName.substring(fileName.lastIndexOf("/") + 1);

        if (resultString.contains(".")) {
            String extension = resultString.substring(resultString.lastIndexOf('.'));
            resultString = resultString.substring(0, resultString.lastIndexOf('.'));
            StringBuilder sb = new StringBuilder(resultString);
            resultString = sb.reverse().toString() + extension;
        }

        return resultString;
    }

    /**
     * Hands a downloaded PDF to the separate reader app. The reader must be installed and at least
     * at BASE_GARVIDOR_PDF_VERSION. The local file is found by the reversed name from
     * namefileEncrtput. A missing or outdated reader shows a toast and opens the download screen.
     * A missing file, or a reader that cannot take the share, is only logged.
     */
    public static void openWithExternalPdfReaderGarvidor(int position, String urlFile, Context context) {
        Intent intent;
        if (isPackageInstalled(context, PACKAGE_PDFREADER)) {
            if (isPackageInstalledCheckVersion(context, PACKAGE_PDFREADER)) {
                String fileName  =namefileEncrtput(urlFile);
                // Type 3 selects the folder that ProviderFindFile uses for this kind of file; the
                // name must match how the file was saved, reversed form included.
                File file = getProviderFindFile(context).getFileByType(fileName, 3);
                if (file.exists()) {
                    // getUriForFile throws IllegalArgumentException if no FileProvider with this
                    // authority is declared or if the file lies outside its configured paths.
                    Uri uri = FileProvider.getUriForFile(context, "garvidor.companyapp.attractivemen.provider", file);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("application/pdf");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.putExtra(Global.PACKAGE_PDFREADER_TYPEFile, "encrypte");
                    // The key is built from the native library through getkf and travels as an
                    // intent extra together with the typeFile marker.
                    shareIntent.putExtra("key", getkf(position));
                    shareIntent.setPackage(PACKAGE_PDFREADER);
                    // Without this flag the reader could not open the content URI, because it has
                    // no direct access to the app's files.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // resolveActivity returns null when the reader has no matching ACTION_SEND
                    // activity, which avoids an ActivityNotFoundException.
                    if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(shareIntent);
                    }else{
                        Log.e("PDF", "No app found to handle PDF intent");
                    }
                } else {
                    Log.e("File Error", "File not found!");
                }
            } else {
                // This branch is reached when the reader is installed but its versionCode is below
                // BASE_GARVIDOR_PDF_VERSION.
                Toast.makeText(context, "ابتدا پی دی اف خوان نسخه آخر را دانلود نمایید", Toast.LENGTH_SHORT).show();
                intent = new Intent(context, Dialog_DownloadPdfReader.class);
                context.startActivity(intent);

            }
        } else {
            Toast.makeText(context, "ابتدا پی دی اف خوان را دانلود نمایید", Toast.LENGTH_SHORT).show();

            intent = new Intent(context, Dialog_DownloadPdfReader.class);
            context.startActivity(intent);
        }
    }

    /**
     * True from Android 11 (API 30) on; callers use it to skip the legacy storage permission
     * checks.
     */
    public static boolean checkNotNeedPermissionStorage (){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * Both read and write must be granted; if either is missing the result is false.
     */
    public static boolean checkPermissionStorage(Context context) {


        int result = ContextCompat.checkSelfPermission(context, READ_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Sends two separate requests that share code 123 and returns that code so the caller can
     * match it in onRequestPermissionsResult.
     */
    public static Integer getPermissionStorage(Activity activity) {

        int REQUEST_CODE_ASK_PERMISSIONS = 123;
        activity.requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS);
        activity.requestPermissions(new String[]{READ_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS);
        return REQUEST_CODE_ASK_PERMISSIONS;

    }

    /**
     * Returns Settings.Secure.ANDROID_ID; getDeviceId2 below returns the same value.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

    }

    public static String getDeviceId2(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

    }

    /**
     * Tries the Instagram app with the "_u/" link first, then falls back to the web profile URL
     * with any handler.
     */
    public static void openInstagram(Context context, String insta) {
        Uri instLink = Uri.parse("http://instagram.com/_u/" + insta);
        Intent insta_int = new Intent(Intent.ACTION_VIEW, instLink);
        insta_int.setPackage(INSTAGRAM_PACKAGE);
        try {
            context.startActivity(insta_int);
        } catch (android.content.ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + insta)));
        }
    }

    public static boolean NetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active, which gives false rather than an
        // exception.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Deletes only the direct children of the video cache folder. A subfolder that is not empty is
     * not removed, because File.delete fails on it, and nothing happens if the path is not a
     * directory.
     */
    public static void clearCache(Context mContext) {

        String dirPath = getProviderFindFile(mContext).getDirVideoCache();
        File dir = new File(dirPath);
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                new File(dir, children[i]).delete();
            }

        }
    }

    /**
     * The first context passed in is the one kept; later calls reuse that instance whatever
     * context they pass.
     */
    public static ProviderFindFile getProviderFindFile(Context mContext) {
        if (findPathFile == null) {
            findPathFile = new ProviderFindFile(mContext);

        }
        return findPathFile;
    }

    /**
     * Serialises obj through Gson using the declared type Object.
     */
    public static String convertObjToString(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(obj, new TypeToken<Object>() {
        }.getType());
    }

    /**
     * T is erased at runtime, so Gson serialises each element by its runtime class.
     */
    public static <T> String convertListObjToString(List<T> obj) {
        Gson gson = new Gson();
        return gson.toJson(obj, new TypeToken<List<T>>() {
        }.getType());
    }

    /**
     * Because T is erased, Gson does not know the element class and builds each element as its
     * default type (maps for objects, doubles for numbers). convertStringToListOk is the helper
     * that yields typed elements.
     */
    public static <T> ArrayList<T> convertStringToList(String value) {
        Gson gson = new Gson();
        return gson.fromJson(value, new TypeToken<ArrayList<T>>() {
        }.getType());
    }


    /**
     * Parses value into an instance of type; Gson returns null for an empty or null input string.
     */
    public static <T> T convertStringToObj(String value, Class<T> type) {
        Gson gson = new Gson();
        return gson.fromJson(value, (Type) type);
    }


    /**
     * The array class carries the element type, so elements come out typed. Arrays.asList gives a
     * fixed-size list backed by that array, so add and remove throw.
     */
    public static <T> List<T> convertStringToListOk(String value, Class<T[]> type){
        Gson gson = new Gson();
        return Arrays.asList(gson.fromJson(value, type));
    }



    public static int converDpToPixel(int dp, Context context) {
        Resources r = context.getResources();
        // The result is truncated toward zero. For example, 15 dp at density 1.5 is 22.5 px and
        // becomes 22.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return px;
    }

    /**
     * context must be an Activity; anything else throws ClassCastException at the cast. The result
     * is the display width in pixels.
     */
    public static int getSizeScreen(Context context) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        return width;
    }
    /**
     * Same Activity requirement as getSizeScreen; returns the display height in pixels.
     */
    public static int getSizeScreenHeight(Context context) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        return height;
    }

    public static int getFlag() {
        // Callers get an immutable PendingIntent whose extras are replaced when a matching one
        // already exists.
        int flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        return flag;
    }

    /**
     * Installs a fresh SSL context as the process-wide default socket factory for
     * HttpsURLConnection. Any exception is ignored, which leaves the previous default in place.
     */
    @SuppressLint("TrulyRandom")
    public static void handleSSLHandshake() {
        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            // default trust managers: server certificates are still verified
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception ignored) {
        }
    }

    /**
     * exp is the whole number of unit steps in bytes. For example, 1536 with si false gives unit
     * 1024 and exp 1, so "1.5 KB". Values under one unit return plain bytes, such as "999 B". The
     * largest long reaches exp 6, the last prefix letter.
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * Base-2 logarithm through the natural-log ratio; it is a double and may land just under a
     * whole number.
     */
    public static double log2(long N) {
        return (Math.log(N) / Math.log(2));
    }

    /**
     * digitGroups counts whole steps of ten binary orders. For example, 3,000,000 has log2 of
     * about 21.5, which truncates to 21 and then 21/10 = 2, so 3,000,000 / 2^20 is about 2.86 with
     * the megabyte label. Four or more groups leave the label empty.
     */
    public static String getFileSize(long size) {
        int digitGroups = (int) ((long) (log2(size)) / 10);


        String title = "";
        switch (digitGroups) {
            case 0:
                title = "بایت";
                break;
            case 1:
                title = "کیلوبایت";
                break;
            case 2:
                title = "مگابایت";
                break;
            case 3:
                title = "گیگابایت";
                break;
        }

        // The unit label is appended directly, with no space, and the number keeps at most two
        // decimals.
        return new DecimalFormat("#.##").format(size / Math.pow(2, digitGroups * 10)) + "" + title;


    }


    /**
     * Same scaling as humanReadableByteCount, but it drops the "B" and adds "i" in binary mode.
     * For example, 1536 with si false gives "1.5 Ki", and with si true gives "1.5 k".
     */
    public static String humanReadableByteCountMg(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format("%.1f %s", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * The last five characters are drawn at 60 percent size. price must have at least five
     * characters, or setSpan gets a negative start and throws.
     */
    public static void setSmallSizeForToman(TextView textView, String price) {
        // shrinks the last five characters of the text
        SpannableString spannable = new SpannableString(price);
        spannable.setSpan(new RelativeSizeSpan(0.6f), price.length() - 5, price.length(), 0);
        textView.setText(spannable);
    }

    static {
        // Runs when Global is first initialised. The native methods below work only once this
        // succeeds, and a missing library makes class initialisation fail.
        System.loadLibrary("datak");
    }
    public static native String getkf0_1();
    public static native String getkf0_2();
    public static native String getkf0_3();

    public static native String getkt0_1();
    public static native String getkt0_2();
    public static native String getkt0_3();

    /**
     * Joins the three native parts into one string. The position argument is not used in building
     * it.
     */
    public static String getkf(int position) {
        return  getkf0_1()+ getkf0_2()+ getkf0_3();
    }
    /**
     * Joins the three native parts of the second key in the same way as getkf.
     */
    public static String getkt(int position) {
        return  getkt0_1()+ getkt0_2()+ getkt0_3();
    }

    public static String key_token_garvidor = "YOUR_TOKEN_KEY";
    public static String key_file_garvidor = "YOUR_FILE_KEY";




    /**
     * Resolves the theme's actionBarSize into pixels and stores it in the static field. If the
     * attribute does not resolve, the last stored value (0 at first) is returned.
     */
    public static int getActionBarHeight(Context context) {

        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    public static boolean  _isDoFreeFileServiceForItems = true;

    /**
     * Delegates to the shared ProviderFindFile, so the context used is the one that created that
     * instance.
     */
    public static boolean checkEnvoirmentHide(Context context) {

        return getProviderFindFile(context).checkEnvoirmentHide();

    }



    /**
     * Starts the intent the caller built, with no checks of its own.
     */
    public static void goToWalletPayDialog(Context context , Intent intent) {
        context.startActivity(intent);
    }

    /**
     * Builds the login prompt. The OK button dismisses it and opens the login screen through
     * openLoginFromDialog, and the cancel button only dismisses it.
     */
    public static void showdialogin(Context context){
        Dialog_CustomWebinar dialog_customWebinar = new Dialog_CustomWebinar(context);
        dialog_customWebinar.setlisntener(v -> openLoginFromDialog(dialog_customWebinar, context, v), v -> dialog_customWebinar.dismiss());
        dialog_customWebinar.setTitle("حساب کاربری");
        dialog_customWebinar.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        dialog_customWebinar.setOkText("بلی ادامه می دهم");
        dialog_customWebinar.setCancelText("بیخیال");

        dialog_customWebinar.show();
    }


    /**
     * The dialog is dismissed before the login activity starts; the view argument is not used.
     */
    public static void openLoginFromDialog(Dialog_CustomWebinar dialog_customWebinar, Context context, View view) {

        dialog_customWebinar.dismiss();
        context.startActivity(new Intent(context, Act_Login.class));

    }


    /**
     * Opens the webinar screen only for a signed-in user; otherwise it shows the login prompt and
     * returns.
     */
    private static void goToWebinarSingle(Context context, String uuid) {
        ClsSharedPreference sharedPreference = new ClsSharedPreference(context);
        if (!sharedPreference.isLoggedIn()) {
           showdialogin(context);
        }else {
            Intent intent = new Intent(context, WebinarSingleActivity.class);
            intent.putExtra("product_uuid", uuid);
            context.startActivity(intent);
        }
    }


    public static void goToQuizList(Context context){
        ClsSharedPreference sharedPreference = new ClsSharedPreference(context);
        if (!sharedPreference.isLoggedIn()) {
            showdialogin(context);
        }else {
            AppQuiz appQuiz =new AppQuiz();
            // The quiz library is initialised with the context before Option.start, which also
            // needs an Activity and the stored API URL, token and user uuid.
            appQuiz.init(context);

            Option.start((Activity) context, sharedPreference.getApiUrl(), sharedPreference.get_api_token(),sharedPreference.get_uuid(),"");
        }
    }

    public static void goToQuizSingle(Context context,int id){
        ClsSharedPreference sharedPreference = new ClsSharedPreference(context);
        if (!sharedPreference.isLoggedIn()) {
            showdialogin(context);
        }else {
            AppQuiz appQuiz =new AppQuiz();
            appQuiz.init(context);

            // Same login check and setup as goToQuizList, but it opens the single quiz with the
            // given id.
            Option.startSingle((Activity) context, sharedPreference.getApiUrl(), sharedPreference.get_api_token(),sharedPreference.get_uuid(),id);
        }
    }


    public static void goToDictionary(Context context){
        ClsSharedPreference sharedPreference = new ClsSharedPreference(context);
        if (!sharedPreference.isLoggedIn()) {
            showdialogin(context);
        }else {
            AppDictionary appDictionary =new AppDictionary();
            appDictionary.init(context);
            // The dictionary gets its own stored base URL rather than the main API URL, together
            // with a fixed app id and the number 20.
            OptionDic.start((Activity) context, sharedPreference.getBaseUrlDictionary(),"YOUR_DICTIONARY_APP_ID",20);
        }
    }


    public static boolean playerIsPro() {
        return true;
    }


    /**
     * Lazily creates the shared player with the first context given. Later calls return that same
     * player until playerProviderRemove clears it.
     */
    public static PlayerProvider getPlayerProvider(Context context) {

        if (playerProvider == null) {
            playerProvider = new PlayerProvider(context);
        }
        return playerProvider;
    }

    /**
     * Stops playback if a player exists and then drops it, so the next getPlayerProvider call
     * builds a new one.
     */
    public static void playerProviderRemove() {

        if (playerProvider != null) {
            playerProvider.stopPlayer();

        }

        playerProvider = null;
    }

    /**
     * Returns the index of the first config whose type matches, or -1 if none does. For example,
     * types [2, 5, 5] searched for 5 give 1.
     */
    public static int getPositionTypeConfig(List<Obj_Configs> obj_configs, int type) {
        for (int i = 0; i < obj_configs.size(); i++) {
            if (obj_configs.get(i).getType() == type) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reads the hardware address of the interface named wlan0 only, as colon-separated upper-case
     * hex. It returns an empty string when that interface is absent, has no address, or listing
     * fails.
     */
    public static String getMacAddr() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface nif : all) {

                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte is printed as two hex digits followed by a colon; the trailing
                    // colon is removed below.
                    res1.append(String.format("%02X:", b));
                }
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }

                return res1.toString();


            }
        } catch (Exception ignored) {
        }
        return "";

    }

    /**
     * Called from the emulator detector's callback; IS_EMULATOR stays false until that callback
     * runs.
     */
    private static void storeEmulatorFlag(boolean flag) {
        IS_EMULATOR = flag;
    }

    public static boolean isplaying = false;

    /**
     * Splits the milliseconds into hours and the remainders of minutes and seconds. For example,
     * 3,725,000 ms gives 1 h, 62 - 60 = 2 min and 3725 - 3720 = 5 s, so "01:02:05". Hours of 100
     * or more print with more than two digits.
     */
    public static String getTimeFileForamated(final long millis) {


        return String.format(Locale.US, "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );

    }

    /**
     * Reads the whole file and decrypts it in DECRYPT_MODE with an AES key made from getkf's bytes
     * and the caller's transformation string. Any of the caught failures (missing file, read
     * error, bad algorithm, key, padding or block size) returns an empty array instead of
     * throwing.
     */
    public static byte[] createByteArrayOfFile(int positionKeyToken,String pathOfFile, String transformation) {
        File file = new File(pathOfFile);
        try {

            // The IV is the bytes of a fixed 16-character string, which matches the 16-byte AES
            // block.
            IvParameterSpec  iv = new IvParameterSpec("0000000000000000".getBytes());
            // The key length follows the byte length of the native string, so it must be 16, 24 or
            // 32 bytes, or init throws InvalidKeyException.
            SecretKeySpec  skeySpec = new SecretKeySpec(getkf(positionKeyToken).getBytes(), "AES");

            Cipher cipher = Cipher.getInstance(transformation);

            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // The buffer is sized from the file length cast to int and filled by one read call.
            int size = (int) file.length();
            byte[] bytes = new byte[size];
            BufferedInputStream buf = new BufferedInputStream(fis);
            buf.read(bytes, 0, bytes.length);

            // doFinal decrypts the full buffer and checks padding; despite the variable name, the
            // array holds the decrypted bytes.
            byte[] encrypted = cipher.doFinal(bytes);


            return encrypted;

        }catch (FileNotFoundException e){
            DriverManager.println("File not found$e");
        }catch (IOException ioe){
            DriverManager.println("Exception while reading file $ioe");
        }catch (NoSuchAlgorithmException nsae){
            nsae.printStackTrace();
        }catch (InvalidKeyException ike){
            ike.printStackTrace();
        }catch (InvalidAlgorithmParameterException iape){
            iape.printStackTrace();
        }catch (NoSuchPaddingException nsp){
            nsp.printStackTrace();
        }catch (BadPaddingException bpe){
            bpe.printStackTrace();
        }catch (IllegalBlockSizeException ibse){
            ibse.printStackTrace();
        }
        return new byte[]{};
    }

    /**
     * Set from the detector's callback after onCreate starts detection; code that reads it earlier
     * sees false.
     */
    public static boolean IS_EMULATOR = false;
    /**
     * Configures the emulator detector to include telephony checks and one extra package name,
     * with debug output on. The detector reports its answer through the callback.
     */
    private void isEmulatorDevice(Context context){
        EmulatorDetector.with(context)
                .setCheckTelephony(true)
                .addPackageName("garvidor.companyapp.attractivemen")
                .setDebug(true)
                .detect(isEmulator -> storeEmulatorFlag(isEmulator));
    }


    /**
     * Constants 0 and 1 that name the two list orientations.
     */
    public interface TYPE_VIEW_LIST {
        public static int horizental_list = 0;
        public static int vertical_list = 1;
    }

    /**
     * Grid layout manager that always lays items out right to left. The constructors only pass
     * their arguments through.
     */
    public static class RtlGridLayoutManager extends GridLayoutManager {

        public RtlGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        public RtlGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
            super(context, spanCount, orientation, reverseLayout);
        }

        public RtlGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        /**
         * Always returning true mirrors the column order no matter what layout direction the
         * RecyclerView has.
         */
        @Override
        public boolean isLayoutRTL() {
            return true;
        }
    }
}
