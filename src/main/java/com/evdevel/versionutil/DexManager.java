package com.evdevel.versionutil;

import android.content.Context;

import com.evdevel.http.HttpRequset;

import dalvik.system.DexClassLoader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class DexManager {
	private Context context;
	private static final String VERSION_FILE = "vs.fcg";
	public DexManager(Context context) {
		this.context = context;
	}

	/**
	 * 获取版本号
	 * 
	 * @return 版本号
	 */
	public int getVersion() {
		InputStream in = read(VERSION_FILE);
		int version = 0;
		if (in != null) {
			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(in));
				String line = reader.readLine();
				reader.close();
				if (!line.trim().equals("")) {
					version = Integer.parseInt(line);
				}
			} catch (Exception e) {
				// 读写错误，忽略
			}
		}
		return version;
	}

	public boolean copyToAppdir(InputStream inputStream, String savename)
			throws IOException {
		OutputStream outputStream = open(savename);
		if (outputStream != null) {

			byte[] temp = new byte[1024 * 1024];
			int len = 0;
			while (true) {
				len = inputStream.read(temp);
				if (len == -1)
					break;
				outputStream.write(temp, 0, len);
			}
			outputStream.flush();
			outputStream.close();
			inputStream.close();
			return true;
		}
		return false;
	}

	/**
	 * 检测是否已经下过了
	 * 
	 * @param filename
	 * @return
	 */
	public boolean isExists(String filename) {
		return new File(context.getDir("dex", Context.MODE_PRIVATE), filename)
				.exists();
	}

	public boolean setVersion(int version) {
		boolean b = false;
		OutputStream outStream = open(VERSION_FILE);
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
				outStream));
		try {
			writer.write(version + "");
			writer.flush();
			writer.close();
			b = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return b;
	}

	public FileOutputStream open(String filename) {

		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(new File(
					context.getDir("dex", Context.MODE_PRIVATE), filename));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return outputStream;
	}

	public FileInputStream read(String filename) {
		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(new File(
					context.getDir("dex", Context.MODE_PRIVATE), filename));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	public boolean save(String savename, InputStream in) {

		byte[] temp = new byte[1024 * 1024];
		int len = 0;
		FileOutputStream outputStream = open(savename);
		if (outputStream != null) {
			try {
				while (true) {
					len = in.read(temp);
					if (len == -1)
						break;
					outputStream.write(temp, 0, len);

				}
				outputStream.flush();
				outputStream.close();
				in.close();
				
				return true;
			} catch (IOException e) {

				e.printStackTrace();
			}

		}

		return false;
	}

	/**
	 * 下载jar包
	 * 
	 * @param url
	 *            下载链接
	 * @return
	 */
	public boolean download(String url, String savename) {
		boolean sucess = true;
		OutputStream outputStream = open(savename);
		sucess = HttpRequset.dowonLoad(url, outputStream);
		return sucess;
	}

	public Downloader getDownloader(String url, String savaname,
			Downloader.DownloadLisener lisener) {
		Downloader dlDownloader = new Downloader(open(savaname), url, lisener);
		return dlDownloader;
	}

	/**
	 * 加载jar包
	 * 
	 * @param filename
	 *            jar的名字
	 * @return DexClassLoader;
	 */
	public DexClassLoader loadJar(String filename) {

		final File optimizedDexOutputPath = new File(context.getDir("dex",
				Context.MODE_PRIVATE).getAbsolutePath(), filename); // 指定dex 文件的位置
		System.out.println(optimizedDexOutputPath.getAbsolutePath());
		DexClassLoader cl = new DexClassLoader(
				optimizedDexOutputPath.getAbsolutePath(), context.getDir("dex",
						Context.MODE_PRIVATE).getAbsolutePath(), null,
				context.getClassLoader());

		return cl;
	}

}
