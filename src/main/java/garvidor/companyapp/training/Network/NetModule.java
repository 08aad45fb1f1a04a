/*
 * Holds the API base URL and supplies OkHttp and Glide helpers for injection. The two static
 * helpers fit OkHttp's Interceptor signature, and each adds one query parameter to the request URL
 * before calling chain.proceed.
 */
package garvidor.companyapp.training.Network;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import dagger.Provides;

import java.io.IOException;

import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import garvidor.companyapp.training.Component.Global;

@dagger.Module
public class NetModule {

    public String baseurl;

    public static final int CONNECT_TIMEOUT_IN_MS = 30000; /* 30 Seconds */

    public NetModule(String mBaseUrl) {
        this.baseurl = mBaseUrl;
    }

    //OkHttp interceptor that adds the flavor query parameter
    public static Response addFlavorQuery(Interceptor.Chain chain) throws IOException {
        return buildFlavorRequest(chain);
    }

    /**
     * Appends rather than replaces, so /items?page=2 becomes /items?page=2&flavor=product, and an
     * existing flavor parameter is duplicated. Only the URL of the request changes.
     */
    private static Response buildFlavorRequest(Interceptor.Chain chain) throws IOException {
        HttpUrl url = chain.request().url().newBuilder()
                .addQueryParameter("flavor", "product")
                .build();
        Request request = chain.request().newBuilder().url(url).build();
        return chain.proceed(request);
    }

    //OkHttp interceptor that adds the emulator query parameter
    public static Response addEmulatorQuery(Interceptor.Chain chain) throws IOException {
        return buildEmulatorRequest(chain);
    }

    /**
     * Same rewrite as the flavor helper, with String.valueOf(Global.IS_EMULATOR) as the value.
     */
    private static Response buildEmulatorRequest(Interceptor.Chain chain) throws IOException {
        HttpUrl url = chain.request().url().newBuilder()
                .addQueryParameter("is_emulator", String.valueOf(Global.IS_EMULATOR))
                .build();
        Request request = chain.request().newBuilder().url(url).build();
        return chain.proceed(request);
    }


    @Provides
    @Singleton
    public RequestManager glide(Application application) {
        return Glide.with(application);
    }
}
