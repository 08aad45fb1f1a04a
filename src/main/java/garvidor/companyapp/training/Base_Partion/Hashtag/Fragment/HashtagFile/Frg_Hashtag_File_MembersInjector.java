/*
 * Dagger members injector that fills a Frg_Hashtag_File's retrofitApiInterface field from a
 * provider; injectMembers fetches a value and passes it to the static setter, which other
 * generated code can also call directly.
 */
package garvidor.companyapp.training.Base_Partion.Hashtag.Fragment.HashtagFile;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

public final class Frg_Hashtag_File_MembersInjector implements MembersInjector<Frg_Hashtag_File> {
    private final Provider<RetrofitApiInterface> retrofitApiInterfaceProvider;

    public Frg_Hashtag_File_MembersInjector(Provider<RetrofitApiInterface> provider) {
        this.retrofitApiInterfaceProvider = provider;
    }

    public static MembersInjector<Frg_Hashtag_File> create(Provider<RetrofitApiInterface> provider) {
        return new Frg_Hashtag_File_MembersInjector(provider);
    }

    @Override
    public void injectMembers(Frg_Hashtag_File frg_Hashtag_File) {
        // The provider is queried on every injection, so whether fragments share one instance
        // depends on the provider's scope.
        injectRetrofitApiInterface(frg_Hashtag_File, this.retrofitApiInterfaceProvider.get());
    }

    public static void injectRetrofitApiInterface(Frg_Hashtag_File frg_Hashtag_File, RetrofitApiInterface retrofitApiInterface) {
        // Direct assignment requires the field to be non-private and visible in this package.
        frg_Hashtag_File.retrofitApiInterface = retrofitApiInterface;
    }
}
