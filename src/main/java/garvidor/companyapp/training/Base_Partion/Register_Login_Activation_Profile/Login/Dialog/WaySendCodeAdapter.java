/*
 * Shows each activation method as a card with its name, background colour, icon and a loading
 * indicator driven by the item's loading flag. Taps go through handleItemClick, which passes the
 * item to the callback set by setOnClickListenerObject, or shows a wait message while the item is
 * flagged not clickable. setData and getData hold the caller's list by reference, so the activity
 * can change flags and then call notifyDataSetChanged.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Ser_Check_Number;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.ICallBack;
import garvidor.companyapp.training.R;

public class WaySendCodeAdapter extends RecyclerView.Adapter<WaySendCodeAdapter.ViewHolderItem> {


    private final Context context;
    private List<Ser_Check_Number.ActivationMethods> list = new ArrayList<>();
    private ICallBack<Ser_Check_Number.ActivationMethods> callBackId;
    private ClsSharedPreference sharedPreference;

    public WaySendCodeAdapter(Context context) {
        this.context = context;
        sharedPreference = new ClsSharedPreference(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderItem holder, int position) {

        // Color.parseColor throws on a malformed colour string; the catch leaves the card with
        // whatever colour it already had, which for a recycled view can be the previous row's.
        try {
            holder.cvBg.setCardBackgroundColor(Color.parseColor(list.get(position).getColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tvName.setText(list.get(position).getName());
        String file_url = "";
        // Icons not starting with "http" are treated as relative and prefixed with the stored file
        // URL, so "icons/sms.png" loads from that URL plus "icons/sms.png".
        if (!list.get(position).getIcon().startsWith("http"))
            file_url = sharedPreference.get_file_url();

        Glide.with(context)
                .load(file_url + list.get(position).getIcon())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placholder)
                .dontAnimate()
                .into(holder.ivIcon);


        // The lambda captures the position at bind time; rows are rebound by notifyDataSetChanged,
        // which keeps it current.
        holder.llClick.setOnClickListener(view -> handleItemClick(position, view));
        boolean isLoading = list.get(position).isLoading();
        holder.loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public ViewHolderItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolderItem(getViewHolder(parent));
    }

    public void handleItemClick(int Position, View view) {

        // callBackId is used without a null check, so setOnClickListenerObject must be called
        // before the first tap.
        if (!list.get(Position).isNotClickable())
            callBackId.callBack(list.get(Position));
        else
            Toast.makeText(context, "لطفا منتظر بمانید", Toast.LENGTH_SHORT).show();
    }

    public void setOnClickListenerObject(ICallBack<Ser_Check_Number.ActivationMethods> callBackId) {
        this.callBackId = callBackId;
    }

    public List<Ser_Check_Number.ActivationMethods> getData() {
        return this.list;
    }

    /**
     * Stores the reference without copying or notifying; callers must trigger a refresh
     * themselves.
     */
    public void setData(List<Ser_Check_Number.ActivationMethods> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private View getViewHolder(ViewGroup parent) {
        return LayoutInflater.from(context)
                .inflate(R.layout.item_way_send_code, parent, false);
    }

    /**
     * Caches the row's child views once per holder so binding avoids repeated findViewById calls.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder {

        public ImageView ivIcon;
        public TextView tvName;
        public CardView cvBg;
        public View loading,llClick;

        public ViewHolderItem(@NonNull View itemView) {
            super(itemView);
            this.ivIcon = itemView.findViewById(R.id.ivIcon);
            this.tvName = itemView.findViewById(R.id.tvName);
            this.loading = itemView.findViewById(R.id.loading);
            this.llClick = itemView.findViewById(R.id.llClick);
            this.cvBg = itemView.findViewById(R.id.cvBg);
        }
    }
}
