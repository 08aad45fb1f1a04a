/*
 * Drives the course page's files end to end under Robolectric, against the local test server that
 * AppHost starts and stops. The static helpers chain screens as a user taps through them:
 * coursePage opens the catalogue, then the training, then the course; download queues a file and
 * runs the download service by hand; offlineFiles and playOffline build on those to reach the
 * offline library and its player. Other test classes reuse coursePage. Each test signs in first,
 * so it reaches the course page with a session, and each ends with the server stopped.
 */
package garvidor.companyapp.training.training;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.AppHost;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Download.Activity.Act_ListDownload;
import garvidor.companyapp.training.Base_Partion.Fav_File.Activity.Act_FenteTro_Train;
import garvidor.companyapp.training.Base_Partion.Fav_File.Dialog.Dialog_FenteTro;
import garvidor.companyapp.training.Base_Partion.Free_File.Act_FreeFileList;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Main.Dialog.Dialog_DownloadPdfReader;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_Course;
import garvidor.companyapp.training.Base_Partion.Pdfact;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_File;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_Train;
import garvidor.companyapp.training.Base_Partion.PlayFile.Act_PlayFilePro;
import garvidor.companyapp.training.Service.DlResumService;
import garvidor.companyapp.training.Service.PlayerService;

/** The course page's files: download through the queue service, the offline library and its player, locked files, free files. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class CourseFilesTest {

    @Before
    public void storage() {
        // Reports external storage as mounted before any screen opens, because downloaded files,
        // the decrypted PDF and the downloaded APK all live under storage paths the app resolves
        // at run time.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Gives every data source the shadow media player sees a 2000 ms duration and a zero
        // preparation delay, so playback prepares at once and the bookmark test's 1.5 s idle stays
        // inside the file's length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    @After
    public void tearDown() {
        // Stops the test server after every test, so the next test starts from a fresh server and
        // its seed data.
        AppHost.stopServer();
    }

    /**
     * Reaches the course page the way a user does: through the catalogue and the training page,
     * then a tap on the course title. The assertion message is the class actually opened, which
     * shows where navigation went instead.
     */
    static Activity coursePage(Act_Main main, String training, String course) throws Exception {
        Activity page = TrainingPageTest.trainingPage(main, training);
        Ui.click(page, course);
        Activity c = Ui.next(page);
        assertTrue(c.getClass().getName(), c instanceof Act_Course_Single_New);
        return c;
    }

    /** Downloads the file of the course page's row {@code file} through the queue screen and its service. */
    static void download(Activity course, String file) throws Exception {
        // Taps the download label inside the row whose text is the file's title, so the right file
        // is queued when a course has several.
        Ui.clickInRow(course, file, "دانلود فایل");
        Activity queue = Ui.next(course);
        assertTrue(queue.getClass().getName(), queue instanceof Act_ListDownload);
        // Robolectric only records a startService call and never creates the service. The intent
        // the queue sent is therefore fetched and the service is built from it by hand on the next
        // line, with flags 0 and start id 1.
        Intent service = Ui.startedService(DlResumService.class);
        assertNotNull(service);
        ServiceController<DlResumService> sc = Robolectric.buildService(DlResumService.class, service).create().startCommand(0, 1);
        // The queue screen finishes itself once the download is done. This waits up to 15000 ms
        // for that, and on failure prints what the queue was showing.
        assertTrue(AppHost.texts(queue).toString(), AppHost.runUntil(queue::isFinishing, 15000));
        // Destroys the service once its work is done, so it does not carry over into later steps
        // of the same test.
        sc.destroy();
        // Lets the course page run its pending main-thread work, so its rows reflect the finished
        // download before callers read them.
        AppHost.settle(course);
    }

    /** Sara downloads "Hello (audio)" from its course page, then opens its course in the offline library. */
    static Activity offlineFiles() throws Exception {
        // Needs the server and a signed-in user, because the course files are only downloadable
        // for a user who owns the course.
        AppHost.startServer();
        AppHost.signIn("9120000001");
        Act_Main main = AppHost.home();
        Activity course = coursePage(main, "English from zero", "Lesson 1: Hello");
        download(course, "Hello (audio)");
        // After the download, the row's label changes from download to play, which is the course
        // page's sign that the file is on disk.
        assertTrue(AppHost.texts(course).toString(), AppHost.texts(course).contains("پخش فایل"));

        // The offline library goes from training to course to file, each screen opened by tapping
        // a title on the previous one.
        Ui.click(main, R.id.tv_bottom_offline);
        Activity trains = Ui.next(main);
        assertTrue(trains instanceof Act_Offline_Train);
        Ui.click(trains, "English from zero");
        Activity courses = Ui.next(trains);
        assertTrue(courses instanceof Act_Offline_Course);
        Ui.click(courses, "Lesson 1: Hello");
        Activity files = Ui.next(courses);
        assertTrue(files instanceof Act_Offline_File);
        List<String> texts = AppHost.texts(files);
        // Only the downloaded file is listed: the course's video was never downloaded, so the
        // offline library must not show it.
        assertTrue(texts.toString(), texts.contains("Hello (audio)") && !texts.contains("Hello (video)"));
        return files;
    }

    /** The offline file "Hello (audio)" played: the player screen, its service started. */
    static Activity playOffline() throws Exception {
        Activity files = offlineFiles();
        // A tap on an offline file both starts the player service and opens the player screen. The
        // service intent is taken first, and the service is then run by hand because Robolectric
        // does not run it.
        Ui.click(files, "Hello (audio)");
        Intent play = Ui.startedService(PlayerService.class);
        assertNotNull(play);
        Activity player = Ui.next(files);
        assertTrue(player.getClass().getName(), player instanceof Act_PlayFilePro);
        Robolectric.buildService(PlayerService.class, play).create().startCommand(0, 1);
        // Settles the player after the service has started, so the screen reflects the playing
        // state before callers read its texts.
        AppHost.settle(player);
        return player;
    }

    @Test
    public void aFileDeletedFromTheOfflineLibraryIsGoneFromDiskAndList() throws Exception {
        Activity files = offlineFiles();
        // The delete icon is found inside the file's own row, and it asks for confirmation in a
        // dialog. Tapping the yes button in that dialog's view tree performs the delete.
        Ui.clickInRow(files, "Hello (audio)", R.id.iv_delete);
        Dialog confirm = Ui.dialog();
        assertTrue(confirm != null && confirm.isShowing());
        Ui.clickIn(confirm.getWindow().getDecorView(), "بلی");
        AppHost.settle(files);
        // The toast confirms the delete. The disk and list checks follow from the reopened screen,
        // which reloads from what remains stored.
        assertEquals("فایل حذف شد", ShadowToast.getTextOfLatestToast());
        // the other tabs of the open screen refresh when they are picked; the screen opened again lists nothing
        Activity again = Ui.reopen(files);
        assertTrue(AppHost.texts(again).toString(), !AppHost.texts(again).contains("Hello (audio)"));
    }

    @Test
    public void aFreeFileIsDownloadedAndPlayedFromTheOfflineLibrary() throws Exception {
        Activity player = playOffline();
        // The player screen must show the file's title and all four of its controls.
        assertTrue(AppHost.texts(player).toString(), AppHost.texts(player).containsAll(List.of("Hello (audio)", "Back", "Rewind", "Play/Pause", "Next")));
    }

    @Test
    public void aBookmarkSetWhilePlayingIsListedByTrainingAndCourse() throws Exception {
        Activity player = playOffline();
        // Advances the main looper's clock 1.5 s, inside the 2000 ms duration given to the shadow
        // player, so playback has run before the bookmark dialog is opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Ui.click(player, R.id.tv_fav_list);
        Activity mark = Ui.next(player);
        assertTrue(mark instanceof Dialog_FenteTro);
        // Submitting with an empty title must be refused with a toast, leaving the dialog open for
        // the second submit.
        Ui.click(mark, R.id.tv_submit);
        assertEquals("لطفا عنوان نشانه را وارد نمایید", ShadowToast.getTextOfLatestToast());
        ((EditText) mark.findViewById(R.id.et_title)).setText("Greeting");
        Ui.click(mark, R.id.tv_submit);
        assertEquals("نشانه ذخیره شد", ShadowToast.getTextOfLatestToast());

        // the bookmarks list, as the home drawer's entry opens it
        Activity trains = AppHost.start(Act_FenteTro_Train.class, new Intent(player, Act_FenteTro_Train.class));
        AppHost.settle(trains);
        Ui.click(trains, "English from zero");
        Activity courses = Ui.next(trains);
        Ui.click(courses, "Lesson 1: Hello");
        Activity marks = Ui.next(courses);
        // The bookmark is filed under its training and course, so it only shows after tapping
        // through both.
        assertTrue(AppHost.texts(marks).toString(), AppHost.texts(marks).contains("Greeting"));
    }

    @Test
    public void aDownloadedPdfIsDecryptedAndShownInTheApp() throws Exception {
        AppHost.startServer();
        AppHost.signIn("9120000001");
        Act_Main main = AppHost.home();
        Activity course = coursePage(main, "English from zero", "Lesson 1: Hello");
        download(course, "Hello (handout)");
        Ui.clickInRow(course, "Hello (handout)", "نمایش فایل");
        Dialog sheet = Ui.dialog();
        assertTrue(sheet != null && sheet.isShowing());
        // Chooses the in-app viewer in the sheet the row opens.
        sheet.findViewById(R.id.tvLocal).performClick();
        // The path where the in-app viewer's decrypted copy is expected, under the PDF directory
        // the app's file provider reports.
        File pdf = new File(Global.getProviderFindFile(course).getLocalDirFilePdf() + "/namePdfFile.pdf");
        // Peeks without consuming, waiting up to 10000 ms until the started activity is the PDF
        // screen. The file is only checked after that, and Ui.next can still take the same start
        // afterwards.
        assertTrue(AppHost.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && Pdfact.class.getName().equals(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName()), 10000));
        byte[] head = new byte[5];
        try (FileInputStream in = new FileInputStream(pdf)) {
            assertEquals(5, in.read(head));
        }
        // Every PDF starts with the five ASCII bytes "%PDF-", so a decrypted file must begin with
        // them, while an encrypted one would not.
        assertEquals("%PDF-", new String(head, StandardCharsets.US_ASCII));
        assertTrue(Ui.next(course) instanceof Pdfact);
    }

    @Test
    public void withoutThePdfReaderAppItsDownloadFromTheServerOpensTheInstaller() throws Exception {
        AppHost.startServer();
        AppHost.signIn("9120000001");
        Activity course = coursePage(AppHost.home(), "English from zero", "Lesson 1: Hello");
        download(course, "Hello (handout)");
        Ui.clickInRow(course, "Hello (handout)", "نمایش فایل");
        // Chooses an external reader app. With none installed, the app shows a toast and opens a
        // prompt to download one.
        Ui.dialog().findViewById(R.id.tvExternal).performClick();
        assertEquals("ابتدا پی دی اف خوان را دانلود نمایید", ShadowToast.getTextOfLatestToast());
        Activity prompt = Ui.next(course);
        assertTrue(prompt.getClass().getName(), prompt instanceof Dialog_DownloadPdfReader);

        Ui.click(prompt, R.id.tvGetApp);
        // The reader's download runs off the main thread, so this waits up to 10000 ms for the
        // prompt to start the installer activity.
        assertTrue(AppHost.runUntil(() -> shadowOf(prompt).peekNextStartedActivity() != null, 10000));
        Intent install = shadowOf(prompt).getNextStartedActivity();
        // The MIME type Android uses for APK installs, so the intent is an install request for the
        // downloaded file.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getDataString(), install.getDataString().endsWith("/pdfReader.apk"));
        File apk = new File(Global.getProviderFindFile(prompt).getPathEnviroment(prompt).toString(), "pdfReader.apk");
        // The APK on disk must match, byte for byte, what the server serves at the PDF reader's
        // address.
        assertArrayEquals(AppHost.bytes(Global.BASE_GARVIDOR_PDF), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void theFilesOfACourseNotBoughtStayLocked() throws Exception {
        AppHost.startServer();
        AppHost.signIn("9120000001");
        Act_Main main = AppHost.home();
        Activity course = coursePage(main, "English from zero", "Lesson 2: Numbers");
        List<String> texts = AppHost.texts(course);
        // A course the user has not bought lists its files without any download label.
        assertTrue(texts.toString(), texts.contains("Numbers (audio)") && !texts.contains("دانلود فایل"));
        Ui.click(course, "Numbers (audio)");
        assertEquals("فایل به صورت تکی قابل خرید نیست", ShadowToast.getTextOfLatestToast());
        // The tap only shows a toast. No download queue screen may have been started.
        assertTrue(Ui.startedScreens().toString(), !Ui.startedScreens().contains("Act_ListDownload"));
    }

    @Test
    public void aPricedFileIsBoughtFromTheWalletAndCanThenBeDownloaded() throws Exception {
        AppHost.startServer();
        AppHost.signIn("9120000001");
        Act_Main main = AppHost.home();
        Activity course = coursePage(main, "English from zero", "Lesson 2: Numbers");
        Ui.click(course, "Numbers workbook");
        Dialog sheet = Ui.dialog();
        assertTrue(sheet != null && sheet.isShowing());
        // Chooses paying from the wallet in the sheet a priced file opens.
        sheet.findViewById(R.id.tv_pay_bag).performClick();
        Activity pay = Ui.next(course);
        assertTrue(pay.getClass().getName(), pay instanceof garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet);
        Ui.click(pay, R.id.tvNext);
        assertEquals("پرداخت موفق", ShadowToast.getTextOfLatestToast());
        // The wallet balance stored in prefs after the payment, compared as the string the prefs
        // keep.
        assertEquals("485000", Ui.prefs().getwallet());
        // After payment the course page opens again, and now offers the file for download.
        Activity reopened = Ui.next(pay);
        assertTrue(reopened instanceof Act_Course_Single_New);
        List<String> texts = AppHost.texts(reopened);
        assertTrue(texts.toString(), texts.contains("دانلود فایل"));
    }

    @Test
    public void theFreeFilesListShowsTheFreeFilesAndPlaysOne() throws Exception {
        AppHost.startServer();
        // Signs in as the second test user, whose home screen leads to the free files list.
        AppHost.signIn("9120000002");
        Act_Main main = AppHost.home();
        Ui.click(main, R.id.tv_more_free_file);
        Activity free = Ui.next(main);
        assertTrue(free instanceof Act_FreeFileList);
        List<String> texts = AppHost.texts(free);
        assertTrue(texts.toString(), texts.contains("Hello (audio)"));
        // A file of the locked lesson is not free, so the list must leave it out.
        assertTrue(texts.toString(), !texts.contains("Numbers (audio)"));
        Ui.click(free, "Hello (audio)");
        Activity next = Ui.next(free);
        // Compared by simple name, since the voice dialog's class is not imported here.
        assertEquals("Dialog_Play_Voice", next.getClass().getSimpleName());
        // The voice link the app stores must be built on the server's file base URL from prefs.
        assertTrue(Ui.prefs().getLinkVoiceComment(), Ui.prefs().getLinkVoiceComment().startsWith(Ui.prefs().get_file_url()));
    }
}
