/*
 * Sets the RetrofitApiInterface dependency on an Act_Teachers_Single activity through Dagger
 * member injection. injectMembers takes a value from the provider on each call and hands it to the
 * static injectRetrofitInterface, which assigns the activity's retrofitApi field directly. That
 * field therefore cannot be private, because it is written from outside its class.
 */
package garvidor.companyapp.training.Base_Partion.Teachers.Activity.TeachersSingle;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

public final class Act_Teachers_Single_MembersInjector implements MembersInjector<Act_Teachers_Single> {
    private final Provider<RetrofitApiInterface> retrofitInterfaceProvider;

    public Act_Teachers_Single_MembersInjector(Provider<RetrofitApiInterface> retrofitInterfaceProvider2) {
        this.retrofitInterfaceProvider = retrofitInterfaceProvider2;
    }

    public static MembersInjector<Act_Teachers_Single> create(Provider<RetrofitApiInterface> retrofitInterfaceProvider2) {
        return new Act_Teachers_Single_MembersInjector(retrofitInterfaceProvider2);
    }

    @Override
    public void injectMembers(Act_Teachers_Single instance) {
        injectRetrofitInterface(instance, this.retrofitInterfaceProvider.get());
    }

    public static void injectRetrofitInterface(Act_Teachers_Single instance, RetrofitApiInterface retrofitInterface) {
        instance.retrofitApi = retrofitInterface;
    }
}
