/*
 * Opens a story from the home screen's story strip and tries to rate it. story() taps the first
 * item in the strip and checks that the story screen opened. A signed-in user gets the rating
 * dialog and a success toast. A guest gets only a toast asking them to sign in, and no dialog is
 * started.
 */
package garvidor.companyapp.training.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.RatingBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.AppHost;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Story.Activity.Act_Story;
import garvidor.companyapp.training.Base_Partion.Story.Dialog.Dialog_Vote;

/** Stories opened from home, and rating one (signed in only). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class StoryRatingTest {

    @After
    public void tearDown() {
        // Stops the server after each test, including the guest test, which never starts one.
        AppHost.stopServer();
    }

    static Activity story(Act_Main main) throws Exception {
        androidx.recyclerview.widget.RecyclerView strip = main.findViewById(R.id.rv_story);
        // The strip must have loaded at least one story, or the first child below would be
        // missing.
        assertTrue(strip.getChildCount() > 0);
        // The click target is a view inside the item, not the item itself, so the click is
        // performed on that view.
        strip.getChildAt(0).findViewById(R.id.clClick).performClick();
        Activity story = Ui.next(main);
        assertTrue(story.getClass().getName(), story instanceof Act_Story);
        return story;
    }

    @Test
    public void aSignedInUserRatesAStory() throws Exception {
        AppHost.startServer();
        AppHost.signIn("9120000001");
        Activity story = story(AppHost.home());
        Ui.click(story, R.id.rl_point);
        Activity vote = Ui.next(story);
        assertTrue(vote instanceof Dialog_Vote);
        ((RatingBar) vote.findViewById(R.id.rateBar)).setRating(4);
        Ui.click(vote, R.id.tvSubmit);
        assertEquals("نظر شما با موفقیت ثبت شد", ShadowToast.getTextOfLatestToast());
        // A successful vote closes the dialog.
        assertTrue(vote.isFinishing());
    }

    @Test
    public void aGuestIsToldToSignInToRate() throws Exception {
        // Runs without starting the server or signing in, so the app treats the user as a guest.
        Activity story = story(AppHost.home());
        Ui.click(story, R.id.rl_point);
        // No vote dialog may have been started for a guest.
        assertTrue(!Ui.startedScreens().contains("Dialog_Vote"));
        assertEquals("برای امتیاز دهی ابتدا وارد حساب کاربری شوید", ShadowToast.getTextOfLatestToast());
    }
}
