/*
 * Dagger members injector for Frg_Profile. Each injectMembers call takes one RetrofitApiInterface
 * from the stored provider and assigns it to the fragment's retrofitApi field. The static inject
 * method performs the same assignment with an instance the caller supplies.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

public final class Frg_Profile_MembersInjector implements MembersInjector<Frg_Profile> {
  private final Provider<RetrofitApiInterface> retrofitApiInterfaceProvider;

  public Frg_Profile_MembersInjector(Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    this.retrofitApiInterfaceProvider = retrofitApiInterfaceProvider;
  }

  public static MembersInjector<Frg_Profile> create(
      Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    return new Frg_Profile_MembersInjector(retrofitApiInterfaceProvider);
  }

  @Override
  public void injectMembers(Frg_Profile instance) {
    // get() is called on every injection, so whether fragments share one instance depends on how
    // the provider is bound.
    injectRetrofitApiInterface(instance, retrofitApiInterfaceProvider.get());
  }

  public static void injectRetrofitApiInterface(Frg_Profile instance,
      RetrofitApiInterface retrofitApiInterface) {
    instance.retrofitApi = retrofitApiInterface;
  }
}
