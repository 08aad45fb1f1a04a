/*
 * Binds a list of Obj_Data training products, set through setData, into item_train_main rows of a
 * RecyclerView. For sources other than "offline", each row shows a title, a parent category, a
 * price label chosen from the price string and a struck-through former price. It also shows a
 * rounded cover loaded by Glide from the stored file URL prefix plus the cover path. Tapping a row
 * opens a product screen with the item's uuid under "product_uuid". Offline rows only get a
 * placeholder image, and the list must be set before the RecyclerView asks for the item count.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

public class Adapter_All_Train extends RecyclerView.Adapter<Adapter_All_Train.ViewHolder> {
    private Context contInst;
    public final String sourceType;
    /**
     * When true, a tap checks the percent flag in shared preferences to pick between the two
     * product screens; otherwise the plain product screen always opens.
     */
    public final boolean usePercentMode;
    private List<Obj_Data> listinfo;
    private Number_Formater_Aln number_formater_aln;
    private String price;
    private ClsSharedPreference sharedPreference;
    private DbAdapter dbAdapter;


    public Adapter_All_Train(Context contInst, String sourceType, boolean usePercentMode) {
        this.contInst = contInst;
        this.sourceType = sourceType;
        this.usePercentMode = usePercentMode;
        sharedPreference = new ClsSharedPreference(contInst);


    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // The cover is sized from the screen size on every bind: a value of 1080 gives 1080/3*1.4
        // = 504 wide and 1080/4*1.4 = 378 high.
        ViewGroup.LayoutParams layoutParams = holder.trainImage.getLayoutParams();
        layoutParams.width = (int) ((Global.getSizeScreen(contInst) / 3) * 1.4);
        layoutParams.height = (int) ((Global.getSizeScreen(contInst) / 4) * 1.4);
        holder.trainImage.setLayoutParams(layoutParams);

        // Offline rows only replace the image; the title, price texts and click listener keep
        // whatever the holder last had.
        if (this.sourceType.equals("offline")) {
            Glide.with(contInst).load(R.drawable.ic_placholder)
                    .placeholder(R.drawable.ic_placholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .transform(new RoundedCorners(30))
                    .into(holder.trainImage);
        } else {
            number_formater_aln = new Number_Formater_Aln();

            holder.titleText.setText(listinfo.get(position).getTitle());

            holder.categoryText.setText(listinfo.get(position).getParent_title());

            // The price string must be non-null, because switching on a String dereferences it.
            price = listinfo.get(position).getPrice();
            // Reset to visible first, since a recycled holder may carry GONE from an earlier row;
            // the "0" and "-4" branches depend on this reset.
            holder.priceText.setVisibility(View.VISIBLE);


            // "0", "-2" and "-4" show fixed labels, while "-1", "-3" and "-5" hide the text. Any
            // other value is formatted as money, its digits converted by replaceEngToArb and a
            // currency suffix appended.
            switch (price) {
                case "0":
                    holder.priceText.setText("رایگان");
                    break;
                case "-1":
                    holder.priceText.setVisibility(View.GONE);
                    break;
                case "-2":
                    holder.priceText.setVisibility(View.VISIBLE);
                    holder.priceText.setText("ثبت نام شده");
                    break;
                case "-3":
                    holder.priceText.setVisibility(View.GONE);
                    break;
                case "-4":
                    holder.priceText.setText("اشتراکی");
                    break;
                case "-5":
                    holder.priceText.setVisibility(View.GONE);
                    break;
                default:
                    holder.priceText.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(listinfo.get(position).getPrice())) + " تومان");
                    break;
            }

            // A former price is shown only when it is longer than one character, so "0" or a
            // single digit is skipped while "150000" is shown struck through.
            if (listinfo.get(position).getEx_price() != null && listinfo.get(position).getEx_price().length() > 1) {
                // setPaintFlags replaces the text's paint flags with the strike-through flag
                // alone.
                holder.displayPriceText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.displayPriceText.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(listinfo.get(position).getEx_price())) + " تومان");
                holder.displayPriceText.setVisibility(View.VISIBLE);
            } else {
                holder.displayPriceText.setText("");
                holder.displayPriceText.setVisibility(View.GONE);
            }

            // GONE from the switch is turned into INVISIBLE for both the card and the text, so a
            // row without a price keeps the same space as one with a price.
            if (holder.priceText.getVisibility() == View.GONE) {

                holder.priceCard.setVisibility(View.INVISIBLE);
                holder.priceText.setVisibility(View.INVISIBLE);

            } else {
                holder.priceCard.setVisibility(View.VISIBLE);
                holder.priceText.setVisibility(View.VISIBLE);

            }

            Glide.with(contInst).load(sharedPreference.get_file_url() +
                    listinfo.get(position).getCover()).placeholder(R.drawable.ic_placholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate().transform(new RoundedCorners(40))
                    .into(holder.trainImage);


            // In percent mode the preference is read at tap time, not at bind time, so a change
            // takes effect without rebinding; the captured position is looked up in the list when
            // tapped.
            holder.clickableLayout.setOnClickListener(usePercentMode ? new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;

                    if (sharedPreference.get_Percent_Active()) {
                        intent = new Intent(contInst, Act_Training_Single_Percent.class);
                    } else {
                        intent = new Intent(contInst, Act_Training_Single.class);
                    }

                    intent.putExtra("product_uuid", listinfo.get(position).getUuid());
                    contInst.startActivity(intent);
                }
            } : new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(contInst, Act_Training_Single.class);
                    intent.putExtra("product_uuid", listinfo.get(position).getUuid());
                    contInst.startActivity(intent);
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View view = LayoutInflater.from(contInst).inflate(R.layout.item_train_main, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Throws if setData has not been called, since listinfo starts null.
        return listinfo.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView trainImage;
        public TextView titleText, priceText, displayPriceText, categoryText;
        public ConstraintLayout clickableLayout;
        public View priceCard;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder here, so binding does not repeat findViewById.
            _bindViews(itemView);
        }

        private void _bindViews(View view) {
            trainImage = view.findViewById(R.id.iv_train);
            titleText = view.findViewById(R.id.tv_title);
            priceText = view.findViewById(R.id.tv_price);
            displayPriceText = view.findViewById(R.id.tv_display_price);
            categoryText = view.findViewById(R.id.tv_category);
            clickableLayout = view.findViewById(R.id.layout_clickable);
            priceCard = view.findViewById(R.id.cvPrice);
        }
    }

    public void setData(List<Obj_Data> objects) {
        this.listinfo = objects;
    }

    /**
     * Returns the adapter's own list reference, so changes made to it affect what is bound next.
     */
    public List<Obj_Data> getData() {
        return this.listinfo;
    }
}
