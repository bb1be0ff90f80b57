/*
 * Login entry screen that draws a background, a title and a column of two buttons, then hands the
 * actual login work to Game and LoginDialog. Which buttons appear depends on whether the game
 * already holds a VG sid. Continue asks the game for a fast login, while login and new game both
 * call onLogin, and both report back through the shared callback. That callback turns the result
 * into a LoginDialog request, whose LoginCallback picks the next screen: role choice when there
 * are no roles, the teaching screen on first login, or Main after saving credentials and loading
 * UserData. The back key asks whether to quit.
 */
package com.evdevel.xyxm.screens;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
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
import com.evdevel.xyxm.Dialogs.LoginDialog.LoginCallback;
import com.evdevel.xyxm.Dialogs.MessageDialog;
import com.evdevel.xyxm.Dialogs.RegDialog;
import com.evdevel.xyxm.UserDatas.UserData;

/**
 * 登录界面依赖于Main
 */
public class VGLoginScreen extends BaseScreen {
	private SkinFactory factory;
 

	private SingleClickListener newGame = new SingleClickListener(0) {

		@Override
		public void onClicked(InputEvent event, float x, float y) {
			game.setScreen(new WarTeachScreen(game));
		}
	};
	
	/**
	 * Passes the shared callback, so the result of a fast login arrives in callback.onFastLogin.
	 */
	private SingleClickListener jixu = new SingleClickListener(0) {

		@Override
		public void onClicked(InputEvent event, float x, float y) {
			game.onFastLogin(callback);
		}
	};
	
	int index = 0;
	
	/**
	 * The clickable flag ignores repeat clicks until the game runs the Runnable passed to onLogin.
	 * The flag belongs to this one listener, which both the login and new game buttons share.
	 */
	private SingleClickListener login = new SingleClickListener(0) {
		private boolean clickable = true;

		@Override
		public void onClicked(InputEvent event, float x, float y) {
			if (clickable) {
				clickable = false;
				game.onLogin(new Runnable() {
					
					@Override
					public void run() {
						clickable = true;
					}
				}, callback);
			} 
		}
	};
	/**
	 * Shared by the fast-login and normal login paths; both end in a LoginDialog request whose
	 * LoginCallback chooses the next screen.
	 */
	private VGLoginCallback callback = new VGLoginCallback() {
		
		@Override
		public void onLoginSucess(final String sid, final String nickname) {
			// Same screen routing as login(), except the sid stands in for both the account name
			// and the password.
			LoginCallback c =new LoginCallback() {
				
				@Override
				public void success_noroles(JSONObject r) {
					game.setScreen(new ChooseRoleScreen(game, sid));
				}
				
				@Override
				public void success(JSONObject rs) {
					game.save("name", sid);
					game.save("psw",sid);
					UserData.login(rs);
					game.setScreen(new Main(game));
				}
				
				@Override
				public void onFirstLogin() {
					game.setScreen(new WarTeachScreen(game, sid));
				}
				
				@Override
				public void fail(JSONObject rs) {
					
				}
			};
			 LoginDialog.VGLogin(sid,nickname, game, c);
		}
		
		@Override
		public void onFastLogin(String username,String psw,int status) {
			// Status 0 logs in with the returned account and password. Status 1 treats the
			// username as a VG sid and nickname and takes the VG path. Any other status does
			// nothing.
			if(status == 0){
				 
				// The arguments are in password-then-name order, matching the parameters of
				// login().
				login(psw, username);
			}else if(status == 1){
				onLoginSucess(username,username);
			}
		}
	};
	
	private SingleClickListener resign = new SingleClickListener(0) {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			RegDialog dialog = new RegDialog(game);
			showDialog(dialog);
			
		}
	};
	
 

	public VGLoginScreen(Game game) {
		super(game);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		factory = SkinFactory.getSkinFactory();
		final Stage stage1 = new Stage(800, 480, false);
		Image p254 = new Image(factory.getDrawable("main"));
		stage1.addActor(p254);
		addProcessor(stage1);
		addStage(stage1);

		Image title = new Image(factory.getDrawable("title01"));
		title.setPosition(790 - title.getWidth(), 470 - title.getHeight());
		stage1.addActor(title);
		
		VerticalGroup group = new VerticalGroup();
		group.setMargin(40);
		
		// Every button is a background drawable wrapped around a text image; the register button
		// is created and given a listener but never added to the column.
		Actor jixuActor = createButton("bt02", "bt04");
		Actor loginActor = createButton("bt05", "lg");
		Actor regActor = createButton("bt05", "rg");
		
		Actor newgameActor = createButton("bt02", "bt03");
		
		
		
		// With a stored sid the column shows continue and login; without one it shows new game and
		// login, so login appears in both cases.
		if (game.getVGSid() != null) {
			group.addActor(jixuActor);
			group.addActor(loginActor);
		} else {
			group.addActor(newgameActor);
			group.addActor(loginActor);
		}
		// Centres the column under the title and vertically in the bottom 260 px; e.g. a group 180
		// px tall gets y=(260-180)/2=40.
		group.setX((title.getX()) + (title.getWidth() - group.getWidth()) / 2f);
		group.setY((260 - group.getHeight()) / 2f);

		stage1.addActor(group);
		
		// New game uses the login listener, so it starts the same login flow and shares its
		// repeat-click guard.
		newgameActor.addListener(login);
		loginActor.addListener(login);
		regActor.addListener(resign);
		jixuActor.addListener(jixu);
		
		// Runs only after the whole UI is built: it connects, starts the login music, then reports
		// that loading is finished.
		game.connect("");
		Game.playMusic(LoadingScreen.login_music.res, false);
		game.onLodingFinished();
	}

	private Actor createButton(String bg,String text) {
		HorizontalGroup horizontalGroup = new HorizontalGroup(factory.getDrawable(bg));
		Image image = new Image(factory.getDrawable(text));
		horizontalGroup.addActor(image);
		return horizontalGroup;
	}

	/**
	 * Runs the base loading but discards its result and always returns false.
	 */
	protected boolean onLoadResource(ResManager resManager) {
		super.onLoadResource(resManager);
		return false;
	}

	/**
	 * psw is the password and name is the account. Both are saved only after a successful login.
	 */
	private void login(final String psw,final String name) {
		LoginCallback c =new LoginCallback() {
			
			@Override
			public void success_noroles(JSONObject r) {
				game.setScreen(new ChooseRoleScreen(game, name));
			}
			
			@Override
			public void success(JSONObject rs) {
				game.save("name", name);
				game.save("psw", psw);
				UserData.login(rs);
				game.setScreen(new Main(game));
			}
			
			@Override
			public void onFirstLogin() {
				game.setScreen(new WarTeachScreen(game, name));
			}
			
			@Override
			public void fail(JSONObject rs) {
				
			}
		};
		LoginDialog.login(name, psw, game, c);
	}
	
	@Override
	protected void onKeyBack() {
		// The dialog asks whether to exit the game; confirming runs onSub, which exits.
		MessageDialog mess = new MessageDialog(game, "是否退出游戏?") {
			
			protected void onSub(Dialog dialog) {
				game.exit();
			};
		};
		showDialog(mess);
	}

}
