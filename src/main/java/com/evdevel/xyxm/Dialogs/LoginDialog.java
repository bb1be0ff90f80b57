/*
 * Login form and static login helpers. The form checks the username and password lengths, then
 * calls login. login posts the name and a signed password from a new thread and passes the reply
 * to LoginCallback on the render thread through Gdx.app.postRunnable. VGLogin does the same with
 * only the name, and can also report a first login. The form's callback stores the credentials and
 * switches to the main, role-choice or teaching screen, and the register button replaces this
 * dialog with a RegDialog.
 */
package com.evdevel.xyxm.Dialogs;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.Dialog;
import com.evdevel.gdxui.EditView;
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
import com.evdevel.utils.Genkey;
import com.evdevel.xyxm.UserDatas.UserData;
import com.evdevel.xyxm.screens.ChooseRoleScreen;
import com.evdevel.xyxm.screens.Main;
import com.evdevel.xyxm.screens.WarTeachScreen;

public class LoginDialog extends Dialog {

	/**
	 * Input fields, read only by the login listener.
	 */
	private EditView username, psw;
	private Game game;

	private SingleClickListener close = new SingleClickListener(0) {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			hide();
		}
	};

	private SingleClickListener login = new SingleClickListener() {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			// The username is trimmed and the password is not, so spaces in a password count
			// towards its length.
			final String name = username.getText().trim();
			final String p1 = psw.getText();
			if (name.length() == 0) {
				ToastHelper.make().show("请输入用户名");
				return;
			}
			// The checks run in order (empty name, name under 3 characters, password under 6), and
			// only the first failure's toast is shown.
			if (name.length() < 3) {
				ToastHelper.make().show("用户名长度不能低于4");
				return;
			}
			if (p1.length() < 6) {
				ToastHelper.make().show("密码长度不能低于6");
				return;
			}

			// The callback methods below run on the render thread, because login posts them there.
			LoginDialog.login(name, p1, game, new LoginCallback() {

				@Override
				public void success(JSONObject rs) {
					//成功登陆，重新构造userData
					UserData.login(rs);
					// After UserData is rebuilt, the name and plain password are saved through
					// game.save under "name" and "psw".
					game.save("name", name);
					game.save("psw", p1);
					hide();
					game.setScreen(new Main(game));
				}

				@Override
				public void fail(JSONObject rs) {

				}

				// login never calls onFirstLogin; only VGLogin does.
				@Override
				public void onFirstLogin() {
					game.setScreen(new WarTeachScreen(game, name));
				}

				@Override
				public void success_noroles(JSONObject r) {
					game.setScreen(new ChooseRoleScreen(game, name));
				}
			});
		}
	};

	private SingleClickListener showreg = new SingleClickListener() {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			// This dialog is hidden first so that only the register dialog is visible.
			hide();
			RegDialog regDialog = new RegDialog(game);
			game.getScreen().showDialog(regDialog);
		}
	};

	public LoginDialog(Game game) {
		super("", Res.skin.res
				.get(ProgressDialog.ProgressDialogStyle.class));
		this.game = game;

		init();
	}

	/**
	 * Builds the panel: title, username row (max 8 chars), password row (max 16 chars, masked),
	 * login and register buttons, and a close image at 460,300.
	 */
	private void init() {
		SkinFactory factory = SkinFactory.getSkinFactory();
		Group dialog = new Group();
		dialog.setSize(524, 296);
		Image title = new Image(factory.getDrawable("p982"));
		VerticalGroup vgroup1 = new VerticalGroup();
		vgroup1.setSize(500, 350);
		vgroup1.setMargin(20);
		dialog.addActor(vgroup1);
		vgroup1.setBackground(factory.getDrawable("p038"));
		HorizontalGroup h1 = new HorizontalGroup();
		h1.setBackground(factory.getDrawable("p052"));
		h1.setSize(420, 60);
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
		h2.setSize(420, 60);
		psw = new EditView("", Res.skin.res, game.keyBoardInterface);
		psw.setBackground(factory.getDrawable("p119"));
		psw.setHint("请输入密码");
		psw.setSize(300, 40);
		h2.addActor(psw);
		psw.setMaxLength(16);
		psw.setPasswordMode(true);
		vgroup1.addActor(title);
		vgroup1.addActor(h1);
		vgroup1.addActor(h2);
		HorizontalGroup bt = new HorizontalGroup();
		bt.setMargin(20);
		TextButton login = new TextButton(factory.getDrawable("p049"), "blue");
		TextButton reg = new TextButton(factory.getDrawable("p048"), "blue");
		bt.addActor(login);
		bt.addActor(reg);
		vgroup1.addActor(bt);
		dialog.addActor(vgroup1);
		Image button1 = new Image(factory.getDrawable("p022"));
		button1.setPosition(460, 300);
		button1.addListener(close);
		dialog.addActor(button1);
		// Centres the 524x296 panel and shifts it down 50 px; on an 800x480 screen that is
		// x=(800-524)/2=138, y=(480-296)/2-50=42.
		dialog.setPosition(
				(Gdx.graphics.getWidth() - dialog.getWidth()) / 2,
				(Gdx.graphics.getHeight() - dialog.getHeight()) / 2 - 50);
		addActor(dialog);

		// Listeners are attached once the buttons are in the layout.
		reg.addListener(showreg);
		login.addListener(this.login);
	}

	/**
	 * 登陆，结果在界面线程中回调
	 */
	public static void login(final String name, final String psw,
			final Game game, final LoginCallback callback) {
		new Thread() {
			@Override
			public void run() {
				JSONObject data = new JSONObject();
				try {
					data.put("name", name);
					// Only the signed form of the password is sent, produced by Genkey.getSign.
					data.put("psw", Genkey.getSign(psw));
					try {
						final JSONObject rs = (JSONObject) game.post("login",
								data);
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								try {
									if (rs.getBoolean("rs")) {
										// A successful reply that also has "error" means the
										// account has no roles yet.
										if (rs.has("error")) {
											callback.success_noroles(rs);
										} else
											callback.success(rs);
									} else {
										callback.fail(rs);
										ToastHelper.make().show(rs.getString("error"));
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
					} catch (TimeroutException e) {
						e.printStackTrace();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					ToastHelper.make().show("登录失败，请重试");
				}
			}
		}.start();
	}

	/**
	 * 只凭账号名登录，不发送密码
	 */
	public static void VGLogin(final String name, final String nickname,
			final Game game, final LoginCallback callback) {
		new Thread() {
			@Override
			public void run() {
				JSONObject data = new JSONObject();
				try {
					data.put("name", name);
					try {
						final JSONObject rs = (JSONObject) game.post("vglogin", data);
						// A null reply is turned into an exception so that the generic catch shows
						// the retry toast.
						if (rs == null)
							throw new Exception();
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								try {
									if (rs.getBoolean("rs")) {
										// "first" is checked before "error", so a first-login
										// reply never reaches success_noroles.
										if (rs.has("first")) {
											callback.onFirstLogin();
										} else {
											if (rs.has("error")) {
												callback.success_noroles(rs);
											} else
												callback.success(rs);
										}
									} else {
										callback.fail(rs);
										ToastHelper.make().show(rs.getString("error"));
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
					} catch (TimeroutException e) {
						e.printStackTrace();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					ToastHelper.make().show("登录失败，请重试");
				}
			}
		}.start();
	}

	/**
	 * Result hooks for login and VGLogin, always invoked on the render thread.
	 */
	public interface LoginCallback {
		void success(JSONObject rs);

		void fail(JSONObject rs);

		void onFirstLogin();

		// 成功登录，但没角色
		void success_noroles(JSONObject r);
	}
}
