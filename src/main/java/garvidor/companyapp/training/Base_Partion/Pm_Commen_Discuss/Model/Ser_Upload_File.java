/*
 * Holds the reply to a file upload: the file_uuid string the server returns and a status flag,
 * which stays false when the status key is missing.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ser_Upload_File {
    @Expose
    @SerializedName("file_uuid")
    private String file_uuid;
    @Expose
    @SerializedName("status")
    private boolean status;

    public String getFile_uuid() {
        return file_uuid;
    }

    public boolean isStatus() {
        return status;
    }

    public void setFile_uuid(String file_uuid) {
        this.file_uuid = file_uuid;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
