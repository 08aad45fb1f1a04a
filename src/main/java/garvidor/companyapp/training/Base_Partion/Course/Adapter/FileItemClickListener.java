/*
 * Sends a click on a file row to one of the handlers of Adapter_List_File1, chosen by actionType
 * and given the row position and the clicked view.
 */
package garvidor.companyapp.training.Base_Partion.Course.Adapter;

import android.view.View;

public final class FileItemClickListener implements View.OnClickListener {

    /**
     * Values 0 to 6 select the download and delete handlers; every other value, negative ones
     * included, calls onBuyItemClick.
     */
    public final int actionType;
    public final Adapter_List_File1 fileAdapter;
    /**
     * Captured at construction, so the handler gets the position the row had when the listener was
     * created, not its current one.
     */
    public final int position;

    public FileItemClickListener(Adapter_List_File1 fileAdapter, int position, int actionType) {
        this.actionType = actionType;
        this.fileAdapter = fileAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0:
                fileAdapter.onDownloadPriceClick(position, v);
                break;
            case 1:
                fileAdapter.onDownloadIconClick(position, v);
                break;
            case 2:
                fileAdapter.onDownloadRowClick(position, v);
                break;
            case 3:
                fileAdapter.onDownloadTitleClick(position, v);
                break;
            case 4:
                fileAdapter.onDownloadButtonClick(position, v);
                break;
            case 5:
                fileAdapter.onDownloadTimeClick(position, v);
                break;
            case 6:
                fileAdapter.onDeleteItemClick(position, v);
                break;
            default:
                fileAdapter.onBuyItemClick(position, v);
                break;
        }
    }
}
