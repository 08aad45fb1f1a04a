/*
 * Shows a product's attribute groups as a vertical list, where each row has a title and its own
 * horizontal list of option cells served by an Adapter_Single_attributes. setAttributes must be
 * called before the list is attached, because getItemCount and binding read the list directly.
 * Each bind copies the row's options into the shared listInfo field and then builds a fresh inner
 * adapter from it, so those two steps must stay in that order. A cell tap comes back through
 * OnclickListener(int, String), is mapped to a row index by title, and is forwarded to the
 * listener given to setListener.
 */
package garvidor.companyapp.training.Base_Partion.SingleProduct.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Model.Obj_Attributes;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_Attributes extends RecyclerView.Adapter<Adapter_Attributes.ViewHolder> implements Adapter_Single_attributes.OnclickListener {
    private List<Obj_Attributes> attributes;
    private List<Obj_Data> listInfo;
    private Global.RtlGridLayoutManager layoutManager;
    private Context context;
    /**
     * Index of the last attribute row matched by a tapped title; it starts at 0 and keeps its old
     * value when no title matches.
     */
    public int selectedPosition;
    /**
     * Holds only the inner adapter built by the most recent bind; rows bound earlier keep their
     * own instances.
     */
    private Adapter_Single_attributes adapter_single_attributes;
    private OnclickListener listener;
    public Adapter_Attributes(Context context) {
        this.context = context;
    }
    @NonNull
    @Override
    public Adapter_Attributes.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_attributes, viewGroup, false);
        return new Adapter_Attributes.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.titleView.setText(attributes.get(i).getTitle() + ":");
        // A new list on every bind gives each inner adapter its own list of the row's options
        // instead of one shared list.
        listInfo = new ArrayList<>();
        listInfo.addAll(attributes.get(i).getData());
        setUpRecyclerView(viewHolder);

    }

    @Override
    public int getItemCount() {
        return attributes.size();
    }

    public interface OnclickListener {
        /**
         * pos is the tapped cell's position inside its row, and _pos is the matched attribute row
         * index.
         */
        void OnclickListener(int pos, int _pos);
    }

    public void setListener(OnclickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView titleView;
        public RecyclerView attributeList;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View v) {
            titleView = v.findViewById(R.id.tvTitle);
            attributeList = v.findViewById(R.id.rv_attribute);
        }
    }


    private void setUpRecyclerView(ViewHolder viewHolder) {
        // A new layout manager is needed on every bind because a layout manager can be attached to
        // only one RecyclerView; one span with horizontal orientation lays the options out in a
        // single row.
        layoutManager = new Global.RtlGridLayoutManager(context, 1, LinearLayoutManager.HORIZONTAL, false);
        viewHolder.attributeList.setLayoutManager(layoutManager);

        adapter_single_attributes = new Adapter_Single_attributes(context);
        adapter_single_attributes.setListener(this);
        adapter_single_attributes.setData(listInfo);
        viewHolder.attributeList.setAdapter(adapter_single_attributes);
    }

    /**
     * Scans every attribute and keeps the last index whose title equals the passed title; for
     * example, titles [Color, Size] with "Size" give 1. setListener must have been called first,
     * because listener is used without a check.
     */
    @Override
    public void OnclickListener(int pos, String _pos) {
        for (int i = 0; i < getAttributes().size(); i++) {
            if (getAttributes().get(i).getTitle().equals(_pos)){
                selectedPosition = i;
            }
        }
        listener.OnclickListener(pos, selectedPosition);
    }

    public List<Obj_Attributes> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<Obj_Attributes> attributes) {
        this.attributes = attributes;
    }
}
