/*
 * Dialog click listener that holds a download task and cancels that download through the task's
 * owner when the dialog button is pressed.
 */
package garvidor.companyapp.training.Base_Partion.Offline.Adapter;

import android.content.DialogInterface;

class AdapterOfflineFilesDownloadFileAsyncClosure implements DialogInterface.OnClickListener {
    /**
     * Set once in the constructor so a click can reach the adapter that owns the task.
     */
    public final Adapter_Offline_Files.DownloadFileAsync task;

    public AdapterOfflineFilesDownloadFileAsyncClosure(Adapter_Offline_Files.DownloadFileAsync asyncTask) {
        task = asyncTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Cancels the download through the adapter that owns the task
        task.owner.cancel_asyntask();
    }
}
