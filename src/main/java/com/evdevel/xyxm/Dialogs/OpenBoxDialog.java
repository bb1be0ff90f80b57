/*
 * Asks the player to open a box item wp with a key item wp1, showing both item images side by side
 * above a message. When has is true, an open button sends both item codes through game.post on a
 * background thread. On success it hides the dialog and passes the reward to OpenListener on the
 * render thread. When has is false, the key slot is greyed and no open button appears. The close
 * button hides the dialog in either case.
 */
package com.evdevel.xyxm.Dialogs;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.Button;
import com.evdevel.gdxui.Dialog;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.ProgressDialog;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.Res;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.UserDatas.Equip;
import com.evdevel.xyxm.UserDatas.UserData;

/**
 * 
 * 打开宝箱 的面板
 *
 */
public class OpenBoxDialog extends Dialog {

	private SkinFactory factory;

	private Group dialog;
	private LabelGroup deslabel;
	private Group imageGroup;
	private JSONObject wp1;
	private boolean has;

	private Game game;
	private OpenListener listener;

	/**
	 * Any exception while reading wp or building the layout is printed and swallowed, so the
	 * dialog can end up only partly built.
	 */
	public OpenBoxDialog(Game game, JSONObject wp, JSONObject wp1, boolean has, OpenListener listener) {
		super("", Res.skin.res.get(ProgressDialog.ProgressDialogStyle.class));
		this.wp1 = wp1;
		this.has = has;
		this.game = game;
		this.listener = listener;
		try {
			// The type read from wp's "type" goes with wp's "code" to UserData.getImage to choose
			// the box image.
			Equip.TYPE type = UserData.getEquipType(wp.getInt("type"));
			init(type, wp);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void init(Equip.TYPE type, final JSONObject wp) throws Exception {
		factory = SkinFactory.getSkinFactory();
		// 背景
		dialog = new Group();
		dialog.setSize(524, 296);

		// 内容层
		VerticalGroup vgroup1 = new VerticalGroup();
		vgroup1.setSize(500, 274);
		vgroup1.setBackground(factory.getDrawable("p038"));
		HorizontalGroup hgroup1 = new HorizontalGroup();

		String info;
		hgroup1.setSize(400, 98);
		hgroup1.setBackground(factory.getDrawable("p052"));
		hgroup1.setMargin(20);
		imageGroup = new Group();
		imageGroup.setSize(75, 75);
		imageGroup.setBackground(factory.getDrawable("p093"));

		Image image = new Image(factory.getDrawable(UserData.getImage(
				wp.getString("code"), type)));
		image.setPosition((imageGroup.getWidth() - image.getWidth()) / 2,
				(imageGroup.getHeight() - image.getHeight()) / 2);
		imageGroup.addActor(image);

		hgroup1.addActor(imageGroup);

		Image m = new Image(factory.getDrawable("p015i"));
		hgroup1.addActor(m);

		// imageGroup is reassigned here, so the field ends up holding the right-hand slot, which
		// is the one tinted below.
		imageGroup = new Group();
		imageGroup.setSize(75, 75);
		imageGroup.setBackground(factory.getDrawable("p093"));

		hgroup1.addActor(imageGroup);
		vgroup1.addActor(hgroup1);

		String img = UserData.getImage(wp1);
		Image image2 = new Image(factory.getDrawable(img));
		image2.setPosition((imageGroup.getWidth() - image2.getWidth()) / 2,
				(imageGroup.getHeight() - image2.getHeight()) / 2);
		imageGroup.addActor(image2);

		// Without a key, both the right slot and the key image are tinted dark gray.
		if (!has) {
			imageGroup.setColor(Color.DARK_GRAY);
			image2.setColor(Color.DARK_GRAY);
		}

		HorizontalGroup hgroup2 = new HorizontalGroup();
		hgroup2.setGravity(10);
		hgroup2.setSize(400, 74);
		hgroup2.setBackground(factory.getDrawable("p052"));
		hgroup2.offx = 10;
		hgroup2.offy = -5;
		hgroup2.setGravity(10);

		HorizontalGroup buttons = null;
		if (has) {
			info = "打开\"" + wp.getString("name") + "\"需要消耗一把\"" + wp1.getString("name") + "\",您是否要开启该宝箱?";
			buttons = new HorizontalGroup();
			buttons.setMargin(40);
			TextButton open = new TextButton(factory.getDrawable("topen"),
					"blue");
			buttons.addActor(open);

			open.addListener(new SingleClickListener() {

				@Override
				public void onClicked(InputEvent event, float x, float y) {
					// The post runs off the render thread. Actor changes are handed back through
					// Gdx.app.postRunnable.
					new Thread() {
						@Override
						public void run() {
							JSONObject data = new JSONObject();
							try {
								// The request carries the box code under "box" and the key code
								// under "key".
								data.put("box", wp.getString("code"));
								data.put("key", wp1.getString("code"));
								JSONObject rs = (JSONObject) game.post("openbox", data);
								// Only a true "rs" hides the dialog and passes the reward on, on
								// the render thread. listener may be null.
								if (rs.getBoolean("rs")) {
									final JSONObject reward = rs.getJSONObject("reward");
									Gdx.app.postRunnable(new Runnable() {
										@Override
										public void run() {
											hide();
											if (listener != null)
												listener.onOpen(wp, wp1, reward);
										}
									});
								} else {
									// A false result shows a retry toast, as does every exception
									// below except TimeroutException, which is only printed.
									ToastHelper.make().show("打开失败，请重试!");
								}

							} catch (TimeroutException e) {
								e.printStackTrace();
							} catch (Exception e) {
								// This catch also covers a ClassCastException from casting the
								// post result to JSONObject.
								ToastHelper.make().show("打开失败，请重试!");
							}

						}

					}.start();

				}
			});
		} else {
			info = "打开\"" + wp.getString("name") + "\"需要一把\"" + wp1.getString("name") + "\",去商店购买一把吧!";
		}
		deslabel = new LabelGroup(info,
				factory.getStyle("default", Label.LabelStyle.class));
		deslabel.setFontColor(Color.BLACK);
		deslabel.setWrap(true);
		deslabel.setScale(0.8f);
		deslabel.setWidth(440);
		deslabel.setHeight(80);
		hgroup2.addActor(deslabel);
		vgroup1.addActor(hgroup2);
		// buttons stays null when has is false, so the button row is added only when a key is
		// owned.
		if (buttons != null)
			vgroup1.addActor(buttons);
		dialog.addActor(vgroup1);

		// 关闭按钮
		Button button1 = new Button(factory.getStyle("close",
				com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle.class));
		button1.setPosition(460, 225);
		// close is declared further down, but as a field initializer it is already set when the
		// constructor calls init.
		button1.addListener(close);
		dialog.addActor(button1);
		// Centered on the actual screen size. For example, an 800 by 480 screen puts the 524 by
		// 296 group at (138, 92).
		dialog.setPosition((Gdx.graphics.getWidth() - dialog.getWidth()) / 2,
				(Gdx.graphics.getHeight() - dialog.getHeight()) / 2);
		addActor(dialog);
	}

	/**
	 * Only hides the dialog; unlike the open path, it never calls the listener.
	 */
	private SingleClickListener close = new SingleClickListener(0) {
		public void onClicked(InputEvent event, float x, float y) {
			hide();
		};
	};

	/**
	 * Receives the box item, the key item and the "reward" object from the openbox response.
	 */
	public interface OpenListener {
		public void onOpen(JSONObject wp, JSONObject wp1, JSONObject reward);
	}
}
