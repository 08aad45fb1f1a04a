/*
 * Lists ObjWebinarSingle items as rows with a title, a price and a button text. Tapping the button
 * hands the position and item to the Interface_T listener set by setInterfaceAdapter. The list
 * from setData is read directly for counts and binds, so it and the listener must be set before
 * the RecyclerView uses the adapter.
 */
package webinar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.R;

import webinar.model.Interface_T;
import webinar.model.ObjWebinarSingle;

public class WebinarTicketAdapter extends RecyclerView.Adapter<WebinarTicketAdapter.ViewHolder> {
    private List<ObjWebinarSingle> listInfo;
    private Context context;
    private Interface_T interface_t;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_webinar_ticket, parent, false);
        return new ViewHolder(v);
    }

    public WebinarTicketAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText("" + listInfo.get(position).title);
        // The price is shown as its text value followed by a space and a fixed Persian suffix
        // literal.
        holder.price.setText(listInfo.get(position).price + " " + "تومان");
        // Only the button view carries the click listener, not the whole row, and the position it
        // passes is the one given to this bind.
        holder.button.setOnClickListener(v -> dispatchItemClick(position, v));
    }

    @Override
    public int getItemCount() {
        return listInfo.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title, price, button;

        public ViewHolder(@NonNull View view) {
            super(view);
            _bindViews(view);
        }


        private void _bindViews(View view) {
            title = view.findViewById(R.id.tvTitle);
            price = view.findViewById(R.id.tvPrice);
            button = view.findViewById(R.id.tvBtn);
        }
    }

    public void dispatchItemClick(int position, View view) {
        interface_t.onClick(position, listInfo.get(position));
    }

    public void setData(List<ObjWebinarSingle> list) {
        this.listInfo = list;
    }

    public List<ObjWebinarSingle> getData() {
        return listInfo;
    }


    public void setInterfaceAdapter(Interface_T interface_T) {
        this.interface_t = interface_T;
    }

}
