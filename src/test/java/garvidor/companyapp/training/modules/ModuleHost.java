package garvidor.companyapp.training.modules;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.IOException;

import org.koin.core.context.GlobalContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import garvidor.companyapp.training.AppHost;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;

/**
 * Opens the module screens as the app's links do (Global.IntentMain: 8 a webinar, 9 the quiz list, 10 one quiz)
 * for a signed-in seed user, from a screen of the app, and keeps the opened activity's controller.
 */
final class ModuleHost {

    private ModuleHost() {
    }

    /** A screen of the app with a seed user signed in, the server up. */
    static Activity appScreen(String mobile) throws IOException {
        AppHost.startServer();
        AppHost.signIn(mobile);
        AppHost.pointAppAtServer();
        // A plain Activity is the starting point for links. What it starts is recorded by its
        // shadow, not launched.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Follows a link of the app (Global.IntentMain, type 0) from a screen and starts what it opens. */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> openLink(Activity from, int actionId, String uuid) throws Exception {
        // Type 0, with only actionId and uuid set, is the form the app's links use.
        Global.IntentMain(from, 0, actionId, "", uuid, "");
        // Robolectric only records the started intent. The screen is built from that intent so its
        // extras arrive.
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        // setup runs create, start and resume. The controller is returned so callers can pause,
        // resume or destroy the screen.
        return (ActivityController<Activity>) Robolectric.buildActivity(screen, next).setup();
    }

    static ActivityController<Activity> openQuizSingle(String mobile, int quizId) throws Exception {
        // Per the class doc, 10 opens one quiz. The quiz id goes in as the uuid string.
        return openLink(appScreen(mobile), 10, String.valueOf(quizId));
    }

    /** Home for a signed-in seed user, then its dictionary button: the dictionary as the user opens it. */
    static Activity openDictionary(String mobile) throws Exception {
        AppHost.startServer();
        AppHost.signIn(mobile);
        return openDictionary(AppHost.home());
    }

    /** The dictionary button of an open home screen. */
    static Activity openDictionary(Act_Main main) throws Exception {
        Screens.tapHomeButton(main, garvidor.companyapp.training.R.string.main_btn_dictionary);
        return AppHost.follow(main);
    }

    /** A browser that opens the page {@code url} (the device has no other app for links). */
    static void addBrowser(String url) {
        // The resolve info matches this exact intent, so a view intent for any other URL still
        // finds no app.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.browser";
        browser.activityInfo.name = "org.browser.Browse";
        browser.activityInfo.applicationInfo = new ApplicationInfo();
        browser.activityInfo.applicationInfo.packageName = "org.browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
    }

    /** A training's page, opened as the app's links open it, and its quizzes button. */
    static Activity openQuizzesOfTraining(Activity from, String productUuid) throws Exception {
        // actionId 0 with "training" opens the training page for productUuid.
        Global.IntentMain(from, 0, 0, "training", productUuid, "");
        Activity training = AppHost.follow(from);
        // Settling lets the page load before tvQuizs is clicked.
        AppHost.settle(training);
        training.findViewById(garvidor.companyapp.training.R.id.tvQuizs).performClick();
        return AppHost.follow(training);
    }

    /** The session the app keeps is dropped on the server (as a logout from elsewhere does). */
    static void revokeSession() throws IOException {
        // Posting the token the app stored leaves the app holding a token the server no longer
        // accepts.
        AppHost.post("logout", "api_token=" + new ClsSharedPreference(RuntimeEnvironment.getApplication()).get_api_token());
    }

    /** The end of the process: the server and the app's one Koin go. */
    static void close() {
        AppHost.stopServer();
        // Koin keeps one global context, and starting it while one runs throws. Stopping it lets
        // the next test's app start Koin again.
        GlobalContextExtKt.stopKoin();
    }
}
