/*
 * Callbacks that MyTrainsPresenter drives: a wait pair around each page request, the page on 200,
 * and failure by message or by server body.
 */
package garvidor.companyapp.training.Base_Partion.Training.Activity.MyTrians;

import garvidor.companyapp.training.BaseModel.Ser_Products;

public interface MyTrainsView {

    void showWait();

    void removeWait();

    void onFailure(String appErrorMessage);

    void onServerFailure(Ser_Products response);

    void Response(Ser_Products response);
}
