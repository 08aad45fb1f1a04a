/*
 * Shows a list of Obj_blog entries as image cards and opens Act_BlogSingle for the tapped entry.
 * The caller must supply the list through setData before the RecyclerView asks for a count,
 * because getItemCount reads it directly. The type string given to the constructor decides how
 * each row is filled. With "main" it shows the title, the summary and a remote image whose address
 * is the stored file URL plus the item's image path. With "offline" it hides both texts and shows
 * only the placeholder drawable.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Blog.BlogSingle.Act_BlogSingle;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_blog;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_Blog_Main extends RecyclerView.Adapter<Adapter_Blog_Main.ViewHolder> {

    /**
     * Backing list, held by reference as passed to setData and returned as is by getData.
     */
    private List<Obj_blog> listinfo;
    private Context contInst;
    /**
     * Compared with "main" and "offline" in onBindViewHolder; any other value leaves the title,
     * summary and image untouched by the bind.
     */
    private String type;
    private ClsSharedPreference sharedPreference;
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View linearLayout = LayoutInflater.from(contInst).inflate(R.layout.item_blog_main, viewGroup, false);
        return new ViewHolder(linearLayout);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Sizes the image to a third of the screen value wide and a quarter of it tall; for a
        // value of 1080 that gives 360 by 270 pixels.
        ViewGroup.LayoutParams rl = holder.image.getLayoutParams();
        rl.width = Global.getSizeScreen(contInst) / 3;
        rl.height = Global.getSizeScreen(contInst) / 4;
        holder.image.setLayoutParams(rl);
        if (type.equals("main")) {
            holder.title.setText(listinfo.get(position).getTitle());
            holder.category.setText(listinfo.get(position).getSummery());
            // The full URL is the prefix from ClsSharedPreference joined with the item's image
            // path; corners are rounded by 30, and both source and result are kept in the disk
            // cache.
            Glide.with(contInst)
                    .load(sharedPreference.get_file_url() + listinfo.get(position).getImage())
                    .placeholder(R.drawable.ic_placholder)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))

                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(holder.image);


        } else if (type.equals("offline")) {
            holder.title.setVisibility(View.INVISIBLE);
            holder.category.setVisibility(View.INVISIBLE);
            Glide.with(contInst)
                    .load(R.drawable.ic_placholder)
                    .placeholder(R.drawable.ic_placholder)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(holder.image);
        }


        // The listener captures the position passed to this bind and sends that item's uuid under
        // the "product_uuid" extra.
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(contInst, Act_BlogSingle.class);
                intent.putExtra("product_uuid", listinfo.get(position).getUuid());
                contInst.startActivity(intent);


            }
        });
    }

    @Override
    public int getItemCount() {

        return listinfo.size();
    }

    /**
     * Creates the preferences helper once here, so every bind reuses it to read the file URL.
     */
    public Adapter_Blog_Main(Context context, String type) {
        this.contInst = context;
        this.type = type;
        this.sharedPreference = new ClsSharedPreference(context);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        //widget
        public ImageView image;
        public TextView title, category;
        public ConstraintLayout clickLayout;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }


        private void _bindViews(View itemView) {

            image = itemView.findViewById(R.id.iv_image);
            title = itemView.findViewById(R.id.tv_title);
            category = itemView.findViewById(R.id.tv_category);
            itemView.findViewById(R.id.cl_Item);
            clickLayout = itemView.findViewById(R.id.layout_clickable);


        }

    }


    public List<Obj_blog> getData() {
        return listinfo;
    }

    public void setData(List<Obj_blog> data) {
        this.listinfo = data;

    }
}
