/*
 * Declares the callbacks a view implements: a show/remove wait pair, two failure callbacks that
 * each take a message string, and one callback for each response model (SerSubset,
 * SerRequestDeposit, SerSubsetPayments).
 */
package garvidor.companyapp.training.Base_Partion.Reagent.lists;

import garvidor.companyapp.training.Base_Partion.Reagent.model.SerRequestDeposit;
import garvidor.companyapp.training.Base_Partion.Reagent.model.SerSubset;
import garvidor.companyapp.training.Base_Partion.Reagent.model.SerSubsetPayments;

public interface ListReagentView {

    public void showWait();

    public void removeWait();

    public void onFailure(String appErrorMessage);

    public void onServerFailure(String errorMessage);

    public void responseSubset(SerSubset response);

    public void responseRequestDeposit(SerRequestDeposit response);

    public void responseSubsetPayment(SerSubsetPayments response);
}
