package com.vellavel.game.data.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vellavel.game.data.DbLog;
import com.vellavel.game.data.model.CheckPointData;
import com.vellavel.game.data.model.CheckPointData2;
import com.vellavel.game.util.SceneHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The checkpoint records in SQLite (game.db, which also holds user_item): lock state, stars and
 * best score per world and level. A world is unlocked once one of its checkpoints is.
 */
public class CheckpointRecordManager {
	public static final int WORLDS = 3;
	public static final int LEVELS = 8;

	private static CheckpointRecordManager instance;
	private SQLiteOpenHelper helper;

	public static CheckpointRecordManager getInstance() {
		if (instance == null) {
			instance = new CheckpointRecordManager();
		}
		return instance;
	}

	public SQLiteDatabase getDatabase() {
		if (helper == null) {
			helper = new SQLiteOpenHelper(SceneHelper.context, "game.db", null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					db.execSQL("CREATE TABLE checkpoint (world INTEGER, level INTEGER, lock_state INTEGER, stars INTEGER,"
							+ " score INTEGER, PRIMARY KEY (world, level))");
					for (int world = 1; world <= WORLDS; world++) {
						for (int level = 1; level <= LEVELS; level++) {
							db.execSQL("INSERT INTO checkpoint VALUES (?, ?, ?, 0, 0)",
									new Object[] { world, level, world == 1 && level == 1 ? 1 : 0 });
						}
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

	public List<Integer> getUnlockedWorlds() {
		List<Integer> worlds = new ArrayList<Integer>();
		Cursor c = getDatabase().rawQuery("SELECT DISTINCT world FROM checkpoint WHERE lock_state = ? ORDER BY world",
				new String[] { "1" });
		while (c.moveToNext()) {
			worlds.add(c.getInt(0));
		}
		c.close();
		return worlds;
	}

	public List<CheckPointData> getCheckPoints(int world) {
		List<CheckPointData> list = new ArrayList<CheckPointData>();
		Cursor c = getDatabase().rawQuery("SELECT level, lock_state, stars FROM checkpoint WHERE world = ? ORDER BY level",
				new String[] { String.valueOf(world) });
		while (c.moveToNext()) {
			list.add(new CheckPointData(world, c.getInt(0), c.getInt(1), c.getInt(2)));
		}
		c.close();
		return list;
	}

	/** The counts the level's step asks for, in the order of levels.csv. */
	public Integer[] getTargets(CheckPointData2 data) {
		return LayerStateTracker.getInstance().getStepInfo(data).getTargets();
	}

	public int unlock(int world, int level) {
		ContentValues values = new ContentValues();
		values.put("lock_state", 1);
		return getDatabase().update("checkpoint", values, "world = ? AND level = ?",
				new String[] { String.valueOf(world), String.valueOf(level) });
	}

	/**
	 * Keeps the best stars and score of a finished level; a level won with at least one star opens
	 * the next checkpoint, and the last one of a world opens the next world.
	 */
	public void saveLevel(int world, int level, int stars, int score) {
		getDatabase().execSQL("UPDATE checkpoint SET stars = MAX(stars, ?), score = MAX(score, ?) WHERE world = ? AND level = ?",
				new Object[] { stars, score, world, level });
		DbLog.debug("Saved checkpoint " + world + "-" + level + ": " + stars + " stars, " + score);
		if (stars > 0) {
			if (level < LEVELS) {
				unlock(world, level + 1);
			} else if (world < WORLDS) {
				unlock(world + 1, 1);
			}
		}
	}

	public void release() {
		if (helper != null) {
			helper.close();
		}
		helper = null;
		instance = null;
	}
}
