/*
 * Tests the download queue: a file queued from the course page is paused, resumed or removed
 * through the action dialog the queue opens for each row. rowAction replays the dialog round trip
 * by hand, because Robolectric records a started activity but neither runs it nor returns its
 * result. After each action, the course page is reopened and its row label shows the file's state:
 * paused, downloaded or downloadable again.
 */
package garvidor.companyapp.training.training;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import garvidor.companyapp.training.AppHost;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Base_Partion.Download.Activity.Act_ListDownload;
import garvidor.companyapp.training.Base_Partion.Download.Dialog.Dialog_Clickdl;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Service.DlResumService;

/** The download queue: a queued file is paused, resumed (then downloaded by the service) or deleted from the queue. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class DownloadQueueTest {

    @Before
    public void storage() {
        // Reports external storage as mounted, because queued files are written there once the
        // service runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        // Stops the test server after each test.
        AppHost.stopServer();
    }

    /** Taps the queue's row of {@code name}, then {@code action} in the dialog it opens; the dialog's answer goes back to the queue. */
    static void rowAction(Activity queue, String name, int action) throws Exception {
        Ui.click(queue, name);
        // The queue asks for the action with startActivityForResult. The recorded request is taken
        // here, and it must exist or the tap did nothing.
        ShadowActivity.IntentForResult asked = shadowOf(queue).getNextStartedActivityForResult();
        assertNotNull(asked);
        // Starts the action dialog from the very intent the queue sent, so it gets the same extras
        // naming the row.
        Activity dialog = AppHost.start(Dialog_Clickdl.class, asked.intent);
        Ui.click(dialog, action);
        // The dialog must close itself after the action, or it would not have set a result to
        // return.
        assertTrue(dialog.isFinishing());
        // Hands the dialog's result code and data back to the queue as if the system had returned
        // them, which triggers the queue's result handling.
        shadowOf(queue).receiveResult(asked.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        AppHost.settle(queue);
    }

    @Test
    public void aQueuedFileIsPausedResumedAndDownloaded() throws Exception {
        AppHost.startServer();
        AppHost.signIn("9120000001");
        Act_Main main = AppHost.home();
        Activity course = CourseFilesTest.coursePage(main, "English from zero", "Lesson 1: Hello");
        Ui.clickInRow(course, "Hello (audio)", "دانلود فایل");
        Activity queue = Ui.next(course);
        assertTrue(queue instanceof Act_ListDownload);
        assertTrue(AppHost.texts(queue).toString(), AppHost.texts(queue).contains("Hello (audio)"));

        rowAction(queue, "Hello (audio)", R.id.tvDialogclickDl_safedl);
        // Reopening reloads the course page, whose row now shows the paused label ("متوقف شده")
        // instead of the queue or download labels.
        course = Ui.reopen(course);
        assertTrue(AppHost.texts(course).toString(), AppHost.texts(course).contains("متوقف شده"));

        // A tap on the paused label resumes the download. It opens the queue again, which starts
        // the download service.
        Ui.click(course, "متوقف شده");
        queue = Ui.next(course);
        Intent service = Ui.startedService(DlResumService.class);
        assertNotNull(service);
        // The service is built from the recorded intent and run by hand, because Robolectric does
        // not run started services.
        Robolectric.buildService(DlResumService.class, service).create().startCommand(0, 1);
        assertTrue(AppHost.runUntil(queue::isFinishing, 15000));
        course = Ui.reopen(course);
        // Once the queue has finished, the row offers the play label, which means the file was
        // downloaded.
        assertTrue(AppHost.texts(course).toString(), AppHost.texts(course).contains("پخش فایل"));
    }

    @Test
    public void aQueuedFileIsDeletedFromTheQueue() throws Exception {
        AppHost.startServer();
        AppHost.signIn("9120000001");
        Act_Main main = AppHost.home();
        Activity course = CourseFilesTest.coursePage(main, "English from zero", "Lesson 1: Hello");
        Ui.clickInRow(course, "Hello (audio)", "دانلود فایل");
        Activity queue = Ui.next(course);
        rowAction(queue, "Hello (audio)", R.id.tvDialogclickDl_delete);
        // Removing the only queued file leaves the queue empty, and the queue closes.
        assertTrue(queue.isFinishing());
        course = Ui.reopen(course);
        List<String> texts = AppHost.texts(course);
        // The row is back to the download label: neither the queue label nor the paused label
        // remains.
        assertTrue(texts.toString(), !texts.contains("صف دانلود") && !texts.contains("متوقف شده") && texts.contains("دانلود فایل"));
    }
}
