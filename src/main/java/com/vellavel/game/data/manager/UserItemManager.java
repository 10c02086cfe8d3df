/*
 * Reads and writes user_item rows through CheckpointRecordManager's package SQL helpers, wrapping
 * each row in a BillingOrder. Changing count or unlock state updates the passed object and its row
 * together, with usability following them.
 */
package com.vellavel.game.data.manager;

import com.vellavel.game.data.model.BillingOrder;

import java.util.ArrayList;
import java.util.List;

/** Table user_item of game.db: items 600001-600004, blades 600005-600008, one selected. */
public class UserItemManager {
	/** The first rows: _id, unlocked, usable, duration, price, selected. */
	static final int[][] FIRST_ROWS = { { 600001, 1, 0, 0, 1, 0 }, { 600002, 1, 0, 0, 1, 0 }, { 600003, 1, 0, 0, 2, 0 },
			{ 600004, 1, 0, 5, 1, 0 }, { 600005, 1, 1, 0, 0, 1 }, { 600006, 1, 1, 0, 0, 0 }, { 600007, 0, 0, 0, 4, 0 }, { 600008, 0, 0, 0, 6, 0 } };
	private static final UserItemManager instance = new UserItemManager();
	private final CheckpointRecordManager records = CheckpointRecordManager.getInstance();

	public static UserItemManager getInstance() {
		return instance;
	}

	private BillingOrder find(String column, int value) {
		// Takes the first match, and no match makes get(0) throw; columns map to id, count,
		// unlocked, usable, duration and price, and selected is dropped.
		int[] r = records.rows("SELECT * FROM user_item WHERE " + column + " = ?", value).get(0);
		return new BillingOrder(r[0], r[1], r[2] == 1, r[3] == 1, r[4], r[5]);
	}

	public BillingOrder getItem(int productId) {
		return find("_id", productId);
	}

	public List<BillingOrder> getItems(int[] productIds) {
		List<BillingOrder> list = new ArrayList<>();
		for (int id : productIds) {
			list.add(getItem(id));
		}
		return list;
	}

	public int addCount(BillingOrder item, int n) {
		// Clamped at zero, e.g. count 1 with n -2 saves 0 and marks the item unusable.
		int count = Math.max(0, item.getCount() + n);
		item.setCount(count);
		item.setUsable(count > 0);
		return records.update("UPDATE user_item SET count = ?, usable = ? WHERE _id = ?", count, count > 0 ? 1 : 0, item.getProductId());
	}

	public int setUnlockState(BillingOrder item, int state) {
		item.setUnlocked(state == 1);
		item.setUsable(state == 1);
		// state is written to both unlocked and usable.
		return records.update("UPDATE user_item SET unlocked = ?, usable = ? WHERE _id = ?", state, state, item.getProductId());
	}

	public BillingOrder getSelectedBlade() {
		return find("selected", 1);
	}

	public void setSelectedBlade(BillingOrder blade) {
		// (_id = ?) is 1 on the given row and 0 on every other, so one update moves the selection.
		records.update("UPDATE user_item SET selected = (_id = ?)", blade.getProductId());
	}
}
