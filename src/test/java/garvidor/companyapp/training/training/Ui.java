package garvidor.companyapp.training.training;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import garvidor.companyapp.training.AppHost;
import garvidor.companyapp.training.Component.ClsSharedPreference;

/** Clicks as a user does: the view that shows a text, or its nearest clickable parent; and what a dialog shows. */
final class Ui {
    private Ui() {
    }

    /**
     * This clicks the view that shows the text. If that view is not clickable, the click goes to
     * its nearest clickable parent. If no ancestor is clickable, the topmost view is clicked.
     */
    static void clickIn(View root, String text) {
        View v = AppHost.find(root, text);
        if (v == null) {
            throw new AssertionError("No view shows \"" + text + "\" in " + AppHost.texts(root));
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Taps {@code button} in the list row that shows {@code row} (the nearest parent of the row's text that holds the button). */
    static void clickInRow(Activity activity, String row, String button) {
        View v = AppHost.find(activity.getWindow().getDecorView(), row);
        if (v == null) {
            throw new AssertionError("No view shows \"" + row + "\" in " + AppHost.texts(activity));
        }
        View b = null;
        // The search climbs one parent at a time and looks for the button under each one. The
        // first ancestor holding both texts is the row itself, so another row's button of the same
        // text is never reached first.
        while (b == null && v.getParent() instanceof View) {
            v = (View) v.getParent();
            b = AppHost.find(v, button);
        }
        if (b == null) {
            throw new AssertionError("No \"" + button + "\" in the row of \"" + row + "\"");
        }
        // Button texts often sit in a non-clickable TextView inside the clickable view.
        while (!b.isClickable() && b.getParent() instanceof View) {
            b = (View) b.getParent();
        }
        b.performClick();
        AppHost.settle(activity);
    }

    /** Taps the view {@code id} (an icon) in the list row that shows {@code row}. */
    static void clickInRow(Activity activity, String row, int id) {
        View v = AppHost.find(activity.getWindow().getDecorView(), row);
        if (v == null) {
            throw new AssertionError("No view shows \"" + row + "\" in " + AppHost.texts(activity));
        }
        // This climbs like the text version but matches by id. The id form uses the found view as
        // it is, without climbing to a clickable parent.
        View b = null;
        while (b == null && v.getParent() instanceof View) {
            v = (View) v.getParent();
            b = v.findViewById(id);
        }
        if (b == null) {
            // getResourceEntryName turns the id into its name, so the failure names the view.
            throw new AssertionError("No " + activity.getResources().getResourceEntryName(id) + " in the row of \"" + row + "\"");
        }
        b.performClick();
        AppHost.settle(activity);
    }

    static void click(Activity activity, String text) {
        clickIn(activity.getWindow().getDecorView(), text);
        // Every click settles the activity, so callers read the result of any request the click
        // set off.
        AppHost.settle(activity);
    }

    static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        if (v == null) {
            throw new AssertionError("No view " + activity.getResources().getResourceEntryName(id));
        }
        v.performClick();
        AppHost.settle(activity);
    }

    /** Follows the activity {@code from} started last and lets it load; fails when it started none. */
    static Activity next(Activity from) throws Exception {
        Activity n = AppHost.follow(from);
        if (n == null) {
            throw new AssertionError("No activity started from " + from.getClass().getSimpleName() + " " + AppHost.texts(from));
        }
        AppHost.settle(n);
        return n;
    }

    /** The screen shown again (as when the user comes back to it): the same intent, created and resumed anew. */
    static Activity reopen(Activity a) {
        Activity again = AppHost.start(a.getClass(), a.getIntent());
        AppHost.settle(again);
        return again;
    }

    static Dialog dialog() {
        // A dialog's show is often posted to the main looper. Without idling first,
        // getLatestDialog can return an older dialog or null.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    static List<String> texts(Dialog d) {
        return AppHost.texts(d.getWindow().getDecorView());
    }

    /** The URL the app handed to the browser last (an ACTION_VIEW intent), or null. */
    static String browsed(Activity from) {
        Intent i;
        // getNextStartedActivity takes each intent off the queue. Intents started before the
        // browser are lost, and a second call will not find the same URL again.
        while ((i = shadowOf(from).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(i.getAction()) && i.getData() != null) {
                return i.getData().toString();
            }
        }
        // Some starts are recorded on the application rather than on the activity, so its queue is
        // searched after the activity's queue is empty.
        i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (i != null) {
            if (Intent.ACTION_VIEW.equals(i.getAction()) && i.getData() != null) {
                return i.getData().toString();
            }
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return null;
    }

    /** The last intent the app started for {@code service} (startService only records it here), or null. */
    static Intent startedService(Class<?> service) {
        Intent found = null;
        Intent i;
        // The whole queue is drained and the last matching intent wins, so earlier starts of the
        // same service are dropped.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(service.getName())) {
                found = i;
            }
        }
        return found;
    }

    /** The app's screens started since the last look (their simple names), taken off the host's list. */
    static List<String> startedScreens() {
        List<String> out = new ArrayList<>();
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null) {
                String n = i.getComponent().getClassName();
                // Only the simple name is kept. For example, "a.b.WebinarActivity" becomes
                // "WebinarActivity".
                out.add(n.substring(n.lastIndexOf('.') + 1));
            }
        }
        return out;
    }

    static ClsSharedPreference prefs() {
        // A new instance each time, so the test reads what the app last stored and not a cached
        // copy.
        return new ClsSharedPreference(RuntimeEnvironment.getApplication());
    }
}
