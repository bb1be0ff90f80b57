/*
 * Builds the login menu on an 800x480 stage with a background, a title in the top-right and a
 * column of buttons centred under the title. Which buttons show depends on whether the game holds
 * a VG session id: with one, a continue button above a login/register row; without, a new-game
 * button above a lone login button. Continue replays the name and password that a previous
 * successful login saved through game.save. All login paths end in the same callback pattern,
 * which picks the main screen, the tutorial or role selection. The back key asks for confirmation
 * before exiting.
 */
package com.evdevel.xyxm.screens;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.Dialog;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Stage;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.interfaces.VGLoginCallback;
import com.evdevel.resource.ResManager;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.BaseScreen;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.Dialogs.LoginDialog;
import com.evdevel.xyxm.Dialogs.MessageDialog;
import com.evdevel.xyxm.Dialogs.RegDialog;
import com.evdevel.xyxm.UserDatas.UserData;

/**
 * 登录界面
 */
public class EvdevelLoginScreen extends BaseScreen {
	private SkinFactory factory;

	public EvdevelLoginScreen(Game game) {
		super(game);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		factory = SkinFactory.getSkinFactory();
		// All positions below are in this 800x480 coordinate space, so the hard-coded offsets
		// assume that size.
		Stage stage = new Stage(800, 480, false);
		Image background = new Image(factory.getDrawable("main"));
		stage.addActor(background);
		addProcessor(stage);
		addStage(stage);

		Image title = new Image(factory.getDrawable("title01"));
		// Pins the title 10 units in from the top-right corner; a 300x100 title lands at (490,
		// 370).
		title.setPosition(790 - title.getWidth(), 470 - title.getHeight());
		stage.addActor(title);

		VerticalGroup group = new VerticalGroup();

		group.setMargin(40);
		Actor jixu = createButton("bt02", "bt04");
		Actor login = createButton("bt05", "lg");
		Actor reg = createButton("bt05", "rg");
		Actor newgame = createButton("bt02", "bt03");

		HorizontalGroup h = new HorizontalGroup();
		h.setMargin(40);
		h.addActor(login);

		// A session id decides the layout: continue plus a login/register row, or new game plus
		// login only. Register is therefore shown only when a session id exists.
		if (game.getVGSid() != null) {
			group.addActor(jixu);
			h.addActor(reg);
		} else {
			group.addActor(newgame);
		}
		group.addActor(h);
		// Centres the button column under the title's horizontal span and vertically inside the
		// bottom 260 units; a column 160 high gets y = (260 - 160) / 2 = 50.
		group.setX(title.getX() + (title.getWidth() - group.getWidth()) / 2);
		group.setY((260 - group.getHeight()) / 2);
		stage.addActor(group);

		newgame.addListener(newGame);
		login.addListener(this.login);
		reg.addListener(resign);
		jixu.addListener(this.jixu);
		game.connect("");
		Game.playMusic(LoadingScreen.login_music.res, false);
	}

	/**
	 * Stacks a text image on a background drawable; the returned group is the actor that the click
	 * listeners are attached to.
	 */
	private Actor createButton(String bg, String text) {
		HorizontalGroup horizontalGroup = new HorizontalGroup(factory.getDrawable(bg));
		horizontalGroup.addActor(new Image(factory.getDrawable(text)));
		return horizontalGroup;
	}

	private SingleClickListener newGame = new SingleClickListener(0) {

		@Override
		public void onClicked(InputEvent arg0, float x, float y) {
			game.setScreen(new WarTeachScreen(game));
		}
	};
	private SingleClickListener jixu = new SingleClickListener(0) {

		@Override
		public void onClicked(InputEvent arg0, float x, float y) {
			// Both values come from an earlier successful login and must be non-empty; otherwise a
			// toast asks the player to log in with an account.
			String sid = game.get("name");
			String psw = game.get("psw");
			if (sid != null && sid.length() > 0 && psw != null && psw.length() > 0)
				login(psw, sid);
			else
				ToastHelper.make().show("当前没有记录,请输入账号登录");
		}
	};
	int index = 0;
	private SingleClickListener login = new SingleClickListener(0) {

		private boolean clickable = true;

		@Override
		public void onClicked(InputEvent arg0, float x, float y) {
			LoginDialog dialog = new LoginDialog(game);
			showDialog(dialog);
		}
	};

	/**
	 * Shared login: on success it stores the credentials for continue, loads the user data and
	 * opens the main screen. A first login opens the tutorial and an account without roles opens
	 * role selection, both given the name. A failure is left to LoginDialog.login, since this
	 * callback does nothing.
	 */
	private void login(final String psw, final String name) {

		LoginDialog.login(name, psw, game, new LoginDialog.LoginCallback() {

			@Override
			public void success(JSONObject rs) {
				game.save("name", name);
				game.save("psw", psw);
				UserData.login(rs);
				game.setScreen(new Main(game));

			}

			@Override
			public void fail(JSONObject rs) {
			}

			@Override
			public void onFirstLogin() {
				game.setScreen(new WarTeachScreen(game,name));
			}

			@Override
			public void success_noroles(JSONObject r) {
				game.setScreen(new ChooseRoleScreen(game,name));
			}
		});
	}

	private SingleClickListener resign = new SingleClickListener(0) {

		@Override
		public void onClicked(InputEvent arg0, float x, float y) {
			RegDialog dialog = new RegDialog(game);
			showDialog(dialog);
		}
	};
	private VGLoginCallback callback = new VGLoginCallback() {

		@Override
		public void onLoginSucess(final String sid, String nickname) {
			LoginDialog.VGLogin(sid, nickname, game, new LoginDialog.LoginCallback() {

				@Override
				public void success(JSONObject rs) {
					// The VG sid is stored as both name and password, so continue later replays it
					// through the ordinary login path.
					game.save("name", sid);
					game.save("psw", sid);
					UserData.login(rs);
					game.setScreen(new Main(game));

				}

				@Override
				public void fail(JSONObject rs) {
				}

				@Override
				public void onFirstLogin() {
					game.setScreen(new WarTeachScreen(game, sid));
				}

				@Override
				public void success_noroles(JSONObject r) {
					game.setScreen(new ChooseRoleScreen(game, sid));
				}
			});

		}

		@Override
		public void onFastLogin(String username, String psw, int type) {
			// Note the argument order: the helper takes the password first, then the name.
			EvdevelLoginScreen.this.login(psw, username);
		}
	};

	@Override
	protected boolean onLoadResource(ResManager resManager) {
		super.onLoadResource(resManager);
		return false;
	}

	@Override
	protected void onKeyBack() {
		// Only confirming the dialog (onSub) exits; dismissing it keeps the game running.
		final MessageDialog mess = new MessageDialog(game, "是否退出游戏?") {
			@Override
			protected void onSub(Dialog dialog) {
				game.exit();
			}
		};
		showDialog(mess);

	}

}
