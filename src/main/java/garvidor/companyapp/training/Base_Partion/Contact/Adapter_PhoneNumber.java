/*
 * Lists phone numbers as text and opens the dialer with the number when a row is tapped. setData
 * replaces the list and refreshes all rows at once, and getItemCount treats a null list as empty,
 * so the adapter can be attached before any data arrives. Each number is trimmed once during
 * binding. The trimmed text is shown with its digits replaced by replaceEngToArb, while the dialer
 * gets the trimmed number with its original digits. ACTION_DIAL only fills in the dialer and does
 * not place the call, so no call permission is needed.
 */
package garvidor.companyapp.training.Base_Partion.Contact;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;

// The contact screen's phone numbers; a tap dials the number
public class Adapter_PhoneNumber extends RecyclerView.Adapter<Adapter_PhoneNumber.ViewHolder> {

    private final Context contInst;
    private List<String> listinfo;
    private final Number_Formater_Aln number_formater_aln;

    public Adapter_PhoneNumber(Context context) {
        this.contInst = context;
        this.number_formater_aln = new Number_Formater_Aln();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(contInst).inflate(R.layout.item_phone_number, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Trimming removes spaces around the number before it is shown and before it goes into the
        // tel: URI.
        final String phone = listinfo.get(position).trim();
        holder.phoneText.setText(number_formater_aln.replaceEngToArb(phone));
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // The dialer receives the trimmed original text. The replaced digits are only used for
            // display.
            intent.setData(Uri.parse("tel:" + phone));
            contInst.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding is never asked for before setData.
        return listinfo == null ? 0 : listinfo.size();
    }

    /**
     * Refreshes every row, because the new list may differ in both length and content.
     */
    public void setData(List<String> data) {
        this.listinfo = data;
        notifyDataSetChanged();
    }

    public List<String> getData() {
        return listinfo;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView phoneText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View view) {
            phoneText = view.findViewById(R.id.tv_phone);
        }
    }
}
