package garvidor.companyapp.training.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
        quiz.findViewById(R.id.btnPrevious).performClick();
        assertTrue(Screens.shows(quiz, "Question 1 of 3"));
        quiz.findViewById(R.id.btnNext).performClick();
        assertTrue(Screens.shows(quiz, "Question 2 of 3"));
        quiz.findViewById(R.id.btnNext).performClick();
        assertTrue(Screens.shows(quiz, "Listen and choose the word."));
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.btnNext).getVisibility());

        quiz.findViewById(R.id.btnFinish).performClick();
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("You answered 2 of 3 questions. Finish the exam and send your answers?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.txtYes).performClick();
        assertTrue(Screens.shows(quiz, quiz.getString(R.string.quiz_score, 33)));
        List<String> result = AppHost.texts(quiz);
        assertTrue(result.toString(), result.contains(quiz.getString(R.string.quiz_failed))
                && result.contains(quiz.getString(R.string.quiz_result_correct, 1))
                && result.contains(quiz.getString(R.string.quiz_result_unanswered, 1)));

        // back on the details, the last result is the server's
        quiz.findViewById(R.id.imgBack).performClick();
        assertTrue(AppHost.runUntil(() -> quiz.findViewById(R.id.btnResult) != null
                && quiz.findViewById(R.id.btnResult).getVisibility() == View.VISIBLE, 10000));
        quiz.findViewById(R.id.btnResult).performClick();
        assertTrue(Screens.shows(quiz, quiz.getString(R.string.quiz_score, 33)));
    }

    @Test
    public void theDetailsPicturesOpenFullScreen() throws Exception {
        Activity quiz = ModuleHost.openQuizSingle("09120000001", 1).get();
        assertTrue(Screens.shows(quiz, "Greetings quiz"));
        AppHost.runUntil(() -> Screens.rowOf(quiz.findViewById(R.id.vpSlider)) != null, 5000);
        Screens.rowOf(quiz.findViewById(R.id.vpSlider)).performClick();
        assertTrue(Screens.shows(quiz, quiz.getString(R.string.quiz_image_counter, 1, 2)));
    }

    @Test
    public void aRejectedSessionShowsTheServersLoginMessageWithARetry() throws Exception {
        Activity from = ModuleHost.appScreen("09120000001");
        ModuleHost.revokeSession();
        Activity quiz = ModuleHost.openLink(from, 9, "").get();
        assertTrue(Screens.shows(quiz, "Invalid or expired token"));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.btnRetry).getVisibility());
    }
}
