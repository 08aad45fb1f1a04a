package util;

import java.util.HashMap;

/**
 * Represents an inventory of SKU details and purchase details.
 */
public class Inventory
{
	public final HashMap	skuDetailsMap;
	public final HashMap	purchaseMap;

	public Inventory ()
	{
		this.skuDetailsMap = new HashMap();
		this.purchaseMap = new HashMap();
	}

	/**
	 * Adds a purchase to the inventory, under its sku.
	 */
	void addPurchase (final Purchase p)
	{
		this.purchaseMap.put (p.getSku(), p);
	}

	/**
	 * Erases a purchase from the inventory.
	 */
	public void erasePurchase (final String sku)
	{
		if (this.purchaseMap.containsKey (sku)) this.purchaseMap.remove (sku);
	}

	/**
	 * Returns the purchase details for the given product.
	 *
	 * @return the purchase details, or null if there are none.
	 */
	public Purchase getPurchase (final String sku)
	{
		return (Purchase) this.purchaseMap.get (sku);
	}

	/**
	 * Returns the sku details for the given product.
	 *
	 * @return the sku details, or null if there are none.
	 */
	public SkuDetails getSkuDetails (final String sku)
	{
		return (SkuDetails) this.skuDetailsMap.get (sku);
	}

	public boolean hasDetails (final String sku)
	{
		return this.skuDetailsMap.containsKey (sku);
	}

	/**
	 * Returns whether or not there exists a purchase of the given product.
	 */
	public boolean hasPurchase (final String sku)
	{
		return this.purchaseMap.containsKey (sku);
	}
}
