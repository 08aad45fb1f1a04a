/*
 * View side of the introduced-people list request: wait start and end, the parsed list on success,
 * and the two kinds of failure.
 */
package garvidor.companyapp.training.Base_Partion.Introduce.Activity;

import garvidor.companyapp.training.Base_Partion.Introduce.Model.Ser_Introduce_List;

public interface ListIntroduceView {
    void showWait();

    void removeWait();

    void Get_Introduce_list(Ser_Introduce_List ser_introduce_list);

    void onFailure(String appErrorMessage);

    void onServerFailure(Ser_Introduce_List ser_introduce_list);
}
