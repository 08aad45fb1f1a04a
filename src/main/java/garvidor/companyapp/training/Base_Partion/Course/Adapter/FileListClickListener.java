/*
 * Routes a dialog button click to Adapter_List_File1: code 0 confirms the login dialog, any other
 * value calls onDeleteDialogCancel.
 */
package garvidor.companyapp.training.Base_Partion.Course.Adapter;

import android.view.View;

public final class FileListClickListener implements View.OnClickListener {

    /**
     * No row position is kept, since both handlers take only the clicked view.
     */
    public final int caseIndex;
    public final Adapter_List_File1 fileAdapter;

    public FileListClickListener(Adapter_List_File1 fileAdapter, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fileAdapter = fileAdapter;
    }

    @Override
    public final void onClick(View v) {
        switch (caseIndex) {
            case 0:
                fileAdapter.onLoginDialogConfirm(v);
                break;
            default:
                fileAdapter.onDeleteDialogCancel(v);
                break;
        }
    }
}
