/*
 * Gson model for one device record. It holds three strings, each read from and written to the JSON
 * keys device_name, device_os and device_uuid, with plain getters and setters around them.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ser_Devices {

    @SerializedName("device_name")
    @Expose
    private String deviceName;
    @SerializedName("device_os")
    @Expose
    private String deviceOs;
    @SerializedName("device_uuid")
    @Expose
    private String deviceUuid;

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceOs() {
        return deviceOs;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceOs(String deviceOs) {
        this.deviceOs = deviceOs;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }
}
