/*
 * Drives a course's question-and-answer screens end to end against a local test server, as a
 * signed-in user would. Each test signs a user in, opens Act_Discuss or a screen it leads to, and
 * taps through them with Ui. Between taps it lets the app run until server replies show up as
 * text. Results are checked twice: on screen, and by asking the server directly through the server
 * helper with the same session. So a vote or upload counts only if the server kept it.
 */
package garvidor.companyapp.training.community;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.AppHost;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Act_Record_Voice_New;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Act_SelectType;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Discuss.Act_Discuss;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.DiscussSingle.Act_DiscussSingle;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.UploadMessage.Act_UploadMessage;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Ok;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Play_Voice;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Discuss.Frg_AllDiscuss;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Discuss.Frg_MyDiscuss;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

/** A course's questions and answers: the two tabs and search, a thread with votes, a question with a voice note. */
@RunWith(RobolectricTestRunner.class)
public class CommunityDiscussTest {
    /**
     * Two seeded accounts: REZA is the author of the seeded question "Is there a certificate?"
     * (qu-1), and SARA is another learner who can vote on it.
     */
    private static final String SARA = "09120000001";
    private static final String REZA = "09120000002";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each test gets a fresh server with its seed data, and the app's requests are pointed at it
     * before any screen starts; the server is stopped after each test so state does not carry
     * over.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        AppHost.pointAppAtServer();
    }

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    /** The course's Q&A as the training page opens it (Frg_Description.tv_Discuss). */
    private Intent discussOf(String product) {
        // product_uuid selects whose questions the screen loads; every test here uses the seeded
        // course tr-1.
        return new Intent(app, Act_Discuss.class).putExtra("product_uuid", product);
    }

    /**
     * Reads uuid and api_token from preferences at call time, so the request runs as whoever
     * signed in last, exactly as the app's own calls do; form is appended after the session
     * fields.
     */
    private JsonObject server(String method, String form) throws Exception {
        ClsSharedPreference prefs = new ClsSharedPreference(app);
        return AppHost.post(method, "uuid=" + prefs.get_uuid() + "&api_token=" + prefs.get_api_token() + "&app_id=9&" + form);
    }

    @Test
    public void allQuestionsAreSearchedAndMyTabShowsOnlyMine() throws Exception {
        // SARA is not the author, so the question appears under "all" but must be absent from her
        // own tab.
        AppHost.signIn(SARA);
        Act_Discuss discuss = AppHost.start(Act_Discuss.class, discussOf("tr-1"));
        View all = Ui.fragment(discuss, Frg_AllDiscuss.class).getView();
        Ui.waitFor(all, "Is there a certificate?");
        assertTrue(Ui.shows(all, "Reza Learner"));

        ((android.widget.EditText) all.findViewById(R.id.et_search)).setText("piano");
        Ui.tap(all.findViewById(R.id.iv_search));
        // This wait is not asserted on its own; the next line checks that the question really
        // disappeared.
        AppHost.runUntil(() -> all.findViewById(R.id.tvNoitem).getVisibility() == View.VISIBLE, 5000);
        assertFalse(Ui.shows(all, "Is there a certificate?"));
        ((android.widget.EditText) all.findViewById(R.id.et_search)).setText("certificate");
        Ui.tap(all.findViewById(R.id.iv_search));
        Ui.waitFor(all, "Is there a certificate?");

        // Switching to the "my" tab makes Frg_MyDiscuss load; it is looked up only after the tap
        // because it is not shown before.
        Ui.tap(discuss, app.getString(R.string.mydiscuss));
        View mine = Ui.fragment(discuss, Frg_MyDiscuss.class).getView();
        // For SARA the server returns no questions of her own, so the empty view appears.
        assertTrue(AppHost.runUntil(() -> mine.findViewById(R.id.tvNoitem).getVisibility() == View.VISIBLE, 5000));
        assertFalse(Ui.shows(mine, "Is there a certificate?"));
    }

    @Test
    public void aThreadShowsItsAnswerAndKeepsTheVote() throws Exception {
        AppHost.signIn(SARA);
        Act_Discuss discuss = AppHost.start(Act_Discuss.class, discussOf("tr-1"));
        View all = Ui.fragment(discuss, Frg_AllDiscuss.class).getView();
        Ui.waitFor(all, "Is there a certificate?");
        // Opening a question passes its message_uuid on to Act_DiscussSingle, which loads the
        // thread and its answer from the server.
        Ui.tap(all, "Is there a certificate?");
        Act_DiscussSingle thread = Ui.next(discuss, Act_DiscussSingle.class);
        Ui.waitFor(thread, "Yes, after the final quiz.");
        assertTrue(Ui.shows(thread, "Support team"));

        // Like then dislike: the second vote replaces the first, so the like count drops back from
        // 1 to 0 while the dislike count becomes 1.
        Ui.tap(thread, R.id.tv_like);
        AppHost.runUntil(() -> thread.likeText.getText().toString().equals("1"), 5000);
        assertEquals("1", thread.likeText.getText().toString());
        Ui.tap(thread, R.id.tv_dislike);
        AppHost.runUntil(() -> thread.dislikeText.getText().toString().equals("1"), 5000);
        assertEquals("0", thread.likeText.getText().toString());

        // The server's copy of the thread confirms the switch was stored: vote_status -1 stands
        // for the dislike, with one dislike counted.
        JsonObject kept = server("getSingledisscuss", "message_uuid=" + thread.getIntent().getStringExtra("message_uuid")).getAsJsonObject("data");
        assertEquals(-1, kept.get("vote_status").getAsInt());
        assertEquals(1, kept.get("disLikes_count").getAsInt());
    }

    @Test
    public void aVoteOnOnesOwnQuestionIsRefused() throws Exception {
        // REZA wrote qu-1, so his vote on it must be refused.
        AppHost.signIn(REZA);
        Act_DiscussSingle thread = AppHost.start(Act_DiscussSingle.class,
                new Intent(app, Act_DiscussSingle.class).putExtra("message_uuid", "qu-1"));
        Ui.waitFor(thread, "Is there a certificate?");
        Ui.tap(thread, R.id.tv_like);
        // The refusal shows only as a toast; the server's like count stays 0, so no vote reached
        // it.
        assertEquals("این امکان برای پرسش خود وجود ندارد.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server("getSingledisscuss", "message_uuid=qu-1").getAsJsonObject("data").get("likes_count").getAsInt());
    }

    @Test
    public void aQuestionWithARecordedVoiceNoteIsUploadedListedAndPlayed() throws Exception {
        AppHost.signIn(SARA);
        AppHost.home(); // the configuration and file address, as every screen has them after Splash
        // Recording needs RECORD_AUDIO and WAKE_LOCK granted up front; without them the recorder
        // screen cannot start capturing.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WAKE_LOCK);
        // The controller is kept so the screen can later be paused and resumed, which makes it
        // reload its lists once the upload screens close.
        ActivityController<Act_Discuss> discussScreen = Robolectric.buildActivity(Act_Discuss.class, discussOf("tr-1")).setup();
        Act_Discuss discuss = discussScreen.get();
        AppHost.settle(discuss);
        Ui.tap(discuss, app.getString(R.string.mydiscuss));
        Ui.tap(Ui.fragment(discuss, Frg_MyDiscuss.class).getView().findViewById(R.id.tv_add_conversation));
        Act_SelectType kind = Ui.next(discuss, Act_SelectType.class);
        Ui.tap(kind, R.id.rl_voice);
        Act_UploadMessage upload = Ui.next(kind, Act_UploadMessage.class);

        // the recorder: PCM from the microphone encoded to MP3 while recording
        Ui.tap(upload, R.id.cl_file);
        // The request is peeked before Ui.next consumes it, because receiveResult needs the
        // original request intent to route the recorder's answer back to upload.
        Intent recordRequest = shadowOf(upload).peekNextStartedActivityForResult().intent;
        Act_Record_Voice_New recorder = Ui.next(upload, Act_Record_Voice_New.class);
        Ui.tap(recorder, R.id.rl_record);
        // voiceFilePath is where the recorder writes its MP3 while recording; waiting for more
        // than 2000 bytes shows that encoding really produced output.
        File mp3 = new File(recorder.voiceFilePath);
        assertTrue(AppHost.runUntil(() -> mp3.length() > 2000, 10000));
        Ui.tap(recorder, R.id.rl_pause);
        // the recording thread still writes what it had read when it was paused: the file is sent once it no longer grows
        long[] written = {-1};
        // Java evaluates the left operand first, so the old length is compared with the new one
        // and then stored. Example: -1 against 5000 fails and stores 5000; if the next pass reads
        // 5000 again, the file has stopped growing and the wait ends.
        AppHost.runUntil(() -> written[0] == (written[0] = mp3.length()), 5000);
        assertEquals(View.VISIBLE, recorder.sizeVoiceText.getVisibility());
        assertTrue(recorder.sizeVoiceText.getText().toString().startsWith("حجم فایل ایجاد شده"));
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(mp3)) {
            assertEquals(2, in.read(head));
        }
        // An MPEG audio frame starts with eleven set sync bits: a first byte of 0xff and the top
        // three bits of the second byte set.
        assertTrue("not an MPEG audio frame", (head[0] & 0xff) == 0xff && (head[1] & 0xe0) == 0xe0);
        Ui.tap(recorder, R.id.rl_send_voice);
        assertTrue(recorder.isFinishing());
        // The bytes are read after send so they are the final file; they are later compared with
        // what the server serves back.
        byte[] recorded = Files.readAllBytes(mp3.toPath());
        // The recorder's result is delivered by hand, since Robolectric does not return results
        // between separately built activities.
        shadowOf(upload).receiveResult(recordRequest, Activity.RESULT_OK, shadowOf(recorder).getResultIntent());

        Ui.type(upload, R.id.et_description_upload_question, "How do I say this word?");
        Ui.tap(upload, R.id.tv_submit);
        // The upload runs on other threads; Dialog_Ok is started only once the server answered,
        // and the progress bar then reads 100.
        assertTrue(AppHost.runUntil(() -> shadowOf(upload).peekNextStartedActivity() != null, 10000));
        Ui.nextIntent(upload, Dialog_Ok.class);
        assertEquals(100, upload.horizontalProgressBar.getProgress());

        // The server lists the new question with type=3 for this course; it is the first entry,
        // and its file type is 2.
        JsonObject mine = server("get_question", "product_uuid=tr-1&type=3&page=1").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("How do I say this word?", mine.get("description").getAsString());
        assertEquals(2, mine.getAsJsonObject("file").get("type").getAsInt());

        // back on the Q&A, the new question is listed with its voice; its player plays it
        discussScreen.pause().resume();
        View myTab = Ui.fragment(discuss, Frg_MyDiscuss.class).getView();
        Ui.waitFor(myTab, "How do I say this word?");
        assertTrue(Ui.shows(myTab, app.getString(R.string.voice_file)));
        Ui.tap(myTab.findViewById(R.id.tv_Play_voice));
        // Every MediaPlayer the player dialog creates now reports a 3000 ms duration with a 300 ms
        // preparation delay, so playback can start under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 300));
        Dialog_Play_Voice player = Ui.next(discuss, Dialog_Play_Voice.class);
        // The player saves the link it plays in preferences; it must end with the file path the
        // server gave, and its bytes must equal the recording.
        String played = new ClsSharedPreference(app).getLinkVoiceComment();
        assertTrue(played.endsWith(mine.getAsJsonObject("file").get("path").getAsString()));
        assertArrayEquals(recorded, AppHost.bytes(played));
        Ui.waitFor(player, "توقف فایل");
    }

    @Test
    public void aTrainingsCommentsAreListedAndLiked() throws Exception {
        AppHost.signIn(SARA);
        // Comments are reached the way a user reaches them: from home, to the training page, to
        // its comments tab.
        Act_Main home = AppHost.home();
        Ui.tap(home, "English from zero");
        Act_Training_Single training = Ui.next(home, Act_Training_Single.class);
        Ui.tap(training, R.id.tv_comment);
        AppHost.settle(training);
        Ui.waitFor(training, "Very clear lessons!");
        View comments = training.commentsFragment.getView();
        // tvFav is both the like button and its count; after the tap it reads 1, and the server's
        // first comment for tr-1 reports vote_status 1.
        Ui.tap(comments.findViewById(R.id.tvFav));
        AppHost.runUntil(() -> ((android.widget.TextView) comments.findViewById(R.id.tvFav)).getText().toString().equals("1"), 5000);
        assertEquals("1", ((android.widget.TextView) comments.findViewById(R.id.tvFav)).getText().toString());
        assertEquals(1, server("get_comments", "product_uuid=tr-1&type=1&page=1").getAsJsonArray("data").get(0).getAsJsonObject()
                .get("vote_status").getAsInt());
    }

}
