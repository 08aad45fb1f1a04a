/*
 * Exercises the quiz library through the app: from the home quiz button or from an app link that
 * ModuleHost follows, down to the exam screen and its result. Each test works against the local
 * server with a seed user, whose data fixes the titles, prices and the three-question free quiz.
 * Screens.tapRow finds rows by their shown text. Looper time is advanced by hand to drive the exam
 * timer and the voice player. tearDown stops the server and Koin after each test.
 */
package garvidor.companyapp.training.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;

import com.garvidor.barexamlibrary.R;
import com.garvidor.barexamlibrary.ui.view.activity.QuizActivity;

import garvidor.companyapp.training.AppHost;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;

/** The quiz module from home: the quiz list, a quiz's details, the exam question by question, the result. */
@RunWith(RobolectricTestRunner.class)
public class QuizExamTest {

    @After
    public void tearDown() {
        ModuleHost.close();
    }

    /**
     * A free quiz walked through with known numbers. Of three questions, one is answered
     * correctly, one is answered otherwise and one is left blank. That makes 1 correct of 3, which
     * the result shows as a score of 33, marked failed.
     */
    @Test
    public void theHomeQuizButtonOpensTheListAndAFreeQuizIsTakenAndScored() throws Exception {
        AppHost.startServer();
        AppHost.signIn("09120000001");
        Act_Main main = AppHost.home();
        Screens.tapHomeButton(main, garvidor.companyapp.training.R.string.main_btn_quiz);
        Activity quiz = AppHost.follow(main);
        assertTrue(quiz instanceof QuizActivity);
        assertTrue(Screens.shows(quiz, "Greetings quiz"));
        List<String> list = AppHost.texts(quiz);
        assertTrue(list.toString(), list.contains("Numbers test") && list.contains("30,000 Toman") && list.contains("You own this quiz"));

        Screens.tapRow(quiz.getWindow().getDecorView(), "Greetings quiz", 0);
        assertTrue(Screens.shows(quiz, "Time: 5 min"));
        quiz.findViewById(R.id.btnStart).performClick();
        assertTrue(Screens.shows(quiz, "Question 1 of 3"));
        Screens.tapRow(quiz.getWindow().getDecorView(), "Fine, thanks", 0);
        quiz.findViewById(R.id.btnNext).performClick();
        assertTrue(Screens.shows(quiz, "'Good night' is said when ..."));
        Screens.tapRow(quiz.getWindow().getDecorView(), "you arrive", 0);
        // Going back and then forward keeps the second answer, which is why the finish dialog
        // counts 2 of 3 answered.
        quiz.findViewById(R.id.btnPrevious).performClick();
        assertTrue(Screens.shows(quiz, "Question 1 of 3"));
        quiz.findViewById(R.id.btnNext).performClick();
        assertTrue(Screens.shows(quiz, "Question 2 of 3"));
        quiz.findViewById(R.id.btnNext).performClick();
        assertTrue(Screens.shows(quiz, "Listen and choose the word."));
        // On the last question Next is INVISIBLE, so Finish is the only way on.
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.btnNext).getVisibility());

        quiz.findViewById(R.id.btnFinish).performClick();
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("You answered 2 of 3 questions. Finish the exam and send your answers?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.txtYes).performClick();
        // 1 of 3 correct gives a score of 33 and a failed mark. The result counts one correct and
        // one unanswered, and the remaining answer is the wrong one.
        assertTrue(Screens.shows(quiz, quiz.getString(R.string.quiz_score, 33)));
        List<String> result = AppHost.texts(quiz);
        assertTrue(result.toString(), result.contains(quiz.getString(R.string.quiz_failed))
                && result.contains(quiz.getString(R.string.quiz_result_correct, 1))
                && result.contains(quiz.getString(R.string.quiz_result_unanswered, 1)));

        // back on the details, the last result is the server's
        quiz.findViewById(R.id.imgBack).performClick();
        // After back, the details come from the server again, so the result button is polled for,
        // and null is checked while that layout is not yet in place.
        assertTrue(AppHost.runUntil(() -> quiz.findViewById(R.id.btnResult) != null
                && quiz.findViewById(R.id.btnResult).getVisibility() == View.VISIBLE, 10000));
        quiz.findViewById(R.id.btnResult).performClick();
        assertTrue(Screens.shows(quiz, quiz.getString(R.string.quiz_score, 33)));
    }

    /**
     * A link of type "training" opens that training's page, and its quizzes button lists only that
     * training's quizzes. tr-1 has both seeded quizzes, while tr-2 has none and shows the empty
     * text.
     */
    @Test
    public void aTrainingPageListsOnlyItsOwnQuizzes() throws Exception {
        AppHost.startServer();
        AppHost.signIn("09120000001");
        Activity from = AppHost.home();
        Activity quizzes = ModuleHost.openQuizzesOfTraining(from, "tr-1");
        assertTrue(Screens.shows(quizzes, "Greetings quiz"));
        assertTrue(AppHost.texts(quizzes).contains("Numbers test"));
        Activity none = ModuleHost.openQuizzesOfTraining(from, "tr-2");
        assertTrue(Screens.shows(none, none.getString(R.string.quiz_no_quiz)));
        assertFalse(AppHost.texts(none).contains("Greetings quiz"));
    }

    /**
     * Opens quiz 1 through link action 10. Sharing goes through a chooser, so the SEND intent is
     * read from EXTRA_INTENT and must carry the title, a newline and the link. Copying puts the
     * same link on the clipboard and shows a toast.
     */
    @Test
    public void theDetailsShareAndCopyTheQuizLinkAndShowItsPicturesFullScreen() throws Exception {
        Activity quiz = ModuleHost.openQuizSingle("09120000001", 1).get();
        assertTrue(Screens.shows(quiz, "Greetings quiz"));
        String link = ((TextView) quiz.findViewById(R.id.txtLink)).getText().toString();
        assertTrue(link, link.endsWith("/quiz/1"));
        quiz.findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(quiz).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Greetings quiz\n" + link, share.getStringExtra(Intent.EXTRA_TEXT));
        quiz.findViewById(R.id.imgCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) quiz.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(quiz.getString(R.string.quiz_link_copied), ShadowToast.getTextOfLatestToast());

        // The picture slider fills in later than the details, so its first row is polled for
        // before it is tapped; full screen then counts picture 1 of 2.
        AppHost.runUntil(() -> Screens.rowOf(quiz.findViewById(R.id.vpSlider)) != null, 5000);
        Screens.rowOf(quiz.findViewById(R.id.vpSlider)).performClick();
        assertTrue(Screens.shows(quiz, quiz.getString(R.string.quiz_image_counter, 1, 2)));
    }

    /**
     * The exam lasts 5 minutes. After 61 seconds, 300 − 61 = 239 s are left, shown as 03:59; the
     * prefix 03:5 allows 03:50 to 03:59. Four more minutes bring the total to 301 s, past the
     * limit, so the time-up toast shows and the answers go in as they stand. Only the first answer
     * was given, and it is correct, so the score is again 33.
     */
    @Test
    public void theTimerCountsDownAndWhenTheTimeIsUpTheAnswersGoIn() throws Exception {
        Activity quiz = ModuleHost.openQuizSingle("09120000001", 1).get();
        assertTrue(Screens.shows(quiz, "Time: 5 min"));
        quiz.findViewById(R.id.btnStart).performClick();
        assertTrue(Screens.shows(quiz, "Question 1 of 3"));
        Screens.tapRow(quiz.getWindow().getDecorView(), "Fine, thanks", 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(AppHost.texts(quiz).toString(), AppHost.texts(quiz).stream().anyMatch(t -> t.startsWith("03:5")));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertEquals(quiz.getString(R.string.quiz_time_up), ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.shows(quiz, quiz.getString(R.string.quiz_score, 33)));
        assertTrue(AppHost.texts(quiz).contains(quiz.getString(R.string.quiz_result_correct, 1)));
    }

    /**
     * Every clip lasts 8 seconds, so the voice question shows 00:08. The grid lists the first
     * question as answered and the third as plain. Clicking item index 2 jumps to the third
     * question.
     */
    @Test
    public void theQuestionGridJumpsToTheVoiceQuestionWhoseWavePlaysAndSeeks() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(8000, 0));
        Activity quiz = ModuleHost.openQuizSingle("09120000001", 1).get();
        assertTrue(Screens.shows(quiz, "Time: 5 min"));
        quiz.findViewById(R.id.btnStart).performClick();
        assertTrue(Screens.shows(quiz, "Question 1 of 3"));
        Screens.tapRow(quiz.getWindow().getDecorView(), "Fine, thanks", 0);

        quiz.findViewById(R.id.imgQuestionList).performClick();
        AlertDialog grid = (AlertDialog) ShadowDialog.getLatestDialog();
        // Idling lets the shown dialog lay out its list before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = grid.getListView();
        assertEquals(quiz.getString(R.string.quiz_question_item_answered, 1), items.getAdapter().getItem(0).toString());
        assertEquals(quiz.getString(R.string.quiz_question_item, 3), items.getAdapter().getItem(2).toString());
        items.performItemClick(null, 2, 2);
        assertTrue(Screens.shows(quiz, "Listen and choose the word."));
        assertTrue(Screens.shows(quiz, "00:08"));

        quiz.findViewById(R.id.imgPlay).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After play and 2 seconds of looper time, the elapsed time reads 00:02.
        assertTrue(Screens.shows(quiz, "00:02"));
        View wave = quiz.findViewById(R.id.visualizer);
        assertTrue(wave.getWidth() > 0);
        // Three quarters across the wave, at mid height, seeks to 0.75 × 8 s = 6 s, shown as
        // 00:06. The f keeps the division in float.
        float x = wave.getWidth() * 3 / 4f, y = wave.getHeight() / 2f;
        wave.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        wave.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("00:06", ((TextView) quiz.findViewById(R.id.txtStartTimeSound)).getText().toString());
    }

    /**
     * appScreen signs in and points the app at the local server. Revoking that token on the server
     * makes the quiz list opened by link action 9 fail, showing the server's own message and a
     * visible retry button.
     */
    @Test
    public void aRejectedSessionShowsTheServersLoginMessageWithARetry() throws Exception {
        Activity from = ModuleHost.appScreen("09120000001");
        ModuleHost.revokeSession();
        Activity quiz = ModuleHost.openLink(from, 9, "").get();
        assertTrue(Screens.shows(quiz, "Invalid or expired token"));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.btnRetry).getVisibility());
    }
}
