/*
 * Shows a list of Obj_Installment rows in a RecyclerView, one item_installment_list row each.
 * Binding colors the status label from status_color and hides the price and pay area when the
 * amount is "-2". It swaps the pay text for a loading view while the row's loading flag is set,
 * and shows the receipt link only when a receipt name exists. Pay and receipt taps go through
 * InstallmentClickListener objects built with this adapter and the position. They come back
 * through the static dispatch methods, either to the caller's OnclickListener or to the picture
 * viewer.
 */
package garvidor.companyapp.training.Base_Partion.Installment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Installment.Model.Obj_Installment;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;

import installment.adapter.click.InstallmentClickListener;

public class Adapter_Installment extends RecyclerView.Adapter<Adapter_Installment.ViewHolder> {
    /**
     * Receives the tapped position together with the whole backing list, so the caller can look up
     * the row itself.
     */
    public interface OnclickListener {
        void click(int position, List<Obj_Installment> listinfo);
    }

    /**
     * setData stores the caller's list by reference. getItemCount reads its size, so setData must
     * run before the adapter is attached.
     */
    private List<Obj_Installment> listinfo;
    private Context continst;
    private OnclickListener listener;
    private ClsSharedPreference sharedPreference;

    public List<Obj_Installment> getData() {
        return listinfo;
    }

    public void setData(List<Obj_Installment> list) {
        listinfo = list;
    }

    public Adapter_Installment(Context context, OnclickListener listener) {
        this.continst = context;
        sharedPreference = new ClsSharedPreference(continst);
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(continst)
                .inflate(R.layout.item_installment_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // If Color.parseColor rejects status_color, the exception is caught and logged. The label
        // then keeps the background and text color of whatever row last used this recycled view,
        // and the text below is still set.
        try {
            holder.tvStatus.setBackground(
                    setBackgroundWithBorder(
                            listinfo.get(position).getStatus_color()
                    )
            );
            int color = Color.parseColor(listinfo.get(position).getStatus_color());
            holder.tvStatus.setTextColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tvStatus.setText(listinfo.get(position).getStatus());
        holder.tvName.setText(listinfo.get(position).getProduct_name());
        holder.tvDate.setText(listinfo.get(position).getDate());
        // Both branches set visibility explicitly because row views are recycled. The amount is
        // formatted and given a currency suffix only when it is not "-2".
        if (listinfo.get(position).getAmount().equals("-2")) {
            holder.llPrice.setVisibility(View.GONE);
            holder.cvPay.setVisibility(View.GONE);
        } else {
            holder.tvPrice.setText(Number_Formater_Aln.GetMoneyFormat(getData().get(position).getAmount()) + " تومان");
            holder.llPrice.setVisibility(View.VISIBLE);
            holder.cvPay.setVisibility(View.VISIBLE);
        }
        // INVISIBLE, unlike GONE, keeps the pay text's space in the layout while the loading view
        // is shown.
        if (listinfo.get(position).isLoading()) {
            holder.tvPay.setVisibility(View.INVISIBLE);
            holder.llLoading.setVisibility(View.VISIBLE);
        } else {
            holder.tvPay.setVisibility(View.VISIBLE);
            holder.llLoading.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind with the current position, so a recycled view
        // never reports an earlier row.
        holder.tvPay.setOnClickListener(new InstallmentClickListener(this, position, 0));
        if (listinfo.get(position).getReceipt_image() != null && !listinfo.get(position).getReceipt_image().isEmpty()) {
            holder.llFile.setVisibility(View.VISIBLE);
        } else {
            holder.llFile.setVisibility(View.GONE);
        }
        holder.tvFile.setOnClickListener(new InstallmentClickListener(this, position, 1));
    }

    // Entry points used by the shared click listener
    public static void dispatchListenerClick(Adapter_Installment adapter, int position, View view) {
        adapter.handleListenerClick(position, view);
    }

    public static void dispatchReceiptClick(Adapter_Installment adapter, int position, View view) {
        adapter.handleReceiptClick(position, view);
    }

    private void handleListenerClick(int position, View view) {
        listener.click(position, listinfo);
    }

    /**
     * Opens Act_ShowPic_adpter with a one-item URL list, starting at index 0. The URL is the
     * stored file prefix joined to the receipt name with no separator added, so prefix "P/" and
     * name "r.jpg" give "P/r.jpg".
     */
    private void handleReceiptClick(int position, View view) {
        Intent intent = new Intent(continst, Act_ShowPic_adpter.class);
        intent.putExtra("img_count", 1);
        intent.putExtra("img_position", 0);
        ArrayList<String> urls = new ArrayList<>();
        urls.add(sharedPreference.get_file_url() + listinfo.get(position).getReceipt_image());
        intent.putStringArrayListExtra("img_url", urls);
        continst.startActivity(intent);
    }

    /**
     * Fills with the color's RGB at alpha 22 of 255 (about 9% opacity), draws a 5-pixel border in
     * the full color, and uses a 4dp corner radius (8 px at density 2.0). For example, "#FF0000"
     * gives fill argb(22,255,0,0). An unparseable string makes parseColor throw
     * IllegalArgumentException.
     */
    private Drawable setBackgroundWithBorder(String color) {

        int mColor = Color.parseColor(color);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.argb(22, Color.red(mColor),Color.green(mColor),Color.blue(mColor)));
        drawable.setStroke(5, mColor);
        drawable.setCornerRadius(4 * continst.getResources().getDisplayMetrics().density);
        return drawable;
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    /**
     * Row views are looked up once per holder. Several are typed as plain View because only their
     * visibility or click listener is used.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvStatus, tvName, tvDate, tvPrice, tvPay;
        public View llPrice, llLoading, cvPay, llFile, tvFile;

        public ViewHolder(@NonNull View view) {
            super(view);
            _bindViews(view);
        }

        private void _bindViews(View view) {
            tvStatus = view.findViewById(R.id.tvStatus);
            tvName = view.findViewById(R.id.tvName);
            tvDate = view.findViewById(R.id.tvDate);
            tvPrice = view.findViewById(R.id.tvPrice);
            llPrice = view.findViewById(R.id.llPrice);
            tvPay = view.findViewById(R.id.tvPay);
            llLoading = view.findViewById(R.id.llLoading);
            cvPay = view.findViewById(R.id.cvPay);
            llFile = view.findViewById(R.id.llFile);
            tvFile = view.findViewById(R.id.tvFile);
        }
    }
}
