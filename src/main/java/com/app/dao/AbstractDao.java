package com.app.dao;

import android.database.sqlite.SQLiteDatabase;

public abstract class AbstractDao {

	protected SQLiteDatabase db;
}
