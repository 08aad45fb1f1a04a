/*
 * Callbacks for two requests: creating a message, answered with Ser_Message_Store, and uploading a
 * file, answered with Ser_Upload_File. Each has a wait pair and failure calls, and
 * showWait_percent reports upload progress as an int percentage.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.UploadMessage;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message_Store;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Upload_File;

public interface UploadMessageView {
    void showWait();

    void removeWait();

    void Create_Message(Ser_Message_Store response);

    void onFailure(String appErrorMessage);

    void onServerFailure(Ser_Message_Store response);

    void Upload_Message(Ser_Upload_File response);

    void showWait_upload();

    void removeWait_upload();

    void onFailure_upload(String appErrorMessage);

    void onServerFailure_upload(Ser_Upload_File response);

    void onFinish();

    void showWait_percent(int percentage);
}
