/*
 * Shows a list of Obj_Data items as cards with a rounded cover image and a title, and opens
 * Act_VideoPlayer for an item's file when that item is clicked. The list must be supplied through
 * setData before the adapter is used. Each bind sizes the card and image from the screen size and
 * orientation_list. The static onItemClick passes a click to handleItemClick and then onClickItem,
 * which builds the playback URL.
 */
package webinar.UsersResults;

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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Adapters.DispatchClickListener;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;

public class Adapter_UsersResults extends RecyclerView.Adapter<Adapter_UsersResults.ItemViewHolder> {
    /**
     * Set by setData as the caller's own list reference, so clear empties that same list;
     * getItemCount reads it directly, so it must be set before the RecyclerView queries the
     * adapter.
     */
    private List<Obj_Data> listinfo;
    private Context contInst;
    /**
     * Zero selects the narrow fixed-width card sizing in setSize; any other value uses the
     * two-per-row sizing.
     */
    private int orientation_list;
    private ClsSharedPreference sharedPreference;
    private String price;
    private Number_Formater_Aln number_formater_aln;
    private List<Obj_Configs> configs;

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public CardView cardRoot;
        public TextView nameText;

        public ItemViewHolder(@NonNull View view) {
            super(view);
            _bindViews(view);
        }

        private void _bindViews(View view) {
            image = view.findViewById(R.id.ivImage);
            cardRoot = view.findViewById(R.id.cl_root);
            nameText = view.findViewById(R.id.tvName);
            TextView priceText = view.findViewById(R.id.tvText);
        }
    }

    public Adapter_UsersResults(Context context, int orientation_list) {
        contInst = context;
        this.orientation_list = orientation_list;
        number_formater_aln = new Number_Formater_Aln();
        sharedPreference = new ClsSharedPreference(context);
    }

    /**
     * Static entry point that lets outside code trigger click handling for a given position; the
     * view argument is passed along but not used by onClickItem.
     */
    public static void onItemClick(Adapter_UsersResults adapter, int position, View view) {
        adapter.handleItemClick(position, view);
    }

    @Override
    @NonNull
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(contInst).inflate(R.layout.item_usersresults, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {

        // The listener is built with the position as it stands at bind time, together with the
        // constant 14 and this adapter.
        holder.cardRoot.setOnClickListener(new DispatchClickListener(position,14,Adapter_UsersResults.this));
        setSize(holder);
        // The cover URL is the stored base file URL with the item's relative cover path appended;
        // the image is center-cropped and then given rounded corners.
        Glide.with(contInst)
                .load(sharedPreference.get_file_url() + listinfo.get(position).getFile().getCover())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placholder)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners((int) contInst.getResources().getDimension(R.dimen._12mdp))))
                .dontAnimate()
                .into(holder.image);

        holder.nameText.setText(listinfo.get(position).getTitle());
    }

    public void setSize(ItemViewHolder holder) {
        double width , height, paddingRl;

        // Only in this branch is the card width forced to screen size divided by 2.5, so about two
        // and a half cards fit across.
        if (orientation_list == 0) {
            ViewGroup.LayoutParams params = holder.cardRoot.getLayoutParams();
            params.width = (int) (Global.getSizeScreen(contInst) / 2.5);
            holder.cardRoot.setLayoutParams(params);

            paddingRl = contInst.getResources().getDimension(R.dimen._12mdp);
            width = 2.5;
        } else {
            paddingRl = contInst.getResources().getDimension(R.dimen._30mdp);

            width = 2;
        }
        // image aspect ratio (height : width)
        double hg = 3;
        double wd = 4;

        // The int cast applies only to the screen-minus-padding difference, which is then divided
        // by the column factor and scaled by 3/4. Example: screen 1000 and padding 30 give
        // (int)970 / 2.5 = 388, then 388 * 3 / 4 = 291 pixels.
        height = (int) (Global.getSizeScreen(contInst) - paddingRl) / width * hg / wd;
        ViewGroup.LayoutParams paramsp = holder.image.getLayoutParams();
        paramsp.height = (int) height;
        holder.image.setLayoutParams(paramsp);
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public List<Obj_Data> getData() {
        return listinfo;
    }

    public void setData(List<Obj_Data> data) {
        this.listinfo = data;
    }

    public void clear() {
        listinfo.clear();
    }

    private void handleItemClick(int position, View view) {
        onClickItem(position);
    }

    //item click
    private void onClickItem(int position) {
        Intent intent = new Intent(contInst, Act_VideoPlayer.class);
        // The player receives the full URL, built from the base file URL plus the item's file
        // path, and is told the file is online.
        intent.putExtra("file_name", sharedPreference.get_file_url() + listinfo.get(position).getFile().getPath());
        intent.putExtra("type", "online");
        contInst.startActivity(intent);

    }
}
