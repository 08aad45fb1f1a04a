/*
 * Walks the training catalogue from the home screen: filtering by category, opening a training
 * page, then a course page. catalogue and trainingPage are the navigation helpers that
 * CourseFilesTest and ReminderJobTest reuse. Other tests check which training page variant opens
 * for a server seed, what my trainings lists per user and for guests, a favourite the server keeps
 * between calls, and that a session the server rejects logs the user out.
 */
package garvidor.companyapp.training.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.AppHost;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Activity.AllTrain.Act_List_All_Train;
import garvidor.companyapp.training.Base_Partion.Training.Activity.MyTrians.Act_MyTrains;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Component.Dialog_CustomWebinar;

/** The training catalogue, the training page (both variants), my trainings, and the page's rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TrainingPageTest {

    @After
    public void tearDown() {
        // Stops the server after each test, including tests that begin as a guest.
        AppHost.stopServer();
    }

    static Activity catalogue(Act_Main main) throws Exception {
        Ui.click(main, R.id.tv_all_trainings);
        Activity list = Ui.next(main);
        // The assertion message is the class that actually opened, which helps when navigation
        // lands elsewhere.
        assertTrue(list.getClass().getName(), list instanceof Act_List_All_Train);
        return list;
    }

    /** The training page of {@code title}, opened from the catalogue as a user does. */
    static Activity trainingPage(Act_Main main, String title) throws Exception {
        Activity list = catalogue(main);
        Ui.click(list, title);
        // Returns whichever training page variant opened, because the percent test expects a
        // different class than the default one.
        return Ui.next(list);
    }

    @Test
    public void catalogueOpensTheTrainingPageWhoseCoursesOpenTheCoursePage() throws Exception {
        Act_Main main = AppHost.home();
        Activity list = catalogue(main);
        List<String> texts = AppHost.texts(list);
        assertTrue(texts.toString(), texts.contains("English from zero") && !texts.contains("Guitar for beginners"));
        // Category tabs filter the list, so the Music tab must show only its own training.
        // Switching back to Languages makes the English training tappable again.
        Ui.click(list, "Music");
        texts = AppHost.texts(list);
        assertTrue(texts.toString(), texts.contains("Guitar for beginners") && !texts.contains("English from zero"));
        Ui.click(list, "Languages");

        Ui.click(list, "English from zero");
        Activity page = Ui.next(list);
        assertTrue(page.getClass().getName(), page instanceof Act_Training_Single);
        texts = AppHost.texts(page);
        assertTrue(texts.toString(), texts.contains("Lesson 1: Hello") && texts.contains("Lesson 2: Numbers"));
        // The price as the page formats it, with Persian digits and a thousands separator.
        assertTrue(texts.toString(), texts.contains("۲۵۰,۰۰۰ تومان"));

        Ui.click(page, "Lesson 1: Hello");
        Activity course = Ui.next(page);
        assertTrue(course.getClass().getName(), course instanceof Act_Course_Single_New);
        assertTrue(AppHost.texts(course).toString(), AppHost.texts(course).contains("Hello (audio)"));
    }

    @Test
    public void withTheServersPercentSwitchTheCatalogueOpensThePercentPage() throws Exception {
        // Starts the server with two seed records, both of type 12, with statuses 0 and 1. With
        // this seed, the catalogue opens the percent variant of the training page.
        AppHost.serverWithSeed("{\"type\": 12, \"status\": 0}", "{\"type\": 12, \"status\": 1}");
        Act_Main main = AppHost.home();
        Activity page = trainingPage(main, "English from zero");
        assertTrue(page.getClass().getName(), page instanceof Act_Training_Single_Percent);
        // The tab that lists the training's courses on this variant.
        Ui.click(page, "All classes");
        List<String> texts = AppHost.texts(page);
        assertTrue(texts.toString(), texts.contains("Lesson 1: Hello") && texts.contains("Lesson 2: Numbers"));
    }

    @Test
    public void myTrainingsListsWhatTheUserOwnsAndAsksAGuestToSignIn() throws Exception {
        Act_Main guest = AppHost.home();
        Ui.click(guest, R.id.tv_bottom_my_trains);
        // As a guest, the my-trainings entry starts no screen and shows a login dialog in its
        // place.
        assertNull(shadowOf(guest).getNextStartedActivity());
        Dialog login = Ui.dialog();
        assertTrue(login instanceof Dialog_CustomWebinar && login.isShowing());

        // The server is only started after the guest part, which runs without it.
        AppHost.startServer();
        AppHost.signIn("9120000001");
        Act_Main main = AppHost.home();
        Ui.click(main, R.id.tv_bottom_my_trains);
        Activity mine = Ui.next(main);
        assertTrue(mine.getClass().getName(), mine instanceof Act_MyTrains);
        List<String> texts = AppHost.texts(mine);
        // The first user owns only the guitar training, so the English one must not be listed.
        assertTrue(texts.toString(), texts.contains("Guitar for beginners"));
        assertFalse(texts.toString(), texts.contains("English from zero"));

        // Signs in the second user in the same test. That user owns nothing, so the list shows its
        // empty text.
        AppHost.signIn("9120000002");
        Act_Main other = AppHost.home();
        Ui.click(other, R.id.tv_bottom_my_trains);
        assertTrue(AppHost.texts(Ui.next(other)).contains("دوره ای یافت نشد"));
    }

    @Test
    public void anOwnedTrainingShowsRegisteredAndAFavouriteIsKeptByTheServer() throws Exception {
        AppHost.startServer();
        AppHost.signIn("9120000001");
        Act_Main main = AppHost.home();
        Ui.click(main, R.id.tv_bottom_my_trains);
        Activity mine = Ui.next(main);
        Ui.click(mine, "Guitar for beginners");
        Activity page = Ui.next(mine);
        // The page of an owned training shows the registered label.
        assertTrue(AppHost.texts(page).toString(), AppHost.texts(page).contains("ثبت نام شده"));

        Ui.click(page, R.id.iv_fav);
        assertEquals("به لیست علاقه مندی ها اضافه شد", ShadowToast.getTextOfLatestToast());
        // the server keeps it: the next call for the training says it is a favourite, so a click removes it
        Ui.click(mine, "Guitar for beginners");
        Activity again = Ui.next(mine);
        Ui.click(again, R.id.iv_fav);
        assertEquals("از لیست علاقه مندی ها حذف شد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSessionTheServerRejectsLogsOutToSplash() throws Exception {
        AppHost.startServer();
        AppHost.signIn("9120000001");
        Act_Main main = AppHost.home();
        Activity page = trainingPage(main, "English from zero");
        // Keeps the stored uuid and phone but replaces the token with one the server does not
        // accept. The next authenticated call is then rejected.
        Ui.prefs().createLoginSession("not-a-token", Ui.prefs().get_uuid(), "9120000001", "robolectric-device");
        Ui.click(page, R.id.iv_fav);
        // Follows the screen the rejected call starts. That must be the splash screen, with the
        // stored session logged out.
        Activity next = AppHost.follow(page);
        assertTrue(String.valueOf(next), next instanceof Splash);
        assertFalse(Ui.prefs().isLoggedIn());
    }
}
