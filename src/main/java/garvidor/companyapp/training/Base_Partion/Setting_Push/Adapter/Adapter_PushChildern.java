/*
 * Shows a group's push-setting entries as rows of a title and a switch. Binding sets each switch
 * from its entry's status and tints the switch track to match. A click on a switch writes the new
 * state back into the entry and then either reports the position, list, switch, type and status to
 * the registered OnclickListener or, with no network, shows a toast. setData must run before the
 * list is laid out and setListener before any click, since counting, binding and clicking read
 * those fields.
 */
package garvidor.companyapp.training.Base_Partion.Setting_Push.Adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Setting_Push.model.Obj_Push;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_PushChildern extends RecyclerView.Adapter<Adapter_PushChildern.ItemViewHolder> {
    /**
     * Shared by all rows: holds 1 or 0 from the most recent click only.
     */
    public int status;
    /**
     * Reassigned on every bind, so it holds the type of the row bound last; onItemClick forwards
     * this value rather than reading the clicked entry.
     */
    public int type;
    private List<Obj_Push.obj_data> listinfo;
    private Context contInst;
    private OnclickListener listener;
    private ClsSharedPreference sharedPreference;

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(contInst).inflate(R.layout.item_seeting_push, parent, false);
        return new ItemViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        holder.titleView.setText("" + listinfo.get(position).getText());
        type = listinfo.get(position).getType();
        // Only status 1 checks the switch; 0 or any other value leaves it unchecked.
        if (listinfo.get(position).getStatus() == 1)
            holder.toggle.setChecked(true);
        else
            holder.toggle.setChecked(false);


        // Both branches set a filter because holders are recycled and a reused switch would
        // otherwise keep the previous row's tint.
        if (holder.toggle.isChecked())
            holder.toggle.getTrackDrawable().setColorFilter(contInst.getResources().getColor(R.color.green_005001), PorterDuff.Mode.SRC_IN);
        else
            holder.toggle.getTrackDrawable().setColorFilter(contInst.getResources().getColor(R.color.gray_818181), PorterDuff.Mode.SRC_IN);

        // The lambda captures this bind's position and holder, and the switch has already toggled
        // itself when onClick runs.
        holder.toggle.setOnClickListener(view -> onItemClick(holder, position, view));
    }

    public Adapter_PushChildern(Context context) {
        contInst = context;
        sharedPreference = new ClsSharedPreference(context);
    }


    public void onItemClick(final ItemViewHolder holder, final int position, final View view) {

        // isChecked therefore gives the new state, for example a switch that was on reads false,
        // and status becomes 0.
        if (holder.toggle.isChecked()) {
            status = 1;
            listinfo.get(position).setStatus(1);
        } else {
            status = 0;
            listinfo.get(position).setStatus(0);
        }

        // The entry is changed before this check, so when offline the toast shows but the entry
        // and switch keep the new state.
        if (Global.NetworkConnection(contInst))
            listener.Onclick(position, listinfo, holder.toggle, type, status);
        else
            Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
    }

    //---------------------------------------------------------------------------------------------- getItemCount
    @Override
    public int getItemCount() {
        // Throws if setData has not been called, since listinfo starts null.
        return listinfo.size();
    }

    public List<Obj_Push.obj_data> getData() {
        return listinfo;
    }

    public void setData(List<Obj_Push.obj_data> listinfo) {
        this.listinfo = listinfo;
    }


    //---------------------------------------------------------------------------------------------- setListener
    public void setListener(OnclickListener listener) {
        this.listener = listener;
    }

    //----------------------------------------------------------------------------------------------OnclickListener
    public interface OnclickListener {
        void Onclick(int pos, List<Obj_Push.obj_data> listinfo, Switch switchBtn, int type, int status);
    }

    //---------------------------------------------------------------------------------------------- Class ViewHolder
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public Switch toggle;
        public OnclickListener listener;

        /**
         * A failure while finding views is caught and printed, which also leaves listener unset.
         */
        public ItemViewHolder(View view, OnclickListener listener) {
            super(view);

            try {
                _bindViews(view);
                this.listener = listener;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        private void _bindViews(View v) {

            titleView = v.findViewById(R.id.tv_titlepush);
            toggle = v.findViewById(R.id.s_switch);

        }
    }
}
