/*
 * Fills the activity's retrofitApiInterface field from a Provider; injectMembers takes one
 * instance and assigns it directly to that field, which therefore needs at least package access.
 */
package garvidor.companyapp.training.Base_Partion.Blog.BlogList;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

public final class Act_List_All_blog_MembersInjector implements MembersInjector<Act_List_All_blog> {
  private final Provider<RetrofitApiInterface> retrofitInterfaceProvider;

  public Act_List_All_blog_MembersInjector(
      Provider<RetrofitApiInterface> retrofitInterfaceProvider) {
    this.retrofitInterfaceProvider = retrofitInterfaceProvider;
  }

  public static MembersInjector<Act_List_All_blog> create(
      Provider<RetrofitApiInterface> retrofitInterfaceProvider) {
    return new Act_List_All_blog_MembersInjector(retrofitInterfaceProvider);
  }

  @Override
  public void injectMembers(Act_List_All_blog instance) {
    // The provider is asked on every injection, so each activity instance gets whatever it returns
    // at that moment.
    injectRetrofitInterface(instance, retrofitInterfaceProvider.get());
  }

  public static void injectRetrofitInterface(
      Act_List_All_blog instance, RetrofitApiInterface retrofitInterface) {
    instance.retrofitApiInterface = retrofitInterface;
  }
}
