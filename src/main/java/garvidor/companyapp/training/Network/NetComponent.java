/*
 * Singleton Dagger component built from AppModule and NetModule; its methods expose the shared
 * Retrofit, SharedPreferences and Glide RequestManager.
 */
package garvidor.companyapp.training.Network;

import android.content.SharedPreferences;

import com.bumptech.glide.RequestManager;

import dagger.Component;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@Singleton
@Component(modules = {AppModule.class, NetModule.class})
public interface NetComponent {

    Retrofit retrofit();

    SharedPreferences sharedPreferences();

    RequestManager glide();
}
