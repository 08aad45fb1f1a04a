/*
 * Adapts a list of Country entries for a spinner-style widget and draws the same row (flag plus
 * name with calling code) for both the closed view and the drop-down. The calling code and ISO
 * country are split out of each entry's value on demand. The ISO part also names the flag asset
 * and is matched against the device's country in getPositionForDeviceCountry. The list is kept by
 * reference, not copied, so the caller owns it.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Country;
import garvidor.companyapp.training.R;

// Spinner adapter over the countries of the CountryCodes array: a row shows the flag (assets flags/<iso>.png)
// and the country name; the item is the Country, whose text is "<calling code>,<ISO country>".
public class CountriesListAdapter extends BaseAdapter {

    private final Context context;
    private final List<Country> countries;

    public CountriesListAdapter(Context context, List<Country> countries) {
        this.context = context;
        this.countries = countries;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Country getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // the calling code of the country at this position, e.g. "98"
    public String getCountryCode(int position) {
        // Takes the trimmed text before the first comma. Every value must contain a comma, or
        // getIso below fails with an index error.
        return countries.get(position).getValue().split(",")[0].trim();
    }

    private String getIso(int position) {
        return countries.get(position).getValue().split(",")[1].trim();
    }

    // position of the country of the SIM card, else of the network, else of the device locale; -1 if none matches
    public int getPositionForDeviceCountry() {
        String iso = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            iso = telephonyManager.getSimCountryIso();
            // A null or empty SIM value falls through to the network's country.
            if (iso == null || iso.isEmpty()) {
                iso = telephonyManager.getNetworkCountryIso();
            }
        }
        if (iso == null || iso.isEmpty()) {
            // The locale's country can itself be empty, as for a language-only locale, and then
            // the method returns -1.
            iso = Locale.getDefault().getCountry();
        }
        if (iso == null || iso.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < countries.size(); i++) {
            // Case is ignored, so a lower-case telephony value such as "ir" still matches the
            // entry "98,IR".
            if (getIso(i).equalsIgnoreCase(iso)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindRow(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindRow(position, convertView, parent);
    }

    private View bindRow(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as it is; only a null one is inflated, and it is not attached
        // to the parent.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.country_item, parent, false);
        }
        TextView countryName = view.findViewById(R.id.txtViewCountryName);
        ImageView flagImage = view.findViewById(R.id.imgViewFlag);
        countryName.setText(countries.get(position).getName() + " (+" + getCountryCode(position) + ")");
        // Lower-casing with Locale.ROOT keeps the asset name independent of the device language,
        // so "IR" always becomes flags/ir.png.
        setFlag(flagImage, getIso(position).toLowerCase(Locale.ROOT));
        return view;
    }

    private void setFlag(ImageView imageView, String iso) {
        AssetManager assetManager = context.getAssets();
        try (InputStream inputStream = assetManager.open("flags/" + iso + ".png")) {
            Drawable drawable = Drawable.createFromStream(inputStream, null);
            imageView.setImageDrawable(drawable);
        } catch (IOException e) {
            // A missing flag asset clears the image, so a recycled row does not keep the previous
            // country's flag.
            imageView.setImageDrawable(null);
        }
    }
}
