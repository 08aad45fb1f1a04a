/*
 * Every public operation depends on the flags set here: startSetup must succeed (mSetupDone)
 * before queryInventoryAsync, launchPurchaseFlow or consumeAsync, and dispose ends the helper for
 * good (mDisposed). Queries and consumes run their blocking service calls on a new thread and post
 * the listener back through mHandler. launchPurchaseFlow calls the service on the caller's thread
 * and keeps its listener in mPurchaseListener until the activity passes the result, with the same
 * request code, to handleActivityResult. Results are IabResult objects: the helper's own failures
 * use codes from -1001 down, and other results carry the service's codes.
 */
package util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Cafe Bazaar in-app billing (API v3) helper. It binds to the billing service of the Bazaar app
 * ({@link #startSetup}), lists the items the user owns ({@link #queryInventoryAsync}), starts the purchase
 * screen ({@link #launchPurchaseFlow}, whose answer comes back through {@link #handleActivityResult}) and
 * consumes a purchase ({@link #consumeAsync}). A purchase counts only when its signature verifies with the
 * app's public key (base64, X.509) given to the constructor: with no key, no purchase verifies.
 * The async operations answer their listener on the main thread.
 */
public class IabHelper
{
	private static final String TAG = "IabHelper";

	// Billing response codes
	private static final int BILLING_RESPONSE_RESULT_OK = 0;
	/**
	 * The helper also uses this code for its own no-service and not-set-up failures.
	 */
	private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	// IAB Helper error codes
	private static final int IABHELPER_ERROR_BASE = -1000;
	/**
	 * Helper codes lie below IABHELPER_ERROR_BASE, which is how getResponseDesc tells them apart
	 * from service codes; each code's distance below -1000 is its index in that method's message
	 * table.
	 */
	private static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	private static final int IABHELPER_BAD_RESPONSE = -1002;
	private static final int IABHELPER_VERIFICATION_FAILED = -1003;
	private static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	private static final int IABHELPER_USER_CANCELLED = -1005;
	private static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
	private static final int IABHELPER_MISSING_TOKEN = -1007;
	private static final int IABHELPER_UNKNOWN_ERROR = -1008;

	// Keys of the billing service's bundles and intents
	private static final String RESPONSE_CODE = "RESPONSE_CODE";
	private static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
	/**
	 * Extras of the purchase screen's result intent, read in handleActivityResult.
	 */
	private static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	private static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
	/**
	 * All three list keys must be present in each getPurchases page, or the inventory query fails
	 * as a bad response.
	 */
	private static final String RESPONSE_INAPP_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
	private static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
	private static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
	/**
	 * Present when more owned items remain; sending it back fetches the next page, and an empty or
	 * missing token ends the paging.
	 */
	private static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";

	private static final String ITEM_TYPE_INAPP = "inapp";
	private static final int API_VERSION = 3;

	// The Bazaar app and the action of its billing service
	private static final String BAZAAR_PACKAGE = "com.farsitel.bazaar";
	/**
	 * startSetup sets BAZAAR_PACKAGE on the bind intent, so only that app's service can answer.
	 */
	private static final String BIND_ACTION = "ir.cafebazaar.pardakht.InAppBillingService.BIND";

	/**
	 * Application context, so the binding does not hold an activity; dispose must unbind with this
	 * same context.
	 */
	private final Context mContext;
	private final String mSignatureBase64;
	/**
	 * Main-thread handler through which the background threads post every async listener call.
	 */
	private final Handler mHandler = new Handler (Looper.getMainLooper());

	/**
	 * Null until the service connects, and again after it disconnects or dispose runs.
	 */
	private IInAppBillingService mService;
	private ServiceConnection mServiceConn;
	/**
	 * True only when bindService succeeded; dispose unbinds only in that case.
	 */
	private boolean mBound = false;
	/**
	 * Set only after the service has confirmed in-app support.
	 */
	private boolean mSetupDone = false;
	/**
	 * Once true, setup refuses to run, connection callbacks are ignored and finished background
	 * work posts no listener call.
	 */
	private boolean mDisposed = false;

	// The purchase in progress: its request code and listener
	private int mRequestCode;
	/**
	 * Null when no purchase is waiting. handleActivityResult claims a result only while this is
	 * set, and clears it before telling the listener, so each purchase gets one answer.
	 */
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper (final Context ctx, final String base64PublicKey)
	{
		this.mContext = ctx.getApplicationContext();
		// Stored as given and decoded by verifyPurchase on every check, so an empty key makes
		// every verification fail rather than failing here.
		this.mSignatureBase64 = base64PublicKey;
	}

	/**
	 * Binds to the billing service and checks that it supports in-app items; the listener gets the result.
	 * When no billing service is installed, the result is a failure (billing unavailable).
	 */
	public void startSetup (final OnIabSetupFinishedListener listener)
	{
		// Both misuses throw at once instead of answering the listener.
		if (this.mDisposed) throw new IllegalStateException ("IabHelper was disposed of.");
		if (this.mSetupDone) throw new IllegalStateException ("IAB helper is already set up.");

		// Kept in a field because dispose needs this same object to unbind.
		this.mServiceConn = new ServiceConnection()
		{
			@Override
			public void onServiceConnected (final ComponentName name, final IBinder service)
			{
				// A connection that arrives after dispose is dropped without calling the listener.
				if (mDisposed) return;
				mService = IInAppBillingService.Stub.asInterface (service);
				if (mService == null)
				{
					listener.onIabSetupFinished (new IabResult (BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
					return;
				}
				try
				{
					// Any code other than OK, e.g. 3 for billing unavailable, goes to the listener
					// unchanged, and mSetupDone stays false.
					final int response = mService.isBillingSupported (API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
					if (response != BILLING_RESPONSE_RESULT_OK)
					{
						listener.onIabSetupFinished (new IabResult (response, "Error checking for billing v3 support."));
						return;
					}
				}
				catch (final RemoteException e)
				{
					listener.onIabSetupFinished (new IabResult (IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing."));
					return;
				}
				// Set before the listener runs, so the listener can start a query or a purchase
				// right away.
				mSetupDone = true;
				listener.onIabSetupFinished (new IabResult (BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			}

			@Override
			public void onServiceDisconnected (final ComponentName name)
			{
				mService = null;
			}
		};

		final Intent serviceIntent = new Intent (BIND_ACTION);
		serviceIntent.setPackage (BAZAAR_PACKAGE);
		// Checks that the Bazaar app offers the service before binding. With no match, or a failed
		// bind, the listener is told billing is unavailable synchronously, on the caller's thread.
		final List<ResolveInfo> services = this.mContext.getPackageManager().queryIntentServices (serviceIntent, 0);
		if (services != null && !services.isEmpty())
		{
			this.mBound = this.mContext.bindService (serviceIntent, this.mServiceConn, Context.BIND_AUTO_CREATE);
			// After a successful bind, the answer comes later from onServiceConnected.
			if (this.mBound) return;
		}
		listener.onIabSetupFinished (new IabResult (BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
	}

	/**
	 * Lists the in-app items the user owns (with verified signatures); the listener gets the result and,
	 * on success, the inventory. Before a successful setup, the result is a failure (billing unavailable).
	 */
	public void queryInventoryAsync (final QueryInventoryFinishedListener listener)
	{
		if (!this.mSetupDone)
		{
			// Posted like the success path, so even this failure reaches the listener on the main
			// thread.
			this.mHandler.post (() -> listener.onQueryInventoryFinished (new IabResult (BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "IAB helper is not set up."), null));
			return;
		}
		// queryInventory blocks on service calls, so each call of this method starts its own
		// thread.
		new Thread (() -> {
			IabResult result = new IabResult (BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
			Inventory inventory = null;
			try
			{
				inventory = queryInventory();
			}
			catch (final IabException e)
			{
				// On failure the inventory stays null and the result carries the failure code.
				result = e.getResult();
			}
			final IabResult r = result;
			final Inventory inv = inventory;
			// After dispose the result is dropped and the listener is never called.
			if (!this.mDisposed) this.mHandler.post (() -> listener.onQueryInventoryFinished (r, inv));
		}).start();
	}

	/**
	 * Pages through getPurchases until the continuation token is empty, adding each verified
	 * purchase to one Inventory. Example: pages of 2 and 1 verified items give an inventory of 3.
	 * If any item fails verification, the remaining pages are still read, but the method then
	 * throws and returns no inventory.
	 */
	private Inventory queryInventory () throws IabException
	{
		final Inventory inventory = new Inventory();
		boolean verificationFailed = false;
		String continueToken = null;
		do
		{
			final Bundle ownedItems;
			try
			{
				ownedItems = this.mService.getPurchases (API_VERSION, this.mContext.getPackageName(), ITEM_TYPE_INAPP, continueToken);
			}
			catch (final RemoteException e)
			{
				throw new IabException (IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.", e);
			}

			final int response = getResponseCodeFromBundle (ownedItems);
			// A missing RESPONSE_CODE counts as OK (see getResponseCodeFromBundle).
			if (response != BILLING_RESPONSE_RESULT_OK) throw new IabException (response, "Error refreshing inventory (querying owned items).");
			if (!ownedItems.containsKey (RESPONSE_INAPP_ITEM_LIST) || !ownedItems.containsKey (RESPONSE_INAPP_PURCHASE_DATA_LIST)
					|| !ownedItems.containsKey (RESPONSE_INAPP_SIGNATURE_LIST))
				throw new IabException (IABHELPER_BAD_RESPONSE, "Bundle returned from getPurchases() doesn't contain required fields.");

			final ArrayList<String> purchaseDataList = ownedItems.getStringArrayList (RESPONSE_INAPP_PURCHASE_DATA_LIST);
			final ArrayList<String> signatureList = ownedItems.getStringArrayList (RESPONSE_INAPP_SIGNATURE_LIST);
			for (int i = 0; i < purchaseDataList.size(); i++)
			{
				final String purchaseData = purchaseDataList.get (i);
				// When the signature list is shorter than the data list, the extra purchases get a
				// null signature, which fails verification.
				final String signature = i < signatureList.size() ? signatureList.get (i) : null;
				if (!verifyPurchase (purchaseData, signature))
				{
					Log.w (TAG, "Purchase signature verification FAILED. Not adding item.");
					// The item is skipped but remembered, and the whole query fails after the last
					// page.
					verificationFailed = true;
					continue;
				}
				try
				{
					final Purchase purchase = new Purchase (purchaseData);
					// The JSONException handler does not catch IabException, so an empty token
					// aborts the whole query.
					if (TextUtils.isEmpty (purchase.getToken())) throw new IabException (IABHELPER_MISSING_TOKEN, "BUG: empty/null token!");
					inventory.addPurchase (purchase);
				}
				catch (final JSONException e)
				{
					throw new IabException (IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.", e);
				}
			}
			// Read after this page's items; this token decides whether another request follows.
			continueToken = ownedItems.getString (INAPP_CONTINUATION_TOKEN);
		}
		while (!TextUtils.isEmpty (continueToken));

		if (verificationFailed) throw new IabException (IABHELPER_VERIFICATION_FAILED, "Error refreshing inventory (querying owned items).");
		return inventory;
	}

	/**
	 * Starts the purchase screen of the billing service for the given item; its answer comes to
	 * {@link #handleActivityResult}, which tells the listener. When the service declines to start it, the
	 * listener gets the failure at once.
	 */
	public void launchPurchaseFlow (final Activity act, final String sku, final int requestCode, final OnIabPurchaseFinishedListener listener)
	{
		checkSetupDone ("launchPurchaseFlow");
		IabResult result;
		try
		{
			// Blocking call on the caller's thread, sent with an empty developer payload.
			final Bundle buyIntentBundle = this.mService.getBuyIntent (API_VERSION, this.mContext.getPackageName(), sku, ITEM_TYPE_INAPP, "");
			final int response = getResponseCodeFromBundle (buyIntentBundle);
			final PendingIntent pendingIntent = buyIntentBundle.getParcelable (RESPONSE_BUY_INTENT);
			if (response != BILLING_RESPONSE_RESULT_OK || pendingIntent == null)
			{
				// When the service answers OK but gives no PendingIntent, a bad-response code
				// replaces OK, so the listener never sees success without a purchase.
				result = new IabResult (response != BILLING_RESPONSE_RESULT_OK ? response : IABHELPER_BAD_RESPONSE, "Unable to buy item");
				if (listener != null) listener.onIabPurchaseFinished (result, null);
				return;
			}
			// Stored before the screen starts so handleActivityResult can match the answer; with a
			// null listener that answer will be ignored.
			this.mRequestCode = requestCode;
			this.mPurchaseListener = listener;
			// The result arrives in act's onActivityResult, which has to pass it on to
			// handleActivityResult.
			act.startIntentSenderForResult (pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		}
		catch (final IntentSender.SendIntentException e)
		{
			// The screen never opened, so nothing will reach handleActivityResult; the listener is
			// cleared and answered now.
			this.mPurchaseListener = null;
			result = new IabResult (IABHELPER_SEND_INTENT_FAILED, "Failed to send intent.");
			if (listener != null) listener.onIabPurchaseFinished (result, null);
		}
		catch (final RemoteException e)
		{
			// Only getBuyIntent throws this, before the listener is stored, so there is nothing to
			// clear.
			result = new IabResult (IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow");
			if (listener != null) listener.onIabPurchaseFinished (result, null);
		}
	}

	/**
	 * Reads the answer of the purchase screen started by {@link #launchPurchaseFlow} and tells its listener.
	 *
	 * @return true if the result belonged to the purchase flow, false otherwise.
	 */
	public boolean handleActivityResult (final int requestCode, final int resultCode, final Intent data)
	{
		// Any other request code, or no purchase waiting, is left for the caller to handle.
		if (requestCode != this.mRequestCode || this.mPurchaseListener == null) return false;
		final OnIabPurchaseFinishedListener listener = this.mPurchaseListener;
		// Cleared first, so each path below answers the listener once.
		this.mPurchaseListener = null;

		if (data == null)
		{
			listener.onIabPurchaseFinished (new IabResult (IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
			return true;
		}

		// A result intent with no RESPONSE_CODE counts as OK.
		final int responseCode = getResponseCodeFromIntent (data);
		final String purchaseData = data.getStringExtra (RESPONSE_INAPP_PURCHASE_DATA);
		final String dataSignature = data.getStringExtra (RESPONSE_INAPP_SIGNATURE);

		// Success needs both an OK activity result and an OK billing code. Then the presence of
		// data and signature, parsing and verification are checked, in that order.
		if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK)
		{
			if (purchaseData == null || dataSignature == null)
			{
				listener.onIabPurchaseFinished (new IabResult (IABHELPER_UNKNOWN_ERROR, "IAB returned null purchaseData or dataSignature"), null);
				return true;
			}
			final Purchase purchase;
			try
			{
				purchase = new Purchase (purchaseData);
			}
			catch (final JSONException e)
			{
				listener.onIabPurchaseFinished (new IabResult (IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
				return true;
			}
			// Parsing comes first so the failure message can name the sku; an unverified purchase
			// never reaches the listener.
			if (!verifyPurchase (purchaseData, dataSignature))
			{
				listener.onIabPurchaseFinished (new IabResult (IABHELPER_VERIFICATION_FAILED, "Signature verification failed for sku " + purchase.getSku()), null);
				return true;
			}
			listener.onIabPurchaseFinished (new IabResult (BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
		}
		else if (resultCode == Activity.RESULT_OK)
		{
			// The screen closed normally, but the billing code reports a problem; that code is
			// passed on.
			listener.onIabPurchaseFinished (new IabResult (responseCode, "Problem purchashing item."), null);
		}
		else if (resultCode == Activity.RESULT_CANCELED)
		{
			// A cancelled screen is reported with the helper's own code.
			listener.onIabPurchaseFinished (new IabResult (IABHELPER_USER_CANCELLED, "User canceled."), null);
		}
		else
		{
			listener.onIabPurchaseFinished (new IabResult (IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
		}
		return true;
	}

	/**
	 * Consumes the purchase (so that the item can be bought again); the listener gets the purchase and the result.
	 */
	public void consumeAsync (final Purchase purchase, final OnConsumeFinishedListener listener)
	{
		// Unlike queryInventoryAsync, calling this before setup throws at once instead of
		// answering the listener.
		checkSetupDone ("consume");
		new Thread (() -> {
			IabResult result;
			try
			{
				// Runs on a new thread because consumePurchase blocks.
				consume (purchase);
				result = new IabResult (BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
			}
			catch (final IabException e)
			{
				result = e.getResult();
			}
			final IabResult r = result;
			// A null listener is allowed; after dispose nobody is told.
			if (!this.mDisposed && listener != null) this.mHandler.post (() -> listener.onConsumeFinished (purchase, r));
		}).start();
	}

	private void consume (final Purchase purchase) throws IabException
	{
		final String token = purchase.getToken();
		// An empty token is rejected before any service call.
		if (TextUtils.isEmpty (token)) throw new IabException (IABHELPER_MISSING_TOKEN, "PurchaseInfo is missing token for sku: " + purchase.getSku());
		try
		{
			final int response = this.mService.consumePurchase (API_VERSION, this.mContext.getPackageName(), token);
			// Any code other than OK fails the consume with that code, e.g. 8 for item not owned.
			if (response != BILLING_RESPONSE_RESULT_OK) throw new IabException (response, "Error consuming sku " + purchase.getSku());
		}
		catch (final RemoteException e)
		{
			throw new IabException (IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming. PurchaseInfo: " + purchase.getOriginalJson(), e);
		}
	}

	/**
	 * Unbinds from the billing service. The helper can't be used after this.
	 */
	public void dispose ()
	{
		this.mSetupDone = false;
		// Unbinds only a connection that was actually bound.
		if (this.mBound && this.mServiceConn != null) this.mContext.unbindService (this.mServiceConn);
		this.mBound = false;
		this.mDisposed = true;
		this.mServiceConn = null;
		this.mService = null;
		// A purchase screen that is still open will then find no listener, and
		// handleActivityResult returns false for it.
		this.mPurchaseListener = null;
	}

	/**
	 * Returns a human-readable description for the given response code.
	 */
	public static String getResponseDesc (final int code)
	{
		// Each entry's index is its service code: e.g. code 7 returns "7:Item Already Owned".
		final String[] iabMsgs = ("0:OK/1:User Canceled/2:Unknown/3:Billing Unavailable/4:Item unavailable/"
				+ "5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split ("/");
		final String[] iabhelperMsgs = ("0:OK/-1001:Remote exception during initialization/-1002:Bad response received/"
				+ "-1003:Purchase signature verification failed/-1004:Send intent failed/-1005:User cancelled/"
				+ "-1006:Unknown purchase response/-1007:Missing token/-1008:Unknown error").split ("/");

		if (code <= IABHELPER_ERROR_BASE)
		{
			// Turns a helper code into a table index: -1003 gives index 3, "-1003:Purchase
			// signature verification failed". Codes below -1008 fall outside the table and get the
			// unknown-helper text.
			final int index = IABHELPER_ERROR_BASE - code;
			if (index >= 0 && index < iabhelperMsgs.length) return iabhelperMsgs[index];
			return code + ":Unknown IAB Helper Error";
		}
		// Negative codes above the helper range, and codes past 8, are unknown: e.g. 9 gives
		// "9:Unknown".
		if (code < 0 || code >= iabMsgs.length) return code + ":Unknown";
		return iabMsgs[code];
	}

	private void checkSetupDone (final String operation)
	{
		// Thrown on the caller's thread, so misuse shows up as an exception, not as a listener
		// result.
		if (!this.mSetupDone) throw new IllegalStateException ("IAB helper is not set up. Can't perform operation: " + operation);
	}

	private static int getResponseCodeFromBundle (final Bundle b)
	{
		final Object o = b.get (RESPONSE_CODE);
		// An absent code is read as OK.
		if (o == null) return BILLING_RESPONSE_RESULT_OK;
		if (o instanceof Integer) return (Integer) o;
		// A code stored as a Long is narrowed to int.
		if (o instanceof Long) return (int) ((Long) o).longValue();
		throw new RuntimeException ("Unexpected type for bundle response code: " + o.getClass().getName());
	}

	private static int getResponseCodeFromIntent (final Intent i)
	{
		final Bundle extras = i.getExtras();
		// An intent with no extras also counts as OK.
		return extras == null ? BILLING_RESPONSE_RESULT_OK : getResponseCodeFromBundle (extras);
	}

	/**
	 * Checks the purchase data against its signature (SHA1withRSA) with the app's public key. Without a key,
	 * data or signature, the purchase does not verify.
	 */
	private boolean verifyPurchase (final String signedData, final String signature)
	{
		// An empty key, data or signature fails at once, before any crypto class is used.
		if (TextUtils.isEmpty (this.mSignatureBase64) || TextUtils.isEmpty (signedData) || TextUtils.isEmpty (signature)) return false;
		try
		{
			// The key is decoded from base64 as an X.509 public key on every call.
			final PublicKey key = KeyFactory.getInstance ("RSA").generatePublic (new X509EncodedKeySpec (Base64.getDecoder().decode (this.mSignatureBase64)));
			final Signature sig = Signature.getInstance ("SHA1withRSA");
			sig.initVerify (key);
			// The signature covers the UTF-8 bytes of the purchase JSON exactly as received, so
			// the string must not be reformatted before this check.
			sig.update (signedData.getBytes (StandardCharsets.UTF_8));
			return sig.verify (Base64.getDecoder().decode (signature));
		}
		catch (final GeneralSecurityException | IllegalArgumentException e)
		{
			Log.e (TAG, "Purchase signature could not be verified.", e);
			return false;
		}
	}

	/**
	 * Callback for setup process.
	 */
	public interface OnIabSetupFinishedListener
	{
		/**
		 * Runs on the caller's thread when the binding fails at once; otherwise it runs from
		 * onServiceConnected.
		 */
		void onIabSetupFinished (IabResult result);
	}

	/**
	 * Listener that notifies when an inventory query operation completes.
	 */
	public interface QueryInventoryFinishedListener
	{
		/**
		 * inv is null whenever the result is a failure.
		 */
		void onQueryInventoryFinished (IabResult result, Inventory inv);
	}

	/**
	 * Callback that notifies when a purchase is finished.
	 */
	public interface OnIabPurchaseFinishedListener
	{
		/**
		 * info is non-null only with a success result, and its signature has then verified.
		 */
		void onIabPurchaseFinished (IabResult result, Purchase info);
	}

	/**
	 * Callback that notifies when a consumption operation finishes.
	 */
	public interface OnConsumeFinishedListener
	{
		/**
		 * Gets the same purchase that was passed to consumeAsync, on the main thread.
		 */
		void onConsumeFinished (Purchase purchase, IabResult result);
	}
}
