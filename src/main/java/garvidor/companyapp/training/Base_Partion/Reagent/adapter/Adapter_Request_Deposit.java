/*
 * Lists SerRequestDeposit.Data entries in a RecyclerView, one item_request_deposit row per entry.
 * Each row shows status, amount, card and shaba numbers, date and optional details. The status
 * text and its card background are coloured from the entry's status_color string. setData must
 * supply the list before the adapter is shown.
 */
package garvidor.companyapp.training.Base_Partion.Reagent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Reagent.model.SerRequestDeposit;
import garvidor.companyapp.training.R;

public class Adapter_Request_Deposit extends RecyclerView.Adapter<Adapter_Request_Deposit.ItemViewHolder> {

    private Context continst;

    /**
     * Null until setData is called, and getItemCount reads it unchecked; setData stores the
     * caller's reference, which clear() then empties.
     */
    private List<SerRequestDeposit.Data> list_info;
    public Adapter_Request_Deposit(Context context) {

        continst = context;
    }

    @Override
    public int getItemCount() {
        return list_info.size();
    }

    public List<SerRequestDeposit.Data> getData() {
        return list_info;
    }

    public void setData(List<SerRequestDeposit.Data> list) {
        this.list_info = list;
    }

    public void clear() {
        list_info.clear();
    }

    @Override
    @NonNull
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(continst).inflate(R.layout.item_request_deposit, parent, false);

        return new ItemViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull garvidor.companyapp.training.Base_Partion.Reagent.adapter.Adapter_Request_Deposit.ItemViewHolder holder, int position) {


        holder.status.setText(list_info.get(position).getStatus());
        holder.text.setText(list_info.get(position).getAmount());
        holder.cardNumber.setText(list_info.get(position).getCard_number());
        holder.shabaNumber.setText(list_info.get(position).getShaba_number());
        holder.date.setText(list_info.get(position).getCreatedAt());
        holder.details.setText(list_info.get(position).getDetails());
        holder.details.setText(list_info.get(position).getDetails());

        // An empty details string hides the whole details block, and a null one throws because
        // length() is called on it.
        holder.detailsLayout.setVisibility(list_info.get(position).getDetails().length() > 0 ? View.VISIBLE : View.GONE);

        try {
            // If parsing fails, the catch leaves whatever colours a recycled holder last had.
            holder.status.setTextColor(Color.parseColor(list_info.get(position).getStatus_color()));
            // Replacing "#" with "#33" adds an alpha byte, giving a faint tint, e.g. "#FF0000"
            // becomes "#33FF0000". A colour that already has eight digits becomes ten and fails to
            // parse.
            holder.statusCard.setCardBackgroundColor(Color.parseColor(list_info.get(position).getStatus_color().replace("#", "#33")));

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Resolves the row's views once per inflated layout, so binding only sets values.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView text, date, cardNumber, shabaNumber, status, details;
        public CardView statusCard;
        public View detailsLayout;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);

        }

        private void _bindViews(View viewitem) {

            text = viewitem.findViewById(R.id.tvText);
            date = viewitem.findViewById(R.id.tvDate);
            cardNumber = viewitem.findViewById(R.id.tvCardNumber);
            shabaNumber = viewitem.findViewById(R.id.tvShaba);
            status = viewitem.findViewById(R.id.tvStatus);
            statusCard = viewitem.findViewById(R.id.cvStatus);
            details = viewitem.findViewById(R.id.tvDetails);
            detailsLayout = viewitem.findViewById(R.id.llDetails);

        }

    }

}
