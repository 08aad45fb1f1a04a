/*
 * Lists subscription plans as radio rows and keeps a single choice in selectedPosition, where -1
 * means nothing is chosen. setData swaps the list and drops a choice that no longer fits it, and
 * the getters read the chosen plan's id, title and price, falling back to 0 or "" with no choice.
 * A tap on a row or its radio moves the choice and redraws only the old and the new row.
 */
package garvidor.companyapp.training.Base_Partion.Shared.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Shared.model.ObjSharedTrain;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;

// The subscription plans of Act_Shared_Train: one can be chosen; the screen pays for the chosen one.
public class AdapterSharedTrain extends RecyclerView.Adapter<AdapterSharedTrain.ViewHolder> {

    private final Context context;
    private final Number_Formater_Aln number_formater_aln;
    private List<ObjSharedTrain> listinfo;
    private int selectedPosition = -1;

    public AdapterSharedTrain(Context context) {
        this.context = context;
        this.number_formater_aln = new Number_Formater_Aln();
    }

    /**
     * listinfo must not be null here, and the adapter is not notified, so the caller refreshes it.
     * Example: a choice at 4 and a new list of 3 plans resets the choice to -1.
     */
    public void setData(List<ObjSharedTrain> listinfo) {
        this.listinfo = listinfo;
        if (selectedPosition >= listinfo.size())
            selectedPosition = -1;
    }

    // the id of the chosen plan, 0 when none is chosen
    public int getUuidSelected() {
        return selectedPosition < 0 ? 0 : listinfo.get(selectedPosition).getId();
    }

    public String getNameSelected() {
        return selectedPosition < 0 ? "" : listinfo.get(selectedPosition).getTitle();
    }

    public String getPriceSelected() {
        return selectedPosition < 0 ? "" : listinfo.get(selectedPosition).getPrice();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shared_train, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ObjSharedTrain item = listinfo.get(position);
        holder.titleText.setText(item.getTitle());
        // The price goes through GetMoneyFormat and then replaceEngToArb, and a fixed currency
        // suffix is appended.
        holder.priceText.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(item.getPrice())) + " تومان");
        // The check is set from selectedPosition on every bind, so a recycled row never keeps
        // another row's state.
        holder.selectRadio.setChecked(position == selectedPosition);
        View.OnClickListener select = v -> {
            int old = selectedPosition;
            // The holder's position is read at click time rather than the bound position, since
            // rows can move after binding. Example: choice at 2, tap row 5: rows 2 and 5 are
            // redrawn, 2 unchecked and 5 checked.
            selectedPosition = holder.getAdapterPosition();
            if (old >= 0)
                notifyItemChanged(old);
            notifyItemChanged(selectedPosition);
        };
        holder.itemView.setOnClickListener(select);
        // The radio gets the same listener, so tapping the radio itself also moves the choice.
        holder.selectRadio.setOnClickListener(select);
    }

    @Override
    public int getItemCount() {
        // Zero rows until setData has been called.
        return listinfo == null ? 0 : listinfo.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RadioButton selectRadio;
        public TextView titleText, priceText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            selectRadio = itemView.findViewById(R.id.rb_select);
            titleText = itemView.findViewById(R.id.tv_title);
            priceText = itemView.findViewById(R.id.tv_price);
        }
    }
}
