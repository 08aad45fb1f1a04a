/*
 * Opens screens reached from the home's drawer and checks what they store or send. The app
 * settings write autoplay, theme and font size and restart through Splash. Push topics come from
 * the server and are saved back twice, including when the first group is empty. Contact recovers
 * from a failed first load through its retry. A learning video plays online. Tests that need
 * different server data start it through AppHost.serverWithSeed with a seed text and its edited
 * form.
 */
package garvidor.companyapp.training.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.AppHost;
import garvidor.companyapp.training.Base_Partion.Act_Setting;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Contact.ContactUS.Act_contact;
import garvidor.companyapp.training.Base_Partion.Learning_Application.Activity.Act_Learning_App;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Setting_Push.Activity.Act_Setting_Push;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

/** The app-wide screens opened from the home's drawer: settings, push topics, contact and the learning videos. */
@RunWith(RobolectricTestRunner.class)
public class HomeSettingsTest {

    @After
    public void tearDown() {
        // Stops the server after each test, whether or not the test started it.
        AppHost.stopServer();
        // The default night mode is process-wide, so it is reset to keep the theme test's dark
        // mode from reaching later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
    }

    private static ClsSharedPreference prefs() {
        // A fresh wrapper over the application's preferences on each call.
        return new ClsSharedPreference(RuntimeEnvironment.getApplication());
    }

    private static Intent fromDrawer(Act_Main main, String group, String entry) {
        // Taps through the drawer, then returns the activity the home asked to start.
        HomeUi.drawer(main, group, entry);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theAppSettingsStoreAutoplayThemeAndFontSizeAndRestartTheApp() throws Exception {
        // Turns show_theme_config from 0 to 1 in the seed, which makes the theme row visible.
        AppHost.serverWithSeed("\"show_theme_config\": 0", "\"show_theme_config\": 1");
        Act_Main main = AppHost.home();
        Act_Setting setting = AppHost.start(Act_Setting.class, fromDrawer(main, "تنظیمات", "تنظیمات برنامه"));

        assertEquals(View.VISIBLE, setting.themeLayout.getVisibility());
        // One click each turns autoplay off and the dark theme on.
        setting.autoPlaySwitch.performClick();
        setting.themeSwitch.performClick();
        setting.findViewById(R.id.tv_large).performClick();
        setting.findViewById(R.id.tv_submit).performClick();

        assertFalse(prefs().get_auto_play());
        assertTrue(prefs().getThemeDark());
        assertEquals("Large", prefs().get_font_size());
        // Submitting restarts the app through Splash so the new settings take effect.
        Intent restart = shadowOf(setting).getNextStartedActivity();
        assertEquals(Splash.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void thePushTopicsAreTheServersAndTwoSavesKeepExactlyTheSwitchesSet() throws Exception {
        AppHost.startServer();
        AppHost.signIn("09120000001");
        AppHost.pointAppAtServer();
        Act_Setting_Push push = AppHost.start(Act_Setting_Push.class,
                new Intent(RuntimeEnvironment.getApplication(), Act_Setting_Push.class));
        // Lets the topic list load from the server before any rows are looked up.
        AppHost.settle(push);
        assertTrue(AppHost.texts(push).containsAll(java.util.List.of("New lessons", "Discounts", "Forum answers")));

        // The title's view is used to reach its row, and the switch is taken from that row.
        Switch toggle = ((View) AppHost.find(push.recyclerView, "Discounts").getParent()).findViewById(R.id.s_switch);
        assertTrue(toggle.isChecked());
        // Unchecks Discounts, which starts out checked.
        toggle.performClick();
        // Saving twice checks that a repeated save keeps the same set of switches.
        for (int save = 0; save < 2; save++) {
            // Clears the last toast so each loop pass waits for the toast from its own save.
            ShadowToast.reset();
            push.findViewById(R.id.tv_submit).performClick();
            assertTrue(AppHost.runUntil(() -> "تغییرات با موفقیت ثبت شد".equals(ShadowToast.getTextOfLatestToast()), 5000));
        }
        Switch untouched = ((View) AppHost.find(push.recyclerView, "New lessons").getParent()).findViewById(R.id.s_switch);
        assertTrue(untouched.isChecked());

        // Reads the topics back from the server: pt-1 keeps status 1, pt-2 becomes 0, and pt-3
        // stays 0.
        String topics = AppHost.post("Send_Push", "api_token=" + prefs().get_api_token()).toString();
        assertTrue(topics, topics.contains("{\"uuid\":\"pt-1\",\"text\":\"New lessons\",\"type\":1,\"status\":1}"));
        assertTrue(topics, topics.contains("{\"uuid\":\"pt-2\",\"text\":\"Discounts\",\"type\":1,\"status\":0}"));
        assertTrue(topics, topics.contains("{\"uuid\":\"pt-3\",\"text\":\"Forum answers\",\"type\":2,\"status\":0}"));
    }

    @Test
    public void theTopicsSaveWhenTheServersFirstGroupIsEmpty() throws Exception {
        // Inserts an empty first group, Offers, ahead of the seed's groups.
        AppHost.serverWithSeed("\"push_topics\": [", "\"push_topics\": [{\"title\": \"Offers\", \"data\": []},");
        AppHost.signIn("09120000001");
        Act_Setting_Push push = AppHost.start(Act_Setting_Push.class,
                new Intent(RuntimeEnvironment.getApplication(), Act_Setting_Push.class));
        AppHost.settle(push);
        // Submits with no changes, and the save must still succeed.
        push.findViewById(R.id.tv_submit).performClick();
        assertTrue(AppHost.runUntil(() -> "تغییرات با موفقیت ثبت شد".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void contactShowsTheServersAboutUsPhonesAndEmailAfterARetryAndDialsAPhone() throws Exception {
        AppHost.startServer();
        // The server is started and then stopped before the app is pointed at it, so the screen's
        // first load fails and shows the retry layout.
        AppHost.stopServer();
        AppHost.pointAppAtServer();
        Act_contact contact = AppHost.start(Act_contact.class, new Intent(RuntimeEnvironment.getApplication(), Act_contact.class));
        assertTrue(AppHost.runUntil(() -> contact.retryLayout.getVisibility() == View.VISIBLE, 10000));

        // Bringing the server back lets the retry succeed.
        AppHost.startServer();
        contact.findViewById(R.id.tvRetry).performClick();
        AppHost.settle(contact);
        assertEquals(View.GONE, contact.retryLayout.getVisibility());

        // The phone number is shown in Eastern Arabic-Indic digits, while the dial intent carries
        // ASCII digits.
        assertTrue(AppHost.texts(contact).toString(), AppHost.texts(contact).contains("۰۲۱۰۰۰۰۰۰۰۰"));
        assertTrue(AppHost.texts(contact).contains("info@example.org"));
        assertTrue(shadowOf(contact.webView).getLastLoadDataWithBaseURL().data.contains("We teach languages and music."));
        // The Instagram icon is shown and the YouTube icon is hidden.
        assertEquals(View.VISIBLE, contact.instagramIcon.getVisibility());
        assertEquals(View.GONE, contact.youtubeIcon.getVisibility());

        HomeUi.tap(contact, "۰۲۱۰۰۰۰۰۰۰۰");
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02100000000", dial.getDataString());
    }

    @Test
    public void aLearningVideoOfTheListPlaysOnline() throws Exception {
        // This class has no @Before, so the media info provider is set here for the player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Act_Main main = AppHost.home();
        Act_Learning_App learning = AppHost.start(Act_Learning_App.class, fromDrawer(main, "تنظیمات", "آموزش کار با برنامه"));
        AppHost.settle(learning);
        assertTrue(AppHost.texts(learning).contains("How to pay from the wallet"));

        HomeUi.tap(learning, "How to pay from the wallet");
        Intent play = shadowOf(learning).getNextStartedActivity();
        assertEquals(Act_VideoPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("online", play.getStringExtra("type"));
        // the video the server holds for it (the stand-in's videos are a WAV tone)
        byte[] video = AppHost.bytes(play.getStringExtra("file_name"));
        // The online video's bytes must start with a RIFF header.
        assertEquals("RIFF", new String(video, 0, 4, java.nio.charset.StandardCharsets.US_ASCII));

        Act_VideoPlayer player = AppHost.start(Act_VideoPlayer.class, play);
        // The player must start playing within 5000 ms without finishing.
        assertTrue(AppHost.runUntil(() -> player.player.isPlaying(), 5000));
        assertFalse(player.isFinishing());
    }
}
