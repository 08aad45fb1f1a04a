/*
 * Covers a webinar's user comments and its users' results against AppHost's server. It reuses
 * WebinarDetailTest.page to open a webinar by uuid and WebinarBrowseTest.next to follow each
 * started activity. A comment is added through the type picker and the upload screen, then read
 * back and liked. A result is posted straight to the server's Submit endpoint and then found on
 * the page, in the results grid and in the video player's file URL.
 */
package garvidor.companyapp.training.webinar;

import static garvidor.companyapp.training.webinar.WebinarBrowseTest.next;
import static garvidor.companyapp.training.webinar.WebinarDetailTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import garvidor.companyapp.training.AppHost;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.UploadMessage.Act_UploadMessage;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Ok;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;
import webinar.Dialog_SelectType;
import webinar.UserComment.Act_UserComments;
import webinar.UsersResults.Act_UsersResults;
import webinar.single.WebinarSingleActivity;

/** A webinar's user comments (list, add, like) and its users' results (the page's row, the grid, the player). */
@RunWith(RobolectricTestRunner.class)
public class WebinarCommentsTest {

    @Before
    public void setUp() throws Exception {
        // The order matters: the server starts first, the app is pointed at it, and then sign-in
        // stores the session that every request below carries.
        AppHost.startServer();
        AppHost.pointAppAtServer();
        AppHost.signIn("09120000001");
    }

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    @Test
    public void aCommentAddedFromTheEmptyListIsListedAndLiked() throws Exception {
        WebinarSingleActivity single = page("we-1");
        single.findViewById(R.id.tvComments).performClick();
        Act_UserComments comments = (Act_UserComments) next(single);
        // A webinar with no comments shows the empty-list string.
        assertTrue(AppHost.texts(comments).contains(comments.getString(R.string.no_comment)));

        comments.findViewById(R.id.tvSendQuestion).performClick();
        // Sending a comment first opens Dialog_SelectType, where text, rather than another type,
        // is chosen.
        Activity select = next(comments);
        assertTrue(select instanceof Dialog_SelectType);
        assertTrue(AppHost.texts(select).contains(select.getString(R.string.please_select_type_comment)));
        select.findViewById(R.id.tvTypeText).performClick();
        Act_UploadMessage upload = (Act_UploadMessage) next(select);
        ((EditText) upload.findViewById(R.id.et_description_upload_question)).setText("A lively hour");
        upload.findViewById(R.id.tv_submit).performClick();
        // The upload posts in the background, so the test waits up to 10000 ms for the
        // confirmation activity to be started.
        AppHost.runUntil(() -> org.robolectric.Shadows.shadowOf(upload).peekNextStartedActivity() != null, 10000);
        assertTrue(AppHost.follow(upload) instanceof Dialog_Ok);

        // The comments screen is opened again from the page so that the list is fetched anew and
        // includes the new comment.
        single.findViewById(R.id.tvComments).performClick();
        Act_UserComments again = (Act_UserComments) next(single);
        assertTrue(AppHost.texts(again).contains("A lively hour"));
        // The new comment is the only row, at index 0. Its like count starts at 0, and a tap must
        // raise it to 1 once the server answers.
        TextView like = again.recyclerView.getChildAt(0).findViewById(R.id.tvFav);
        assertEquals("0", like.getText().toString());
        like.performClick();
        assertTrue(AppHost.runUntil(() -> "1".equals(like.getText().toString()), 10000));
    }

    @Test
    public void aUsersResultIsOnThePageAndItsGridPlaysItInTheVideoPlayer() throws Exception {
        ClsSharedPreference prefs = new ClsSharedPreference(RuntimeEnvironment.getApplication());
        // Posts a result as the signed-in user, with form fields that name we-1 as the product and
        // fi-2 as the file. The uuid and token come from the saved session.
        AppHost.post("Submit", "uuid=" + prefs.get_uuid() + "&api_token=" + prefs.get_api_token()
                + "&description=My+speech&title=&file_uuid=fi-2&product_uuid=we-1&webinar_uuid=&shop_product_uuid=&parent_uuid="
                + "&kind=1&type=1&category_uuid=&status=0&app_id=9");
        // Passes through home before the page is opened.
        AppHost.home();
        WebinarSingleActivity single = page("we-1");
        // The page's results row holds exactly the one posted result.
        assertEquals(1, single.userResultList.getAdapter().getItemCount());

        single.findViewById(R.id.tvMoreResult).performClick();
        Activity grid = next(single);
        assertTrue(grid instanceof Act_UsersResults);
        List<String> texts = AppHost.texts(grid);
        assertTrue(texts.toString(), texts.contains("Sara Demo"));
        ((Act_UsersResults) grid).recyclerView.getChildAt(0).performClick();
        Activity player = AppHost.follow(grid);
        assertTrue(player instanceof Act_VideoPlayer);
        String url = player.getIntent().getStringExtra("file_name");
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // The file must be served with status 200, with a content type other than an image, and
        // with a non-empty body; a thumbnail would fail these checks.
        assertEquals(url, 200, c.getResponseCode());
        assertTrue(c.getContentType(), !c.getContentType().startsWith("image/"));
        try (InputStream in = c.getInputStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }
}
