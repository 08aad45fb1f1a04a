/*
 * Callbacks a devices screen implements for two operations, listing devices and removing one, each
 * with a wait indicator pair, a result and two failure paths.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.devices;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_Devices;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Show;

public interface DevicesView {
    void ShowWaitDevices();

    void RemoveWaitDevices();

    void ShowWaitRemoveDevice();

    void RemoveWaitRemoveDevice();

    void ListDevices(List<Ser_Devices> respons);

    void OnFailureDevices(String getMessage);

    /**
     * Server failure passes the response list rather than a message.
     */
    void OnServerFailureDevices(List<Ser_Devices> respons);

    void OnFailureRemoveDevice(String getMessage);

    void OnServerFailureRemoveDevice(Ser_User_Show respons);

    void ListRemoveDevice(Ser_User_Show respons);
}
