/*
 * Dispatches dialog button clicks in the file list adapter by an action code fixed at
 * construction: 0 goes to dismissDeleteDialogClick and 1 to dismissStopDialogClick.
 */
package garvidor.companyapp.training.Base_Partion.CourseNew.Adapter;

import android.view.View;

public final class ListFileActionClickListener implements View.OnClickListener {
    public final Adapter_List_File_New adapter;
    public final int action;

    public ListFileActionClickListener(Adapter_List_File_New adapter, int action) {
        this.action = action;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // Any other code, including negatives, runs dismissLoginDialogClick, so an unplanned code
        // lands on the login dialog handler.
        switch (action) {
            case 0: adapter.dismissDeleteDialogClick(v);
                break;
            case 1: adapter.dismissStopDialogClick(v);
                break;
            default: adapter.dismissLoginDialogClick(v);
                break;
        }
    }
}
