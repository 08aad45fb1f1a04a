/*
 * Shows Obj_Message comments in item_comment_channel rows. Each row shows the message text, the
 * author's name and family joined by a space, and the creation time string. setData must supply a
 * list before the RecyclerView asks for its size.
 */
package garvidor.companyapp.training.Base_Partion.Channel.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.R;

public class Adapter_Comment_Channel extends RecyclerView.Adapter<Adapter_Comment_Channel.ItemViewHolder> {
    private List<Obj_Message> listinfo;
    private Context contInst;

    public Adapter_Comment_Channel(Context context) {
        this.contInst = context;
    }

    public List<Obj_Message> getData() {
        return listinfo;
    }

    public void setData(List<Obj_Message> listinfo) {
        this.listinfo = listinfo;
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView content, user, date;

        public ItemViewHolder(View v) {
            super(v);

            // An exception during view lookup is printed and swallowed, so the holder is still
            // created and returned to onCreateViewHolder.
            try {
                _bindViews(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void _bindViews(View v) {
            content = v.findViewById(R.id.tvContent);
            date = v.findViewById(R.id.tvDate);
            user = v.findViewById(R.id.tvUser);
            TextView tv_answer = v.findViewById(R.id.tv_answer) ;
            LinearLayout ll_admin = v.findViewById(R.id.ll_admin) ;
        }

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(contInst).inflate(R.layout.item_comment_channel, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        holder.content.setText(listinfo.get(position).getDescription());
        // The author's name and family are joined with one space between them. getUser must return
        // an object for every message.
        holder.user.setText(listinfo.get(position).getUser().getName() + " " + listinfo.get(position).getUser().getFamily());
        // created_at is shown exactly as the model returns it, with no date formatting.
        holder.date.setText(listinfo.get(position).getCreated_at());
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }



}
