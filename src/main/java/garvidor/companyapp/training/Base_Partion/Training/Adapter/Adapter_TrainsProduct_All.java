/*
 * Shows a list of Obj_Data items as cards in a RecyclerView. Each card gets an image loaded with
 * Glide, a title, a price label chosen from special price codes, an optional progress percentage
 * and a background colour. The type string given at construction picks which parent title is shown
 * and which single-item activity a tap opens; the item uuid goes with the tap. setData must supply
 * the list before the RecyclerView asks for the item count, because the list field is otherwise
 * unset.
 */
package garvidor.companyapp.training.Base_Partion.Training.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;

public class Adapter_TrainsProduct_All extends RecyclerView.Adapter<Adapter_TrainsProduct_All.Viewholder> {

    /**
     * Holds the caller's own list reference, so clear() empties the caller's list too.
     */
    private List<Obj_Data> listinfo;
    private Context context;
    private Number_Formater_Aln number_formater_aln;
    /**
     * Only "train" selects training behaviour; any other value, null included, takes the
     * shop-product path in the click setup.
     */
    private String type;
    /**
     * Scratch value, overwritten on every bind.
     */
    private String price;
    /**
     * Fallback card colour, resolved once in the constructor.
     */
    private int cardBackground;
    private ClsSharedPreference sharedPreference;


    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row correct layout params and
        // leaves attaching to the RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.item_trains_alltrains, parent, false);
        return new Viewholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, final int position) {

        // A percent of -1 or lower hides the progress section; for example 40 shows "%40" and sets
        // the bar's progress to 40.
        int present = listinfo.get(position).getPercent();
        if (present > -1) {
            holder.presentLayout.setVisibility(View.VISIBLE);
            // The middle divider is shown and hidden together with the percent layout.
            holder.middleView.setVisibility(View.VISIBLE);
            holder.presentText.setText("%" + listinfo.get(position).getPercent());
            holder.progressBar.setProgress(listinfo.get(position).getPercent());
        } else {
            holder.presentLayout.setVisibility(View.GONE);
            holder.middleView.setVisibility(View.GONE);
        }


        number_formater_aln = new Number_Formater_Aln();

        // The image address is the stored base file URL followed by the item's image path; the
        // placeholder shows while loading, and dontAnimate skips the crossfade into recycled
        // views.
        Glide.with(context)
                .load(sharedPreference.get_file_url() + listinfo.get(position).getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placholder)
                .dontAnimate()
                .into(holder.image);

        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        // Size comes from the screen value, e.g. 1080 gives a 360 by 270 image.
        params.width = Global.getSizeScreen(context)/3;
        params.height = Global.getSizeScreen(context)/4;
        holder.image.setLayoutParams(params);

        holder.title.setText(listinfo.get(position).getTitle());
        price = listinfo.get(position).getPrice();
        // Visibility is reset on each bind because holders are recycled; otherwise a price hidden
        // for an earlier item would stay hidden here.
        holder.price.setVisibility(View.VISIBLE);
        holder.displayPrice.setVisibility(View.GONE);
        // The price string doubles as a code: "0", "-2" and "-4" show fixed labels, "-1", "-3" and
        // "-5" hide the price, and anything else is formatted as an amount.
        switch (price) {
            case "0":
                holder.price.setText("رایگان");
                break;
            case "-1":
                holder.price.setVisibility(View.GONE);
                break;
            case "-2":
                holder.price.setText("ثبت نام شده");
                break;
            case "-3":
                holder.price.setVisibility(View.GONE);
                break;
            case "-4":
                holder.price.setText("اشتراکی");
                break;
            case "-5":
                holder.price.setVisibility(View.GONE);
                break;
            default:
                // With a discount, the main label shows the discounted amount and displayPrice
                // shows the full price struck through.
                if (listinfo.get(position).getDiscount_percent() > 0){
                    holder.price.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(listinfo.get(position).getDiscount_price())) + " تومان");
                    holder.displayPrice.setVisibility(View.VISIBLE);
                    holder.displayPrice.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(listinfo.get(position).getPrice())) + " تومان");
                    // This call replaces all paint flags with the strike-through flag alone.
                    holder.displayPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.price.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(listinfo.get(position).getPrice())) + " تومان");
                }
                break;
        }



        // In train mode this runs after the switch, so it decides displayPrice last: an ex_price
        // longer than one character is shown struck through, and otherwise displayPrice is hidden
        // even if the discount branch showed it.
        if (this.type.equals("train")) {
            if (listinfo.get(position).getEx_price() != null && listinfo.get(position).getEx_price().length() > 1) {
                holder.displayPrice.setVisibility(View.VISIBLE);
                holder.displayPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.displayPrice.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(listinfo.get(position).getEx_price())) + " تومان");
            } else {
                holder.displayPrice.setVisibility(View.GONE);
            }
        }

        if (this.type != null && this.type.equals("train")) {
            holder.parentTitle.setText(listinfo.get(position).getParent_title());
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // The preference is read at tap time, so changing it affects cards that are
                    // already bound.
                    if (sharedPreference.get_Percent_Active()) {
                        intent = new Intent(context, Act_Training_Single_Percent.class);
                    } else {
                        intent = new Intent(context, Act_Training_Single.class);
                    }
                    // Both branches pass the item uuid under the same "product_uuid" key.
                    intent.putExtra("product_uuid", listinfo.get(position).getUuid());
                    context.startActivity(intent);
                }
            });
        } else {
            holder.parentTitle.setText(listinfo.get(position).getCategory_title());
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Act_ShopProductSingle.class);
                    intent.putExtra("product_uuid", listinfo.get(position).getUuid());
                    context.startActivity(intent);
                }
            });
        }

        // The colour is applied after all other bindings for the card.
        setBackgroundColorPercent(holder.card,listinfo.get(position));

    }

    private void setBackgroundColorPercent(CardView card,Obj_Data object) {
        // Only a colour string of exactly seven characters, the length of "#RRGGBB", is parsed;
        // null or any other length uses the default card colour.
        card.setBackgroundColor(object.getColor_percent() !=null && object.getColor_percent().length()==7 ? Color.parseColor(object.getColor_percent()) : cardBackground);
    }

    /**
     * The list is not set here; setData supplies it.
     */
    public Adapter_TrainsProduct_All(Context context, String type) {

        this.context = context;
        this.type = type;
        this.cardBackground  =  context.getResources().getColor(R.color.card_background);
        sharedPreference = new ClsSharedPreference(context);
    }

    /**
     * Empties the shared list without notifying the RecyclerView.
     */
    public void clear() {
        listinfo.clear();
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    /**
     * Stores the given reference as-is and sends no change notification.
     */
    public void setData(List<Obj_Data> listinfo) {
        this.listinfo = listinfo;
    }

    public List<Obj_Data> getData() {
        return listinfo;
    }

    /**
     * Looks up each child view once per holder so binds reuse the cached references.
     */
    public class Viewholder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title, price, parentTitle, displayPrice, presentText;
        public CardView card;
        public LinearLayout presentLayout;
        public ProgressBar progressBar;

        public View middleView;
        public Viewholder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View view) {
            image = view.findViewById(R.id.iv_item_trains_AllTrains);
            title = view.findViewById(R.id.tv_title_item_trains_allTrains);
            parentTitle = view.findViewById(R.id.tv_parentTitle_item_trains_allTrains);
            price = view.findViewById(R.id.tv_price_item_trains_allTrains);
            displayPrice = view.findViewById(R.id.tv_display_price);
            card = view.findViewById(R.id.cl_item);
            presentLayout = view.findViewById(R.id.ll_present);
            presentText = view.findViewById(R.id.tv_present);
            progressBar = view.findViewById(R.id.progressbar);
            middleView = view.findViewById(R.id.viewMiddle);
        }
    }
}
