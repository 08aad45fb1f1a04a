/*
 * Binds a list of Obj_Category items into rows that show a title and a rounded, center-cropped
 * image loaded with Glide, and turns a row tap into an Activity launch. The list comes from
 * setData, which must run before the RecyclerView asks for a count or binds a row. The type string
 * fixed in the constructor decides which Activity a tap opens and which extras it carries.
 */
package webinar.adapter;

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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Category_SIngle.Act_Category_Single;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Obj_Category;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

import webinar.list.WebinarActivity;

public class Adapter_CategoryWebinar extends RecyclerView.Adapter<Adapter_CategoryWebinar.ViewHolder> {
    /**
     * setData stores the caller's list by reference, and getItemCount and every bind read it
     * directly.
     */
    private List<Obj_Category> listinfo;
    private Context contInst;
    private String price;
    private ClsSharedPreference sharedPreference;
    /**
     * handleItemClick switches on this value: "webinar" sends taps to WebinarActivity, and any
     * other value sends them to Act_Category_Single.
     */
    public final String type;

    @NonNull @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(contInst).inflate(R.layout.item_category_webinar, parent, false);
        return new ViewHolder(v);
    }

    public Adapter_CategoryWebinar(Context contInst, String type) {
        this.contInst = contInst;
        this.type = type;
        sharedPreference = new ClsSharedPreference(contInst);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        type.equals("category");
        holder.title.setSelected(true);
        holder.title.setText(listinfo.get(position).getTitle());

        // The URL is the stored base file URL followed by the item's image path. Glide shows the
        // placeholder while loading, caches at all disk levels, and crops to fill before rounding
        // the corners by the _12mdp dimension truncated to whole pixels.
        Glide.with(contInst)
                .load(sharedPreference.get_file_url() + listinfo.get(position).getImage())
                .placeholder(R.drawable.ic_placholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners((int) contInst.getResources().getDimension(R.dimen._12mdp))))
                .into(holder.ivBackground);


        // The listener keeps the position given to this bind, and handleItemClick uses it to look
        // the item up again in listinfo.
        holder.itemContainer.setOnClickListener(v -> handleItemClick(position, v));

    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        
        public ImageView ivBackground;
        public TextView title;
        public ConstraintLayout itemContainer;
        

        public ViewHolder(@NonNull View view) {
            super(view);
            _bindViews(view);
        }

        private void _bindViews(View view) {
            ivBackground = view.findViewById(R.id.iv_image_background);
            title = view.findViewById(R.id.tv_title);
            itemContainer = view.findViewById(R.id.cvItem);
        }
    }

    /**
     * The item uuid goes in a different extra on each branch. For "webinar" it is sent as
     * category_uuid with an empty product_uuid. For "category" or any other value, such as
     * "course", the default branch sends it as product_uuid.
     */
    public void handleItemClick(int position, View view) {
        Intent intent;
        switch (type) {
            case "webinar":
                intent = new Intent(contInst, WebinarActivity.class);
                intent.putExtra("product_uuid", "");
                intent.putExtra("category_uuid", listinfo.get(position).getUuid());
                break;
            case "category":
            default:
                intent = new Intent(contInst, Act_Category_Single.class);
                intent.putExtra("product_uuid", listinfo.get(position).getUuid());
        }
        contInst.startActivity(intent);
    }

    public void setData(List<Obj_Category> list) {

        this.listinfo = list;
    }

    public List<Obj_Category> getData() {
        return listinfo;
    }
}
