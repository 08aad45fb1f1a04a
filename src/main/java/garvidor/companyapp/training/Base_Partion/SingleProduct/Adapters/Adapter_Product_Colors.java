/*
 * Renders a list of Obj_Color entries as round colour swatches with their names and tracks one
 * selected entry. setData hands in the list, and onBindViewHolder paints each row and marks the
 * row whose position equals row_index. A click on a row moves row_index and rebinds every row, so
 * the highlight moves and selectedId follows it. Callers read the chosen id through
 * return_selected_id_color.
 */
package garvidor.companyapp.training.Base_Partion.SingleProduct.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.SingleProduct.Model.Obj_Color;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_Product_Colors extends RecyclerView.Adapter<Adapter_Product_Colors.ItemViewHolder> {
    private List<Obj_Color> listinfo;
    private Context contInst;
    /**
     * Position of the highlighted row; it starts at 0, so the first row shows as selected until a
     * click.
     */
    private int row_index;
    public String selectedId;
    /**
     * Starts at 1 and becomes 2 after the first bind of position 0, so the first entry's id is
     * written to selectedId only once, giving a default selection before any click.
     */
    public int initPhase = 1;

    public Adapter_Product_Colors(Context context) {
        this.contInst = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_color, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {

        if (position == 0 && initPhase == 1) {
            selectedId = listinfo.get(position).getId();
            initPhase = 2;
        }
        GradientDrawable shape = new GradientDrawable();
        // White swatches, in either letter case, get a 1px gray outline so the circle's edge
        // shows; every other code gets no stroke.
        if (listinfo.get(position).getCode().equals("#FFFFFF") || listinfo.get(position).getCode().equals("#ffffff")) {
            int px = 1;
            shape.setStroke(px, contInst.getResources().getColor(R.color.gray_e2e2e2));
        }
        shape.setShape(GradientDrawable.OVAL);
        // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException for a
        // code it cannot parse.
        shape.setColor(Color.parseColor(listinfo.get(position).getCode()));
        holder.colorImage.setBackground(shape);
        holder.titleText.setText(listinfo.get(position).getName());

        // selectedId is refreshed whenever the selected row is bound, so after a click it holds
        // the new id only once that row has been rebound.
        if (row_index == position) {
            holder.selectionLayout.setSelected(true);
            selectedId = listinfo.get(position).getId();
        } else {
            holder.selectionLayout.setSelected(false);
        }


        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the clicked position and rebinds all rows: the old row loses its
                // highlight, and the new row gains it and writes its id to selectedId.
                row_index = position;
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reads listinfo directly, so setData must be called before the adapter is attached.
        return listinfo.size();
    }

    /**
     * Keeps the caller's list reference and makes no copy, so later changes to that list,
     * including clear(), are seen by both sides.
     */
    public void setData(List<Obj_Color> listinfo) {
        this.listinfo = listinfo;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView colorImage;
        public RelativeLayout selectionLayout;
        public RelativeLayout clickLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // A failure while looking up views is printed and swallowed, leaving the affected
            // fields null.
            try {
                _bindViews(itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void _bindViews(View view) {
            colorImage = view.findViewById(R.id.iv_color);
            titleText = view.findViewById(R.id.tv_title);
            selectionLayout = view.findViewById(R.id.rooot);
            clickLayout = view.findViewById(R.id.root);
        }
    }

    public String return_selected_id_color() {
        return selectedId;
    }

    public void clear() {
        this.listinfo.clear();
    }

    public List<Obj_Color> getData() {
        return listinfo;
    }


    public void setsize(final ItemViewHolder holder) {
        ViewGroup.LayoutParams params = holder.selectionLayout.getLayoutParams();
        // Makes the selection frame a square one ninth of Global.getSizeScreen on each side; for a
        // value of 1080, each side is 120.
        params.width = Global.getSizeScreen(contInst) / 9;
        params.height = Global.getSizeScreen(contInst) / 9;
        holder.selectionLayout.setLayoutParams(params);
    }
}
