package garvidor.companyapp.training.Slider;

import android.content.Context;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.Base_Partion.Main.adapter.AdapterPager_Slider;

// The slider of the course and training pages: the home slider's pager adapter (covers that open
// their action when tapped) fed with the page's own list.
public class ImageSlideAdapter extends AdapterPager_Slider {

    public ImageSlideAdapter(Context context, List<Obj_Slider> list_info) {
        super(context, "online");
        setData(list_info);
    }

    public void setList_info(List<Obj_Slider> list_info) {
        setData(list_info);
        notifyDataSetChanged();
    }
}
