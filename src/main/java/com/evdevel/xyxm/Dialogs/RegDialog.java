/*
 * Builds a registration form with a username row and two password rows, checks the input when the
 * button is clicked, and registers the account on a background thread. The edit views are kept in
 * fields so the click listener can read them. `regist` posts the name and a signed password to
 * "reg". On a result of 1 the callback's `onSuccess` runs on the render thread, where the
 * credentials are saved, the dialog is hidden and `ChooseRoleScreen` is shown with the dialog's
 * params.
 */
package com.evdevel.xyxm.Dialogs;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.EditView;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.Res;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;
import com.evdevel.utils.Genkey;
import com.evdevel.utils.MinGanCi;
import com.evdevel.xyxm.screens.ChooseRoleScreen;

@SuppressWarnings("unused")
public class RegDialog extends UIDialog {

	private EditView username;;
	private EditView psw1;
	private EditView psw2;

	private EditView email;

	public RegDialog(final Game game, Object... params) {
		super(game, params);
	}

	@Override
	protected void onCreateContent(VerticalGroup parent, Object... params) {
		final SkinFactory factory = SkinFactory.getSkinFactory();
		Image title = new Image(factory.getDrawable("p981"));
		parent.addActor(title);
		parent.setMargin(10);

		// Shared width for every input row; each edit view inside a row is 300x40.
		float w = 420;

		HorizontalGroup h1 = new HorizontalGroup();
		h1.setBackground(factory.getDrawable("p052"));
		h1.setSize(w, 60);
		h1.addActor(new Image(factory.getDrawable("p984")));
		username = new EditView("", Res.skin.res, game.keyBoardInterface);
		username.setBackground(factory.getDrawable("p119"));
		username.setHint("请输入用户名");
		username.setSize(300, 40);

		h1.addActor(username);
		username.setMaxLength(8);

		HorizontalGroup h2 = new HorizontalGroup();
		h2.addActor(new Image(factory.getDrawable("p985")));
		h2.setBackground(factory.getDrawable("p052"));
		h2.setSize(w, 60);
		psw1 = new EditView("", Res.skin.res, game.keyBoardInterface);
		psw1.setBackground(factory.getDrawable("p119"));
		psw1.setHint("请输入密码");
		psw1.setSize(300, 40);
		h2.addActor(psw1);
		psw1.setMaxLength(16);
		psw1.setPasswordMode(true);

		HorizontalGroup h3 = new HorizontalGroup();
		h3.addActor(new Image(factory.getDrawable("p986")));
		h3.setBackground(factory.getDrawable("p052"));
		h3.setSize(w, 60);
		psw2 = new EditView("", Res.skin.res, game.keyBoardInterface);
		psw2.setBackground(factory.getDrawable("p119"));
		psw2.setHint("请再次输入密码");
		psw2.setSize(300, 40);
		h3.addActor(psw2);
		psw2.setMaxLength(16);
		psw2.setPasswordMode(true);

		HorizontalGroup h4 = new HorizontalGroup();

		h4.addActor(new Image(factory.getDrawable("p063")));
		h4.setGravity(5);
		h4.setWidth(w);
		email = new EditView("", Res.skin.res, game.keyBoardInterface);
		email.setHint("请输入您的邮箱");
		email.setSize(300, 40);
		h4.addActor(email);
		email.setMaxLength(32);

		TextButton reg = new TextButton(factory.getDrawable("p048"), "blue");

		parent.addActor(h1);
		parent.addActor(h2);
		parent.addActor(h3);

		parent.addActor(reg);
		reg.addListener(new SingleClickListener() {

			@Override
			public void onClicked(InputEvent event, float x, float y) {

				// The checks run in order and only the first failing one shows a toast. For
				// example, name "ab" with "abcdef" typed twice passes the empty and sensitive-word
				// checks, then stops at the length check because 2 < 3.
				final String name = username.getText().trim();
				final String p1 = psw1.getText();
				final String p2 = psw2.getText();

				if (name.trim().length() == 0) {

					ToastHelper.make().show("请输入用户名");

				} else if (MinGanCi.isMinGan(name.trim())) {

					ToastHelper.make().show("含有敏感词,请重新输入!");

				} else if (name.length() < 3) {

					ToastHelper.make().show("用户名长度不能低于4");

				} else if (!p1.equals(p2)) {
					ToastHelper.make().show("两次密码不一致");

				} else if (p1.length() < 6) {
					ToastHelper.make().show("密码长度不能低于6");

				} else {
					// `name`, `p1`, `game` and `params` are captured by the anonymous callback, so
					// they must stay final or effectively final.
					regist(name, p1, game, new RegCallback() {
						@Override
						public void onSuccess() {
							game.save("name", name);
							game.save("psw", p1);
							hide();
							game.setScreen(new ChooseRoleScreen(game, name,
									params));
						}

						@Override
						public void onFail() {
						}
					});

				}
			}

		});
	}

	/**
	 * Static and thread-based, so the caller returns at once and the result arrives only through
	 * the callback or a toast. A `TimeroutException` is only printed, with no callback and no
	 * toast. A failed `put`, a non-Integer reply or a null reply (the unboxing in `rs == 1`
	 * throws) reaches the outer catch and shows the generic failure toast.
	 */
	public static void regist(final String name, final String psw,
			final Game game, final RegCallback callback) {
		new Thread() {
			@Override
			public void run() {

				JSONObject obj = new JSONObject();
				try {
					obj.put("name", name);
					// The password is passed through `Genkey.getSign` before it goes into the
					// request, while the name is sent as given.
					obj.put("psw", Genkey.getSign(psw));

					try {
						Integer rs = (Integer) game.post("reg", obj);
						if (rs == 1) {
							// The caller's dialog and screen change on the render thread.
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									callback.onSuccess();
								}
							});
						} else {
							// `onFail` runs on this worker thread, whereas `onSuccess` is posted
							// to the render thread. A result of 2 gets the name-taken toast and
							// any other value gets the generic failure toast.
							callback.onFail();
							if (rs == 2) {
								ToastHelper.make().show("用户名已被占用");
							} else {
								ToastHelper.make().show("注册失败");
							}
						}
					} catch (TimeroutException e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastHelper.make().show("注册失败");

				}
			}
		}.start();
	}

	/**
	 * `regist` reports through this interface: `onSuccess` is called on the render thread and
	 * `onFail` directly from the worker thread.
	 */
	public interface RegCallback {
		public void onSuccess();

		public void onFail();
	}

}
