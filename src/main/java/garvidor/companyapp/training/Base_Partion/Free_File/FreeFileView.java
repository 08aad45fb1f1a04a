/*
 * Declares the callbacks for a Ser_Trainings_Free list request: wait shown and removed, a failure
 * message, a server-failure body or the answer.
 */
package garvidor.companyapp.training.Base_Partion.Free_File;

import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings_Free;

public interface FreeFileView {

    void showWait();

    void removeWait();

    void onFailure(String appErrorMessage);

    void onServerFailure(Ser_Trainings_Free response);

    void Response(Ser_Trainings_Free response);
}
