/*
 * Shows a list of Ser_Devices in a RecyclerView, one item_device row per device with its name and
 * UUID, and hands a row's device to a CallBackId when its delete icon is tapped. updateList
 * replaces the held entries, and each bind puts a ClickRouter built from code 12, this adapter and
 * the row's device on the delete icon. setOnClickListenerObject must run before any delete tap,
 * because the callback field starts null.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.devices.devices;

import CustomView.ClickRouter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_Devices;
import garvidor.companyapp.training.R;

public class DeviceAdapter extends RecyclerView.Adapter<ViewHolderDevice> {
    /**
     * updateList copies entries into this list, so later changes to the caller's list are not seen
     * here.
     */
    private final List<Ser_Devices> list=new ArrayList<>();
    private final Context context;
    /**
     * Null until setOnClickListenerObject is called; handleDeleteClick uses it without a check.
     */
    private CallBackId callBackId;

    // Entry point used by ClickRouter to forward the delete click of an item
    public static void dispatchDeleteClick(DeviceAdapter adapter, Ser_Devices object, View v) {
        adapter.handleDeleteClick(object, v);
    }

    @NonNull
    @Override
    public ViewHolderDevice onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolderDevice(getViewHolder(parent));
    }

    public DeviceAdapter(Context context) {
        this.context = context;
    }

    private View getViewHolder(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_device, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderDevice holder, int position) {
        Ser_Devices object = list.get(position);
        holder.txt_device_name.setText(object.getDeviceName());
        holder.txt_mac_id.setText(object.getDeviceUuid());
        holder.txt_device_name.setSelected(true);
        holder.txt_mac_id.setSelected(true);

        // A new listener on every bind, so a recycled holder's icon always refers to the device
        // now at this position.
        holder.iv_Delete.setOnClickListener(new ClickRouter(12, this, object));
    }
    private void handleDeleteClick(final Ser_Devices object, View v) {
        callBackId.callBac(object);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnClickListenerObject(CallBackId callBackId) {
        this.callBackId= callBackId;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateList(List<Ser_Devices> list) {
        // Clearing first makes this a full replace, so passing an empty list empties the view.
        this.list.clear();
        this.list.addAll(list);
        // Redraws every row rather than only the changed ones, which is why the lint warning is
        // suppressed.
        notifyDataSetChanged();

    }
}
