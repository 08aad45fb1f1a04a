/*
 * Fills a RecyclerView with SerReagent.BestSeller rows, each showing a name, a price in Toman and
 * a round image. The caller hands over the list with setData; onCreateViewHolder inflates
 * item_best_seller and ItemViewHolder looks up the row's views once. onBindViewHolder then writes
 * each position's data into those views. While the image is missing or loading, a placeholder
 * showing the name's first letter is visible, and a successful Glide load hides it.
 */
package garvidor.companyapp.training.Base_Partion.Reagent.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Reagent.model.SerReagent;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;

public class Adapter_Best_Seller extends RecyclerView.Adapter<Adapter_Best_Seller.ItemViewHolder> {

    private Context continst;

    /**
     * Stays null until setData is called, and getItemCount reads it without a check, so setData
     * must come before the adapter is attached.
     */
    private List<SerReagent.BestSeller> list_info;
    private ClsSharedPreference sharedPreference;
    private final Number_Formater_Aln number_formater_aln;


    public Adapter_Best_Seller(Context context) {

        continst = context;
        sharedPreference = new ClsSharedPreference(continst);
        number_formater_aln = new Number_Formater_Aln();
    }

    @Override
    public int getItemCount() {
        return list_info.size();
    }

    public List<SerReagent.BestSeller> getData() {
        return list_info;
    }

    /**
     * Stores the caller's list reference without calling any notify method, so the caller must
     * refresh the adapter itself.
     */
    public void setData(List<SerReagent.BestSeller> list) {
        this.list_info = list;
    }

    /**
     * Empties the caller's own list, since the adapter holds that reference rather than a copy.
     */
    public void clear() {
        list_info.clear();
    }

    @Override
    @NonNull
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(continst).inflate(R.layout.item_best_seller, parent, false);

        return new ItemViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull garvidor.companyapp.training.Base_Partion.Reagent.adapter.Adapter_Best_Seller.ItemViewHolder holder, int position) {


        // Holders are recycled, and an earlier successful load may have hidden these views, so
        // every bind first makes the placeholder visible again.
        holder.image.setVisibility(View.VISIBLE);
        holder.titleImage.setVisibility(View.VISIBLE);
        try {
            // Shows the upper-cased first character, e.g. "sara" gives "S". An empty or null name
            // throws here; the catch below swallows it, and the image load is skipped for that
            // row.
            holder.titleImage.setText(list_info.get(position).getName().toUpperCase().subSequence(0, 1) + "");
            // With no image path, the placeholder stays visible. Otherwise the URL is the stored
            // file URL prefix followed by the item's path.
            if (list_info.get(position).getImage() != null)
                Glide
                        .with(continst)
                        .load(sharedPreference.get_file_url() + list_info.get(position).getImage())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide handle the failure its usual way, and
                                // the placeholder stays visible.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false after hiding the placeholder still lets Glide
                                // put the circle-cropped drawable into userImage.
                                holder.image.setVisibility(View.INVISIBLE);
                                holder.titleImage.setVisibility(View.INVISIBLE);
                                return false;
                            }
                        })
                        .circleCrop()
                        .dontAnimate()
                        .into(holder.userImage);

        } catch (Exception e) {
            e.printStackTrace();
        }

       // Sits outside the try, so the name and price are set even when the initial or image step
       // failed.
       holder.name.setText(list_info.get(position).getName());

       // Formats the amount, appends the Toman suffix and passes it to
       // Global.setSmallSizeForToman. A null amount throws here because this line is not guarded.
       Global.setSmallSizeForToman(holder.price, Number_Formater_Aln.GetMoneyFormat(list_info.get(position).getAmount().toString()) + " تومان");


    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView image, userImage;
        public TextView titleImage, price,name;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);

        }

        private void _bindViews(View viewitem) {

            image = viewitem.findViewById(R.id.ivImage);
            userImage = viewitem.findViewById(R.id.ivUser);
            titleImage = viewitem.findViewById(R.id.tvTitleImage);
            price = viewitem.findViewById(R.id.tvPrice);
            name = viewitem.findViewById(R.id.tvName);

        }

    }

}
