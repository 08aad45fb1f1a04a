package garvidor.companyapp.training.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.AppHost;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import org.robolectric.RuntimeEnvironment;

/** Steps the account tests share: the activity a screen asked for, a click on a shown text, the session, the seed. */
final class Screens {

    private Screens() {
    }

    /** Starts the activity of class {@code cls} that {@code from} asked for (other requests before it are passed over). */
    static <T extends Activity> T open(Activity from, Class<T> cls) {
        // Waits for any start request. started() then picks the one for {@code cls}.
        AppHost.runUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 8000);
        Intent next = started(from, cls);
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " did not open " + cls.getSimpleName());
        }
        return AppHost.start(cls, next);
    }

    /** Runs the app until {@code done} holds (the server's answer has come); fails after a while. */
    static void waitFor(BooleanSupplier done) {
        if (!AppHost.runUntil(done, 8000)) {
            throw new AssertionError("the app did not get there; last toast: " + toast());
        }
    }

    /** Clicks the view {@code id} and runs the app until the outcome: a toast, another screen asked for, or the end. */
    static void tap(Activity activity, int id) {
        // Clears the last toast so an earlier one does not end the wait at once.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null || activity.isFinishing()
                || shadowOf(activity).peekNextStartedActivity() != null);
    }

    /** Runs the app until the screen shows {@code text}. */
    static void waitForText(Activity activity, String text) {
        waitFor(() -> AppHost.texts(activity).contains(text));
    }

    /** The last request of {@code from} to start {@code cls}, or null. */
    static Intent started(Activity from, Class<?> cls) {
        Intent found = null;
        // getNextStartedActivity removes each request it returns, so this drains the queue. The
        // last match wins, and later calls see only newer requests.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                found = i;
            }
        }
        return found;
    }

    /** Clicks the shown text (or the nearest clickable view holding it), as a user taps a list row or a button. */
    static void click(View root, String text) {
        View view = AppHost.find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows \"" + text + "\"");
        }
        // Climbs to the nearest ancestor with a click listener, as a row's text is rarely
        // clickable itself. With none, the topmost view is clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** Whether the view (a fragment's, a list row's) shows {@code text}. */
    static boolean shows(View root, String text) {
        return AppHost.find(root, text) != null;
    }

    /** The fragment of class {@code cls} that the activity shows (in its pager), or null. */
    static <F extends androidx.fragment.app.Fragment> F fragment(androidx.fragment.app.FragmentActivity activity, Class<F> cls) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only fragments with a view count. A pager can hold others that are not created yet.
            if (cls.isInstance(f) && f.getView() != null) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** Sara signed in, home started and her profile hub opened from home's profile picture, its profile tab loaded. */
    static garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Activity.Act_Profile_with_fragment
            profileHub() throws Exception {
        return profileHub("09120000001", "Sara Demo");
    }

    /** {@code mobile} (a seed user named {@code name}) signed in and the profile hub opened from home. */
    static garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Activity.Act_Profile_with_fragment
            profileHub(String mobile, String name) throws Exception {
        AppHost.startServer();
        AppHost.signIn(mobile);
        garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main main = AppHost.home();
        main.findViewById(garvidor.companyapp.training.R.id.iv_profile).performClick();
        garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Activity.Act_Profile_with_fragment hub =
                open(main, garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Activity.Act_Profile_with_fragment.class);
        // The name showing means the profile tab has loaded.
        waitFor(() -> AppHost.texts(hub).contains(name));
        return hub;
    }

    /** A GET of a URL on the stub server, as the browser opens it. */
    static String get(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // HttpURLConnection throws IOException here for a 4xx or 5xx answer.
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static String toast() {
        // String.valueOf gives "null" when no toast was shown, so failure messages never throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static ClsSharedPreference prefs() {
        return new ClsSharedPreference(RuntimeEnvironment.getApplication());
    }

    /** The signed-in user as the server sees the stored session (a later call with the app's token). */
    static JsonObject me() throws IOException {
        ClsSharedPreference p = prefs();
        return AppHost.post("show", "api_token=" + p.get_api_token() + "&uuid=" + p.get_uuid() + "&lang_id=0&library_id=9");
    }

    /** Signs {@code mobile} in on the server from another device (named {@code device}); its token. */
    static String token(String mobile, String device) throws IOException {
        AppHost.startServer();
        // The same two calls the app makes. The device name goes in both device_id and
        // manufacture, which is the name device lists show.
        AppHost.post("check_number", "mobile=" + mobile + "&country_code=98&device_id=" + device + "&mac_address=&type_id=0&app_id=9");
        return AppHost.post("check_code", "user_id=&mobile=" + mobile + "&code=" + AppHost.startServer().lastCode(mobile)
                + "&message_id=sms&img_number=&device_id=" + device + "&ver_code=9&manufacture=" + device + "&language=0&brand=&get_info=1")
                .getAsJsonObject("data").get("api_token").getAsString();
    }

    /** The HTTP status the server answers a call with. */
    static int status(String method, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(AppHost.startServer().baseUrl() + method).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // Unlike get(), getResponseCode returns 4xx statuses without throwing.
        return c.getResponseCode();
    }

    /** The row of a list that shows {@code text}. */
    static View row(RecyclerView list, String text) {
        // Only rows currently laid out are searched; off-screen rows are not children.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows \"" + text + "\"");
    }

}
