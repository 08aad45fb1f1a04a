/*
 * Shows file search results as a RecyclerView list and opens the parent course screen when a row
 * is tapped. setData supplies the result list, and the RecyclerView then calls onCreateViewHolder
 * to inflate rows and onBindViewHolder to fill them. Binding reads title, parent title, size,
 * image path and parent uuid from each Obj_Search. Thumbnails are loaded by Glide from a base URL
 * kept in shared preferences joined to the item's image path.
 */
package garvidor.companyapp.training.Base_Partion.Search.adapter;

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

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Course.Model.Obj_Model;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Search.model.Obj_Search;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_Search_File extends RecyclerView.Adapter<Adapter_Search_File.ViewHolder> {
    /**
     * Stays null until setData runs, so setData must come before the RecyclerView asks for the
     * item count.
     */
    private List<Obj_Search> listinfo;
    private Context contInst;
    private ClsSharedPreference sharedPreference;
    private Obj_Model model_course;

    public Adapter_Search_File(Context context) {
        this.contInst = context;
        sharedPreference = new ClsSharedPreference(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(contInst).inflate(R.layout.item_file_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {


        holder.title.setText(listinfo.get(position).getTitle());
        holder.category.setText(listinfo.get(position).getParentTitle());
        // An empty size string skips the size label, so Integer.valueOf never sees an empty
        // string; a non-empty value must be a plain integer.
        if (!listinfo.get(position).getSize().isEmpty()) {
            // The label text is joined to the size formatted by Global.getFileSize.
            holder.time.setText(" حجم:" + Global.getFileSize(Integer.valueOf(listinfo.get(position).getSize())));
        }

        ViewGroup.LayoutParams params = holder.thumbnail.getLayoutParams();
        // The thumbnail size is derived from the screen value: if getSizeScreen returned 1080, the
        // image would be 360 wide and 270 high.
        params.width = Global.getSizeScreen(contInst) / 3;
        params.height = Global.getSizeScreen(contInst)/4;
        holder.thumbnail.setLayoutParams(params);

        // Whatever base URL is stored in preferences is prefixed directly to the relative image
        // path, with no separator added here. The placeholder shows while the image loads, and
        // DiskCacheStrategy.ALL keeps the image in Glide's disk cache.
        Glide.with(contInst)
                .load(sharedPreference.get_file_url() +listinfo.get(position).getImage())
                .placeholder(R.drawable.ic_placholder)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.thumbnail);
        // The show button and the whole row start the same activity, passing the item's parent
        // uuid as "product_uuid". The position is captured when the row is bound.
        holder.showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(contInst, Act_Course_Single_New.class);
                intent.putExtra("product_uuid", listinfo.get(position).getParent_uuid());
                contInst.startActivity(intent);
            }
        });
        holder.clickItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(contInst, Act_Course_Single_New.class);
                intent.putExtra("product_uuid", listinfo.get(position).getParent_uuid());
                contInst.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }
    public List<Obj_Search> getData(){
        return listinfo;
    }

    /**
     * Only swaps the references and does not notify the RecyclerView, so callers must trigger a
     * refresh themselves.
     */
    public void setData(List<Obj_Search> listinfo, Obj_Model model_course) {
        this.listinfo = listinfo;
        this.model_course = model_course;
    }

    /**
     * Looks up the row's views once per inflated row so binding can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView title, time, category, showButton;
        public RelativeLayout clickItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);

        }

        private void _bindViews(View v) {
            thumbnail = v.findViewById(R.id.iv_file);
            title = v.findViewById(R.id.tv_title);
            time = v.findViewById(R.id.tv_time);
            category = v.findViewById(R.id.tv_category);
            showButton = v.findViewById(R.id.tv_show);
            clickItem = v.findViewById(R.id.click_item);
        }
    }
}
