/*
 * Shows one row per course from a list supplied through setData. Each row has the course title and
 * a rounded thumbnail loaded by Glide from the stored file base URL plus the course image path. It
 * also shows the count of downloaded files that the local database holds for that course and the
 * stored user uuid. Tapping a row opens the offline file screen for that course, passing its uuid
 * and title. setData must be called before the list is shown, since getItemCount, getData and
 * clear use the list directly.
 */
package garvidor.companyapp.training.Base_Partion.Offline.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_File;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

public class Adapter_Offline_Course extends RecyclerView.Adapter<Adapter_Offline_Course.ItemViewHolder> {
    private List<Obj_Data> listinfo;
    /**
     * Overwritten on every bind, so it only holds the files of the row bound most recently.
     */
    private List<Obj_File> obj_file;
    private Context contInst;
    private DbAdapter dbAdapter;
    private ClsSharedPreference sharedPreference;

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public TextView titleView, countView;
        public ImageView imageView;

        public ItemViewHolder(View view) {
            super(view);
            // A failed lookup is printed and swallowed, which can leave some view fields of this
            // holder null.
            try {
                _bindViews(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void _bindViews(View view) {
            imageView = (ImageView) view.findViewById(R.id.iv_image);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            countView = (TextView) view.findViewById(R.id.tv_count);
            itemLayout = (RelativeLayout) view.findViewById(R.id.rl_Item);
        }
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // Applied on each bind, giving every thumbnail a height of a quarter and a width of a
        // third of the screen size value.
        setSize(holder);
        obj_file = new ArrayList<>();
        // The database is opened and closed around this one query for each bound row, and this
        // runs on the UI thread.
        dbAdapter.open();
        obj_file = dbAdapter.SELECT_LISTFile(listinfo.get(position).getUuid(), sharedPreference.get_uuid());
        dbAdapter.close();
        holder.titleView.setText(listinfo.get(position).getTitle());
        // The fixed label is joined with the number of downloaded files found, so an empty result
        // shows zero.
        holder.countView.setText("\u062a\u0639\u062f\u0627\u062f \u0641\u0627\u06cc\u0644 \u062f\u0627\u0646\u0644\u0648\u062f \u0634\u062f\u0647 : "
                + obj_file.size() + " \u0641\u0627\u06cc\u0644");
        // The base URL and image path are joined as they are, with no separator added between
        // them.
        Glide.with(contInst).load(sharedPreference.get_file_url() + listinfo.get(position).getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundedCorners(30))
                .placeholder(R.drawable.ic_placholder)
                .dontAnimate()
                .into(holder.imageView);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the course at the position captured when this row was bound.
                Intent intent = new Intent(contInst, Act_Offline_File.class);
                intent.putExtra("uuid_course", listinfo.get(position).getUuid());
                intent.putExtra("course_name", listinfo.get(position).getTitle());
                contInst.startActivity(intent);
            }
        });
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(contInst).inflate(R.layout.item_offline_fentetro, parent, false);
        return new ItemViewHolder(itemView);
    }

    /**
     * Empties the same list object given to setData, so the caller's list is cleared too, and no
     * change notification is sent.
     */
    public void clear() {
        listinfo.clear();
    }

    public List<Obj_Data> getData() {
        return listinfo;
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public void setData(List<Obj_Data> data) {
        this.listinfo = data;
    }

    /**
     * Example: if Global.getSizeScreen returns 1080, the image becomes 360 wide and 270 tall, and
     * integer division drops any remainder.
     */
    public void setSize(ItemViewHolder holder) {
        ViewGroup.LayoutParams imageParams = holder.imageView.getLayoutParams();
        imageParams.height = Global.getSizeScreen(contInst) / 4;
        imageParams.width = Global.getSizeScreen(contInst) / 3;
        holder.imageView.setLayoutParams(imageParams);
    }

    /**
     * The context is kept for inflating rows, loading images and starting the file screen, and it
     * also builds the database helper and preference reader.
     */
    public Adapter_Offline_Course(Context contInst) {
        this.contInst = contInst;
        dbAdapter = new DbAdapter(contInst);
        sharedPreference=new ClsSharedPreference(contInst);
    }
}
