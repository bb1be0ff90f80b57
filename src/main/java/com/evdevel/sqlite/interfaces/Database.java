package com.evdevel.sqlite.interfaces;

import atg.taglib.json.util.JSONArray;

/**
 * 本地数据库，由平台实现（android上为AndroidSqlite）
 */
public abstract class Database {
	protected String databasename;

	public Database(String databasename) {
		this.databasename = databasename;
	}

	/**
	 * 查询，每一行为一个JSONObject，每一列都是String
	 */
	public abstract JSONArray select(String sql, String... paraments);

	public abstract void close();
}
