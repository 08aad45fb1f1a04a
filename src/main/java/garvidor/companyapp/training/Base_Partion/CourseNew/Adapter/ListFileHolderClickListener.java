/*
 * Per-row click listener for the file list. It keeps the row position, its view holder and an
 * action code, and forwards the clicked view along with the position and holder to one of two
 * adapter purchase handlers.
 */
package garvidor.companyapp.training.Base_Partion.CourseNew.Adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ListFileHolderClickListener implements View.OnClickListener {
    public final int position;
    public final RecyclerView.ViewHolder holder;
    public final Adapter_List_File_New adapter;
    public final int action;

    public ListFileHolderClickListener(Adapter_List_File_New adapter, int position, RecyclerView.ViewHolder holder, int action) {
        this.action = action;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Code 0 runs purchaseFreeHolderClick; every other value runs purchaseFreeClick.
        switch (action) {
            case 0: adapter.purchaseFreeHolderClick(position, holder, v);
                break;
            default: adapter.purchaseFreeClick(position, holder, v);
                break;
        }
    }
}
