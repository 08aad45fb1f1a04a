/*
 * A RecyclerView adapter that lists address objects, each row with a radio button, an edit icon
 * and a delete icon, and keeps at most one row checked by unchecking the previously checked row in
 * both the view and the model. The list comes from setData and is shared with the caller. Deletion
 * is confirmed in a dialog and then passed to the hosting Act_CompeleteInfo, so the context must
 * be that activity. The caller reads the chosen address through return_address_uuid.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Activity.Act_add_new_address;
import garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Activity.Act_CompeleteInfo;
import garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Models.Obj_Address;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_Address_List extends RecyclerView.Adapter<Adapter_Address_List.ItemViewHolder> {
    private List<Obj_Address> listinfo;
    private Context contInst;
    /**
     * Radio button of the row most recently checked, so that checking another row can uncheck it.
     * Rows are recycled, so this view may by now be bound to a different position.
     */
    private RadioButton lastChecked = null;
    private Dialog_Custom Dialog_CustomeInst;

    /**
     * Position of the row whose check state last changed, whether it was checked or unchecked; -1
     * until the first change.
     */
    public int selectedPos = -1;
    /**
     * Index in listinfo of lastChecked, used to clear that entry's model flag.
     */
    private int lastCheckedPos = 0;
    private String address_id;


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkIcon, editIcon, deleteIcon;
        public TextView title, divider;
        public RadioButton radioCheck;
        public AVLoadingIndicatorView progressDelete;
        public ItemViewHolder(View view) {
            super(view);
            try {
                _bindViews(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void _bindViews(final View view) {
            checkIcon=  view.findViewById(R.id.iv_check);
            editIcon=  view.findViewById(R.id.iv_edit);
            deleteIcon=  view.findViewById(R.id.iv_delete);
            title=  view.findViewById(R.id.tv_title);
            divider=  view.findViewById(R.id.horizentalLine);
            radioCheck = view.findViewById(R.id.rb_check);
            progressDelete = view.findViewById(R.id.progress_delete);

        }
    }

    @Override
    public Adapter_Address_List.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_address, parent, false);
        return new ItemViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // The row position is captured when the row is bound. Confirming the dialog dismisses it,
        // then asks the activity to delete that entry by uuid, passing the row's icon and progress
        // views. The cast throws ClassCastException if the context is any other class.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst = new Dialog_Custom(contInst,  new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Dialog_CustomeInst.dismiss();
                        ((Act_CompeleteInfo) contInst).delete(position, listinfo.get(position).getUuid(),holder.deleteIcon,holder.progressDelete);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Dialog_CustomeInst.dismiss();
                    }
                });
                Dialog_CustomeInst.setTitle("حذف آدرس");
                Dialog_CustomeInst.setMessag("آیا از حذف آدرس مطمئن هستید؟");
                Dialog_CustomeInst.setOkText("بلی");
                Dialog_CustomeInst.setCancelText("خیر");
                Dialog_CustomeInst.show();
            }
        });

        // Hides the divider only under the final row.
        if (position==listinfo.size()-1)
        {
            holder.divider.setVisibility(View.GONE);
        }
        holder.title.setText(listinfo.get(position).getAddress());
        // Tapping the title or the check icon can only check the radio, never uncheck it. The
        // check then runs the change listener below.
        holder.title.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!holder.radioCheck.isChecked()) {
                    holder.radioCheck.setChecked(true);
                }
            }
        });
        holder.checkIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!holder.radioCheck.isChecked()) {
                    holder.radioCheck.setChecked(true);
                }
            }
        });
        holder.editIcon.setOnClickListener(new DispatchClickListener(position,0, this));


        // The old listener is removed first. Otherwise restoring the model state on a recycled
        // view would fire the previous row's listener and change the selection.
        holder.radioCheck.setOnCheckedChangeListener(null);
        holder.radioCheck.setChecked(listinfo.get(position).isChecked());
        // The position is stored on the view so the listener knows which model entry to update.
        holder.radioCheck.setTag(new Integer(position));

        // If entry 0 arrives already checked, it is recorded as the current selection. Tapping row
        // 2 later then unchecks row 0 and clears its flag.
        if (position==0&&listinfo.get(0).isChecked()&& holder.radioCheck.isChecked()) {
            lastChecked = holder.radioCheck;
            lastCheckedPos = 0;
        }


        // Either branch ends by setting selectedPos to this row and copying the radio state into
        // the model.
        holder.radioCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            //check for the currentcheck and last check
            RadioButton cb = (RadioButton) buttonView;
            int clickedPos = ((Integer) cb.getTag()).intValue();
            address_id = listinfo.get(position).getUuid();
            if (cb.isChecked()) {
                holder.checkIcon.setImageResource(R.drawable.ic_fill_selected);
                holder.title.setTextColor(contInst.getResources().getColor(R.color.red_fd5759));
                if (lastChecked != null) {
                    // This call re-enters the old row's listener through its else branch. That
                    // nulls lastChecked and moves selectedPos, and the lines that follow then
                    // overwrite both for this row.
                    lastChecked.setChecked(false);
                    listinfo.get(lastCheckedPos).setChecked(false);
                }

                lastChecked = cb;
                lastCheckedPos = clickedPos;
            } else {
                holder.checkIcon.setImageResource(R.drawable.ic_empty_selected);
                holder.title.setTextColor(contInst.getResources().getColor(R.color.text_primary));
                lastChecked = null;
            }

            selectedPos = position;
            listinfo.get(clickedPos).setChecked(cb.isChecked());


        });

    }


    /**
     * listinfo starts null, so setData must run before the RecyclerView asks for the item count.
     */
    public Adapter_Address_List(Context contInst) {
        this.contInst = contInst;
    }

    /**
     * Sends "type"="edit" along with the row's postal code, address, city, province and uuid to
     * the add-address screen.
     */
    void openEditAddress(int pos,View view){
        Intent intent=new Intent(contInst, Act_add_new_address.class);
        intent.putExtra("type","edit");
        intent.putExtra("postal_code",listinfo.get(pos).getPostalCode());
        intent.putExtra("address",listinfo.get(pos).getAddress());
        intent.putExtra("city_id",listinfo.get(pos).getCityId());
        intent.putExtra("provinceId",listinfo.get(pos).getProvinceId());
        intent.putExtra("communication_uuid",listinfo.get(pos).getUuid());

        contInst.startActivity(intent);
    }

    /**
     * Empties the caller's list in place, because setData keeps its reference. The adapter is not
     * notified here.
     */
    public void clear() {
        listinfo.clear();
    }

    public List<Obj_Address> getData() {
        return listinfo;
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }


    /**
     * Returns an empty string when no check change has happened yet; otherwise returns the uuid at
     * selectedPos.
     */
    public String return_address_uuid() {
        if (selectedPos == -1) {
            return "";
        } else {
            return listinfo.get(selectedPos).getUuid();
        }
    }

    /**
     * Keeps the given list itself rather than a copy.
     */
    public void setData(List<Obj_Address> data) {
        this.listinfo = data;
    }

    /**
     * Sets both sides to one ninth of Global.getSizeScreen. For example, 1080 gives 120 for width
     * and height.
     */
    public void setsize(Adapter_Address_List.ItemViewHolder holder) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.width = Global.getSizeScreen(contInst)/9;
        params.height = Global.getSizeScreen(contInst)/9;
        holder.itemView.setLayoutParams(params);
    }

}
