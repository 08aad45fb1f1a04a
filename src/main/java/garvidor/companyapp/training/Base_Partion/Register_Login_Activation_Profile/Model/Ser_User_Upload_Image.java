/*
 * Maps the JSON reply to an image upload: a status flag, file_uuid and path strings, and an error
 * code string, each filled by Gson from the key in its annotation. Absent keys leave the strings
 * null and status false.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ser_User_Upload_Image {

    @SerializedName("file_uuid")
    @Expose
    private String file_uuid;
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("path")
    @Expose
    private String path;
    /**
     * JSON keys are case-sensitive, so only "Error_code" with a capital E fills this field, and a
     * lowercase "error_code" would be ignored.
     */
    @SerializedName("Error_code")
    @Expose
    private String Error_code;


    public String getError_code() {
        return Error_code;
    }

    public String getFile_uuid() {
        return file_uuid;
    }

    public String getPath() {
        return path;
    }

    public boolean isStatus() {
        return status;
    }

    public void setError_code(String error_code) {
        Error_code = error_code;
    }

    public void setFile_uuid(String file_uuid) {
        this.file_uuid = file_uuid;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }


}
