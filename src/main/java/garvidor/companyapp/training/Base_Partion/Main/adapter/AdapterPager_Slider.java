/*
 * Supplies the pages of a ViewPager image slider from a list of Obj_Slider items given through
 * setData, which must be called before the pager asks for a count. Each page is built in
 * instantiateItem from the item_cover layout. Its cover image is fetched by Glide from the stored
 * file URL prefix joined with the item's cover path. The inflated view itself serves as the page
 * key that isViewFromObject and destroyItem rely on. Unless the type is "offline", tapping a page
 * hands the item's file and action fields to Global.IntentMain through openItem.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.app.ActivityManager;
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
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class AdapterPager_Slider extends PagerAdapter {
    public final Context context;
    private List<Obj_Slider> listinfo;
    private ClsSharedPreference sharedPreference;

    private String type;


    private int posfile;


    public int getCurrent_position() {
        return current_position;
    }

    public void setCurrent_position(int current_position) {
        this.current_position = current_position;
    }

    /**
     * Holds the position of the page most recently built by instantiateItem; the pager builds
     * neighbouring pages ahead, so this need not be the page on screen.
     */
    private int current_position;

    public AdapterPager_Slider(Context context, String type) {
        this.context = context;
        this.type = type;
        sharedPreference = new ClsSharedPreference(context);
    }

    /**
     * Walks the running services reported by ActivityManager and matches on the fully qualified
     * class name, returning false when none match.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return listinfo.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough to match a page to its key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cover, null);
        try {

            setCurrent_position(position);
            LinearLayout linMain;
            ImageView img_offers;
            TextView tvType;

            linMain = view.findViewById(R.id.linMain);
            img_offers = view.findViewById(R.id.imageCover);
            tvType = view.findViewById(R.id.tvName);

            // Slides show only the image, so the label in the shared cover layout is hidden.
            tvType.setVisibility(View.GONE);

            linMain.setTag(position);
            Glide.with(context)
                    .load(sharedPreference.get_file_url() + listinfo.get(position).getCover())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_placholder_large)
                    .apply(new RequestOptions().transform(new FitCenter(), new RoundedCorners(30)))
                    .dontAnimate()
                    .into(img_offers);


            container.addView(view);

            // Offline slides get no click listener, so tapping them does nothing.
            if (!type.equals("offline")) {
                linMain.setOnClickListener(v -> openItem(position, v));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        return view;
    }



    public void openItem(final int position, View view) {

        // The item's file object must be non-null, since both its type and its path are read here.
        Global.IntentMain(context,
                listinfo.get(position).getFile().getType(),
                listinfo.get(position).getAction_type(),
                listinfo.get(position).getTarget(),
                listinfo.get(position).getAction_uuid(),
                listinfo.get(position).getFile().getPath());
    }

    public void setData(List<Obj_Slider> objects) {
        this.listinfo = objects;
    }
}
