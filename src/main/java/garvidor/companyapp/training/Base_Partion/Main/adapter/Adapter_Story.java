/*
 * A horizontal strip of story icons for a RecyclerView, where each cell gets a square size, a
 * round-cropped icon loaded by Glide and a border. Entries whose uuid appears in a second list are
 * flagged with is_watch 2 and drawn on a gradient background, while all others get a white
 * background with a gray border. A tap passes the adapter's type, the tapped position, the stored
 * time, the whole list and the icon view to the listener. setData must run before the RecyclerView
 * binds, because getItemCount and onBindViewHolder read listinfo directly.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Story;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_Story extends RecyclerView.Adapter<Adapter_Story.ItemViewHolder> {
    private Context context;
    private String type;
    /**
     * listinfo holds the items being shown; not_watch holds the entries to flag, matched to
     * listinfo by uuid. Both references are stored as given, and setData and setNew_notwatch
     * change the listinfo items in place.
     */
    private List<Obj_Story> listinfo, not_watch;
    private long currentTime;
    private ClsSharedPreference clsSharedPreference;
    public OnStoryClickListener onStoryClickListener;

    public Adapter_Story(Context context, String type, OnStoryClickListener onStoryClickListener) {
        this.context = context;
        this.type = type;
        clsSharedPreference = new ClsSharedPreference(context);
        this.onStoryClickListener = onStoryClickListener;
    }

    public List<Obj_Story> getData() {
        return listinfo;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_story, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    /**
     * Flags matches without clearing earlier flags and without calling notifyDataSetChanged. For
     * example, if listinfo has uuids a, b, c and not_watch has b, then only b becomes 2. A null
     * not_watch flags nothing, but it makes a later setNew_notwatch throw on not_watch.size().
     */
    public void setData(List<Obj_Story> list, List<Obj_Story> not_watch, long currentTime) {
        this.listinfo = list;
        this.not_watch = not_watch;
        this.currentTime = currentTime;

        if (not_watch != null) {
            for (int i = 0; i < not_watch.size(); i++) {
                for (int j = 0; j < listinfo.size(); j++) {
                    if (not_watch.get(i).getUuid().equals(listinfo.get(j).getUuid())) {
                        listinfo.get(j).setIs_watch(2);
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        setViewItems(holder);
        // The background depends only on the flag: 2 gives the gradient, and any other value gives
        // the plain bordered background.
        if (listinfo.get(position).getIs_watch() == 2) {
            holder.content.setBackground(context.getResources().getDrawable(R.drawable.bg_gradient));
        } else {
            holder.content.setBackground(context.getResources().getDrawable(R.drawable.bg_white_border_gray));
        }
        // Both type_file branches load the same URL: the base file URL from preferences plus the
        // icon path. Any other type_file starts no load, so a recycled view keeps the image it
        // last showed.
        if (listinfo.get(position).getType_file() == 1) {
            Glide.with(context)
                    .load(clsSharedPreference.get_file_url() + listinfo.get(position).getIcon_path())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_placholder)
                    .circleCrop()
                    .dontAnimate()
                    .into(holder.image);
        } else if (listinfo.get(position).getType_file() == 0) {
            Glide.with(context)
                    .load(clsSharedPreference.get_file_url() + listinfo.get(position).getIcon_path())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_placholder)
                    .circleCrop()
                    .dontAnimate()
                    .into(holder.image);
        }
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this cell was bound, and the listener
                // receives the adapter's live list.
                onStoryClickListener.onStoryClick(type, position, currentTime, listinfo, holder.image);

            }
        });
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public ConstraintLayout clickArea, root, content;

        public ItemViewHolder(View row) {
            super(row);
            // If binding fails, the exception is printed and the holder's view fields stay null.
            try {
                _bindViews(row);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void _bindViews(View view) {
            image = view.findViewById(R.id.iv_imge);
            clickArea = view.findViewById(R.id.clClick);
            root = view.findViewById(R.id.root);
            content = view.findViewById(R.id.clContent);
            ConstraintLayout clOne = view.findViewById(R.id.clOne);
        }
    }

    /**
     * Expects setData to have stored a non-null not_watch. Clearing empties that earlier list
     * object itself, not a copy, before the new list replaces it.
     */
    public void setNew_notwatch(List<Obj_Story> list) {
        if (not_watch.size() > 0) {
            not_watch.clear();
        }
        // Resetting every flag to 0 first means entries missing from the new list lose their
        // highlight.
        for (int i = 0; i < listinfo.size(); i++) {
            listinfo.get(i).setIs_watch(0);
        }

        this.not_watch = list;
        for (int i = 0; i < not_watch.size(); i++) {
            for (int j = 0; j < listinfo.size(); j++) {
                if (not_watch.get(i).getUuid().equals(listinfo.get(j).getUuid())) {
                    listinfo.get(j).setIs_watch(2);
                }
            }
        }
        // A full refresh is needed because any item's flag may have changed.
        notifyDataSetChanged();
    }

    public interface OnStoryClickListener {
        void onStoryClick(String type, int pos, long currentTime, List<Obj_Story> listinfo, ImageView iv_story);
    }

    public void setViewItems(ItemViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.root.getLayoutParams();
        // Width and height use the same integer formula, so the cell is square. For example, with
        // a screen value of 1080 and 52dp converting to 156px, the result is (1080 - 156) / 5 =
        // 184px.
        lp.width = (Global.getSizeScreen(context) - Global.converDpToPixel(52, context)) / 5;
        lp.height = (Global.getSizeScreen(context) - Global.converDpToPixel(52, context)) / 5;
        holder.root.setLayoutParams(lp);
    }
}
