package com.evdevel.versionutil;

import com.evdevel.http.HttpRequset;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

public class Downloader {
	private OutputStream outputStream;
	private String url;
	
	private DownloadLisener lisener;
	private boolean start = false;
	public static final int MAXREAD = 1024 * 1000;
	private Thread thread = new Thread() {
		public void run() {
			InputStream in = null;
			try {
				HttpRequset.ResponseInfo responseInfo = HttpRequset.post(url, null);
				byte[] temp = new byte[MAXREAD];
				int len = 0;
				in = responseInfo.inputStream;
				int total = responseInfo.len;
				int totalread = 0;
				while (true) {
					// cancel() ends the download as a failure, without completing it.
					if (isInterrupted())
						throw new InterruptedIOException();
					len = in.read(temp);
					if (len == -1)
						break;
					outputStream.write(temp, 0, len);
					totalread += len;
					lisener.onRead(total, totalread);

				}
				outputStream.flush();
				outputStream.close();
				lisener.onComplete();
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
				lisener.onFaild();
				try {
					outputStream.close();
					if (in != null)
						in.close();
				} catch (IOException e1) {
				}
			}

		}
	};

	public Downloader(OutputStream out, String url, DownloadLisener lisener) {
		this.lisener = lisener;
		this.url = url;
		outputStream = out;
	}

	/**
	 * 取消，会结束线程，不再下载
	 */
	public void cancel(){
		thread.interrupt();
	}
	/**
	 * 启动下载线程
	 */
	public void start() {
		if (!start) {
			start = true;
			thread.start();
		}
	}

	public interface DownloadLisener {
		void onRead(int total, int read);

		void onFaild();

		void onComplete();
	}
}
