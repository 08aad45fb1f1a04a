/*
 * Lists child categories by title and reports a tapped row's uuid and title to the listener given
 * through setListener. setData must supply the list before binding, and the listener must be set
 * before any tap.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Forum.Model.Obj_Category;
import garvidor.companyapp.training.R;

public class Adapter_Category_Child extends RecyclerView.Adapter<Adapter_Category_Child.ItemViewHolder> {

    //region var
    private List<Obj_Category> listinfo;
    private String address_id;
    //endregion

    //region Create Include vies and onbind
    @Override
    public Adapter_Category_Child.ItemViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_category_child, parent, false);
        // The holder receives whatever listener the adapter has at creation time; taps still go
        // through the adapter's own field in handleItemClick.
        return new ItemViewHolder(view, listener);
    }


    @Override
    public void onBindViewHolder(final Adapter_Category_Child.ItemViewHolder holder, final int i) {
        holder.titleView.setText(listinfo.get(i).getTitle());
        // Captures the bound index, so a tap reports the entry that was at this position when the
        // row was bound.
        holder.rootLayout.setOnClickListener(v -> handleItemClick(i, v));
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private onClickListener listener;
        public TextView titleView;
        public ConstraintLayout rootLayout;

        private void _bindViews(View itemView) {
            titleView = itemView.findViewById(R.id.tv_title);
            rootLayout = itemView.findViewById(R.id.root);
        }

        public ItemViewHolder(View view, onClickListener ls) {
            super(view);
            // Any exception from the view lookup is printed rather than thrown, and the holder is
            // built anyway.
            try {
                _bindViews(view);
                listener = ls;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public List<Obj_Category> getData() {
        return listinfo;
    }

    public void setData(List<Obj_Category> listinfo) {
        this.listinfo = listinfo;
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }
    //endregion

    //region unused
    private Context contInst;

    public Adapter_Category_Child(Context contInst) {
        this.contInst = contInst;
    }
    //endregion

    //region Events

    public void handleItemClick(int pos, View view) {
        // Passes the uuid as the id plus the title, both read from the list at the captured
        // position.
        listener.onItemClick(listinfo.get(pos).getUuid(), listinfo.get(pos).getTitle());
    }

    public void clear() {
        // Empties the very list object passed to setData and does not notify the RecyclerView.
        listinfo.clear();
    }

    public interface onClickListener {
        void onItemClick(String id, String titel);
    }

    private Adapter_Category_Child.onClickListener listener;

    public void setListener(Adapter_Category_Child.onClickListener listener) {
        this.listener = listener;
    }
    //endregion


}
