/*
 * Shows categories in a RecyclerView, each as a card with an image and a title, and highlights one
 * selected position with a different background. The image URL is the file base URL kept in shared
 * preferences joined to the category's image path, and Glide loads it. Call setData before the
 * adapter is counted or bound, and setListener before any card is tapped, because both fields are
 * used without null checks. A tap records the position and passes the category uuid to the
 * listener.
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

import garvidor.companyapp.training.Base_Partion.Forum.Model.Obj_Category;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_Category_List_Train extends RecyclerView.Adapter<Adapter_Category_List_Train.ViewHolder> {
    private Context context;
    private ClsSharedPreference sharedPreference;

    /**
     * -1 means no card is highlighted, since adapter positions start at 0.
     */
    private int selectposition = -1;
    private List<Obj_Category> list_category;
    private onClickListener listener;

    public interface onClickListener {

        void onItemClick(String uuid, int selectposition);

    }

    public Adapter_Category_List_Train(Context context) {
        this.context = context;
        sharedPreference = new ClsSharedPreference(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_all_trains_categories, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every bind sets one of the two backgrounds, so a recycled view never keeps the highlight
        // from its earlier row.
        if (selectposition == position) {
            holder.mainLayout.setBackground
                    (context.getResources().getDrawable(R.drawable.bg_stork_main));
        } else {
            holder.mainLayout.setBackground
                    (context.getResources().getDrawable(R.drawable.bg_stork_gray));
        }

        holder.cardView.setOnClickListener(view -> {


            // The position captured here is the one from bind time. The tapped card is highlighted
            // directly, without rebinding.
            selectposition = position;
            listener.onItemClick(list_category.get(position).getUuid(), selectposition);

            holder.mainLayout.setBackground
                    (context.getResources().getDrawable(R.drawable.bg_stork_main));
        });


        // Sizes come from integer division of Global.getSizeScreen. For 1080 the image is 360 by
        // 270, and the card is 360 wide.
        ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
        layoutParams.width = Global.getSizeScreen(context) / 3;
        layoutParams.height = Global.getSizeScreen(context) / 4;
        holder.image.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = holder.cardView.getLayoutParams();
        layoutParams1.width = Global.getSizeScreen(context) / 3;
        holder.cardView.setLayoutParams(layoutParams1);

        // DiskCacheStrategy.ALL caches both the source and the resized image. The placeholder
        // shows while loading, and dontAnimate skips the fade-in.
        Glide.with(context)
                .load(sharedPreference.get_file_url() + list_category.get(position).getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placholder)
                .dontAnimate()
                .into(holder.image);


        // Selecting the TextView lets a marquee ellipsize set in the layout scroll.
        holder.titleText.setSelected(true);
        holder.titleText.setText(list_category.get(position).getTitle());

    }

    @Override
    public int getItemCount() {
        return list_category.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView titleText;
        public CardView cardView;
        public LinearLayout mainLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View view) {
            image = view.findViewById(R.id.iv_item_trains_moreTrains);
            mainLayout = view.findViewById(R.id.ll_main);
            titleText = view.findViewById(R.id.tv_category_title_trains);
            cardView = view.findViewById(R.id.cv_parent_category_allTrains);
        }

    }

    /**
     * Keeps the caller's list reference and does not notify the adapter, so the caller must
     * refresh it.
     */
    public void setData(List<Obj_Category> list_category, int selectposition) {
        this.list_category = list_category;
        this.selectposition = selectposition;


    }

    public List<Obj_Category> getData() {
        return list_category;
    }

    public void setListener(onClickListener listener) {
        this.listener = listener;
    }
}
