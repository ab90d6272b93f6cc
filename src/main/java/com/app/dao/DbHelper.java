package com.app.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one database. Callers close it after each use; openDatabase opens it again.
 */
public class DbHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "sms.db";
	private static final int DATABASE_VERSION = 1;

	private static DbHelper sharedDbHelper;

	private DbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static void init(Context context) {
		sharedDbHelper = new DbHelper(context.getApplicationContext());
	}

	public static DbHelper sharedDbHelper() {
		return sharedDbHelper;
	}

	public SQLiteDatabase openDatabase() {
		return getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE CATEGORY (_id INTEGER PRIMARY KEY, title TEXT, description TEXT, image_url TEXT,"
				+ " local_image_path TEXT, category_id INTEGER, creaded_on INTEGER)");
		db.execSQL("CREATE TABLE ALBUM (album_name TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
