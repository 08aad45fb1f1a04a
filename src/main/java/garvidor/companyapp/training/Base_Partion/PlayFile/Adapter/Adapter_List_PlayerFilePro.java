/*
 * Binds Obj_File records to the larger player rows, each showing the file name, course name,
 * duration and a thumbnail, and turns row taps into commands for PlayerService. The list comes
 * from setData and is read in place by getItemCount, onBindViewHolder and each click listener. The
 * playing record, status 1, is shown with a visible Indicator and the card background colour, and
 * its position is kept in posfile. Each click picks the pause, init or startservicep action from
 * three things: whether the service is running, the record's status and posfile. The record's id
 * and course id go with it.
 */
package garvidor.companyapp.training.Base_Partion.PlayFile.Adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Indicator;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

public class Adapter_List_PlayerFilePro extends RecyclerView.Adapter<Adapter_List_PlayerFilePro.ItemViewHolder> {

    private ClsSharedPreference sharedPreference;
    private Context contInst;
    /**
     * Holds only the position most recently bound. Rows are bound in scroll order, so it does not
     * track playback.
     */
    private int current_position;
    private boolean change = true;
    private List<Obj_File> listinfo;
    /**
     * Last bound position whose record had status 1. It stays -1 until such a row is bound and is
     * not cleared when other rows bind.
     */
    private int posfile = -1;

    public Adapter_List_PlayerFilePro(Context c) {
        contInst = c;
        sharedPreference = new ClsSharedPreference(contInst);

    }

    /**
     * Returns true once any service listed by ActivityManager has the same fully qualified class
     * name as serviceClass, and false after checking them all.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) contInst.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Adapter_List_PlayerFilePro.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View row = LayoutInflater.from(contInst).inflate(R.layout.item_player_pro, parent, false);
        Adapter_List_PlayerFilePro.ItemViewHolder holder = new Adapter_List_PlayerFilePro.ItemViewHolder(row);
        return holder;
    }

    @Override
    public void onBindViewHolder(final Adapter_List_PlayerFilePro.ItemViewHolder holder, final int position) {

        // The thumbnail is not square: its width is a quarter and its height a fifth of
        // Global.getSizeScreen. A value of 1080 gives 270 wide by 216 tall.
        ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) holder.imageView.getLayoutParams();
        params1.height = Global.getSizeScreen(contInst) / 5;
        params1.width = Global.getSizeScreen(contInst) / 4;
        holder.imageView.setLayoutParams(params1);

        setCurrent_position(position);


        // The image URL is the stored base followed directly by the record's image path. The
        // placeholder shows until loading finishes, and the image gets 30-pixel rounded corners.
        Glide.with(contInst)
                .load(sharedPreference.get_file_url() + listinfo.get(position).getImg())
                .placeholder(R.drawable.ic_placholder)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageView);

        // Only the final row gets a bottom margin of a third of the screen height, e.g. 1920 gives
        // 640 pixels. The else resets it because holders move between positions.
        if (listinfo.size() - 1 == position) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemLayout.getLayoutParams();
            params.bottomMargin = Global.getSizeScreenHeight(contInst) / 3;
            holder.itemLayout.setLayoutParams(params);
        } else {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemLayout.getLayoutParams();
            params.bottomMargin = 0;
            holder.itemLayout.setLayoutParams(params);
        }

        // INVISIBLE rather than GONE keeps the indicator's space, so the row layout stays the same
        // whether or not it plays. Both branches set the background because holders are recycled.
        if (listinfo.get(position).getStatusPlay() == 1) {
            holder.progressIndicator.setVisibility(View.VISIBLE);
            holder.itemLayout.setBackgroundColor(contInst.getResources().getColor(R.color.card_background));
            posfile = position;
        } else {
            holder.progressIndicator.setVisibility(View.INVISIBLE);
            holder.itemLayout.setBackgroundColor(contInst.getResources().getColor(R.color.background_new));
        }


        holder.nameView.setText(listinfo.get(position).getName());
        holder.courseNameView.setText(listinfo.get(position).getName_course());

        // Only a fixed suffix follows the time value here.
        holder.timeView.setText(listinfo.get(position).getTime() + " دقیقه ");

        // Each click reads listinfo at the position captured when the row was bound. After any
        // change to the list, rows must be rebound before clicks target the right record.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stopped service gets startservicep. A running service gets pause for the
                // playing record, pause for the posfile row whose status is no longer 1, and init
                // for any other row.
                if (isMyServiceRunning(PlayerService.class)) {
                    if (listinfo.get(position).getStatusPlay() == 1) {
                        Intent intent = new Intent(contInst, PlayerService.class);
                        intent.setAction("garvidor.company.training.component.action.pause");
                        intent.putExtra("idfile", listinfo.get(position).getId());
                        intent.putExtra("course_id", listinfo.get(position).getId_course());
                        contInst.startService(intent);
                        // Only the indicator is hidden here. The record's status field is left
                        // unchanged until new data is bound.
                        holder.progressIndicator.setVisibility(View.INVISIBLE);
                    } else {
                        if (posfile == position) {
                            Intent intent = new Intent(contInst, PlayerService.class);
                            intent.setAction("garvidor.company.training.component.action.pause");
                            intent.putExtra("idfile", listinfo.get(position).getId());
                            intent.putExtra("course_id", listinfo.get(position).getId_course());
                            contInst.startService(intent);
                            holder.progressIndicator.setVisibility(View.VISIBLE);
                        } else {
                            Intent intent = new Intent(contInst, PlayerService.class);
                            intent.setAction("garvidor.company.training.component.action.init");
                            intent.putExtra("idfile", listinfo.get(position).getId());
                            intent.putExtra("course_id", listinfo.get(position).getId_course());
                            contInst.startService(intent);
                        }


                    }
                } else {
                    Intent intent = new Intent(contInst, PlayerService.class);
                    intent.setAction("garvidor.company.training.component.action.startservicep");
                    intent.putExtra("idfile", listinfo.get(position).getId());
                    intent.putExtra("course_id", listinfo.get(position).getId_course());
                    contInst.startService(intent);
                }
            }
        });

    }


    /**
     * Caches the row's child views. An exception during lookup is printed, leaving the remaining
     * fields null.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemLayout;
        public TextView timeView;
        public TextView nameView;
        public TextView courseNameView;
        public ImageView imageView;
        public Indicator progressIndicator;

        public ItemViewHolder(View itemView) {
            super(itemView);
            try {
                _bindViews(itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        private void _bindViews(View v) {

            itemLayout = v.findViewById(R.id.ll_Item);
            nameView = v.findViewById(R.id.tvName);
            timeView = v.findViewById(R.id.tvTime);
            courseNameView = v.findViewById(R.id.tvtrain_name);
            imageView = v.findViewById(R.id.iv_img);
            v.findViewById(R.id.view);
            progressIndicator = v.findViewById(R.id.indicator);
        }

    }

    @Override
    public int getItemCount() {
        // Dereferences listinfo, so setData has to be called before the RecyclerView first queries
        // the count.
        return listinfo.size();
    }

    /**
     * Clears the shared list object itself, so every holder of that reference sees it empty. The
     * caller must notify the adapter afterwards.
     */
    public void clear() {
        listinfo.clear();
    }

    public int getCurrent_position() {
        return current_position;
    }

    public void setCurrent_position(int current_position) {
        this.current_position = current_position;
    }

    /**
     * Keeps the given reference rather than a copy, and does not notify the adapter.
     */
    public void setData(List<Obj_File> listinfo) {
        this.listinfo = listinfo;
    }

    public List<Obj_File> getData() {
        return listinfo;
    }

}
