/*
 * Shows Obj_Provinces entries as rows of a spinner-style list, using each entry's name as the row
 * text. The collapsed view and the drop-down rows both come from createItemView. The list given to
 * the constructor goes to ArrayAdapter and is also kept in items, so the row count and the names
 * come from one list.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Model.Obj_Provinces;
import garvidor.companyapp.training.R;

public class Adapter_Cities extends ArrayAdapter<String> {

    private List<Obj_Provinces> items;
    private final int mResource;
    private final LayoutInflater mInflater;
    private final Context mContext;

    public Adapter_Cities(@NonNull Context context, int resource, @NonNull List items) {
        super(context, resource, items);
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.items = items;
        this.mResource = resource;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    private View createItemView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call instead of reusing convertView, and attachToRoot is
        // false so the parent list attaches it itself.
        @SuppressLint("ViewHolder") View myView = mInflater.inflate(mResource, parent, false);
        TextView txtSpType = (TextView) myView.findViewById(R.id.txtCitiesProvinces);
        View mView=(View)myView.findViewById(R.id.view1);
        // Only the first row hides view1, using GONE so it takes no space; every other row, being
        // freshly inflated, keeps the layout's own visibility.
        if (position == 0)
            mView.setVisibility(View.GONE);
        String x = items.get(position).getName();
        txtSpType.setText(x);
        return myView;
    }
}
