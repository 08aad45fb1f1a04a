/*
 * Fills the @Inject field of Frg_Forum_Third. injectMembers takes a RetrofitApiInterface from the
 * provider and passes it to the static injectRetrofitApiInterface, which writes the public field
 * directly. The field has to be set before onCreateView hands it to DiscussPresenter.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

public final class Frg_Forum_Third_MembersInjector implements MembersInjector<Frg_Forum_Third> {
  private final Provider<RetrofitApiInterface> retrofitApiInterfaceProvider;

  public Frg_Forum_Third_MembersInjector(
      Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    this.retrofitApiInterfaceProvider = retrofitApiInterfaceProvider;
  }

  public static MembersInjector<Frg_Forum_Third> create(
      Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    return new Frg_Forum_Third_MembersInjector(retrofitApiInterfaceProvider);
  }

  @Override
  public void injectMembers(Frg_Forum_Third instance) {
    injectRetrofitApiInterface(instance, retrofitApiInterfaceProvider.get());
  }

  public static void injectRetrofitApiInterface(
      Frg_Forum_Third instance, RetrofitApiInterface retrofitApiInterface) {
    instance.retrofitApiInterface = retrofitApiInterface;
  }
}
