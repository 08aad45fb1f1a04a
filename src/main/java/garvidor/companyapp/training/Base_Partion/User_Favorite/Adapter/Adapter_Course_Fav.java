/*
 * Shows a user's favourite courses as RecyclerView rows, each with a thumbnail sized from the
 * screen, a title, a child count, a price or status label and an optional struck-through former
 * price. The list given to setData is read by position on every bind, and getItemCount reads its
 * size, so it must be set before the RecyclerView asks for rows. Each bind rebuilds all row state
 * from the Obj_Data at that position, and the icon is loaded by Glide from the base URL kept in
 * ClsSharedPreference. A tap picks the target activity from next_level and the stored percent flag
 * and passes the item's uuid.
 */
package garvidor.companyapp.training.Base_Partion.User_Favorite.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;

public class Adapter_Course_Fav extends RecyclerView.Adapter<Adapter_Course_Fav.ViewHolder> {

    private Context contInst;
    private List<Obj_Data> listinfo;
    private Number_Formater_Aln number_formater_aln;
    /**
     * Holds the price of the row bound most recently; each bind overwrites it.
     */
    private String price;
    /**
     * Built in the constructor from the same Context; it supplies the base file URL for icons and
     * the percent flag that selects the training screen.
     */
    public final ClsSharedPreference sharedPreference;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // provides the layout params.
        View myView = LayoutInflater.from(contInst).inflate(R.layout.item_course_fav, parent, false);
        return new ViewHolder(myView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {

        // A new formatter is created on each bind and reused for both price strings of that row.
        number_formater_aln = new Number_Formater_Aln();

        // Height is a quarter and width a third of Global.getSizeScreen, so a value of 1080 gives
        // a 270 by 360 image; setting both on every bind keeps recycled rows the same size.
        ViewGroup.LayoutParams params = viewHolder.image.getLayoutParams();
        params.height = Global.getSizeScreen(contInst) / 4;
        params.width = Global.getSizeScreen(contInst) / 3;
        viewHolder.image.setLayoutParams(params);

        viewHolder.title.setText(listinfo.get(position).getTitle());

        // The count gets the file suffix first, and items whose next_level is 1 overwrite it with
        // the class suffix.
        viewHolder.fileCount.setText(listinfo.get(position).getCount_children() + " فایل");
        if (listinfo.get(position).getNext_level() == 1) {
            viewHolder.fileCount.setText(listinfo.get(position).getCount_children() + " کلاس");
        }

        price = listinfo.get(position).getPrice();

        // Visibility is reset first because a recycled row may still be hidden from an earlier -1,
        // -3 or -5 price.
        viewHolder.priceView.setVisibility(View.VISIBLE);
        // "0" and negative prices are status codes, not amounts
        switch (price) {
            // price must not be null, since a switch on a null String throws NullPointerException;
            // "0" shows the free label, "-2" the registered label and "-4" the subscription label.
            case "0":
                viewHolder.priceView.setText("رایگان");
                break;
            case "-1":
            case "-3":
            case "-5":
                viewHolder.priceView.setVisibility(View.GONE);
                break;
            case "-2":
                viewHolder.priceView.setText("ثبت نام شده");
                break;
            case "-4":
                viewHolder.priceView.setText("اشتراکی");
                break;
            default:
                // Any other string is treated as an amount: GetMoneyFormat formats it,
                // replaceEngToArb converts its digits and the toman suffix is appended.
                viewHolder.priceView.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(listinfo.get(position).getPrice())) + " تومان");
                break;
        }

        // The former price shows only when ex_price is non-null and longer than one character, so
        // a single character such as "0" hides it; the strike-through marks it as replaced.
        if (listinfo.get(position).getEx_price() != null && listinfo.get(position).getEx_price().length() > 1) {

            viewHolder.displayPrice.setVisibility(View.VISIBLE);
            viewHolder.displayPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.displayPrice.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(listinfo.get(position).getEx_price())) + " تومان");
        } else {
            viewHolder.displayPrice.setVisibility(View.GONE);
        }

        // The URL is the stored base URL followed by the item's icon path; the placeholder shows
        // while loading, all versions are disk-cached, the timeout is 30 seconds and no fade is
        // applied.
        Glide.with(contInst).load(sharedPreference.get_file_url() + listinfo.get(position).getIcon())
                .placeholder(R.drawable.ic_placholder).diskCacheStrategy(DiskCacheStrategy.ALL).timeout(30 * 1000).dontAnimate()
                .into(viewHolder.image);

        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent;
                // next_level 1 opens a training screen, the percent variant when
                // get_Percent_Active is true; any other value opens the course detail screen.
                if (listinfo.get(position).getNext_level() == 1) {
                    if (sharedPreference.get_Percent_Active()) {
                        intent = new Intent(contInst, Act_Training_Single_Percent.class);
                    } else {
                        intent = new Intent(contInst, Act_Training_Single.class);
                    }
                } else {
                    intent = new Intent(contInst, Act_Course_Single_New.class);
                }
                // The item's own uuid is passed under "product_uuid" whichever screen is chosen.
                intent.putExtra("product_uuid", listinfo.get(position).getUuid());
                contInst.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    /**
     * Looks up the row's views once per inflated layout so that binds do not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title, priceView, displayPrice, fileCount;
        public RelativeLayout itemLayout;

        public ViewHolder(@NonNull View itemView) {

            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View view) {

            image = view.findViewById(R.id.iv_course);
            title = view.findViewById(R.id.tv_title);
            priceView = view.findViewById(R.id.tv_price);
            displayPrice = view.findViewById(R.id.tv_display_price);
            fileCount = view.findViewById(R.id.tv_file_count);
            itemLayout = view.findViewById(R.id.rl_Item);
        }
    }

    public Adapter_Course_Fav(Context contInst) {
        this.contInst = contInst;
        sharedPreference = new ClsSharedPreference(contInst);
    }

    public List<Obj_Data> getData() {
        return listinfo;
    }

    /**
     * Keeps the given list itself rather than a copy and sends no change notification, so the
     * caller must notify the RecyclerView after replacing the data.
     */
    public void setData(List<Obj_Data> listinfo) {
        this.listinfo = listinfo;
    }


}
