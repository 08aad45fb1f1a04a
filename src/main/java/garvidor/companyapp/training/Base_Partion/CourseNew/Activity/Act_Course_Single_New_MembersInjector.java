/*
 * Dagger members injector for Act_Course_Single_New that fills its apiInterface field with the
 * RetrofitApiInterface taken from a provider. create builds an instance from that provider, and
 * injectMembers fetches a value and hands it to the static setter.
 */
package garvidor.companyapp.training.Base_Partion.CourseNew.Activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

public final class Act_Course_Single_New_MembersInjector implements MembersInjector<Act_Course_Single_New> {
    private final Provider<RetrofitApiInterface> retrofitApiInterfaceProvider;

    @Override // dagger.MembersInjector
    public void injectMembers(Act_Course_Single_New act_Course_Single_New) {
        // A value is fetched from the provider on every injection, so how often a fresh instance
        // is returned depends on that provider.
        injectRetrofitApiInterface(act_Course_Single_New, this.retrofitApiInterfaceProvider.get());
    }

    public Act_Course_Single_New_MembersInjector(Provider<RetrofitApiInterface> provider) {
        this.retrofitApiInterfaceProvider = provider;
    }

    public static MembersInjector<Act_Course_Single_New> create(Provider<RetrofitApiInterface> provider) {
        return new Act_Course_Single_New_MembersInjector(provider);
    }

    /**
     * Writes the field directly, so apiInterface must not be private.
     */
    public static void injectRetrofitApiInterface(Act_Course_Single_New act_Course_Single_New, RetrofitApiInterface retrofitApiInterface) {
        act_Course_Single_New.apiInterface = retrofitApiInterface;
    }
}
