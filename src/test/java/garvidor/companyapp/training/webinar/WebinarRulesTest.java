/*
 * Robolectric tests that drive the webinar list and single-webinar screens against a local server
 * that setUp starts and tearDown stops around every test. They cover four rules: a category with
 * no webinars shows an empty-state text, a guest's ticket leads to the login screen, an Instagram
 * live's ticket needs an Instagram id and is then paid from the wallet and opens the live in
 * Instagram, and only a webinar with an archive shows the link to its recordings course.
 */
package garvidor.companyapp.training.webinar;

import static garvidor.companyapp.training.webinar.WebinarBrowseTest.next;
import static garvidor.companyapp.training.webinar.WebinarDetailTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.AppHost;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;
import webinar.list.WebinarActivity;
import webinar.single.WebinarSingleActivity;

/** The webinar rules: an empty category, a guest's ticket, an Instagram live's ticket and link, the archive. */
@RunWith(RobolectricTestRunner.class)
public class WebinarRulesTest {

    @Before
    public void setUp() throws Exception {
        // The server is started before the app is pointed at it, and tearDown stops it, so each
        // test starts from a fresh server run.
        AppHost.startServer();
        AppHost.pointAppAtServer();
    }

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    @Test
    public void aCategoryWithoutWebinarsShowsTheEmptyView() throws Exception {
        AppHost.signIn("09120000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebinarActivity.class);
        // The list is opened by category alone, with an empty product id; the test relies on
        // "cat-2" having no webinars on the server.
        intent.putExtra("product_uuid", "");
        intent.putExtra("category_uuid", "cat-2");
        WebinarActivity list = AppHost.start(WebinarActivity.class, intent);
        AppHost.settle(list);
        // Both checks are needed: the view must be shown and must carry the no_webinar text.
        assertEquals(View.VISIBLE, list.noItemText.getVisibility());
        assertEquals(list.getString(R.string.no_webinar), list.noItemText.getText().toString());
    }

    @Test
    public void aGuestsTicketAsksToLogIn() throws Exception {
        // Unlike the other tests, this one never calls signIn, so the page is opened as a guest.
        WebinarSingleActivity single = page("we-1");
        single.ticketsList.getChildAt(0).findViewById(R.id.tvBtn).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        // Pressing OK on the login prompt must lead to the login screen, which AppHost.follow
        // returns.
        login.findViewById(R.id.btn_dialog_ok).performClick();
        assertTrue(AppHost.follow(single) instanceof Act_Login);
    }

    @Test
    public void anInstagramLivesTicketNeedsTheInstagramIdAndThenOpensTheLiveInInstagram() throws Exception {
        AppHost.signIn("09120000001");
        WebinarSingleActivity single = page("we-3");
        single.ticketsList.getChildAt(0).findViewById(R.id.tvBtn).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The first OK is pressed while the Instagram field is still empty; it must be refused
        // with a toast and leave the same dialog in use, so that the id can be typed and OK
        // pressed again.
        ask.findViewById(R.id.tvOk).performClick();
        assertEquals(single.getString(R.string.webinar_instagram_id_needed), ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.etInstagram)).setText("sara.demo");
        ask.findViewById(R.id.tvOk).performClick();
        // After a valid id, the newest dialog is the payment choice; tv_pay_bag leads to the
        // wallet screen, which must carry the typed id as "id_instagram".
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_bag).performClick();
        Activity wallet = next(single);
        assertTrue(wallet instanceof Dialog_Codeoffe_wallet);
        assertEquals("sara.demo", wallet.getIntent().getStringExtra("id_instagram"));
        wallet.findViewById(R.id.tvNext).performClick();
        // Waits until the wallet screen finishes, with 10000 as the limit; the stored wallet
        // balance must then read "470000".
        assertTrue(AppHost.runUntil(wallet::isFinishing, 10000));
        assertEquals("470000", new ClsSharedPreference(wallet).getwallet());

        // After the payment, the next screen is the single-webinar page again; for a bought
        // webinar its join text is hidden.
        WebinarSingleActivity bought = (WebinarSingleActivity) next(wallet);
        assertEquals(View.GONE, bought.joinText.getVisibility());
        bought.instagramText.performClick();
        Intent live = shadowOf(bought).getNextStartedActivity();
        assertEquals(Global.INSTAGRAM_PACKAGE, live.getPackage());
        // The data string is passed as the failure message, so a wrong link is shown when the
        // check fails.
        assertTrue(live.getDataString(), live.getDataString().endsWith("/we-3"));
    }

    @Test
    public void theArchiveOpensTheRecordingsCourse() throws Exception {
        AppHost.signIn("09120000001");
        WebinarSingleActivity single = page("we-2");
        assertEquals(View.VISIBLE, single.archiveText.getVisibility());
        single.archiveText.performClick();
        Intent archive = shadowOf(single).getNextStartedActivity();
        assertEquals(Act_Course_Single_New.class.getName(), archive.getComponent().getClassName());
        assertEquals("co-1", archive.getStringExtra("product_uuid"));
        // A second page, for "we-1", is opened in the same test to show that a webinar without an
        // archive hides the link.
        assertEquals(View.GONE, page("we-1").archiveText.getVisibility());
    }
}
