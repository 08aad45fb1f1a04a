package garvidor.companyapp.training;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.IOException;
import java.lang.reflect.Field;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import stubserver.StubServer;

/**
 * The host's part of the start, shared by the launcher (StartApp) and the tests: the stub server on a loopback
 * port, the app's API-URL setting pointed at it, activities started as the app starts them, the main looper
 * run while the app waits for the server, and the texts a screen shows.
 */
public final class AppHost {
    private static StubServer server;
    /**
     * This is 0 until the first start. It survives stopServer, so every later start binds the same
     * port and the address the app keeps still works.
     */
    private static int port;

    private AppHost() {
    }

    /** Starts the stub server (again on the same port, once one was used: the app keeps its first address). */
    public static StubServer startServer() throws IOException {
        if (server == null) {
            server = StubServer.start(port);
            port = server.port();
        }
        return server;
    }

    /**
     * Stops the server after a test, and empties FileProvider's static cache of the roots it read: each test has
     * its own directories, and a later test in the same sandbox would get the cached ones of an earlier test.
     */
    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
        try {
            // sCache is a private static field of FileProvider. If the library renames it, this
            // throws IllegalStateException.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Points the app's API-URL setting, and the PDF reader's download address (its path kept), at the stub server's port. */
    public static void pointAppAtServer() {
        new ClsSharedPreference(RuntimeEnvironment.getApplication()).setApiUrl("http://127.0.0.1:" + port + "/");
        // Only the path of the current address is kept, so calling this again after a port change
        // still gives the stub server with the same path.
        Global.BASE_GARVIDOR_PDF = "http://127.0.0.1:" + port + URI.create(Global.BASE_GARVIDOR_PDF).getPath();
    }

    /** The start as the app makes it: the server, Splash reading the configuration, then the home screen. */
    public static Act_Main home() throws Exception {
        startServer();
        pointAppAtServer();
        Splash splash = start(Splash.class, new Intent(RuntimeEnvironment.getApplication(), Splash.class));
        // Splash finishes once it has started the home screen. It has ten seconds to get the
        // configuration answer.
        if (!runUntil(splash::isFinishing, 10000)) {
            throw new AssertionError("Splash did not open the home screen");
        }
        // The cast fails if Splash opened any screen other than home.
        Act_Main main = (Act_Main) follow(splash);
        settle(main);
        return main;
    }

    /**
     * Signs a seed user in on the server as the activation screens do (number, then the code the server sent) and
     * keeps the session in the app's settings, as Act_Activation does on success.
     */
    public static void signIn(String mobile) throws IOException {
        String device = "robolectric-device";
        // check_number makes the server issue a code, and lastCode reads it back for check_code.
        // The same device id goes into both calls and into the session. The form is not
        // URL-encoded, so the values must hold no reserved characters.
        post("check_number", "mobile=" + mobile + "&country_code=98&device_id=" + device + "&mac_address=&type_id=0&app_id=9");
        // Needs startServer first, because the server field is read directly.
        JsonObject data = post("check_code", "user_id=&mobile=" + mobile + "&code=" + server.lastCode(mobile)
                + "&message_id=sms&img_number=&device_id=" + device + "&ver_code=9&manufacture=robolectric"
                + "&language=0&brand=robolectric&get_info=1").getAsJsonObject("data");
        new ClsSharedPreference(RuntimeEnvironment.getApplication()).createLoginSession(
                data.get("api_token").getAsString(), data.get("uuid").getAsString(), mobile, device);
    }

    /** A form POST to the stub server, as the app's Retrofit interface sends them. */
    public static JsonObject post(String method, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + method).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Answers of 400 and up are read from the error stream, so the server's error body is
        // parsed too. A body that is not a JSON object throws.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The bytes the server gives for a URL, as a player or a download reads them. */
    public static byte[] bytes(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    public static <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup() takes the activity through create, start and resume, so it is on screen when it
        // is returned.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Opens an app link as the system does: the activity the manifest's VIEW filters give for it. */
    public static Activity openLink(String uri) {
        // BROWSABLE is added as a browser adds it, so only filters that accept browser links
        // match.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        if (target == null) {
            throw new AssertionError("no activity takes " + uri);
        }
        // Setting the class explicitly keeps the link's data in the intent the activity receives.
        view.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        try {
            return start(Class.forName(target.activityInfo.name).asSubclass(Activity.class), view);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Pays at the stand-in bank as the browser would (opening its page confirms the payment), then follows its link
     * back to the app as the system does: Act_Callback_Peyment, Splash, home, and the screen home opens for the
     * link (null when it opens none).
     */
    public static Activity returnFromBank(String gatewayUrl) throws Exception {
        String page = new String(bytes(gatewayUrl), StandardCharsets.UTF_8);
        // The single-quoted href is taken as the app link. When the page has none, the pattern
        // does not match and the whole page is used as the link.
        Activity splash = follow(openLink(page.replaceAll("(?s).*href='([^']*)'.*", "$1")));
        if (!runUntil(splash::isFinishing, 10000)) {
            throw new AssertionError("Splash did not open the home screen");
        }
        Activity home = follow(splash);
        // Home may open its screen only after an answer arrives. After five seconds without one,
        // follow returns null.
        runUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 5000);
        return follow(home);
    }

    /** Starts the activity that {@code from} asked for last, as the system would; null when it asked for none. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        // An intent with no component is not followed either.
        if (next == null || next.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return start(cls, next);
    }

    /** Runs the main looper until {@code done} holds or the time is up (answers come back from other threads). */
    public static boolean runUntil(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // idle runs what is queued on the main looper. Answers from other threads are posted
            // there between rounds, hence the 25 ms sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            // done is checked after each idle before the deadline, so even a zero timeout gets one
            // round.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure.
                return false;
            }
        }
    }

    /** Runs the main looper until no answer has changed the screen for a moment. */
    public static void settle(Activity activity) {
        // These are single-element arrays so the lambda can update them.
        String[] last = {""};
        long[] stableSince = {System.currentTimeMillis()};
        runUntil(() -> {
            String now = String.join("\n", texts(activity));
            if (!now.equals(last[0])) {
                last[0] = now;
                stableSince[0] = System.currentTimeMillis();
            }
            // Settled means the joined texts have not changed for 700 ms. The wait gives up
            // without an error after 15 seconds.
            return System.currentTimeMillis() - stableSince[0] > 700;
        }, 15000);
    }

    /** The texts the activity's window shows, in view order. */
    public static List<String> texts(Activity activity) {
        // LinkedHashSet drops repeated texts and keeps the order in which they were first seen.
        return new ArrayList<>(new LinkedHashSet<>(texts(activity.getWindow().getDecorView())));
    }

    /** The texts shown under a view (visible views only), in view order, repeats kept. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden group hides its children, so they are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The colour of a picture: a shape's fill, or an image's middle pixel. */
    public static int colour(Drawable picture) {
        if (picture instanceof GradientDrawable) {
            return ((GradientDrawable) picture).getColor().getDefaultColor();
        }
        // Only shape and bitmap pictures are handled; any other kind throws ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) picture).getBitmap();
        // For example, a 100×40 image is read at (50, 20).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The first visible view under root that shows exactly {@code text}, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is exact after trimming, so a partial text does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Starts the stub server from its seed with each {@code from} replaced by the {@code to} after it, as another backend would answer, and points the app at it. */
    public static void serverWithSeed(String... fromTo) throws IOException {
        String seed = Files.readString(Paths.get("stubs/stubserver/seed.json"), StandardCharsets.UTF_8);
        // fromTo holds pairs. Replacements apply in order, each on the text the earlier ones left.
        // An odd count throws on the last unpaired entry.
        for (int i = 0; i < fromTo.length; i += 2) {
            // A from missing from the seed fails at once, so a replacement cannot be silently left
            // unused.
            if (!seed.contains(fromTo[i])) {
                throw new AssertionError("the seed has no " + fromTo[i]);
            }
            seed = seed.replace(fromTo[i], fromTo[i + 1]);
        }
        Path edited = Files.createTempFile("seed", ".json");
        Files.writeString(edited, seed, StandardCharsets.UTF_8);
        // Stopping first makes startServer create a new server, on the same port.
        stopServer();
        System.setProperty("stubserver.seed", edited.toString());
        // The property is cleared and the temporary file deleted even when the start fails.
        try {
            startServer();
        } finally {
            System.clearProperty("stubserver.seed");
            Files.delete(edited);
        }
        pointAppAtServer();
    }
}
