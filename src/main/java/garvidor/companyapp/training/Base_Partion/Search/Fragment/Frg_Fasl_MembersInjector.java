/*
 * Fills the retrofitApiInterface field of a Frg_Fasl for Dagger: injectMembers takes one object
 * from the held Provider and passes it to the static setter, which can also be called directly
 * with any instance.
 */
package garvidor.companyapp.training.Base_Partion.Search.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

public final class Frg_Fasl_MembersInjector implements MembersInjector<Frg_Fasl> {
  private final Provider<RetrofitApiInterface> retrofitApiInterfaceProvider;

  public Frg_Fasl_MembersInjector(Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    this.retrofitApiInterfaceProvider = retrofitApiInterfaceProvider;
  }

  public static MembersInjector<Frg_Fasl> create(
      Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    return new Frg_Fasl_MembersInjector(retrofitApiInterfaceProvider);
  }

  @Override
  public void injectMembers(Frg_Fasl instance) {
    // get() runs on every injection, so whether fragments share one API object depends on the
    // provider's scope.
    injectRetrofitApiInterface(instance, retrofitApiInterfaceProvider.get());
  }

  public static void injectRetrofitApiInterface(
      Frg_Fasl instance, RetrofitApiInterface retrofitApiInterface) {
    // This direct write only compiles if the field is not private in Frg_Fasl.
    instance.retrofitApiInterface = retrofitApiInterface;
  }
}
