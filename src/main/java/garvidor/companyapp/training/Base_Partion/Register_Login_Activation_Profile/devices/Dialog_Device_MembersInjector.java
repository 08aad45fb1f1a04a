/*
 * Sets Dialog_Device's public retrofitApiInterface field from a Provider when a Dagger component
 * injects the activity. injectMembers asks the provider for an instance on every call and passes
 * it to the static setter, which writes the field directly.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.devices;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

public final class Dialog_Device_MembersInjector implements MembersInjector<Dialog_Device> {
  private final Provider<RetrofitApiInterface> retrofitApiInterfaceProvider;

  public Dialog_Device_MembersInjector(
      Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    this.retrofitApiInterfaceProvider = retrofitApiInterfaceProvider;
  }

  public static MembersInjector<Dialog_Device> create(
      Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    return new Dialog_Device_MembersInjector(retrofitApiInterfaceProvider);
  }

  @Override
  public void injectMembers(Dialog_Device instance) {
    // Provider.get is called once per injection, so the binding's scope decides whether separate
    // activities share one interface instance.
    injectRetrofitApiInterface(instance, retrofitApiInterfaceProvider.get());
  }

  public static void injectRetrofitApiInterface(Dialog_Device instance,
      RetrofitApiInterface retrofitApiInterface) {
    instance.retrofitApiInterface = retrofitApiInterface;
  }
}
