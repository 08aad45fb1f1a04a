/*
 * Starts a resumable download of one channel file when the service receives a start intent. It
 * first checks the network and the Global environment check, and ends the download with a cancel
 * code if either fails. It then cancels any running task and starts a new one that resolves the
 * target file and downloads into it. Only a successful download reports 100% progress and ends
 * with the full-download code.
 */
package garvidor.companyapp.training.Service;

import android.content.Intent;

import java.io.File;
import java.io.IOException;

import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.Par_DlResum;

/**
 * Downloads one file of a channel post ("link", saved as "name_file" in the channel folder), resuming from
 * the bytes already on disk. A new start replaces the download in progress.
 */
public class DlResumService_Chat extends DlResumService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no file name or link, so the service does nothing.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        if (!Global.NetworkConnection(this)) {
            endDownload(CANCELL_STOP_INTERNET);
            return START_NOT_STICKY;
        }
        // If this Global check fails, the download ends with CANCELL_NONE instead of the
        // no-internet code.
        if (!Global.checkEnvoirmentHide(this)) {
            endDownload(CANCELL_NONE);
            return START_NOT_STICKY;
        }
        final String nameFile = intent.getStringExtra("name_file");
        final String link = intent.getStringExtra("link");
        if (task != null) {
            task.cancel();
        }
        startTask(new DownloadTask() {
            @Override
            void download() throws IOException {
                // Reuses a file already on disk under this name so downloadFile can resume it;
                // otherwise the file goes in the active channel folder.
                File file = Global.getProviderFindFile(DlResumService_Chat.this).getFileByType(nameFile, -1);
                if (!file.exists()) {
                    file = new File(Global.getProviderFindFile(DlResumService_Chat.this).getActiveDirFileChannel(), nameFile);
                }
                Par_DlResum download = new Par_DlResum();
                download.setIdfile(nameFile);
                download.setNamefile(nameFile);
                // The URL is the stored file base URL followed by the link; on a false result
                // nothing more is sent here.
                if (downloadFile(this, sharedPreference.get_file_url() + link, file, download)) {
                    download.setProgress(100);
                    sendProgress(download);
                    endDownload(CANCELL_FULL_END_DOWNLOAD);
                }
            }
        });
        // Every path returns START_NOT_STICKY, so a killed service is not recreated just to resume
        // this download.
        return START_NOT_STICKY;
    }
}
