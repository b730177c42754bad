/*
 * Keeps tag rows (name, current value, default value) in a local SQLite table. open() must run
 * before insert, getTagValues or deleteTag, because only it sets the db field they use.
 */
package com.telnodor.bomb.session;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseTagBomb {

	private static final String TABLE = "Tags";
	private final SQLiteOpenHelper helper;
	private SQLiteDatabase db;

	public DataBaseTagBomb(Context context) {
		helper = new SQLiteOpenHelper(context, "TagBomb.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (TagId INTEGER PRIMARY KEY AUTOINCREMENT, TagName TEXT, TagValue TEXT, TagDefaultValue TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public void open() {
		// The first call creates the database file and runs onCreate to build the table.
		db = helper.getWritableDatabase();
	}

	public void close() {
		helper.close();
	}

	public long insert(String name, String value, String defaultValue) {
		ContentValues row = new ContentValues();
		row.put("TagName", name);
		row.put("TagValue", value);
		row.put("TagDefaultValue", defaultValue);
		// Returns the new TagId, or -1 if the insert fails.
		return db.insert(TABLE, null, row);
	}

	public Cursor getTagValues() {
		// Returns every column, ordered by TagId, which with AUTOINCREMENT follows insertion
		// order.
		return db.query(TABLE, null, null, null, null, null, "TagId");
	}

	public void deleteTag(long id) {
		// An id with no matching row deletes nothing.
		db.delete(TABLE, "TagId = ?", new String[] { String.valueOf(id) });
	}
}
