/*
 * Runs the channel screens under Robolectric against the stub server and checks the app's views
 * and the server's records against each other. The channel list and the voice feed are built with
 * Robolectric's ActivityController and kept, so they can be paused and resumed later. After that
 * the test expects the change: the read channel's badge hidden, or the downloaded voice's play
 * button shown. The like-and-comment test opens the feed directly with the extra the list's
 * adapter passes, then reads the post's vote back from the server. The voice test runs the
 * download service itself and compares the saved file byte for byte with the one the server
 * serves.
 */
package garvidor.companyapp.training.community;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import garvidor.companyapp.training.AppHost;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelComment.Act_ChannelComment;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelList.Act_List_All_Channel;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelSingle.Act_ChannelSingle;
import garvidor.companyapp.training.Base_Partion.Channel.Dialog.Dialog_Downloading;
import garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumCreate.Act_Forum_Create;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Ok;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.DlResumService_Chat;

/** Channels: the list with its new-post badges, a feed with likes, a post's comments, a voice post downloaded and played. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp") // a tall screen: a feed lays out all its posts
public class CommunityChannelTest {
    /**
     * Mobile number of the seed user that each test signs in.
     */
    private static final String SARA = "09120000001";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts the server and points the app at it before each test; tearDown stops it after every
     * test, pass or fail.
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

    /** The row of a list that shows {@code text}: its nearest parent holding a view with the id. */
    private static View row(View root, String text, int id) {
        // Starts at the view that shows the text and climbs its parents until one contains a view
        // with the id, which marks the list row. The text's own view counts if it has that id.
        View v = Ui.find(root, text);
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Builds a feed intent carrying the channel's uuid, so a test can open a feed without going
     * through the list.
     */
    private Intent feedOf(String channel) {
        return new Intent(app, Act_ChannelSingle.class).putExtra("uuid", channel); // as Adapter_Channel opens it
    }

    @Test
    public void theListCountsNewPostsUntilTheChannelIsRead() throws Exception {
        AppHost.signIn(SARA);
        Act_Main home = AppHost.home();
        Ui.tap(home, app.getString(R.string.main_btn_channel));
        // The list is built from the intent that home asked for, and its controller is kept so the
        // list can be paused and resumed after the feed has been read.
        ActivityController<Act_List_All_Channel> listScreen = Robolectric.buildActivity(Act_List_All_Channel.class,
                Ui.nextIntent(home, Act_List_All_Channel.class)).setup();
        Act_List_All_Channel list = listScreen.get();
        Ui.waitFor(list, "English daily");
        View root = list.getWindow().getDecorView();
        // Each channel shows its count of unread posts: 3 in English daily and 1 in Guitar tips.
        assertEquals("3", ((TextView) row(root, "English daily", R.id.tv_count).findViewById(R.id.tv_count)).getText().toString());
        assertEquals("1", ((TextView) row(root, "Guitar tips", R.id.tv_count).findViewById(R.id.tv_count)).getText().toString());

        Ui.tap(list, "English daily");
        Act_ChannelSingle feed = Ui.next(list, Act_ChannelSingle.class);
        Ui.waitFor(feed, "Word: apple");
        assertTrue(Ui.shows(feed, "Listen"));

        // Pausing and resuming stands in for coming back from the feed. English daily's badge is
        // then hidden, while the channel that was not opened keeps its 1.
        listScreen.pause().resume();
        AppHost.settle(list);
        assertEquals(View.INVISIBLE, row(root, "English daily", R.id.tv_count).findViewById(R.id.tv_count).getVisibility());
        assertEquals("1", ((TextView) row(root, "Guitar tips", R.id.tv_count).findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void aPostIsLikedAndCommented() throws Exception {
        AppHost.signIn(SARA);
        AppHost.home(); // the configuration and file address, as every screen has them after Splash
        Act_ChannelSingle feed = AppHost.start(Act_ChannelSingle.class, feedOf("ch-1"));
        Ui.waitFor(feed, "Word: apple");
        // The post's row is the ancestor of its title that holds the like button, and the like
        // count is read inside that same row.
        View post = row(feed.getWindow().getDecorView(), "Word: apple", R.id.rl_like);
        Ui.tap(post.findViewById(R.id.rl_like));
        assertTrue(AppHost.runUntil(() -> ((TextView) post.findViewById(R.id.tv_like)).getText().toString().equals("1"), 5000));
        ClsSharedPreference prefs = new ClsSharedPreference(app);
        // Reads the server's copy with the stored session. The third post in its list is po-1, and
        // vote_status 1 records the like.
        JsonObject kept = AppHost.post("get_channel_single", "uuid=" + prefs.get_uuid() + "&api_token=" + prefs.get_api_token()
                + "&channel_uuid=ch-1&page=1&app_id=9").getAsJsonArray("posts").get(2).getAsJsonObject();
        assertEquals("po-1", kept.get("uuid").getAsString());
        assertEquals(1, kept.get("vote_status").getAsInt());

        Ui.tap(post.findViewById(R.id.rl_show_comment));
        Act_ChannelComment comments = Ui.next(feed, Act_ChannelComment.class);
        // A post with no comments shows the empty text and still offers the write button.
        Ui.waitFor(comments, app.getString(R.string.no_comment));
        assertEquals(View.VISIBLE, comments.submitFab.getVisibility());
        Ui.tap(comments.submitFab);
        Act_Forum_Create write = Ui.next(comments, Act_Forum_Create.class);
        // Writing opens the forum's create screen, titled for a channel comment.
        assertEquals(app.getString(R.string.forum_channel_comment), write.titleText.getText().toString());
        Ui.type(write, R.id.et_description, "Apples are red or green.");
        Ui.tap(write, R.id.tv_submit);
        // A submitted comment leads to an OK dialog, whose type extra must be 3.
        assertTrue(AppHost.runUntil(() -> shadowOf(write).peekNextStartedActivity() != null, 10000));
        assertEquals(3, Ui.nextIntent(write, Dialog_Ok.class).getIntExtra("type", 0));

        Act_ChannelComment again = AppHost.start(Act_ChannelComment.class, comments.getIntent()); // the list is read when it opens
        Ui.waitFor(again, "Apples are red or green.");
    }

    @Test
    public void aVoicePostIsDownloadedThroughTheDialogAndPlayedInTheFeed() throws Exception {
        // Mounted storage lets the app save the file. Every media source reports a duration of
        // 4000 and a preparation delay of 100, so the player can be prepared.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 100));
        AppHost.signIn(SARA);
        AppHost.home();
        ActivityController<Act_ChannelSingle> feedScreen = Robolectric.buildActivity(Act_ChannelSingle.class, feedOf("ch-1")).setup();
        Act_ChannelSingle feed = feedScreen.get();
        Ui.waitFor(feed, "Listen");
        View voice = row(feed.getWindow().getDecorView(), "Listen", R.id.llClickDownload);
        // Before the download, the voice post hides its play button.
        assertEquals(View.GONE, voice.findViewById(R.id.ivPlay).getVisibility());

        Ui.tap(voice.findViewById(R.id.llClickDownload));
        Dialog_Downloading dialog = Ui.next(feed, Dialog_Downloading.class);
        // Robolectric only records the services an app starts, so the test builds
        // DlResumService_Chat from the recorded intent and runs its start command itself.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DlResumService_Chat.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(DlResumService_Chat.class, download).create().startCommand(0, 1);
        // The download dialog finishing marks the end of the download.
        assertTrue("the dialog never saw the end of the download", AppHost.runUntil(dialog::isFinishing, 15000));
        // The saved file is found by the file name that the download intent carries.
        File saved = Global.getProviderFindFile(app).getFileByType(download.getStringExtra("name_file"), -1);
        ClsSharedPreference prefs = new ClsSharedPreference(app);
        JsonObject file = null;
        // The server's entry for po-2 gives the file's path and size. Its bytes, fetched from the
        // app's file address, must begin with a RIFF header and match the saved file exactly.
        for (JsonElement post : AppHost.post("get_channel_single", "uuid=" + prefs.get_uuid() + "&api_token=" + prefs.get_api_token()
                + "&channel_uuid=ch-1&page=1&app_id=9").getAsJsonArray("posts")) {
            if (post.getAsJsonObject().get("uuid").getAsString().equals("po-2")) file = post.getAsJsonObject().getAsJsonObject("file");
        }
        byte[] served = AppHost.bytes(prefs.get_file_url() + file.get("path").getAsString());
        assertEquals("RIFF", new String(served, 0, 4, StandardCharsets.US_ASCII));
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));
        assertEquals(file.get("size").getAsLong(), saved.length());

        // Pauses and resumes the feed now that the file exists, after which the voice row must
        // show its play button.
        feedScreen.pause().resume();
        AppHost.settle(feed);
        View ready = row(feed.getWindow().getDecorView(), "Listen", R.id.ivPlay);
        ImageView play = ready.findViewById(R.id.ivPlay);
        assertEquals(View.VISIBLE, play.getVisibility());
        // Keeps the stopped icon's colour for later. The wait then looks the row up again on each
        // check and tests whether the icon was made from ic_pause.
        int stopped = AppHost.colour(play.getDrawable());
        Ui.tap(play);
        assertTrue("the voice never started", AppHost.runUntil(() -> shadowOf(((ImageView) row(feed.getWindow().getDecorView(), "Listen",
                R.id.ivPlay).findViewById(R.id.ivPlay)).getDrawable()).getCreatedFromResId() == R.drawable.ic_pause, 10000));
        ImageView playing = row(feed.getWindow().getDecorView(), "Listen", R.id.ivPlay).findViewById(R.id.ivPlay);
        // Play and pause must also look different, not just come from different resources.
        assertTrue("play and pause look the same", stopped != AppHost.colour(playing.getDrawable()));
    }
}
