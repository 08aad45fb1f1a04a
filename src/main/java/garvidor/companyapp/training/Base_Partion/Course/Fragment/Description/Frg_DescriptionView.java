/*
 * Callbacks the description screen implements to receive progress, results and failures for two
 * requests: loading a course and storing a favorite, each with its own wait, error and
 * server-failure methods.
 */
package garvidor.companyapp.training.Base_Partion.Course.Fragment.Description;

import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;

public interface Frg_DescriptionView {

    void showWait();

    void removeWait();

    /**
     * Gets only a message, while onServerFailure gets the whole response.
     */
    void onFailure(String appErrorMessage);

    void GetCourse(Ser_Products_Single profileResponse);

    void onServerFailure(Ser_Products_Single profileResponse);

    void showWaitFav();

    void removeWaitFav();

    void onFailureFav(String appErrorMessage);

    void SetFavorite(Ser_Favorite_Store profileResponse);

    void onServerFailureFav(Ser_Favorite_Store profileResponse);
}
