/*
 * Binds search results to list rows and opens a detail screen when a row is tapped. Each row shows
 * an image, a title, a parent title, a price label and an optional struck-through earlier price.
 * The adapter type given at construction changes both parts: type 4 recomputes the price with
 * discount values, and types 1 and 2 choose which training screen a product opens. Rows are
 * recycled, so every bind sets the visibility of both price views instead of relying on their
 * previous state.
 */
package garvidor.companyapp.training.Base_Partion.Search.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Search.model.Obj_Search;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;

public class Adapter_Search extends RecyclerView.Adapter<Adapter_Search.ViewHolder> {
    /**
     * Adapter mode: 4 enables discount pricing, while 1 and 2 decide where product rows navigate;
     * with any other value, tapping a product row does nothing.
     */
    private int type;
    private Context contInst;
    /**
     * Null until setData runs; getItemCount and binding dereference it, so data must be set before
     * the list is laid out.
     */
    private List<Obj_Search> listinfo;
    private ClsSharedPreference sharedPreference;
    private Number_Formater_Aln number_formater_aln;
    private FrameLayout.LayoutParams layoutParams;
    /**
     * Scratch value rewritten at the start of each bind; it carries nothing between rows.
     */
    private String price;

    public Adapter_Search(Context context, int type) {
        this.contInst = context;
        this.type = type;
        number_formater_aln = new Number_Formater_Aln();
        sharedPreference = new ClsSharedPreference(context);
    }

    public List<Obj_Search> getData() {
        return listinfo;
    }

    /**
     * Only replaces the reference; no change notification is sent from here.
     */
    public void setData(List<Obj_Search> list_data) {
        this.listinfo = list_data;
    }


    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View view = LayoutInflater.from(contInst).inflate(R.layout.item_trains_alltrains, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        holder.title.setText(listinfo.get(position).getTitle());
        holder.parentTitle.setText(listinfo.get(position).getParentTitle());

        price = listinfo.get(position).getPrice();
        // Reset first because a recycled holder may still be hidden from an earlier row whose
        // price was -1 or -5.
        holder.price.setVisibility(View.VISIBLE);
        // Price strings act as codes: "0" shows a fixed label, "-1" hides the view but keeps its
        // space, "-4" shows another fixed label, and "-5" removes it from layout. Anything else
        // goes through GetMoneyFormat and replaceEngToArb with the currency suffix.
        switch (price) {
            case "0":
                holder.price.setVisibility(View.VISIBLE);
                holder.price.setText("رایگان");
                break;
            case "-1":
                holder.price.setVisibility(View.INVISIBLE);
                break;
            case "-4":
                holder.price.setText("اشتراکی");
                break;
            case "-5":
                holder.price.setVisibility(View.GONE);
                break;
            default:
                holder.price.setVisibility(View.VISIBLE);
                holder.price.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(listinfo.get(position).getPrice())) + " تومان");
                break;
        }

        // An earlier price is shown only when its string has at least two characters, so null,
        // empty or a single digit such as "0" hides it; setPaintFlags replaces the view's flags
        // with strike-through.
        if (listinfo.get(position).getEx_price() != null && listinfo.get(position).getEx_price().length() > 1) {
            holder.displayPrice.setVisibility(View.VISIBLE);
            holder.displayPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.displayPrice.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(listinfo.get(position).getEx_price())) + " تومان");
        } else {
            holder.displayPrice.setText("");
            holder.displayPrice.setVisibility(View.GONE);
        }

        if (type == 4) {
            price = listinfo.get(position).getDiscount_price().length() > 2 ? listinfo.get(position).getDiscount_price() : listinfo.get(position).getPrice();
            holder.price.setVisibility(View.VISIBLE);
            // The switch tests the plain price, not the discount, so the sentinel codes take
            // precedence over any discount.
            switch (listinfo.get(position).getPrice()) {
                case "0":
                    holder.price.setText("رایگان");
                    break;
                case "-1":
                    holder.price.setVisibility(View.INVISIBLE);
                case "-4":
                    holder.price.setText("اشتراکی");
                    break;
                case "-5":
                    holder.price.setVisibility(View.GONE);
                    break;
                default:
                    // getDiscount_price must not be null in type 4. Example: discount "150000" and
                    // price "200000" show the formatted 150000 as the price and 200000 struck
                    // through, overwriting what the ex_price step wrote.
                    if (listinfo.get(position).getDiscount_price().length() > 2) {
                        holder.price.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(listinfo.get(position).getDiscount_price())) + " تومان");
                        holder.displayPrice.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(listinfo.get(position).getPrice())) + " تومان");
                        holder.displayPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    } else
                        holder.price.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(listinfo.get(position).getPrice())) + " تومان");
                    break;
            }

            // Visibility follows the final text, since the discount branch may have filled
            // displayPrice after it was hidden above.
            if (holder.displayPrice.getText().toString().length() == 0)
                holder.displayPrice.setVisibility(View.GONE);
            else holder.displayPrice.setVisibility(View.VISIBLE);
        }

        // The image path is appended to the base file URL stored in shared preferences;
        // dontAnimate keeps recycled rows from fading the placeholder into the image.
        Glide.with(contInst).load(sharedPreference.get_file_url() + listinfo.get(position).getImage())
                .placeholder(R.drawable.ic_placholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate().into(holder.image)
        ;

        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        // Sized from Global.getSizeScreen: a result of 1080 gives a 360 by 270 image.
        params.width = Global.getSizeScreen(contInst) / 3;
        params.height = Global.getSizeScreen(contInst) / 4;
        holder.image.setLayoutParams(params);

        holder.clickItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays null for unmatched cases, and each such path returns before the extra is
                // put.
                Intent intent = null;
                if (listinfo.get(position).getType().equals("shopProduct")) {
                    intent = new Intent(contInst, Act_ShopProductSingle.class);
                } else if (listinfo.get(position).getType().equals("product")) {
                    // Type 1 always opens a training screen, picking the percent variant when that
                    // preference is on.
                    if (type == 1) {
                        if (sharedPreference.get_Percent_Active())
                            intent = new Intent(contInst, Act_Training_Single_Percent.class);
                        else
                            intent = new Intent(contInst, Act_Training_Single.class);
                    } else if (type == 2) {
                        // In type 2 only items whose next_level is 1 open a training screen; all
                        // others open the course screen.
                        if (listinfo.get(position).getNext_level() == 1)
                            if (sharedPreference.get_Percent_Active())
                                intent = new Intent(contInst, Act_Training_Single_Percent.class);
                            else
                                intent = new Intent(contInst, Act_Training_Single.class);
                        else
                            intent = new Intent(contInst, Act_Course_Single_New.class);

                    } else return;

                } else return;
                // Every destination receives the item's uuid under the product_uuid key.
                intent.putExtra("product_uuid", listinfo.get(position).getUuid());
                contInst.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if setData has not been called, since listinfo starts null.
        return listinfo.size();
    }


    /**
     * Looks up the row's views once per inflated layout so binding avoids repeated findViewById
     * calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView price, displayPrice;
        public TextView title, parentTitle;
        public RelativeLayout clickItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View v) {
            image = v.findViewById(R.id.iv_item_trains_AllTrains);
            title = v.findViewById(R.id.tv_title_item_trains_allTrains);
            parentTitle = v.findViewById(R.id.tv_parentTitle_item_trains_allTrains);
            price = v.findViewById(R.id.tv_price_item_trains_allTrains);
            displayPrice = v.findViewById(R.id.tv_display_price);
            clickItem = v.findViewById(R.id.click_item);
        }
    }
}
