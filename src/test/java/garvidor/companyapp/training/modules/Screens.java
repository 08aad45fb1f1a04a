package garvidor.companyapp.training.modules;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import garvidor.companyapp.training.AppHost;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.R;

/** What a user does on the module screens: tap a text, tap a home button, read a dialog. */
final class Screens {

    private Screens() {
    }

    /** The shown view whose text is {@code text}, under {@code root}; null when none. */
    static TextView withText(View root, String text) {
        // Hidden views and everything under them are skipped, so text under GONE or INVISIBLE
        // views never matches.
        if (root.getVisibility() != View.VISIBLE) return null;
        // The text must equal the trimmed view text exactly. A view that merely contains it does
        // not match.
        if (root instanceof TextView && ((TextView) root).getText().toString().trim().equals(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Depth-first in child order, so the first match in layout order wins.
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the list row (a RecyclerView child) that shows {@code text}, on its view {@code clickId} (0: the row). */
    static void tapRow(View root, String text, int clickId) {
        View row = withText(root, text);
        if (row == null) throw new AssertionError("No row shows " + text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        (clickId == 0 ? row : row.findViewById(clickId)).performClick();
    }

    /** The first item view of the first list (RecyclerView, also inside a ViewPager2) under {@code root}. */
    static View rowOf(View root) {
        // A RecyclerView is not searched below its first child. An empty one gives null, and the
        // search goes on to later siblings.
        if (root instanceof RecyclerView) return ((RecyclerView) root).getChildCount() == 0 ? null : ((RecyclerView) root).getChildAt(0);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = rowOf(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /** Taps a button of the home screen's button grid. */
    static void tapHomeButton(Act_Main main, int title) {
        // The home grid's rows take taps on llOnClick, not on the row itself.
        tapRow(main.findViewById(R.id.rv_button), main.getString(title), R.id.llOnClick);
    }

    /** The texts of the dialog shown last. */
    static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog yields an empty list, so a check for its text fails.
        if (dialog == null || !dialog.isShowing()) return new ArrayList<>();
        // Idling first lets pending updates reach the dialog's views before they are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Blank texts are left out, so only texts with content are returned.
        if (view instanceof TextView && !((TextView) view).getText().toString().trim().isEmpty())
            out.add(((TextView) view).getText().toString().trim());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** Runs the looper until the activity shows {@code text}. */
    static boolean shows(Activity activity, String text) {
        // Runs the looper for at most 10 s and returns false if the text never appears.
        return AppHost.runUntil(() -> AppHost.texts(activity).contains(text), 10000);
    }
}
