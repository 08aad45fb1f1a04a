/*
 * Teacher list callbacks: a wait pair, the teacher response on success, and failure by message or
 * by server body.
 */
package garvidor.companyapp.training.Base_Partion.Teachers.Activity.Teacher;

import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Teacher;

public interface MoreTeacherView {

    void showWait();

    void removeWait();

    void Responce(Ser_Teacher response);

    void onFailure(String appErrorMessage);

    void onServerFailure(Ser_Teacher response);
}
