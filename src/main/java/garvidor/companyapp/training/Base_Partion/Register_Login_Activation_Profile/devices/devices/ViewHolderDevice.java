/*
 * Holds the three views of one item_device row, looked up once when the holder is created, so
 * DeviceAdapter's binding can set the texts and the delete listener without calling findViewById
 * again.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.devices.devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import garvidor.companyapp.training.R;

public class ViewHolderDevice extends RecyclerView.ViewHolder {
    public TextView txt_device_name, txt_mac_id;
    public ImageView iv_Delete;

    public ViewHolderDevice(@NonNull View itemView) {
        super(itemView);
        iv_Delete=itemView.findViewById(R.id.iv_Delete);
        txt_mac_id=itemView.findViewById(R.id.txt_mac_id);
        txt_device_name=itemView.findViewById(R.id.txt_device_name);
    }
}
