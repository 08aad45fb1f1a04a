/*
 * Shows push settings in groups. Each outer row holds a group title and a nested RecyclerView that
 * lists the group's entries through Adapter_PushChildern. Every bind copies the group's entries
 * into a new list and builds a fresh layout manager and child adapter, with this adapter
 * registered as the child's click listener. A switch click in any child reaches Onclick, which
 * records the click's values and forwards the entry position, a group index and the child's list
 * to the listener given by setListener.
 */
package garvidor.companyapp.training.Base_Partion.Setting_Push.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Setting_Push.model.Obj_Push;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

public class Adapter_push extends RecyclerView.Adapter<Adapter_push.ItemViewHolder> implements Adapter_PushChildern.OnclickListener {
    private List<Obj_Push> listinfo;
    private Context context;
    private int type;
    private int status;
    private LinearLayoutManager linearLayoutManager;
    private Adapter_PushChildern adapter_pushChildern;
    private OnclickListener listener;
    /**
     * Replaced on every bind and every click, so it refers to whichever group was bound or clicked
     * most recently.
     */
    private List<Obj_Push.obj_data> list_info;
    private Switch s_switch;
    /**
     * Sent as posTitle; starts at 0 and changes only when the scan in Onclick matches a group.
     */
    public int selectedIndex;
    private ClsSharedPreference sharedPreference;
    private AVLoadingIndicatorView AVLLoading;

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_title_push, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        holder.titleView.setText(listinfo.get(position).getTitle());
        // A new list, but it holds the same obj_data objects, so status changes made by the child
        // adapter still reach the group's own entries.
        list_info = new ArrayList<>();
        list_info.addAll(listinfo.get(position).getData());

        setUpRecyclerView(holder);
    }


    public Adapter_push(Context context) {
        this.context = context;
        sharedPreference = new ClsSharedPreference(context);
    }


    private void setUpRecyclerView(ItemViewHolder holder) {
        // Built anew on each bind, so a recycled outer row gets a fresh layout manager and child
        // adapter instead of the previous group's.
        linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        adapter_pushChildern = new Adapter_PushChildern(context);
        // This registration routes every child switch click into Onclick below.
        adapter_pushChildern.setListener(this);
        adapter_pushChildern.setData(list_info);


        holder.recyclerView.setAdapter(adapter_pushChildern);
    }

//---------------------------------------------------------------------------------------------- getItemCount
    @Override
    public int getItemCount() {
        // Throws if setData has not been called, since listinfo starts null.
        return listinfo.size();
    }

    public List<Obj_Push> getData() {
        return listinfo;
    }

    public void setData(List<Obj_Push> listinfo) {
        this.listinfo = listinfo;
    }

    @Override
    public void Onclick(int pos, List<Obj_Push.obj_data> listinfo, Switch switchBtn, int type, int status) {
        this.s_switch = switchBtn;
        this.list_info = listinfo;
        this.type = type;
        this.status = status;

        for (int i = 0; i < getData().size(); i++) {

            if (getData().get(i).getTitle().equals(null))
                selectedIndex = i;
        }
        // pos indexes the entry inside the clicked group's list, which is passed on with the
        // status already updated.
        listener.OnclickListener(pos, selectedIndex, listinfo);
    }
    //---------------------------------------------------------------------------------------------- setListener

    public void setListener(OnclickListener listener) {
        this.listener = listener;
    }

    //----------------------------------------------------------------------------------------------OnclickListener
    public interface OnclickListener {
        /**
         * Receives the entry position within listinfo, the group index taken from selectedIndex,
         * and the child list holding the clicked entry.
         */
        void OnclickListener(int pos, int posTitle, List<Obj_Push.obj_data> listinfo);
    }

//---------------------------------------------------------------------------------------------- Class ViewHolder

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RecyclerView recyclerView;




        public ItemViewHolder(View view) {
            super(view);
            // Views are looked up once per holder and reused on every rebind.
            _bindViews(view);

        }

        private void _bindViews(View v) {

            titleView = v.findViewById(R.id.tv_title);
            recyclerView = v.findViewById(R.id.rv_list);

        }

    }
}
