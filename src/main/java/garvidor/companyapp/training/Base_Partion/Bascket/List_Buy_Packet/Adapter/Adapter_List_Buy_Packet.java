/*
 * Binds each basket row to the item_buy_packet layout: image, title, colour swatch, size, count,
 * struck-out original price and line total. The list comes from setData as the activity's own
 * object, so the activity changes it and then calls notify. unitPrice is static so that the
 * activity's total uses the same price rule as the rows. The delete button opens a confirm dialog
 * and then calls the activity's delete, which needs this adapter's context to be
 * Act_List_Buy_Packet. Tapping a row opens the product page.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Activity.Act_List_Buy_Packet;
import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Model.Obj_Basket_List;
import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Model.Obj_basket;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;

// The rows of the basket: product, colour, size, count and price, with a delete button.
public class Adapter_List_Buy_Packet extends RecyclerView.Adapter<Adapter_List_Buy_Packet.ItemViewHolder> {

    private Context contInst;
    private List<Obj_Basket_List> listinfo;
    private ClsSharedPreference sharedPreference;
    private Number_Formater_Aln number_formater_aln;
    /**
     * One dialog field is shared by all rows. Each delete click replaces it, so its buttons
     * dismiss the dialog opened last.
     */
    private Dialog_Custom Dialog_CustomeInst;

    /**
     * The list is not set here. setData has to be called before the adapter is attached, because
     * getItemCount reads listinfo without a null check.
     */
    public Adapter_List_Buy_Packet(Context contInst) {
        this.contInst = contInst;
        sharedPreference = new ClsSharedPreference(contInst);
        number_formater_aln = new Number_Formater_Aln();
    }

    // the price of one piece: the discounted price when there is a discount
    public static int unitPrice(Obj_basket product) {
        // A non-zero discount percent selects discountPrice, otherwise price is used. For price
        // "15000" with percent 20 and discountPrice "12000" the result is 12000. Text that does
        // not parse, including a null string, gives 0.
        try {
            if (product.getDiscountPercent() != null && product.getDiscountPercent() != 0) {
                return Integer.parseInt(product.getDiscountPrice());
            }
            return Integer.parseInt(product.getPrice());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buy_packet, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        final Obj_Basket_List item = listinfo.get(position);
        final Obj_basket product = item.getShopProduct();
        // A null count is shown as 0 and makes the line total 0.
        int count = item.getCount() == null ? 0 : item.getCount();

        holder.titleView.setText(product.getTitle());
        holder.countView.setText(number_formater_aln.replaceEngToArb(count + ""));

        // The image address is the file base URL stored in preferences followed by the product's
        // image path.
        Glide.with(contInst)
                .load(sharedPreference.get_file_url() + product.getImagePath())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placholder)
                .dontAnimate()
                .into(holder.imageView);

        // The colour line is shown only when a colour code exists. The swatch is an oval filled
        // with that code and outlined in light gray.
        if (item.getColor() != null && item.getColor().getCode() != null) {
            holder.colorLayout.setVisibility(View.VISIBLE);
            holder.colorView.setText(item.getColor().getName());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // Color.parseColor throws IllegalArgumentException for text it cannot read, and in
            // that case the swatch is filled transparent.
            try {
                shape.setColor(Color.parseColor(item.getColor().getCode()));
            } catch (IllegalArgumentException e) {
                shape.setColor(Color.TRANSPARENT);
            }
            shape.setStroke(1, contInst.getResources().getColor(R.color.gray_e2e2e2));
            holder.colorIcon.setBackground(shape);
        } else {
            holder.colorLayout.setVisibility(View.GONE);
        }

        if (item.getSize() != null && !item.getSize().isEmpty()) {
            holder.sizeView.setVisibility(View.VISIBLE);
            holder.sizeView.setText(item.getSize());
        } else {
            holder.sizeView.setVisibility(View.GONE);
        }

        // For a discounted product the full price is shown struck through. priceView shows the
        // discounted line total below.
        if (product.getDiscountPercent() != null && product.getDiscountPercent() != 0) {
            holder.discountPriceView.setVisibility(View.VISIBLE);
            holder.discountPriceView.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(product.getPrice())));
            holder.discountPriceView.setPaintFlags(holder.discountPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.discountPriceView.setVisibility(View.GONE);
        }
        // The unit price times the count, for example 12000 × 3 = 36000.
        int total = unitPrice(product) * count;
        holder.priceView.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(total + "")) + " " + contInst.getString(R.string.shop_toman));

        // The last row has no divider. After a delete, the range notify in the activity rebinds
        // rows so the new last row loses its divider.
        if (position == listinfo.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.deleteIcon.setOnClickListener(v -> {
            Dialog_CustomeInst = new Dialog_Custom(contInst, view -> {
                Dialog_CustomeInst.dismiss();
                ((Act_List_Buy_Packet) contInst).delete(holder.getAdapterPosition(), item.getUuid(), holder.deleteIcon, holder.progressDelete);
            }, view -> Dialog_CustomeInst.dismiss());
            Dialog_CustomeInst.setTitle(contInst.getString(R.string.shop_basket_delete_title));
            Dialog_CustomeInst.setMessag(contInst.getString(R.string.shop_basket_delete_message));
            Dialog_CustomeInst.setOkText("بلی");
            Dialog_CustomeInst.setCancelText("خیر");
            Dialog_CustomeInst.show();
        });

        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(contInst, Act_ShopProductSingle.class);
            // The product page receives the product's uuid in the "product_uuid" extra.
            intent.putExtra("product_uuid", product.getProduct_uuid());
            contInst.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    /**
     * Stores the reference without notifying. The caller decides between setAdapter and a notify
     * call.
     */
    public void setData(List<Obj_Basket_List> listinfo) {
        this.listinfo = listinfo;
    }

    public List<Obj_Basket_List> getData() {
        return listinfo;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView, colorIcon, deleteIcon;
        public TextView titleView, colorView, sizeView, countView, priceView, discountPriceView;
        public View colorLayout, divider;
        public AVLoadingIndicatorView progressDelete;

        public ItemViewHolder(View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        /**
         * Looks the views up once per holder, so binding does not search the layout again.
         */
        private void _bindViews(View view) {
            imageView = view.findViewById(R.id.iv_image);
            titleView = view.findViewById(R.id.tv_title);
            colorLayout = view.findViewById(R.id.ll_color);
            colorIcon = view.findViewById(R.id.iv_color);
            colorView = view.findViewById(R.id.tv_color);
            sizeView = view.findViewById(R.id.tv_size);
            countView = view.findViewById(R.id.tv_count);
            priceView = view.findViewById(R.id.tv_price);
            discountPriceView = view.findViewById(R.id.tv_price_discount);
            deleteIcon = view.findViewById(R.id.iv_delete);
            progressDelete = view.findViewById(R.id.progress_delete);
            divider = view.findViewById(R.id.v_horizentalLine);
        }
    }
}
