/*
 * Shows wallet history records in a RecyclerView, one row per record, with its created_at date,
 * formatted amount, a 1-based row number and its name_value label. The adapter holds a list that
 * starts empty. setData swaps the list reference without notifying the RecyclerView, so callers
 * must ask for a refresh themselves. onCreateViewHolder inflates the row layout with the context
 * given at construction. ItemViewHolder finds the four TextViews once, so binding only sets text.
 */
package garvidor.companyapp.training.Base_Partion.Wallet_Payment.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Model.Obj_History_Wallet;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;

public class Adapter_History_Wallet extends RecyclerView.Adapter<Adapter_History_Wallet.ItemViewHolder> {

    private Context contInst;
    private List<Obj_History_Wallet> listinfo;
    private Number_Formater_Aln number_formater_aln;

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        holder.dateText.setText(listinfo.get(position).getDate());
        // The JSON "amount" string goes through the static GetMoneyFormat, so the formatting does
        // not depend on the instance field.
        holder.priceText.setText(Number_Formater_Aln.GetMoneyFormat(listinfo.get(position).getPrice()));
        // Position 0 shows "1". Concatenating with "" turns the int into a String, so setText is
        // not handed an int that it would treat as a resource id.
        holder.rowNumber.setText("" + (position + 1));
        holder.paymentType.setText(listinfo.get(position).getName_value());
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(contInst).inflate(R.layout.item_table_history_wallet, parent, false);
        return new ItemViewHolder(v);
    }

    public Adapter_History_Wallet(Context contInst) {
        this.contInst = contInst;
        listinfo = new ArrayList<>();
        number_formater_aln=new Number_Formater_Aln();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made by the caller affect what gets
     * bound.
     */
    public List<Obj_History_Wallet> getData() {
        return listinfo;
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public void setData(List<Obj_History_Wallet> Listinfo) {
        // Keeps the caller's list itself. A null list would make getItemCount throw on the next
        // layout.
        this.listinfo = Listinfo;
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView priceText,rowNumber,paymentType,dateText;
        public ItemViewHolder(View V) {
            super(V);
            _bindViews(V);
        }

        private void _bindViews(View v) {
            rowNumber=v.findViewById(R.id.tv_row_table);
            paymentType=v.findViewById(R.id.tv_type_payment);
            priceText=v.findViewById(R.id.tv_price);
            dateText=v.findViewById(R.id.tv_date);
        }
    }
}
