/*
 * Dagger MembersInjector for Frg_User_Favorite. It holds a Provider and, on injectMembers, writes
 * a RetrofitApiInterface into the fragment's retrofitApiInterface field. That field must be
 * visible from this package for the direct assignment to compile.
 */
package garvidor.companyapp.training.Base_Partion.User_Favorite.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

public final class Frg_User_Favorite_MembersInjector implements MembersInjector<Frg_User_Favorite> {
  private final Provider<RetrofitApiInterface> retrofitApiInterfaceProvider;

  public Frg_User_Favorite_MembersInjector(
      Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    this.retrofitApiInterfaceProvider = retrofitApiInterfaceProvider;
  }

  public static MembersInjector<Frg_User_Favorite> create(
      Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    return new Frg_User_Favorite_MembersInjector(retrofitApiInterfaceProvider);
  }

  @Override
  public void injectMembers(Frg_User_Favorite instance) {
    // Calls get on each injection. Whether that returns a shared or a new instance depends on how
    // the binding is scoped.
    injectRetrofitApiInterface(instance, retrofitApiInterfaceProvider.get());
  }

  /**
   * Lets a caller assign a given instance directly without going through the provider.
   */
  public static void injectRetrofitApiInterface(Frg_User_Favorite instance,
      RetrofitApiInterface retrofitApiInterface) {
    instance.retrofitApiInterface = retrofitApiInterface;
  }
}
