package com.evdevel.sqlite.android;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 把assets里的数据库复制到应用的数据库目录（只复制一次）并打开，打开的数据库按名字保留
 */
public class AssetsDatabaseManager {
	private static AssetsDatabaseManager manager;
	private Context context;
	private Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

	private AssetsDatabaseManager(Context context) {
		this.context = context;
	}

	public static void initManager(Context context) {
		Context app = context.getApplicationContext();
		if (manager == null || manager.context != app)
			manager = new AssetsDatabaseManager(app);
	}

	public static AssetsDatabaseManager getManager() {
		return manager;
	}

	/**
	 * @param name assets里的文件名
	 */
	public SQLiteDatabase getDatabase(String name) {
		SQLiteDatabase db = databases.get(name);
		if (db == null) {
			File file = context.getDatabasePath(name);
			if (!file.exists())
				copy(name, file);
			db = SQLiteDatabase.openDatabase(file.getPath(), null,
					SQLiteDatabase.OPEN_READWRITE);
			databases.put(name, db);
		}
		return db;
	}

	private void copy(String name, File file) {
		// 先写临时文件，复制完整后才改名，中途失败下次会重新复制
		File tmp = new File(file.getPath() + ".tmp");
		try {
			file.getParentFile().mkdirs();
			InputStream in = context.getAssets().open(name);
			try {
				OutputStream out = new FileOutputStream(tmp);
				try {
					byte[] buf = new byte[8192];
					int len;
					while ((len = in.read(buf)) != -1)
						out.write(buf, 0, len);
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			if (!tmp.renameTo(file))
				throw new IOException("rename failed: " + file);
		} catch (IOException e) {
			tmp.delete();
			throw new RuntimeException("can't copy database " + name, e);
		}
	}
}
