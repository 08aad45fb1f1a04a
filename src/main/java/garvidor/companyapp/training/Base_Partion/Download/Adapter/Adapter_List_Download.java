/*
 * Adapter that shows a list of Obj_File entries in a RecyclerView. Each row shows the name, the
 * training name, a formatted size and a status label whose text and background depend on a numeric
 * status from 0 to 3. The list must be handed in through setData before the RecyclerView asks for
 * its item count, because listinfo starts null and getItemCount, clear and binding all read it.
 * Tapping a row checks the network through Global. For statuses 0, 1 and 3 it starts
 * Dialog_Clickdl for a result with request code 1; without a connection it shows a short toast.
 */
package garvidor.companyapp.training.Base_Partion.Download.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Download.Dialog.Dialog_Clickdl;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

/**
 * The context passed in must be an Activity, because the click handler casts it to start the
 * dialog for a result; any other context throws ClassCastException on tap.
 */
public class Adapter_List_Download extends RecyclerView.Adapter {
    private Context contInst;
    private List<Obj_File> listinfo;
    private int padding_bit;
    public Adapter_List_Download(Context context) {
        this.contInst = context;
        padding_bit = context.getResources().getDimensionPixelSize(R.dimen.padding_bit);
    }

    /**
     * Empties the same list object given to setData, so the caller's list loses its entries as
     * well.
     */
    public void clear() {
        listinfo.clear();
    }
    public List<Obj_File> getData() {
        return listinfo;
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {

            // Status values outside 0 to 3 match no case, so a recycled holder keeps the label
            // text and background from its earlier bind.
            switch (listinfo.get(position).getStatus()) {
                case 0:
                    ((ItemViewHolder) holder).statusText.setText(contInst.getResources().getString(R.string.safe_download_sample));
                    ((ItemViewHolder) holder).statusLayout.setBackgroundDrawable(contInst.getResources().getDrawable(R.drawable.btn_orange_low_radius));
                    break;
                case 1:
                    ((ItemViewHolder) holder).statusText.setText(contInst.getResources().getString(R.string.stop_do_downlaod_sample));
                    ((ItemViewHolder) holder).statusLayout.setBackgroundDrawable(contInst.getResources().getDrawable(R.drawable.btn_gray_low_radius));
                    break;
                case 2:
                    ((ItemViewHolder) holder).statusText.setText(contInst.getResources().getString(R.string.download_done_sample));
                    ((ItemViewHolder) holder).statusLayout.setBackgroundDrawable(contInst.getResources().getDrawable(R.drawable.btn_green_low_radius));
                    break;
                case 3:
                    ((ItemViewHolder) holder).statusText.setText(contInst.getResources().getString(R.string.keep_download_sample));
                    ((ItemViewHolder) holder).statusLayout.setBackgroundDrawable(contInst.getResources().getDrawable(R.drawable.bg_btn_green));
                    break;
            }

            ((ItemViewHolder) holder).nameText.setText(listinfo.get(position).getName());
            ((ItemViewHolder) holder).descText.setText(listinfo.get(position).getName_train());
            // The size arrives as a string; an empty or non-numeric value makes Long.parseLong
            // throw NumberFormatException and the bind fails.
            long fsize = Long.parseLong(listinfo.get(position).getSize());
            ((ItemViewHolder) holder).sizeText.setText(Global.humanReadableByteCount(fsize, false));

            ((ItemViewHolder) holder).mediaLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Global.NetworkConnection(contInst)) {
                        Intent intent;
                        // Statuses 0 and 1, and 3 in the next branch, send the same three extras.
                        // Status 2, shown as download done, opens nothing on tap.
                        if (listinfo.get(position).getStatus() == 0 || listinfo.get(position).getStatus() == 1) {
                            intent = new Intent(contInst, Dialog_Clickdl.class);
                            intent.putExtra("statu_dl", listinfo.get(position).getStatus());
                            intent.putExtra("id_file", listinfo.get(position).getId());
                            intent.putExtra("name_file", listinfo.get(position).getName());
                            ((Activity)contInst).startActivityForResult(intent, 1);
                        }else if (listinfo.get(position).getStatus() == 3) {

                            intent = new Intent(contInst, Dialog_Clickdl.class);
                            intent.putExtra("statu_dl", listinfo.get(position).getStatus());
                            intent.putExtra("id_file", listinfo.get(position).getId());
                            intent.putExtra("name_file", listinfo.get(position).getName());
                            ((Activity)contInst).startActivityForResult(intent, 1);
                        }
                    }else {
                        // Persian toast text reporting a failed internet connection.
                        Toast.makeText(contInst, "خطا در اتصال به اینترنت", Toast.LENGTH_SHORT).show();
                    }
                }
            });


        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the layout params from item_list_download apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_download, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Stores the reference without copying, so later changes to the caller's list show up in this
     * adapter.
     */
    public void setData(List<Obj_File> data) {
         listinfo = data;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mediaLayout;
        public TextView nameText;
        public TextView descText;
        public TextView sizeText;
        public TextView statusText;
        public RelativeLayout statusLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Any exception during view lookup is printed and swallowed, which leaves the affected
            // fields null for later binds.
            try {
                _bindViews(itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void _bindViews(View v) {
            mediaLayout = v.findViewById(R.id.rl_view_media);
            nameText = v.findViewById(R.id.tvItemDl_name);
            descText = v.findViewById(R.id.tvItemDl_desc);
            sizeText = v.findViewById(R.id.tvItemDl_size);
            statusText = v.findViewById(R.id.tvItemDl_status);
            statusLayout = v.findViewById(R.id.llItemDl_status);
        }
    }

}
