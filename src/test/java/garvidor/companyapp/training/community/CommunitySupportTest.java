/*
 * Robolectric tests of the support-ticket screens, which need a support subscription, and of the
 * message inbox, run against the local server that setUp starts through AppHost and tearDown
 * stops. Each test signs in first. support() opens the support screen for an owned training, and
 * wallet() reads the balance back from the server. Plans are bought either through the screens or
 * directly through the API before a screen opens, so each test starts from a known subscription
 * state. The last two tests leave the app holding a session the server rejects and check that it
 * logs out to Splash.
 */
package garvidor.companyapp.training.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.AppHost;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Act_SelectType;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Message.Act_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.MessageSingle.Act_Message_Single;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Act_Support;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Send.Act_SendSupportMessage;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Shared.Act_Shared;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Single.Act_Support_Single;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

/** Support tickets behind the support subscription, and the inbox. */
@RunWith(RobolectricTestRunner.class)
public class CommunitySupportTest {
    /**
     * The account number passed to AppHost.signIn in every test.
     */
    private static final String SARA = "09120000001";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        AppHost.pointAppAtServer();
    }

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    /** The support screen of an owned training, as its page opens it (Frg_Training). */
    private Act_Support support() {
        // Opens Act_Support with the extras its training page passes, then lets it settle before
        // the test reads it.
        Act_Support support = AppHost.start(Act_Support.class, new Intent(app, Act_Support.class)
                .putExtra("product_uuid", "tr-2").putExtra("title", "Guitar for beginners"));
        AppHost.settle(support);
        return support;
    }

    private String wallet() throws Exception {
        ClsSharedPreference prefs = new ClsSharedPreference(app);
        // The show endpoint's data.wallet field is read as a string, so callers compare it as
        // text.
        return AppHost.post("show", "uuid=" + prefs.get_uuid() + "&api_token=" + prefs.get_api_token())
                .getAsJsonObject("data").get("wallet").getAsString();
    }

    @Test
    public void withoutAPlanTheTicketIsRefusedAndAPlanIsBoughtFromTheWallet() throws Exception {
        AppHost.signIn(SARA);
        Act_Support support = support();
        // Without a plan, the screen shows the server's no-subscription notice and the empty-list
        // text.
        assertTrue(Ui.shows(support, "You have no support subscription"));
        assertTrue(Ui.shows(support, app.getString(R.string.no_support)));

        // Sending a question is refused with the server's message as a toast, and no next screen
        // is started.
        Ui.tap(support, R.id.tvSendQuestion);
        AppHost.runUntil(() -> "You have no support subscription".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("You have no support subscription", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(support).getNextStartedActivity());

        // The buy button is found by its label.
        Ui.tap(support, "خرید اشتراک");
        Act_Shared plans = Ui.next(support, Act_Shared.class);
        Ui.tap(plans, "Support, one month");
        Ui.tap(plans, R.id.tv_pay_wallet);
        // the wallet dialog pays at once (typeAction "submit") and tells the support screen to reload
        Dialog_Codeoffe_wallet pay = Ui.next(plans, Dialog_Codeoffe_wallet.class);
        // The dialog finishing within 10 seconds shows that the wallet payment completed.
        assertTrue(AppHost.runUntil(pay::isFinishing, 10000));
        assertTrue(ShadowToast.showedToast("پرداخت موفق"));
        // The support screen reloads by itself, so the test waits for its new text instead of
        // checking at once.
        AppHost.runUntil(() -> Ui.shows(support, "more days"), 10000);

        assertTrue(AppHost.texts(support).toString(), Ui.shows(support, "Your support subscription is active for 30 more days"));
        assertTrue(Ui.shows(support, "تمدید اشتراک"));
        // The balance after the purchase is checked as the server reports it.
        assertEquals("460000", wallet());
    }

    @Test
    public void withAPlanATicketIsSentListedAndRead() throws Exception {
        AppHost.signIn(SARA);
        ClsSharedPreference prefs = new ClsSharedPreference(app);
        // Plan sp-1 is paid through the API before the screen opens, so the support screen starts
        // with an active subscription.
        AppHost.post("submit_payment_walletDialog", "uuid=" + prefs.get_uuid() + "&api_token=" + prefs.get_api_token()
                + "&question_subscription_uuid=sp-1&app_id=9");
        Act_Support support = support();

        Ui.tap(support, R.id.tvSendQuestion);
        // With a plan, sending starts a new activity. Waiting for it keeps the intent from being
        // read before it is issued.
        AppHost.runUntil(() -> shadowOf(support).peekNextStartedActivity() != null, 5000);
        Act_SelectType kind = Ui.next(support, Act_SelectType.class);
        Ui.tap(kind, R.id.rl_text);
        Act_SendSupportMessage send = Ui.next(kind, Act_SendSupportMessage.class);
        Ui.type(send, R.id.et_description_upload_question, "The C chord buzzes, why?");
        Ui.tap(send, R.id.tv_submit);
        // The send screen finishes once the server accepts the ticket.
        assertTrue(AppHost.runUntil(send::isFinishing, 10000));

        Ui.waitFor(support, "The C chord buzzes, why?");
        // Once a ticket exists, the empty-list text must be gone.
        assertFalse(Ui.shows(support, app.getString(R.string.no_support)));
        Ui.tap(support, "The C chord buzzes, why?");
        Act_Support_Single ticket = Ui.next(support, Act_Support_Single.class);
        Ui.waitFor(ticket, "The C chord buzzes, why?");
        // The ticket page must show the server's reply as well as the question.
        assertTrue(AppHost.texts(ticket).toString(), Ui.shows(ticket, "We received your question and will answer within a day."));
    }

    @Test
    public void theInboxListsMessagesWithTheUnreadBadgeUntilOneIsOpened() throws Exception {
        AppHost.signIn(SARA);
        Act_Main home = AppHost.home();
        Ui.tap(home, R.id.fl_message);
        Act_Message inbox = Ui.next(home, Act_Message.class);
        Ui.waitFor(inbox, "Welcome");
        // An unread message shows its badge.
        assertEquals(View.VISIBLE, badge(inbox, "Welcome"));
        Ui.tap(inbox, "Welcome to the app!");
        Act_Message_Single message = Ui.next(inbox, Act_Message_Single.class);
        Ui.waitFor(message, "Welcome to the app! Your first lesson is free.");
        assertTrue(Ui.shows(message, "1403/04/30"));

        // Reopening with the same intent fetches the inbox again. After the message was opened,
        // its badge must be exactly INVISIBLE.
        Act_Message again = AppHost.start(Act_Message.class, inbox.getIntent());
        Ui.waitFor(again, "Welcome");
        assertEquals(View.INVISIBLE, badge(again, "Welcome"));
    }

    /** The unread badge's visibility on the inbox row that shows {@code title}. */
    private static int badge(Act_Message inbox, String title) {
        View row = Ui.find(inbox.getWindow().getDecorView(), title);
        // Climbs from the title's view to the first ancestor that contains a tvCountProduct, so
        // the badge read belongs to the row with that title and not to another row.
        while (row.findViewById(R.id.tvCountProduct) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.tvCountProduct).getVisibility();
    }

    @Test
    public void anExpiredSessionInTheInboxLogsOutToSplash() throws Exception {
        AppHost.signIn(SARA);
        ClsSharedPreference prefs = new ClsSharedPreference(app);
        // The stored token is replaced with one the server does not accept, keeping the uuid and
        // phone, so the inbox's first request is rejected.
        prefs.createLoginSession("expired-token", prefs.get_uuid(), SARA, "robolectric-device");
        Act_Message inbox = AppHost.start(Act_Message.class, new Intent(app, Act_Message.class));
        // The test waits for any started activity, then requires it to be Splash and the login
        // session to be cleared.
        assertTrue(AppHost.runUntil(() -> shadowOf(inbox).peekNextStartedActivity() != null, 10000));
        Ui.nextIntent(inbox, Splash.class);
        assertFalse(prefs.isLoggedIn());
    }

    @Test
    public void anExpiredSessionOnTheSupportListLogsOut() throws Exception {
        AppHost.signIn(SARA);
        ClsSharedPreference prefs = new ClsSharedPreference(app);
        // Logging out on the server invalidates the token the app still holds, so opening the
        // support list must clear the local session and go to Splash.
        AppHost.post("logout", "api_token=" + prefs.get_api_token());
        Act_Support support = support();
        assertFalse(prefs.isLoggedIn());
        Ui.nextIntent(support, Splash.class);
    }
}
