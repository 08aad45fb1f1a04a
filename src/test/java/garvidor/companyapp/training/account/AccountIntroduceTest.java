/*
 * Exercises the screen that shares a bought product with other numbers, signed in as the first
 * seeded number. openList starts the stub server, signs in and opens the list for product tr-2.
 * sendPhone taps the add button, selects the 98,IR entry in the dialog's country spinner, types
 * the number and submits. One test adds a known number, reopens the list to find it and then meets
 * the limit. The other expects an unknown number to close the dialog with a not-found toast and to
 * leave the server's list empty.
 */
package garvidor.companyapp.training.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import garvidor.companyapp.training.AppHost;
import garvidor.companyapp.training.Base_Partion.Introduce.Activity.Act_Introduce_List;
import garvidor.companyapp.training.Base_Partion.Introduce.Dialog.Dialog_SendPhone;
import garvidor.companyapp.training.R;

/** Giving other numbers access to a bought training: the list, the number check and the add, and the limit. */
@RunWith(RobolectricTestRunner.class)
public class AccountIntroduceTest {

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    /** The list as the training screen opens it for a bought training (Sara owns tr-2, shareable with one number). */
    private static Act_Introduce_List openList() throws Exception {
        AppHost.startServer();
        AppHost.pointAppAtServer();
        AppHost.signIn("09120000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Act_Introduce_List.class);
        intent.putExtra("product_uuid", "tr-2");
        Act_Introduce_List list = AppHost.start(Act_Introduce_List.class, intent);
        AppHost.settle(list);
        return list;
    }

    private static Dialog_SendPhone sendPhone(Act_Introduce_List list, String mobile) {
        list.findViewById(R.id.fabsubmit).performClick();
        Dialog_SendPhone dialog = Screens.open(list, Dialog_SendPhone.class);
        // Scans every spinner entry for the one whose text is 98,IR; if none matches, the spinner
        // keeps its current selection.
        for (int i = 0; i < dialog.spinnerCountries.getCount(); i++) {
            if (dialog.spinnerCountries.getItemAtPosition(i).toString().equals("98,IR")) {
                dialog.spinnerCountries.setSelection(i);
            }
        }
        dialog.edtMobileNum.setText(mobile);
        dialog.findViewById(R.id.tv_submit).performClick();
        return dialog;
    }

    @Test
    public void aKnownNumberIsCheckedAddedAndListedThenTheLimitIsReached() throws Exception {
        Act_Introduce_List list = openList();
        // The empty-list label is visible before anything has been added.
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvNoitem).getVisibility());

        Dialog_SendPhone dialog = sendPhone(list, "09120000002");
        Screens.waitFor(() -> AppHost.texts(dialog).contains("Reza Learner"));
        Screens.tap(dialog, R.id.tvAdd);
        assertTrue(dialog.isFinishing());

        // A fresh list screen is opened, so the added number is read back through a new load
        // rather than from the dialog.
        Act_Introduce_List again = openList();
        assertTrue(AppHost.texts(again).toString(), AppHost.texts(again).contains("Reza Learner"));
        again.findViewById(R.id.fabsubmit).performClick();
        // At the limit, tapping add shows a Persian limit toast and starts no dialog.
        assertEquals("تعداد کاربران دسترسی داده بیش از حد مجاز است.", Screens.toast());
        assertNull(Screens.started(again, Dialog_SendPhone.class));
    }

    @Test
    public void anUnknownNumberIsNotFoundAndNothingIsAdded() throws Exception {
        Act_Introduce_List list = openList();
        Dialog_SendPhone dialog = sendPhone(list, "09129999999");
        Screens.waitFor(dialog::isFinishing);
        assertEquals("کاربری یافت نشد", Screens.toast());
        assertTrue(dialog.isFinishing());
        // Asks the stub server directly, with the stored token, for the product's introduce list
        // and expects its data array to be empty.
        assertEquals(0, AppHost.post("list_introduce", "api_token=" + Screens.prefs().get_api_token() + "&product_uuid=tr-2")
                .getAsJsonArray("data").size());
    }
}
