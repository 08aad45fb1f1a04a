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
        switch (action) {
            case 0: Adapter_List_File_New.dismissDeleteDialogClick(adapter, v);
                break;
            case 1: Adapter_List_File_New.dismissStopDialogClick(adapter, v);
                break;
            default: Adapter_List_File_New.dismissLoginDialogClick(adapter, v);
                break;
        }
    }
}
