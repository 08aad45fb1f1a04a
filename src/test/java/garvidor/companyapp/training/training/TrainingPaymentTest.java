/*
 * Drives the purchase of a training from start to finish under Robolectric, against the local
 * server that AppHost starts. Each signed-in test starts the server, signs in a phone number,
 * opens home and the training page through TrainingPageTest, and then taps through to a payment
 * dialog, which runs as an activity. The static helpers payWay, acceptRules, openGateway and plans
 * are the shared steps, and Ui does the tapping and waiting. A result is judged by the latest
 * toast, the wallet balance read back from ClsSharedPreference, and the text on the page that
 * opens afterwards.
 */
package garvidor.companyapp.training.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.AppHost;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Shared.Act_Shared_Train;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoff;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet;

/** Paying for a training from the wallet with a discount code, online through the gateway, and the subscription plan. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TrainingPaymentTest {

    /**
     * Runs after each test, including the guest test, which never starts the server.
     */
    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    /** The payment bottom sheet of a training page: one of its two ways, then the dialog that way opens. */
    static Activity payWay(Activity page, int way) throws Exception {
        // The payment button opens a bottom sheet as a Dialog, not an activity, so it is fetched
        // through ShadowDialog after the looper idles.
        Ui.click(page, R.id.tv_payment);
        Dialog sheet = Ui.dialog();
        assertTrue(sheet != null && sheet.isShowing());
        // Tapping one way of paying starts that way's dialog activity; Ui.next follows it and
        // fails if the tap started nothing.
        sheet.findViewById(way).performClick();
        return Ui.next(page);
    }

    /**
     * Ticks the rules box only when its row is visible, so the same steps work whether or not the
     * server asks for the rules.
     */
    static void acceptRules(Activity dialog) {
        CheckBox rule = dialog.findViewById(R.id.checkboxRule);
        if (dialog.findViewById(R.id.clRule).getVisibility() == View.VISIBLE) {
            rule.setChecked(true);
        }
    }

    /** Opens the gateway page as the browser would: the stand-in bank confirms the payment. */
    static String openGateway(String url) throws Exception {
        // A plain GET on the gateway URL does what the browser would do with it. HttpURLConnection
        // follows redirects and throws an IOException on an error status, so a failed gateway
        // fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            // The page body is decoded as UTF-8 so callers can search it for words such as "paid"
            // and the plan name.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void walletPaymentWithADiscountCodeBuysTheTraining() throws Exception {
        // The server has to be running before signIn, because signing in goes through it.
        AppHost.startServer();
        AppHost.signIn("9120000001");
        Act_Main main = AppHost.home();
        Activity page = TrainingPageTest.trainingPage(main, "English from zero");
        // The wallet way must open Dialog_Codeoffe_wallet; the assertion message names the class
        // that actually opened.
        Activity pay = payWay(page, R.id.tv_pay_bag);
        assertTrue(pay.getClass().getName(), pay instanceof Dialog_Codeoffe_wallet);

        ((EditText) pay.findViewById(R.id.edtOff)).setText("OFF20");
        // Applying the code reprices the order. The other test shows the full price as 250,000 on
        // the page, and after OFF20 the dialog shows 200,000.
        Ui.click(pay, R.id.tvOkOff);
        assertTrue(AppHost.texts(pay).toString(), AppHost.texts(pay).contains("۲۰۰,۰۰۰ تومان"));
        // the training's rules (the server's rule_link_status) must be accepted first
        Ui.click(pay, R.id.tvNext);
        // The first tap on next, made without the rules box, is refused with a toast and charges
        // nothing.
        assertEquals("پذیرش قوانین الزامیست", ShadowToast.getTextOfLatestToast());
        // The balance is still 500000 after the refused tap, which is the baseline for the charge
        // below.
        assertEquals("500000", Ui.prefs().getwallet());
        acceptRules(pay);
        Ui.click(pay, R.id.tvNext);
        // The second tap succeeds once the rules are accepted, and the dialog finishes itself.
        assertEquals("پرداخت موفق", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        // 500000 - 300000 = 200000 was charged, the discounted price rather than the full 250,000.
        assertEquals("300000", Ui.prefs().getwallet());

        // After a successful payment the dialog starts the training page again, and that page must
        // show the owned marker.
        Activity reopened = Ui.next(pay);
        assertTrue(reopened instanceof Act_Training_Single);
        assertTrue(AppHost.texts(reopened).toString(), AppHost.texts(reopened).contains("ثبت نام شده"));
    }

    @Test
    public void aWrongCodeAndAShortWalletAreRefusedAndNothingIsPaid() throws Exception {
        AppHost.startServer();
        // A second account is used, one whose wallet cannot cover the price.
        AppHost.signIn("9120000002");
        Act_Main main = AppHost.home();
        Activity page = TrainingPageTest.trainingPage(main, "English from zero");
        Activity pay = payWay(page, R.id.tv_pay_bag);

        ((EditText) pay.findViewById(R.id.edtOff)).setText("NOPE");
        Ui.click(pay, R.id.tvOkOff);
        // An unknown code is refused with its own toast before anything is charged.
        assertEquals("Invalid discount code", ShadowToast.getTextOfLatestToast());

        ((EditText) pay.findViewById(R.id.edtOff)).setText("");
        acceptRules(pay);
        Ui.click(pay, R.id.tvNext);
        // The dialog stays open and no success toast appears. The message prints whatever toast
        // was shown instead.
        assertTrue(!pay.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast(), !"پرداخت موفق".equals(ShadowToast.getTextOfLatestToast()));
        Activity again = TrainingPageTest.trainingPage(main, "English from zero");
        // Opening the training again still shows the full price of 250,000, so the training was
        // not bought.
        assertTrue(AppHost.texts(again).toString(), AppHost.texts(again).contains("۲۵۰,۰۰۰ تومان"));
    }

    @Test
    public void onlinePaymentOpensTheGatewayAndThePaidTrainingIsOwned() throws Exception {
        AppHost.startServer();
        AppHost.signIn("9120000001");
        Act_Main main = AppHost.home();
        Activity page = TrainingPageTest.trainingPage(main, "English from zero");
        // The online way opens Dialog_Codeoff instead of the wallet dialog.
        Activity pay = payWay(page, R.id.tv_pay_online);
        assertTrue(pay.getClass().getName(), pay instanceof Dialog_Codeoff);
        acceptRules(pay);
        Ui.click(pay, R.id.tvNext);
        // Paying online hands the gateway URL to the browser as an ACTION_VIEW intent. A null URL
        // fails the test and prints the last toast.
        String url = Ui.browsed(pay);
        assertNotNull(ShadowToast.getTextOfLatestToast(), url);
        // Coming back from the bank reopens the training page for the product that was paid for,
        // tr-1.
        Activity again = AppHost.returnFromBank(url);
        assertTrue(String.valueOf(again), again instanceof Act_Training_Single);
        assertEquals("tr-1", again.getIntent().getStringExtra("product_uuid"));
        // The page must first finish loading from the server before the owned marker can be
        // checked.
        AppHost.settle(again);
        assertTrue(AppHost.texts(again).toString(), AppHost.texts(again).contains("ثبت نام شده"));
    }

    @Test
    public void aGuestIsAskedToSignInBeforePaying() throws Exception {
        // No server and no sign-in, so the app is used as a guest.
        Act_Main main = AppHost.home();
        Activity page = TrainingPageTest.trainingPage(main, "English from zero");
        Ui.click(page, R.id.tv_payment);
        Dialog login = Ui.dialog();
        assertTrue(login != null && login.isShowing());
        // The dialog that opens is not the payment sheet, because it has no online-payment view.
        // No activity is started either.
        assertNull(login.findViewById(R.id.tv_pay_online));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** The subscription page of the shared training, with the plan "One month" picked. */
    static Activity plans(Act_Main main) throws Exception {
        // This training is sold by subscription, and its page shows the shared marker. Tapping
        // payment opens Act_Shared_Train directly, with no sheet.
        Activity page = TrainingPageTest.trainingPage(main, "Persian poetry club");
        assertTrue(AppHost.texts(page).toString(), AppHost.texts(page).contains("اشتراکی"));
        Ui.click(page, R.id.tv_payment);
        Activity plans = Ui.next(page);
        assertTrue(plans.getClass().getName(), plans instanceof Act_Shared_Train);
        List<String> texts = AppHost.texts(plans);
        assertTrue(texts.toString(), texts.contains("One month") && texts.contains("You have no subscription"));
        Ui.click(plans, R.id.tv_pay_online);
        // Paying before any plan is picked is refused with a toast. This check has to come before
        // the plan is clicked below.
        assertEquals("ابتدا اشتراک مورد نظر را انتخاب نمایید", ShadowToast.getTextOfLatestToast());
        // Picking a plan by its text leaves the page ready for pay_online or pay_wallet.
        Ui.click(plans, "One month");
        return plans;
    }

    @Test
    public void aSubscriptionPlanPaidOnlineOpensTheSharedTraining() throws Exception {
        AppHost.startServer();
        AppHost.signIn("9120000001");
        Act_Main main = AppHost.home();
        Activity plans = plans(main);
        Ui.click(plans, R.id.tv_pay_online);
        Activity pay = Ui.next(plans);
        assertTrue(pay.getClass().getName(), pay instanceof Dialog_Codeoff);
        // The dialog must finish loading before it hands the gateway URL to the browser. This
        // dialog has no next tap, unlike the training's dialog.
        AppHost.settle(pay);
        String url = Ui.browsed(pay);
        assertNotNull(ShadowToast.getTextOfLatestToast(), url);
        String page = openGateway(url);
        // The gateway's confirmation page names the paid plan.
        assertTrue(page, page.contains("paid") && page.contains("One month"));

        Activity again = TrainingPageTest.trainingPage(main, "Persian poetry club");
        // Once the plan is paid, the training page no longer shows the shared marker.
        assertTrue(AppHost.texts(again).toString(), !AppHost.texts(again).contains("اشتراکی"));
    }

    @Test
    public void aSubscriptionPlanPaidFromTheWalletIsActive() throws Exception {
        AppHost.startServer();
        AppHost.signIn("9120000001");
        Act_Main main = AppHost.home();
        Activity plans = plans(main);
        Ui.click(plans, R.id.tv_pay_wallet);
        Activity pay = Ui.next(plans);
        assertTrue(pay.getClass().getName(), pay instanceof Dialog_Codeoffe_wallet);
        // The wallet dialog pays as soon as it settles, without a next tap.
        AppHost.settle(pay);
        assertEquals("پرداخت موفق", ShadowToast.getTextOfLatestToast());
        // The balance left after the plan is charged; the first test shows the same account
        // starting at 500000.
        assertEquals("430000", Ui.prefs().getwallet());
    }
}
