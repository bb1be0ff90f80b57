/*
 * Shows a full-screen loading screen, checks for a newer app version, then opens MainActivity and
 * closes itself. A background thread posts the app name to a version-check URL taken from string
 * resources, then hands the returned vscode, jarvscode and apkurl to check on the main thread. As
 * a download listener, the class shows percentage progress, records jarvscode in DexManager when
 * the download completes, and launches the game after completion or failure. jarvscode is written
 * in check and read in onComplete, so onComplete records 0 unless check ran first.
 */
package com.evdevel.gdx.android.Activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evdevel.http.HttpRequset;
import com.evdevel.versionutil.DexManager;
import com.evdevel.versionutil.Downloader;
import com.evdevel.versionutil.UpdateManager;

import org.json.JSONObject;

public class LoadingActivity extends Activity implements Downloader.DownloadLisener {
	private TextView text;
	private TextView percent;
	/**
	 * Created during construction on the main thread, so its messages and posted Runnables run
	 * there; the worker thread and the download callbacks use it to touch the views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:// 进入游戏
				try {
					Intent intent = new Intent(LoadingActivity.this,
							MainActivity.class);
					startActivity(intent);
					LoadingActivity.this.finish();
				} catch (Exception e) {
					// If the launch throws, the screen stays open with a failure message, and the
					// percentage is cleared.
					e.printStackTrace();
					text.setText("游戏启动失败");
					percent.setText("");
				}
				break;

			default:
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Layout and view ids are looked up by name at runtime rather than through generated R
		// constants.
		int resID = getResources().getIdentifier("main", "layout",
				getPackageName());

		setContentView(resID);

		resID = getResources().getIdentifier("text", "id", getPackageName());
		text = (TextView) findViewById(resID);

		resID = getResources()
				.getIdentifier("percent", "id", getPackageName());
		percent = (TextView) findViewById(resID);
		// manager must exist before the check starts, because onComplete calls setVersion on it.
		manager = new DexManager(this);
		checkVesion();

	}

	DexManager manager;

	private void check(int vscode, int jarvscode, String apkurl) {
		this.jarvscode = jarvscode;
		UpdateManager up = new UpdateManager(this, apkurl);
		// Only a false result launches the game from here; a true result leaves the launch to the
		// listener callbacks.
		if (!up.checkUpdate(vscode)) {
			handler.sendEmptyMessageDelayed(0, 100);
		}
	}

	private void checkVesion() {
		new Thread() {
			@Override
			public void run() {
				try {
					// Request body has the form {appname:"<apkname resource>"}; org.json accepts
					// the unquoted key.
					JSONObject jsonstr = new JSONObject("{appname:\""
							+ UpdateManager.getStringByResName("apkname",
									LoadingActivity.this) + "\"}");
					JSONObject rs = HttpRequset.postJson(
							UpdateManager.getStringByResName("vscheckurl",
									LoadingActivity.this), jsonstr);
					// A missing key throws JSONException; the catch below only shows the
					// update-failed text and never launches the game.
					final int vscode = rs.getInt("vscode");
					final int jarvscode = rs.getInt("jarvscode");
					final String apkurl = rs.getString("apkurl");
					handler.post(new Runnable() {

						@Override
						public void run() {
							LoadingActivity.this.check(vscode, jarvscode,
									apkurl);
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						@Override
						public void run() {
							text.setText("更新失败");
						}
					});
				}
			}
		}.start();
	}

	@Override
	public void onFaild() {
		// A failed download still opens the game, after one second.
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	public void onRead(int max, int total) {
		System.out.println("已经下载" + (1.f * total / max));
		// The multiply is done in long so large byte counts don't overflow int; for example, total
		// 512 and max 2048 give 51200 / 2048 = 25, shown as "25%".
		final int p = (int) ((total * 100L) / max);
		handler.post(new Runnable() {
			@Override
			public void run() {
				percent.setText(p + "%");
			}
		});
	}

	int jarvscode = 0;

	@Override
	public void onComplete() {

		// The new jar version is stored before the game launches.
		manager.setVersion(jarvscode);

		handler.sendEmptyMessageDelayed(0, 100);

	}
}
