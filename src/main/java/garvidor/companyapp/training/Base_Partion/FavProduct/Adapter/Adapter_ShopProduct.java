/*
 * Binds a list of Obj_Data products to cards inflated from item_shop_fav. Each card loads its
 * image through Glide from the stored file URL plus the item's image path, shows the title and
 * category, and picks one of three price layouts: discounted, free or plain. Tapping a card opens
 * Act_ShopProductSingle with the item's uuid. setData must supply the list before the RecyclerView
 * asks for items, because getItemCount and onBindViewHolder read it directly. The list is held by
 * reference, not copied.
 */
package garvidor.companyapp.training.Base_Partion.FavProduct.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;

public class Adapter_ShopProduct extends RecyclerView.Adapter<Adapter_ShopProduct.ViewHolder> {

    private Context contInst;
    public final Number_Formater_Aln numberFormatter;
    private Number_Formater_Aln number_formater_aln;
    private List<Obj_Data> listinfo;
    private ClsSharedPreference sharedPreference;
    /**
     * Scratch value overwritten on every bind with the current item's price; it is read only by
     * the switch in the no-discount branch.
     */
    private String price;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        number_formater_aln=new Number_Formater_Aln();
        // The URL is the base from get_file_url() joined directly to the item's image path.
        // DiskCacheStrategy.ALL keeps source and transformed images in the disk cache, and
        // dontAnimate drops the transition from the placeholder.
        Glide.with(contInst).load(sharedPreference.get_file_url()+listinfo.get(position).getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placholder)
                .dontAnimate()
                .into(holder.image);
        // Image size comes from Global.getSizeScreen with integer division, e.g. a value of 1080
        // gives a 360 by 270 image.
        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        params.width = (Global.getSizeScreen(contInst) / 3);
        params.height = (Global.getSizeScreen(contInst) / 4);

        holder.image.setLayoutParams(params);

        holder.titleText.setText(listinfo.get(position).getTitle());
        holder.categoryText.setText(listinfo.get(position).getCategory_title());

        price=listinfo.get(position).getPrice();
        // Every visibility is set in both branches because holders are recycled; otherwise a
        // holder that last showed a discounted item would keep its badge and struck price.
        if (listinfo.get(position).getDiscount_percent()>0){
            holder.discountPercentText.setVisibility(View.VISIBLE);
            holder.discountPriceText.setVisibility(View.VISIBLE);
            holder.discountIcon.setVisibility(View.VISIBLE);

            holder.discountPriceText.setText(
                    numberFormatter.replaceEngToArb(
                            Number_Formater_Aln.GetMoneyFormat(
                                    listinfo.get(position).getPrice()
                            )
                    )+" "+"تومان");
            // Strikes through the original price, because priceText below shows the discounted
            // price instead. setPaintFlags replaces the whole flag set rather than adding this
            // flag.
            holder.discountPriceText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.priceText.setText(
                    numberFormatter.replaceEngToArb(
                            Number_Formater_Aln.GetMoneyFormat(
                                    listinfo.get(position).getDiscount_price()
                            )
                    )+" " +"تومان");
            holder.discountPercentText.setText(listinfo.get(position).getDiscount_percent()+"%");
        }else {
            holder.discountPercentText.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the space of the struck price line in the card.
            holder.discountPriceText.setVisibility(View.INVISIBLE);
            holder.discountIcon.setVisibility(View.GONE);
            // Only the exact text "0" gets the fixed label with no amount; any other string, such
            // as "0.0", is formatted as money with the currency suffix.
            switch (price) {
                case "0":
                    holder.priceText.setText("رایگان");
                    break;
                default:
                    holder.priceText.setText(numberFormatter.replaceEngToArb(
                            Number_Formater_Aln.GetMoneyFormat(listinfo.get(position).getPrice()))+" "+"تومان");
                    break;
            }
        }
        holder.itemCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(contInst,Act_ShopProductSingle.class);
                // The product is passed to the detail screen only by its uuid, under the key
                // product_uuid.
                intent.putExtra("product_uuid",listinfo.get(position).getUuid());
                contInst.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(contInst).inflate(R.layout.item_shop_fav, parent, false);
        return new ViewHolder(view);
    }
    /**
     * Only the context-dependent helpers are created here; the data list stays null until setData
     * is called.
     */
    public Adapter_ShopProduct(Context context) {
        contInst = context;
        numberFormatter = new Number_Formater_Aln();
        sharedPreference=new ClsSharedPreference(contInst);
    }
    public List<Obj_Data>getData() {
        return listinfo;
    }
    @Override
    public int getItemCount() {
        // Requires setData to have run first, since listinfo starts out null.
        return listinfo.size();
    }
    /**
     * Stores the caller's list as is and does not call notifyDataSetChanged, so callers set it
     * before attaching the adapter or refresh the view themselves.
     */
    public void setData(List<Obj_Data> listinfo) {
        this.listinfo = listinfo;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryText;
        public TextView titleText;
        public TextView priceText;
        public TextView discountPriceText;
        public TextView discountPercentText;
        public ImageView image;
        public CardView itemCard;
        public ImageView discountIcon;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }
        /**
         * Resolves each child view once per holder, so later binds reuse these references instead
         * of searching the view tree again.
         */
        private void _bindViews(View itemView) {
            categoryText=(TextView)itemView.findViewById(R.id.tv_category);
            image=(ImageView)itemView.findViewById(R.id.iv_image);
            titleText=(TextView)itemView.findViewById(R.id.tv_title);
            priceText=(TextView)itemView.findViewById(R.id.tv_price);
            discountPriceText=(TextView)itemView.findViewById(R.id.tv_price_discount);
            discountPercentText=(TextView)itemView.findViewById(R.id.tv_takhfif);
            discountIcon=(ImageView) itemView.findViewById(R.id.iv_discount);
            itemCard=(CardView)itemView.findViewById(R.id.cl_item);

        }



    }
}
