/*
 * A RecyclerView adapter that shows a list of messages, one row each with title, summary, date and
 * a marker for messages whose status is 0. The caller supplies the list through setData before the
 * adapter is displayed. Tapping a row opens Act_Message_Single with that message's uuid, sets its
 * status to 1 and refreshes all rows so the marker disappears.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.MessageSingle.Act_Message_Single;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

public class Adapter_Message extends RecyclerView.Adapter<Adapter_Message.ItemViewHolder> {

    /**
     * The list is shared by reference with whoever called setData or getData. It stays null until
     * setData, so getItemCount and binding need setData first.
     */
    private List<Obj_Message> listinfo;
    private Context contInst;
    private ClsSharedPreference sharedPreference;

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_click;
        public TextView tv_title, tv_content, tv_date, tvCountProduct;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View v) {
            rl_click = v.findViewById(R.id.rl_click);
            tv_title = v.findViewById(R.id.tv_title);
            tv_content = v.findViewById(R.id.tv_content);
            tv_date = v.findViewById(R.id.tv_date);
            tvCountProduct = v.findViewById(R.id.tvCountProduct);

        }
    }

    @Override
    @NonNull
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout params, but attachToRoot is false
        // because RecyclerView attaches the row itself.
        View itemview = LayoutInflater.from(contInst).inflate(R.layout.item_message, parent, false);
        return new ItemViewHolder(itemview);
    }

    public Adapter_Message(Context contInst) {
        this.contInst = contInst;
        sharedPreference = new ClsSharedPreference(contInst);

    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int i) {
        // Status 0 shows the marker. Any other value hides it with INVISIBLE, which keeps its
        // space so the row layout does not shift.
        if (listinfo.get(i).getStatus() == 0)
            holder.tvCountProduct.setVisibility(View.VISIBLE);
        else holder.tvCountProduct.setVisibility(View.INVISIBLE);

        holder.tv_title.setText(listinfo.get(i).getTitle());

        holder.tv_content.setText(listinfo.get(i).getSummary());

        // Concatenating with an empty string turns whatever getDate returns into text before
        // setText.
        holder.tv_date.setText("" + listinfo.get(i).getDate());

        // The listener captures the position i given to this bind call.
        holder.rl_click.setOnClickListener(view -> openMessage(i, view));

    }

    /**
     * The uuid is sent under the key messageTitle_uuid. Example: tapping row 2 with status 0
     * leaves it at status 1, and the full refresh redraws it without the marker.
     */
    public void openMessage(int i, View view) {
        Intent intent = new Intent(contInst, Act_Message_Single.class);
        intent.putExtra("messageTitle_uuid", listinfo.get(i).getUuid());
        contInst.startActivity(intent);
        Obj_Message obj = listinfo.get(i);
        obj.setStatus(1);
        listinfo.set(i, obj);
        notifyDataSetChanged();
    }

    /**
     * clear list
     */
    public void clear() {
        // The shared list is emptied in place without any notify call, so the caller must refresh
        // the view itself.
        listinfo.clear();
    }

    public List<Obj_Message> getData() {
        return listinfo;
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    /**
     * set data
     */
    public void setData(List<Obj_Message> listinfo) {
        this.listinfo = listinfo;
    }
}
