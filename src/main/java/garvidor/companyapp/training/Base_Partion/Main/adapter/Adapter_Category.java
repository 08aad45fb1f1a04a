/*
 * Shows Obj_Category entries as image cards with a title and opens Act_Category_Single for the
 * tapped entry, passing its uuid as "product_uuid". The type string given to the constructor
 * decides sizing and the offline look. Every type except "category" forces the image and card to a
 * third of the screen value wide and a quarter tall, and "offline" hides the title. Images come
 * from the stored file URL joined with the item's image path. The list must be set with setData
 * before the RecyclerView reads the count.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Category_SIngle.Act_Category_Single;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Obj_Category;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_Category extends RecyclerView.Adapter<Adapter_Category.ViewHolder> {

    private List<Obj_Category> listinfo;
    private Context contInst;
    private ClsSharedPreference sharedPreference;
    public final String type;
    private String price;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View linearLayout = LayoutInflater.from(contInst).inflate(R.layout.item_category_train, viewGroup, false);
        return new ViewHolder(linearLayout);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // set width img
        if (!this.type.equals("category")) {
            ViewGroup.LayoutParams rl = holder.backgroundImage.getLayoutParams();
            rl.width = Global.getSizeScreen(contInst) / 3;
            rl.height = Global.getSizeScreen(contInst) / 4;
            holder.backgroundImage.setLayoutParams(rl);
            // set width card

            ViewGroup.LayoutParams p = holder.cardView.getLayoutParams();
            p.width = Global.getSizeScreen(contInst) / 3;
            p.height = Global.getSizeScreen(contInst) / 4;
            holder.cardView.setLayoutParams(p);
        }

        // In "offline" mode the title is GONE and the placeholder is requested first; the remote
        // load below still runs for the same view.
        if (type.equals("offline")) {
            holder.title.setVisibility(View.GONE);

            Glide.with(contInst)
                    .load(R.drawable.ic_placholder_large)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(holder.backgroundImage);
        }
        // Marks the title selected, which a TextView needs for marquee scrolling when its layout
        // uses that ellipsize mode.
        holder.title.setSelected(true);
        holder.title.setText(listinfo.get(position).getTitle());
        // Glide loads the full URL, shows the large placeholder in the meantime and caches on
        // disk; dontAnimate skips the fade when the image arrives.
        Glide.with(contInst)
                .load(sharedPreference.get_file_url() + listinfo.get(position).getImage())
                .placeholder(R.drawable.ic_placholder_large)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.backgroundImage);
        // Only the image is clickable, and the listener uses the position captured at bind.
        holder.backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(contInst, Act_Category_Single.class);
                intent.putExtra("product_uuid", listinfo.get(position).getUuid());
                contInst.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {

        return listinfo.size();
    }

    public Adapter_Category(Context context, String type) {
        this.contInst = context;
        this.type = type;
        // The preferences helper is created once and reused for the file URL on every bind.
        this.sharedPreference = new ClsSharedPreference(context);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        //widget
        public ImageView backgroundImage;
        public TextView title;
        public CardView cardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }


        private void _bindViews(View itemView) {
            backgroundImage = itemView.findViewById(R.id.iv_image_background);
            ImageView iv_shader = itemView.findViewById(R.id.iv_shadow);
            title = itemView.findViewById(R.id.tv_title);
            cardView = itemView.findViewById(R.id.cl_item);

        }

    }


    public List<Obj_Category> getData() {
        return listinfo;
    }

    public void setData(List<Obj_Category> data) {
        this.listinfo = data;

    }

}
