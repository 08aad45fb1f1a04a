/*
 * Dagger members injector that fills Frg_Training's retrofitApiInterface field from a Provider;
 * injectMembers must run before the fragment uses that field.
 */
package garvidor.companyapp.training.Base_Partion.Training.Fragment.Train;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

public final class Frg_Training_MembersInjector implements MembersInjector<Frg_Training> {

    private final Provider<RetrofitApiInterface> retrofitApiInterfaceProvider;

    @Override
    public void injectMembers(Frg_Training frg_training) {
        // get() is called on every injection, so the provider's scope decides whether fragments
        // share one instance.
        injectRetrofitApiInterface(frg_training, retrofitApiInterfaceProvider.get());
    }

    public  Frg_Training_MembersInjector(Provider<RetrofitApiInterface> provider) {
        retrofitApiInterfaceProvider = provider;
    }

    public static MembersInjector<Frg_Training> create(Provider<RetrofitApiInterface> provider) {
        return new Frg_Training_MembersInjector(provider);
    }


    /**
     * Static so component code can inject without building an injector; it needs the field to be
     * visible from this package.
     */
    public static void injectRetrofitApiInterface(Frg_Training frg_training, RetrofitApiInterface rai) {
        frg_training.retrofitApiInterface = rai;
    }
}
