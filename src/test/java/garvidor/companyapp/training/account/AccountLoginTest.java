/*
 * Runs the sign-in flows from the home screen's user-name entry against the stub server, mostly as
 * the first seeded number. Helpers open the login screen and its country dialog, pick Iran, type a
 * number and submit, or fill the activation code, with the real code read back through lastCode.
 * Some tests reseed the server by replacing one JSON fragment with another before the flow starts,
 * to offer send methods, shorten the code lifetime or block an account. Outcomes are checked
 * through toasts, stored preferences, the next started activity and direct server calls.
 */
package garvidor.companyapp.training.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import garvidor.companyapp.training.AppHost;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Activation.Act_Activation;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Dialog.Dialog_WaySendCode;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Register.Act_Register;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.devices.Dialog_Device;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.R;

/**
 * Login with number and country code, the way the code is sent, activation (wrong and expired codes), registering a
 * new number and the device limit.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    /**
     * Stops the server after each test, so a server started by the helpers or by serverWithSeed
     * does not outlive the test.
     */
    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    /** From home's login entry: the login screen with its country list open. */
    private static Act_Login countryListFromHome() throws Exception {
        Act_Main main = AppHost.home();
        main.findViewById(R.id.tv_user_name).performClick();
        Act_Login login = Screens.open(main, Act_Login.class);
        login.findViewById(R.id.ll_country).performClick();
        // Waits until the country dialog exists, because callers look it up with getLatestDialog.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return login;
    }

    /** From home's login entry: Iran picked in the country list and the number sent. */
    private static Act_Login submitNumberFromHome(String mobile) throws Exception {
        Act_Login login = countryListFromHome();
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Iran (+98)");
        // The country label must show the picked entry before the number is typed and sent.
        assertEquals("Iran (+98)", login.countryText.getText().toString());
        login.mobileEdit.setText(mobile);
        Screens.tap(login, R.id.tv_submit);
        return login;
    }

    private static void enterCode(Act_Activation activation, String code) {
        activation.codeEdit.setText(code);
        Screens.tap(activation, R.id.tv_submit);
    }

    private static String code(String mobile) throws Exception {
        // The handle returned by startServer gives, through lastCode, the code recorded for that
        // number.
        return AppHost.startServer().lastCode(mobile);
    }

    @Test
    public void theCountryListShowsEachCountryItsOwnFlag() throws Exception {
        countryListFromHome();
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Collects one colour per flag drawable; four distinct values show that the four rows do
        // not share one image.
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        for (String country : new String[] {"Afghanistan (+93)", "Albania (+355)", "Algeria (+213)", "Iran (+98)"}) {
            // The flag is looked up in the row holding the country's text, which is the parent of
            // the matched view.
            View row = (View) AppHost.find(list, country).getParent();
            colours.add(AppHost.colour(((android.widget.ImageView) row.findViewById(R.id.imgViewFlag)).getDrawable()));
        }
        assertEquals(colours.toString(), 4, colours.size());
    }

    @Test
    public void loginWithCountryCodeAndTheSentCodeStoresTheSessionAWrongCodeDoesNot() throws Exception {
        Act_Activation activation = Screens.open(submitNumberFromHome("09120000001"), Act_Activation.class);
        // The sent-to line joins the picked country code and the typed number, as in +98
        // 09120000001.
        assertTrue(AppHost.texts(activation).contains(activation.getString(R.string.activation_sent_to, "+98 09120000001")));

        // A wrong code gives the incorrect-code toast and leaves no session stored.
        enterCode(activation, "00000");
        assertEquals(activation.getString(R.string.activation_incorrect_code), Screens.toast());
        assertFalse(Screens.prefs().isLoggedIn());

        enterCode(activation, code("09120000001"));
        assertTrue(Screens.prefs().isLoggedIn());
        assertEquals("Sara", Screens.me().getAsJsonObject("data").get("firstName").getAsString());
        // Success restarts from Splash and finishes the activation screen.
        Intent restart = Screens.started(activation, Splash.class);
        assertTrue(restart != null && activation.isFinishing());
    }

    @Test
    public void theUserChoosesHowTheCodeIsSentWhenTheServerOffersWays() throws Exception {
        // Reseeds the server with show_activation_methods switched on, so that submitting the
        // number opens the send-method dialog instead of activation.
        AppHost.serverWithSeed("\"show_activation_methods\": false", "\"show_activation_methods\": true");
        Dialog_WaySendCode ways = Screens.open(submitNumberFromHome("09120000001"), Dialog_WaySendCode.class);
        // Waits for both offered methods to be bound as rows before their texts are read.
        Screens.waitFor(() -> ways.recyclerView.getChildCount() == 2);
        assertTrue(AppHost.texts(ways).containsAll(java.util.List.of("SMS", "Voice call")));

        Screens.click(ways, "Voice call");
        Screens.waitFor(ways::isFinishing);
        Act_Activation activation = Screens.open(ways, Act_Activation.class);
        // Choosing voice call passes type call on to the activation screen.
        assertEquals("call", activation.getIntent().getStringExtra("type"));
        enterCode(activation, code("09120000001"));
        assertTrue(Screens.prefs().isLoggedIn());
    }

    @Test
    public void anExpiredCodeSendsTheUserBackToAskForANewOne() throws Exception {
        // Cuts the code lifetime from 120 seconds to 1; the 1100 ms sleep below lets the code
        // expire before it is entered.
        AppHost.serverWithSeed("\"code_ttl_seconds\": 120", "\"code_ttl_seconds\": 1");
        Act_Activation activation = Screens.open(submitNumberFromHome("09120000001"), Act_Activation.class);
        Thread.sleep(1100);
        enterCode(activation, code("09120000001"));

        assertEquals(activation.getString(R.string.activation_code_expired), Screens.toast());
        assertFalse(Screens.prefs().isLoggedIn());
        // After expiry the timer text becomes the resend label, and tapping it returns to login.
        assertEquals(activation.getString(R.string.activation_resend), activation.timerText.getText().toString());
        activation.timerText.performClick();
        assertTrue(Screens.started(activation, Act_Login.class) != null && activation.isFinishing());
    }

    @Test
    public void aNewNumberRegistersWithNameGenderAndAReferrerCode() throws Exception {
        // A number absent from the seed is sent to registration once its code is accepted.
        Act_Activation activation = Screens.open(submitNumberFromHome("09121234567"), Act_Activation.class);
        enterCode(activation, code("09121234567"));
        Act_Register register = Screens.open(activation, Act_Register.class);

        register.nameEdit.setText("Nima");
        register.familyEdit.setText("Karimi");
        register.reagentCodeEdit.setText("NOBODY");
        register.findViewById(R.id.radio_woman).performClick();
        Screens.tap(register, R.id.tv_submit);
        // An unknown referrer code is refused with a Persian toast, and no restart from Splash
        // follows.
        assertEquals("کد معرف وارد شده صحیح نیست", Screens.toast());
        assertNull(Screens.started(register, Splash.class));

        register.reagentCodeEdit.setText("SARA10");
        Screens.tap(register, R.id.tv_submit);
        assertTrue(Screens.started(register, Splash.class) != null);
        JsonObject me = Screens.me().getAsJsonObject("data");
        // Gender 1 corresponds to the woman radio button tapped above.
        assertEquals("Nima Karimi 1", me.get("firstName").getAsString() + " " + me.get("lastName").getAsString() + " " + me.get("gender").getAsInt());
        // The new user must appear in the referrer's subset list, read with a token issued to the
        // referrer's number under another device name.
        JsonArray subsets = AppHost.post("listSubset", "api_token=" + Screens.token("09120000001", "sara-phone") + "&page=1")
                .getAsJsonArray("data");
        assertTrue(subsets.toString(), subsets.toString().contains("Nima"));
    }

    @Test
    public void pastTheDeviceLimitRemovingADeviceLetsTheSignInFinish() throws Exception {
        // Two sessions are opened first under other device names, so this sign-in is past the
        // device limit and gets the device dialog.
        String first = Screens.token("09120000001", "phone-a");
        Screens.token("09120000001", "phone-b");
        Act_Activation activation = Screens.open(submitNumberFromHome("09120000001"), Act_Activation.class);
        enterCode(activation, code("09120000001"));

        Dialog_Device devices = Screens.open(activation, Dialog_Device.class);
        Screens.waitFor(() -> devices.recyclerDevices.getChildCount() == 2);
        assertTrue(AppHost.texts(devices).containsAll(java.util.List.of("phone-a", "phone-b")));
        // Until a device is removed, the show endpoint answers the new token with 409.
        assertEquals(409, Screens.status("show", "api_token=" + Screens.prefs().get_api_token()));
        ViewGroup row = (ViewGroup) Screens.row(devices.recyclerDevices, "phone-a");
        row.findViewById(R.id.iv_Delete).performClick();
        Screens.waitFor(devices::isFinishing);

        assertTrue(Screens.started(devices, Splash.class) != null);
        assertEquals("Sara", Screens.me().getAsJsonObject("data").get("firstName").getAsString());
        // The removed device's token is rejected with 401 afterwards.
        assertEquals(401, Screens.status("show", "api_token=" + first));
    }

    @Test
    public void tooManyWrongCodesLockTheSubmitWithAWaitAndChangeNumberGoesBackToLogin() throws Exception {
        Act_Activation activation = Screens.open(submitNumberFromHome("09120000001"), Act_Activation.class);
        // Four wrong codes (i from 1 to 4) each give the plain incorrect-code toast; the fifth
        // below locks the submit.
        for (int i = 1; i < 5; i++) {
            enterCode(activation, "00000");
            assertEquals(activation.getString(R.string.activation_incorrect_code), Screens.toast());
        }
        enterCode(activation, "00000");
        assertEquals(activation.getString(R.string.login_limited_user), Screens.toast());
        assertFalse(activation.submitText.isEnabled());
        String wait = activation.timerText.getText().toString();
        // Either value is accepted because a second may pass between the lock and this read of the
        // five-minute wait.
        assertTrue(wait, wait.equals(activation.getString(R.string.activation_limited_wait, "04:59"))
                || wait.equals(activation.getString(R.string.activation_limited_wait, "05:00")));
        assertFalse(Screens.prefs().isLoggedIn());

        activation.findViewById(R.id.tv_change_number).performClick();
        assertTrue(Screens.started(activation, Act_Login.class) != null && activation.isFinishing());
    }

    @Test
    public void aBlockedAccountIsToldSoAtActivationAndNotSignedIn() throws Exception {
        AppHost.serverWithSeed("\"referrer\": \"SARA10\",", "\"referrer\": \"SARA10\", \"blocked\": true,");
        Act_Activation activation = Screens.open(submitNumberFromHome("09120000002"), Act_Activation.class);
        enterCode(activation, code("09120000002"));

        assertEquals(activation.getString(R.string.login_blocked_user), Screens.toast());
        assertFalse(Screens.prefs().isLoggedIn());
        assertNull(Screens.started(activation, Splash.class));
        assertFalse(activation.isFinishing());
    }

    @Test
    public void aNumberTheServerRejectsStaysOnTheLogin() throws Exception {
        // A five-digit number is refused, leaving the login open with no activation started.
        Act_Login login = submitNumberFromHome("12345");
        assertEquals(login.getString(R.string.login_incorrect_phone), Screens.toast());
        assertNull(Screens.started(login, Act_Activation.class));
        assertFalse(login.isFinishing());
    }

    @Test
    public void theCodeTimerCountsDownAndThenOffersANewCode() throws Exception {
        Act_Activation activation = Screens.open(submitNumberFromHome("09120000001"), Act_Activation.class);
        String start = activation.timerText.getText().toString();
        // Either 01:59 or 02:00 is accepted since the countdown may already have ticked once.
        assertTrue(start, start.equals(activation.getString(R.string.activation_code_valid, "01:59"))
                || start.equals(activation.getString(R.string.activation_code_valid, "02:00")));
        // Advancing the main looper 121 seconds runs past the two-minute timer without waiting in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals(activation.getString(R.string.activation_resend), activation.timerText.getText().toString());
        activation.timerText.performClick();
        assertTrue(Screens.started(activation, Act_Login.class) != null && activation.isFinishing());
    }
}
