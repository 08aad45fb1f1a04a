/*
 * Sets the retrofitApi field of the activity. injectMembers takes a value from the Provider on
 * each call and passes it to the static setter, which callers may also use to assign a value
 * directly.
 */
package garvidor.companyapp.training.Base_Partion.Shared;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

public final class Act_Shared_Train_MembersInjector implements MembersInjector<Act_Shared_Train> {
    private final Provider<RetrofitApiInterface> retrofitApiInterfaceProvider;

    public Act_Shared_Train_MembersInjector(Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
        this.retrofitApiInterfaceProvider = retrofitApiInterfaceProvider;
    }

    public static MembersInjector<Act_Shared_Train> create(Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
        return new Act_Shared_Train_MembersInjector(retrofitApiInterfaceProvider);
    }

    @Override
    public void injectMembers(Act_Shared_Train instance) {
        injectRetrofitApiInterface(instance, this.retrofitApiInterfaceProvider.get());
    }

    public static void injectRetrofitApiInterface(Act_Shared_Train instance, RetrofitApiInterface retrofitApiInterface) {
        instance.retrofitApi = retrofitApiInterface;
    }
}
