/*
 * Shows saved Obj_FenteTro entries as a list of trainings, each with its name and rounded image,
 * and opens Act_FenteTro_Course for the tapped training. The list comes in through setData.
 * onBindViewHolder sizes the image with setSize, hides the count label, and passes the entry's
 * id_train to the next screen.
 */
package garvidor.companyapp.training.Base_Partion.Fav_File.Adapter;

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
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Fav_File.Activity.Act_FenteTro_Course;
import garvidor.companyapp.training.Base_Partion.Fav_File.Model.Obj_FenteTro;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

/**
 * listinfo is null until setData is called, so getItemCount and binding rely on setData having run
 * first.
 */
public class Adapter_FenteTro_Train extends RecyclerView.Adapter<Adapter_FenteTro_Train.ItemViewHolder> {

    private List<Obj_FenteTro> listinfo;
    private Context contInst;
    private ClsSharedPreference sharedPreference;

    
    /**
     * Caches the row's image, title, count label and clickable layout. An exception during lookup
     * is printed, and any field not yet assigned stays null.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder
    {

        public RelativeLayout itemLayout;
        public ImageView image;
        public TextView titleText;
        public TextView countText;

        public ItemViewHolder(View itemView) {
            super(itemView);

            try
            {
                _bindViews(itemView);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        private void _bindViews(final View v)
        {
            this.image = (ImageView) v.findViewById(R.id.iv_image);
            this.titleText = (TextView)v.findViewById(R.id.tv_title);
            this.countText = (TextView)v.findViewById(R.id.tv_count);
            itemLayout = v.findViewById(R.id.rl_Item);
            

        }

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(contInst)
                .inflate(R.layout.item_offline_fentetro, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        // Resizes the image before content is set, so every bound row gets the same size whatever
        // it held before.
        setSize(holder);

        holder.titleText.setText(listinfo.get(position).getName_train());
        // The count label is always hidden in this list; only the training name is shown.
        holder.countText.setVisibility(View.GONE);

        // Builds the rounded-corner option once per bind and applies it to the Glide request
        // below, with the image URL being the shared-preference file URL plus the entry's
        // train_img.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(new RoundedCorners(30));

        Glide.with(contInst).load(sharedPreference.get_file_url() + listinfo.get(position).getTrain_img())
                .placeholder(R.drawable.ic_placholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(requestOptions)
                .dontAnimate()
                .into(holder.image);


        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the course screen for the tapped training; only id_train is passed along.
                Intent intent = new Intent(contInst, Act_FenteTro_Course.class);
                intent.putExtra("id_train",listinfo.get(position).getId_train());
                contInst.startActivity(intent);

            }
        });

    }

    /**
     * Builds the shared-preference helper used for the image base URL; the list is supplied later
     * through setData.
     */
    public Adapter_FenteTro_Train(Context contInst) {
        this.contInst = contInst;
        this.sharedPreference = new ClsSharedPreference(contInst);

    }

    public List<Obj_FenteTro> getData() {
        return listinfo;
    }

    @Override
    public int getItemCount() {

        return listinfo.size();
    }

    public void setData(List<Obj_FenteTro> list) {

        this.listinfo = list;
    }

    /**
     * Height is a quarter and width a third of Global.getSizeScreen, the same sizing
     * Adapter_FenteTro uses; for 1080 that gives 270 by 360.
     */
    public void setSize(ItemViewHolder holder){
        ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
        layoutParams.height = Global.getSizeScreen(contInst)/4;
        layoutParams.width = Global.getSizeScreen(contInst)/3;
        holder.image.setLayoutParams(layoutParams);
    }
}
