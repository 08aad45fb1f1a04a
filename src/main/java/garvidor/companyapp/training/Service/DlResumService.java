/*
 * Runs a queue of file downloads on one background thread, resuming each file on disk with an HTTP
 * Range request and reporting through local broadcasts. onStartCommand checks the network and
 * environment, then startTask starts a thread that first waits for the last thread started by the
 * same class and then runs downloadList. downloadList reads the next row from DbAdapter, marks its
 * status, calls downloadFile, then marks it complete. The DownloadTask's volatile flag and
 * connection are shared with the main thread, where onDestroy cancels them. A partial wake lock is
 * held from onCreate until onDestroy.
 */
package garvidor.companyapp.training.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Data.Par_DlResum;

/**
 * Downloads the queue of media files (DB status 0) one after the other, resuming each from the bytes
 * already on disk. Progress goes to the screens by the local broadcast "message_progress".
 */
public class DlResumService extends Service {

    public static final String MESSAGE_PROGRESS = "message_progress";
    public static final String DESTROYE_DOWNLOAD = "destroy_download";
    /**
     * Values sent as the "canceltype" extra: -1 when the queue is empty, 1 when the service is
     * destroyed from outside, 2 for no network or a failed download, 0 when the environment check
     * fails.
     */
    protected final int CANCELL_FULL_END_DOWNLOAD = -1, CANCELL_STOP = 1, CANCELL_STOP_INTERNET = 2, CANCELL_NONE = 0;
    /**
     * Row statuses written by this service; the queue query excludes 1 and 2, so a row left at 0
     * by a stopped download is picked up again.
     */
    private final int STATUS_DOWNLOAD = 0, STATUS_COMPLETE = 2;
    /**
     * Minimum milliseconds between progress broadcasts while bytes are being read.
     */
    private static final int TIME_PROGRESS = 1000;

    /**
     * Static, so a new service instance still finds the thread of a destroyed one; keyed by
     * runtime class so each subclass waits only on its own threads.
     */
    private static final Map<Class<?>, Thread> lastThreads = new HashMap<>();
    protected DownloadTask task;
    /**
     * Set by endDownload, often on the worker thread, and read in onDestroy so the cancel
     * broadcast goes out once.
     */
    private volatile boolean ended = false;
    private DbAdapter dbInst;
    protected ClsSharedPreference sharedPreference;
    private PowerManager.WakeLock wakeLock;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dbInst = new DbAdapter(this);
        sharedPreference = new ClsSharedPreference(this);
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "attractivemen:download");
        // Acquired without a timeout; only onDestroy releases it.
        wakeLock.acquire();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // While a task runs, further starts are ignored, and their requested id is dropped; rows
        // queued meanwhile are still reached because downloadList rereads the table on each pass.
        if (task != null && !task.cancelled) {
            return START_NOT_STICKY;
        }
        if (!Global.NetworkConnection(this)) {
            endDownload(CANCELL_STOP_INTERNET);
            return START_NOT_STICKY;
        }
        if (!Global.checkEnvoirmentHide(this)) {
            endDownload(CANCELL_NONE);
            return START_NOT_STICKY;
        }
        // With no intent or no extra, the loop starts at the head of the queue.
        final String idFile = intent == null ? null : intent.getStringExtra("idfile");
        startTask(new DownloadTask() {
            @Override
            void download() throws IOException {
                downloadList(this, idFile);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (task != null && !task.cancelled) {
            task.cancel();
            // If endDownload already broadcast its own reason, no second "stopped" message is
            // sent.
            if (!ended) {
                sendDestroy(CANCELL_STOP);
            }
        }
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }

    // the file asked by the screen first (if any), then the queue until it is empty
    private void downloadList(DownloadTask downloadTask, String idFile) throws IOException {
        // Each pass queries the database again, so rows added during a download are included.
        while (!downloadTask.cancelled) {
            Obj_File item = null;
            dbInst.open();
            if (idFile != null && !idFile.equals("")) {
                item = dbInst.SELECT_ITEM_DOWNLOAD(idFile);
            }
            if (item == null || item.getToken() == null) {
                List<Obj_File> lstDownload = dbInst.SELECT_LISTDOWNLOAD_NOT_STATUS(1, 2);
                item = lstDownload.size() > 0 ? lstDownload.get(0) : null;
            }
            dbInst.close();
            // The requested file is tried on the first pass only. If it is not found or has no
            // token, the queue head is used instead.
            idFile = null;
            // An empty queue ends the service with -1.
            if (item == null) {
                endDownload(CANCELL_FULL_END_DOWNLOAD);
                return;
            }
            dbInst.open();
            dbInst.UPDATE_STATUS_DOWNLOAD_BY_ID(item.getId(), STATUS_DOWNLOAD);
            dbInst.close();

            String nameFile = Global.namefileEncrtput(item.getToken());
            File file = Global.getProviderFindFile(this).getFileByType(nameFile, item.getType());
            // A file the provider already finds is resumed in place; otherwise a new file is
            // created in the active directory for the type.
            if (!file.exists()) {
                file = new File(getActiveDirByType(item.getType()), nameFile);
            }
            Par_DlResum download = new Par_DlResum();
            download.setIdfile(item.getId());
            download.setNamefile(item.getName());
            download.setTrainclass(item.getName_train() + " - " + item.getName_course());

            // False means cancelled: the row keeps status 0 so a later start resumes it. An
            // IOException propagates to startTask.
            if (!downloadFile(downloadTask, sharedPreference.get_file_url() + item.getToken(), file, download)) {
                return;
            }
            dbInst.open();
            dbInst.UPDATE_STATUS_DOWNLOAD_BY_ID(item.getId(), STATUS_COMPLETE);
            // The stored size is the real byte count on disk, not the megabyte figure sent in
            // broadcasts.
            dbInst.UPDATE_SIZE_BY_ID(item.getId(), file.length());
            dbInst.close();
            download.setProgress(100);
            sendProgress(download);
            // Sent after every finished file, not only when the queue ends.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Global.FINISH_DOWNLOAD));
        }
    }

    /**
     * Unknown type codes fall back to the general active directory.
     */
    private String getActiveDirByType(int type) {
        switch (type) {
            case 0:
                return Global.getProviderFindFile(this).getActiveDirFileImage();
            case 1:
                return Global.getProviderFindFile(this).getActiveDirFileVideo();
            case 2:
                return Global.getProviderFindFile(this).getActiveDirFileVoice();
            case 3:
                return Global.getProviderFindFile(this).getActiveDirFilePdf();
            case -1:
                return Global.getProviderFindFile(this).getActiveDirFileChannel();
            default:
                return Global.getProviderFindFile(this).getActiveDirFile();
        }
    }

    /**
     * Downloads link into file, asking the server only for the bytes after those already in the file.
     * Returns true when the whole file is on disk, false when the task was cancelled.
     */
    protected boolean downloadFile(DownloadTask downloadTask, String link, File file, Par_DlResum download) throws IOException {
        // Bytes on disk are the resume offset: with 3,000,000 bytes the request asks for
        // "bytes=3000000-".
        long downloaded = file.exists() ? file.length() : 0;
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        // Published so cancel() on another thread can disconnect and unblock a pending connect or
        // read.
        downloadTask.connection = connection;
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (downloaded > 0) {
                connection.setRequestProperty("Range", "bytes=" + downloaded + "-");
            }
            int code = connection.getResponseCode();
            long totalSize;
            boolean append;
            if (code == HttpURLConnection.HTTP_PARTIAL) {
                // 206 means the server honoured the range. "bytes 3000000-9999999/10000000" gives
                // a total of 10,000,000. Without that header, the total is the bytes on disk plus
                // the body length.
                append = true;
                totalSize = getTotalFromContentRange(connection.getHeaderField("Content-Range"));
                if (totalSize < 0 && connection.getContentLengthLong() >= 0) {
                    totalSize = downloaded + connection.getContentLengthLong();
                }
            } else if (code == HttpURLConnection.HTTP_OK) {
                // 200 means the range was ignored and the whole body follows, so the file is
                // rewritten from byte 0.
                append = false;
                downloaded = 0;
                totalSize = connection.getContentLengthLong();
            } else if (code == 416 && downloaded > 0) {
                // nothing after the bytes on disk: the file is whole, or the file on disk is not this one
                long total = getTotalFromContentRange(connection.getHeaderField("Content-Range"));
                // Sizes are reported in whole megabytes. The retry below runs with an empty file,
                // so no Range is sent and this branch cannot be reached again.
                if (total == downloaded) {
                    download.setTotalFileSize((int) (total / (1024 * 1024)));
                    download.setCurrentFileSize((int) (total / (1024 * 1024)));
                    return true;
                }
                connection.disconnect();
                file.delete();
                return downloadFile(downloadTask, link, file, download);
            } else {
                // Any other status ends in startTask, which broadcasts 2 and stops the service.
                throw new IOException("HTTP " + code + " for " + link);
            }

            // Integer division: 10,000,000 bytes gives 9 MB. Progress for 3,000,000 of 10,000,000
            // is 30. An unknown total of -1 gives 0 for both.
            download.setTotalFileSize((int) (totalSize / (1024 * 1024)));
            download.setCurrentFileSize((int) (downloaded / (1024 * 1024)));
            download.setProgress(totalSize > 0 ? (int) (downloaded * 100 / totalSize) : 0);
            sendProgress(download);

            InputStream input = connection.getInputStream();
            OutputStream output = new FileOutputStream(file, append);
            try {
                byte[] data = new byte[8192];
                long lastTime = System.currentTimeMillis();
                int count;
                // The flag is checked before each read. A cancel during a blocked read disconnects
                // instead, and the read throws.
                while (!downloadTask.cancelled && (count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                    downloaded += count;
                    if (System.currentTimeMillis() - lastTime > TIME_PROGRESS) {
                        lastTime = System.currentTimeMillis();
                        download.setCurrentFileSize((int) (downloaded / (1024 * 1024)));
                        download.setProgress(totalSize > 0 ? (int) (downloaded * 100 / totalSize) : 0);
                        // 100 is never sent from here; downloadList sends it after the database
                        // marks the row complete.
                        if (download.getProgress() < 100) {
                            sendProgress(download);
                        }
                    }
                }
            } finally {
                output.close();
                input.close();
            }
            if (downloadTask.cancelled) {
                return false;
            }
            // An early end of stream keeps the partial bytes for the next resume, and the row is
            // not marked complete.
            if (totalSize > 0 && downloaded < totalSize) {
                throw new IOException("connection closed at " + downloaded + " of " + totalSize);
            }
            download.setCurrentFileSize((int) (downloaded / (1024 * 1024)));
            return true;
        } catch (IOException e) {
            // An exception caused by cancel()'s disconnect is the normal stop path, not a failure.
            if (downloadTask.cancelled) {
                return false;
            }
            throw e;
        } finally {
            connection.disconnect();
        }
    }

    // "bytes 100-199/1000" or "bytes */1000" -> 1000
    private long getTotalFromContentRange(String contentRange) {
        // Returns -1 when no total can be read: a null header, no slash, or a "*" total that fails
        // to parse.
        if (contentRange == null || !contentRange.contains("/")) {
            return -1;
        }
        try {
            return Long.parseLong(contentRange.substring(contentRange.lastIndexOf('/') + 1).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    protected void startTask(DownloadTask downloadTask) {
        // Assigned before the thread starts so onStartCommand and onDestroy see the task at once.
        task = downloadTask;
        final Thread previous = lastThreads.get(getClass());
        Thread thread = new Thread(() -> {
            try {
                if (previous != null) {
                    previous.join();    // the stopped download may still be closing its file
                }
                // A task cancelled while it waited for the previous thread never starts.
                if (!downloadTask.cancelled) {
                    downloadTask.download();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Only failures not caused by cancelling are reported, with code 2.
                if (!downloadTask.cancelled) {
                    endDownload(CANCELL_STOP_INTERNET);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        lastThreads.put(getClass(), thread);
        thread.start();
    }

    /**
     * May run on the worker thread. stopSelf leads to onDestroy, where the ended flag prevents a
     * second broadcast.
     */
    protected void endDownload(int cancelType) {
        ended = true;
        sendDestroy(cancelType);
        stopSelf();
    }

    protected void sendProgress(Par_DlResum download) {
        // a copy: the local broadcast hands the object itself to the receivers later, while the download goes on
        Par_DlResum progress = new Par_DlResum();
        progress.setIdfile(download.getIdfile());
        progress.setProgress(download.getProgress());
        progress.setCurrentFileSize(download.getCurrentFileSize());
        progress.setTotalFileSize(download.getTotalFileSize());
        progress.setNamefile(download.getNamefile());
        progress.setTrainclass(download.getTrainclass());
        Intent intent = new Intent(MESSAGE_PROGRESS);
        intent.putExtra("download", progress);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void sendDestroy(int cancelType) {
        Intent intent = new Intent(DESTROYE_DOWNLOAD);
        intent.putExtra("canceltype", cancelType);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Subclasses supply download(). cancelled and connection are written from other threads, hence
     * volatile.
     */
    protected abstract static class DownloadTask {
        volatile boolean cancelled = false;
        volatile HttpURLConnection connection;

        abstract void download() throws IOException;

        void cancel() {
            cancelled = true;
            // Read once into a local so a concurrent reassignment cannot change it between the
            // null check and disconnect.
            HttpURLConnection current = connection;
            if (current != null) {
                current.disconnect();
            }
        }
    }
}
