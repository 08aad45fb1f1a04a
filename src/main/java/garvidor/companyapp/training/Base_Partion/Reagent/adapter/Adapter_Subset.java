/*
 * Binds a list of subset users into RecyclerView rows that show a full name, a 1-based row number
 * and an avatar. Each row first shows a letter placeholder taken from the first name. When the
 * user has an image path, Glide loads the shared-preference file URL plus that path as a circle
 * crop and hides the placeholder views once the image is ready. Row margins and backgrounds depend
 * on the position, so the list reads as one card with rounded top and bottom. setData must run
 * before the RecyclerView asks for the count, because list_info starts out null.
 */
package garvidor.companyapp.training.Base_Partion.Reagent.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import garvidor.companyapp.training.Base_Partion.Reagent.model.SerSubset;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

public class Adapter_Subset extends RecyclerView.Adapter<Adapter_Subset.ItemViewHolder> {

    /**
     * Used to inflate rows, to start Glide requests and to read dimensions and drawables.
     */
    private Context continst;

    /**
     * Held by reference, because setData stores the caller's list without copying it, so clear()
     * also empties that same list.
     */
    private List<SerSubset.Users> list_info;
    /**
     * Supplies the base file URL that is put in front of each user's image path.
     */
    private ClsSharedPreference sharedPreference;


    public Adapter_Subset(Context context) {

        continst = context;
        sharedPreference = new ClsSharedPreference(continst);
    }

    @Override
    public int getItemCount() {
        return list_info.size();
    }

    public List<SerSubset.Users> getData() {
        return list_info;
    }

    /**
     * Does not notify the adapter, so the caller must refresh the RecyclerView after replacing the
     * list.
     */
    public void setData(List<SerSubset.Users> list) {
        this.list_info = list;
    }

    public void clear() {
        list_info.clear();
    }

    @Override
    @NonNull
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(continst).inflate(R.layout.item_subset, parent, false);

        return new ItemViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull garvidor.companyapp.training.Base_Partion.Reagent.adapter.Adapter_Subset.ItemViewHolder holder, int position) {


        // Rows are recycled, so both placeholder views are shown again on every bind; otherwise a
        // row that earlier loaded a photo would keep them hidden.
        holder.image.setVisibility(View.VISIBLE);
        holder.titleImage.setVisibility(View.VISIBLE);
        try {
            // Takes the first letter of the uppercased first name, for example "sara" becomes "S".
            // An empty or null name throws here, and the catch below absorbs it, so that row skips
            // the image step but still gets its name and background.
            holder.titleImage.setText(list_info.get(position).getFirstName().toUpperCase().subSequence(0, 1) + "");
            // With no image path, clear cancels any pending load and removes a recycled row's old
            // picture from userImage.
            if (list_info.get(position).getImage() != null)
                Glide
                        .with(continst)
                        .load(sharedPreference.get_file_url() + list_info.get(position).getImage())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false leaves failure handling to Glide, and the
                                // placeholders stay visible.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The placeholders are hidden only when the image is ready, so
                                // they cover the loading time; returning false still lets Glide
                                // set the drawable into userImage.
                                holder.image.setVisibility(View.INVISIBLE);
                                holder.titleImage.setVisibility(View.INVISIBLE);
                                return false;
                            }
                        })
                        .circleCrop()
                        .dontAnimate()
                        .into(holder.userImage);
            else
                Glide.with(continst).clear(holder.userImage);

        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.name.setText(list_info.get(position).getFirstName() + " " + list_info.get(position).getLastName());
        // Shows the label with a leading dot, for example position 2 shows ".3".
        holder.row.setText("." + (position + 1));

        // region Background
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
        // The checks run in order, so in a one-item list position 0 matches first and that row
        // gets only the top margin and the top-rounded background.
        if (position == 0) {
            params.setMargins(0, (int) continst.getResources().getDimension(R.dimen._8mdp), 0, 0);
            holder.container.setBackground(continst.getResources().getDrawable(R.drawable.bg_white_top_radius));
        } else if (position == list_info.size() - 1) {
            params.setMargins(0, 0, 0, (int) continst.getResources().getDimension(R.dimen._8mdp));
            holder.container.setBackground(continst.getResources().getDrawable(R.drawable.bg_white_bottom_radius));
        } else {
            params.setMargins(0, 0, 0, 0);
            holder.container.setBackground(continst.getResources().getDrawable(R.drawable.bg_white_noradius2));
        }
        // Applying the params on every bind clears the margins a recycled row kept from its
        // earlier position.
        holder.container.setLayoutParams(params);
        // endregion

    }

    /**
     * Caches the row's child views once, so binding does not look them up again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView image, userImage;
        public TextView titleImage, name, row;
        public View container;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);

        }

        private void _bindViews(View viewitem) {

            image = viewitem.findViewById(R.id.ivImage);
            userImage = viewitem.findViewById(R.id.ivUser);
            titleImage = viewitem.findViewById(R.id.tvTitleImage);
            name = viewitem.findViewById(R.id.tvName);
            row = viewitem.findViewById(R.id.tvRow);
            container = viewitem.findViewById(R.id.llContainer);

        }

    }

}
