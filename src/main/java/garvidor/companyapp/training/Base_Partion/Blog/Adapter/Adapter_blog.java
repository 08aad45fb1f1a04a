/*
 * Lists blog posts in a RecyclerView. Each row gets an image sized from the screen measure, the
 * post title and its summary, and a tap opens Act_BlogSingle for that post. The image URL joins
 * the file base URL from ClsSharedPreference with the post's image path, and Glide loads it with a
 * placeholder, 30-pixel rounded corners, full disk caching and no animation. setData must supply
 * the list before the adapter is attached, since the item count and binding read it directly.
 */
package garvidor.companyapp.training.Base_Partion.Blog.Adapter;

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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Blog.BlogSingle.Act_BlogSingle;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_blog;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_blog extends RecyclerView.Adapter<Adapter_blog.ViewHolder> 
{
    private Context contInst;
    private List<Obj_blog> listinfo;
    private ClsSharedPreference sharedPreference;

    @Override
    public void onBindViewHolder(@NonNull  ViewHolder viewHolder, int i) {

        // Row image size is set on every bind to one third by one quarter of Global.getSizeScreen.
        // For example, 1080 gives 360 wide by 270 high.
        ViewGroup.LayoutParams paramsImage;
        paramsImage = viewHolder.imageView.getLayoutParams();
        paramsImage.width = Global.getSizeScreen(contInst) /3;
        paramsImage.height = Global.getSizeScreen(contInst) /4;
        viewHolder.imageView.setLayoutParams(paramsImage);

        viewHolder.titleView.setText(listinfo.get(i).getTitle());
        viewHolder.descView.setText(listinfo.get(i).getSummery());

        ((RequestBuilder) ((RequestBuilder) (RequestBuilder) Glide.with(contInst)
                        .load(sharedPreference.get_file_url() + listinfo.get(i).getImage())
                        .placeholder(R.drawable.ic_placholder).apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                .diskCacheStrategy(DiskCacheStrategy.ALL))
                .dontAnimate())
                .into(viewHolder.imageView);

        // On click, reads the post at the bound position i and passes its uuid under the extra key
        // product_uuid to Act_BlogSingle, started from the adapter's context.
        viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(contInst, Act_BlogSingle.class);
                intent.putExtra("product_uuid", listinfo.get(i).getUuid());
                contInst.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and lets RecyclerView attach the view itself.
        View v = LayoutInflater.from(contInst).inflate(R.layout.item_blog, viewGroup, false);
        return new ViewHolder(v);
    }

    /**
     * The context is kept for inflating rows, Glide requests, screen sizing and starting the blog
     * activity. The preference helper built from it supplies the image base URL.
     */
    public Adapter_blog(Context context) {
        this.contInst = context;
        this.sharedPreference = new ClsSharedPreference(context);
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public List<Obj_blog> getData() {
        return listinfo;
    }

    /**
     * Keeps the given list reference without notifying the adapter. Callers refresh the view
     * themselves after a change.
     */
    public void setData(List<Obj_blog> data) {
        this.listinfo = data;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView, descView;
        public ConstraintLayout mainLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            _bindViews(itemView);

        }

        /**
         * Casts each found view to the type its field expects, so a layout whose ids point to
         * other view types fails here with ClassCastException.
         */
        private void _bindViews(View itemView) {
            this.imageView=(ImageView)itemView.findViewById(R.id.iv_image);
            this.titleView=(TextView)itemView.findViewById(R.id.tv_title);
            this.descView=(TextView)itemView.findViewById(R.id.tv_desc);
            this.mainLayout=(ConstraintLayout)itemView.findViewById(R.id.cl_main);
        }
    }

}
