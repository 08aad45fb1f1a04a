/*
 * Dagger members injector that sets the retrofitApi field of a Frg_MyDiscuss. The create method
 * wraps a provider in an injector. injectMembers calls the provider's get on each call and passes
 * the result to the static setter, which callers can also use directly with a client they already
 * have.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Discuss;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

public final class Frg_MyDiscuss_MembersInjector implements MembersInjector<Frg_MyDiscuss> {
  private final Provider<RetrofitApiInterface> retrofitApiInterfaceProvider;

  public Frg_MyDiscuss_MembersInjector(Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    this.retrofitApiInterfaceProvider = retrofitApiInterfaceProvider;
  }

  public static MembersInjector<Frg_MyDiscuss> create(
      Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    return new Frg_MyDiscuss_MembersInjector(retrofitApiInterfaceProvider);
  }

  @Override
  public void injectMembers(Frg_MyDiscuss instance) {
    injectRetrofitApiInterface(instance, retrofitApiInterfaceProvider.get());
  }

  public static void injectRetrofitApiInterface(
      Frg_MyDiscuss instance, RetrofitApiInterface retrofitApiInterface) {
    // Assigns the field directly, which works only because retrofitApi is visible within this
    // package.
    instance.retrofitApi = retrofitApiInterface;
  }
}
