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
            case 0: Adapter_List_File_New.purchaseBuyClick(adapter, position, v);
                break;
            case 1: Adapter_List_File_New.deleteFileClick(adapter, position, v);
                break;
            case 2: Adapter_List_File_New.downloadAudioFromListClick(adapter, position, v);
                break;
            case 3: Adapter_List_File_New.openLinkFromDownloadedClick(adapter, position, v);
                break;
            case 4: Adapter_List_File_New.openLinkOnClick(adapter, position, v);
                break;
            case 5: Adapter_List_File_New.openPaymentSheetClick(adapter, position, v);
                break;
            case 6: Adapter_List_File_New.purchasePayedClick(adapter, position, v);
                break;
            case 7: Adapter_List_File_New.playOnlineClickPayed(adapter, position, v);
                break;
            case 8: Adapter_List_File_New.downloadAudioClick(adapter, position, v);
                break;
            case 9: Adapter_List_File_New.playOnlineClick(adapter, position, v);
                break;
            case 10: Adapter_List_File_New.purchaseLockClick(adapter, position, v);
                break;
            default: Adapter_List_File_New.purchaseOrPlayClick(adapter, position, v);
                break;
        }
    }
}
