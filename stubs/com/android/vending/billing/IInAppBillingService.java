// Stand-in for the AIDL interface of the Cafe Bazaar in-app billing service (IInAppBillingService.aidl, billing
// API v3), which Bazaar's billing library ships and no registry serves. Written for this project from its caller
// util.IabHelper: only the four calls it makes. Plain Java: the Stub is a local (same-process) Binder, and
// asInterface gives the service behind a binder of that kind, or null for any other binder (no remote proxy).
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public interface IInAppBillingService {

    /** Answers 0 (RESULT_OK) when the given API version and item type ("inapp") are supported. */
    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    /** Answers a Bundle with RESPONSE_CODE and, when it is 0, the PendingIntent BUY_INTENT of the purchase screen. */
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    /**
     * Answers a Bundle with RESPONSE_CODE and the owned items: INAPP_PURCHASE_ITEM_LIST (skus),
     * INAPP_PURCHASE_DATA_LIST (purchase JSON), INAPP_DATA_SIGNATURE_LIST and INAPP_CONTINUATION_TOKEN.
     */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    /** Consumes the purchase with this token; answers 0 (RESULT_OK) or an error code. */
    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {

        public static IInAppBillingService asInterface(IBinder obj) {
            if (obj instanceof IInAppBillingService) {
                return (IInAppBillingService) obj;
            }
            return null;
        }
    }
}
