/*
 * Binds a list of Obj_Channel entries to item_channel rows in a RecyclerView. setData must be
 * called before the list is shown, because getItemCount and onBindViewHolder read that list
 * directly. Each row gets a square image whose size comes from the screen size. Glide loads the
 * picture from a base URL stored in ClsSharedPreference joined to the entry's image path. A tap on
 * a row's card first reports the position and count to the registered OnclickListener. It then
 * opens Act_ChannelSingle with the channel's uuid.
 */
package garvidor.companyapp.training.Base_Partion.Channel.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelSingle.Act_ChannelSingle;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Channel;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_Channel extends RecyclerView.Adapter<Adapter_Channel.ViewHolder> {
    private List<Obj_Channel> listinfo;
    private Context contInst;
    /**
     * Built once in the constructor from the same Context, and read on every bind for the base
     * file URL.
     */
    private ClsSharedPreference sharedPreference ;
    private String price;
    private OnclickListener listener ;


    public Adapter_Channel(Context context) {
        this.contInst = context;
        sharedPreference = new ClsSharedPreference(contInst) ;
    }

    public List<Obj_Channel> getData() {
        return listinfo;
    }

    public void setData(List<Obj_Channel> listinfo) {
        this.listinfo = listinfo;
    }

    public void setListener(OnclickListener listener1){
        this.listener = listener1 ;
    }

    /**
     * Receives the tapped row's position and that entry's count, before the single-channel screen
     * is started.
     */
    public interface OnclickListener {
        void set_clicked(int position , int count);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name , count , description,time;
        public CardView card;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            _bindViews(itemView);
        }

        private void _bindViews(View itemView) {
            image = (ImageView) itemView.findViewById(R.id.iv_image);
            name = itemView.findViewById(R.id.tv_name);
            count = itemView.findViewById(R.id.tv_count);
            description = itemView.findViewById(R.id.tv_dec);
            time = itemView.findViewById(R.id.tv_time);
            card = (CardView) itemView.findViewById(R.id.rl_item);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(contInst).inflate(R.layout.item_channel, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        // Each side is a quarter of the value returned by Global.getSizeScreen, using integer
        // division. For example, 1080 gives a 270 by 270 image.
        params.height = Global.getSizeScreen(contInst)/4 ;
        params.width = Global.getSizeScreen(contInst)/4;
        holder.image.setLayoutParams(params);
        holder.description.setText(listinfo.get(position).getDescription());
        holder.name.setText(listinfo.get(position).getTitle());
        holder.count.setText(listinfo.get(position).getCount()+"");
        holder.time.setText(listinfo.get(position).getTime()+"");
        // The count badge shows only for counts above zero. INVISIBLE keeps its space in the
        // layout, so rows with and without a badge line up the same.
        if(listinfo.get(position).getCount() > 0){
            holder.count.setVisibility(View.VISIBLE);
        }else{
            holder.count.setVisibility(View.INVISIBLE);
        }

        // The URL is a plain string join with no separator added, so the stored base and the image
        // path must already fit together. Glide shows the placeholder while loading, crops the
        // image to a circle, caches to disk and skips the fade-in.
        Glide.with(contInst).load(sharedPreference.get_file_url()+listinfo.get(position).getImage())
                .placeholder(R.drawable.ic_user_placeholder)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                .into(holder.image);

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time. The listener must be set before
                // any tap, and it is called before the Intent is built.
                listener.set_clicked(position , listinfo.get(position).getCount());

                Intent intent = new Intent(contInst, Act_ChannelSingle.class);
                // Act_ChannelSingle reads the channel through this "uuid" extra.
                intent.putExtra("uuid", listinfo.get(position).getUuid());
                contInst.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        return listinfo.size();
    }



}
