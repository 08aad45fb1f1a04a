/*
 * A Dagger members injector that sets the public retrofitApi field of Act_Category_Single.
 * injectMembers takes one instance from the provider on each call and passes it to the static
 * setter, which other generated code can also call directly.
 */
package garvidor.companyapp.training.Base_Partion.Category_SIngle;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

public final class Act_Category_Single_MembersInjector implements MembersInjector<Act_Category_Single> {
  private final Provider<RetrofitApiInterface> retrofitApiInterfaceProvider;

  public Act_Category_Single_MembersInjector(Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    this.retrofitApiInterfaceProvider = retrofitApiInterfaceProvider;
  }

  public static MembersInjector<Act_Category_Single> create(Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    return new Act_Category_Single_MembersInjector(retrofitApiInterfaceProvider);
  }

  @Override
  public void injectMembers(Act_Category_Single instance) {
    injectRetrofitApiInterface(instance, retrofitApiInterfaceProvider.get());
  }

  public static void injectRetrofitApiInterface(Act_Category_Single instance,
      RetrofitApiInterface retrofitApiInterface) {
    // A direct field write, so retrofitApi must stay non-private for this class to compile.
    instance.retrofitApi = retrofitApiInterface;
  }
}
