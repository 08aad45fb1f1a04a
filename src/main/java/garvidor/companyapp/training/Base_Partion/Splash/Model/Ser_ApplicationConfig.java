/*
 * Holds the application-config response that Gson parses. Each field is filled from the JSON key
 * named in its SerializedName, and plain getters and setters expose the values.
 */
package garvidor.companyapp.training.Base_Partion.Splash.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Ser_ApplicationConfig {

    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("api_url")
    @Expose
    private String apiUrl;
    @SerializedName("server_url")
    @Expose
    private Object serverUrl;
    @SerializedName("configs")
    @Expose
    private List<Obj_Configs> configs = null;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public Object getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(Object serverUrl) {
        this.serverUrl = serverUrl;
    }

    public List<Obj_Configs> getConfigs() {
        return configs;
    }

    public void setConfigs(List<Obj_Configs> configs) {
        this.configs = configs;
    }
}
