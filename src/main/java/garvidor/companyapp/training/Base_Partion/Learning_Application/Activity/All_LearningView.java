package garvidor.companyapp.training.Base_Partion.Learning_Application.Activity;

import garvidor.companyapp.training.BaseModel.Ser_Products;

// The list of the videos that teach the use of the app
public interface All_LearningView {
    void showWait();

    void removeWait();

    void Response(Ser_Products response);

    void onFailure(String appErrorMessage);

    void onServerFailure(Ser_Products response);
}
