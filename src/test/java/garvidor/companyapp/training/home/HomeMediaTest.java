/*
 * Robolectric tests that drive the app's media paths from end to end: a test signs in through
 * AppHost, puts a file row in the DbAdapter download table, runs DlResumService until that row's
 * status is 2, then opens the file through the home screen, PlayerService or Act_VideoPlayer. The
 * helpers share that flow: stored reads a row back, heard collects local broadcasts, runDownloads
 * drives the service the download list screen starts, and queueCourseFile inserts a course file
 * the way the course screens do. The reminder test instead inserts reminder rows, opens the home
 * screen so it schedules an alarm, and runs the checking service that alarm targets.
 */
package garvidor.companyapp.training.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import com.google.android.exoplayer2.SimpleExoPlayer;

import garvidor.companyapp.training.AppHost;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Act_Setting;
import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Download.Activity.Act_ListDownload;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Main.adapter.AdapterPager_FreeFile;
import garvidor.companyapp.training.Base_Partion.Pdfact;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.UtilesPlayer;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Data.Par_DlResum;
import garvidor.companyapp.training.Data.Par_Music;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Offline_Reminder.model.Obj_reminder;
import garvidor.companyapp.training.Offline_Reminder.ServiceCheckDbForPush_custom;
import garvidor.companyapp.training.Service.DlResumService;
import garvidor.companyapp.training.Service.PlayerService;

/**
 * The media the home screen and its services handle: a free file downloaded by DlResumService and opened decrypted
 * (native keys), the video player, the image viewer, the background voice player and the reminder notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMediaTest {

    /**
     * Phone number every signing-in test passes to AppHost.signIn, so they all act as one account.
     */
    private static final String SARA = "09120000001";
    /**
     * Robolectric's application, used as the context for DbAdapter, LocalBroadcastManager and
     * every system service looked up below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Reports external storage as mounted, so code that checks the storage state finds it
        // available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Every MediaPlayer source is reported as 3000 ms long with no preparation delay; the
        // timer test relies on this length when it idles 3500 ms to let a file end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @After
    public void tearDown() {
        // Runs after every test, including the tests that never start the server.
        AppHost.stopServer();
    }

    /**
     * Opens a fresh DbAdapter for each read and closes it in finally, so a failing select does not
     * leave the database open; runDownloads calls this on every poll, and the settings test
     * expects null once the row is deleted.
     */
    private Obj_File stored(String fileUuid) {
        DbAdapter db = new DbAdapter(app);
        db.open();
        try {
            return db.SELECT_ITEM_DOWNLOAD(fileUuid);
        } finally {
            db.close();
        }
    }

    /** Collects the local broadcasts of an action. */
    private List<Intent> heard(String action) {
        // The receiver is never unregistered and only hears broadcasts sent after it is
        // registered, so callers must call this before the action they want to observe; the list
        // fills on the main thread as broadcasts are delivered.
        List<Intent> got = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter(action));
        return got;
    }

    /**
     * Steps through the pages one at a time until a view with the title is found or the adapter's
     * pages run out; if the title never appears the loop ends quietly and the following tap fails
     * instead.
     */
    private static void swipeTo(Act_Main main, String title) {
        for (int i = 0; i < main.freeFilePager.getAdapter().getCount() && AppHost.find(main.freeFilePager, title) == null; i++) {
            main.freeFilePager.setCurrentItem(i, false);
            // A zero timeout with an always-true condition just lets pending main looper work run,
            // so the newly selected page has its views before the next find.
            AppHost.runUntil(() -> true, 0);
        }
    }

    /** Runs the download service on the intent the download list screen starts it with. */
    private ServiceController<DlResumService> runDownloads(Intent downloadList, String fileUuid) {
        // The download list screen starts DlResumService, but Robolectric only records that start,
        // so the recorded intent is read back and the service is built and started by hand with
        // flags 0 and start id 1.
        AppHost.start(Act_ListDownload.class, downloadList);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DlResumService.class.getName(), started.getComponent().getClassName());
        ServiceController<DlResumService> service = Robolectric.buildService(DlResumService.class, started).create().startCommand(0, 1);
        // Polls the row for status 2 for up to 10000 ms; rows are queued with status 0.
        assertTrue(AppHost.runUntil(() -> stored(fileUuid).getStatus() == 2, 10000));
        return service;
    }

    @Test
    public void aFreeHandoutOfTheHomeIsDownloadedThenOpenedDecryptedInThePdfViewer() throws Exception {
        AppHost.startServer();
        AppHost.signIn(SARA);
        Act_Main main = AppHost.home();
        // Both collectors are registered before the tap, so the first progress broadcast is not
        // missed.
        List<Intent> progress = heard(DlResumService.MESSAGE_PROGRESS);
        List<Intent> finished = heard(Global.FINISH_DOWNLOAD);

        swipeTo(main, "Hello (handout)");
        HomeUi.tap(main, "Hello (handout)");
        Intent downloadList = shadowOf(main).getNextStartedActivity();
        assertEquals(Act_ListDownload.class.getName(), downloadList.getComponent().getClassName());
        // The first tap on a handout that is not yet downloaded has just queued row fi-3 with
        // status 0 and a token path beginning with m/enc/fi-3-.
        Obj_File queued = stored("fi-3");
        assertEquals(0, queued.getStatus());
        assertTrue(queued.getToken(), queued.getToken().startsWith("m/enc/fi-3-"));

        runDownloads(downloadList, "fi-3");
        // The finish broadcast can arrive after the status change, so it gets its own wait of up
        // to 5000 ms.
        assertTrue(AppHost.runUntil(() -> !finished.isEmpty(), 5000));
        // The last progress broadcast must carry a Par_DlResum under "download" that reads 100.
        Par_DlResum last = progress.get(progress.size() - 1).getParcelableExtra("download");
        assertEquals(100, last.getProgress());

        // With the row downloaded, the same tap now opens Pdfact instead of the download list; the
        // start can come after the file is decrypted, so it is polled, and the one-element array
        // lets the lambda keep the intent it found.
        HomeUi.tap(main, "Hello (handout)");
        Intent[] pdf = {null};
        assertTrue(AppHost.runUntil(() -> (pdf[0] = shadowOf(main).getNextStartedActivity()) != null, 10000));
        assertEquals(Pdfact.class.getName(), pdf[0].getComponent().getClassName());
        File decrypted = new File(Global.getProviderFindFile(app).getLocalDirFilePdf(), "namePdfFile.pdf");
        // Reading the bytes as ISO-8859-1 maps each byte to one character, so the PDF header can
        // be compared as text.
        assertTrue(new String(Files.readAllBytes(decrypted.toPath()), "ISO-8859-1").startsWith("%PDF-"));
        ActivityController<Pdfact> viewer = Robolectric.buildActivity(Pdfact.class, pdf[0]).setup();
        assertTrue(AppHost.texts(viewer.get()).contains("نمایش فایل متنی"));
        // the viewer has the PDF open and its decrypted copy is gone: turning the phone keeps that viewer
        assertFalse(decrypted.exists());
        Pdfact shown = viewer.get();
        // Robolectric recreates an activity on a configuration change unless the activity handles
        // that change itself, so assertSame proves the viewer instance survived the rotation.
        Configuration turned = new Configuration(app.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        viewer.configurationChange(turned);
        assertSame(shown, viewer.get());

        // Deleting the PDFs goes through a Dialog_Custom confirmation; after OK the fi-3 row is
        // gone, so the next tap leads back to the download list.
        Act_Setting setting = AppHost.start(Act_Setting.class, new Intent(app, Act_Setting.class));
        setting.findViewById(R.id.tv_delete_pdf).performClick();
        ((Dialog_Custom) ShadowDialog.getLatestDialog()).okButton.performClick();
        assertNull(stored("fi-3"));
        HomeUi.tap(main, "Hello (handout)");
        assertEquals(Act_ListDownload.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Queues a file of course co-1 as the course screens do: its link from the server, decrypted by the app. */
    private Intent queueCourseFile(Act_Main main, String fileUuid, int type) throws Exception {
        // Stays null if the server lists no entry with this uuid, and the size lookup below then
        // throws.
        JsonObject served = null;
        for (JsonElement item : AppHost.post("get_files", "product_uuid=co-1&file_type=" + type + "&api_token="
                + new ClsSharedPreference(app).get_api_token()).getAsJsonObject("data").getAsJsonArray("list")) {
            if (item.getAsJsonObject().get("uuid").getAsString().equals(fileUuid)) {
                served = item.getAsJsonObject().getAsJsonObject("file");
            }
        }
        // Fields as the course screens fill them: the name is chosen from the uuid, and key number
        // 1 is the same key passed to decrypte_link below.
        Obj_File file = new Obj_File();
        file.setId(fileUuid);
        file.setName(fileUuid.equals("fi-1") ? "Hello (audio)" : "Hello (video)");
        file.setName_course("Lesson 1: Hello");
        file.setId_course("co-1");
        file.setType(type);
        file.setSize(served.get("size").getAsString());
        file.setTime(served.get("time").getAsString());
        file.setStatus(0);
        file.setKeyNumber(1);
        file.setUser_id(new ClsSharedPreference(app).get_uuid());
        // The served path becomes the stored token only after decrypte_link with key 1; the
        // adapter is built just to reach that method.
        file.setToken(new AdapterPager_FreeFile(main, "main").decrypte_link(served.get("path").getAsString(), 1));
        DbAdapter db = new DbAdapter(app);
        db.open();
        db.INSERT_Files(file);
        db.close();
        // The id_file extra names the row the download list screen should pick up.
        return new Intent(main, Act_ListDownload.class).putExtra("id_file", fileUuid);
    }

    @Test
    public void thePlayerServicePlaysADownloadedVoiceUntilItsNotificationStopsIt() throws Exception {
        AppHost.startServer();
        AppHost.signIn(SARA);
        Act_Main main = AppHost.home();
        // fi-1 is queued as type 2, the voice file; the video tests queue fi-2 as type 1.
        runDownloads(queueCourseFile(main, "fi-1", 2), "fi-1");
        // Registered after the download ends, so these lists hold only player broadcasts.
        List<Intent> playing = heard("player_string");
        List<Intent> paused = heard("pause_string");

        Intent play = new Intent(app, PlayerService.class).setAction(UtilesPlayer.ACTION.STARTPLAYER_ACTION)
                .putExtra("idfile", "fi-1").putExtra("course_id", "co-1");
        ServiceController<PlayerService> controller = Robolectric.buildService(PlayerService.class, play).create().startCommand(0, 1);
        PlayerService service = controller.get();
        // Waits for a created, playing player and at least one player_string broadcast, up to 5000
        // ms.
        assertTrue(AppHost.runUntil(() -> service.mPlayer != null && service.mPlayer.isPlaying() && !playing.isEmpty(), 5000));
        Par_Music music = playing.get(0).getParcelableExtra("musicpl");
        assertEquals("Hello (audio)", music.getFile_name());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Left-to-right marks are stripped from the notification title before it is compared with
        // the plain name.
        assertEquals("Hello (audio)", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString().replace("\u200E", ""));

        // The stop action goes through the same controller as start id 2; the service is expected
        // to broadcast a pause and stop itself.
        controller.withIntent(new Intent(app, PlayerService.class).setAction(UtilesPlayer.ACTION.STOPPLAYER_ACTION)).startCommand(0, 2);
        assertFalse(paused.isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /**
     * Reads the private mediaPlayer field of SimpleExoPlayer by reflection and takes the left
     * volume from its MediaPlayer shadow, since ducking should change only the player's own
     * volume.
     */
    private static float volume(PlayerService service) throws Exception {
        Field player = SimpleExoPlayer.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        return shadowOf((MediaPlayer) player.get(service.mPlayer)).getLeftVolume();
    }

    @Test
    public void thePlayerServiceLowersItsOwnVolumeForAShortSoundAndSetsItBackAfterwards() throws Exception {
        AppHost.startServer();
        AppHost.signIn(SARA);
        runDownloads(queueCourseFile(AppHost.home(), "fi-1", 2), "fi-1");
        AudioManager audio = app.getSystemService(AudioManager.class);
        Intent play = new Intent(app, PlayerService.class).setAction(UtilesPlayer.ACTION.STARTPLAYER_ACTION).putExtra("idfile", "fi-1");
        // Only created, not yet started: creation already requests audio focus, so the listener is
        // taken from the last focus request.
        ServiceController<PlayerService> controller = Robolectric.buildService(PlayerService.class, play).create();
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        // another app's short sound before any file plays
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        // The start comes after a transient loss and gain, which must not keep the later file from
        // playing.
        PlayerService service = controller.startCommand(0, 1).get();
        assertTrue(AppHost.runUntil(() -> service.mPlayer != null && service.mPlayer.isPlaying(), 5000));

        // Ducking must leave the phone's music stream volume as it was and lower only the player's
        // volume below 1.
        int phone = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(phone, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(volume(service) < 1f);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        // Regaining focus restores exactly 1, with zero tolerance.
        assertEquals(1f, volume(service), 0f);
        // A plain transient loss followed by a gain must also end at full volume.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, volume(service), 0f);
    }

    @Test
    public void afterTheTimersLastFileACallLeavesThePlayerAloneAndPlayStartsTheFileAgain() throws Exception {
        AppHost.startServer();
        AppHost.signIn(SARA);
        runDownloads(queueCourseFile(AppHost.home(), "fi-1", 2), "fi-1");
        Intent play = new Intent(app, PlayerService.class).setAction(UtilesPlayer.ACTION.STARTPLAYER_ACTION).putExtra("idfile", "fi-1");
        ServiceController<PlayerService> controller = Robolectric.buildService(PlayerService.class, play).create().startCommand(0, 1);
        PlayerService service = controller.get();
        assertTrue(AppHost.runUntil(() -> service.mPlayer != null && service.mPlayer.isPlaying(), 5000));
        // pause and play again, as the player screen's button does; then stop after this file
        controller.withIntent(new Intent(app, PlayerService.class).setAction(UtilesPlayer.ACTION.PAUSE_ACTION)).startCommand(0, 2);
        controller.withIntent(new Intent(app, PlayerService.class).setAction(UtilesPlayer.ACTION.PLAY_ACTION)).startCommand(0, 3);
        // The timer action with last set to 1 lets the current file finish; idling 3500 ms passes
        // the 3000 ms length set in setUp, after which the player must be released.
        controller.withIntent(new Intent(app, PlayerService.class).setAction(UtilesPlayer.ACTION.COUNTDOWN_TIMER).putExtra("last", 1)).startCommand(0, 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertNull(service.mPlayer);

        // Sets a ringing call before play is pressed again; the started services are cleared so
        // the next one read is the one this play request starts.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(app).clearStartedServices();
        // With no player left, play is expected to start the service again rather than play
        // directly; that recorded intent is fed back as start id 6 and playback must resume
        // despite the ringing state.
        controller.withIntent(new Intent(app, PlayerService.class).setAction(UtilesPlayer.ACTION.PLAY_ACTION)).startCommand(0, 5);
        Intent again = shadowOf(app).getNextStartedService();
        assertTrue(again != null && PlayerService.class.getName().equals(again.getComponent().getClassName()));
        controller.withIntent(again).startCommand(0, 6);
        assertTrue(AppHost.runUntil(() -> service.mPlayer != null && service.mPlayer.isPlaying(), 5000));
    }

    @Test
    public void aDownloadedVideoPlaysDecryptedAndAMissingOneAsksForADownload() throws Exception {
        AppHost.startServer();
        AppHost.signIn(SARA);
        Act_Main main = AppHost.home();
        runDownloads(queueCourseFile(main, "fi-2", 1), "fi-2");

        Obj_File video = stored("fi-2");
        // Offline playback receives the stored token as the file name.
        Intent offline = new Intent(app, Act_VideoPlayer.class).putExtra("file_name", video.getToken())
                .putExtra("name_file", video.getName()).putExtra("id_file", "fi-2").putExtra("type", "offline");
        Act_VideoPlayer player = AppHost.start(Act_VideoPlayer.class, offline);
        assertTrue(AppHost.runUntil(() -> player.player.isPlaying(), 5000));
        assertFalse(player.isFinishing());

        Act_VideoPlayer missing = AppHost.start(Act_VideoPlayer.class,
                new Intent(offline).putExtra("file_name", video.getToken().replace("fi-2", "fi-5")));
        assertTrue(missing.isFinishing());
        assertEquals("فایل وجود ندارد مجددا دانلود نمایید", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChannelVideoStaysOpenWhenPausedAndResumed() throws Exception {
        Act_Main main = AppHost.home();
        // No server is started here; the third slide, tagged 2, is the video slide whose tap
        // starts the player.
        main.sliderPager.setCurrentItem(2, false);
        main.sliderPager.findViewWithTag(2).performClick();
        // a channel video, kept as the channel's download keeps it: under its coded name in the channel folder
        String name = Global.namefileEncrtput("files/tip.mp4");
        File saved = new File(Global.getProviderFindFile(app).getActiveDirFileChannel(), name);
        saved.getParentFile().mkdirs();
        // The bytes behind the started player's file_name are saved in the channel folder under
        // the coded name, and the channel player is then opened with only that name.
        Files.write(saved.toPath(), AppHost.bytes(shadowOf(main).getNextStartedActivity().getStringExtra("file_name")));
        ActivityController<Act_VideoPlayer> player = Robolectric.buildActivity(Act_VideoPlayer.class,
                new Intent(app, Act_VideoPlayer.class).putExtra("file_name", name).putExtra("type", "channel")).setup();
        assertTrue(AppHost.runUntil(() -> player.get().player.isPlaying(), 5000));
        // A pause and resume must not close the channel player.
        player.pause().resume();
        assertFalse(player.get().isFinishing());
        // a call after the player is closed reaches no released player
        player.pause().stop().destroy();
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
    }

    @Test
    public void aStoredVideoOpenedAtABookmarkResumesWhereItWasPaused() throws Exception {
        AppHost.startServer();
        AppHost.signIn(SARA);
        runDownloads(queueCourseFile(AppHost.home(), "fi-2", 1), "fi-2");
        Obj_File video = stored("fi-2");
        ActivityController<Act_VideoPlayer> player = Robolectric.buildActivity(Act_VideoPlayer.class, new Intent(app, Act_VideoPlayer.class)
                .putExtra("file_name", video.getToken()).putExtra("name_file", video.getName()).putExtra("id_file", "fi-2")
                .putExtra("type", "offline").putExtra("time_file", "500")).setup();
        assertTrue(AppHost.runUntil(() -> player.get().player.isPlaying(), 5000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        long paused = player.get().player.getCurrentPosition();
        // After 1500 ms of idling the position must be at least 1500 ms.
        assertTrue(String.valueOf(paused), paused >= 1500);
        player.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // After pause, resume and an idle pass, the position must still equal the paused one.
        assertEquals(paused, player.get().player.getCurrentPosition());
    }

    @Test
    public void aVideoSlideOfTheHomePlaysTheServersVideoOnline() throws Exception {
        Act_Main main = AppHost.home();
        main.sliderPager.setCurrentItem(2, false);
        main.sliderPager.findViewWithTag(2).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(Act_VideoPlayer.class.getName(), play.getComponent().getClassName());
        // A home slide plays with type online, using the server's file rather than a stored one.
        assertEquals("online", play.getStringExtra("type"));
        // the stand-in's videos are a WAV tone
        assertEquals("RIFF", new String(AppHost.bytes(play.getStringExtra("file_name")), 0, 4, StandardCharsets.US_ASCII));
    }

    @Test
    public void anImageLinkOpensTheImageViewerOnTheServersPicture() throws Exception {
        AppHost.startServer();
        AppHost.signIn(SARA);
        // Opens the home screen from an image link whose path is img/tr1.png.
        Act_Main main = HomeUi.homeFromLink("image", "img/tr1.png");

        Intent show = shadowOf(main).getNextStartedActivity();
        assertEquals(Act_ShowPic_adpter.class.getName(), show.getComponent().getClassName());
        // The viewer receives the full URL: the saved file URL followed by the link's path.
        assertEquals(new ClsSharedPreference(app).get_file_url() + "img/tr1.png", show.getStringArrayListExtra("img_url").get(0));
        Act_ShowPic_adpter viewer = AppHost.start(Act_ShowPic_adpter.class, show);
        // A single image link gives the pager one page.
        assertEquals(1, viewer.pager.getAdapter().getCount());
    }

    @Test
    public void aDueReminderIsNotifiedByTheCheckTheHomeSchedules() throws Exception {
        AppHost.startServer();
        AppHost.signIn(SARA);
        ClsSharedPreference prefs = new ClsSharedPreference(app);
        Calendar now = Calendar.getInstance();
        DbAdapter db = new DbAdapter(app);
        db.open();
        // One reminder is due at the current hour and minute and one three hours later, so only
        // the first should fire; times are written without zero padding, e.g. 9:5.
        db.INSERT_Reminder(reminder("Practice English", now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE), prefs.get_uuid()));
        now.add(Calendar.HOUR_OF_DAY, 3);
        db.INSERT_Reminder(reminder("Practice guitar", now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE), prefs.get_uuid()));
        db.close();
        // Opening the home screen schedules the alarm that starts the reminder check.
        AppHost.home();

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Robolectric does not fire alarms, so the service is built from the scheduled
        // PendingIntent's saved intent and started by hand.
        PendingIntent check = shadowOf(alarms).getNextScheduledAlarm().operation;
        Intent intent = shadowOf(check).getSavedIntent();
        assertEquals(ServiceCheckDbForPush_custom.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(ServiceCheckDbForPush_custom.class, intent).create().startCommand(0, 1);

        List<Notification> shown = new ArrayList<>(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications());
        // Notifications on channels whose id starts with chucker are dropped, so only the app's
        // reminder notifications are counted.
        shown.removeIf(n -> n.getChannelId().startsWith("chucker"));
        // The list itself is the failure message, so an extra notification is shown when the count
        // is not 1.
        assertEquals(shown.toString(), 1, shown.size());
        assertEquals("Practice English", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Tapping the reminder opens the training screen for the reminder's training, tr-1.
        Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertTrue(opens.getComponent().getClassName(), opens.getComponent().getClassName().contains(".Act_Training_Single"));
        assertEquals("tr-1", opens.getStringExtra("product_uuid"));
    }

    private static Obj_reminder reminder(String title, String time, String user) {
        // A daily reminder with status 0 and sound 0 for training tr-1, owned by the given user
        // uuid so it belongs to the signed-in account.
        Obj_reminder reminder = new Obj_reminder();
        reminder.setTitle(title);
        reminder.setContent("Ten minutes a day");
        reminder.setTime(time);
        reminder.setRepeat("day");
        reminder.setStatus(0);
        reminder.setSound(0);
        reminder.setId_train("tr-1");
        reminder.setName_train("English from zero");
        reminder.setId_user(user);
        return reminder;
    }
}
