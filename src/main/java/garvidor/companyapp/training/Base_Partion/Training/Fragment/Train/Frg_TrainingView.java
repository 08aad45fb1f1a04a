/*
 * Callback contract for a training screen that follows two separate requests, one yielding
 * Ser_Products_Single and one yielding Ser_Favorite_Store.
 */
package garvidor.companyapp.training.Base_Partion.Training.Fragment.Train;

import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;

public interface Frg_TrainingView {



    void removeWait();
    void showWait();
    void onFailure(String msg);
    void Response(Ser_Products_Single body);
    void onServerFailure(Ser_Products_Single body);


    /**
     * The Fav-suffixed methods mirror the product group one for one, so each request reports
     * through its own set.
     */
    void Favorite_Store(Ser_Favorite_Store body);
    void onServerFailureFav(Ser_Favorite_Store body);
    void onFailureFav(String message);
    void removeWaitFav();
    void showWaitFav();

}
