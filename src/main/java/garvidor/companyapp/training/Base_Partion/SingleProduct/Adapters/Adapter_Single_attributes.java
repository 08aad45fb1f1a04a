/*
 * Binds one row of attribute options, where each Obj_Data becomes a square cell sized from the
 * screen. A cell is drawn as a coloured dot when its description starts with '#' and as text
 * otherwise. Selection is tracked by row_index: a tap updates it, reports the position and the
 * item's title to the listener, and rebinds every cell so only the tapped one is marked selected.
 * selectedUuid follows the selected cell and is read back through return_selected_id_size. setData
 * and setListener must both be called before the adapter is used.
 */
package garvidor.companyapp.training.Base_Partion.SingleProduct.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_Single_attributes extends RecyclerView.Adapter<Adapter_Single_attributes.ItemViewHolder> {
    private List<Obj_Data> listinfo;
    private Context contInst;
    /**
     * Position of the selected cell; it starts at 0, so the first cell shows as selected before
     * any tap.
     */
    private int row_index;
    public String selectedUuid;
    private OnclickListener listener;
    /**
     * Stays at 1 until position 0 has been bound once and then becomes 2, so the default selection
     * is recorded only on that first bind.
     */
    public int initPhase = 1;

    public Adapter_Single_attributes(Context context) {
        this.contInst = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_single_attributes, viewGroup, false);
        return new ItemViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        setsize(holder);

        // Descriptions must be non-empty; a description starting with '#' goes to
        // Color.parseColor, which throws IllegalArgumentException for a string it cannot parse.
        if (listinfo.get(position).getDescription().charAt(0) == '#') {
            GradientDrawable shape = new GradientDrawable();
            // Only these two exact spellings get a 1 px gray outline, so a white dot stays
            // visible; a mixed-case spelling such as "#FfFfFf" is filled but not outlined.
            if (listinfo.get(position).getDescription().equals("#FFFFFF") || listinfo.get(position).getDescription().equals("#ffffff")) {
                int px = 1;
                shape.setStroke(px, contInst.getResources().getColor(R.color.gray_e2e2e2));
            }
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(Color.parseColor(listinfo.get(position).getDescription()));
            // The label view is shrunk to an 18 dp square so the oval shows as a small dot inside
            // the larger cell.
            ViewGroup.LayoutParams p = holder.titleView.getLayoutParams();
            p.height = Global.converDpToPixel(18, contInst);
            p.width = Global.converDpToPixel(18, contInst);
            holder.titleView.setLayoutParams(p);
            holder.titleView.setBackground(shape);
        } else {
            holder.titleView.setText(listinfo.get(position).getDescription());
        }

        if (position == 0 && initPhase == 1) {
            selectedUuid = listinfo.get(position).getUuid();
            initPhase = 2;
        }
        // Each bind installs a new click handler that captures this bind's position;
        // notifyDataSetChanged then rebinds every cell, so the selected flag below moves to the
        // tapped cell.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                row_index = position;
                listener.OnclickListener(position, getData().get(position).getTitle());
                notifyDataSetChanged();
            }

        });
        // Binding the selected cell also refreshes selectedUuid, so after a tap it holds the
        // tapped item's uuid once rebinding reaches that cell.
        if (row_index == position) {
            holder.rootLayout.setSelected(true);
            selectedUuid = listinfo.get(position).getUuid();
        } else {
            holder.rootLayout.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public void setData(List<Obj_Data> listinfo) {
        this.listinfo = listinfo;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RelativeLayout rootLayout;
        /**
         * Captured when the holder is created; the click handler in onBindViewHolder calls the
         * adapter's own listener field, not this one.
         */
        public OnclickListener listener;

        public ItemViewHolder(View itemView, OnclickListener listener) {
            super(itemView);
            try {
                _bindViews(itemView);
                this.listener = listener;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void _bindViews(View view) {
            titleView = view.findViewById(R.id.tv_title);
            rootLayout = view.findViewById(R.id.rooot);
        }
    }

    public interface OnclickListener {
        void OnclickListener(int pos, String id);
    }

    public void setListener(OnclickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null until position 0 has been bound at least once.
     */
    public String return_selected_id_size() {
        return selectedUuid;
    }

    /**
     * Empties the very list passed to setData, because setData stores that reference.
     */
    public void clear() {
        this.listinfo.clear();
    }

    public List<Obj_Data> getData() {
        return listinfo;
    }


    /**
     * Width and height both become a ninth of Global.getSizeScreen; for example, 1080 gives 120 px
     * square cells, and integer division turns 1000 into 111.
     */
    public void setsize(final ItemViewHolder holder) {
        ViewGroup.LayoutParams params = holder.rootLayout.getLayoutParams();
        params.width = Global.getSizeScreen(contInst) / 9;
        params.height = Global.getSizeScreen(contInst) / 9;
        holder.rootLayout.setLayoutParams(params);
    }
}
