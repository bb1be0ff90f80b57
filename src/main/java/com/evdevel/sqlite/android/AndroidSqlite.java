/*
 * Runs SQL queries against an SQLite database that AssetsDatabaseManager hands out by name, and
 * returns the rows as a JSON array. Each row becomes one JSON object whose keys are column names
 * and whose values are the column text.
 */
package com.evdevel.sqlite.android;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.sqlite.interfaces.Database;

public class AndroidSqlite extends Database{

	private SQLiteDatabase session;
	public AndroidSqlite(String databasename) {
		super(databasename);
		session=AssetsDatabaseManager.getManager().getDatabase(databasename);
	}
	@Override
	public void close() {
	}

	@Override
	public JSONArray select(String sql, String... paraments) {
		// A null or empty parameter list is passed to rawQuery as null, so nothing is bound to the
		// query.
		Cursor cursor=session.rawQuery(sql, (paraments==null||paraments.length==0)?null:paraments);
		JSONArray ja=new JSONArray();
		for(cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext()){
			//将一行行数据，转换成json对象
			int count=cursor.getColumnCount();
			JSONObject jo=new JSONObject();
			for(int i=0;i<count;i++){
				String name=cursor.getColumnName(i);
				try {
					// Every column is read with getString, so numbers arrive as strings; if put
					// fails, the trace is printed and only that column is left out.
					jo.put(name, cursor.getString(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			ja.add(jo);
		}
		// The cursor is closed only after every row has been copied into the array.
		cursor.close();
		return ja;
	}

	
}
