/*
 * Binds a list of course records to card views in a RecyclerView and opens a detail screen when a
 * card is tapped. setData must be called before the list is shown, because getItemCount, clear and
 * binding all read the list it stores. Each bind loads the image, fills the title, price label,
 * progress and file count, and sets visibility from the price code, a config entry and the percent
 * value. The card is tinted last. Visibility steps run in a fixed order, so later checks override
 * earlier ones.
 */
package garvidor.companyapp.training.Base_Partion.Training.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;

public class Adapter_Courses extends RecyclerView.Adapter<Adapter_Courses.ItemViewHolder> {
    private Context contInst;
    private List<Obj_Data> listinfo;
    private ClsSharedPreference sharedPreference;
    private Number_Formater_Aln number_formater_aln;
    private int cardBackground;
    private String source;
    /**
     * Holds the price code of the row bound most recently; every bind overwrites it before the
     * switch reads it.
     */
    private String price;
    private int continuous;
    /**
     * Refreshed from Splash.GetConfigs on every bind and read again by the "-2" price branch of
     * the same bind.
     */
    private List<Obj_Configs> configs;

    /**
     * Reads the default card tint and creates the preference helper once, so binds reuse them;
     * source is only forwarded as an intent extra.
     */
    public Adapter_Courses(Context cnt, String source) {
        this.contInst = cnt;
        this.source = source;
        number_formater_aln = new Number_Formater_Aln();

        cardBackground = cnt.getResources().getColor(R.color.card_background);
        sharedPreference = new ClsSharedPreference(cnt);
    }

    /**
     * Empties the list passed to setData in place, so the caller's list is cleared as well.
     */
    public void clear() {
        listinfo.clear();
    }

    public List<Obj_Data> getData() {
        return listinfo;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(contInst).inflate(R.layout.item_course, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {


        // The listener captures the bind-time position and reads the list again when tapped. If
        // next_level is 1, the percent preference picks the percent screen (sent without the
        // source extra) or the plain training screen. Any other level opens the course screen.
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                if (listinfo.get(position).getNext_level() == 1) {

                    if (sharedPreference.get_Percent_Active()) {
                        intent = new Intent(contInst, Act_Training_Single_Percent.class);
                        intent.putExtra("product_uuid", listinfo.get(position).getUuid());
                    } else {
                        intent = new Intent(contInst, Act_Training_Single.class);
                        intent.putExtra("product_uuid", listinfo.get(position).getUuid());
                        intent.putExtra("source", source);
                    }
                } else {
                    intent = new Intent(contInst, Act_Course_Single_New.class);
                    intent.putExtra("product_uuid", listinfo.get(position).getUuid());
                    intent.putExtra("source", source);
                }
                contInst.startActivity(intent);
            }
        });

        // Resizes the image before Glide loads it, so the request is made at the final view size.
        setSize(holder);


        try {


            // Shows the progress block only when config entry 11 has type 12 and status 1. If the
            // lookup throws, the exception is printed and binding continues with whatever
            // visibility the recycled view already had.
            configs = Splash.GetConfigs(contInst);
            if (configs.get(11).getType() == 12 && configs.get(11).getStatus() == 1) {
                holder.presentLayout.setVisibility(View.VISIBLE);
                holder.middleView.setVisibility(View.VISIBLE);
            } else {
                holder.presentLayout.setVisibility(View.GONE);
                holder.middleView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Joins the stored file URL prefix with the item's image path, caches on disk, and shows a
        // placeholder until the image loads.
        Glide.with(contInst)
                .load(sharedPreference.get_file_url() + listinfo.get(position).getImageSlider())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placholder)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                .dontAnimate()
                .into(holder.image);

        holder.title.setText(listinfo.get(position).getTitle());
        price = listinfo.get(position).getPrice();


        // Resets progress and price visibility first, because a recycled holder still carries
        // values from its previous item.
        holder.presentText.setText("0%");
        holder.progressBar.setProgress(0);
        holder.price.setVisibility(View.VISIBLE);

        switch (this.price) {
            // A price of "0" shows the fixed label and the percent with the sign before it, for
            // example "%40". The other branches put the sign after the number.
            case "0":

                holder.price.setVisibility(View.VISIBLE);
                holder.price.setText("رایگان");
                holder.presentText.setText("%" + listinfo.get(position).getPercent());
                holder.progressBar.setProgress(listinfo.get(position).getPercent());

                break;
            // A price of "-1" hides the price label but still fills the progress text and bar.
            case "-1":

                holder.price.setVisibility(View.GONE);
                holder.presentText.setText(listinfo.get(position).getPercent() + "%");
                holder.progressBar.setProgress(listinfo.get(position).getPercent());


                break;
            // A price of "-2" shows the fixed label. It fills the progress only if the config
            // check passes again; the size guard keeps index 11 from being read on a shorter list.
            case "-2":

                holder.price.setVisibility(View.VISIBLE);
                holder.price.setText("ثبت نام شده");

                if (configs != null && configs.size() > 11 && configs.get(11).getType() == 12 && configs.get(11).getStatus() == 1) {
                    holder.presentText.setText(listinfo.get(position).getPercent() + "%");
                    holder.progressBar.setProgress(listinfo.get(position).getPercent());
                }


                break;
            // A price of "-3" hides the price label and the whole progress block.
            case "-3":


                holder.price.setVisibility(View.GONE);
                holder.presentLayout.setVisibility(View.GONE);
                holder.middleView.setVisibility(View.GONE);


                break;
            case "-4":

                holder.price.setVisibility(View.GONE);
                break;

            case "-5":

                holder.price.setVisibility(View.GONE);
                break;
            // Any other code is treated as an amount: it is money-formatted, converted to Arabic
            // digits and suffixed with the currency word. The progress block is hidden here, but
            // the percent check below can show it again.
            default:
                holder.price.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat
                        (listinfo.get(position).getPrice())) + " " + "تومان");
                holder.price.setVisibility(View.VISIBLE);
                holder.presentLayout.setVisibility(View.GONE);
                holder.middleView.setVisibility(View.GONE);

                break;
        }

        // Needs at least two characters, so a one-character value such as "0" hides the
        // struck-through old price.
        if (listinfo.get(position).getEx_price() != null && listinfo.get(position).getEx_price().length() > 1) {

            holder.displayPrice.setVisibility(View.VISIBLE);
            holder.displayPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.displayPrice.setText(number_formater_aln.replaceEngToArb
                    (Number_Formater_Aln.GetMoneyFormat(listinfo.get(position).getEx_price())) + " " + "تومان");

        } else {
            holder.displayPrice.setVisibility(View.GONE);
        }


        // Sets the file-count label first, then replaces it with the class-count label when
        // next_level is 1.
        holder.countFile.setText(listinfo.get(position).getCount_children() + " " + "فایل");

        if (listinfo.get(position).getNext_level() == 1) {
            holder.countFile.setText(listinfo.get(position).getCount_children() + " " + "کلاس");
        }


        // Connector lines are hidden entirely when the list is not continuous or has one item. The
        // first row hides only its upper connector. The last row makes the lower connector
        // invisible, which still takes up space. Middle rows show both connectors.
        if (continuous == 0 || listinfo.size() == 1) {
            holder.attachDownLayout.setVisibility(View.GONE);
            holder.attachUpLayout.setVisibility(View.GONE);
        } else if (position == 0) {
            holder.attachUpLayout.setVisibility(View.GONE);
        } else if (position == listinfo.size() - 1) {

            holder.attachDownLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.attachDownLayout.setVisibility(View.VISIBLE);
            holder.attachUpLayout.setVisibility(View.VISIBLE);
        }

        // Runs after the config and price branches and overrides them: a percent of -1 always
        // hides the progress block, and any other value shows it, even for a default-price row.
        if (listinfo.get(position).getPercent() == -1) {


            holder.presentLayout.setVisibility(View.GONE);
            holder.middleView.setVisibility(View.GONE);

        } else {
            holder.presentLayout.setVisibility(View.VISIBLE);
            holder.middleView.setVisibility(View.VISIBLE);

        }


        setBackgroundColorPercent(holder.clickLayout, listinfo.get(position));
    }

    /**
     * Tints the card with the item's color only when it is exactly seven characters long, such as
     * "#FF8800". A null value or another length, such as "#FF8800AA", keeps the default card
     * background.
     */
    private void setBackgroundColorPercent(final View view, Obj_Data object) {

        int color = cardBackground;
        if (object.getColor_percent() != null && object.getColor_percent().length() == 7) {
            color = Color.parseColor(object.getColor_percent());
        }
        // Uses a tint instead of replacing the background, so the layout's own background shape is
        // kept.
        view.setBackgroundTintList(ColorStateList.valueOf(color));

    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title, countFile, price, displayPrice, presentText;
        public LinearLayout clickLayout, attachUpLayout, attachDownLayout, presentLayout;
        public ProgressBar progressBar;
        public View middleView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);


        }

        /**
         * Looks up every child view once per holder, so binding does not repeat findViewById
         * calls.
         */
        private void _bindViews(View view) {
            image = view.findViewById(R.id.iv_image);
            title = view.findViewById(R.id.tv_title);
            countFile = view.findViewById(R.id.tv_count_file);
            price = view.findViewById(R.id.tv_price);
            displayPrice = view.findViewById(R.id.tv_display_price);
            clickLayout = view.findViewById(R.id.ll_click);
            attachDownLayout = view.findViewById(R.id.ll_attach_down);
            attachUpLayout = view.findViewById(R.id.ll_attach_up);
            presentLayout = view.findViewById(R.id.ll_present);
            presentText = view.findViewById(R.id.tv_present);
            progressBar = view.findViewById(R.id.progressbar);
            middleView = view.findViewById(R.id.viewMiddle);
        }

    }


    /**
     * Stores the caller's list by reference rather than copying it. continuous decides whether the
     * connector lines between cards are drawn.
     */
    public void setData(List<Obj_Data> listinfo, int continuous) {
        this.listinfo = listinfo;
        this.continuous = continuous;

    }

    public void setSize(ItemViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
        // Sizes the image from Global.getSizeScreen. For example, a result of 1080 gives a height
        // of 270 and a width of 360, a 4:3 box.
        layoutParams.height = Global.getSizeScreen(contInst) / 4;
        layoutParams.width = Global.getSizeScreen(contInst) / 3;
        holder.image.setLayoutParams(layoutParams);

    }


}
