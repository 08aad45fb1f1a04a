/*
 * Shows a grid of square special-offer cards in a RecyclerView. setData supplies the Obj_Slider
 * list, and the bind step reads that list when it sizes each card, loads its cover image with
 * Glide and sets a click handler. Clicking a card passes that item's file type and path, action
 * type, target and action uuid to Global.IntentMain, which opens the matching screen. The list has
 * to be set before the RecyclerView asks for rows, because the item count and every bind read it
 * directly.
 */
package garvidor.companyapp.training.Base_Partion.Special;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

public class Adapter_Special extends RecyclerView.Adapter<Adapter_Special.ViewHolder> {
    /**
     * Holds the reference passed to setData as is, with no copy; it is null until setData runs.
     */
    private List<Obj_Slider> listinfo;
    private Context contInst;
    private ClsSharedPreference sharedPreference;
    private String price;
    private Number_Formater_Aln number_formater_aln;
    private DbAdapter dbAdapter;

    public Adapter_Special(Context ctx) {
        this.contInst = ctx;
        // The preference store supplies the base file URL that is put in front of each cover path.
        sharedPreference = new ClsSharedPreference(ctx);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(contInst).inflate(R.layout.item_recycler_offers, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        ViewGroup.LayoutParams params = holder.cardView.getLayoutParams();

        // Each card is a square about half the screen size: if Global.getSizeScreen returns 1080,
        // then 1080 / 2.1 ≈ 514.28, which the cast cuts to 514 for both width and height.
        params.width = (int) (Global.getSizeScreen(contInst) / 2.1);
        params.height = (int) (Global.getSizeScreen(contInst) / 2.1);
        holder.cardView.setLayoutParams(params);

        number_formater_aln = new Number_Formater_Aln();


        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_placholder);

        // The full image URL is the stored file URL prefix followed by the item's cover path. The
        // placeholder shows until loading finishes, corners are rounded with a radius of 30, and
        // both the original and the transformed image are cached on disk.
        Glide.with(contInst).load(sharedPreference.get_file_url() + listinfo.get(position).getCover())
                .apply(requestOptions
                        .transform(new RoundedCorners(30))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()).into(holder.imageView);


        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, and calls getFile() on the item, so
                // each item needs a file object for the click to open anything.
                Global.IntentMain(contInst, listinfo.get(position).getFile().getType(), listinfo.get(position).getAction_type(), listinfo.get(position).getTarget(), listinfo.get(position).getAction_uuid(), listinfo.get(position).getFile().getPath());
            }
        });

    }

    @Override
    public int getItemCount() {
        // Throws a NullPointerException if setData has not been called yet.
        return listinfo.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public CardView cardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View view) {
            imageView = view.findViewById(R.id.iv_recycler_offer);
            cardView = view.findViewById(R.id.cv_parent_offers);
        }

    }

    public List<Obj_Slider> getData() {
        return this.listinfo;
    }

    /**
     * Only swaps the reference and triggers no refresh, so rows already shown stay as they are
     * until the adapter is notified.
     */
    public void setData(List<Obj_Slider> contry) {
        this.listinfo = contry;
    }
}
