/*
 * Callbacks a view implements to show or hide waiting, take a Ser_Teacher_Single result, and
 * report failures.
 */
package garvidor.companyapp.training.Base_Partion.Teachers.Activity.TeachersSingle;

import garvidor.companyapp.training.Base_Partion.Teachers.Model.Ser_Teacher_Single;

public interface TeachersSingleView {

    void Responce(Ser_Teacher_Single ser);
    void showWait();
    void removeWait();
    void onFailure(String appErrorMessage);
    void onServerFailure(Ser_Teacher_Single ser);


}
