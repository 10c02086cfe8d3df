package com.vellavel.game.data.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vellavel.game.data.model.BillingOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's items and blades, table user_item of game.db: 600001 hourglass, 600002 double
 * score, 600003 revive, 600004 fruit feast, 600005 and 600006 the free blades, 600007 and 600008
 * the paid blades. One blade is the selected one.
 */
public class UserItemManager {
	private static final String COLUMNS = "_id, count, unlocked, usable, duration, price";
	private static UserItemManager instance;

	public static UserItemManager getInstance() {
		if (instance == null) {
			instance = new UserItemManager();
		}
		return instance;
	}

	static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE user_item (_id INTEGER PRIMARY KEY, count INTEGER, unlocked INTEGER, usable INTEGER,"
				+ " duration REAL, price INTEGER, selected INTEGER)");
		// id, count, unlocked, usable, duration, price, selected
		Object[][] rows = { { 600001, 0, 1, 0, 0, 1, 0 }, { 600002, 0, 1, 0, 0, 1, 0 }, { 600003, 0, 1, 0, 0, 2, 0 },
				{ 600004, 0, 1, 0, 5, 1, 0 }, { 600005, 0, 1, 1, 0, 0, 1 }, { 600006, 0, 1, 1, 0, 0, 0 },
				{ 600007, 0, 0, 0, 0, 4, 0 }, { 600008, 0, 0, 0, 0, 6, 0 } };
		for (Object[] row : rows) {
			db.execSQL("INSERT INTO user_item VALUES (?, ?, ?, ?, ?, ?, ?)", row);
		}
	}

	private SQLiteDatabase db() {
		return CheckpointRecordManager.getInstance().getDatabase();
	}

	private List<BillingOrder> query(String where, String[] args) {
		List<BillingOrder> list = new ArrayList<BillingOrder>();
		Cursor c = db().rawQuery("SELECT " + COLUMNS + " FROM user_item WHERE " + where + " ORDER BY _id", args);
		while (c.moveToNext()) {
			list.add(new BillingOrder(c.getInt(0), c.getInt(1), c.getInt(2) == 1, c.getInt(3) == 1, c.getFloat(4), c.getInt(5)));
		}
		c.close();
		return list;
	}

	public BillingOrder getItem(int productId) {
		List<BillingOrder> list = query("_id = ?", new String[] { String.valueOf(productId) });
		return list.isEmpty() ? null : list.get(0);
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

	/** Adds n (negative to use some) to the item's count; it is usable while any is left. */
	public int addCount(BillingOrder item, int n) {
		item.setCount(Math.max(0, item.getCount() + n));
		item.setUsable(item.getCount() > 0);
		ContentValues values = new ContentValues();
		values.put("count", item.getCount());
		values.put("usable", item.isUsable() ? 1 : 0);
		return update(item, values);
	}

	/** Unlocks (1) or locks (0) a blade; an unlocked blade can be chosen. */
	public int setUnlockState(BillingOrder item, int state) {
		item.setUnlocked(state == 1);
		item.setUsable(state == 1);
		ContentValues values = new ContentValues();
		values.put("unlocked", state);
		values.put("usable", state);
		return update(item, values);
	}

	public BillingOrder getSelectedBlade() {
		List<BillingOrder> list = query("selected = ?", new String[] { "1" });
		return list.isEmpty() ? getItem(600005) : list.get(0);
	}

	public void setSelectedBlade(BillingOrder blade) {
		ContentValues values = new ContentValues();
		values.put("selected", 0);
		db().update("user_item", values, null, null);
		values.put("selected", 1);
		update(blade, values);
	}

	private int update(BillingOrder item, ContentValues values) {
		return db().update("user_item", values, "_id = ?", new String[] { String.valueOf(item.getProductId()) });
	}
}
