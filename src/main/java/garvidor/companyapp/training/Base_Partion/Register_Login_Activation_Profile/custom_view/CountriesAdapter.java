/*
 * Shows a searchable list of countries in a RecyclerView, each row with a name and a flag image
 * loaded from the app's assets. Callers hand the full list to updateList, which fills both the
 * displayed list and a second master list. The Filter matches typed text against the master list
 * and swaps the displayed list for the matches, or restores the master list when the text is
 * empty. A tap on a row reports the Country and its bound position to the OnItemCountry callback
 * given to the constructor.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.custom_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Country;
import garvidor.companyapp.training.R;

public class CountriesAdapter extends RecyclerView.Adapter<CountriesAdapter.ItemViewHolder> implements Filterable {

    private Context context;
    private OnItemCountry onItemCountry;
    /**
     * Rows currently on screen; the filter replaces this reference with a match list or with
     * listSearch, so getItem and getItemCount follow the latest filter result.
     */
    private List<Country> countryList = new ArrayList<>();
    /**
     * Master copy of every country, read by performFiltering so that each search starts from the
     * full list rather than the last result.
     */
    private final List<Country> listSearch = new ArrayList<>();

    public CountriesAdapter(Context context, OnItemCountry onItemCountry) {
        this.context = context;
        this.onItemCountry = onItemCountry;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        Country item = countryList.get(position);
        holder.countryName.setText(item.getName());
        // Value is expected as "dialCode,REGION", so "44,GB" gives "gb" and loads flags/gb.png; a
        // value without a comma throws ArrayIndexOutOfBoundsException here.
        String countryCode=item.getValue().split(",")[1].trim().toLowerCase();
        setImageDrawableFromCountryCode(holder.flagImage,countryCode);
        // The listener captures the position from this bind, so the callback receives the position
        // at the time of binding.
        holder.parentLayout.setOnClickListener(v -> handleItemClick(item, position, v));

    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.country_item, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    public void handleItemClick(Country country,int position,View v) {
        onItemCountry.onItemCountry(country,position);
    }

    public interface OnItemCountry{
         void onItemCountry (Country country, int position);
    }

    /**
     * Flag files are looked up as flags/<code>.png in the assets; if the asset cannot be opened,
     * the IOException is logged and setImageDrawable is not called.
     */
    private void setImageDrawableFromCountryCode(ImageView imageView, String countryCode) {
        try {
            AssetManager assetManager = context.getAssets();
            InputStream inputStream = assetManager.open("flags/" + countryCode + ".png");
            Drawable drawable = Drawable.createFromStream(inputStream, null);
            imageView.setImageDrawable(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults=new FilterResults();
                if (!TextUtils.isEmpty(constraint)) {
                    List<Country> filterList=new ArrayList<>();
                    for (Country country : listSearch) {
                        // Case-insensitive prefix match on the display name, so "ger" matches
                        // "Germany (+49)" but not "Algeria (+213)".
                        if (country.getName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                            filterList.add(country);
                        }
                    }
                    filterResults.values = filterList;
                    filterResults.count = filterList.size();
                }
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                if (constraint != null && constraint.length() != 0) {
                    // keep the current list when filtering produced no result object
                    if (results.values != null) {
                        countryList = (List<Country>) results.values;
                    }
                } else {
                    countryList = listSearch;
                }
                notifyDataSetChanged();
            }
        };
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView countryName;
        public ImageView flagImage;
        public View parentLayout;

        public ItemViewHolder(View view) {
            super(view);
            try {
                _bindViews(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void _bindViews(View view) {
            countryName = view.findViewById(R.id.txtViewCountryName);
            flagImage = view.findViewById(R.id.imgViewFlag);
            parentLayout = view.findViewById(R.id.lnParent);
        }
    }

    public Country getItem(int position) {
        return countryList.get(position);
    }

    @Override
    public int getItemCount() {
        return countryList.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateList(List<Country> country) {
        countryList.clear();
        listSearch.clear();
        countryList.addAll(country);
        listSearch.addAll(country);
        notifyDataSetChanged();
    }


}
