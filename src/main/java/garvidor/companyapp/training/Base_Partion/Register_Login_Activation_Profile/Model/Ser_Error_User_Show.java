/*
 * Holds the three strings of a JSON reply (api_token, device_uuid and uuid), which Gson fills by
 * the keys named in the annotations; a key missing from the reply leaves its field null.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ser_Error_User_Show {

    /**
     * The annotation fixes the JSON key, so the Java field can use camelCase and be renamed
     * without breaking the mapping.
     */
    @SerializedName("api_token")
    @Expose
    private String apiToken;
    @SerializedName("device_uuid")
    @Expose
    private String deviceUuid;
    @SerializedName("uuid")
    @Expose
    private String uuid;

    public String getApiToken() {
        return apiToken;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setApiToken(String apiToken) {
        this.apiToken = apiToken;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
