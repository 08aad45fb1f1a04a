/*
 * Fills the injected RetrofitApiInterface field on a Dialog_WaySendCode, taking the value from the
 * stored Provider each time injectMembers runs.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Dialog;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

public final class Dialog_WaySendCode_MembersInjector implements MembersInjector<Dialog_WaySendCode> {
  private final Provider<RetrofitApiInterface> retrofitApiInterfaceProvider;

  public Dialog_WaySendCode_MembersInjector(
      Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    this.retrofitApiInterfaceProvider = retrofitApiInterfaceProvider;
  }

  public static MembersInjector<Dialog_WaySendCode> create(
      Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    return new Dialog_WaySendCode_MembersInjector(retrofitApiInterfaceProvider);
  }

  @Override
  public void injectMembers(Dialog_WaySendCode instance) {
    // The provider is asked once per injection, so whether screens share one instance depends on
    // how that provider is scoped.
    injectRetrofitApiInterface(instance, retrofitApiInterfaceProvider.get());
  }

  /**
   * Assigns the field directly from this class, which is why the activity's field cannot be
   * private.
   */
  public static void injectRetrofitApiInterface(
      Dialog_WaySendCode instance, RetrofitApiInterface retrofitApiInterface) {
    instance.retrofitApiInterface = retrofitApiInterface;
  }
}
