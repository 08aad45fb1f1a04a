/*
 * Builds one ViewPager page per picture path. instantiateItem inflates a picture-and-caption
 * layout, loads the picture with Glide from decrypted bytes of a local file or from a URL, fills
 * or hides the caption for the same position, and adds the page to the container. destroyItem
 * removes it again. The inflated view itself is the page key, which isViewFromObject compares by
 * identity.
 */
package garvidor.companyapp.training.Slider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.List;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

// The pages of the picture viewer (Act_ShowPic_adpter).
// type 0: the pictures are on the server (a path under the file url, or a full url);
// type 1: each one is a downloaded picture, kept encrypted on the device, opened with the key key_number.
public class SlideAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> img_list;
    private final List<String> description_list;
    private final int type;
    private final int key_number;
    private final ClsSharedPreference sharedPreference;

    public SlideAdapter(Context context, List<String> img_list, List<String> description_list, int type, int key_number) {
        this.context = context;
        this.img_list = img_list;
        this.description_list = description_list;
        this.type = type;
        this.key_number = key_number;
        this.sharedPreference = new ClsSharedPreference(context);
    }

    @Override
    public int getCount() {
        // A null picture list gives an empty pager instead of a failure.
        return img_list == null ? 0 : img_list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_slide_pic, container, false);
        ImageView picture = view.findViewById(R.id.iv_slide_pic);
        TextView description = view.findViewById(R.id.tv_slide_description);

        String link = img_list.get(position);
        // The picture is decrypted into memory each time the page is built, and Glide is told to
        // skip both its disk and memory caches, so no plain copy stays in Glide's caches.
        if (type == 1) {
            File file = Global.getProviderFindFile(context).getFileByType(Global.namefileEncrtput(link), 0);
            byte[] bytes = Global.createByteArrayOfFile(key_number, file.getPath(), "AES/CTR/NoPadding");
            Glide.with(context)
                    .load(bytes)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(picture);
        } else {
            // Full URLs pass unchanged; anything else is appended to the stored file url with no
            // separator added, e.g. "img/a.jpg" becomes file url + "img/a.jpg".
            String url = link.startsWith("http") ? link : sharedPreference.get_file_url() + link;
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(picture);
        }

        // The caption list may be null, shorter than the picture list, or hold nulls; in each of
        // these cases the caption view is hidden.
        if (description_list != null && position < description_list.size() && description_list.get(position) != null) {
            description.setText(description_list.get(position));
            description.setVisibility(View.VISIBLE);
        } else {
            description.setVisibility(View.GONE);
        }

        // The page must be in the container before it is returned, and returning the same view is
        // what lets isViewFromObject match it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
