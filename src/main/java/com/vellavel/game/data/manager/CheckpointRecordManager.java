/*
 * Opens game.db lazily on first use, creates the checkpoint and user_item tables and seeds their
 * rows, then serves queries as rows of ints. rows and update are the package's SQL path, also used
 * by UserItemManager, and every column is read as an int. Saving a level keeps the best stars and
 * score and unlocks the next level on any win; release closes the database so the next call
 * reopens it.
 */
package com.vellavel.game.data.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.vellavel.game.data.model.CheckPointData;
import com.vellavel.game.data.model.CheckPointData2;
import com.vellavel.game.util.SceneHelper;

import java.util.ArrayList;
import java.util.List;

/** The checkpoint records in SQLite game.db, which also holds user_item. */
public class CheckpointRecordManager {
	/**
	 * Three worlds of eight levels make 24 checkpoint rows.
	 */
	public static final int WORLDS = 3, LEVELS = 8;
	private static final CheckpointRecordManager instance = new CheckpointRecordManager();
	private SQLiteDatabase db;

	public static CheckpointRecordManager getInstance() {
		return instance;
	}

	private SQLiteDatabase db() {
		if (db == null) {
			// SceneHelper.context must be set before the first query.
			db = SceneHelper.context.openOrCreateDatabase("game.db", Context.MODE_PRIVATE, null);
			db.execSQL("CREATE TABLE IF NOT EXISTS checkpoint (world INT, level INT, lock_state INT, stars INT, score INT, PRIMARY KEY (world, level))");
			db.execSQL("CREATE TABLE IF NOT EXISTS user_item (_id INTEGER PRIMARY KEY, count INT, unlocked INT, usable INT, duration INT, price INT,"
					+ " selected INT)");
			for (int i = 0; i < WORLDS * LEVELS; i++) {
				// INSERT OR IGNORE keeps saved rows; only world 1 level 1 starts unlocked; e.g. i
				// = 9 seeds world 2, level 2.
				update("INSERT OR IGNORE INTO checkpoint VALUES (?, ?, ?, 0, 0)", i / LEVELS + 1, i % LEVELS + 1, i == 0 ? 1 : 0);
			}
			for (int[] row : UserItemManager.FIRST_ROWS) {
				// Each seed row fills the six placeholders after count, which starts at 0.
				update("INSERT OR IGNORE INTO user_item VALUES (?, 0, ?, ?, ?, ?, ?)", row);
			}
		}
		return db;
	}

	/**
	 * Binds its one int as text and reads every column with getInt, so it suits only all-int
	 * results like these.
	 */
	List<int[]> rows(String sql, int arg) {
		List<int[]> rows = new ArrayList<>();
		Cursor c = db().rawQuery(sql, new String[] { "" + arg });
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

	/**
	 * Binds each int in order from placeholder 1 and returns executeUpdateDelete's count of
	 * changed rows.
	 */
	int update(String sql, int... args) {
		SQLiteStatement s = db().compileStatement(sql);
		for (int i = 0; i < args.length; i++) {
			s.bindLong(i + 1, args[i]);
		}
		return s.executeUpdateDelete();
	}

	public List<Integer> getUnlockedWorlds() {
		List<Integer> worlds = new ArrayList<>();
		for (int[] row : rows("SELECT DISTINCT world FROM checkpoint WHERE lock_state = ? ORDER BY world", 1)) {
			worlds.add(row[0]);
		}
		return worlds;
	}

	public List<CheckPointData> getCheckPoints(int world) {
		List<CheckPointData> list = new ArrayList<>();
		for (int[] r : rows("SELECT * FROM checkpoint WHERE world = ? ORDER BY level", world)) {
			// Columns in table order: world, level, lock_state, stars; score is not passed on.
			list.add(new CheckPointData(r[0], r[1], r[2], r[3]));
		}
		return list;
	}

	public Integer[] getTargets(CheckPointData2 data) {
		return LayerStateTracker.getInstance().getStepInfo(data).targets;
	}

	public int unlock(int world, int level) {
		return update("UPDATE checkpoint SET lock_state = 1 WHERE world = ? AND level = ?", world, level);
	}

	public void saveLevel(int world, int level, int stars, int score) {
		// MAX keeps the best result, so a worse replay never lowers stars or score.
		update("UPDATE checkpoint SET stars = MAX(stars, ?), score = MAX(score, ?) WHERE world = ? AND level = ?", stars, score, world, level);
		if (stars > 0) {
			// Any star unlocks the next level, wrapping to level 1 of the next world; e.g. world 1
			// level 8 unlocks world 2 level 1, while world 3 level 8 names world 4, which has no
			// row, so nothing changes.
			unlock(level < LEVELS ? world : world + 1, level % LEVELS + 1);
		}
	}

	public void release() {
		if (db != null) {
			db.close();
		}
		// With db null, the next db() call reopens and reseeds.
		db = null;
	}
}
