package com.evdevel.versionutil;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.evdevel.xtdm.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * 版本更新：服务器的版本号比安装的新时，下载新的apk（显示进度）并交给系统安装
 */
public class UpdateManager {
	private Context context;
	private String apkurl;
	private Handler handler = new Handler(Looper.getMainLooper());
	private Dialog dialog;
	private ProgressBar progress;

	public UpdateManager(Context context, String apkurl) {
		this.context = context;
		this.apkurl = apkurl;
	}

	/**
	 * 读取名为name的字符串资源（配置）
	 */
	public static String getStringByResName(String name, Context context) {
		int id = context.getResources().getIdentifier(name, "string",
				context.getPackageName());
		return context.getString(id);
	}

	/**
	 * @param vscode 服务器上的版本号
	 * @return false 已是最新版本；true 有新版本，开始下载
	 */
	public boolean checkUpdate(int vscode) {
		int current;
		try {
			current = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		if (vscode <= current)
			return false;
		showDownloadDialog();
		return true;
	}

	private void showDownloadDialog() {
		View v = LayoutInflater.from(context).inflate(
				R.layout.softupdate_progress, null);
		progress = (ProgressBar) v.findViewById(R.id.update_progress);
		dialog = new AlertDialog.Builder(context).setTitle("软件更新")
				.setView(v).setCancelable(false).create();
		dialog.show();
		final File apk = new File(context.getExternalCacheDir(),
				getStringByResName("apkname", context) + ".apk");
		try {
			new Downloader(new FileOutputStream(apk), apkurl,
					new Downloader.DownloadLisener() {
						@Override
						public void onRead(final int total, final int read) {
							handler.post(new Runnable() {
								public void run() {
									progress.setMax(total);
									progress.setProgress(read);
								}
							});
						}

						@Override
						public void onFaild() {
							handler.post(new Runnable() {
								public void run() {
									failed();
								}
							});
						}

						@Override
						public void onComplete() {
							handler.post(new Runnable() {
								public void run() {
									dialog.dismiss();
									install(apk);
								}
							});
						}
					}).start();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			failed();
		}
	}

	/** 下载失败：关闭对话框，交给调用者（LoadingActivity进入游戏） */
	private void failed() {
		dialog.dismiss();
		if (context instanceof Downloader.DownloadLisener)
			((Downloader.DownloadLisener) context).onFaild();
	}

	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
