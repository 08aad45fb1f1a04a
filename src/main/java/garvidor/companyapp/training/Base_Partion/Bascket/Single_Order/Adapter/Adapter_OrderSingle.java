/*
 * Shows the basket entries of one order in a RecyclerView, one row per entry with its count,
 * product title, unit price and line total. The list must be given through setListInfo before the
 * adapter is attached, because getItemCount and onBindViewHolder read it directly.
 * onCreateViewHolder inflates each row, ViewHolder looks up its views once, and onBindViewHolder
 * fills them for a position.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.Single_Order.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Model.Obj_Basket_List;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;

public class Adapter_OrderSingle extends RecyclerView.Adapter<Adapter_OrderSingle.ViewHolder> 
{
    private  Number_Formater_Aln number_formater_aln;
    private Context context;
    private List<Obj_Basket_List> listInfo;

    public Adapter_OrderSingle(Context context) {
        this.context=context;
        number_formater_aln=new Number_Formater_Aln();

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Obj_Basket_List obj_basket_list = getListInfo().get(position);

        final int count = obj_basket_list.getCount();

        holder.countView.setText(obj_basket_list.getCount()+"");
        holder.productNameView.setText(obj_basket_list.getShopProduct().getTitle());

        // The last row hides its divider so no line trails the list. Every other row sets it
        // visible again, because a recycled holder may still have GONE from an earlier bind at the
        // last position.
        if (position==(getListInfo().size()-1))
            holder.horizontalLine.setVisibility(View.GONE);
        else
            holder.horizontalLine.setVisibility(View.VISIBLE);

        int itemtPrice;
        // A nonzero discount percent makes the discount price the unit price. Prices arrive as
        // strings and are parsed to int here, so a string that is not an integer throws
        // NumberFormatException.
        if(obj_basket_list.getShopProduct().getDiscountPercent()!=0) {
            itemtPrice = Integer.valueOf(obj_basket_list.getShopProduct().getDiscountPrice());
            holder.priceView.setText(Number_Formater_Aln.GetMoneyFormat(obj_basket_list.getShopProduct().getDiscountPrice()) + "");
        } else{
            itemtPrice=Integer.valueOf(obj_basket_list.getShopProduct().getPrice());
            holder.priceView.setText(Number_Formater_Aln.GetMoneyFormat(obj_basket_list.getShopProduct().getPrice()) + "");
        }


        // For example, a unit price of 12000 and a count of 3 give 36000.
        int totalPrice=itemtPrice*count;

        // Only counts above one show the computed product. A count of one or less shows the unit
        // price string formatted as the total, picked by the same discount test as above.
        if(count>1){
            holder.totalPriceView.setText(Number_Formater_Aln.GetMoneyFormat(""+totalPrice));
        }
        else{
            if(obj_basket_list.getShopProduct().getDiscountPercent()!=0) {
                holder.totalPriceView.setText(Number_Formater_Aln.GetMoneyFormat(obj_basket_list.getShopProduct().getDiscountPrice()) + "");
            } else{
                holder.totalPriceView.setText(Number_Formater_Aln.GetMoneyFormat(obj_basket_list.getShopProduct().getPrice()) + "");
            }

        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_single, viewGroup, false);

        return new ViewHolder(view);

    }

    @Override
    public int getItemCount() {
        return listInfo.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public CustomTextView totalPriceView;
        public CustomTextView priceView;
        public CustomTextView countView;
        public CustomTextView productNameView;
        public View horizontalLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        /**
         * Looks up the five row views once per holder so that binding does not repeat
         * findViewById.
         */
        private void _bindViews(final View itemView) {
            this.totalPriceView=((CustomTextView)itemView.findViewById(R.id.tv_total_price_orderSingle) );
            this.priceView=((CustomTextView)itemView.findViewById(R.id.tv_price_orderSingle) );
            this.countView=((CustomTextView)itemView.findViewById(R.id.tv_count_orderSingle) );
            this.productNameView=((CustomTextView)itemView.findViewById(R.id.tv_productName_orderSingle) );
            this.horizontalLine=itemView.findViewById(R.id.v_horizentalLine);
        }
    }

    public List<Obj_Basket_List> getListInfo() {
        return listInfo;
    }

    /**
     * Stores the reference as given and does not notify the adapter. A caller that changes the
     * list after the adapter is attached has to call a notify method itself.
     */
    public void setListInfo(List<Obj_Basket_List> listInfo) {
        this.listInfo = listInfo;
    }

}
