package garvidor.companyapp.training.community;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;


import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import garvidor.companyapp.training.AppHost;

/** A user's hands on the community screens: find what a screen shows, tap it, type, follow what it opens. */
final class Ui {
    /**
     * Static helpers only; never instantiated.
     */
    private Ui() {
    }

    static boolean shows(View root, String text) {
        // Matches substrings across every text AppHost.texts collects, so "Welcome" also matches
        // "Welcome to the app!".
        return AppHost.texts(root).stream().anyMatch(t -> t.contains(text));
    }

    static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    /** Runs the app until the screen shows the text (the server answers on other threads). */
    static void waitFor(Activity a, String text) {
        // Polls for up to ten seconds. On failure, the message lists every text the screen shows.
        assertTrue("never shown: " + text + " in " + AppHost.texts(a), AppHost.runUntil(() -> shows(a, text), 10000));
    }

    static void waitFor(View root, String text) {
        assertTrue("never shown: " + text + " in " + AppHost.texts(root), AppHost.runUntil(() -> shows(root, text), 10000));
    }

    /** The first visible TextView under root whose text holds {@code text}. */
    static TextView find(View root, String text) {
        // Depth-first in child order, skipping views that are not VISIBLE; the first match wins.
        TextView v = first(root, text);
        assertNotNull("no view shows " + text + " in " + AppHost.texts(root), v);
        return v;
    }

    /** Taps the view that shows the text, as a finger would: the view or the first clickable parent takes it. */
    static void tap(View root, String text) {
        tap(find(root, text));
    }

    static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    static void tap(View v) {
        View target = v;
        // Walks up to the first view with a click listener. The walk stops when a parent is not a
        // View, as above the decor view.
        while (target != null && !target.hasOnClickListeners()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        assertNotNull("nothing takes a tap on " + v, target);
        target.performClick();
        // Runs the main-thread work already queued, without waiting, so the tap's immediate
        // effects are in place for the next line.
        AppHost.runUntil(() -> true, 0);
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The dialog the screen shows last (Dialog_Custom and the like). */
    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", d);
        assertTrue("the dialog is not showing", d.isShowing());
        return d.getWindow().getDecorView();
    }

    /** The activity the screen asked for last, started as the system would, after its first answers came. */
    static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        // Taking the intent consumes it, so a second next or nextIntent for the same start finds
        // nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " opened nothing", intent);
        assertTrue("opened " + intent.getComponent(), intent.getComponent() != null
                && intent.getComponent().getClassName().equals(cls.getName()));
        // setup runs create, start and resume; settle then lets the first server answers arrive.
        T next = Robolectric.buildActivity(cls, intent).setup().get();
        AppHost.settle(next);
        return next;
    }

    /** The intent of the activity the screen asked for last, without starting it. */
    static Intent nextIntent(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " opened nothing", intent);
        assertTrue("opened " + intent.getComponent(), intent.getComponent() != null
                && intent.getComponent().getClassName().equals(cls.getName()));
        return intent;
    }

    @SuppressWarnings("unchecked")
    static <F extends Fragment> F fragment(Activity a, Class<F> cls) {
        // Returns the first attached fragment of the class. With several of one class, the
        // fragment manager's order decides.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (F) f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " shown");
    }

    private static TextView first(View view, String text) {
        // INVISIBLE and GONE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = first(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
