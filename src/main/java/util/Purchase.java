package util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app billing purchase, read from the purchase JSON that the billing service returns.
 */
public class Purchase
{
	private final String	orderId;
	private final String	sku;
	private final long		purchaseTime;
	private final String	token;
	private final String	json;

	public Purchase (final String jsonPurchaseInfo) throws JSONException
	{
		this.json = jsonPurchaseInfo;

		final JSONObject o = new JSONObject (this.json);
		this.orderId = o.optString ("orderId");
		this.sku = o.optString ("productId");
		this.purchaseTime = o.optLong ("purchaseTime");
		this.token = o.optString ("token", o.optString ("purchaseToken"));
	}

	public String getOrderId()
	{
		return this.orderId;
	}

	/** @return the purchase JSON as the billing service returned it. */
	public String getOriginalJson()
	{
		return this.json;
	}

	public long getPurchaseTime()
	{
		return this.purchaseTime;
	}

	public String getSku()
	{
		return this.sku;
	}

	public String getToken()
	{
		return this.token;
	}
}
