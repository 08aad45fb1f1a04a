/*
 * Shows an editable list of hashtag entries, one input row per Obj_Hashtags, where only the last
 * row offers an add button and every other row a delete button. Each bound row writes its text
 * back into the shared list through a watcher keyed by the view's tag, while an input filter turns
 * spaces into underscores and drops emoji and punctuation. Adding appends an empty entry and
 * removing deletes by position, each followed by a full refresh. setData must supply the list
 * before the RecyclerView asks for a count.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Forum.Model.Obj_Hashtags;
import garvidor.companyapp.training.R;

public class Adapter_Add_Hashtag extends RecyclerView.Adapter<Adapter_Add_Hashtag.ItemViewHolder> {

    //region var
    private List<Obj_Hashtags> listinfo;
    private Obj_Hashtags obj_hashtag;
    //endregion

    //region OnCreate views Include vies and onbind
    @Override
    public Adapter_Add_Hashtag.ItemViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(contInst).inflate(R.layout.item_hashtag_add, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Adapter_Add_Hashtag.ItemViewHolder holder, final int i) {

        holder.editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Installs the emoji and punctuation filter on each text change, replacing
                // whatever filters the view had.
                holder.editPhone.setFilters(new InputFilter[]{new EmojiExcludeFilter()});
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The last position gets the add icon and the rest the delete icon, so with three entries
        // rows 0 and 1 show delete and row 2 shows add.
        if (i == listinfo.size() - 1) {
            holder.deleteIcon.setVisibility(View.GONE);
            holder.addIcon.setVisibility(View.VISIBLE);

        } else {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.addIcon.setVisibility(View.GONE);
        }

        // The bound index i is captured, so removal targets the position this row had when it was
        // last bound.
        holder.deleteIcon.setOnClickListener(v -> lambdaRemove(i, v));

        // The tag carries the current position so the watcher below writes to the right entry
        // after the row is rebound.
        holder.editPhone.setTag(i);
        holder.editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int position = (int) holder.editPhone.getTag();
                listinfo.get(position).setNumber(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Set after the watchers are attached, so the watcher writes this same value back into the
        // entry at position i.
        holder.editPhone.setText(listinfo.get(i).getNumber());
        holder.addIcon.setOnClickListener(v -> lambdaAdd(holder, v));
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView editPhone;
        public ImageView deleteIcon;
        public ImageView addIcon;

        public ItemViewHolder(View view) {
            super(view);
            _bindViews(view);
        }

        private void _bindViews(View view) {
            editPhone = view.findViewById(R.id.edt_phone);
            deleteIcon = view.findViewById(R.id.iv_del);
            addIcon = view.findViewById(R.id.iv_add);
        }
    }

    public List<Obj_Hashtags> getData() {
        return listinfo;
    }

    public void setData(List<Obj_Hashtags> listinfo) {
        this.listinfo = listinfo;
    }

    @Override
    public int getItemCount() {
        // listinfo starts null, so setData has to run before this is called.
        return listinfo.size();
    }
    //endregion

    //region Constructor
    private Context contInst;

    public Adapter_Add_Hashtag(Context instance) {
        contInst = instance;

    }

    //endregion

    //region Events

    public void lambdaRemove(int i, View v) {
        // Removing shifts later entries down by one; the full refresh rebinds every row so tags
        // and icons follow the new positions.
        listinfo.remove(i);
        notifyDataSetChanged();
    }


    public void lambdaAdd(ItemViewHolder holder, View v) {

        String s = "";
        // A new entry is refused once the list holds six or more, so this path lets the list grow
        // to at most six.
        if (listinfo.size() > 5) {
            Toast.makeText(contInst, "درخواست بیش از حد مجاز", Toast.LENGTH_SHORT).show();
            return;

        }
        // Only adds when the tapped row's field is not empty; the new entry starts with an empty
        // number.
        if (!holder.editPhone.getText().toString().equals("")) {
            obj_hashtag = new Obj_Hashtags();
            obj_hashtag.setNumber(s);
            notifyDataSetChanged();
            listinfo.add(obj_hashtag);
            holder.itemView.requestFocus();
            holder.itemView.setFocusable(true);
            // Asks the input method to show the keyboard, then posts the focus request so it runs
            // after the current event finishes.
            InputMethodManager imm = (InputMethodManager)
                    holder.editPhone.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(holder.editPhone, InputMethodManager.SHOW_IMPLICIT);
            holder.editPhone.post(() -> holder.editPhone.requestFocus());
        } else {
            Toast.makeText(contInst, "فیلد های موجود را پر کنید", Toast.LENGTH_SHORT).show();
        }

    }

    //endregion

    private class EmojiExcludeFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Scans the inserted characters in order and acts on the first one that matters;
            // returning null keeps the input as typed, returning a string replaces it.
            int type;
            for (int i = start; i < end; i++) {
                type = Character.getType(source.charAt(i));
                boolean cont = getPunctuationsChars().indexOf(source.charAt(i)) >= 0;
                boolean s = getSpace().indexOf(source.charAt(i)) >= 0;

                // A space right after an underscore drops it and everything typed after it;
                // otherwise every space becomes an underscore, so typing "a b" after "x" yields
                // "a_b".
                if (s) {
                    if (dend != 0 && dest.charAt(dend - 1) == '_') {
                        return source.toString().substring(start, i);
                    } else {
                        return source.toString().replace(" ", "_");
                    }
                } else if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    // Surrogate halves and other symbols, which is how emoji arrive, reject the
                    // whole inserted text.
                    return "";
                } else if (cont) {
                    // A listed punctuation mark cuts the input just before it, so pasting "ab!c"
                    // keeps "ab".
                    return source.toString().substring(start, i);
                } else if (dend != 0 && dest.charAt(dend - 1) == '_' &&
                        source.charAt(i) == '_') {
                    // Blocks a second underscore directly after one already in the field.
                    return source.toString().substring(start, i);
                }
            }

            return null;
        }

    }


    //region Getter
    private static String getPunctuationsChars() {
        return punctuationsChars;
    }

    private static String getSpace() {
        return space;
    }
    //endregion

    private static final String punctuationsChars = "!\"#$%&'()*+,-./:;<=>?@[\\]^`{|}~\n\u066c\u066b\ufdfc\u00bb\u00ab\u061b\u061f\u2022\u221a\u03c0\u00f7\u00d7\u00b6\u2206\u00a2\u20ac\u00a3\u060c";
    private static final String space = " ";
}
