/*
 * Exercises the forum against the local test server: the guest gate on the home button, reading
 * and voting on a topic, answering it, and creating a new topic. The forum is always reached
 * through the home screen's button. Its controller is kept in forumScreen so a test can pause and
 * resume it and make it reload. Category choice goes through Dialog_SelectCategory as an activity
 * result, which pickCategory delivers by hand. Outcomes are checked on screen and through direct
 * server calls made with the signed-in session.
 */
package garvidor.companyapp.training.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.AppHost;
import garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumCreate.Act_Forum_Create;
import garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumList.Act_Forum;
import garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumSingle.Act_ForumSingle;
import garvidor.companyapp.training.Base_Partion.Forum.Dialog.Dialog_SelectCategory;
import garvidor.companyapp.training.Base_Partion.Forum.Fragment.Frg_Forum_First;
import garvidor.companyapp.training.Base_Partion.Forum.Fragment.Frg_Forum_Second;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Ok;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

/** The forum: its tabs, a topic thread with votes and answers, a new topic with category and hashtags, the filter. */
@RunWith(RobolectricTestRunner.class)
public class CommunityForumTest {
    private static final String SARA = "09120000001";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by forum(); only valid after it has been called within the same test.
     */
    private ActivityController<Act_Forum> forumScreen;

    /**
     * A fresh seeded server per test, with the app pointed at it before any screen starts, then
     * stopped afterwards.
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

    private JsonObject server(String method, String form) throws Exception {
        ClsSharedPreference prefs = new ClsSharedPreference(app);
        // Uses whatever uuid and api_token the app holds at call time, so server checks run as the
        // signed-in user.
        return AppHost.post(method, "uuid=" + prefs.get_uuid() + "&api_token=" + prefs.get_api_token() + "&app_id=9&" + form);
    }

    /** The forum as the home screen's button opens it. */
    private Act_Forum forum() throws Exception {
        Act_Main home = AppHost.home();
        Ui.tap(home, app.getString(R.string.main_btn_forum));
        // The intent the home screen started is consumed here and used to build the forum, so the
        // home screen has no pending start left afterwards.
        forumScreen = Robolectric.buildActivity(Act_Forum.class, Ui.nextIntent(home, Act_Forum.class)).setup();
        return forumScreen.get(); // its lists are waited for by text
    }

    /** Picks a category in the category dialog that {@code from} opened for a result, and hands the result back. */
    private void pickCategory(android.app.Activity from, String title) throws Exception {
        // Peeking keeps the intent in the queue for Ui.next, which consumes it; the peeked request
        // is what receiveResult needs to route the answer back.
        Intent request = shadowOf(from).peekNextStartedActivityForResult().intent;
        Dialog_SelectCategory dialog = Ui.next(from, Dialog_SelectCategory.class);
        Ui.waitFor(dialog, title);
        Ui.tap(dialog, title);
        // Tapping a category finishes the dialog with its result; Robolectric does not pass it
        // back on its own, so the code and data are handed to from explicitly.
        assertTrue(dialog.isFinishing());
        shadowOf(from).receiveResult(request, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    }

    @Test
    public void aGuestIsAskedToSignInBeforeTheForumOpens() throws Exception {
        Act_Main home = AppHost.home();
        Ui.tap(home, app.getString(R.string.main_btn_forum));
        // A guest gets the sign-in dialog and the home screen starts nothing.
        assertTrue(Ui.shows(Ui.dialog(), "برای استفاده ابتدا وارد حساب کاربری شوید"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aTopicIsReadLikedAndAnswered() throws Exception {
        AppHost.signIn(SARA);
        Act_Forum forum = forum();
        View all = Ui.fragment(forum, Frg_Forum_First.class).getView();
        Ui.waitFor(all, "Present perfect?");
        Ui.tap(all, "Present perfect?");
        Act_ForumSingle topic = Ui.next(forum, Act_ForumSingle.class);
        Ui.waitFor(topic, "For past actions that matter now.");
        assertTrue(Ui.shows(topic, "Grammar questions"));

        // The like is sent to the server, and the count view updates to 1 only after its reply.
        Ui.tap(topic, R.id.tv_count_like);
        assertTrue(AppHost.runUntil(() -> topic.likeCountView.getText().toString().equals("1"), 5000));

        Ui.tap(topic, R.id.tv_add_conversation);
        // Act_Forum_Create opened from a topic works in answer mode: an answer title, and the
        // subject field hidden.
        Act_Forum_Create answer = Ui.next(topic, Act_Forum_Create.class);
        assertEquals(app.getString(R.string.forum_answer), answer.titleText.getText().toString());
        assertEquals(View.GONE, answer.subjectLayout.getVisibility());
        Ui.type(answer, R.id.et_description, "Use it with already and yet.");
        Ui.tap(answer, R.id.tv_submit);
        assertTrue(AppHost.runUntil(() -> shadowOf(answer).peekNextStartedActivity() != null, 10000));
        // Dialog_Ok's type extra is 2 after an answer and 1 after a new topic.
        assertEquals(2, Ui.nextIntent(answer, Dialog_Ok.class).getIntExtra("type", 0));

        // A second screen started from the same intent reloads from the server, proving the answer
        // and the like were stored there.
        Act_ForumSingle again = AppHost.start(Act_ForumSingle.class, topic.getIntent());
        Ui.waitFor(again, "Use it with already and yet.");
        assertTrue(Ui.shows(again, "For past actions that matter now."));
        assertEquals("1", again.likeCountView.getText().toString());
    }

    @Test
    public void aNewTopicNeedsACategoryAndIsFoundUnderItsCategoryAndHashtag() throws Exception {
        AppHost.signIn(SARA);
        Act_Forum forum = forum();
        Ui.tap(forum, "New topic");
        Act_Forum_Create create = Ui.next(forum, Act_Forum_Create.class);
        Ui.type(create, R.id.et_subject, "Silent letters");
        Ui.type(create, R.id.et_description, "Why is the k in knife silent?");
        RecyclerView tags = create.hashtagList;
        ((EditText) tags.getChildAt(0).findViewById(R.id.edt_phone)).setText("spelling");

        // With no category chosen, submit stops at a toast and starts nothing, so no request is
        // sent.
        Ui.tap(create, R.id.tv_submit);
        assertEquals("لطفا دسته بندی را انتخاب نمایید", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(create).getNextStartedActivity());

        Ui.tap(create, R.id.tv_category);
        pickCategory(create, "Pronunciation");
        assertEquals("Pronunciation", create.categoryText.getText().toString());
        Ui.tap(create, R.id.tv_submit);
        assertTrue(AppHost.runUntil(() -> shadowOf(create).peekNextStartedActivity() != null, 10000));
        assertEquals(1, Ui.nextIntent(create, Dialog_Ok.class).getIntExtra("type", 0));
        // Pause and resume stand in for returning to the forum; resuming reloads its lists with
        // the new topic.
        forumScreen.pause().resume(); // back on the forum once the writing screens close

        // the filter on the forum: the new topic under its category, the old one under its own
        Ui.tap(forum, R.id.iv_filter);
        // The filter reuses the category dialog; choosing "Pronunciation" shows only that
        // category's topics, and "General" shows the seeded one instead.
        pickCategory(forum, "Pronunciation");
        View all = Ui.fragment(forum, Frg_Forum_First.class).getView();
        Ui.waitFor(all, "Silent letters");
        assertFalse(Ui.shows(all, "Present perfect?"));
        Ui.tap(forum, R.id.iv_filter);
        pickCategory(forum, "General");
        Ui.waitFor(all, "Present perfect?");
        assertFalse(Ui.shows(all, "Silent letters"));

        // "My topics" lists it; its hashtag finds it in the forum tab of the hashtag
        Ui.tap(forum, app.getString(R.string.forum_page_two));
        Ui.waitFor(Ui.fragment(forum, Frg_Forum_Second.class).getView(), "Silent letters");
        // The hashtag typed on the create screen was stored: the server's hashtag search for
        // "spelling" returns the new topic first.
        assertEquals("Silent letters", server("hashtagChannelForumSearch", "keyword=spelling&type=1&page=1")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("title").getAsString());
    }
}
