/*
 * Dagger members injector that sets WebinarActivity's retrofitApiInterface field from a Provider
 * when the component injects the activity.
 */
package webinar.list;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

public final class WebinarActivity_MembersInjector implements MembersInjector<WebinarActivity> {
  private final Provider<RetrofitApiInterface> retrofitInterfaceProvider;

  public WebinarActivity_MembersInjector(Provider<RetrofitApiInterface> retrofitInterfaceProvider) {
    this.retrofitInterfaceProvider = retrofitInterfaceProvider;
  }

  public static MembersInjector<WebinarActivity> create(
      Provider<RetrofitApiInterface> retrofitInterfaceProvider) {
    return new WebinarActivity_MembersInjector(retrofitInterfaceProvider);
  }

  @Override
  public void injectMembers(WebinarActivity instance) {
    // The provider is asked for an instance on every injection; whether that instance is shared
    // depends on how it is bound.
    injectRetrofitInterface(instance, retrofitInterfaceProvider.get());
  }

  public static void injectRetrofitInterface(
      WebinarActivity instance, RetrofitApiInterface retrofitInterface) {
    instance.retrofitApiInterface = retrofitInterface;
  }
}
