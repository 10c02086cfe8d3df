package com.vellavel.game.data.manager;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.vellavel.game.data.model.BillingOrder;

import java.util.ArrayList;
import java.util.List;

/** Table user_item of game.db: items 600001-600004, blades 600005-600008, one selected. */
public class UserItemManager {
	private static final UserItemManager instance = new UserItemManager();

	public static UserItemManager getInstance() {
		return instance;
	}

	static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE user_item (_id INTEGER PRIMARY KEY, count INTEGER, unlocked INTEGER, usable INTEGER, duration INTEGER,"
				+ " price INTEGER, selected INTEGER)");
		Object[][] rows = { { 600001, 1, 0, 0, 1, 0 }, { 600002, 1, 0, 0, 1, 0 }, { 600003, 1, 0, 0, 2, 0 }, { 600004, 1, 0, 5, 1, 0 },
				{ 600005, 1, 1, 0, 0, 1 }, { 600006, 1, 1, 0, 0, 0 }, { 600007, 0, 0, 0, 4, 0 }, { 600008, 0, 0, 0, 6, 0 } };
		for (Object[] row : rows) {
			db.execSQL("INSERT INTO user_item VALUES (?, 0, ?, ?, ?, ?, ?)", row);
		}
	}

	private BillingOrder find(String column, int value) {
		for (int[] r : CheckpointRecordManager.getInstance().rows("SELECT _id, count, unlocked, usable, duration, price FROM user_item WHERE "
				+ column + " = ?", value)) {
			return new BillingOrder(r[0], r[1], r[2] == 1, r[3] == 1, r[4], r[5]);
		}
		return null;
	}

	public BillingOrder getItem(int productId) {
		return find("_id", productId);
	}

	public List<BillingOrder> getItems(int[] productIds) {
		List<BillingOrder> list = new ArrayList<BillingOrder>();
		for (int id : productIds) {
			BillingOrder item = getItem(id);
			if (item != null) {
				list.add(item);
			}
		}
		return list;
	}

	public int addCount(BillingOrder item, int n) {
		item.setCount(Math.max(0, item.getCount() + n));
		return update(item, "count", item.getCount(), item.getCount() > 0);
	}

	public int setUnlockState(BillingOrder item, int state) {
		item.setUnlocked(state == 1);
		return update(item, "unlocked", state, state == 1);
	}

	private int update(BillingOrder item, String column, int value, boolean usable) {
		item.setUsable(usable);
		ContentValues values = new ContentValues();
		values.put(column, value);
		values.put("usable", usable ? 1 : 0);
		return CheckpointRecordManager.getInstance().db().update("user_item", values, "_id = ?", new String[] { String.valueOf(item.getProductId()) });
	}

	public BillingOrder getSelectedBlade() {
		BillingOrder blade = find("selected", 1);
		return blade == null ? getItem(600005) : blade;
	}

	public void setSelectedBlade(BillingOrder blade) {
		CheckpointRecordManager.getInstance().db().execSQL("UPDATE user_item SET selected = (_id = ?)", new Object[] { blade.getProductId() });
	}
}
