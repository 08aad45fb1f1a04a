/*
 * Declares the callbacks a screen implements to get the results of three server calls: loading
 * addresses and delivery ways, deleting an address, and placing an order. Each call has its own
 * group of five methods: show and remove a wait state, take the parsed reply, take a failure given
 * as a message string, and take a server failure given as the parsed reply.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Activity;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Models.Ser_delivery_information;

/**
 * The wait methods of a group are separate from those of the other groups, so a screen can show a
 * distinct progress state for each call.
 */
public interface CompeleteInfoView {
    // the addresses and the delivery ways
    void showWait();

    void removeWait();

    void Get_Responce(Ser_delivery_information response);

    void onFailure(String appErrorMessage);

    void onServerFailure(Ser_delivery_information response);

    // deleting an address
    void showWaitDelete();

    void removeWaitDelete();

    void Delete_Address(Ser_Status_Change response);

    void onFailureDelete(String appErrorMessage);

    void onServerFailureDelete(Ser_Status_Change response);

    // making the order
    void showWaitOrder();

    void removeWaitOrder();

    void Set_Order(Ser_Status_Change response);

    void onFailureOrder(String appErrorMessage);

    void onServerFailureOrder(Ser_Status_Change response);
}
