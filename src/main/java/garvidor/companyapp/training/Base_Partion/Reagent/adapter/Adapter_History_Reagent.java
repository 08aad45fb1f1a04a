/*
 * Lists IncomeDetail records in a RecyclerView, one item_history_reagent row per entry. Each row
 * shows a 1-based row number, user, product, date, amount and sales share. setData must supply the
 * list before display, and the last row omits its bottom divider.
 */
package garvidor.companyapp.training.Base_Partion.Reagent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Reagent.model.IncomeDetail;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;

public class Adapter_History_Reagent extends RecyclerView.Adapter<Adapter_History_Reagent.ItemViewHolder> {

    private Context continst;

    /**
     * Null until setData is called, and getItemCount reads it unchecked, so setData has to run
     * first; setData keeps the caller's reference and clear() empties that same list.
     */
    private List<IncomeDetail> list_info;
    private Number_Formater_Aln number_formater_aln;


    public Adapter_History_Reagent(Context context) {

        continst = context;
        number_formater_aln = new Number_Formater_Aln();
    }

    @Override
    public int getItemCount() {
        return list_info.size();
    }

    public List<IncomeDetail> getData() {
        return list_info;
    }

    public void setData(List<IncomeDetail> list) {
        this.list_info = list;
    }

    public void clear() {
        list_info.clear();
    }

    @Override
    @NonNull
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(continst).inflate(R.layout.item_history_reagent, parent, false);

        return new ItemViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull garvidor.companyapp.training.Base_Partion.Reagent.adapter.Adapter_History_Reagent.ItemViewHolder holder, int position) {

        // Row numbers start at 1, so position 0 shows "1".
        holder.rowNumber.setText((position + 1) + "");
        holder.name.setText(list_info.get(position).getUserName());
        holder.product.setText(list_info.get(position).getProductName());
        // Every space becomes a line break, so a value like "A B" is shown on two lines. A null
        // createdAt throws here.
        holder.date.setText(list_info.get(position).getCreatedAt().replace(" ","\n"));

        // Both money values are formatted and given a Toman suffix. A null amount or share throws,
        // since toString() is called directly.
        Global.setSmallSizeForToman(holder.price, Number_Formater_Aln.GetMoneyFormat(list_info.get(position).getAmount().toString()) + " تومان");

        Global.setSmallSizeForToman(holder.salesShare, Number_Formater_Aln.GetMoneyFormat(list_info.get(position).getUserSalesShare().toString()) + " تومان");

        // Only the final item hides its divider, e.g. with 5 items, position 4 is GONE and
        // positions 0 to 3 are VISIBLE.
        holder.bottomView.setVisibility(position == list_info.size() - 1 ? View.GONE : View.VISIBLE);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView rowNumber, name, date, price, product, salesShare;
        public View bottomView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);

        }

        private void _bindViews(View viewitem) {

            rowNumber = viewitem.findViewById(R.id.tvRow);
            name = viewitem.findViewById(R.id.tvName);
            date = viewitem.findViewById(R.id.tvDate);
            price = viewitem.findViewById(R.id.tvPrice);
            product = viewitem.findViewById(R.id.tvProduct);
            salesShare = viewitem.findViewById(R.id.tvSalesShare);
            bottomView = viewitem.findViewById(R.id.viewBottom);

        }

    }

}
