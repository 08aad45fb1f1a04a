/*
 * Tests the profile hub opened by Screens.profileHub, mostly as the first seeded user, with each
 * change read back from the stub server through Screens.me or a status call. The profile tab's
 * edit dialog is tried with a too-short name and then a valid one, and the photo is uploaded
 * through a gallery result supplied by the test, then deleted. Logout is checked on the server.
 * The payments tab is filled by paying a charge through the server's payment URL, and the last
 * test opens the hub as the second seeded user to check the edit dialog and the discussions tab.
 */
package garvidor.companyapp.training.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import garvidor.companyapp.training.AppHost;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Discuss.Frg_MyDiscuss;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Activity.Act_Profile_with_fragment;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.MyPayments.Frg_MyPayments;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.Frg_Profile;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit.Dialog_EditProfile;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.R;

/** The profile hub: the profile tab (show, edit, photo upload and delete, logout) and the my-payments tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileTest {

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    private static Frg_Profile profileTab(Act_Profile_with_fragment hub) {
        return Screens.fragment(hub, Frg_Profile.class);
    }

    /**
     * Reads the image field of the user the server returns for the stored session.
     */
    private static String image() throws Exception {
        return Screens.me().getAsJsonObject("data").get("image").getAsString();
    }

    @Test
    public void theProfileTabShowsTheUserAndTheEditDialogSavesAValidName() throws Exception {
        Act_Profile_with_fragment hub = Screens.profileHub();
        Frg_Profile profile = profileTab(hub);
        assertEquals("09120000001", profile.phoneText.getText().toString());
        assertEquals("SARA10", profile.reagentCodeText.getText().toString());

        profile.getView().findViewById(R.id.tvEdit).performClick();
        Dialog_EditProfile edit = Screens.open(hub, Dialog_EditProfile.class);
        assertEquals("Sara", edit.nameEdit.getText().toString());
        // A two-letter name is not saved: after half a second the dialog is still open and the
        // server keeps the old name.
        edit.nameEdit.setText("Sa");
        edit.findViewById(R.id.tv_submit).performClick();
        // A condition that is never true makes runUntil simply run the app for 500 ms.
        AppHost.runUntil(() -> false, 500);
        assertFalse(edit.isFinishing());
        assertEquals("Sara", Screens.me().getAsJsonObject("data").get("firstName").getAsString());

        edit.nameEdit.setText("Sarah");
        Screens.tap(edit, R.id.tv_submit);
        assertTrue(Screens.toast(), edit.isFinishing());
        assertEquals("Sarah", Screens.me().getAsJsonObject("data").get("firstName").getAsString());
        // A saved edit also sets the reload flag in preferences.
        assertTrue(Screens.prefs().getReload());
    }

    @Test
    public void aPhotoPickedFromTheGalleryIsUploadedAndCanBeDeleted() throws Exception {
        Act_Profile_with_fragment hub = Screens.profileHub();
        Frg_Profile profile = profileTab(hub);
        assertEquals(View.GONE, profile.deleteImageText.getVisibility());

        profile.userImage.performClick();
        ((Dialog_Custom) ShadowDialog.getLatestDialog()).cancelButton.performClick();
        // Tapping cancel in the dialog above is what starts the for-result intent checked here.
        ShadowActivity.IntentForResult pick = shadowOf(hub).getNextStartedActivityForResult();
        assertNotNull(pick);
        // A 2048-byte zero-filled temp file is returned as the picked image's URI.
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[2048]);
        shadowOf(hub).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Screens.waitFor(() -> hub.getString(R.string.profile_photo_saved).equals(Screens.toast()));
        // After upload the server holds the image under an up/ path, and the delete label becomes
        // visible.
        assertTrue(image(), image().startsWith("up/"));
        assertEquals(View.VISIBLE, profile.deleteImageText.getVisibility());

        profile.deleteImageText.performClick();
        ((Dialog_Custom) ShadowDialog.getLatestDialog()).okButton.performClick();
        // OK in the confirm dialog deletes the photo; the server then holds an empty image field.
        Screens.waitFor(() -> hub.getString(R.string.profile_photo_deleted).equals(Screens.toast()));
        assertEquals("", image());
        assertEquals(View.GONE, profile.deleteImageText.getVisibility());
    }

    @Test
    public void logoutEndsTheSessionOnTheServerAndRestartsFromSplash() throws Exception {
        Act_Profile_with_fragment hub = Screens.profileHub();
        String token = Screens.prefs().get_api_token();
        profileTab(hub).getView().findViewById(R.id.tvLogout).performClick();
        Screens.waitFor(() -> !Screens.prefs().isLoggedIn());

        assertNotNull(Screens.started(hub, Splash.class));
        // The old token now gets 401, so logout also ended the session on the server.
        assertEquals(401, Screens.status("show", "api_token=" + token));
    }

    @Test
    public void myPaymentsListsAPaidChargeAndA401ThereLogsOut() throws Exception {
        Act_Profile_with_fragment hub = Screens.profileHub();
        String token = Screens.prefs().get_api_token();
        // Creates a 70,000 online charge directly on the server, then fetches its URL so the
        // payment is completed before the tab loads.
        String url = AppHost.post("submit_payment_online", "api_token=" + token + "&type=2&amount=70000")
                .get("url").getAsString();
        Screens.get(url);

        hub.viewPager.setCurrentItem(0);
        Frg_MyPayments payments = Screens.fragment(hub, Frg_MyPayments.class);
        Screens.waitFor(() -> AppHost.texts(hub).contains("70,000"));
        assertEquals(View.GONE, payments.emptyText.getVisibility());
        assertEquals(hub.getString(R.string.mypayment), hub.titleView.getText().toString());

        // Logging out on the server first makes the list reload get a 401, which must sign the app
        // out and restart from Splash.
        AppHost.post("logout", "api_token=" + token);
        payments.InitList();
        Screens.waitFor(() -> !Screens.prefs().isLoggedIn());
        AppHost.runUntil(() -> false, 1000);
        assertNotNull(Screens.started(hub, Splash.class));
        AppHost.runUntil(() -> false, 1000); // the logout call's own 401 ends there: no more logouts, no more Splash
        assertNull(Screens.started(hub, Splash.class));
    }

    @Test
    public void aMansEditDialogAndMyDiscussionsListingHisOwnQuestionsWithoutTheAddButton() throws Exception {
        Act_Profile_with_fragment hub = Screens.profileHub("09120000002", "Reza Learner");
        profileTab(hub).getView().findViewById(R.id.tvEdit).performClick();
        assertEquals(0, Screens.open(hub, Dialog_EditProfile.class).gender); // the app's 0 = man, 1 = woman

        // Tab 1 holds the user's discussions; tab 0 was the payments list.
        hub.viewPager.setCurrentItem(1);
        Frg_MyDiscuss mine = Screens.fragment(hub, Frg_MyDiscuss.class);
        Screens.waitFor(() -> Screens.shows(mine.getView(), "Is there a certificate?"));
        assertEquals(hub.getString(R.string.mydiscuss), hub.titleView.getText().toString());
        // The add-conversation control stays hidden in this list.
        assertEquals(View.GONE, mine.cl_add_conversation.getVisibility());
    }
}
