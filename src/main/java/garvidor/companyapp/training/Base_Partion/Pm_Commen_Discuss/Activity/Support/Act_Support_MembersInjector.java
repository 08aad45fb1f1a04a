/*
 * Dagger members injector for Act_Support. It keeps a provider, and on injectMembers it gets a
 * RetrofitApiInterface from that provider and writes it into the activity's field.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

public final class Act_Support_MembersInjector implements MembersInjector<Act_Support> {
  private final Provider<RetrofitApiInterface> retrofitApiInterfaceProvider;

  public Act_Support_MembersInjector(Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    this.retrofitApiInterfaceProvider = retrofitApiInterfaceProvider;
  }

  public static MembersInjector<Act_Support> create(
      Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    return new Act_Support_MembersInjector(retrofitApiInterfaceProvider);
  }

  @Override
  public void injectMembers(Act_Support instance) {
    // The provider is asked on every injection, so whether instances are shared depends on its
    // binding.
    injectRetrofitApiInterface(instance, retrofitApiInterfaceProvider.get());
  }

  /**
   * Static, so the field can be set from a given value without the provider. The activity field
   * must not be private for this assignment to compile.
   */
  public static void injectRetrofitApiInterface(Act_Support instance,
      RetrofitApiInterface retrofitApiInterface) {
    instance.retrofitApiInterface = retrofitApiInterface;
  }
}
