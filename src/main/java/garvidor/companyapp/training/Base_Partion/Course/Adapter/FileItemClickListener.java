package garvidor.companyapp.training.Base_Partion.Course.Adapter;

import android.view.View;

public final class FileItemClickListener implements View.OnClickListener {

    public final int actionType;
    public final Adapter_List_File1 fileAdapter;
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
                Adapter_List_File1.onDownloadPriceClick(fileAdapter, position, v);
                break;
            case 1:
                Adapter_List_File1.onDownloadIconClick(fileAdapter, position, v);
                break;
            case 2:
                Adapter_List_File1.onDownloadRowClick(fileAdapter, position, v);
                break;
            case 3:
                Adapter_List_File1.onDownloadTitleClick(fileAdapter, position, v);
                break;
            case 4:
                Adapter_List_File1.onDownloadButtonClick(fileAdapter, position, v);
                break;
            case 5:
                Adapter_List_File1.onDownloadTimeClick(fileAdapter, position, v);
                break;
            case 6:
                Adapter_List_File1.onDeleteItemClick(fileAdapter, position, v);
                break;
            default:
                Adapter_List_File1.onBuyItemClick(fileAdapter, position, v);
                break;
        }
    }
}
