/*
 * Shows ObjWebinar items in sized cards with title, teacher, status and public-type texts, an
 * image, and a reserve block whose visibility depends on the event status. Each bind first resizes
 * the card and image from the screen size, then fills the texts and loads the image with Glide.
 * Taps are not handled here; each one is forwarded with its position and item to the Interface_T
 * listener set through setInterfaceAdapter. That listener and the list from setData must both be
 * in place before rows are bound and tapped.
 */
package webinar.adapter;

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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Teacher;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

import webinar.model.Interface_T;
import webinar.model.ObjWebinar;

public class WebinarSuggestionAdapter extends RecyclerView.Adapter<WebinarSuggestionAdapter.ViewHolder> {
    private List<ObjWebinar> listInfo;
    private Context context;
    private ClsSharedPreference sharedPreference;
    private Interface_T interface_t;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_webinar_suggestion, parent, false);
        return new ViewHolder(v);
    }

    public WebinarSuggestionAdapter(Context context) {
        this.context = context;
        sharedPreference = new ClsSharedPreference(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        setSize(holder);
        holder.title.setText("" + listInfo.get(position).title);
        holder.teacher.setText(getTeacher(listInfo.get(position).teachers));
        holder.status.setText(listInfo.get(position).eventStatusText);
        holder.type.setText(listInfo.get(position).publicText);
        holder.card.setOnClickListener(v -> dispatchItemClick(position, v));

        // Statuses 2, 3 and 4 hide the reserve block with INVISIBLE, which still keeps its space
        // in the layout; every other status value shows it.
        if (listInfo.get(position).eventStatus != 3 && listInfo.get(position).eventStatus != 4 && listInfo.get(position).eventStatus != 2) {
            holder.reserve.setVisibility(View.VISIBLE);
        } else
            holder.reserve.setVisibility(View.INVISIBLE);

        // The URL is the stored base file URL plus the item's image path. The image is
        // center-cropped and then given corners rounded by the _8mdp dimension, cast down to whole
        // pixels.
        Glide.with(context).
                load(sharedPreference.get_file_url() + listInfo.get(position).image).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                placeholder(R.drawable.ic_placholder).
                apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners((int) context.getResources().getDimension(R.dimen._8mdp)))).
                dontAnimate().into(holder.image);
    }

    @Override
    public int getItemCount() {
        return listInfo.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title, teacher, status, type;
        public CardView card;
        public ImageView image;
        public LinearLayout reserve;

        public ViewHolder(@NonNull View view) {
            super(view);
            _bindViews(view);
        }


        private void _bindViews(View view) {
            title = view.findViewById(R.id.tvTitle);
            teacher = view.findViewById(R.id.tvTeacher);
            status = view.findViewById(R.id.tvStatus);
            type = view.findViewById(R.id.tvType);
            card = view.findViewById(R.id.cvItem);
            image = view.findViewById(R.id.iv_file);
            reserve = view.findViewById(R.id.llRezerve);
        }
    }

    /**
     * Uses the listener from setInterfaceAdapter, which receives the bind-time position and the
     * item at that index of listInfo.
     */
    public void dispatchItemClick(int position, View view) {
        interface_t.onClick(position, listInfo.get(position));
    }

    public void setData(List<ObjWebinar> list) {
        this.listInfo = list;
    }

    public List<ObjWebinar> getData() {
        return listInfo;
    }

    /**
     * Joins each teacher's getFull_name2 value with " - " placed only between names. Teachers A, B
     * and C give "A - B - C", a single teacher gives just that name, and an empty list gives an
     * empty string.
     */
    public String getTeacher(List<Obj_Teacher> list) {
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < list.size(); i++) {
            stringBuilder.append(list.get(i).getFull_name2());
            if (i != list.size() - 1) {
                stringBuilder.append(" - ");
            }
        }
        return stringBuilder.toString();
    }

    public void setInterfaceAdapter(Interface_T interface_T) {
        this.interface_t = interface_T;
    }

    /**
     * The card width is the Global.getSizeScreen value divided by 2.7, and the image height is
     * three quarters of that width minus the _12mdp dimension. A screen value of 1080 gives a 400
     * pixel card; with a 36 pixel dimension the image is 300 minus 36, or 264 pixels. Both casts
     * truncate toward zero.
     */
    public void setSize(ViewHolder h) {
        ViewGroup.LayoutParams lpc = h.card.getLayoutParams();

        lpc.width = (int) (Global.getSizeScreen(context) / 2.7);

        h.card.setLayoutParams(lpc);
        ViewGroup.LayoutParams lp = h.image.getLayoutParams();
        lp.height = (int) (((Global.getSizeScreen(context) / 2.7) / 4) * 3 - context.getResources().getDimension(R.dimen._12mdp));

        h.image.setLayoutParams(lp);
    }
}
