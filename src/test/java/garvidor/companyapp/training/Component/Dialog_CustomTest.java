/*
 * Checks, on a Robolectric activity, that OK runs the listener passed second to the constructor
 * and leaves the dialog open, and that cancel, given a null action, dismisses it.
 */
package garvidor.companyapp.training.Component;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Dialog_CustomTest {

    @Test
    public void okRunsTheCallerAndCancelDismissesWhenNoCancelActionIsGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda set the flag, since a captured local must be
        // effectively final.
        boolean[] confirmed = {false};
        Dialog_Custom dialog = new Dialog_Custom(activity, v -> confirmed[0] = true, null);
        dialog.setMessag("Delete?");
        dialog.show();

        dialog.okButton.performClick();
        assertTrue(confirmed[0]);
        assertTrue(dialog.isShowing());

        dialog.cancelButton.performClick();
        assertFalse(dialog.isShowing());
    }
}
