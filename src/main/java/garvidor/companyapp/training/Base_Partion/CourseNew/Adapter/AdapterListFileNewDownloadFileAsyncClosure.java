/*
 * Dialog button listener that calls cancel_asyntask on the adapter owning the given download task.
 * Which button was pressed makes no difference.
 */
package garvidor.companyapp.training.Base_Partion.CourseNew.Adapter;

import android.content.DialogInterface;

class AdapterListFileNewDownloadFileAsyncClosure implements DialogInterface.OnClickListener {
    public final Adapter_List_File_New.DownloadFileAsync task;

    public AdapterListFileNewDownloadFileAsyncClosure(Adapter_List_File_New.DownloadFileAsync downloadFileAsync) {
        this.task = downloadFileAsync;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.task.adapter.cancel_asyntask();
    }
}
