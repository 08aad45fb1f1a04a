/*
 * Shows a list of orders in a RecyclerView, one row per Obj_DatumOrderList, and turns a tap on a
 * row into the launch of another Activity. The caller hands the list over through setData before
 * the adapter is attached, because getItemCount and onBindViewHolder read that field directly.
 * onCreateViewHolder inflates item_order_list, ItemViewHolder looks up its views once, and
 * onBindViewHolder then fills them for each position. The status integer is read twice: once to
 * pick the label and side-bar drawable, then to pick which screen a tap opens, with the order's
 * uuid passed as an extra.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.Order_List.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Bascket.CreateFactor.Activity.Act_CreateFactor;
import garvidor.companyapp.training.Base_Partion.Bascket.Order_List.models.Obj_DatumOrderList;
import garvidor.companyapp.training.Base_Partion.Bascket.Single_Order.Act_Single_order;
import garvidor.companyapp.training.R;

public class Adapter_OrderList extends RecyclerView.Adapter<Adapter_OrderList.ItemViewHolder> {

    /**
     * Used both to load the status drawables and to start the next screen, so it should be an
     * Activity context; Android rejects startActivity from other contexts unless a new-task flag
     * is set.
     */
    private Context contInst;
    /**
     * Null until setData runs, and held by reference rather than copied, so clear() and the
     * caller's own changes act on the same list object.
     */
    private List<Obj_DatumOrderList> listinfo;

    public Adapter_OrderList(Context contInst) {
        this.contInst = contInst;
    }

    @Override
    public int getItemCount() {
        // Depends on setData having run first, since the list starts null.
        return listinfo.size();
    }

    /**
     * Empties the very list passed to setData, so the caller's list is emptied too; no notify is
     * sent here, so the caller must notify the adapter for the rows to go away.
     */
    public void clear() {
        listinfo.clear();
    }

    @Override
    public Adapter_OrderList.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's XML layout params apply.
        View v = inflater.inflate(R.layout.item_order_list, parent, false);
        return new ItemViewHolder(v);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView orderCode;
        public TextView price;
        public TextView date;
        public TextView status;
        public TextView address;
        public View sideStatusView;
        public ConstraintLayout itemLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            try {
                _bindViews(itemView);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        private void _bindViews(View itemView) {
            orderCode = itemView.findViewById(R.id.ordercode);
            price = itemView.findViewById(R.id.tv_price);
            date = itemView.findViewById(R.id.tv_date);
            address = itemView.findViewById(R.id.tv_address);
            status = itemView.findViewById(R.id.tv_status_my_order_item);
            ImageView iv_next = itemView.findViewById(R.id.iv_back);
            itemLayout = itemView.findViewById(R.id.cl_item);
            sideStatusView = itemView.findViewById(R.id.v_side_status_my_order);
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder itemView, final int position) {
        // The position indexes listinfo directly, so the list must not shrink between getItemCount
        // and binding without a notify.
        final Obj_DatumOrderList obj = listinfo.get(position);

        // Status sets both the label and the side-bar background, except 2, which sets only the
        // label; a value outside these five cases leaves both views as they were.
        switch (obj.getStatus()) {
            case -1:
                itemView.status.setText("رد شده");
                itemView.sideStatusView.setBackground(contInst.getResources().getDrawable(R.drawable.bg_btn_purple_order));
                break;
            case 0:
                itemView.status.setText("در حال بررسی");
                itemView.sideStatusView.setBackground(contInst.getResources().getDrawable(R.drawable.bg_btn_orange_order));
                break;
            case 1:
                itemView.status.setText("تایید شده");
                itemView.sideStatusView.setBackground(contInst.getResources().getDrawable(R.drawable.bg_btn_green_order));
                break;
            case 2:
                itemView.status.setText("در حال ارسال");
                break;
            case -2:
                itemView.status.setText("پرداخت نشده");
                itemView.sideStatusView.setBackground(contInst.getResources().getDrawable(R.drawable.bg_btn_orange_order));
                break;
        }


        // The date line joins time and createdAt with a bare comma and no space, both shown as
        // received from the server.
        itemView.date.setText(obj.getTime() + "," + obj.getCreatedAt());
        // Requires a non-null nested address, because its own getAddress is called on it.
        itemView.address.setText(obj.getAddress().getAddress());
        // total is a String, shown verbatim with a currency suffix after a space; no number
        // formatting takes place.
        itemView.price.setText(obj.getTotal() + " تومان");
        itemView.orderCode.setText(obj.getFactorNumber());

        // unpaid orders open the factor page, all others open the order details
        switch (obj.getStatus()) {
            case -2:
                // The listener keeps the position from bind time and looks the order up in
                // listinfo only when tapped, so list changes need a notify so that rows are
                // rebound.
                itemView.itemLayout.setOnClickListener(view -> startCreateFactor(position, view));
                break;

            default:
                itemView.itemLayout.setOnClickListener(view -> startSingleOrder(position, view));
                break;
        }
    }

    /**
     * Opens the order detail screen with the uuid under the key "uuid"; the view argument is not
     * used.
     */
    public void startSingleOrder(int position, View view) {
        Intent intent = new Intent(contInst, Act_Single_order.class);
        intent.putExtra("uuid", listinfo.get(position).getUuid());
        contInst.startActivity(intent);
    }

    /**
     * Passes the uuid under "order_uuid" rather than "uuid", plus the String extra lastpage_type
     * and the int extra remove_basket; the receiving screen has to read these keys with the same
     * types.
     */
    public void startCreateFactor(int position, View view) {
        Intent intent = new Intent(contInst, Act_CreateFactor.class);
        intent.putExtra("order_uuid", listinfo.get(position).getUuid());
        intent.putExtra("lastpage_type", "order_list");
        intent.putExtra("remove_basket", 1);
        contInst.startActivity(intent);
    }

    /**
     * Stores the reference and sends no notify; call it before the adapter is attached, or notify
     * afterwards.
     */
    public void setData(List<Obj_DatumOrderList> result) {
        this.listinfo = result;
    }

    /**
     * Returns the same list the adapter binds from, not a copy.
     */
    public List<Obj_DatumOrderList> getData() {
        return listinfo;
    }
}
