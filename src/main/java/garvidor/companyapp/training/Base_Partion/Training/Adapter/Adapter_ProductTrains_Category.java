/*
 * Binds a list of training categories to RecyclerView cards. Each card shows a Glide-loaded
 * rounded image and a title, and the selected card gets a different outline background. The owner
 * supplies the list and the starting selected index through setData, and a click callback through
 * setListener. Both must be set before the adapter is asked for items or a card is tapped. Tapping
 * a card records its position as selected and reports the category's uuid and position through the
 * callback.
 */
package garvidor.companyapp.training.Base_Partion.Training.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_TrainsCategory_Model;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_ProductTrains_Category extends RecyclerView.Adapter<Adapter_ProductTrains_Category.ViewHolder> {


    private Context context;
    private List<Obj_TrainsCategory_Model> categories;
    private onClickListener listener;
    private String uuid;
    /**
     * Index of the highlighted card; -1 highlights nothing, because no bound position is negative.
     */
    private int selectposition=-1;
    /**
     * Source of the base URL that is prefixed to each category's image path.
     */
    private ClsSharedPreference sharedPreference;

    public Adapter_ProductTrains_Category(Context context) {
        this.context = context;
        this.sharedPreference = new ClsSharedPreference(context);
    }


    @NonNull
    @Override

    public Adapter_ProductTrains_Category.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_all_trains_categories, parent, false);
        return new Adapter_ProductTrains_Category.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Adapter_ProductTrains_Category.ViewHolder holder, int position) {

        Obj_TrainsCategory_Model obj = categories.get(position);

        // Both branches set a background because holders are recycled, so a view highlighted for
        // one position must be reset when it is reused for another.
        if (selectposition == position){
            holder.layout.setBackground(context.getResources().getDrawable(R.drawable.bg_stork_main));
        }else {
            holder.layout.setBackground(context.getResources().getDrawable(R.drawable.bg_stork_gray));
        }
        ViewGroup.LayoutParams imageParams=holder.imageView.getLayoutParams();
        // Image size follows Global.getSizeScreen: if it returns 1080, the image box becomes 360
        // wide and 270 high, a 4:3 shape.
        imageParams.width= Global.getSizeScreen(context)/3;
        imageParams.height=Global.getSizeScreen(context)/4;
        holder.imageView.setLayoutParams(imageParams);

        // The URL is the stored file base URL joined directly to the category's image path.
        // DiskCacheStrategy.ALL caches both source and resized data, and corners are rounded with
        // radius 30 and margin 8.
        Glide.with(context)
                .load(sharedPreference.get_file_url() + obj.getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placholder)
                .transform(new RoundedCornersTransformation(30, 8, RoundedCornersTransformation.CornerType.ALL))
                .dontAnimate()
                .into(holder.imageView);
        uuid=obj.getUuid();
        holder.titleText.setText(obj.getTitle());
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time. Only this holder's background
                // changes here, and other rows show the new selection only when they are bound
                // again.
                selectposition = position;
                listener.onItemClick(obj.getUuid(),selectposition);
                holder.layout.setBackground(context.getResources().getDrawable(R.drawable.bg_stork_main));

            }
        });


    }
    public List<Obj_TrainsCategory_Model> getData() {
        return categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Replaces the list and the selected index without notifying the RecyclerView, so rows refresh
     * only when the adapter is notified or rebinds them.
     */
    public void setData(List<Obj_TrainsCategory_Model> categories,int selectposition) {
        this.categories = categories;
        this.selectposition=selectposition;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleText;
        public CardView cardView;
        public LinearLayout layout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View view) {
            imageView = view.findViewById(R.id.iv_item_trains_moreTrains);
            titleText = view.findViewById(R.id.tv_category_title_trains);
            cardView = view.findViewById(R.id.cv_parent_category_allTrains);
            layout=view.findViewById(R.id.ll_main);
        }
    }
    public interface onClickListener {
        /**
         * Receives the tapped category's uuid and its adapter position.
         */
        void onItemClick(String id,int selectposition);
    }
    public void setListener				(Adapter_ProductTrains_Category.onClickListener listener) {this.listener = listener;}

}
