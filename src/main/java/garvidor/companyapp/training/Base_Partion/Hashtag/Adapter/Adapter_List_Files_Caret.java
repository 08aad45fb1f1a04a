/*
 * Shows a list of file items as cards with a title, a formatted size, a thumbnail and a horizontal
 * strip of tags, then opens a detail screen when a card is tapped. The caller supplies the list
 * through setData, and each bind rebuilds that row's tag adapter from the item's tags. The
 * thumbnail URL joins the base file URL kept in ClsSharedPreference with the item's image path. On
 * tap, the adapter's type, the item's next level and the stored percent flag together pick which
 * activity opens, and one uuid is passed as "product_uuid".
 */
package garvidor.companyapp.training.Base_Partion.Hashtag.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Carets;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Carets;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.GridSpacingItemDecoration;
import garvidor.companyapp.training.R;

/**
 * Reads listinfo directly in every callback, so setData must run before the adapter is attached to
 * a RecyclerView.
 */
public class Adapter_List_Files_Caret extends RecyclerView.Adapter<Adapter_List_Files_Caret.ItemViewHolder> {
    public final ClsSharedPreference sharedPreference;
    private List<Obj_Data> listinfo;
    private Context contInst;
    /**
     * A value of 1 routes taps by next level and passes the parent uuid; any other value always
     * opens a training screen with the item's own uuid.
     */
    private int type;
    /**
     * Rebuilt on every bind, so it only holds the tags of the row bound last.
     */
    private List<Obj_Carets> carets;
    private Adapter_Carets adapter_carets;


    /**
     * Sets no list; getItemCount would fail on a null list until setData is called.
     */
    public Adapter_List_Files_Caret(Context activity, int type) {
        this.contInst = activity;
        this.type = type;
        sharedPreference = new ClsSharedPreference(activity);

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving it to RecyclerView to add the view.
        View roorView = LayoutInflater.from(contInst).inflate(R.layout.item_file, parent, false);

        return new ItemViewHolder(roorView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

        // An empty tag list hides both the tag strip and the divider. A null list leaves both
        // views as the recycled holder last had them.
        if (listinfo.get(position).getTags() != null) {
            int visibility = listinfo.get(position).getTags().size() > 0 ? View.VISIBLE : View.GONE;

            holder.listTags.setVisibility(visibility);
            holder.middleView.setVisibility(visibility);
        }
        ViewGroup.LayoutParams lp = holder.imageFile.getLayoutParams();

        // Both sides come from the same screen value: for 1080 the image becomes 360 by 270.
        lp.width = Global.getSizeScreen(contInst) / 3;
        lp.height = Global.getSizeScreen(contInst) / 4;
        holder.imageFile.setLayoutParams(lp);

        setData_all(position, holder);

    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    /**
     * Empties the caller's own list in place, because setData keeps a reference rather than a
     * copy. The caller must notify the adapter afterwards.
     */
    public void clear() {
        listinfo.clear();
    }

    /**
     * Keeps the given list itself, so later changes to it show up here once the adapter is
     * notified.
     */
    public void setData(List<Obj_Data> data) {

        this.listinfo = data;

    }

    public List<Obj_Data> getData() {
        return listinfo;
    }

    @SuppressLint("SetTextI18n")
    public void setData_all(int position, final ItemViewHolder holder) {
        final ImageView fav;

        // Resets the per-row panels on each bind so recycled holders start in the same state:
        // favourite shown, delete and main hidden.
        holder.favLayout.setVisibility(View.VISIBLE);
        holder.deleteLayout.setVisibility(View.GONE);
        holder.layoutMain.setVisibility(View.GONE);
        holder.tvTitle.setText(listinfo.get(position).getTitle());
        // The size is stored as a string, so Long.parseLong throws NumberFormatException if it is
        // not a whole number.
        if (listinfo.get(position).getFile().getSize() != null) {
            holder.tvTime.setText(" حجم:" + Global.getFileSize(Long.parseLong(listinfo.get(position).getFile().getSize())));
        } else {
            holder.tvTime.setVisibility(View.GONE);
        }
        // A new tag adapter per bind keeps recycled rows from showing another item's tags.
        adapter_carets = new Adapter_Carets(contInst, "file");
        carets = new ArrayList<>();
        holder.listTags.setHasFixedSize(true);
        holder.listTags.setNestedScrollingEnabled(true);
        holder.listTags.setLayoutManager(new Global.RtlGridLayoutManager(contInst, 1, RecyclerView.HORIZONTAL, false));
        // The guard adds the spacing decoration only once per nested list; without it, each rebind
        // of a recycled holder would stack more spacing.
        if (holder.listTags.getItemDecorationCount() == 0) {
            holder.listTags.addItemDecoration(new GridSpacingItemDecoration(2, 3, true));
        }
        if (listinfo.get(position).getTags() != null) {
            // Copies the tags into a fresh list, so the tag adapter does not hold the item's own
            // list.
            carets.addAll(listinfo.get(position).getTags());
        }
        adapter_carets.setData(carets);
        holder.listTags.setAdapter(adapter_carets);
        // The listener captures the position at bind time and reads that index of listinfo when
        // tapped.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent;
                String Ext_data = "";
                if (type == 1) {
                    // With type 1, a next level of 1 opens a training screen; any other value
                    // opens the course screen.
                    if (listinfo.get(position).getNext_level() == 1) {
                        // The stored percent flag picks between the percent version of the
                        // training screen and the plain one.
                        if (sharedPreference.get_Percent_Active()) {
                            intent = new Intent(contInst, Act_Training_Single_Percent.class);
                        } else {
                            intent = new Intent(contInst, Act_Training_Single.class);
                        }
                    } else {
                        intent = new Intent(contInst, Act_Course_Single_New.class);
                    }
                    Ext_data = listinfo.get(position).getParent_uuid();
                } else {
                    if (sharedPreference.get_Percent_Active()) {
                        intent = new Intent(contInst, Act_Training_Single_Percent.class);
                    } else {
                        intent = new Intent(contInst, Act_Training_Single.class);
                    }
                    Ext_data = listinfo.get(position).getUuid();
                }
                // Every route sends its uuid under the same "product_uuid" key.
                intent.putExtra("product_uuid", Ext_data);
                contInst.startActivity(intent);
            }
        });

        fav = holder.favIcon;
        // The icon stays hidden, yet its drawable is still chosen: red when bookmark is exactly 1,
        // gray otherwise.
        fav.setVisibility(View.GONE);
        if (listinfo.get(position).getBookmark() == (1)) {
            fav.setImageResource(R.drawable.ic_fav_red_24dp);
        } else {
            fav.setImageResource(R.drawable.ic_fav_gray_24dp);
        }
        // Shows the placeholder while loading, rounds corners by 15 px and caches both the source
        // and the transformed image on disk.
        Glide.with(contInst)
                .load(sharedPreference.get_file_url() + listinfo.get(position).getImage())
                .placeholder(R.drawable.ic_placholder)
                .dontAnimate()
                .transform(new RoundedCorners(15))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageFile);
    }

    /**
     * Holds the views that setData_all and onBindViewHolder change; the lookups run once per
     * inflated row.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public ImageView imageFile;
        public TextView tvTime;
        public RelativeLayout itemLayout;
        public RelativeLayout layoutMain;
        public RelativeLayout favLayout;
        public RelativeLayout deleteLayout;
        public ImageView favIcon;
        public View middleView;
        public RecyclerView listTags;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        @SuppressLint("WrongViewCast")
        private void _bindViews(View itemView) {
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            imageFile = (ImageView) itemView.findViewById(R.id.iv_file);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            ImageView ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
            RelativeLayout rlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            TextView tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            RelativeLayout rlClickBuy = (RelativeLayout) itemView.findViewById(R.id.rl_click_buy);
            layoutMain = (RelativeLayout) itemView.findViewById(R.id.rl);
            favLayout = (RelativeLayout) itemView.findViewById(R.id.rl_fav);
            deleteLayout = (RelativeLayout) itemView.findViewById(R.id.rl_delete);
            favIcon = (ImageView) itemView.findViewById(R.id.iv_fav);
            AVLoadingIndicatorView pbFav = (AVLoadingIndicatorView) itemView.findViewById(R.id.pb_fav);
            middleView = itemView.findViewById(R.id.view_middle);
            listTags = (RecyclerView) itemView.findViewById(R.id.rv_list);
            TextView tvBuy = (TextView) itemView.findViewById(R.id.tvBuy);
        }

    }
}
