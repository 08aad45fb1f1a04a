/*
 * Callbacks that report two separate requests to the reagent screen, one loading SerReagent data
 * and one submitting. Each request gets a response, wait start and end, failure text, and server
 * failure.
 */
package garvidor.companyapp.training.Base_Partion.Reagent;

import garvidor.companyapp.training.BaseModel.Ser_Submit;
import garvidor.companyapp.training.Base_Partion.Reagent.model.SerReagent;

public interface ReagentView {

    void response(SerReagent response);

    void showWait();

    void removeWait();

    void onFailure(String t);

    void onServerFailure(SerReagent response);


    void responseSubmit(Ser_Submit response);

    void showWaitSubmit();

    void removeWaitSubmit();

    void onFailureSubmit(String t);

    void onServerFailureSubmit(Ser_Submit response);


}
