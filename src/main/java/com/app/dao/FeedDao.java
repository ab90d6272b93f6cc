/*
 * Stores album names in the ALBUM table of a SQLite database supplied by the caller, and reports
 * whether each insert succeeded.
 */
package com.app.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.utils.Logger;

public class FeedDao extends AbstractDao {

	public FeedDao(SQLiteDatabase database) {
		this.db = database;
	}

	public boolean insertGpsDataForFilter() {

		return true;
	}
	
	public boolean insertAlbum(String album)
	{
		
          String querry="INSERT INTO ALBUM (album_name) VALUES (\""+album+"\")";
          
          Logger.debug(querry);
          
          
          
          ContentValues values= new ContentValues();
          
          values.put("album_name", album);
          
          // SQLiteDatabase.insert returns -1 on failure instead of throwing, which is why the
          // result is compared below.
          long insertId=this.db.insert("ALBUM", null, values);
          
		return insertId!=-1;
		
	}
}
