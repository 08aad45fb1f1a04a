/*
 * Routes each OkHttp request through one of four static interceptor functions, chosen by the
 * integer given at construction, so one class can stand in for several interceptors.
 */
package com.garvidor.barexamlibrary.di;

import okhttp3.Interceptor;
import okhttp3.Response;

import garvidor.companyapp.training.Network.NetModule;

public final class ModuleInterceptor implements Interceptor {
    // Selects which module's interceptor handles the request
    public final int action;

    public ModuleInterceptor(int i) {
        this.action = i;
    }

    @Override // okhttp3.Interceptor
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        switch (this.action) {
            case 0:
                return AppModuleKt.interceptBarExamRequest(chain);
            case 1:
                return ir.welnevo.dictionarymodule.di.AppModuleKt.interceptDictionaryRequest(chain);
            case 2:
                return NetModule.addFlavorQuery(chain);
            default:
                return NetModule.addEmulatorQuery(chain);
        }
    }
}
