/*
 * Binds navigation drawer entries into rows, each with an icon, a title, an expand arrow and a
 * nested RecyclerView of sub-items inside an ExpandableLayout. Each entry's expanded flag lives on
 * its model object, so a bind replays the stored state and a tap on the row flips both the layout
 * and the flag. Sub-item taps reach this adapter through the sub-item listener it implements and
 * are passed on to one outer listener. That listener also receives the sign-out string when the
 * sign-out row is tapped. setData must run before the list is shown, and setListener before any
 * tap arrives.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Navigation_Drawer_Item;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

/**
 * Serves as the sub-item listener for every nested adapter it creates, so all clicks funnel
 * through a single outer OnclickListener.
 */
public class Adapter_Navigation_Drawer extends RecyclerView.Adapter<Adapter_Navigation_Drawer.ViewHolder> implements Adapter_Navigation_Drawer_Sub_Item.OnclickListener {
    private List<Obj_Navigation_Drawer_Item> items;
    private Context context;
    private OnclickListener listener;
    private Adapter_Navigation_Drawer_Sub_Item adapter;
    private ClsSharedPreference sharedPreference;
    private Global.RtlGridLayoutManager layoutManager;


    public Adapter_Navigation_Drawer(Context context ) {
        this.context = context  ;

    }

    /**
     * Static accessors read a given adapter's fields; the row click handler uses getListener to
     * reach the outer listener from inside its anonymous class.
     */
    public static Context getContext(Adapter_Navigation_Drawer drawer) {
        return drawer.context;
    }

    public static OnclickListener getListener(Adapter_Navigation_Drawer drawer) {
        return drawer.listener;
    }

    @Override
    public void OnclickListener(String data) {
         // Forwards a sub-item's string unchanged to the stored listener, which setListener must
         // have supplied beforehand.
         listener.OnclickListener(data);
    }

    public interface OnclickListener {
        public void OnclickListener(String data);
    }

    public void setListener(Adapter_Navigation_Drawer.OnclickListener listener) {
        this.listener = listener;
    }

    public List<Obj_Navigation_Drawer_Item> getData() {
        return items;
    }

    /**
     * Keeps the caller's list reference, so later changes to it or to the items' expand flags show
     * on the next bind; getItemCount reads its size, so it must be set before the adapter is
     * attached.
     */
    public void setData(List<Obj_Navigation_Drawer_Item> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_navigation_drawer, parent, false);
        return new ViewHolder(view, listener);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Passing false applies the stored state without animation, so a recycled row snaps to its
        // new entry's state.
        holder.expandableLayout.setExpanded(getData().get(position).isExpand(), false);
        if (getData().get(position).isExpand()) {
            holder.subItemList.setVisibility(View.VISIBLE);
            holder.expandIcon.setImageResource(R.drawable.ic_arrow_drop_up_black_24dp);

        } else {
            holder.subItemList.setVisibility(View.GONE);
            holder.expandIcon.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp);

        }

        // An entry with no sub-items shows no arrow at all, replacing whichever arrow was chosen
        // above.
        if (getData().get(position).getSubItems().size() == 0) {
            holder.expandIcon.setImageDrawable(null);
        }

        // Each nested RecyclerView gets a fresh one-column vertical layout manager and a fresh
        // adapter on every bind; the fields keep only the most recent ones.
        layoutManager = new Global.RtlGridLayoutManager(context, 1, RecyclerView.VERTICAL, false);
        holder.subItemList.setLayoutManager(layoutManager);


        adapter = new Adapter_Navigation_Drawer_Sub_Item(context);
        adapter.setListener(this);
        sharedPreference = new ClsSharedPreference(context);


        holder.icon.setImageResource(getData().get(position).getIcone());

        holder.title.setText(getData().get(position).getTitle());
        holder.subItemList.setVisibility(View.VISIBLE);
        // The nested adapter is given this entry's own sub-item list.
        adapter.setData(items.get(position).getSubItems());
        holder.subItemList.setAdapter(adapter);

        holder.mainItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The sign-out row is recognised by matching its title against the localised
                // sign_out string; it never toggles and instead sends that string to the outer
                // listener.
                if (getData().get(position).getTitle().equals(context.getResources().getString(R.string.sign_out))) {

                    getListener(Adapter_Navigation_Drawer.this)
                            .OnclickListener(context.getResources().getString(R.string.sign_out));
                } else {
                    // Other rows toggle: the layout animates open or closed and the model flag is
                    // updated so later binds keep the state, and the arrow follows the new state
                    // unless there are no sub-items.
                    if (!getData().get(position).isExpand()) {
                        holder.expandableLayout.expand();
                        getData().get(position).setExpand(true);

                        if (getData().get(position).getSubItems().size() == 0) {
                            holder.expandIcon.setImageDrawable(null);
                        } else {
                            holder.expandIcon.setImageResource(R.drawable.ic_arrow_drop_up_black_24dp);
                        }
                    } else {
                        holder.expandableLayout.collapse();
                        getData().get(position).setExpand(false);

                        if (getData().get(position).getSubItems().size() == 0) {
                            holder.expandIcon.setImageDrawable(null);
                        } else {
                            holder.expandIcon.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp);
                        }
                    }

                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once by id when the holder is created and keeps the listener it was
     * given.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon, expandIcon;
        public CustomTextView title;
        public RecyclerView subItemList;
        public RelativeLayout mainItem;
        public final OnclickListener listener;
        public ExpandableLayout expandableLayout;


        public ViewHolder(@NonNull View itemView, OnclickListener onClick) {
            super(itemView);
            _bindViews(itemView);

            this.listener = onClick;

        }

        private void _bindViews(View v) {
            icon = v.findViewById(R.id.iv_icone);
            expandIcon = v.findViewById(R.id.iv_expand);
            title = v.findViewById(R.id.tvTitle);
            mainItem = v.findViewById(R.id.rl_main_item);
            subItemList = v.findViewById(R.id.rv_navigation_drawer_subItem);
            expandableLayout = v.findViewById(R.id.expandable_layout);
        }
    }
}
