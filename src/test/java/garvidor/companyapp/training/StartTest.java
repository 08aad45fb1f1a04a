/*
 * Drives the launcher through AppHost against the stub server: Splash is started with a type_link
 * extra, the test waits for it to finish, follows the activity it started and settles that as the
 * home screen. One case checks the stored configuration, the Retrofit interface, the forwarded
 * extra and section texts served by the server. The other starts Splash with no server reachable,
 * expects the retry layout, then brings the server back and taps retry to reach home.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;

/** The start job: Splash reads the configuration from the server and opens the home screen with its sections. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs after every test so that a server left running by either case does not carry into the
     * next test.
     */
    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    private static Splash startSplash() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Splash.class);
        intent.putExtra("type_link", "learn");
        return AppHost.start(Splash.class, intent);
    }

    private static Act_Main home(Splash splash) throws Exception {
        // Waits up to ten seconds for Splash to finish, so a timeout fails here rather than at the
        // instanceof check below.
        assertTrue(AppHost.runUntil(splash::isFinishing, 10000));
        Activity next = AppHost.follow(splash);
        assertTrue(next instanceof Act_Main);
        AppHost.settle(next);
        return (Act_Main) next;
    }

    @Test
    public void splashReadsTheConfigurationAndHomeShowsTheServersSections() throws Exception {
        AppHost.startServer();
        AppHost.pointAppAtServer();
        Splash splash = startSplash();
        Act_Main main = home(splash);

        // The configuration list read back through Splash must hold exactly 24 entries.
        assertEquals(24, Splash.GetConfigs(main).size());
        assertNotNull(main.retrofitInterface);
        assertEquals("learn", main.getIntent().getStringExtra("type_link"));
        List<String> texts = AppHost.texts(main);
        assertTrue(texts.toString(), texts.contains("English from zero"));
        assertTrue(texts.toString(), texts.contains("Maryam Teacher"));
        assertTrue(texts.toString(), texts.contains("Hello (audio)"));
    }

    @Test
    public void withTheServerDownSplashOffersARetryThatGoesOnToHome() throws Exception {
        AppHost.startServer();
        // The server is started and then stopped before the app is pointed at it, so Splash's
        // first request finds no server.
        AppHost.stopServer();
        AppHost.pointAppAtServer();
        Splash splash = startSplash();
        assertTrue(AppHost.runUntil(() -> splash.retryLayout.getVisibility() == View.VISIBLE, 10000));
        // While the retry layout is up, Splash has started no other activity.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Restarting the server before the retry tap lets the repeated request succeed.
        AppHost.startServer();
        splash.findViewById(R.id.tvRetry).performClick();
        Act_Main main = home(splash);
        assertTrue(AppHost.texts(main).contains("English from zero"));
    }
}
