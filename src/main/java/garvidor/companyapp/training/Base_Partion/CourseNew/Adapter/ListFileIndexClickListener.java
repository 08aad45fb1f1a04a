/*
 * Per-row click listener for the file list adapter. It stores a row position and an action code.
 * Each click calls the matching adapter method with that position and the clicked view, covering
 * insert, delete, download, link, payment and playback actions.
 */
package garvidor.companyapp.training.Base_Partion.CourseNew.Adapter;

import android.view.View;

public final class ListFileIndexClickListener implements View.OnClickListener {
    public final int position;
    public final Adapter_List_File_New adapter;
    public final int action;

    public ListFileIndexClickListener(Adapter_List_File_New adapter, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            // Code 0 is the only case that passes the adapter's current data from getData instead
            // of the clicked view.
            case 0: adapter.insertFile(adapter.getData(), position);
                break;
            case 1: adapter.deleteFileClick(position, v);
                break;
            case 2: adapter.downloadAudioFromListClick(position, v);
                break;
            // Codes 3 and 4 both reach openLinkClick.
            case 3: adapter.openLinkClick(position, v);
                break;
            case 4: adapter.openLinkClick(position, v);
                break;
            case 5: adapter.openPaymentSheetClick(position, v);
                break;
            case 6: adapter.purchasePayedClick(position, v);
                break;
            case 7: adapter.playOnlineClickPayed(position, v);
                break;
            case 8: adapter.downloadAudioClick(position, v);
                break;
            case 9: adapter.playOnlineClick(position, v);
                break;
            case 10: adapter.purchaseLockClick(position, v);
                break;
            // Code 11 and any unlisted value reach purchaseOrPlayClick.
            default: adapter.purchaseOrPlayClick(position, v);
                break;
        }
    }
}
