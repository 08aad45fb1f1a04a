package garvidor.companyapp.training.shop;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import garvidor.companyapp.training.AppHost;
import garvidor.companyapp.training.Component.ClsSharedPreference;

/** The steps the shop tests share: rows of a list, the next screen, waiting for a text, a call with the app's session. */
final class ShopSteps {
    private ShopSteps() {
    }

    /** The stub server, the app pointed at it, and a seed user's session as activation stores it. */
    static void signedIn(String mobile) throws IOException {
        // The server must be running before the app is pointed at it, and both before the sign-in
        // stores a session.
        AppHost.startServer();
        AppHost.pointAppAtServer();
        AppHost.signIn(mobile);
    }

    /** The activity the app's own code builds an Intent for: the class and its string extras (name, value, ...). */
    static <T extends Activity> T open(Class<T> activity, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity);
        // Names and values are taken in pairs; a trailing name without a value is ignored.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return AppHost.start(activity, intent);
    }

    /** The activity {@code from} started last, once it shows {@code text}. */
    static Activity next(Activity from, String text) throws ClassNotFoundException {
        Activity next = AppHost.follow(from);
        // Fails here with the screen's name if the click started nothing.
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        waitFor(next, text);
        return next;
    }

    /** Runs the main looper until the screen shows {@code text}. */
    static void waitFor(Activity activity, String text) {
        // Gives up after 10 seconds, and the failure message lists every text on the screen.
        assertTrue(text + " not in " + AppHost.texts(activity),
                AppHost.runUntil(() -> AppHost.texts(activity).contains(text), 10000));
    }

    /** The row at {@code position} of a list of the screen, laid out as the screen would. */
    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Measuring and laying out here creates the row holders without a real layout pass. Only
        // rows within 1080 by 4000 pixels get one, so a row further down is reported missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position + " in " + AppHost.texts(activity), holder);
        return holder.itemView;
    }

    /** Clicks {@code view} and returns the text of the toast the app shows for it (at once or after the server answers). */
    static String toast(View view) {
        // The count is taken before the click, so a toast shown earlier cannot satisfy the wait.
        int before = ShadowToast.shownToastCount();
        view.performClick();
        assertTrue("no toast", AppHost.runUntil(() -> ShadowToast.shownToastCount() > before, 10000));
        return ShadowToast.getTextOfLatestToast();
    }

    /** A call to the server with the session the app keeps, e.g. what a later screen would read. */
    static JsonObject call(String method, String form) throws IOException {
        ClsSharedPreference prefs = new ClsSharedPreference(RuntimeEnvironment.getApplication());
        // Uses the token and uuid the app stored, so the server answers for the signed-in user. An
        // empty form leaves a trailing "&".
        return AppHost.post(method, "api_token=" + prefs.get_api_token() + "&uuid=" + prefs.get_uuid() + "&" + form);
    }
}
