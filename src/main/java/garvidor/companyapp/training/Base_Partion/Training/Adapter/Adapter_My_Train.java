/*
 * Shows a list of the user's trainings as cards in a RecyclerView, one row per Obj_Data item. Each
 * bind loads the item's image with Glide from the file base URL in ClsSharedPreference plus the
 * item's image path. It sizes the image and progress areas from Global.getSizeScreen, picks a
 * price label from sentinel price codes, and shows a struck-through former price. It also shows a
 * progress ring and tints the card from the item's colour. A tap opens one of two detail
 * activities, chosen by a preference flag. setData must be called before the RecyclerView asks for
 * getItemCount, which reads listinfo.size().
 */
package garvidor.companyapp.training.Base_Partion.Training.Adapter;

import CustomView.CircleProgressBar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

public class Adapter_My_Train extends RecyclerView.Adapter<Adapter_My_Train.ViewHolder> {


    private Context contInst;
      /**
       * Resolved once in the constructor so setBackgroundColorPercent can fall back to it without
       * a resource lookup on every bind.
       */
      private final int cardBackground;
    private List<Obj_Data> listinfo;
      private Number_Formater_Aln number_formater_aln;
      private String price;
    private ClsSharedPreference sharedPreference;
    private DbAdapter dbAdapter;

    public Adapter_My_Train(Context contInst, boolean isService) {
        this.contInst = contInst;
        this.cardBackground = contInst.getResources().getColor(R.color.card_background);
        this.sharedPreference = new ClsSharedPreference(contInst);
    }


    @NonNull
    @Override

    public Adapter_My_Train.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(contInst).inflate(R.layout.item_trains_alltrains_new, parent, false);
        return new Adapter_My_Train.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Adapter_My_Train.ViewHolder holder, int position) {
        number_formater_aln = new Number_Formater_Aln();

        Glide.with(contInst)
                .load(sharedPreference.get_file_url() + listinfo.get(position).getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placholder)
                .dontAnimate()
                .into(holder.imageView);
        // Image is a third of the getSizeScreen value wide and a quarter of it high; for 1080 that
        // gives 360 by 270.
        ViewGroup.LayoutParams imageParams = holder.imageView.getLayoutParams();
        imageParams.width = Global.getSizeScreen(contInst) / 3;
        imageParams.height = Global.getSizeScreen(contInst) / 4;
        holder.imageView.setLayoutParams(imageParams);

        // Square progress area one fifth of the same value, so 1080 gives 216 by 216.
        ViewGroup.LayoutParams imagePresentParams = holder.presentLayout.getLayoutParams();
        imagePresentParams.width = Global.getSizeScreen(contInst) / 5;
        imagePresentParams.height = Global.getSizeScreen(contInst) / 5;
        holder.presentLayout.setLayoutParams(imagePresentParams);

        holder.titleText.setText(listinfo.get(position).getTitle());

        price = listinfo.get(position).getPrice();
        // Reset first because holders are recycled and an earlier bind may have hidden the price.
        holder.priceText.setVisibility(View.VISIBLE);
        // Price arrives as a string and must be non-null for the switch. "0", "-2" and "-4" show
        // fixed labels. "-1" and "-3" hide the text but keep its space, and "-5" removes it from
        // layout. Any other value is money-formatted, its digits converted by replaceEngToArb, and
        // the currency word appended.
        switch (price) {
            case "0":
                holder.priceText.setText("رایگان");
                break;
            case "-1":
                holder.priceText.setVisibility(View.INVISIBLE);
                break;
            case "-2":
                holder.priceText.setText("ثبت نام شده");
                break;
            case "-3":
                holder.priceText.setVisibility(View.INVISIBLE);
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

        // Former price is shown only when longer than one character, so an empty string or a
        // single "0" hides it; getEx_price must not return null.
        if (listinfo.get(position).getEx_price().length()>1){
            holder.displayPriceText.setVisibility(View.VISIBLE);
            // setPaintFlags replaces all existing paint flags with the strike-through flag alone.
            holder.displayPriceText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            //strike
            holder.displayPriceText.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(listinfo.get(position).getEx_price()))+ " تومان");
        }else {
            holder.displayPriceText.setVisibility(View.GONE);
        }




        holder.parentTitleText.setText(listinfo.get(position).getParent_title());

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Only the non-percent screen also receives the "source" extra; both get the
                // item's uuid as "product_uuid".
                if (sharedPreference.get_Percent_Active()){
                    intent = new Intent(contInst, Act_Training_Single_Percent.class);
                    intent.putExtra("product_uuid", listinfo.get(position).getUuid());
                }else {
                    intent = new Intent(contInst, Act_Training_Single.class);
                    intent.putExtra("product_uuid", listinfo.get(position).getUuid());
                    intent.putExtra("source", "my_training");
                }
                contInst.startActivity(intent);
            }
        });

        initProgressPercent(listinfo.get(position).getPercent(), holder);
        setBackgroundColorPercent(holder.cardView, listinfo.get(position));

    }

    /**
     * Applies the item's colour only when it is exactly seven characters, such as "#1A2B3C";
     * otherwise the cached card colour. A seven-character string that is not a colour makes
     * Color.parseColor throw IllegalArgumentException.
     */
    private void setBackgroundColorPercent(CardView itemView,Obj_Data obj) {

        if (obj.getColor_percent() != null && obj.getColor_percent().length() == 7){
            itemView.setBackgroundColor(Color.parseColor(obj.getColor_percent()));
        }else  {
            itemView.setBackgroundColor(cardBackground);
        }

    }
    /**
     * A percent of -1 hides the whole ring area. Any other value shows text such as "%45" and sets
     * the ring to 45. Visibility is set in both branches because holders are reused.
     */
    private void initProgressPercent(int percent,ViewHolder viewHolder) {
        if (percent==-1){
            viewHolder.presentLayout.setVisibility(View.GONE);
        }else {
            viewHolder.presentLayout.setVisibility(View.VISIBLE);
            viewHolder.presentText.setText("%"+percent);
            viewHolder.progressBar.setProgress(percent);
        }
    }


    /**
     * Returns the adapter's own list reference, so changes made through it affect what is
     * displayed.
     */
    public List<Obj_Data> getData() {
        return listinfo;
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    /**
     * Only stores the reference; callers must trigger a notify method for an attached RecyclerView
     * to redraw.
     */
    public void setData(List<Obj_Data> listinfo) {
        this.listinfo = listinfo;
    }
    /**
     * Caches the row's views once per inflated item so binds avoid repeated lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
           public ImageView imageView;
        public TextView priceText,titleText,parentTitleText,displayPriceText;
        public CardView cardView;
        public RelativeLayout presentLayout;
        public CircleProgressBar progressBar;
        public CustomTextView presentText;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);

        }

        /**
         * IDs come from item_trains_alltrains_new; the explicit casts throw ClassCastException if
         * the layout uses other view types.
         */
        private void _bindViews(View view) {

               imageView=  view.findViewById(R.id.iv_item_trains_AllTrains);
              cardView= view.findViewById(R.id.cl_item);
              priceText= view.findViewById(R.id.tv_price_item_trains_allTrains);
              titleText=view.findViewById(R.id.tv_title_item_trains_allTrains);
              displayPriceText=view.findViewById(R.id.tv_display_price);
              parentTitleText=view.findViewById(R.id.tv_parentTitle_item_trains_allTrains);
            presentLayout = (RelativeLayout) view.findViewById(R.id.rl_present);
            progressBar = (CircleProgressBar) view.findViewById(R.id.progressbar);
            presentText = (CustomTextView) view.findViewById(R.id.tv_present);
        }
    }
}
