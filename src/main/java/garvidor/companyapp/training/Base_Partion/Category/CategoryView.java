/*
 * Callbacks for the category request: wait, response, and failures with a message or with the
 * server's response.
 */
package garvidor.companyapp.training.Base_Partion.Category;

import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;

public interface CategoryView {
    void showWait();

    void removeWait();

    void Response(Ser_Category response);

    void onFailure(String appErrorMessage);

    void onServerFailure(Ser_Category response);
}
