/*
 * Shows delivery options in a RecyclerView, one row per Obj_DeliveryWay with title, price, radio
 * button and info icon. setData must be called first, because the list stays null until then. Each
 * row's checked flag lives in its model, so rebinding restores it. When a row becomes checked, the
 * previously checked row's model is cleared and that row is redrawn. return_address_id then
 * reports the id of the row that last changed state.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.garvidor.barexamlibrary.ui.view.fragment.ViewClickListener;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Models.Obj_DeliveryWay;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;

public class Adapter_SendType extends RecyclerView.Adapter<Adapter_SendType.ItemViewHolder> {
    /**
     * This holds the same list object passed to setData, so clear() also empties the caller's
     * list.
     */
    private List<Obj_DeliveryWay> listinfo;
    private Context contInst;
    /**
     * This is paired with lastCheckedPos. It becomes null when the checked button is unchecked.
     */
    private RadioButton lastChecked = null;
    private Dialog_Custom Dialog_CustomeInst;
    private Number_Formater_Aln number_aln;

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView price;
        public ImageView infoIcon;
        public CustomTextView title;
        public RadioButton radioCheck;

        public ItemViewHolder(View view) {
            super(view);
            try {
                _bindViews(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void _bindViews(final View view) {
            radioCheck = view.findViewById(R.id.rb_check);
            title = view.findViewById(R.id.tv_title);
            price = view.findViewById(R.id.tv_price);

            infoIcon = view.findViewById(R.id.iv_info);
        }
    }

    @Override
    public Adapter_SendType.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_send_type, parent, false);
        return new ItemViewHolder(v);
    }

    /**
     * This is the row whose radio last changed, whether it was checked or unchecked. It is -1
     * until the first change.
     */
    public int selectedPos = -1;
    /**
     * This is the row whose model gets cleared when another row is checked. It starts at row 0.
     */
    private int lastCheckedPos = 0;
    private int row_index;
    private int address_id;

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {


        holder.title.setText(listinfo.get(position).getTitle());
        // The price is compared as a string, so only exactly "0" shows the fixed label. Any other
        // value is money-formatted and given a currency suffix.
        if (listinfo.get(position).getPrice().equals("0")) {

            holder.price.setText("رایگان");
        } else {
            holder.price.setText(Number_Formater_Aln.GetMoneyFormat(listinfo.get(position).getPrice()) + " تومان");
        }

        holder.itemView.setOnClickListener(new ViewClickListener(4, holder));


        // The listener is detached first so that restoring the model state on a recycled holder
        // does not fire the previous row's listener.
        holder.radioCheck.setOnCheckedChangeListener(null);
        holder.radioCheck.setChecked(listinfo.get(position).isChecked());
        // The tag carries the bound position, so the listener reads the clicked index from the
        // button itself.
        holder.radioCheck.setTag(new Integer(position));

        // A preselected first row is recorded as last checked, so choosing another row later
        // unchecks it.
        if (position == 0 && listinfo.get(0).isChecked() && holder.radioCheck.isChecked()) {
            lastChecked = holder.radioCheck;
            lastCheckedPos = 0;
        }


        holder.radioCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            //check for the currentcheck and last check
            RadioButton cb = (RadioButton) buttonView;
            int clickedPos = ((Integer) cb.getTag()).intValue();
            address_id = listinfo.get(position).getId();
            if (cb.isChecked()) {
                // For example, if row 0 is checked and the user checks row 2, row 0's flag is
                // cleared before its rebind runs, so it redraws unchecked. Then lastCheckedPos
                // becomes 2.
                if (lastChecked != null) {
                    notifyItemChanged(lastCheckedPos);
                    listinfo.get(lastCheckedPos).setChecked(false);
                }

                lastChecked = cb;
                lastCheckedPos = clickedPos;
            } else {

                lastChecked = null;
            }

            selectedPos = position;
            // The model mirrors the button, which is what later binds rely on.
            listinfo.get(clickedPos).setChecked(cb.isChecked());


        });
        holder.infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a dialog with this row's title and description.
                showdialogSingle(listinfo.get(position).getTitle(), listinfo.get(position).getDescription());

            }
        });

    }


    public Adapter_SendType(Context contInst) {
        this.contInst = contInst;
        number_aln = new Number_Formater_Aln();

    }
    /**
     * The radio is only set when it is unchecked, so the change listener runs only when the state
     * actually changes.
     */
    public static void selectRadio(ItemViewHolder holder, View view) {
        if (!holder.radioCheck.isChecked()) {
            holder.radioCheck.setChecked(true);
        }
    }


    /**
     * This builds a non-cancelable dialog whose button only dismisses it. The field is replaced on
     * each call.
     */
    private void showdialogSingle(String title, String msg) {
        Dialog_CustomeInst = new Dialog_Custom(contInst, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_CustomeInst.dismiss();
            }
        }, 2);
        Dialog_CustomeInst.setMessag(msg);
        Dialog_CustomeInst.setOkText("باشه");
        Dialog_CustomeInst.setTitle(title);
        Dialog_CustomeInst.setCancelable(false);
        Dialog_CustomeInst.show();
    }

    public void clear() {
        listinfo.clear();
    }

    public List<Obj_DeliveryWay> getData() {
        return listinfo;
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }


    /**
     * The result is the id of the row at selectedPos, or -1 before any radio change.
     */
    public int return_address_id() {
        if (selectedPos == -1) {
            return -1;
        } else {
            return listinfo.get(selectedPos).getId();
        }
    }


    public void setData(List<Obj_DeliveryWay> data) {
        this.listinfo = data;
    }

}
