/*
 * Shows a RecyclerView list of ad labels whose items come from setData, which must run before the
 * list is measured because getItemCount reads the list directly. For each row, onBindViewHolder
 * sets the title and builds a rounded, bordered background from the item's color strings. It falls
 * back to app color resources when the item has no color data or a color string cannot be parsed.
 * Tapping a row calls openItem, which opens the item through Global.IntentMain with file type 0
 * and an empty path.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;

public class Adapter_Ads extends RecyclerView.Adapter<Adapter_Ads.ViewHolder> {
    private Context contInst;

    private List<Obj_Slider> ads;

    private Number_Formater_Aln number_formater_aln;

    private String price;


    public Adapter_Ads(Context contInst) {
        this.contInst = contInst;
        number_formater_aln = new Number_Formater_Aln();
    }

    /**
     * The view argument is not used; only the item's action type, target and action uuid go to
     * IntentMain.
     */
    public void openItem(final int position, View view) {

        Global.IntentMain(contInst,
                0,
                ads.get(position).getAction_type(),
                ads.get(position).getTarget(),
                ads.get(position).getAction_uuid(),
                "");
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        // Text
        holder.nameText.setText(this.ads.get(position).getTitle());

        // Background
        if (ads.get(position).getColor() != null) {
            try {

                // Color.parseColor throws IllegalArgumentException for an unrecognised string such
                // as "red1", which sends control to the catch block and its resource-color
                // fallback.
                SomeDrawable myGrad = new SomeDrawable(Color.parseColor(ads.get(position).getColor().getBg()), 2, Color.parseColor(ads.get(position).getColor().getBorder()), 340f);
                holder.backgroundLayout.setBackgroundDrawable(myGrad);
                // An empty text color means "use the theme's primary text color" rather than
                // parsing an empty string.
                if (!ads.get(position).getColor().getText().equals("")){
                    holder.nameText.setTextColor(Color.parseColor(ads.get(position).getColor().getText()));
                } else {
                    holder.nameText.setTextColor(contInst.getResources().getColor(R.color.text_primary));
                }

            } catch (Exception e) {

                // Used when a stored color fails to parse: bg_ads fill with a colorPrimary border,
                // the same fallback as items with no color object.
                SomeDrawable myGrad = new SomeDrawable(contInst.getResources().getColor(R.color.bg_ads), 2, contInst.getResources().getColor(R.color.colorPrimary), 340f);
                holder.backgroundLayout.setBackgroundDrawable(myGrad);

                e.printStackTrace();
            }
        } else {
            SomeDrawable myGrad = new SomeDrawable(contInst.getResources().getColor(R.color.bg_ads), 2, contInst.getResources().getColor(R.color.colorPrimary), 340f);
            holder.backgroundLayout.setBackgroundDrawable(myGrad);
        }

        // Touch
        holder.clickLayout.setOnClickListener(v -> openItem(position, v));
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View contactView = LayoutInflater.from(contInst).inflate(R.layout.item_ads, parent, false);
        return new ViewHolder(contactView);
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public FrameLayout clickLayout;
        public TextView nameText;
        public FrameLayout backgroundLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View view) {
            clickLayout = view.findViewById(R.id.rl_click);
            nameText = view.findViewById(R.id.tv_name);

            FrameLayout borderLayout = view.findViewById(R.id.cl_border);
            backgroundLayout = view.findViewById(R.id.cl_bg);
        }
    }

    /**
     * Swaps the list reference only; the adapter is not notified, so the caller must trigger a
     * refresh.
     */
    public void setData(List<Obj_Slider> ads) {
        this.ads = ads;
    }

    public List<Obj_Slider> getData() {
        return this.ads;
    }

    /**
     * Passing the same color three times to the gradient gives a solid fill; the 2 px stroke and
     * 340 px corner radius turn typical row heights into a pill shape.
     */
    public class SomeDrawable extends GradientDrawable {
        public SomeDrawable(int bgColor, int strokeWidth, int strokeColor, float radius) {
            super(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{bgColor, bgColor, bgColor});

            setStroke(strokeWidth, strokeColor);
            setShape(GradientDrawable.RECTANGLE);
            setCornerRadius(radius);
        }
    }
}
