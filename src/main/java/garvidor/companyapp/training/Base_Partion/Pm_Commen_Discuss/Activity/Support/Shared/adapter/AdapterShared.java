/*
 * Keeps one plan selected, by index, in a RecyclerView of plans whose rows show title, formatted
 * price and a radio button. A tap on the row or on its radio moves the index and redraws the old
 * and new rows. The owner reads the pick through getUuidSelected and getPriceSelected.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Shared.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Shared.model.ObjShared;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;

// The support subscription plans: the user picks one, Act_Shared pays for the picked plan's uuid and price
public class AdapterShared extends RecyclerView.Adapter<AdapterShared.ItemViewHolder> {

    private final Context contInst;
    private List<ObjShared> listinfo;
    /**
     * Index into listinfo, with -1 meaning that no plan is picked.
     */
    private int selectedPosition = -1;

    public AdapterShared(Context contInst) {
        this.contInst = contInst;
    }

    /**
     * Does not notify the RecyclerView, so the owner must refresh it. A picked index survives only
     * while in range: index 3 with a new list of 2 plans becomes -1, while index 1 stays 1 even if
     * another plan now sits there.
     */
    public void setData(List<ObjShared> listinfo) {
        this.listinfo = listinfo;
        if (selectedPosition >= listinfo.size())
            selectedPosition = -1;
    }

    // "0" while no plan is picked
    public String getUuidSelected() {
        if (selectedPosition < 0 || selectedPosition >= listinfo.size())
            return "0";
        return listinfo.get(selectedPosition).getUuid();
    }

    /**
     * The same range check as getUuidSelected, so an index left over from an older list gives "0"
     * instead of an exception.
     */
    public String getPriceSelected() {
        if (selectedPosition < 0 || selectedPosition >= listinfo.size())
            return "0";
        return listinfo.get(selectedPosition).getPrice();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(contInst).inflate(R.layout.item_support_plan, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ObjShared plan = listinfo.get(position);
        holder.titleText.setText(plan.getTitle());
        holder.priceText.setText(Number_Formater_Aln.GetMoneyFormat(plan.getPrice()) + " تومان");
        holder.selectRadio.setChecked(position == selectedPosition);
        // Row and radio share one listener, which reads getAdapterPosition at tap time rather than
        // the bound position. For example, with row 2 picked, a tap on row 0 rebinds rows 2 and 0,
        // and only row 0 stays checked.
        View.OnClickListener select = v -> {
            int previous = selectedPosition;
            selectedPosition = holder.getAdapterPosition();
            if (previous >= 0)
                notifyItemChanged(previous);
            notifyItemChanged(selectedPosition);
        };
        holder.itemView.setOnClickListener(select);
        holder.selectRadio.setOnClickListener(select);
    }

    @Override
    public int getItemCount() {
        // Gives 0 rows before the first setData.
        return listinfo == null ? 0 : listinfo.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public RadioButton selectRadio;
        public TextView titleText;
        public TextView priceText;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            selectRadio = itemView.findViewById(R.id.rb_select);
            titleText = itemView.findViewById(R.id.tv_title);
            priceText = itemView.findViewById(R.id.tv_price);
        }
    }
}
