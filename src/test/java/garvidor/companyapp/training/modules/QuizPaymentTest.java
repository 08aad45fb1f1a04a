/*
 * Buys quiz 2, priced 30,000 Toman, through the payment dialog on its details screen. The first
 * seed user pays from a 500,000 Toman wallet. The second has too little credit, so that test goes
 * through discount codes and the online gateway, whose page the local server serves. toasted polls
 * the latest toast for up to 10 seconds because payment and code checks answer later.
 */
package garvidor.companyapp.training.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import java.io.InputStream;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.garvidor.barexamlibrary.R;

import garvidor.companyapp.training.AppHost;

/** Buying a paid quiz from its details: the wallet, a discount code, the online gateway; the exam stays locked before. */
@RunWith(RobolectricTestRunner.class)
public class QuizPaymentTest {

    @After
    public void tearDown() {
        ModuleHost.close();
    }

    /**
     * String.valueOf makes a missing toast "null", so the comparison simply keeps polling.
     */
    private static boolean toasted(String text) {
        return AppHost.runUntil(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
    }

    /**
     * Start before buying only toasts and opens the pay dialog with the wallet balance; the exam
     * must not begin. Paying from the wallet takes off the price, 500,000 − 30,000 = 470,000. The
     * details then show ownership, and Start opens the two-question exam.
     */
    @Test
    public void aPaidQuizStaysLockedUntilBoughtFromTheWallet() throws Exception {
        Activity quiz = ModuleHost.openQuizSingle("09120000001", 2).get();
        assertTrue(Screens.shows(quiz, "30,000 Toman"));
        quiz.findViewById(R.id.btnStart).performClick();
        assertEquals(quiz.getString(R.string.quiz_buy_first), ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("Your wallet: 500,000 Toman"));
        assertFalse(AppHost.texts(quiz).contains("Question 1 of 2"));

        ShadowDialog.getLatestDialog().findViewById(R.id.btnPay).performClick();
        assertTrue(toasted("Bought. Your wallet: 470,000 Toman"));
        assertTrue(Screens.shows(quiz, "You own this quiz"));
        quiz.findViewById(R.id.btnStart).performClick();
        assertTrue(Screens.shows(quiz, "Question 1 of 2"));
    }

    /**
     * The wallet cannot pay, so a toast says so. NOPE is refused, while OFF20 takes 20% off
     * 30,000, giving the 24,000 shown. Removing the code clears both the box and that price, and
     * applying it again must bring the price back.
     */
    @Test
    public void withTooLittleCreditACodeIsCheckedOrRemovedAndTheGatewayPays() throws Exception {
        ActivityController<Activity> opened = ModuleHost.openQuizSingle("09120000002", 2);
        Activity quiz = opened.get();
        assertTrue(Screens.shows(quiz, "30,000 Toman"));
        quiz.findViewById(R.id.btnBuy).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.btnPay).performClick();
        assertTrue(toasted(quiz.getString(R.string.quiz_wallet_not_enough)));

        pay.findViewById(R.id.txtHaveDiscount).performClick();
        EditText code = pay.findViewById(R.id.edtDiscountCode);
        code.setText("NOPE");
        pay.findViewById(R.id.btnApplyDiscount).performClick();
        assertTrue(toasted("Invalid discount code"));
        code.setText("OFF20");
        pay.findViewById(R.id.btnApplyDiscount).performClick();
        assertTrue(toasted("20% off"));
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("24,000 Toman"));
        pay.findViewById(R.id.btnRemoveDiscount).performClick();
        assertFalse(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("24,000 Toman"));
        assertEquals("", code.getText().toString());
        code.setText("OFF20");
        pay.findViewById(R.id.btnApplyDiscount).performClick();
        assertTrue(AppHost.runUntil(() -> Screens.dialogTexts().contains("24,000 Toman"), 10000));

        // Paying online closes the dialog and starts a VIEW intent for the gateway. The test
        // fetches that page from the local server, where the amount is written without separators.
        pay.findViewById(R.id.rbOnline).performClick();
        pay.findViewById(R.id.btnPay).performClick();
        assertTrue(AppHost.runUntil(() -> !pay.isShowing(), 10000));
        Intent gateway = shadowOf(quiz).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, gateway.getAction());
        try (InputStream page = new URL(gateway.getDataString()).openStream()) {
            assertTrue(new String(page.readAllBytes()).contains("24000 toman"));
        }
        // After a pause and resume, the point at which the user comes back from the browser, the
        // details must show the quiz as owned.
        opened.pause().resume();
        assertTrue(Screens.shows(quiz, "You own this quiz"));
    }
}
