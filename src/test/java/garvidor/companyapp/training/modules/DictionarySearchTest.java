/*
 * Drives the dictionary module as a user does. ModuleHost starts the local server, signs in a seed
 * user and taps the home screen's dictionary button. The tests then read the word list through the
 * texts AppHost collects from the activity. Typing, the search button, the language switch,
 * scrolling and the mic are each exercised, and Screens.shows runs the looper for up to 10 seconds
 * until an expected text appears. The tall-screen qualifier lets many rows lay out at once, which
 * the paging and multi-word checks need. tearDown stops the server and Koin after every test so
 * each one starts from nothing.
 */
package garvidor.companyapp.training.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ir.welnevo.dictionarymodule.R;
import ir.welnevo.dictionarymodule.ui.view.activity.DictionaryActivity;

import garvidor.companyapp.training.AppHost;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;

/** The dictionary from home (on a tall screen, that shows several words at once): searching English and Persian words as the user types, paging, voice search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DictionarySearchTest {

    /**
     * Runs after each test whether it passed or failed, so a test that stopped the server itself,
     * such as the unreachable-server one, leaves nothing running for the next.
     */
    @After
    public void tearDown() {
        ModuleHost.close();
    }

    /**
     * The dictionary's search box; setting its text is how each test starts a typed search.
     */
    private static EditText field(Activity dic) {
        return dic.findViewById(R.id.edtSearch);
    }

    /**
     * The first screen already lists English words with their Persian meanings. Typing "bo" then
     * "boo" leaves the default list in place until the typing pauses. The result row for book
     * joins its two meanings with ", ", and the close button becomes visible once a search has
     * run.
     */
    @Test
    public void theHomeDictionaryButtonSearchesEnglishAndPersianWordsAsTheUserTypes() throws Exception {
        Activity dic = ModuleHost.openDictionary("09120000001");
        assertTrue(dic instanceof DictionaryActivity);
        assertTrue(Screens.shows(dic, "apple"));
        assertTrue(AppHost.texts(dic).contains("سیب"));

        field(dic).setText("bo");
        // The condition never holds, so this only lets 500 ms of looper time pass between
        // keystrokes.
        AppHost.runUntil(() -> false, 500);
        field(dic).setText("boo");
        AppHost.runUntil(() -> false, 500);
        assertTrue(AppHost.texts(dic).contains("apple")); // nothing is asked before the typing pauses
        assertTrue(AppHost.runUntil(() -> !AppHost.texts(dic).contains("apple"), 10000));
        assertTrue(AppHost.texts(dic).toString(), AppHost.texts(dic).contains("book"));
        assertTrue(AppHost.texts(dic).toString(), AppHost.texts(dic).contains("کتاب, رزرو کردن"));
        assertEquals(View.VISIBLE, dic.findViewById(R.id.imgBtnClose).getVisibility());

        // Switching to Persian drops the English results (the joined meanings vanish) and reloads
        // a list of exactly two words, while the box hint returns to the plain search string.
        dic.findViewById(R.id.lnFa).performClick();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(dic).contains("سیب") && !AppHost.texts(dic).contains("رزرو کردن"), 10000));
        assertEquals(2, ((RecyclerView) dic.findViewById(R.id.rcSearch)).getAdapter().getItemCount());
        assertEquals(dic.getString(R.string.search), field(dic).getHint().toString());
        // A Persian prefix sent with the search button rather than by waiting; its result replaces
        // the list, so the word seen before must disappear.
        field(dic).setText("کت");
        dic.findViewById(R.id.imgBtnSearch).performClick();
        assertTrue(AppHost.runUntil(() -> !AppHost.texts(dic).contains("سیب"), 10000));
        assertTrue(AppHost.texts(dic).toString(), AppHost.texts(dic).contains("کتاب"));
    }

    /**
     * The first page holds 20 words. Scrolling to its last one, index 19, asks for the next page,
     * which brings the count to 23. Scrolling to the new end, index 22, brings sun into view.
     */
    @Test
    public void scrollingToTheEndOfTheWordsLoadsTheNextPage() throws Exception {
        Activity dic = ModuleHost.openDictionary("09120000001");
        assertTrue(Screens.shows(dic, "apple"));
        RecyclerView list = dic.findViewById(R.id.rcSearch);
        assertEquals(20, list.getAdapter().getItemCount());
        list.scrollToPosition(19);
        assertTrue(AppHost.runUntil(() -> list.getAdapter().getItemCount() == 23, 10000));
        list.scrollToPosition(22);
        assertTrue(Screens.shows(dic, "sun"));
    }

    /**
     * The mic must start a speech recognition activity for result that asks for fa_IR. Feeding
     * back a one-phrase result list puts that phrase into the box, and the search then runs
     * without a button tap, replacing the default list.
     */
    @Test
    public void theRecognisersWordsAreSearched() throws Exception {
        Activity dic = ModuleHost.openDictionary("09120000001");
        assertTrue(Screens.shows(dic, "apple"));
        dic.findViewById(R.id.imgBtnMic).performClick();
        Intent asked = shadowOf(dic).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        assertEquals("fa_IR", asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        ArrayList<String> heard = new ArrayList<>(List.of("friend"));
        shadowOf(dic).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertEquals("friend", field(dic).getText().toString());
        assertTrue(AppHost.runUntil(() -> !AppHost.texts(dic).contains("apple"), 10000));
        assertTrue(AppHost.texts(dic).contains("friend"));
    }

    /**
     * checkActivities(true) makes Robolectric refuse activities that no installed app resolves, so
     * the mic cannot reach a recogniser. addBrowser registers the only app for that exact page, so
     * the started intent must be a VIEW of that URL.
     */
    @Test
    public void withoutARecogniserOrTheStoreAppTheMicOpensTheStorePage() throws Exception {
        Activity dic = ModuleHost.openDictionary("09120000001");
        assertTrue(Screens.shows(dic, "apple"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String page = "https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox";
        ModuleHost.addBrowser(page);
        dic.findViewById(R.id.imgBtnMic).performClick();
        Intent store = shadowOf(dic).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(page, store.getDataString());
    }

    /**
     * Three failures in turn. An empty box gives the empty-search toast. An unknown word shows the
     * no-result text and hides the list with INVISIBLE rather than GONE. With the server stopped,
     * a search ends in the connection-error toast.
     */
    @Test
    public void anEmptySearchAnUnknownWordAndAnUnreachableServerAreTold() throws Exception {
        Activity dic = ModuleHost.openDictionary("09120000001");
        assertTrue(Screens.shows(dic, "apple"));
        dic.findViewById(R.id.imgBtnSearch).performClick();
        assertEquals(dic.getString(R.string.empty_search), ShadowToast.getTextOfLatestToast());

        field(dic).setText("zzz");
        dic.findViewById(R.id.imgBtnSearch).performClick();
        assertTrue(Screens.shows(dic, dic.getString(R.string.dictionary_no_result)));
        assertEquals(View.INVISIBLE, dic.findViewById(R.id.rcSearch).getVisibility());

        AppHost.stopServer();
        field(dic).setText("apple");
        dic.findViewById(R.id.imgBtnSearch).performClick();
        String unreachable = dic.getString(R.string.dictionary_error_connection);
        // String.valueOf turns a missing toast into "null", so equals keeps polling instead of
        // throwing.
        assertTrue(AppHost.runUntil(() -> unreachable.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));
    }

    /**
     * Nothing signs in before home here, so both the quiz button and the bottom dictionary tab
     * must raise the same login message. The first dialog is dismissed so dialogTexts cannot read
     * it again for the second check. No activity may be started.
     */
    @Test
    public void aSignedOutUserIsAskedToLogInBeforeTheQuizOrTheDictionaryTab() throws Exception {
        Act_Main main = AppHost.home();
        Screens.tapHomeButton(main, garvidor.companyapp.training.R.string.main_btn_quiz);
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("برای استفاده ابتدا وارد حساب کاربری شوید"));
        ShadowDialog.getLatestDialog().dismiss();
        main.findViewById(garvidor.companyapp.training.R.id.tv_bottom_dictionary).performClick();
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("برای استفاده ابتدا وارد حساب کاربری شوید"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * openQuizSingle already started the server and signed in through appScreen. The quiz is run
     * through its whole lifecycle first, and the dictionary must still list words afterwards. Back
     * finishes only the dictionary, so the same home can open it a second time.
     */
    @Test
    public void theDictionaryStillWorksAfterTheQuizClosedAndWhenOpenedAgain() throws Exception {
        ModuleHost.openQuizSingle("09120000001", 1).pause().stop().destroy();
        AppHost.signIn("09120000001");
        Act_Main main = AppHost.home();
        Activity dic = ModuleHost.openDictionary(main);
        assertTrue(Screens.shows(dic, "apple"));
        dic.findViewById(R.id.imgBack).performClick();
        assertTrue(dic.isFinishing());
        Activity again = ModuleHost.openDictionary(main);
        assertTrue(Screens.shows(again, "apple"));
    }
}
