/*
 * Sets the Retrofit API field of an Act_UserComments instance for Dagger. create wraps a provider,
 * and injectMembers takes a value from it on each call and passes it to the static setter.
 */
package webinar.UserComment;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

public final class Act_UserComments_MembersInjector implements MembersInjector<Act_UserComments> {
    private final Provider<RetrofitApiInterface> retrofitApiInterfaceProvider;

    @Override // dagger.MembersInjector
    public void injectMembers(Act_UserComments instance) {
        // The provider is asked on every injection, so whether instances share one API object
        // depends on its binding.
        injectRetrofitApiInterface(instance, this.retrofitApiInterfaceProvider.get());
    }

    public Act_UserComments_MembersInjector(Provider<RetrofitApiInterface> retrofitApiInterfaceProvider2) {
        this.retrofitApiInterfaceProvider = retrofitApiInterfaceProvider2;
    }

    public static MembersInjector<Act_UserComments> create(Provider<RetrofitApiInterface> retrofitApiInterfaceProvider2) {
        return new Act_UserComments_MembersInjector(retrofitApiInterfaceProvider2);
    }

    /**
     * Static, so a value already at hand can be written without a provider; the field is assigned
     * as given, with no check.
     */
    public static void injectRetrofitApiInterface(Act_UserComments instance, RetrofitApiInterface retrofitApiInterface) {
        instance.retrofitApi = retrofitApiInterface;
    }
}
