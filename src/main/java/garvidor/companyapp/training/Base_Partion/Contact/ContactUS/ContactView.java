/*
 * Declares the callbacks for one Ser_AboutUs request: a wait shown and removed, the answer, a
 * failure message or a server-failure body.
 */
package garvidor.companyapp.training.Base_Partion.Contact.ContactUS;

import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_AboutUs;

public interface ContactView {
    void showWait();

    void removeWait();

    void onFailure(String appErrorMessage);

    void onServerFailure(Ser_AboutUs response);

    void Response(Ser_AboutUs response);
}
