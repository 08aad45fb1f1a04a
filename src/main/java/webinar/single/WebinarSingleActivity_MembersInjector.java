/*
 * Dagger members injector for WebinarSingleActivity. It holds a RetrofitApiInterface provider, and
 * injectMembers takes an instance from it and writes that instance into the activity's
 * retrofitApiInterface field. The field stays unset until injection runs, so code that uses it
 * must run afterwards.
 */
package webinar.single;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

public final class WebinarSingleActivity_MembersInjector
    implements MembersInjector<WebinarSingleActivity> {
  private final Provider<RetrofitApiInterface> retrofitApiInterfaceProvider;

  public WebinarSingleActivity_MembersInjector(
      Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    this.retrofitApiInterfaceProvider = retrofitApiInterfaceProvider;
  }

  public static MembersInjector<WebinarSingleActivity> create(
      Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    return new WebinarSingleActivity_MembersInjector(retrofitApiInterfaceProvider);
  }

  @Override
  public void injectMembers(WebinarSingleActivity instance) {
    // Calls get() once per injection. Whether repeated calls return the same instance depends on
    // the provider's binding.
    injectRetrofitApiInterface(instance, retrofitApiInterfaceProvider.get());
  }

  public static void injectRetrofitApiInterface(WebinarSingleActivity instance,
      RetrofitApiInterface retrofitApiInterface) {
    instance.retrofitApiInterface = retrofitApiInterface;
  }
}
