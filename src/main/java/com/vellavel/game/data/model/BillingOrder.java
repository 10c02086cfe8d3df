/*
 * Holds one user_item row in memory: a fixed product id and duration, plus a count and unlocked
 * and usable flags that UserItemManager changes together with the table.
 */
package com.vellavel.game.data.model;

/** One row of user_item: an item or blade of the store. */
public class BillingOrder {
	private final int productId;
	private int count;
	private boolean unlocked, usable;
	/**
	 * Read from the int duration column; throwFeast takes it as seconds.
	 */
	private final float duration;

	public BillingOrder(int productId, int count, boolean unlocked, boolean usable, float duration, int price) {
		this.productId = productId;
		this.count = count;
		this.unlocked = unlocked;
		this.usable = usable;
		this.duration = duration;
	}

	/**
	 * Returns the same id as getProductId.
	 */
	public int getId() {
		return productId;
	}

	public int getProductId() {
		return productId;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean isUnlocked() {
		return unlocked;
	}

	public void setUnlocked(boolean unlocked) {
		this.unlocked = unlocked;
	}

	public boolean isUsable() {
		return usable;
	}

	public void setUsable(boolean usable) {
		this.usable = usable;
	}

	public float getDuration() {
		return duration;
	}
}
