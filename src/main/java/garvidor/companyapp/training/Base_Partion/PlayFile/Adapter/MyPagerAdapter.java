/*
 * Builds one ViewPager page per Obj_File, inflating item_cover for each and filling in the file's
 * name and cover image. The image URL is the base URL from ClsSharedPreference followed by the
 * file's img path, loaded through Glide with rounded corners. The page's root view is itself the
 * page key, so instantiateItem, destroyItem and isViewFromObject all work on that same view.
 * setData swaps the backing list, and getCount then reports the new list's size.
 */
package garvidor.companyapp.training.Base_Partion.PlayFile.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

public class MyPagerAdapter extends PagerAdapter {
    public final Context context;
    public final int coverStyle;
    /**
     * Set in instantiateItem to the position of a page whose file has statusPlay 1, so with
     * several such files it keeps the last one instantiated.
     */
    private int posfile;
    private List<Obj_File> listinfo;
    private ClsSharedPreference sharedPreference;
    /**
     * Holds the position passed to the latest instantiateItem call, which can be a neighbouring
     * page the pager builds ahead, not the one on screen.
     */
    private int current_position;
    private String type_player;

    public MyPagerAdapter(Context context, List<Obj_File> listinfo, int coverStyle) {
        this.context = context;
        this.listinfo = listinfo;
        this.coverStyle = coverStyle;
        sharedPreference = new ClsSharedPreference(this.context);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view returned by instantiateItem, so removing it detaches
        // that page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return listinfo.size();
    }

    public int getCurrent_position() {
        return current_position;
    }

    public void setCurrent_position(int current_position) {
        this.current_position = current_position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_cover, null);
        try {
            // Recorded before the views are looked up, so it is updated even if filling the page
            // throws below.
            setCurrent_position(position);
            LinearLayout mainLayout = (LinearLayout) view.findViewById(R.id.linMain);
            ImageView cover = (ImageView) view.findViewById(R.id.imageCover);
            TextView name = (TextView) view.findViewById(R.id.tvName);

            // Tags the layout with its own position so code holding the view can tell which list
            // entry it shows.
            mainLayout.setTag(Integer.valueOf(position));

            // Only style 1 puts the shadow drawable behind the cover; any other value leaves the
            // layout's default.
            if (coverStyle == 1) {
                cover.setBackgroundResource(R.drawable.shadow);
            }
            if (listinfo.get(position).getStatusPlay() == 1) {
                posfile = position;
            }
            name.setText(listinfo.get(position).getName());
            // A cached copy of the image is used when present, and the placeholder shows until the
            // load finishes.
            Glide.with(this.context)
                    .load(sharedPreference.get_file_url() + listinfo.get(position).getImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_placholder)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                    .dontAnimate()
                    .into(cover);
            container.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    /**
     * Replaces the list by reference; type_player is only stored here and is not read by this
     * adapter.
     */
    public void setData(List<Obj_File> listinfo, String type_player) {
        this.listinfo = listinfo;
        this.type_player = type_player;
    }

}
