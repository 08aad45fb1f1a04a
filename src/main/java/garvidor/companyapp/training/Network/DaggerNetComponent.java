/*
 * Implements NetComponent by wiring provider chains from an AppModule and a NetModule. The Builder
 * collects both modules, and the constructor runs initialize once. The accessors hand out
 * SharedPreferences, Retrofit and a Glide RequestManager. Every provider is wrapped in
 * DoubleCheck, so each object is created on its first request and reused for the component's
 * lifetime. Retrofit depends on Gson and the OkHttp client, and the client depends on the
 * Application, an HTTP cache and SharedPreferences.
 */
package garvidor.companyapp.training.Network;

import android.app.Application;
import android.content.SharedPreferences;

import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerNetComponent implements NetComponent {
    private Provider<Gson> provideGsonProvider;
    private Provider<SharedPreferences> providesSharedPreferencesProvider;
    private Provider<Cache> provideOkHttpCacheProvider;
    private Provider<OkHttpClient> provideOkHttpClientProvider;
    private Provider<Retrofit> provideRetrofitProvider;
    private Provider<Application> providesApplicationProvider;
    private Provider<RequestManager> glideProvider;

    private DaggerNetComponent(AppModule appModuleParam, NetModule netModuleParam) {

        initialize(appModuleParam, netModuleParam);

    }

    public static Builder builder() {
        return new Builder();
    }


    /**
     * Assignment order matters: each provider must be set before it is passed to a later factory,
     * or that factory would capture null. For this reason the Application provider comes before
     * the cache, preferences, client and Glide providers.
     */
    private void initialize(final AppModule appModuleParam, final NetModule netModuleParam) {

        this.provideGsonProvider =
                DoubleCheck.provider(
                        NetModule_ProvideGsonFactory.create(netModuleParam));
        this.providesApplicationProvider =
                DoubleCheck.provider(
                        AppModule_ProvidesApplicationFactory.create(appModuleParam));
        this.provideOkHttpCacheProvider =
                DoubleCheck.provider(
                        NetModule_ProvideOkHttpCacheFactory.create(netModuleParam, providesApplicationProvider));
        this.providesSharedPreferencesProvider =
                DoubleCheck.provider(
                        NetModule_ProvidesSharedPreferencesFactory.create(
                                netModuleParam, providesApplicationProvider));
        // Receives the same DoubleCheck cache and preferences providers that the rest of the
        // component uses, so the client shares their single instances.
        this.provideOkHttpClientProvider =
                DoubleCheck.provider(
                        NetModule_ProvideOkHttpClientFactory.create(
                                netModuleParam,
                                providesApplicationProvider,
                                provideOkHttpCacheProvider,
                                providesSharedPreferencesProvider));
        this.provideRetrofitProvider =
                DoubleCheck.provider(
                        NetModule_ProvideRetrofitFactory.create(
                                netModuleParam, provideGsonProvider, provideOkHttpClientProvider));
        this.glideProvider =
                DoubleCheck.provider(NetModule_GlideFactory.create(netModuleParam, providesApplicationProvider));
    }


    @Override
    public SharedPreferences sharedPreferences() {
        return providesSharedPreferencesProvider.get();
    }

    public static final class Builder {
        private NetModule netModule;

        private AppModule appModule;

        private Builder() {
        }


        /**
         * Throws IllegalStateException if either module was never set, so both appModule and
         * netModule must be called before build.
         */
        public NetComponent build() {
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            Preconditions.checkBuilderRequirement(netModule, NetModule.class);
            return new DaggerNetComponent(appModule, netModule);
        }


        /**
         * Rejects null at once with a NullPointerException, instead of letting the failure wait
         * until build.
         */
        public Builder netModule(NetModule netModule) {
            this.netModule = Preconditions.checkNotNull(netModule);
            return this;
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }
    }

    @Override
    public RequestManager glide() {
        return glideProvider.get();
    }

    @Override
    public Retrofit retrofit() {
        return provideRetrofitProvider.get();
    }
}
