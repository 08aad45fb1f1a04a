/*
 * Sets the RetrofitApiInterface field of a Dialog_Vote for Dagger. Each injectMembers call takes
 * one instance from the held Provider and hands it to the static setter, which writes the field
 * directly. That field must therefore stay non-private and assignable from this package.
 */
package garvidor.companyapp.training.Base_Partion.Story.Dialog;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

public final class Dialog_Vote_MembersInjector implements MembersInjector<Dialog_Vote> {
  private final Provider<RetrofitApiInterface> retrofitApiInterfaceProvider;

  public Dialog_Vote_MembersInjector(Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    this.retrofitApiInterfaceProvider = retrofitApiInterfaceProvider;
  }

  public static MembersInjector<Dialog_Vote> create(
      Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    return new Dialog_Vote_MembersInjector(retrofitApiInterfaceProvider);
  }

  @Override
  public void injectMembers(Dialog_Vote instance) {
    injectRetrofitApiInterface(instance, retrofitApiInterfaceProvider.get());
  }

  public static void injectRetrofitApiInterface(Dialog_Vote instance,
      RetrofitApiInterface retrofitApiInterface) {
    instance.retrofitApiInterface = retrofitApiInterface;
  }
}
