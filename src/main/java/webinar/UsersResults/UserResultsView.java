/*
 * Callbacks a screen implements to show waiting state and product responses or errors.
 */
package webinar.UsersResults;

import garvidor.companyapp.training.BaseModel.Ser_Products;

public interface UserResultsView {
   void onFailure(String appErrorMessage);
   void onServerFailure(Ser_Products response);
   void Response(Ser_Products response);
   void showWait();
   void removeWait();
}
