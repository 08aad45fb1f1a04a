/*
 * Dialog button listener that calls cancel_asyntask on the Frg_Type_File reached through the given
 * DownloadFileAsync; it ignores which button was pressed.
 */
package garvidor.companyapp.training.Base_Partion.Course.Fragment.Type_File;

import android.content.DialogInterface;

class FrgTypeFileDownloadFileAsyncClosure implements DialogInterface.OnClickListener {
    public final Frg_Type_File.DownloadFileAsync async;

    public FrgTypeFileDownloadFileAsyncClosure(Frg_Type_File.DownloadFileAsync downloadFileAsync) {
        this.async = downloadFileAsync;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.async.frgTypeFile.cancel_asyntask();
    }
}
