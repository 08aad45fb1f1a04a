package garvidor.companyapp.training;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import garvidor.companyapp.training.Base_Partion.Splash.Splash;

/**
 * The start (README): Robolectric is the host. It starts the stub server, points the app's API-URL setting at
 * it, creates the application (Global) and starts the launcher Splash, follows the activities each screen
 * starts, and prints the texts each screen shows. It ends when a screen starts no other.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.startServer();
        AppHost.pointAppAtServer();
        Activity screen = AppHost.start(Splash.class, new Intent(RuntimeEnvironment.getApplication(), Splash.class));
        // At most ten screens are visited, so screens that keep starting each other still end the
        // run.
        for (int i = 0; screen != null && i < 10; i++) {
            Activity current = screen;
            // Waits up to three seconds for a screen that passes itself on. A screen that stays
            // open waits out the full time.
            AppHost.runUntil(() -> current.isFinishing(), 3000);
            AppHost.settle(current);
            System.out.println("== " + current.getClass().getSimpleName());
            for (String text : AppHost.texts(current)) {
                // Multi-line texts are printed on one line.
                System.out.println("   " + text.replace('\n', ' '));
            }
            screen = AppHost.follow(current);
        }
        AppHost.stopServer();
    }
}
