package com.evdevel.sqlite.interfaces;

import com.evdevel.sqlite.android.AndroidSqlite;

/**
 * 按平台取得数据库
 */
public class SqliteHelper {
	/** 运行在android上时由GameActivity设置 */
	public static boolean isandroid;

	/** 不在android上时返回null */
	public static Database getDatabase(String name) {
		if (isandroid)
			return new AndroidSqlite(name);
		return null;
	}
}
