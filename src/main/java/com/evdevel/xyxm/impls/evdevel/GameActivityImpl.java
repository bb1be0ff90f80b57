/*
 * Connects the Android activity to the Game. initGame sets up the SMS purchase SDK, the pause
 * dialog and the sound and database globals, then builds the Game from the "host" and "port"
 * resource strings and hands it to the activity. onKeyDown records whether the game consumed the
 * key, and onPause uses that to decide whether to show the pause dialog. order stores cpparam in
 * cpp and starts an SMS order on the handler's thread. On billing code 1001 the listener posts a
 * "payok" request with tradeID, cpp and paycode on the libgdx thread, copies the returned counts
 * into UserData, refreshes the current screen and clears cpp.
 */
package com.evdevel.xyxm.impls.evdevel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.evdevel.gdx.gui.interfaces.MMIntercace;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.libgdx.android.Activitys.GameActivity;
import com.evdevel.libgdx.android.interfaces.AndroidSoundPool;
import com.evdevel.libgdx.android.interfaces.EditInterface;
import com.evdevel.libgdx.android.interfaces.GameInterface;
import com.evdevel.resource.BaseSoundPool;
import com.evdevel.screens.Screen;
import com.evdevel.sqlite.android.AssetsDatabaseManager;
import com.evdevel.sqlite.interfaces.SqliteHelper;
import com.evdevel.versionutil.UpdateManager;
import com.evdevel.xyxm.Game;
import com.evdevel.xyxm.UserDatas.UserData;
import com.evdevel.xyxm.VesionName;
import com.evdevel.xyxm.screens.ChongzhiScreen;
import com.evdevel.xyxm.screens.ShopScreen;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class GameActivityImpl implements GameInterface ,MMIntercace{

	private SMSPurchase smspurchase;

	private GameActivity context;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this object, so
	 * run and order execute their work on that thread.
	 */
	private Handler handler = new Handler();
	private final static String APPID = "YOUR_APP_ID";
	private final static String APPKEY = "YOUR_APP_KEY";
	/**
	 * Set by onKeyDown to whether the game consumed the key; read and reset to false by the
	 * runnable that onPause posts.
	 */
	boolean isKeyDow;

	public GameActivityImpl(GameActivity activity) {
		this.context = activity;
	}

	@Override
	public void initGame(Bundle savedInstanceState,
			EditInterface editInterface) {
		 // The SDK gets its app info and init here, before order can call smsOrder; the init
		 // result arrives in onInitFinish.
		 smspurchase = SMSPurchase.getInstance();
	            smspurchase.setAppInfo(APPID, APPKEY);
	            smspurchase.smsInit(context,onSMSPurchaseListener);

		/* 创建启动pauseDialog */
		pauseDialog = new PauseDialog(context);

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useGL20 = true;

		/**
		 * sound pool的初始化，使用android sound pool机制
		 */
		BaseSoundPool.cls = AndroidSoundPool.class;

		AssetsDatabaseManager.initManager(context);

		/** 默认使用数据库需要在此设置 */
		SqliteHelper.isandroid = true;

		UserData.versionName = "xiaomi";
		AndroidSoundPool.resManager = context.getAssets();
		// The "port" resource must parse as an int; otherwise Integer.parseInt throws
		// NumberFormatException and initialization stops before the activity is initialized.
		game = new Game(editInterface, VesionName.xiaomi,UpdateManager.getStringByResName("host", context),Integer.parseInt(UpdateManager.getStringByResName("port", context)));
		// 初始化，编辑器导出的游戏
		context.initialize(game, cfg);
		// This runs after initialize, so the game receives the activity for user info and this
		// object for order calls.
		game.setUserInfoInterface(context);
		game.setMMInterface(this);

	}

	private Game game;

	/**
	 * Defers the runnable to the handler's thread instead of running it inline in the caller.
	 */
	public void run(final Runnable runnable) {
		handler.post(new Runnable() {
			public void run() {
				runnable.run();
			}
		});
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
	}
	@Override
	public SharedPreferences getPreferences() {
		return context.getSharedPreferences("xyxm",
				Context.MODE_PRIVATE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (game.onKeyDown(keyCode)) {
			return isKeyDow = true;
		} else
			return isKeyDow = false;
	}

	private PauseDialog pauseDialog;

	@Override
	public Activity getActivity() {
		return context;
	}
	@Override
	public void onDestroy() {

	}


	@Override
	public void onRestart() {

	}
	@Override
	public void onStart() {

	}
	@Override
	public void onResume() {

	}


	// 暂停时调用
	@Override
	public void onPause() {
		// The pause dialog is shown unless the game consumed the last key press and the activity is
		// finishing (the back key's exit); that key counts for this pause only.
		run(new Runnable() {
			@Override
			public void run() {
				if (isKeyDow && context.isFinishing()) {
				} else
					pauseDialog.show();
				isKeyDow = false;
			}
		});

	}

	@Override
	public void onStop() {
	}

	/**
	 * Holds the cpparam of the order in flight, which goes back in the "payok" request. It is
	 * reset to empty after a successful report or on any other billing code. It is one shared
	 * field, so a second order before the callback overwrites the first order's value.
	 */
	String cpp="";
	OnSMSPurchaseListener onSMSPurchaseListener = new OnSMSPurchaseListener() {
		@Override
		public void onInitFinish(int code) {

			if (code == INIT_FINISH) {
				ToastHelper.make().show("初始化成功");
			}
		}

		@Override
		public void onBillingFinish(int code, HashMap hashMap/* 商品信息 */) {
			System.out.println("billing finish, status code = " + code);
			// Only code 1001 leads to the server report; any other code just clears cpp. Paycode
			// and TradeID must both be present and non-blank, or the method returns without
			// reporting and leaves cpp unchanged.
			if (code == 1001) {
				System.out.println("order_ok");
				if (hashMap != null) {
					final String paycode = (String) hashMap.get("Paycode");
					if (paycode == null || paycode.trim().length() == 0)
						return;

					final String tradeID = (String) hashMap.get("TradeID");
					if (tradeID == null || tradeID.trim().length() == 0)
						return;
					// The report, the UserData writes and the screen updates all run on the libgdx
					// thread.
					Gdx.app.postRunnable(new Runnable() {
						public void run() {
							try {
								JSONObject obj=new JSONObject();
								obj.put("tradeID",  tradeID);
								obj.put("cpp", cpp);
								obj.put("paycode", paycode);
								// Any exception here, such as a null result or a missing key, is
								// caught below and printed; UserData and cpp then stay unchanged.
								JSONObject result=(JSONObject) Game.getGame().post("payok",obj);
								int lingshi=result.getInt("lingshi");
								int jinbi=result.getInt("jinbi");
								UserData.jinbi=jinbi;
								UserData.lingshi=lingshi;
								// Only the screen showing at that moment is refreshed:
								// ChongzhiScreen updates its account display and ShopScreen gets
								// the new jinbi text.
								Screen screen=Game.getGame().getScreen();
								if(screen instanceof ChongzhiScreen){
									((ChongzhiScreen) screen).updateAccount();
								}
								if(screen instanceof ShopScreen){
									((ShopScreen) screen).getJinbiGroup().setText(UserData.jinbi+"");
								}
								cpp="";

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}


			}else{
				cpp="";
			}
		}
	};
	public final static int INIT_FINISH = 10000;
	public SMSPurchase purchase;
	public static final int BILL_FINISH = 10001;



	/**
	 * 支付,用于中国移动提供的支付sdk中
	 */
	@Override
	public void order(final String payCode, final String cpparam) {
		handler.post(new Runnable() {

			@Override
			public void run() {

				// cpp is set on the handler thread right before the order, so the billing callback
				// can send it with the trade.
				cpp=cpparam;
				smspurchase.smsOrder(context, payCode, onSMSPurchaseListener, cpp);//传递参数cpparam 返回中带回此参数
			}
		});
	}

	/**
	 * 订购查询 主要用在中国移动提供sdk
	 */
	@Override
	public void query(final String payCode, final String tradeID) {
	}

	@Override
	public void unsubscribe(final String payCode) {
	}

}
