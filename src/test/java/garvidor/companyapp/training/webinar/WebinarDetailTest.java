/*
 * Checks a webinar's page against AppHost's server: buying a ticket from the wallet or through the
 * online gateway, the join link after buying, the favourite mark, the description, discussion and
 * suggested-webinar pages, and the logout on a bad session. Each test starts from page, which
 * opens WebinarSingleActivity with a product uuid as the list does, and reads the activity's views
 * and fields directly. It uses WebinarBrowseTest's click and next to follow the activities each
 * tap starts. setUp starts the server, points the app at it and signs in, and tearDown stops it
 * after each test.
 */
package garvidor.companyapp.training.webinar;

import static garvidor.companyapp.training.webinar.WebinarBrowseTest.click;
import static garvidor.companyapp.training.webinar.WebinarBrowseTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.AppHost;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Discuss.Act_Discuss;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoff;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;
import webinar.single.WebinarSingleActivity;
import webinar.utils.Act_WebWebinar;

/** A webinar's page: buying a ticket from the wallet or online, the join link, favourite, description page, questions, suggestions, 401. */
@RunWith(RobolectricTestRunner.class)
public class WebinarDetailTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        AppHost.pointAppAtServer();
        AppHost.signIn("09120000001");
    }

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    /** The page as the list opens it (WebinarActivity.onWebinarSelected). */
    static WebinarSingleActivity page(String uuid) {
        // WebinarSingleActivity reads only the "product_uuid" extra, so a bare intent with it
        // opens any webinar.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebinarSingleActivity.class);
        intent.putExtra("product_uuid", uuid);
        WebinarSingleActivity single = AppHost.start(WebinarSingleActivity.class, intent);
        AppHost.settle(single);
        return single;
    }

    @Test
    public void aTicketPaidFromTheWalletReopensThePageWithTheJoinLinkToTheRoom() throws Exception {
        WebinarSingleActivity single = page("we-1");
        assertEquals(View.GONE, single.joinText.getVisibility());
        // The first ticket row's button opens the payment sheet as a Dialog.
        single.ticketsList.getChildAt(0).findViewById(R.id.tvBtn).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_pay_bag).performClick();
        Activity wallet = next(single);
        assertTrue(wallet instanceof Dialog_Codeoffe_wallet);
        // The wallet dialog pays on its next tap, and the test waits up to 10000 ms for it to
        // finish.
        wallet.findViewById(R.id.tvNext).performClick();
        assertTrue(AppHost.runUntil(wallet::isFinishing, 10000));
        // Paying also finishes the page it came from, so the page can be started again with the
        // bought ticket.
        assertTrue(single.isFinishing());
        assertEquals("420000", new ClsSharedPreference(single).getwallet());

        // The activity the wallet dialog started is the page again, now loaded without the tickets
        // and with the join link.
        WebinarSingleActivity bought = (WebinarSingleActivity) next(wallet);
        assertEquals(View.GONE, bought.ticketsLayout.getVisibility());
        assertEquals(View.VISIBLE, bought.joinText.getVisibility());
        bought.joinText.performClick();
        AppHost.runUntil(() -> shadowOf(bought).peekNextStartedActivity() != null, 10000);
        Intent browser = shadowOf(bought).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The join link opens the browser on the webinar's room URL, which ends with its uuid.
        assertTrue(browser.getDataString(), browser.getDataString().endsWith("/room/we-1"));
    }

    @Test
    public void aTicketPaidOnlineThroughTheGatewayRegistersTheUser() throws Exception {
        WebinarSingleActivity single = page("we-1");
        // The second ticket row is bought online.
        single.ticketsList.getChildAt(1).findViewById(R.id.tvBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_online).performClick();
        Activity pay = next(single);
        assertTrue(pay instanceof Dialog_Codeoff);
        // The rules box is ticked only when the server shows its row, as
        // TrainingPaymentTest.acceptRules does.
        if (pay.findViewById(R.id.clRule).getVisibility() == View.VISIBLE) {
            ((CheckBox) pay.findViewById(R.id.checkboxRule)).setChecked(true);
        }
        pay.findViewById(R.id.tvNext).performClick();
        assertTrue(AppHost.runUntil(() -> shadowOf(pay).peekNextStartedActivity() != null, 10000));
        Intent gateway = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, gateway.getAction());
        // Fetching the gateway URL completes the payment on the server side, and its body reports
        // "paid".
        HttpURLConnection c = (HttpURLConnection) new URL(gateway.getDataString()).openConnection();
        try (InputStream in = c.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("paid"));
        }

        // A freshly opened page shows that the user is registered: no tickets and a visible join
        // link.
        WebinarSingleActivity again = page("we-1");
        assertEquals(View.GONE, again.ticketsLayout.getVisibility());
        assertEquals(View.VISIBLE, again.joinText.getVisibility());
    }

    @Test
    public void theFavouriteMarkIsKeptByTheServer() {
        WebinarSingleActivity single = page("we-2");
        single.favIcon.performClick();
        // The favourite tap answers with a toast after the server replies, so the test waits for
        // any toast before comparing.
        AppHost.runUntil(() -> ShadowToast.getLatestToast() != null, 10000);
        assertEquals(single.getString(R.string.webinar_fav_added), ShadowToast.getTextOfLatestToast());

        WebinarSingleActivity again = page("we-2");
        // A page opened anew shows the red icon, so the mark came back from the server rather than
        // from the first activity's state.
        assertEquals(R.drawable.ic_fav_red_24dp, shadowOf(again.favIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theDescriptionTheQuestionsAndASuggestionOpenTheirPages() throws Exception {
        WebinarSingleActivity single = page("we-1");
        single.findViewById(R.id.tvMoreDescription).performClick();
        Activity web = next(single);
        assertTrue(web instanceof Act_WebWebinar);
        // The description page shows the webinar's title.
        assertTrue(AppHost.texts(web).contains("Live: speaking practice"));

        single.findViewById(R.id.tvDiscuss).performClick();
        Activity discuss = next(single);
        assertTrue(discuss instanceof Act_Discuss);
        // The discussion screen gets the webinar's uuid in the "webinar_uuid" extra.
        assertEquals("we-1", discuss.getIntent().getStringExtra("webinar_uuid"));

        // The suggested webinar is found by its title. It opens we-2, which shows its join link.
        click(single, "Live: Q and A");
        Activity other = next(single);
        assertTrue(other instanceof WebinarSingleActivity);
        assertEquals("we-2", other.getIntent().getStringExtra("product_uuid"));
        assertEquals(View.VISIBLE, ((WebinarSingleActivity) other).joinText.getVisibility());
    }

    @Test
    public void anExpiredSessionLogsOutToSplash() throws Exception {
        ClsSharedPreference prefs = new ClsSharedPreference(RuntimeEnvironment.getApplication());
        // Replaces the saved token with a 60-character one while keeping the uuid and phone, so
        // the page's request carries a token other than the one sign-in stored.
        prefs.createLoginSession("x".repeat(60), prefs.get_uuid(), "09120000001", "robolectric-device");
        WebinarSingleActivity single = page("we-1");
        // On that answer the page finishes, starts Splash and clears the login session.
        assertTrue(single.isFinishing());
        assertTrue(AppHost.follow(single) instanceof Splash);
        assertTrue(!prefs.isLoggedIn());
    }
}
