/*
 * Binds each reminder in the list given by setData to an item_reminder row showing its title,
 * content, a day label and its time. The edit icon starts Act_AddReminder in edit mode with the
 * reminder's fields as extras. The delete icon asks for confirmation in a custom dialog, then
 * removes the reminder from the database and from the list, and shows the activity's static empty
 * label when none remain. setData must be called before the adapter is attached, since
 * getItemCount reads the list.
 */
package garvidor.companyapp.training.Base_Partion.Reminder.ReminderList.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Reminder.Add_Reminder.Act_AddReminder;
import garvidor.companyapp.training.Base_Partion.Reminder.ReminderList.Act_ReminderList;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Offline_Reminder.model.Obj_reminder;
import garvidor.companyapp.training.R;

/**
 * Item positions equal indices in listinfo, because nothing here reorders the list.
 */
public class Adapter_Reminder_list extends RecyclerView.Adapter<Adapter_Reminder_list.ViewHolder> {
    /**
     * Holds the dialog being shown so its own button handlers can dismiss it; opening another
     * dialog replaces it.
     */
    private Dialog_Custom Dialog_CustomeInst;
    private Context contInst;
    private List<Obj_reminder> listinfo;
    private int type;
    private Number_Formater_Aln number_formater_aln;
    private String price;
    private DbAdapter dbAdapter;

    /**
     * Looks up the row's six views once per inflated row, so binding does not search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView tvItemTitle, tvItemDesc, tvItemDay,tvItemTime;
        public ImageView ivDelete, ivEdit;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View itemView) {
            tvItemTitle =  itemView.findViewById(R.id.tv_title);
            tvItemDesc =  itemView.findViewById(R.id.tv_dec);
            tvItemTime =  itemView.findViewById(R.id.tv_time_reminder);
            tvItemDay =  itemView.findViewById(R.id.tv_day_reminder);
            ivDelete =  itemView.findViewById(R.id.iv_delete);
            ivEdit =  itemView.findViewById(R.id.iv_edit);
        }

    }
    /**
     * The index i is captured by the click listeners below; it stays current because each delete
     * calls notifyDataSetChanged, which rebinds every row with fresh indices.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
         viewHolder.tvItemTitle.setText(listinfo.get(i).getTitle());
        viewHolder.tvItemDesc.setText(listinfo.get(i).getContent());

        // Codes 0 to 6 map to the seven weekday labels and 7 to a label for every day; any other
        // value matches no case, and the recycled row keeps the day text it showed before.
        switch (listinfo.get(i).getDay()){
            case 0:
                viewHolder.tvItemDay.setText("شنبه");
                break;
            case 1:
                viewHolder.tvItemDay.setText("یکشنبه");
                break;
            case 2:
                viewHolder.tvItemDay.setText("دوشنبه");
                break;
            case 3:
                viewHolder.tvItemDay.setText("سه شنبه");
                break;
            case 4:
                viewHolder.tvItemDay.setText("چهارشنبه");
                break;
            case 5:
                viewHolder.tvItemDay.setText("پنج شنبه");
                break;
            case 6:
                viewHolder.tvItemDay.setText("جمعه");
                break;
            case 7:
                viewHolder.tvItemDay.setText("هرروز");
                break;
        }

        viewHolder.tvItemTime.setText(listinfo.get(i).getTime());



        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showdialogSingle(i);
            }
        });

        viewHolder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every field of the reminder goes along as an extra, next to type "edit",
                // including its id and its training's id and name.
                Intent intent   =  new Intent(contInst,Act_AddReminder.class);
                intent.putExtra("type","edit");

                intent.putExtra("id",listinfo.get(i).getId_reminder());
                intent.putExtra("title",listinfo.get(i).getTitle());
                intent.putExtra("content",listinfo.get(i).getContent());
                intent.putExtra("time",listinfo.get(i).getTime());
                intent.putExtra("day",listinfo.get(i).getDay());
                intent.putExtra("sound",listinfo.get(i).getSound());
                intent.putExtra("tarin_uuid",listinfo.get(i).getId_train());
                intent.putExtra("train_name",listinfo.get(i).getName_train());
                contInst.startActivity(intent);
            }
        });
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup,
                                         final int i) {
        // Inflating against the parent with attachToRoot false gives the row its layout params,
        // while the RecyclerView adds the row itself.
        View view = LayoutInflater.from(contInst).inflate(R.layout.item_reminder, viewGroup, false);
        return new ViewHolder(view);
    }

    public Adapter_Reminder_list(Context contInst) {
        this.contInst = contInst;
        this.type = type;
        number_formater_aln = new Number_Formater_Aln();
        // A separate database helper, opened and closed around each delete.
        dbAdapter = new DbAdapter(contInst);

    }

    /**
     * position is the index from bind time; the reminder is looked up in the list only when the
     * user confirms.
     */
    private void showdialogSingle(final int position) {
        Dialog_CustomeInst = new Dialog_Custom(contInst, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
                dbAdapter.open();
                // Deletes by the reminder's stored id, not by position, so the database row
                // matches the tapped item.
                dbAdapter.DELETE_BYID_Reminder(listinfo.get(position).getId_reminder());
                dbAdapter.close();

                // Removes the item from the list the activity also holds; notifyDataSetChanged
                // then rebinds every row, so the listeners get the shifted indices.
                getData().remove(position);
                notifyDataSetChanged();
                // The label is reached through the activity's static field, so it updates the view
                // of the most recently created list screen.
                if (getData().size() == 0) {
                    Act_ReminderList.tv_noItem.setVisibility(View.VISIBLE);
                    Act_ReminderList.tv_noItem.setText(contInst.getResources().getString(R.string.not_found_reminder));
                }

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_CustomeInst.dismiss();
            }
        });
        Dialog_CustomeInst.setMessag("آیا مایل به حذف یادآوری هستید؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setCancelText("خیر");
        Dialog_CustomeInst.setTitle("حذف یادآوری");
        // Not cancelable, so only the two buttons close it.
        Dialog_CustomeInst.setCancelable(false);
        Dialog_CustomeInst.show();

    }


    public List<Obj_reminder> getData() {
        return listinfo;
    }

    @Override
    public int getItemCount() {
        return listinfo.size();

    }


    /**
     * Stores the reference, not a copy, and sends no change notice; the activity sets it before
     * attaching the adapter.
     */
    public void setData(List<Obj_reminder> listinfo) {
        this.listinfo = listinfo;


    }


}
