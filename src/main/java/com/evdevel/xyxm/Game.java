package com.evdevel.xyxm;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.SrcParam;
import com.evdevel.gdx.gui.interfaces.KeyBoardInterface;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.ProgressDialog;
import com.evdevel.interfaces.CallBackInterface;
import com.evdevel.interfaces.VGLoginCallback;
import com.evdevel.mina.client.Client;
import com.evdevel.mina.client.inerfaces.ClientListener;
import com.evdevel.resource.Res;
import com.evdevel.screens.Screen;
import com.evdevel.xyxm.Dialogs.ConnectDialog;
import com.evdevel.xyxm.Dialogs.LoginDialog;
import com.evdevel.xyxm.screens.EvdevelLoginScreen;
import com.evdevel.xyxm.screens.LenovoLoginScreen;
import com.evdevel.xyxm.screens.LoadingScreen;
import com.evdevel.xyxm.screens.VGLoginScreen;

public class Game extends com.evdevel.screens.Game implements ClientListener {

	private Client client;
	ConnectDialog dialog;
	public final VesionName vesionName;
	ProgressDialog progressDialog;

	public Game(KeyBoardInterface keyBoardEdit, VesionName vsName, String host, int pot) {
		super(keyBoardEdit);
		this.vesionName = vsName;
		client = new Client(this, host, pot);
		client.regist(this);// 代理之
	}

	@Override
	public void create() {
		super.create();
		  setScreen(new LoadingScreen(this,vesionName));
	}
	/**
	 * 与服务器断开连接时显示提示框
	 */
	@Override
	public void showConnect() {
		System.out.println("showConnect");
		showConnectDialog("您与服务器已经断开连接");
	}

	/**
	 * 与服务器建立连接失败
	 */
	@Override
	public void onConnectFail() {
		System.out.println("onConnectFail");
		showConnectDialog("与服务器建立连接失败");
	}

	/**
	 * 与服务器断开连接时显示提示框
	 */
	@Override
	public void showClose() {
		System.out.println("showClose");
		showConnectDialog("您与服务器已经断开连接");
	}

	private void showConnectDialog(String msg) {
		if (dialog != null && dialog.isShow()) {
			dialog.update(msg);
		} else {
			dialog = new ConnectDialog(this, msg);
			getScreen().showDialog(dialog);
		}
	}

	@Override
	protected void onDestroyScreen(Screen screen) {
		super.onDestroyScreen(screen);
		client.unregist(screen);
	}

	@Override
	protected void onShowScreen(Screen screen) {
		super.onShowScreen(screen);
		client.regist(screen);
	}

	@Override
	protected void onHideScreen(Screen screen) {
		super.onHideScreen(screen);
	}

	@Override
	protected void onReshowScreen(Screen screen) {
		super.onReshowScreen(screen);
	}

	@Override
	public Object post(String url, Object data) throws TimeroutException {
		if (progressDialog == null)
			progressDialog = new ProgressDialog(Res.skin.res);
		getScreen().showDialog(progressDialog);
		try {
			Object object = client.post(url, data);
			progressDialog.hide();
			return object;
		} catch (TimeroutException e) {
			progressDialog.hide();
			ToastHelper.make().show("请求超时，请重试!");
			throw e;
		}

	}

	@Override
	public void post(String url, Object data, final CallBackInterface callBackInterface) {
		ProgressDialog progressDialog = new ProgressDialog(Res.skin.res);
		getScreen().showDialog(progressDialog);
		try {
			final Object object = client.post(url, data);
			if (object != null) {
				if (callBackInterface != null)
					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {
							callBackInterface.callSuccess(object);
						}
					});
			} else {
				if (callBackInterface != null)
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							callBackInterface.callFail();
						}
					});
			}
			progressDialog.hide();
		} catch (TimeroutException e) {
			progressDialog.hide();
			ToastHelper.make().show("请求超时，请重试!");

			e.printStackTrace();
			if (callBackInterface != null)
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						callBackInterface.callTimeOut();

					}
				});

		}
	}

	@Override
	public boolean send(String url, Object data) {
		return client.send(url, data);
	}

	@Override
	public void dispose() {
		super.dispose();
		LoadingScreen.unloadPublicRes();
	}

	@Override
	public void connect(final Object data) {
		final ProgressDialog dialog = new ProgressDialog();
		getScreen().showDialog(dialog);
		new Thread() {
			public void run() {
				boolean rs = client.connect(data);
				dialog.hide();
				if (rs) {
					if (Game.this.dialog != null && Game.this.dialog.isShow()) {

						Game.this.dialog.hide();
					}
				}
			};
		}.start();

	}

	public void connectEx(final Object data) {
		new Thread() {
			public void run() {
				boolean rs = client.connect(data);
				if (Game.this.dialog != null && Game.this.dialog.isShow()) {
					Game.this.dialog.connectResult(rs);
				}
			};
		}.start();

	}

	int count = 0;
	long last;

	@Override
	public boolean onKeyBack() {
		if (dialog != null && dialog.isShow()) {// 显示连接框时，5秒内连按两次返回键退出
			long now = System.currentTimeMillis();
			if (count == 0) {
				count = 1;
				ToastHelper.make().show("再按一次返回键退出游戏");

			} else {

				if (now-last<5000) {
					exit();
				}else{
					count = 1;
					ToastHelper.make().show("再按一次返回键退出游戏");

				}
			}
			last = now;
			return true;
		} else {
			return false;
		}
	}

	public boolean isLoadingSuccess = false;

	@Request(value = "connect")
	public void onConnected(@SrcParam long time) {
		System.out.println("0000000000000" + time);
		timediff = time - System.currentTimeMillis();
	}
	public static long getServertime() {
		return System.currentTimeMillis() + timediff;
	}
	@Override
	protected void onActorClicked(Actor target) {
		LoadingScreen.baseSoundPool.play(LoadingScreen.s_bt);
	}

	public static void setStopSound() {
		if (LoadingScreen.baseSoundPool != null) {
			LoadingScreen.baseSoundPool.setVolume(0);
		}
	}

	public static void setSound(float vc) {
		soundVolume = vc;
		if (LoadingScreen.baseSoundPool != null) {
			LoadingScreen.baseSoundPool.setVolume(soundVolume);
		}
	}

	public static void setSound() {
		if (LoadingScreen.baseSoundPool != null) {
			LoadingScreen.baseSoundPool.setVolume(soundVolume);
		}
	}
	
	public final void showLoginScreen() {
		switch (vesionName) {
		case evdevel:
			setScreen(new EvdevelLoginScreen(this));
			break;
		case vg:
			setScreen(new VGLoginScreen(this));
			break;
		case lenove:
			setScreen(new LenovoLoginScreen(this));
			break;
		case xiaomi:
			setScreen(new LenovoLoginScreen(this));
			break;

		}
	}

	@Override
	public void onLogin(Runnable runnable, VGLoginCallback callback) {
		LoginDialog dialog = new LoginDialog(this);
		getScreen().showDialog(dialog);

		if (runnable != null)
			runnable.run();
	}
}
