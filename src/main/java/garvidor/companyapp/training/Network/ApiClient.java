/*
 * Lazily builds one shared Retrofit instance with Gson conversion over an OkHttp client with fixed
 * timeouts, and returns that same instance to every caller.
 */
package garvidor.companyapp.training.Network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit = null;


    /**
     * The base URL is only used on the first call; later calls get the cached instance even when
     * they pass a different URL.
     */
    public static Retrofit getClient(String base_url) {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(base_url)
                    .client(client).addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return retrofit;
    }

}
