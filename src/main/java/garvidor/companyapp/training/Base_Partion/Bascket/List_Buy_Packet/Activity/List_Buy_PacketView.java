/*
 * Callbacks that the basket screen implements. One set reports the list request and the other
 * reports the delete request, and each set has wait, success, message-failure and server-failure
 * methods.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Activity;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Model.Ser_Basket_List;

public interface List_Buy_PacketView {
    void showWait();

    void removeWait();

    void Get_Basket_List(Ser_Basket_List response);

    void onFailure(String appErrorMessage);

    void onServerFailure(Ser_Basket_List response);

    void showWaitDelete();

    void removeWaitDelete();

    void Delete_Basket(Ser_Status_Change response);

    void onFailureDelete(String appErrorMessage);

    void onServerFailureDelete(Ser_Status_Change response);
}
