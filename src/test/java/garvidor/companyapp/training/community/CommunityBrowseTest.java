/*
 * Robolectric tests that drive the browsing screens (hashtags, the blog and its favourites,
 * teachers, search and user favourites) against the local server run by AppHost. setUp starts that
 * server before each test and points the app at it, and tearDown stops it afterwards. Most tests
 * sign in and call AppHost.home first, so the app holds its configuration before any screen
 * starts. Screens are started with explicit intents or reached from other screens, and assertions
 * check the texts shown, the activities started, dialogs and toasts. Some tests seed the server
 * with altered data, write files, or set a static flag that is reset in finally.
 */
package garvidor.companyapp.training.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.google.gson.JsonObject;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.AppHost;
import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Blog.BlogList.Act_List_All_blog;
import garvidor.companyapp.training.Base_Partion.Blog.BlogSingle.Act_BlogSingle;
import garvidor.companyapp.training.Base_Partion.Blog.Fav_Blog.Act_FavBlog;
import garvidor.companyapp.training.Base_Partion.Hashtag.Activity.Act_Single_Post_Hashtag.Act_Single_post_Hashtag;
import garvidor.companyapp.training.Base_Partion.Hashtag.Activity.All_hashtag.Act_List_All_Caters;
import garvidor.companyapp.training.Base_Partion.Hashtag.Activity.Single_Hashtag.Act_List_hashtag;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Search.SearchList.Act_Search;
import garvidor.companyapp.training.Base_Partion.Teachers.Activity.Teacher.Act_MoreTeacher;
import garvidor.companyapp.training.Base_Partion.Teachers.Activity.TeachersSingle.Act_Teachers_Single;
import garvidor.companyapp.training.Base_Partion.User_Favorite.Activity.Act_User_Favorite;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

/** Hashtags, the blog and its favourites, teachers, the global search and the user's favourites. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp") // a tall screen: lists lay out all their rows
public class CommunityBrowseTest {
    /**
     * The account number passed to AppHost.signIn by the signed-in tests.
     */
    private static final String SARA = "09120000001";
    /**
     * Used to build intents, read string resources and open the shared preferences.
     */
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

    @Test
    public void aHashtagLeadsToItsTrainingsAndPostsAndASinglePost() throws Exception {
        AppHost.signIn(SARA);
        AppHost.home(); // the configuration, as every screen has it after Splash
        // The hashtag list is started directly rather than from the home screen.
        Act_List_All_Caters all = AppHost.start(Act_List_All_Caters.class, new Intent(app, Act_List_All_Caters.class));
        Ui.waitFor(all, "english");
        Ui.tap(all, "english");
        Act_List_hashtag tag = Ui.next(all, Act_List_hashtag.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // a moment on the first tab: it loads 200 ms after opening
        Ui.tap(tag, "Trainings");
        AppHost.settle(tag);
        // The message argument prints every visible text if the check fails. The trainings tab
        // must list only the training tagged english, not the guitar one.
        assertTrue(AppHost.texts(tag).toString(), Ui.shows(tag, "English from zero"));
        assertFalse(Ui.shows(tag, "Guitar for beginners"));
        Ui.tap(tag, "Channel posts");
        Ui.waitFor(tag, "Word: apple");
        // The channel posts are filtered by the tag in the same way: the apple post appears and
        // the tuning post does not.
        assertFalse(Ui.shows(tag, "Tuning"));
        Ui.tap(tag, "Word: apple");
        Act_Single_post_Hashtag post = Ui.next(tag, Act_Single_post_Hashtag.class);
        Ui.waitFor(post, "Apple is a fruit.");
    }

    @Test
    public void aDownloadedVoicePostAsksToStopTheAudioThatIsPlaying() throws Exception {
        AppHost.signIn(SARA);
        AppHost.home();
        ClsSharedPreference prefs = new ClsSharedPreference(app);
        // The file path is read from the server's own single-post answer, so the file written
        // below matches what the post screen will look for.
        JsonObject file = AppHost.post("get_single_post_channel", "uuid=" + prefs.get_uuid() + "&api_token=" + prefs.get_api_token()
                + "&message_uuid=po-2&app_id=9").getAsJsonObject("data").getAsJsonObject("file");
        // kept as the channel's download keeps it: under its coded name in the channel folder
        File saved = new File(Global.getProviderFindFile(app).getActiveDirFileChannel(), Global.namefileEncrtput(file.get("path").getAsString()));
        // The folders may not exist yet in the test file system, so they are created before
        // writing.
        saved.getParentFile().mkdirs();
        // The content is fetched from the server's file URL, so the file on disk holds the real
        // bytes.
        Files.write(saved.toPath(), AppHost.bytes(prefs.get_file_url() + file.get("path").getAsString()));
        Act_Single_post_Hashtag post = AppHost.start(Act_Single_post_Hashtag.class,
                new Intent(app, Act_Single_post_Hashtag.class).putExtra("message_uuid", "po-2"));
        // The Listen label confirms the post treats its file as already downloaded.
        Ui.waitFor(post, "Listen");

        // the player service runs and plays a voice, as it marks it
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, PlayerService.class);
        // The ActivityManager shadow now reports PlayerService as running. Together with
        // Global.isplaying, this is the state of audio already playing.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));
        Global.isplaying = true;
        try {
            // Using the play control must stop at the confirmation dialog: its message is compared
            // exactly, and no activity may have been started.
            Ui.tap(post, R.id.tv_play);
            assertEquals("پخش فایل صوتی متوقف شود؟", ((Dialog_Custom) ShadowDialog.getLatestDialog()).getMessage());
            assertNull(shadowOf(post).getNextStartedActivity());
        } finally {
            // Global.isplaying is static, so finally resets it even when an assertion fails;
            // otherwise it would leak into later tests in the same process.
            Global.isplaying = false;
        }
    }

    @Test
    public void anArticleIsReadAndKeptAmongTheFavouriteArticles() throws Exception {
        AppHost.signIn(SARA);
        AppHost.home();
        Act_List_All_blog blogs = AppHost.start(Act_List_All_blog.class, new Intent(app, Act_List_All_blog.class));
        Ui.waitFor(blogs, "Listening first");
        Ui.tap(blogs, "Ten minutes a day");
        Act_BlogSingle article = Ui.next(blogs, Act_BlogSingle.class);
        Ui.waitFor(article, "Ten minutes a day");
        Ui.tap(article, R.id.iv_fav);
        // runUntil's boolean result is ignored here. The assertEquals below is what fails the test
        // if the toast does not appear within 5 seconds.
        AppHost.runUntil(() -> "به لیست علاقه مندی ها اضافه شد".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("به لیست علاقه مندی ها اضافه شد", ShadowToast.getTextOfLatestToast());

        // The favourites screen is started fresh and must show the kept article but not the other
        // article seen in the list.
        Act_FavBlog favourites = AppHost.start(Act_FavBlog.class, new Intent(app, Act_FavBlog.class));
        Ui.waitFor(favourites, "Ten minutes a day");
        assertFalse(Ui.shows(favourites, "Listening first"));
    }

    @Test
    public void theTeachersListOpensAProfileWithItsTrainingsAndATappedPictureOfItsDescription() throws Exception {
        // The port comes from AppHost.startServer(), so the image URLs point at the local server's
        // files.
        String pictures = "http://127.0.0.1:" + AppHost.startServer().port() + "/files/img/";
        // serverWithSeed receives the plain teacher description and the same text followed by two
        // img tags, giving that description exactly two pictures.
        AppHost.serverWithSeed("English teacher, 12 years.",
                "English teacher, 12 years.<img src='" + pictures + "class.png'><img src='" + pictures + "stage.png'>");
        // This test does not sign in.
        AppHost.home();
        Act_MoreTeacher teachers = AppHost.start(Act_MoreTeacher.class, new Intent(app, Act_MoreTeacher.class));
        Ui.waitFor(teachers, "Ali Musician");
        Ui.tap(teachers, "Maryam Teacher");
        Act_Teachers_Single teacher = Ui.next(teachers, Act_Teachers_Single.class);
        Ui.waitFor(teacher, "MA in TEFL");
        assertTrue(Ui.shows(teacher, "English from zero"));
        assertFalse(Ui.shows(teacher, "Guitar for beginners"));

        RichText description = teacher.findViewById(R.id.rt_desc);
        Spanned text = (Spanned) description.getText();
        // Each img becomes an ImageSpan. The ClickableSpan over the second image is clicked
        // directly, as a tap on that picture would be.
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(2, images.length);
        text.getSpans(text.getSpanStart(images[1]), text.getSpanEnd(images[1]), ClickableSpan.class)[0].onClick(description);
        // Worked case: clicking images[1] must open the picture viewer at position 1, with both
        // URLs in document order (class.png, then stage.png).
        Intent viewer = shadowOf(teacher).getNextStartedActivity();
        assertEquals(Act_ShowPic_adpter.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("img_position", -1));
        assertEquals(List.of(pictures + "class.png", pictures + "stage.png"), viewer.getStringArrayListExtra("img_url"));

        // her own links only; a teacher without links shows none
        assertEquals(View.GONE, teacher.iv_tweiter.getVisibility());
        // Only the profile's own Instagram link is opened; the Twitter icon was hidden above.
        Ui.tap(teacher, R.id.iv_insta);
        assertEquals("http://instagram.com/maryam.teach", shadowOf(teacher).getNextStartedActivity().getDataString());
        // The teachers list activity is still alive, so the second profile is opened from it
        // without starting the list again.
        Ui.tap(teachers, "Ali Musician");
        Act_Teachers_Single ali = Ui.next(teachers, Act_Teachers_Single.class);
        Ui.waitFor(ali, "Conservatory graduate");
        // A teacher with no links hides the whole social-network row, not just single icons.
        assertEquals(View.GONE, ali.cl_socialnetwork.getVisibility());
    }

    @Test
    public void theSearchLooksForTheTextInTheTabShown() throws Exception {
        // Search runs without signing in, starting from the home screen's search button.
        Act_Main home = AppHost.home();
        Ui.tap(home, R.id.iv_search);
        Act_Search search = Ui.next(home, Act_Search.class);
        // The first query must return only the matching training.
        Ui.type(search, R.id.et_search, "guitar");
        Ui.tap(search, R.id.iv_search);
        Ui.waitFor(search, "Guitar for beginners");
        assertFalse(Ui.shows(search, "English from zero"));

        // A second query goes into the same screen. Only after switching to the files tab must the
        // matching audio appear, so the tab shown decides what kind of result is listed.
        Ui.type(search, R.id.et_search, "hello");
        Ui.tap(search, R.id.iv_search);
        Ui.tap(search, app.getString(R.string.Search_file));
        Ui.waitFor(search, "Hello (audio)");
    }

    @Test
    public void theFavouritesShowTheServersTabsWithTheUsersItems() throws Exception {
        AppHost.signIn(SARA);
        ClsSharedPreference prefs = new ClsSharedPreference(app);
        AppHost.home();
        // The favourite is stored through the API before the screen opens, so the screen has an
        // item from its first load.
        AppHost.post("favorite_store", "uuid=" + prefs.get_uuid() + "&api_token=" + prefs.get_api_token() + "&product_uuid=tr-1&type=1&app_id=9");
        Act_User_Favorite favourites = AppHost.start(Act_User_Favorite.class, new Intent(app, Act_User_Favorite.class));
        AppHost.settle(favourites);
        // The tab titles come from the server, so both Courses and Files must appear; the visible
        // texts are printed if they do not.
        assertTrue(AppHost.texts(favourites).toString(), Ui.shows(favourites, "Courses") && Ui.shows(favourites, "Files"));
        Ui.tap(favourites, "Trainings");
        Ui.waitFor(favourites, "English from zero");
    }

    @Test
    public void theFavouritesGoOnPastAFullFirstPageWithoutRepeatingIt() throws Exception {
        // With per_page lowered to 1, two favourites span two pages. Page 1 comes back full (1 row
        // out of 1), so the list must ask for page 2, which holds the other training.
        AppHost.serverWithSeed("\"per_page\": 10", "\"per_page\": 1");
        AppHost.signIn(SARA);
        ClsSharedPreference prefs = new ClsSharedPreference(app);
        AppHost.home();
        for (String training : new String[]{"tr-1", "tr-2"}) {
            AppHost.post("favorite_store", "uuid=" + prefs.get_uuid() + "&api_token=" + prefs.get_api_token() + "&product_uuid=" + training + "&type=1&app_id=9");
        }
        Act_User_Favorite favourites = AppHost.start(Act_User_Favorite.class, new Intent(app, Act_User_Favorite.class));
        AppHost.settle(favourites);
        Ui.tap(favourites, "Trainings");
        AppHost.settle(favourites);
        List<String> shown = AppHost.texts(favourites);
        // Each title must appear exactly once. A missing second page would give 0 for one title,
        // and a repeated first page would give 2.
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "English from zero"));
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "Guitar for beginners"));
    }
}
