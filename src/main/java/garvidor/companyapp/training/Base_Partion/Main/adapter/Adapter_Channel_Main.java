/*
 * Shows a list of channels in a RecyclerView, one row per Obj_Channel, each with a title, a count
 * and an image. The caller builds the adapter with a Context, which also creates the
 * ClsSharedPreference used for image URLs. The caller must then call setData before the list is
 * shown, because getItemCount and onBindViewHolder both read that list. For each row,
 * onBindViewHolder sizes the image from the screen, fills the texts and has Glide load the image
 * from the stored file URL plus the item's image path.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Channel;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_Channel_Main extends RecyclerView.Adapter<Adapter_Channel_Main.ViewHolder> {
    private Context contInst;
    /**
     * Null until setData is called; getItemCount, onBindViewHolder and getData all read this same
     * reference.
     */
    private List<Obj_Channel> listinfo;
    private ClsSharedPreference sharedPreference;
    private String price;
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        // Integer division against the same screen value, so for 1080 the image becomes 135 high
        // and 180 wide.
        params.height = Global.getSizeScreen(contInst) / 8;
        params.width = Global.getSizeScreen(contInst) / 6;
        holder.image.setLayoutParams(params);


        // String.valueOf turns a null title into the text "null" rather than throwing.
        holder.name.setText(String.valueOf(listinfo.get(i).getTitle()));
        holder.count.setText(String.valueOf(listinfo.get(i).getCount()));


        // rounded corners (radius 15), then disk caching
        ((RequestBuilder) ((RequestBuilder) Glide.with(contInst)
                        .load(sharedPreference.get_file_url()+listinfo.get(i).getImage())
                        .placeholder(R.drawable.ic_placholder).apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)).dontAnimate())
                .into(holder.image);


        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // no action on click
            }
        });
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false so the parent's layout params apply while the RecyclerView itself
        // adds the row later.
        View contactView = LayoutInflater.from(contInst).inflate(R.layout.item_channel_main, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }


    public Adapter_Channel_Main(Context context) {
        this.contInst = context;
        // Created once and reused by every bind to prefix image paths with the stored file URL.
        sharedPreference = new ClsSharedPreference(contInst);
    }

    public List<Obj_Channel> getData() {
        return listinfo;
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    /**
     * Stores the caller's list as given, with no change notification, so the caller must refresh
     * the adapter after replacing it.
     */
    public void setData(List<Obj_Channel> list) {
        listinfo = list;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name,count;
        public ImageView image;

        public RelativeLayout clickArea;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        /**
         * These ids must exist in item_channel_main, or the fields stay null and binding fails.
         */
        private void _bindViews(View view) {
            image=view.findViewById(R.id.iv_image);
            name=view.findViewById(R.id.tv_name);
            count = view.findViewById(R.id.tv_count);
            clickArea = view.findViewById(R.id.rl_click);
        }


    }
}
