package garvidor.companyapp.training.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;


import garvidor.companyapp.training.AppHost;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.R;

/** What the home-area tests share: a user's tap on a shown text, and the stub server started from an edited seed. */
final class HomeUi {

    private HomeUi() {
    }

    /** Lets the home run for a while as the display would: the looper's clock goes on and the drawer moves each frame. */
    static void frames(Act_Main main, int millis) {
        // 16 ms is about one frame at 60 Hz; 600 ms gives 38 steps.
        for (int t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // The looper alone does not move the drawer; each frame its scroll is advanced by
            // hand.
            main.drawerLayout.computeScroll();
        }
    }

    /** Opens the home's drawer from its menu icon and taps an entry of one of its groups. */
    static void drawer(Act_Main main, String group, String entry) {
        main.findViewById(R.id.iv_menu).performClick();
        // Waits for the drawer to open, then again for the group to expand, before tapping.
        frames(main, 600);
        tap(main, group);
        frames(main, 600);
        tap(main, entry);
    }

    /** Taps the text as a user would: the nearest view around it that takes clicks. */
    static void tap(Activity activity, String text) {
        View view = AppHost.find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view shows \"" + text + "\" in " + AppHost.texts(activity));
        }
        // Walks up to the first ancestor with a click listener; with none, the walk leaves the
        // view tree and fails with an exception rather than this assertion.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The start as a link opens the app: Act_Callback_Link, the Splash it hands the link to, then the home screen. */
    static Act_Main homeFromLink(String type, String value) throws Exception {
        AppHost.startServer();
        AppHost.pointAppAtServer();
        Splash splash = (Splash) AppHost.follow(AppHost.openLink("attractivemen://link?type=" + type + "&value=" + value));
        // Splash finishing is the sign it has started the next screen.
        if (!AppHost.runUntil(splash::isFinishing, 10000)) {
            throw new AssertionError("Splash did not open the home screen");
        }
        Act_Main main = (Act_Main) AppHost.follow(splash);
        AppHost.settle(main);
        return main;
    }

    /** A raw form POST to the stub server, for answers that are no JSON object (a list). */
    static String postForText(String method, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + AppHost.startServer().port() + "/" + method).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an error status, so a failed call surfaces as an IOException.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

}
