/*
 * Binds a list of Obj_Data items to rows, each showing a title, a rich-text description and an
 * image that Glide loads from the base file URL stored in ClsSharedPreference plus the item's
 * image path. Tapping the row or its play button opens Act_VideoPlayer with that base URL plus the
 * item's file path. Tapping an image inside the description opens either the video player or the
 * picture viewer, depending on the URL. setData must supply a list before the RecyclerView queries
 * the adapter, because getItemCount reads its size directly.
 */
package garvidor.companyapp.training.Base_Partion.Learning_Application.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.R;

public class Adapter_Learn_App extends RecyclerView.Adapter<Adapter_Learn_App.ItemViewHolder> {

    private Context contInst;
    /**
     * Screen measure that setViewItem uses to size each row's image and play button.
     */
    private int sizeScreen;
    private ClsSharedPreference sharedPreference;
    private List<Obj_Data> listinfo;

    public Adapter_Learn_App(Context contInst, int sizeScreen) {
        this.contInst = contInst;
        this.sizeScreen = sizeScreen;
        sharedPreference = new ClsSharedPreference(contInst);
    }

    /**
     * Returns the same list reference given to setData, not a copy.
     */
    public List<Obj_Data> getData() {
        return listinfo;
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    /**
     * Only stores the reference and does not notify the RecyclerView, so the caller must trigger a
     * refresh after replacing the list.
     */
    public void setData(List<Obj_Data> listinfo) {
        this.listinfo = listinfo;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(
                contInst)
                .inflate(R.layout.item_learn_app, parent, false);

        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        holder.title.setText(listinfo.get(position).getTitle());
        holder.description.setRichText(listinfo.get(position).getDescription(), new RichText.OnRichTextImageClickListener() {
            @Override
            public void imageClicked(List<String> imageUrls, int clickedImagePosition) {

                // Copies the URLs into an ArrayList because putStringArrayListExtra accepts only
                // that type.
                ArrayList<String> imgUrls = new ArrayList<>();

                for (int i = 0; i < imageUrls.size(); i++) {
                    imgUrls.add(imageUrls.get(i));
                }
                // A URL containing the marker "ThisIsVideo" is treated as a video, and the marker
                // is removed before the URL is passed on as the file name.
                if (imageUrls.get(clickedImagePosition).contains("ThisIsVideo")) {
                    Intent intentVideo = new Intent(contInst, Act_VideoPlayer.class);
                    intentVideo.putExtra("file_name", imageUrls.get(clickedImagePosition).replace("ThisIsVideo", ""));
                    intentVideo.putExtra("type", "online");
                    contInst.startActivity(intentVideo);
                } else {
                    Intent intent = new Intent(contInst, Act_ShowPic_adpter.class);
                    // The viewer gets the image count, the tapped index and the full URL list, so
                    // it can open at the tapped image and page through the rest.
                    intent.putExtra("img_count", imageUrls.size());
                    intent.putExtra("img_position", clickedImagePosition);
                    intent.putStringArrayListExtra("img_url", imgUrls);
                    contInst.startActivity(intent);
                }


            }

        });
        RequestManager manager = Glide.with(contInst);
        // The image URL is the stored base URL followed by the item's image path. Glide caches
        // both source and transformed images on disk, shows a placeholder while loading, and skips
        // the fade-in.
        StringBuilder builder = new StringBuilder().append(sharedPreference.get_file_url());
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) manager.load(builder.append(listinfo.get(position).getImagePath()).toString())
                .diskCacheStrategy(DiskCacheStrategy.ALL))
                .placeholder(R.drawable.ic_placholder_large))
                .dontAnimate())
                .into(holder.image);

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same player as the play button, with the base URL and the item's file
                // path, then applies a scale transition; this cast requires contInst to be an
                // Activity.
                Intent intentVideo = new Intent(contInst, Act_VideoPlayer.class);
                intentVideo.putExtra("file_name", sharedPreference.get_file_url() + listinfo.get(position).getFile().getPath());
                intentVideo.putExtra("type", "online");
                contInst.startActivity(intentVideo);
                ((Activity) contInst).overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
            }
        });
        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentVideo = new Intent(contInst, Act_VideoPlayer.class);
                intentVideo.putExtra("file_name", sharedPreference.get_file_url() + listinfo.get(position).getFile().getPath());
                intentVideo.putExtra("type", "online");
                contInst.startActivity(intentVideo);
                ((Activity) contInst).overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
            }
        });
        // Runs on every bind, so recycled views are always resized from sizeScreen.
        setViewItem(holder);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView image, playButton;
        public TextView title;
        public RichText description;
        public RelativeLayout itemLayout;
        public ItemViewHolder(View itemView) {
            super(itemView);
            // If a view lookup throws, the exception is only printed and any fields not yet
            // assigned stay null.
            try {
                _bindViews(itemView);
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
        }

        private void _bindViews(View view) {
            image = view.findViewById(R.id.ivImg);
            playButton = view.findViewById(R.id.ivPlay);
            title = view.findViewById(R.id.tvtitle);
            description = view.findViewById(R.id.tvContent);
            itemLayout = view.findViewById(R.id.rlItem);
        }
    }

    /**
     * Sizes the item image and play button relative to the screen size.
     */
    public void setViewItem(ItemViewHolder holder){
        ViewGroup.LayoutParams rlImage_LayoutParams = holder.image.getLayoutParams();
        // The image height is a third of sizeScreen and the play button is a tenth on each side;
        // for example, 1080 gives an image 360 high and a 108 by 108 button.
        rlImage_LayoutParams.height = sizeScreen / 3;
        holder.image.setLayoutParams(rlImage_LayoutParams);

        ViewGroup.LayoutParams ivPlay_LayoutParams = holder.playButton.getLayoutParams();
        ivPlay_LayoutParams.height = sizeScreen / 10;
        ivPlay_LayoutParams.width = sizeScreen / 10;
        holder.playButton.setLayoutParams(ivPlay_LayoutParams);
    }
}
