/*
 * Fills a RecyclerView with one card per Obj_Slider item, and each card shows a cover image that
 * Glide loads from a stored URL prefix plus the item's cover path. The list comes in through
 * setListInfo and is read directly by getItemCount and onBindViewHolder, so it must be set before
 * the adapter is attached. Each card's size comes from the screen measure in Global.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_RecyclerOffers extends RecyclerView.Adapter<Adapter_RecyclerOffers.ViewHolder> {

    private Context context;
    private List<Obj_Slider> listInfo;
    private ClsSharedPreference sharedPreference;

    public Adapter_RecyclerOffers(Context context) {
        this.context = context;
      // The preference helper is built once here and then queried on every bind for the file URL
      // prefix.
      sharedPreference=new ClsSharedPreference(context);
    }

    public List<Obj_Slider> getListInfo() {
        return listInfo;
    }

    /**
     * Stores the caller's list reference as given and does not notify the adapter, so after
     * replacing the list the caller must trigger a refresh itself.
     */
    public void setListInfo(List<Obj_Slider> listInfo) {
        this.listInfo = listInfo;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_offers, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        // Sizes each card from Global.getSizeScreen with integer division. A value of 1080 gives a
        // card 540 wide and 360 high; a value of 1000 gives 500 by 333.
        ViewGroup.LayoutParams params= new ViewGroup.LayoutParams(Global.getSizeScreen(context) / 2,Global.getSizeScreen(context)/3);
        holder.cardView.setLayoutParams(params);

        // The URL is the stored prefix joined to the cover path with no separator added, so one of
        // the two must carry the slash. DiskCacheStrategy.ALL keeps both source and transformed
        // images on disk, and dontAnimate skips the fade when a recycled card gets a cached image.
        Glide.with(context)
                .load(sharedPreference.get_file_url()+listInfo.get(position).getCover())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placholder)
                .dontAnimate()
                .into(holder.coverImage);

    }

    @Override
    public int getItemCount() {
        return getListInfo().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public CardView cardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View v) {

            coverImage = v.findViewById(R.id.iv_recycler_offer);
            cardView=v.findViewById(R.id.cv_parent_offers);
        }
    }
}
