/*
 * Fills a RecyclerView with shop product cards from a list of Obj_Data. When displayMode is
 * "offline" a card shows only a placeholder image; otherwise it shows a full card with title,
 * category, price and a rounded image. Prices are formatted through Number_Formater_Aln and shown
 * in a plain, discounted or free form, depending on the discount percent and the raw price
 * strings. Tapping a full card posts a finish event on EventBus, then starts Act_ShopProductSingle
 * with the product's uuid. The list comes from setData and is read directly by getItemCount, so it
 * must be set first.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;

public class Adapter_Shop extends RecyclerView.Adapter<Adapter_Shop.ViewHolder> {

    private Context contInst;
    private List<Obj_Data> listinfo;
    private ClsSharedPreference sharedPreference;
    /**
     * Fixed for the adapter's life and compared against "offline" on every bind; any other value
     * takes the full product branch.
     */
    public final String displayMode;
    public final Number_Formater_Aln numberFormatter;
    /**
     * Written on each online bind and read only by the non-discount switch in that same bind, so
     * no value carries over between items.
     */
    private String price;

    public Adapter_Shop(Context context, String displayMode) {
        this.contInst = context;
        this.displayMode = displayMode;
        this.numberFormatter = new Number_Formater_Aln();
        sharedPreference = new ClsSharedPreference(context);

    }

    public List<Obj_Data> getData() {
        return listinfo;
    }

    public void setData(List<Obj_Data> listinfo) {
        this.listinfo = listinfo;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(contInst).inflate(R.layout.item_shop_main, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Reuses the image view's existing layout params from the inflated layout. Width is a
        // third and height a quarter of the screen measure, so 1080 gives 360 by 270.
        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        params.width = (Global.getSizeScreen(contInst) / 3);
        params.height = (Global.getSizeScreen(contInst) / 4);

        holder.image.setLayoutParams(params);

        // The offline branch loads only the local placeholder with 30 px rounded corners. It hides
        // title and category with INVISIBLE, so they still take their space. It does not touch
        // price, discount views or the click listener.
        if (displayMode.equals("offline")) {
            ((RequestBuilder<Drawable>) Glide.with(contInst)
                    .load(R.drawable.ic_placholder)
                    .placeholder(R.drawable.ic_placholder).apply(RequestOptions.bitmapTransform(new RoundedCorners(30))))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(holder.image);

            holder.title.setVisibility(View.INVISIBLE);
            holder.category.setVisibility(View.INVISIBLE);
        } else {
            holder.title.setText(listinfo.get(position).getTitle());
            holder.category.setText(listinfo.get(position).getCategory_title());
            price = listinfo.get(position).getPrice();

            // A positive percent shows the three discount views. The original price goes struck
            // through into discountPrice, and the discount price becomes the main price. For
            // example, price "50000", discount price "40000" and percent 20 show a crossed-out
            // 50000, a main 40000 and a "20%" label.
            if (listinfo.get(position).getDiscount_percent() > 0) {
                holder.discountPercent.setVisibility(View.VISIBLE);
                holder.discountPrice.setVisibility(View.VISIBLE);
                holder.discountBadge.setVisibility(View.VISIBLE);

                String discount_price = numberFormatter.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(listinfo.get(position).getPrice()));

                holder.discountPrice.setText(discount_price + " تومان");
                holder.discountPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.price.setText(numberFormatter.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(listinfo.get(position).getDiscount_price())) + " تومان");

                // Checked after the formatted text is set, so a discount price of exactly "0"
                // replaces it with the free label. This is a string comparison, so "00" or "0.0"
                // do not match.
                if (listinfo.get(position).getDiscount_price().equals("0")) {
                    holder.price.setText("رایگان");
                }
                holder.discountPercent.setText(listinfo.get(position).getDiscount_percent() + "%");
            } else {
                // Uses GONE rather than INVISIBLE, so a recycled card that was discounted
                // collapses those views entirely.
                holder.discountPercent.setVisibility(View.GONE);
                holder.discountPrice.setVisibility(View.GONE);
                holder.discountBadge.setVisibility(View.GONE);

                // Switches on the raw price string, so only an exact "0" shows the free label and
                // every other value is formatted. The price must be non-null, since switching on a
                // null String throws NullPointerException.
                switch (price) {
                    case "0":
                        holder.price.setText("رایگان");
                        break;
                    default:
                        // This local shadows the price field inside the default branch only.
                        String price = numberFormatter.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(listinfo.get(position).getPrice()));
                        holder.price.setText(price + " تومان");
                }
            }
            RequestManager manager = Glide.with(contInst);
            // The image URL is the stored prefix plus the item's image path, with nothing inserted
            // between them. The cast chain keeps the builder typed for Drawable after the
            // rounded-corner transform is applied.
            StringBuilder urlBuilder = new StringBuilder().append(sharedPreference.get_file_url());
            ((RequestBuilder<Drawable>) (RequestBuilder) manager.load(urlBuilder.append(listinfo.get(position).getImagePath()).toString())
                    .placeholder(R.drawable.ic_placholder).apply(RequestOptions.bitmapTransform(new RoundedCorners(30))))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(holder.image);

            // Each bind attaches a new listener, which replaces the one left on the recycled
            // layout.
            holder.clickableLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //close Act_ShopProductSingle Single Page If Exist
                    EventModel singleEvent = new EventModel(EventModel.TYPE_MODEL.finish_Act_ShopProductSingle, null);
                    // Posting before starting the new page lets any subscribed product page close
                    // itself first.
                    EventBus.getDefault().post(singleEvent);

                    // The static accessors reach the outer adapter's fields from inside the
                    // anonymous listener. The position used is the one captured when this card was
                    // bound.
                    Intent intent = new Intent(getContext(Adapter_Shop.this), Act_ShopProductSingle.class);
                    intent.putExtra("product_uuid", ((Obj_Data) getListInfo(Adapter_Shop.this).get(position)).getUuid());
                    getContext(Adapter_Shop.this).startActivity(intent);
                }
            });
        }
    }

    public static Context getContext(Adapter_Shop adapterShop) {
        return adapterShop.contInst;
    }

    /**
     * Returns the raw list untyped, which is why the click handler casts the element back to
     * Obj_Data.
     */
    public static List getListInfo(Adapter_Shop adapterShop) {
        return adapterShop.listinfo;
    }

    @Override
    public int getItemCount() {
        // Reads the list size directly, so setData must have been called before the adapter is
        // attached.
        return getData().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image, discountBadge;
        public TextView title, price, discountPrice, category, discountPercent;
        public ConstraintLayout clickableLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        /**
         * Looks up each view once per holder, so binding only sets content. Every id must exist in
         * item_shop_main, or its field stays null.
         */
        private void _bindViews(View v) {
            image = v.findViewById(R.id.iv_image);
            title = v.findViewById(R.id.tv_title);
            price = v.findViewById(R.id.tv_price);
            discountPrice = v.findViewById(R.id.tv_price_discount);
            category = v.findViewById(R.id.tv_category);
            discountPercent = v.findViewById(R.id.tv_takhfif);
            discountBadge = v.findViewById(R.id.iv_discount);
            clickableLayout = v.findViewById(R.id.layout_clickable);
        }
    }
}
