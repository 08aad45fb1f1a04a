/*
 * Supplies Frg_Product with its RetrofitApiInterface. A Provider is held and, on each
 * injectMembers call, its value is written into the public field that onCreateView later passes to
 * SearchPresenter.
 */
package garvidor.companyapp.training.Base_Partion.Search.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

public final class Frg_Product_MembersInjector implements MembersInjector<Frg_Product> {
  private final Provider<RetrofitApiInterface> retrofitApiInterfaceProvider;

  public Frg_Product_MembersInjector(Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    this.retrofitApiInterfaceProvider = retrofitApiInterfaceProvider;
  }

  public static MembersInjector<Frg_Product> create(
      Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    return new Frg_Product_MembersInjector(retrofitApiInterfaceProvider);
  }

  @Override
  public void injectMembers(Frg_Product instance) {
    // Calls get on the Provider once per injection; whether it returns the same instance each time
    // depends on the Provider.
    injectRetrofitApiInterface(instance, retrofitApiInterfaceProvider.get());
  }

  public static void injectRetrofitApiInterface(Frg_Product instance,
      RetrofitApiInterface retrofitApiInterface) {
    instance.retrofitApiInterface = retrofitApiInterface;
  }
}
