/*
 * Forwards a click to a file-deletion handler on one of three adapter types, passing the file
 * name, link and list position that were captured when the listener was built. The kind value
 * chooses the adapter type and handler. All fields are final, so each instance stays bound to one
 * row and one adapter.
 */
package garvidor.companyapp.training.Base_Partion.Channel.Adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import garvidor.companyapp.training.Base_Partion.Course.Adapter.Adapter_List_File1;
import garvidor.companyapp.training.Base_Partion.CourseNew.Adapter.Adapter_List_File_New;

public final class ChannelFileClickListener implements View.OnClickListener {
    // kind selects which adapter handles the click: 0 channel, 1 course file list, other new course file list
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final String name;
    public final int position;
    public final String link;

    /**
     * Channel form: kind is fixed to 0, so onClick always calls deleteFile on the given
     * Adapter_Single_Channel.
     */
    public ChannelFileClickListener(int position, String name, String link, Adapter_Single_Channel adapter) {
        this.kind = 0;
        this.adapter = adapter;
        this.name = name;
        this.position = position;
        this.link = link;
    }

    /**
     * General form: the caller must pass an adapter whose class matches kind, because onClick
     * casts it without checking. A mismatch throws ClassCastException when the view is clicked,
     * not here.
     */
    public ChannelFileClickListener(RecyclerView.Adapter adapter, String name, int position, String link, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.name = name;
        this.position = position;
        this.link = link;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        String name = this.name;
        int position = this.position;
        String link = this.link;
        RecyclerView.Adapter adapter = this.adapter;
        switch (kind) {
            case 0:
                ((Adapter_Single_Channel) adapter).deleteFile(name, link, position, view);
                return;
            case 1:
                ((Adapter_List_File1) adapter).onDeleteDialogConfirm(name, position, link, view);
                return;
            // Any kind other than 0 or 1, such as 2 or -1, lands here.
            default:
                ((Adapter_List_File_New) adapter).confirmDeleteFileClick(name, position, link, view);
                return;
        }
    }
}
