/*
 * Lists purchasable products in a RecyclerView, each row showing a 1-based row number, title,
 * formatted price and a pay control. Two pieces of state shape each row: the adapter-wide
 * isBuyAvailable flag shows or hides the whole pay area, and each item's loading flag swaps the
 * pay button for a progress indicator. A tap on the pay button goes through dispatchItemClick to
 * the Interface_T listener with the position and item, so setClick must be called before any tap.
 * Changes to either flag appear only when rows are bound again.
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

import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Model.Obj_Pay_Cafebazaar;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;

import webinar.model.Interface_T;

public class Adapter_Pay_Cafebazaar extends RecyclerView.Adapter<Adapter_Pay_Cafebazaar.ItemViewHolder> {

    private Context continst;
    private List<Obj_Pay_Cafebazaar> listinfo;
    private Number_Formater_Aln number_formater_aln;
    /**
     * Starts false, so the pay area stays hidden until setBuyAvailable(true) is called and the
     * rows are rebound.
     */
    private boolean isBuyAvailable=false;
    private Interface_T<Obj_Pay_Cafebazaar> clickListener;

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {

        holder.priceText.setText(Number_Formater_Aln.GetMoneyFormat(listinfo.get(position).getPrice()));
        holder.rowNumber.setText("" + (position + 1));
        holder.productTitle.setText(listinfo.get(position).getTitle());
        if (isBuyAvailable)
            holder.payLayout.setVisibility(View.VISIBLE);
        else
            holder.payLayout.setVisibility(View.GONE);
        // The listener is set again on every bind because holders are recycled. It captures the
        // position from this bind.
        holder.payButton.setOnClickListener(v -> dispatchItemClick(position, v));
        // Hiding the button with INVISIBLE rather than GONE keeps its space, so the row does not
        // shift while the progress indicator shows.
        if (listinfo.get(position).isLoading()) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.payButton.setVisibility(View.INVISIBLE);
        } else {
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.payButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(continst).inflate(R.layout.item_pay_cafebazaar, parent, false);
        return new ItemViewHolder(v);
    }

    public Adapter_Pay_Cafebazaar(Context contInst) {
        this.continst = contInst;
        listinfo = new ArrayList<>();
        number_formater_aln = new Number_Formater_Aln();
    }

    public List<Obj_Pay_Cafebazaar> getData() {
        return listinfo;
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public void setData(List<Obj_Pay_Cafebazaar> Listinfo) {
        this.listinfo = Listinfo;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView priceText, rowNumber, productTitle, payButton;
        public View payLayout,progressBar;

        public ItemViewHolder(View V) {
            super(V);
            _bindViews(V);
        }

        private void _bindViews(View v) {
            rowNumber = v.findViewById(R.id.tv_row_table);
            productTitle = v.findViewById(R.id.tvProduct);
            priceText = v.findViewById(R.id.tv_price);
            payButton = v.findViewById(R.id.tvPay);
            progressBar = v.findViewById(R.id.progress);
            payLayout = v.findViewById(R.id.rlPay);
        }
    }

    /**
     * Only stores the flag. Rows already on screen change only after the RecyclerView rebinds
     * them.
     */
    public void setBuyAvailable(boolean buyAvailable) {
        isBuyAvailable = buyAvailable;
    }

    /**
     * Looks up the item at pos when the click happens and passes both to the listener. With no
     * listener set, this throws a NullPointerException.
     */
    public void dispatchItemClick(int pos, View item) {
        clickListener.onClick(pos, listinfo.get(pos));
    }

    public void setClick(Interface_T<Obj_Pay_Cafebazaar> click) {
        this.clickListener = click;
    }
}
