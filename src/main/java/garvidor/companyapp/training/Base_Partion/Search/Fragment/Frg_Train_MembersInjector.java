/*
 * Supplies Frg_Train with its RetrofitApiInterface. A Provider is held and, on each injectMembers
 * call, its value is written into the public field that onCreateView hands to SearchPresenter.
 */
package garvidor.companyapp.training.Base_Partion.Search.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

public final class Frg_Train_MembersInjector implements MembersInjector<Frg_Train> {
  private final Provider<RetrofitApiInterface> retrofitApiInterfaceProvider;

  public Frg_Train_MembersInjector(Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    this.retrofitApiInterfaceProvider = retrofitApiInterfaceProvider;
  }

  public static MembersInjector<Frg_Train> create(
      Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    return new Frg_Train_MembersInjector(retrofitApiInterfaceProvider);
  }

  @Override
  public void injectMembers(Frg_Train instance) {
    // Calls get on the Provider once per injection; whether it yields the same instance each time
    // depends on the Provider.
    injectRetrofitApiInterface(instance, retrofitApiInterfaceProvider.get());
  }

  public static void injectRetrofitApiInterface(Frg_Train instance,
      RetrofitApiInterface retrofitApiInterface) {
    instance.retrofitApiInterface = retrofitApiInterface;
  }
}
