/*
 * Checks the home screen and what leads to it: the splash screen's network and retry paths, and
 * ordering or hiding sections from the server's config. It also covers the side drawer's entries,
 * the new-version banner and forced update, the push token, deep links, the bank return link and
 * logout. Tests use AppHost to start a seeded or edited server, sign in, open home and follow
 * started activities. The Persian texts are the visible labels of drawer groups, entries and the
 * login prompt that the tests look for. The server is stopped after every test.
 */
package garvidor.companyapp.training.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.core.view.GravityCompat;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.net.URL;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import garvidor.companyapp.training.AppHost;
import garvidor.companyapp.training.Base_Partion.WebActivitySelectFile;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Main.Dialog.Dialog_NewVersion;
import garvidor.companyapp.training.Base_Partion.Setting_Push.Activity.Act_Setting_Push;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Activity.Act_WalletCharge;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

/** The home screen's jobs past the start: its sections, drawer, new-version banner, push token, links and logout. */
@RunWith(RobolectricTestRunner.class)
public class HomeMainTest {

    private static final String SARA = "09120000001";
    /**
     * The text of the sign-in prompt dialog that screens show a guest.
     */
    private static final String ASK_LOGIN = "برای استفاده ابتدا وارد حساب کاربری شوید";

    /**
     * No common setup: each test starts or seeds its server as it needs; this always stops it.
     */
    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    private static ClsSharedPreference prefs() {
        return new ClsSharedPreference(RuntimeEnvironment.getApplication());
    }

    private static Intent next(Activity activity) {
        // Consumes the next started intent, so a second call returns the following one, or null
        // once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static boolean askedToLogIn() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // True only when a dialog is currently showing with the sign-in prompt; false if no dialog
        // was ever shown.
        return dialog != null && dialog.isShowing() && AppHost.find(dialog.getWindow().getDecorView(), ASK_LOGIN) != null;
    }

    @Test
    public void aTrainingOfTheHomeOpensItsPageAndTheForumButtonAsksAGuestToLogIn() throws Exception {
        Act_Main main = AppHost.home();

        HomeUi.tap(main, "English from zero");
        Intent training = next(main);
        assertEquals(Act_Training_Single.class.getName(), training.getComponent().getClassName());
        assertEquals("tr-1", training.getStringExtra("product_uuid"));

        HomeUi.tap(main, main.getString(R.string.main_btn_forum));
        // For a guest the forum button starts nothing and shows the sign-in prompt instead.
        assertNull(next(main));
        assertTrue(askedToLogIn());
    }

    @Test
    public void withoutANetworkSplashShowsTheNoConnectionViewAndTryingAgainGoesOnToHome() throws Exception {
        AppHost.startServer();
        AppHost.pointAppAtServer();
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The real network info is saved before clearing it, so it can be restored for the retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Splash splash = AppHost.start(Splash.class, new Intent(RuntimeEnvironment.getApplication(), Splash.class));
        // A condition that never holds just runs the app's loop for 300 ms, giving Splash time to
        // notice it has no connection.
        AppHost.runUntil(() -> false, 300);
        assertEquals(View.VISIBLE, splash.noWifiLayout.getVisibility());
        assertNull(next(splash));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network back, trying again lets Splash finish and open home.
        splash.findViewById(R.id.tvAll_tryconnection).performClick();
        assertTrue(AppHost.runUntil(splash::isFinishing, 10000));
        assertEquals(Act_Main.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void aHomeThatCannotReachTheServerShowsRetryWhichStartsAgainFromSplash() throws Exception {
        AppHost.startServer();
        AppHost.pointAppAtServer();
        Splash splash = AppHost.start(Splash.class, new Intent(RuntimeEnvironment.getApplication(), Splash.class));
        assertTrue(AppHost.runUntil(splash::isFinishing, 10000));
        // Splash finished while the server was up; stopping it before home is followed makes
        // home's own requests fail and show retry.
        AppHost.stopServer();
        Act_Main main = (Act_Main) AppHost.follow(splash);
        assertTrue(AppHost.runUntil(() -> main.retryLayout.getVisibility() == View.VISIBLE, 10000));

        AppHost.startServer();
        // Retry finishes home and starts Splash again, which now reaches the restarted server and
        // opens a home that lists the seeded training.
        main.findViewById(R.id.tvRetry).performClick();
        assertTrue(main.isFinishing());
        Splash again = (Splash) AppHost.follow(main);
        assertTrue(AppHost.runUntil(again::isFinishing, 10000));
        Act_Main home = (Act_Main) AppHost.follow(again);
        AppHost.settle(home);
        assertTrue(AppHost.texts(home).contains("English from zero"));
    }

    @Test
    public void theServersSortConfigOrdersTheSectionsHidesASwitchedOffOneAndCanRequireALogin() throws Exception {
        // The seed is edited so the teacher section sorts first (sort 0) and one training section
        // has status 0; home must put teacher at child 0 and hide training.
        AppHost.serverWithSeed("{\"type\": \"teacher\", \"sort\": 9, \"status\": 1}", "{\"type\": \"teacher\", \"sort\": 0, \"status\": 1}",
                "{\"type\": \"training\", \"sort\": 5, \"status\": 1}", "{\"type\": \"training\", \"sort\": 5, \"status\": 0}");
        Act_Main main = AppHost.home();
        assertSame(main.teacherSection, main.sectionsLayout.getChildAt(0));
        assertEquals(View.VISIBLE, main.teacherSection.getVisibility());
        assertEquals(View.GONE, main.trainingSection.getVisibility());

        // With statusForceLogin switched on, a guest's home finishes itself and opens Act_Login.
        AppHost.serverWithSeed("\"statusForceLogin\": 0", "\"statusForceLogin\": 1");
        Act_Main guest = AppHost.home();
        assertTrue(guest.isFinishing());
        assertEquals(Act_Login.class.getName(), next(guest).getComponent().getClassName());
    }

    @Test
    public void theDrawerOpensThePushSettingsAndClosesBehindThem() throws Exception {
        AppHost.startServer();
        AppHost.signIn(SARA);
        Act_Main main = AppHost.home();

        main.findViewById(R.id.iv_menu).performClick();
        // The drawer animates; running 600 ms of frames lets it open fully before the entry is
        // tapped, and close fully after.
        HomeUi.frames(main, 600);
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        HomeUi.drawer(main, "تنظیمات", "تنظیمات اعلان ها");
        assertEquals(Act_Setting_Push.class.getName(), next(main).getComponent().getClassName());
        HomeUi.frames(main, 600);
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void theDrawersOwnListsOpenWithTheUsersDataAndAskAGuestToLogIn() throws Exception {
        Act_Main guest = AppHost.home();
        // Drawer entries that need an account ask a guest to sign in and start nothing.
        HomeUi.drawer(guest, "حساب کاربری", "اقساط");
        assertNull(next(guest));
        assertTrue(askedToLogIn());

        AppHost.signIn(SARA);
        String session = "api_token=" + prefs().get_api_token() + "&uuid=" + prefs().get_uuid();
        for (String favourite : new String[]{"tr-1", "sh-2", "bl-1"}) {
            // These requests give each drawer list something to show: favourites, a basket turned
            // into an order, and an address for it.
            AppHost.post("favorite_store", session + "&product_uuid=" + favourite);
        }
        AppHost.post("add_basket", session + "&product_uuid=sh-1&count=1&color=&size=");
        String address = AppHost.post("set_address", session + "&address=Azadi+St+1&postal_code=1&communication_uuid=&province_id=1&city_id=101").get("uuid").getAsString();
        AppHost.post("set_order", session + "&communication_uuid=" + address + "&delivery_way_id=1");
        // Each row names the drawer group, its entry, the simple class name of the screen it must
        // open, and a text that screen must show once its data arrives.
        String[][] entries = {
                {"حساب کاربری", "علاقه مندی ها", "Act_User_Favorite", "Courses"},
                {"حساب کاربری", "محصولات مورد علاقه", "Act_FavProduct", "Practice T-shirt"},
                {"حساب کاربری", "سفارش های من", "Act_OrderList", "پرداخت نشده"},
                {"حساب کاربری", "اقساط", "Act_Installment", "1403/06/01"},
                {"آموزش", "نشان شده ها", "Act_FenteTro_Train", "Bookmarks"},
                {"ارتباط", "مقالات مورد علاقه", "Act_FavBlog", "Ten minutes a day"}};
        for (String[] entry : entries) {
            // A fresh home for each entry, so the drawer and the started-activity queue start
            // clean.
            Act_Main main = AppHost.home();
            HomeUi.drawer(main, entry[0], entry[1]);
            Activity screen = AppHost.follow(main);
            assertEquals(entry[2], screen.getClass().getSimpleName());
            assertTrue(entry[3] + " not in " + AppHost.texts(screen), AppHost.runUntil(() -> AppHost.texts(screen).contains(entry[3]), 10000));
        }
    }

    @Test
    public void aHigherVersionOnTheServerShowsTheBannerThatOpensTheUpdateDialog() throws Exception {
        // The server's version rises from 1 to 99, which is higher than the app's, so home shows
        // the banner.
        AppHost.serverWithSeed("\"version_android\": \"1\"", "\"version_android\": \"99\"");
        Act_Main main = AppHost.home();

        assertEquals(View.VISIBLE, main.newVersionLayout.getVisibility());
        assertTrue(AppHost.texts(main).contains("Version 99 is available"));
        main.findViewById(R.id.tv_update).performClick();
        Intent update = next(main);
        assertEquals(Dialog_NewVersion.class.getName(), update.getComponent().getClassName());
        // The dialog receives the server's version as version_app; its get-app view is visible in
        // this non-forced case.
        assertEquals("99", update.getStringExtra("version_app"));
        Dialog_NewVersion dialog = AppHost.start(Dialog_NewVersion.class, update);
        assertEquals(View.VISIBLE, dialog.getAppView.getVisibility());
    }

    @Test
    public void aForcedUpdateOpensTheDialogAtOnceAndItsDownloadOpensTheInstaller() throws Exception {
        String apk = AppHost.startServer().baseUrl() + "files/img/tr1.png";
        // Besides version 99, update_status_android 1 makes the update forced, and new_app_url
        // points at a file on the test server.
        AppHost.serverWithSeed("\"version_android\": \"1\"", "\"version_android\": \"99\"",
                "\"update_status_android\": 0", "\"update_status_android\": 1", "\"new_app_url\": \"\"", "\"new_app_url\": \"" + apk + "\"");
        // A forced update opens Dialog_NewVersion at once, marked with type "force".
        Intent update = next(AppHost.home());
        assertEquals(Dialog_NewVersion.class.getName(), update.getComponent().getClassName());
        assertEquals("force", update.getStringExtra("type"));
        Dialog_NewVersion dialog = AppHost.start(Dialog_NewVersion.class, update);

        dialog.findViewById(R.id.tvGetApp).performClick();
        Intent[] install = {null};
        // Each pass consumes one started intent, dropping any without a MIME type, until the
        // installer intent shows up.
        assertTrue(AppHost.runUntil(() -> (install[0] = next(dialog)) != null && install[0].getType() != null, 10000));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The installer gets a content URI from the app's file provider authority, not a file
        // path.
        assertEquals("garvidor.companyapp.attractivemen.provider", install[0].getData().getAuthority());
        // The download is saved under the app's external files dir, named by the URI's last
        // segment; its bytes must equal what the server serves.
        File saved = new File(dialog.getExternalFilesDir(null), install[0].getData().getLastPathSegment());
        try (InputStream in = new URL(apk).openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
    }

    @Test
    public void theInstallsPushTokenReachesTheServer() throws Exception {
        AppHost.startServer();
        AppHost.signIn(SARA);
        AppHost.home();

        // Opening home as a signed-in user sends Global.refreshedToken to the server, so the
        // user's device list contains it.
        assertNotNull(Global.refreshedToken);
        String devices = HomeUi.postForText("listDevices", "api_token=" + prefs().get_api_token());
        assertTrue(devices, devices.contains(Global.refreshedToken));
    }

    @Test
    public void logoutFromTheDrawerEndsTheSessionHereAndOnTheServer() throws Exception {
        AppHost.startServer();
        AppHost.signIn(SARA);
        String token = prefs().get_api_token();
        Act_Main main = AppHost.home();

        main.findViewById(R.id.iv_menu).performClick();
        HomeUi.frames(main, 600);
        HomeUi.tap(main, main.getString(R.string.sign_out));
        Dialog_Custom dialog = (Dialog_Custom) ShadowDialog.getLatestDialog();
        // The confirm dialog's OK ends the session; preferences are cleared asynchronously, then
        // Splash is started.
        dialog.okButton.performClick();
        assertTrue(AppHost.runUntil(() -> !prefs().isLoggedIn(), 5000));
        assertEquals(Splash.class.getName(), next(main).getComponent().getClassName());
        // The old token is rejected by the server afterwards, so the logout reached it too.
        assertEquals("Invalid or expired token", AppHost.post("show", "api_token=" + token).get("message").getAsString());
    }

    @Test
    public void aLinkGivenToSplashOpensItsScreenAndALoginOnlyLinkAsksAGuestToLogIn() throws Exception {
        // homeFromLink passes a link type and value through Splash to home; the "training" type
        // opens that training's page with its uuid.
        Act_Main main = HomeUi.homeFromLink("training", "tr-2");
        Intent training = next(main);
        assertEquals(Act_Training_Single.class.getName(), training.getComponent().getClassName());
        assertEquals("tr-2", training.getStringExtra("product_uuid"));

        // The "message" type needs an account, so a guest is asked to sign in and nothing opens.
        Act_Main other = HomeUi.homeFromLink("message", "");
        assertNull(next(other));
        assertTrue(askedToLogIn());

        // The "webview" type opens WebActivitySelectFile, which loads the given URL.
        Intent page = next(HomeUi.homeFromLink("webview", "https://example.org/help"));
        assertEquals(WebActivitySelectFile.class.getName(), page.getComponent().getClassName());
        WebActivitySelectFile web = AppHost.start(WebActivitySelectFile.class, page);
        assertEquals("https://example.org/help", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void theBanksReturnLinkKeepsTheWalletTheServerChargedAndOpensTheWallet() throws Exception {
        AppHost.startServer();
        AppHost.signIn(SARA);
        // Type 2 with amount 100000 asks the server for a wallet top-up gateway link; returning
        // from it must store the wallet value the server holds and open Act_WalletCharge.
        String gateway = AppHost.post("submit_payment_online", "api_token=" + prefs().get_api_token() + "&type=2&amount=100000").get("url").getAsString();
        Activity wallet = AppHost.returnFromBank(gateway);
        assertEquals("600000", prefs().getwallet());
        assertTrue(String.valueOf(wallet), wallet instanceof Act_WalletCharge);
    }

    @Test
    public void aSessionTheServerNoLongerKnowsLogsOutToSplash() throws Exception {
        AppHost.startServer();
        AppHost.signIn(SARA);
        // The token is revoked on the server while the app still holds it, so the app's next
        // request finds an unknown session.
        AppHost.post("logout", "api_token=" + prefs().get_api_token());
        AppHost.pointAppAtServer();
        Splash splash = AppHost.start(Splash.class, new Intent(RuntimeEnvironment.getApplication(), Splash.class));
        assertTrue(AppHost.runUntil(splash::isFinishing, 10000));
        // The controller is kept so home can be destroyed at the end; the session must stay logged
        // out even after that.
        ActivityController<Act_Main> home = Robolectric.buildActivity(Act_Main.class, next(splash)).setup();
        Act_Main main = home.get();

        assertTrue(AppHost.runUntil(() -> !prefs().isLoggedIn(), 5000));
        assertEquals(Splash.class.getName(), next(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        home.pause().stop().destroy();
        assertFalse(prefs().isLoggedIn());
    }
}
