/*
 * View callbacks for two separate requests, the product file list and the category list, each with
 * a wait pair, a failure taking a message, a server failure taking the response, and a result.
 */
package garvidor.companyapp.training.Base_Partion.Training.Activity.AllTrain;

import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;

public interface All_TrainView {

    void showWait();

    void removeWait();

    void onFailure(String appErrorMessage);

    void onServerFailure(Ser_Products_Single response);

    void Get_List_Files(Ser_Products_Single response);

    void showWaitcategory();

    void removeWaitcategory();

    void onFailurecategory(String appErrorMessage);

    void onServerFailurecategory(Ser_Category response);

    void Responsecategory(Ser_Category response);
}
