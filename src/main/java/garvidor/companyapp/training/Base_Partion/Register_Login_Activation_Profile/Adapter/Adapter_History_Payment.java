/*
 * Fills a RecyclerView with payment history rows. Each Obj_History_Wallet in the held list becomes
 * one inflated item_table_mypayment row showing its date, product, authority, formatted price and
 * a row number. The list starts empty and setData replaces it whole. setData sends no change
 * notification, so the caller must notify the adapter afterwards for the RecyclerView to redraw.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Adapter;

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

public class Adapter_History_Payment extends RecyclerView.Adapter<Adapter_History_Payment.ItemViewHolder> {


    private List<Obj_History_Wallet> listinfo;
    private Context cntx;
    private Number_Formater_Aln number_formater_aln;

    public Adapter_History_Payment(Context context) {
        this.cntx = context;
        this.listinfo = new ArrayList<>();
        number_formater_aln = new Number_Formater_Aln();
    }

    /******
     * Return current data
     ***********/
    public List<Obj_History_Wallet> getData() {
        return listinfo;
    }

    /*******
     * Set new data
     ************/
    public void setData(List<Obj_History_Wallet> data) {
        // Keeps the caller's list reference, so later edits to that list reach the adapter. A null
        // list makes getItemCount throw.
        this.listinfo = data;
    }

    @Override
    public Adapter_History_Payment.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(cntx);

        ItemViewHolder holder = null;

        // Passing false for attachToRoot lets RecyclerView attach the row itself while the row
        // still takes its layout params from parent.
        View view = inflater.inflate(R.layout.item_table_mypayment, parent, false);
        holder = new Adapter_History_Payment.ItemViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(Adapter_History_Payment.ItemViewHolder holder, int position) {
        holder.ctv_pay_time.setText(listinfo.get(position).getDate());
        holder.ctv_pay_title.setText(listinfo.get(position).getProduct());
        // Concatenating with an empty string turns the authority into text whatever its type.
        holder.ctv_pay_tracking_code.setText(listinfo.get(position).getAuthority() + "");
        // The price goes through the static GetMoneyFormat, while the row number below uses the
        // formatter instance created in the constructor.
        holder.ctv_pay_cost.setText(Number_Formater_Aln.GetMoneyFormat(listinfo.get(position).getPrice()));
        // Row numbers start at 1, so position 0 shows as 1, position 4 as 5.
        holder.ctv_pay_row.setText(number_formater_aln.replaceEngToArb((position + 1) + ""));
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }


    /**
     * Looks up its five TextViews once when created, so each bind reuses them instead of searching
     * the row again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView ctv_pay_time;
        public TextView ctv_pay_title;
        public TextView ctv_pay_tracking_code;
        public TextView ctv_pay_row;
        public TextView ctv_pay_cost;


        public ItemViewHolder(View v) {
            super(v);
            _bindViews(v);
        }

        private void _bindViews(View rootview) {
            ctv_pay_row = (TextView) rootview.findViewById(R.id.tv_row_item);
            ctv_pay_title = (TextView) rootview.findViewById(R.id.tv_title_item);
            ctv_pay_tracking_code = (TextView) rootview.findViewById(R.id.tv_trackingcode_item);
            ctv_pay_cost = (TextView) rootview.findViewById(R.id.tv_price_item);
            ctv_pay_time = (TextView) rootview.findViewById(R.id.tv_time_item);
        }
    }
}
