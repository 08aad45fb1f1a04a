/*
 * Parses one product listing JSON string into read-only fields and keeps the raw text for
 * toString. All parsing happens once in the constructor, so the getters only return stored values.
 */
package util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app product's listing details.
 */
public class SkuDetails
{
	public final String	sku;
	public final String	type;
	public final String	price;
	public final String	title;
	public final String	description;
	public final String	json;

	public SkuDetails (final String jsonSkuDetails) throws JSONException
	{
		this ("inapp", jsonSkuDetails);
	}

	public SkuDetails (final String itemType, final String jsonSkuDetails) throws JSONException
	{
		this.json = jsonSkuDetails;

		// Malformed JSON throws JSONException out of the constructor; a missing key does not,
		// because optString yields an empty string, e.g. {"productId":"x"} gives an empty price.
		final JSONObject o = new JSONObject (this.json);
		this.sku = o.optString ("productId");
		this.type = o.optString ("type");
		this.price = o.optString ("price");
		this.title = o.optString ("title");
		this.description = o.optString ("description");
	}

	public String getDescription()
	{
		return this.description;
	}

	public String getPrice()
	{
		return this.price;
	}

	public String getSku()
	{
		return this.sku;
	}

	public String getTitle()
	{
		return this.title;
	}

	/** @return the type of the item. */
	public String getType()
	{
		return this.type;
	}

	@Override
	public String toString()
	{
		// Returns the unparsed JSON exactly as received, so fields the constructor ignores still
		// appear in logs.
		return "SkuDetails:" + this.json;
	}
}
