/*
 * RecyclerView adapter that shows a list of introduced users, one item_introduce row per entry.
 * Rows are created in onCreateViewHolder, their views are looked up once in ItemViewHolder, and
 * onBindViewHolder fills each row from the list. The row shows the user's name and phone, or a ban
 * layout when the mobile is empty. The list is shared state set only through setData, so it must
 * be called before the RecyclerView asks for the item count.
 */
package garvidor.companyapp.training.Base_Partion.Introduce.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Introduce.Model.Ser_Introduce_List;
import garvidor.companyapp.training.R;

public class Adapter_List_Introduce extends RecyclerView.Adapter<Adapter_List_Introduce.ItemViewHolder> {

    /**
     * Stays null until setData is called; getItemCount and onBindViewHolder dereference it
     * directly.
     */
    private List<Ser_Introduce_List.obj_introduce_list> listinfo;
    private Context contInst;

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout banLayout;
        public TextView nameText, phoneText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        /**
         * Looks each view up once per holder, so binding a row never searches the view tree again.
         */
        private void _bindViews(View view) {
            phoneText = view.findViewById(R.id.tv_phoneuser);
            nameText = view.findViewById(R.id.tv_nameuser);
            banLayout = view.findViewById(R.id.rl_ban);
        }
    }

    public Adapter_List_Introduce(Context contInst) {
        this.contInst = contInst;
    }

    public List<Ser_Introduce_List.obj_introduce_list> getData() {
        return listinfo;
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params while leaving the
        // attaching to RecyclerView.
        View itemView = LayoutInflater.from(contInst).inflate(R.layout.item_introduce, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int pos) {
        int i = pos;
        // An empty mobile string shows the ban layout and leaves the name and phone texts as they
        // were.
        if (listinfo.get(i).getUser().getMobile().equals("")) {
            holder.banLayout.setVisibility(View.VISIBLE);
        } else {
            holder.nameText.setText(listinfo.get(i).getUser().getFirstName() + " " + listinfo.get(i).getUser().getLastName());
            holder.phoneText.setText(listinfo.get(i).getUser().getMobile() + "");
            holder.banLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }


    /**
     * Replaces the reference only; no notify method is called here.
     */
    public void setData(List<Ser_Introduce_List.obj_introduce_list> result) {
        listinfo = result;
    }
}
