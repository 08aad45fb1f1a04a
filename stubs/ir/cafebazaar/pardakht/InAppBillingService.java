// Stand-in for the Cafe Bazaar billing service (the service that the Bazaar app, package com.farsitel.bazaar,
// exposes for the action "ir.cafebazaar.pardakht.InAppBillingService.BIND"). Written for this project, not
// Bazaar's code. It answers that billing (API v3, "inapp") is supported and that nothing is bought: getPurchases
// lists no item, and a buy request is answered with RESULT_USER_CANCELED (1) and no purchase screen. Only a test
// may put a purchase on record (recordPurchase); getPurchases then lists it and consumePurchase removes it.
package ir.cafebazaar.pardakht;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InAppBillingService extends Service {

    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_ITEM_NOT_OWNED = 8;
    private static final String ITEM_TYPE_INAPP = "inapp";

    /** Purchases on record: {sku, purchase JSON, signature, token}. */
    private static final List<String[]> PURCHASES = new ArrayList<>();

    /**
     * For tests only: records a purchase, as the purchase JSON (productId, orderId, purchaseToken, purchaseTime...)
     * and its signature, so that getPurchases lists it until it is consumed.
     */
    public static void recordPurchase(String purchaseData, String signature) throws JSONException {
        JSONObject o = new JSONObject(purchaseData);
        String token = o.optString("token", o.optString("purchaseToken"));
        synchronized (PURCHASES) {
            PURCHASES.add(new String[]{o.optString("productId"), purchaseData, signature, token});
        }
    }

    private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {
        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return apiVersion >= 3 && ITEM_TYPE_INAPP.equals(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            // nobody is here to pay: the buy request ends as if the user cancelled it
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
            return bundle;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            ArrayList<String> skus = new ArrayList<>();
            ArrayList<String> data = new ArrayList<>();
            ArrayList<String> signatures = new ArrayList<>();
            if (ITEM_TYPE_INAPP.equals(type)) {
                synchronized (PURCHASES) {
                    for (String[] purchase : PURCHASES) {
                        skus.add(purchase[0]);
                        data.add(purchase[1]);
                        signatures.add(purchase[2]);
                    }
                }
            }
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", RESULT_OK);
            bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            bundle.putString("INAPP_CONTINUATION_TOKEN", null);
            return bundle;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            synchronized (PURCHASES) {
                for (Iterator<String[]> it = PURCHASES.iterator(); it.hasNext(); ) {
                    if (it.next()[3].equals(purchaseToken)) {
                        it.remove();
                        return RESULT_OK;
                    }
                }
            }
            return RESULT_ITEM_NOT_OWNED;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
