/*
 * Builds the rows of a string list for a spinner-style widget, using the same layout for the
 * closed view and the dropdown entries. getView and getDropDownView both hand off to
 * createItemView, which inflates the given layout, fills its text from the shared list and styles
 * the row by position.
 */
package garvidor.companyapp.training.Base_Partion.Reminder.Add_Reminder.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;

import garvidor.companyapp.training.R;

public class Adapter_Days extends ArrayAdapter<String> {
    private final Context context;
    private final List<String> items;
    private final int Resource;
    private final LayoutInflater Inflater;

    /**
     * Keeps the passed list as items, so createItemView reads the same list the base adapter
     * counts.
     */
    public Adapter_Days(@NonNull Context context, int resource, @NonNull List objects) {
        super(context, resource, objects);
        Inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = objects;
        Resource = resource;
    }

    @NonNull
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    /**
     * A fresh row is inflated on each call instead of reusing convertView, so tint and visibility
     * set for one position never carry over to another.
     */
    private View createItemView(int position, View convertView, ViewGroup parent) {
        View view = Inflater.inflate(Resource, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.txtCitiesProvinces);
        ConstraintLayout cl_parent = (ConstraintLayout) view.findViewById(R.id.cl_parent);

        // Odd positions are tinted gray to stripe the list: rows 1, 3 and 5 are gray, while rows
        // 0, 2 and 4 keep the layout's default.
        if ((position % 2) != 0) {
            cl_parent.setBackgroundColor(context.getResources().getColor(R.color.gray_dddddd));
        }
        textView.setTextSize(14);

        View view1 = view.findViewById(R.id.view1);
        // Only the first row hides view1; every later row keeps it visible.
        if (position == 0) {
            view1.setVisibility(View.GONE);
        }
        String text = items.get(position);
        textView.setText(text);
        return view;
    }


}
