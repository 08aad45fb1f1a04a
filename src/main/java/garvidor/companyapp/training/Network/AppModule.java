/*
 * Dagger module that keeps the Application given at construction so the component's bindings can
 * use it.
 */
package garvidor.companyapp.training.Network;

import android.app.Application;

@dagger.Module
public class AppModule {

    public final Application application;

    public AppModule(Application application) {
        this.application = application;
    }
}
