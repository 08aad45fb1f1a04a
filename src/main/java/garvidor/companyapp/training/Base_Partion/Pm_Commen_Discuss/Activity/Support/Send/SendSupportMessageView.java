/*
 * Callbacks that report two requests to the screen: creating a message and uploading a file. Each
 * request has calls to show and remove a wait, a success call with its response body, a failure
 * call with text, and a server-failure call with the body.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Send;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Upload_File;

public interface SendSupportMessageView {
    void showWait();

    void removeWait();

    void Create_Message(Ser_Message body);

    void onFailure(String t);

    void onServerFailure(Ser_Message body);

    void Upload_Message(Ser_Upload_File body);

    void showWait_upload();

    void removeWait_upload();

    void onFailure_upload(String t);

    void onServerFailure_upload(Ser_Upload_File  body);

    void onFinish();

    void showWait_percent(int percentage);

}
