/*
 * Shows teachers as cards in a RecyclerView. The list is supplied through setData, and a mode
 * string is fixed at construction. In mode "main" each card loads the teacher image from the file
 * URL stored in ClsSharedPreference plus the item's image path, and fills in the name and course
 * count. In mode "offline" the texts are hidden and only the placeholder image is drawn. Every
 * card opens Act_Teachers_Single for its teacher when tapped, and setData must be called before
 * the adapter is attached because getItemCount reads the list directly.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Teacher;
import garvidor.companyapp.training.Base_Partion.Teachers.Activity.TeachersSingle.Act_Teachers_Single;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_Teachers extends RecyclerView.Adapter<Adapter_Teachers.ViewHolder> {
    private Context contInst;
    /**
     * Null until setData is called; it holds the very list reference passed in.
     */
    private List<Obj_Teacher> listinfo;
    /**
     * Compared with "main" and "offline" in onBindViewHolder. Any other value leaves the image and
     * texts unset but still wires the click, and a null value throws on the first bind.
     */
    private String type;
    private ClsSharedPreference clsSharedPreference;

    public Adapter_Teachers(Context contInst, String type) {
        this.contInst = contInst;
        this.type = type;
        clsSharedPreference=new ClsSharedPreference(contInst);
    }

    public List<Obj_Teacher> getData() {
        return listinfo;
    }

    @Override
    public int getItemCount() {
        // Throws if setData has not supplied a list yet.
        return listinfo.size();
    }

    public void setData(List<Obj_Teacher> listinfo) {
        // Only swaps the reference and makes no notify call, so the RecyclerView sees the new list
        // only after the caller notifies it or sets the adapter again.
        this.listinfo = listinfo;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView titleText, countText;
        public ConstraintLayout clickableLayout;

        public ViewHolder(@NonNull View v) {
            super(v);
            _bindViews(v);
        }

        private void _bindViews(View view) {
            // These IDs come from item_teachers_main, the layout inflated in onCreateViewHolder.
            countText = view.findViewById(R.id.tv_count_course);
            image = view.findViewById(R.id.iv_image);
            titleText = view.findViewById(R.id.tv_title);
            clickableLayout = view.findViewById(R.id.layout_clickable);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(contInst).inflate(R.layout.item_teachers_main, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
        // The image size scales with Global.getSizeScreen: if it returns 1080, the image becomes
        // 270 high and 360 wide. It is set on every bind, so recycled holders get the same size.
        lp.height = Global.getSizeScreen(contInst) / 4;
        lp.width = Global.getSizeScreen(contInst) / 3;
        holder.image.setLayoutParams(lp);
        // The URL is the stored file base joined directly to the item's image path, with no
        // separator added. Images are rounded with a 30 pixel radius and cached on disk.
        if (type.equals("main")) {
            ((RequestBuilder<Drawable>) Glide.with(contInst).load(clsSharedPreference.get_file_url()+listinfo.get(position).getImage())
                    .placeholder(R.drawable.ic_placholder).apply(RequestOptions.bitmapTransform(new RoundedCorners(30))))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(holder.image);

            holder.titleText.setText(listinfo.get(position).getFullName());
            // Shows the course count followed by a fixed Persian label.
            holder.countText.setText(listinfo.get(position).getProductCount() + " دوره آموزشی");
        }
        else if(type.equals("offline")){
            // Offline cards keep the texts' space in the layout, because INVISIBLE views are still
            // measured, unlike GONE ones.
            holder.titleText.setVisibility(View.INVISIBLE);
            holder.countText.setVisibility(View.INVISIBLE);
            ((RequestBuilder<Drawable>) Glide.with(contInst).load(R.drawable.ic_placholder)
                    .placeholder(R.drawable.ic_placholder).apply(RequestOptions.bitmapTransform(new RoundedCorners(30))))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(holder.image);
        }

        // position is captured at bind time. The click looks up that index in listinfo when tapped
        // and passes that teacher's uuid as "m_uuid".
        holder.clickableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(contInst, Act_Teachers_Single.class);
                intent.putExtra("m_uuid", listinfo.get(position).getUuid());
                contInst.startActivity(intent);
            }
        });
    }
}
