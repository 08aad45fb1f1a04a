/*
 * Shows basket entries as rows of a factor table in a RecyclerView, each with product title,
 * quantity, unit price and line total formatted as money. The list must be supplied through
 * setData before the RecyclerView asks for a count or binds a row, since those read the stored
 * list with no null check. setData keeps the caller's list reference without copying it, so later
 * changes to that list appear on the next bind.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.CreateFactor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Model.Obj_Basket_List;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;

public class Adapter_Factor_List extends RecyclerView.Adapter<Adapter_Factor_List.ItemViewHolder> {

    private Context contInst;
    private List<Obj_Basket_List> listinfo;
    private Number_Formater_Aln number_formater_aln;

    public Adapter_Factor_List(Context contInst) {
        this.contInst = contInst;
        number_formater_aln = new Number_Formater_Aln();
    }

    /**
     * Empties the stored list in place, which also empties the caller's list because the same
     * object is shared.
     */
    public void clear() {
        listinfo.clear();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_table_factor, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.productNameView.setText(listinfo.get(position).getShopProduct().getTitle());
        holder.countView.setText(listinfo.get(position).getCount()+"");

        int count = listinfo.get(position).getCount();
        int price;
        // A nonzero discount percent selects discountPrice as the unit price, otherwise price is
        // used. Integer.valueOf throws NumberFormatException if the string is not a plain integer.
        if (listinfo.get(position).getShopProduct().getDiscountPercent() != 0){
            price = Integer.valueOf(listinfo.get(position).getShopProduct().getDiscountPrice());
            holder.priceView.setText(Number_Formater_Aln.GetMoneyFormat(listinfo.get(position).getShopProduct().getDiscountPrice())+"");
        }else {
            price = Integer.valueOf(listinfo.get(position).getShopProduct().getPrice());
            holder.priceView.setText(Number_Formater_Aln.GetMoneyFormat(listinfo.get(position).getShopProduct().getPrice())+"");
        }
        // Example: a unit price of 12000 and a count of 3 give 36000. Int multiplication can
        // overflow for very large values.
        int totalPrice = price * count ;
        // With a count of one or less, the total shows the unit price string itself. A count of 0
        // therefore still displays one unit price rather than zero.
        if (count >1){
            holder.totalPriceView.setText(Number_Formater_Aln.GetMoneyFormat(totalPrice+""));

        }else {
            if (listinfo.get(position).getShopProduct().getDiscountPercent() != 0){
                holder.totalPriceView.setText(Number_Formater_Aln.GetMoneyFormat(listinfo.get(position).getShopProduct().getDiscountPrice())+"");
            }else {
                holder.totalPriceView.setText(Number_Formater_Aln.GetMoneyFormat(listinfo.get(position).getShopProduct().getPrice())+"");
            }
        }



    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public List<Obj_Basket_List> getData() {
        return listinfo;
    }

    public void setData(List<Obj_Basket_List> data2) {
        listinfo = data2;

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public CustomTextView totalPriceView, priceView, countView, productNameView;


        public ItemViewHolder(View itemView) {
            super(itemView);
            // A failed lookup is only logged, which leaves the view fields null for the binding
            // that follows.
            try {
                _bindViews(itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        private void _bindViews(View itemView) {
            totalPriceView = itemView.findViewById(R.id.tv_total_price_factorList);
            priceView = itemView.findViewById(R.id.tv_price_factorList);
            countView = itemView.findViewById(R.id.tv_count_factorList);
            productNameView = itemView.findViewById(R.id.tv_productName_factorList);
            itemView.findViewById(R.id.v_horizentalLine);
        }
    }

}
