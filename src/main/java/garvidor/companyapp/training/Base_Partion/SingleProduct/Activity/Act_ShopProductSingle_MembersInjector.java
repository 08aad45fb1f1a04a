/*
 * A Dagger members injector that fills the retrofitInterface field of Act_ShopProductSingle.
 * create wraps a provider, and on each call injectMembers asks that provider for an instance and
 * hands it to the static setter.
 */
package garvidor.companyapp.training.Base_Partion.SingleProduct.Activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

public final class Act_ShopProductSingle_MembersInjector implements MembersInjector<Act_ShopProductSingle> {
    private final Provider<RetrofitApiInterface> retrofitInterfaceProvider;

    @Override // dagger.MembersInjector
    public void injectMembers(Act_ShopProductSingle act_ShopProductSingle) {
        // The provider is asked on every injection, so whether two injected activities share one
        // instance depends on the provider's own binding.
        injectRetrofitInterface(act_ShopProductSingle, this.retrofitInterfaceProvider.get());
    }

    public Act_ShopProductSingle_MembersInjector(Provider<RetrofitApiInterface> provider) {
        this.retrofitInterfaceProvider = provider;
    }

    public static MembersInjector<Act_ShopProductSingle> create(Provider<RetrofitApiInterface> provider) {
        return new Act_ShopProductSingle_MembersInjector(provider);
    }

    public static void injectRetrofitInterface(Act_ShopProductSingle act_ShopProductSingle, RetrofitApiInterface retrofitApiInterface) {
        act_ShopProductSingle.retrofitInterface = retrofitApiInterface;
    }
}
