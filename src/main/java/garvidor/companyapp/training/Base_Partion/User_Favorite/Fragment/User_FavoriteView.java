/*
 * Callbacks around one Ser_Products request: wait on and off, the result, a transport failure and
 * a server failure.
 */
package garvidor.companyapp.training.Base_Partion.User_Favorite.Fragment;

import garvidor.companyapp.training.BaseModel.Ser_Products;

public interface User_FavoriteView {

    void showWait();

    void removeWait();

    void Response(Ser_Products response);

    void onFailure(String appErrorMessage);

    void onServerFailure(Ser_Products response);
}
