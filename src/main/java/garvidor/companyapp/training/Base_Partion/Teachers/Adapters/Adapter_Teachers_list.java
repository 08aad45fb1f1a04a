/*
 * Binds a list of Obj_Teacher records to item_teachers rows in a RecyclerView. Each row shows a
 * round photo sized to a quarter of the screen value, the name, a rich-text description and a
 * course count. setData must supply the list before the RecyclerView asks for the count or binds
 * rows, because getItemCount and onBindViewHolder read the list directly. Tapping a row opens
 * Act_Teachers_Single for that teacher's uuid. Tapping media inside the description opens either
 * the video player or the picture viewer.
 */
package garvidor.companyapp.training.Base_Partion.Teachers.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Teacher;
import garvidor.companyapp.training.Base_Partion.Teachers.Activity.TeachersSingle.Act_Teachers_Single;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.R;

public class Adapter_Teachers_list extends RecyclerView.Adapter<Adapter_Teachers_list.ItemViewHolder> {

    /**
     * Used to start each activity, to scope Glide loads and for the screen measurement in setsize.
     */
    private Context contInst;
    /**
     * Rows in display order; null until setData runs, and handed out and taken in by reference
     * through getData and setData.
     */
    private List<Obj_Teacher> listinfo;
    /**
     * Supplies the base file URL that is prepended to each teacher's image path.
     */
    private ClsSharedPreference sharedPreference;

    public Adapter_Teachers_list(Context contInst) {
        this.contInst = contInst;
        new Number_Formater_Aln();
        sharedPreference = new ClsSharedPreference(contInst);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;
        public RichText description;
        public TextView countCourse;
        public ConstraintLayout root;

        public ItemViewHolder(View view) {
            super(view);
            // Any exception thrown while looking up the views is printed and not rethrown, so the
            // holder is still created.
            try {
                _bindViews(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void _bindViews(View view) {
            image = view.findViewById(R.id.iv_img);
            name = view.findViewById(R.id.tv_name);
            countCourse = view.findViewById(R.id.tv_count_course);
            description = view.findViewById(R.id.tv_desc);
            root = view.findViewById(R.id.cl_root);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        setsize(holder);
        // The count, a space, then a fixed label; for example, a count of 3 shows as "3 " followed
        // by the label.
        holder.countCourse.setText(listinfo.get(position).getProductCount() + " " + "دوره آموزشی");
        holder.name.setText(listinfo.get(position).getFullName());
        // The callback receives every media URL found in the description and the index of the one
        // tapped.
        holder.description.setRichText(listinfo.get(position).getDescription(), (img, img_position) -> {
            // Copied into an ArrayList because putStringArrayListExtra takes that type.
            ArrayList<String> imageGroup = new ArrayList<>();
            for (int i = 0; i < img.size(); i++) {
                imageGroup.add(img.get(i));
            }
            // An entry containing the ThisIsVideo marker is a video; the marker is removed to get
            // the file name, so "ThisIsVideoclip.mp4" becomes "clip.mp4".
            boolean isVideo = img.get(img_position).contains("ThisIsVideo");

            if (isVideo) {
                Intent intent = new Intent(contInst, Act_VideoPlayer.class);
                intent.putExtra("file_name", img.get(img_position).replace("ThisIsVideo", ""));
                intent.putExtra("type", "online");
                contInst.startActivity(intent);
            } else {
                // A picture opens with the whole group, its size and the tapped index.
                Intent intent = new Intent(contInst, Act_ShowPic_adpter.class);
                intent.putExtra("img_count", img.size());
                intent.putExtra("img_position", img_position);
                intent.putStringArrayListExtra("img_url", imageGroup);
                contInst.startActivity(intent);
            }

        });


        // The uuid is passed as m_uuid to identify the teacher on the single-teacher screen.
        holder.root.setOnClickListener(view -> {
            Intent i_teacher_single = new Intent(contInst, Act_Teachers_Single.class);
            i_teacher_single.putExtra("m_uuid", listinfo.get(position).getUuid());
            contInst.startActivity(i_teacher_single);
        });

        // Loads base URL plus image path, for example "base/" and "t1.jpg" give "base/t1.jpg". It
        // shows the placeholder until the image arrives, crops to a circle, caches both source and
        // transformed image on disk and skips the fade.
        Glide
                .with(contInst)
                .load(sharedPreference.get_file_url() + listinfo.get(position).getImage())
                .placeholder(R.drawable.ic_placholder)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.image);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teachers, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    /**
     * Empties the shared list in place; no notify call is made here.
     */
    public void clear() {
        this.listinfo.clear();
    }

    public List<Obj_Teacher> getData() {
        return listinfo;
    }

    public void setData(List<Obj_Teacher> listinfo) {
        this.listinfo = listinfo;
    }

    /**
     * Makes the photo square with each side a quarter of the Global.getSizeScreen value; for
     * example, 1080 gives 270 by 270, and integer division drops any remainder.
     */
    public void setsize(ItemViewHolder holder) {
        int px = Global.getSizeScreen(contInst);
        ViewGroup.LayoutParams paramsi = holder.image.getLayoutParams();

        paramsi.width = px / 4;
        paramsi.height = px / 4;
        holder.image.setLayoutParams(paramsi);
    }
}
