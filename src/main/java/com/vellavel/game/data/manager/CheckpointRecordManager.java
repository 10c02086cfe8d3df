package com.vellavel.game.data.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vellavel.game.data.model.CheckPointData;
import com.vellavel.game.data.model.CheckPointData2;
import com.vellavel.game.util.SceneHelper;

import java.util.ArrayList;
import java.util.List;

/** The checkpoint records in SQLite game.db, which also holds user_item. */
public class CheckpointRecordManager {
	public static final int WORLDS = 3;
	public static final int LEVELS = 8;
	private static final CheckpointRecordManager instance = new CheckpointRecordManager();
	private SQLiteOpenHelper helper;

	public static CheckpointRecordManager getInstance() {
		return instance;
	}

	SQLiteDatabase db() {
		if (helper == null) {
			helper = new SQLiteOpenHelper(SceneHelper.context, "game.db", null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					db.execSQL("CREATE TABLE checkpoint (world INTEGER, level INTEGER, lock_state INTEGER, stars INTEGER, score INTEGER,"
							+ " PRIMARY KEY (world, level))");
					for (int i = 0; i < WORLDS * LEVELS; i++) {
						db.execSQL("INSERT INTO checkpoint VALUES (?, ?, ?, 0, 0)", new Object[] { i / LEVELS + 1, i % LEVELS + 1, i == 0 ? 1 : 0 });
					}
					UserItemManager.createTable(db);
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
		return helper.getWritableDatabase();
	}

	List<int[]> rows(String sql, int arg) {
		List<int[]> rows = new ArrayList<int[]>();
		Cursor c = db().rawQuery(sql, new String[] { String.valueOf(arg) });
		while (c.moveToNext()) {
			int[] row = new int[c.getColumnCount()];
			for (int i = 0; i < row.length; i++) {
				row[i] = c.getInt(i);
			}
			rows.add(row);
		}
		c.close();
		return rows;
	}

	public List<Integer> getUnlockedWorlds() {
		List<Integer> worlds = new ArrayList<Integer>();
		for (int[] row : rows("SELECT DISTINCT world FROM checkpoint WHERE lock_state = ? ORDER BY world", 1)) {
			worlds.add(row[0]);
		}
		return worlds;
	}

	public List<CheckPointData> getCheckPoints(int world) {
		List<CheckPointData> list = new ArrayList<CheckPointData>();
		for (int[] r : rows("SELECT world, level, lock_state, stars FROM checkpoint WHERE world = ? ORDER BY level", world)) {
			list.add(new CheckPointData(r[0], r[1], r[2], r[3]));
		}
		return list;
	}

	public Integer[] getTargets(CheckPointData2 data) {
		return LayerStateTracker.getInstance().getStepInfo(data).getTargets();
	}

	public int unlock(int world, int level) {
		ContentValues values = new ContentValues();
		values.put("lock_state", 1);
		return db().update("checkpoint", values, "world = ? AND level = ?", new String[] { String.valueOf(world), String.valueOf(level) });
	}

	public void saveLevel(int world, int level, int stars, int score) {
		db().execSQL("UPDATE checkpoint SET stars = MAX(stars, ?), score = MAX(score, ?) WHERE world = ? AND level = ?",
				new Object[] { stars, score, world, level });
		if (stars > 0 && level < LEVELS) {
			unlock(world, level + 1);
		} else if (stars > 0 && world < WORLDS) {
			unlock(world + 1, 1);
		}
	}

	public void release() {
		if (helper != null) {
			helper.close();
		}
		helper = null;
	}
}
