/*
 * Fills the retrofitApiInterface field of an Act_Single_post_Hashtag instance from a Provider kept
 * since construction. create builds the injector. Each injectMembers call asks the provider for a
 * value and passes it to the static injectRetrofitApiInterface, which can also be called directly
 * with a ready value.
 */
package garvidor.companyapp.training.Base_Partion.Hashtag.Activity.Act_Single_Post_Hashtag;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

public final class Act_Single_post_Hashtag_MembersInjector
        implements MembersInjector<Act_Single_post_Hashtag> {
    private final Provider<RetrofitApiInterface> retrofitApiInterfaceProvider;

    public Act_Single_post_Hashtag_MembersInjector(
            Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {

        this.retrofitApiInterfaceProvider = retrofitApiInterfaceProvider;
    }

    public static MembersInjector<Act_Single_post_Hashtag> create(
            Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
        return new Act_Single_post_Hashtag_MembersInjector(
                retrofitApiInterfaceProvider);
    }

    @Override
    public void injectMembers(Act_Single_post_Hashtag instance) {
        // get() runs again on every injection, so whether separate instances share one API object
        // depends on how the provider is scoped.
        injectRetrofitApiInterface(instance, retrofitApiInterfaceProvider.get());
    }

    public static void injectRetrofitApiInterface(Act_Single_post_Hashtag instance, RetrofitApiInterface retrofitApiInterface) {
        instance.retrofitApiInterface = retrofitApiInterface;
    }
}
