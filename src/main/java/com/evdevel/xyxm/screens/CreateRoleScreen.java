/*
 * Lets the player pick one of two role portraits for the given menpai value, type a nickname, and
 * submit them to create a character. onCreate builds the stage and the two icon groups. Each
 * icon's actor name, "role" + menpai + "1" or "2", serves as the role code. setSelect shows the
 * chosen role enlarged in a preview panel and records that code. The complete button calls sub,
 * which posts the request on a new thread and, on success, calls login, which stores the user data
 * and switches to Main. Closing returns to ChooseRoleScreen with the same user name.
 */
package com.evdevel.xyxm.screens;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.EditView;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.SingleSelectGroup;
import com.evdevel.gdxui.Stage;
import com.evdevel.gdxui.TextButton;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.ResManager;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.BaseScreen;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.GameActor.GameRole;
import com.evdevel.xyxm.UserDatas.UserData;

import java.util.HashMap;
import java.util.Map;

public class CreateRoleScreen extends BaseScreen {

	/**
	 * The code of the currently previewed role. onCreate ends with setSelect(maleIcon), so this is
	 * non-null from then on and sub sends it.
	 */
	private String rolecode;
	private SkinFactory factory;
	private TextButton completeButton, closeButton;
	private Group maleIcon, femaleIcon, showSelRole;
	private EditView nameField;

	/**
	 * The user name from the caller. It is the field's initial text and hint, is sent as
	 * user_name, and is handed back to ChooseRoleScreen on close.
	 */
	private String name;
	private int menpai;

	/**
	 * Caches one GameRole per role code so reselecting an icon reuses its actor. It holds at most
	 * two entries, since only two icon names exist.
	 */
	private Map<String, GameRole> gMap = new HashMap<String, GameRole>();
	private SingleClickListener onComplete = new SingleClickListener(0) {

		@Override
		public void onClicked(InputEvent event, float x, float y) {
			sub();
		}
	};

	private SingleClickListener onClose = new SingleClickListener(0) {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			game.setScreen(new ChooseRoleScreen(game, name));
		}
	};
	private SingleSelectGroup headGroup;
	private SingleClickListener onMaleSel = new SingleClickListener(0) {

		@Override
		public void onClicked(InputEvent event, float x, float y) {
			setSelect(maleIcon);

		}
	};
	private SingleClickListener onFemaleSel = new SingleClickListener(0) {

		@Override
		public void onClicked(InputEvent event, float x, float y) {
			setSelect(femaleIcon);
		}
	};

	public CreateRoleScreen(Game game, String name, int menpai) {
		super(game);
		this.menpai = menpai;
		this.name = name;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		factory = SkinFactory.getSkinFactory();
		Stage stage = new Stage(800, 480, false);
		Image backImg = new Image(factory.getDrawable("p001"));
		backImg.setSize(800, 480);
		// Both icons are registered here, and onCreate marks the male icon selected both in this
		// group and through this class's setSelect.
		headGroup = new SingleSelectGroup(factory.getDrawable("p258"));

		stage.addActor(backImg);

		Image secImg = new Image(factory.getDrawable("p038"));// 二级背景
		secImg.setPosition(23, 17);
		secImg.setSize(753, 444);
		stage.addActor(secImg);

		Image titleImg = new Image(factory.getDrawable("p009"));// 输入标题
		titleImg.setPosition(62, 384);
		stage.addActor(titleImg);

		nameField = new EditView(name, factory.getStyle("default",
				EditView.EditViewStyle.class), Game.getGame().keyBoardInterface);
		nameField.setPosition(171, 378);
		nameField.setHint(name);
		nameField.setSize(297, 44);
		nameField.setMaxLength(8);
		stage.addActor(nameField);

		completeButton = new TextButton(factory.getDrawable("pp010"));// 完成
		completeButton.setPosition(176, 56);
		completeButton.addListener(onComplete);
		stage.addActor(completeButton);

		// 关闭
		closeButton = new TextButton("", factory.getStyle("close",
				TextButtonStyle.class));
		closeButton.setPosition(732, 410);
		closeButton.addListener(onClose);
		stage.addActor(closeButton);

		// 男英雄
		maleIcon = new Group();
		maleIcon.setPosition(94, 175);
		maleIcon.setSize(140, 140);
		maleIcon.setBackground(factory.getDrawable("p039"));
		maleIcon.addListener(onMaleSel);

		// For menpai 3 this loads drawable "hrole31" and names the group "role31", which setSelect
		// later uses as the role code.
		String code = "hrole" + menpai + "1";
		Image image = new Image(factory.getDrawable(code));
		image.setSize(120, 120);
		image.setPosition(10, 10);
		maleIcon.addActor(image);
		maleIcon.setName("role" + menpai + "1");
		stage.addActor(maleIcon);

		// 女英雄
		femaleIcon = new Group();
		femaleIcon.setPosition(293, 175);
		femaleIcon.setSize(140, 140);
		femaleIcon.setBackground(factory.getDrawable("p039"));
		femaleIcon.addListener(onFemaleSel);
		code = "hrole" + menpai + "2";
		image = new Image(factory.getDrawable(code));
		image.setSize(120, 120);
		image.setPosition(10, 10);
		femaleIcon.addActor(image);
		femaleIcon.setName("role" + menpai + "2");
		stage.addActor(femaleIcon);

		showSelRole = new Group();
		showSelRole.setPosition(486, 70);
		showSelRole.setSize(220, 300);
		showSelRole.setBackground(factory.getDrawable("p039"));
		stage.addActor(showSelRole);

		headGroup.add(femaleIcon);
		headGroup.add(maleIcon);
		headGroup.setSelect(maleIcon);

		this.addStage(stage);
		// Runs after the stage is added so rolecode and the preview are set before any click,
		// letting completion work without choosing an icon first.
		setSelect(maleIcon);
	}

	/**
	 * Takes the role code from the group's name, builds and caches a GameRole at 2x scale the
	 * first time that code is seen, then records the code. The preview is cleared before the role
	 * is added so only one role is shown at a time.
	 */
	private void setSelect(Group group) {
		String code = group.getName();
		GameRole role = gMap.get(code);
		if (role == null) {
			role = new GameRole(code);
			role.setScale(2.0f);
			gMap.put(code, role);
		}
		rolecode = code;
		showSelRole.clear();
		showSelRole.addActor(role);
		role.setPosition(140, 50);
	}

	@Override
	protected boolean onLoadResource(ResManager resManager) {
		super.onLoadResource(resManager);
		// Returns false no matter what the base call produced.
		return false;
	}

	private void sub() {
		if (rolecode != null) {
			// The request runs on a separate thread so the click handler returns at once; each
			// click on the complete button starts a new thread.
			new Thread() {
				@Override
				public void run() {
					JSONObject rs;
					try {
						JSONObject data = new JSONObject();
						data.put("role", rolecode);
						data.put("menpai", menpai);
						data.put("user_name", name);
						// The nickname is the field's current text with surrounding whitespace
						// trimmed, for example "  Li " becomes "Li".
						data.put("nickname", nameField.getText().trim());
						rs = (JSONObject) game.post("createrole", data);
						// The boolean "rs" in the response picks the path: true logs in with the
						// whole response, false shows the retry toast.
						if (rs.getBoolean("rs")) {
							login(rs);
						} else {
							ToastHelper.make().show("创建角色失败,请重试");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastHelper.make().show("创建角色失败,请重试");
					} catch (TimeroutException e) {
						e.printStackTrace();
					}

				}
			}.start();
		}
	}

	/**
	 * Hands the server response to UserData before switching to Main, so Main is created after the
	 * login data is stored.
	 */
	private void login(JSONObject rs) {
		UserData.login(rs);
		game.setScreen(new Main(game));
	}
}
