/*
 * Dagger members injector that sets the retrofitApi field of a Frg_Forum_Second to a
 * RetrofitApiInterface from a provider. create wraps the provider in a new injector. injectMembers
 * calls the provider's get once per call and passes the result to injectRetrofitApiInterface,
 * which only assigns the field.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

public final class Frg_Forum_Second_MembersInjector implements MembersInjector<Frg_Forum_Second> {
  private final Provider<RetrofitApiInterface> retrofitApiInterfaceProvider;

  public Frg_Forum_Second_MembersInjector(
      Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    this.retrofitApiInterfaceProvider = retrofitApiInterfaceProvider;
  }

  public static MembersInjector<Frg_Forum_Second> create(
      Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    return new Frg_Forum_Second_MembersInjector(retrofitApiInterfaceProvider);
  }

  @Override
  public void injectMembers(Frg_Forum_Second instance) {
    // Because get runs on each injection, whether fragments share one interface instance depends
    // on how the provider is bound.
    injectRetrofitApiInterface(instance, retrofitApiInterfaceProvider.get());
  }

  /**
   * Being static, this can set the field from any supplied value without going through a provider.
   */
  public static void injectRetrofitApiInterface(
      Frg_Forum_Second instance, RetrofitApiInterface retrofitApiInterface) {
    // This direct write compiles only because retrofitApi is not private and this class is in the
    // same package.
    instance.retrofitApi = retrofitApiInterface;
  }
}
