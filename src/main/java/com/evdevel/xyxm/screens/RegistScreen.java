/*
 * Builds a registration form on its own stage, then adds that stage to the screen. The form has a
 * background image, four labels and four edit fields, for user name, password, confirm password
 * and email, plus a button wired to onRegist. The skin factory is fetched in onCreate, so every
 * widget that uses it is created there too.
 */
package com.evdevel.xyxm.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.evdevel.gdxui.EditView;
import com.evdevel.gdxui.EditView.EditViewStyle;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Label;
import com.evdevel.gdxui.Stage;
import com.evdevel.gdxui.TextButton;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.ResManager;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.BaseScreen;
import com.evdevel.screens.Game;

public class RegistScreen extends BaseScreen{
	private EditView password;//密码
	private EditView name;//用户名
	private EditView repassword;//确认密码
	private EditView email;//邮箱
	private TextButton registButton;//注册按钮
	private SkinFactory factory;
	
	public RegistScreen(Game game) {
		super(game);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		factory = SkinFactory.getSkinFactory();
		Stage stage = new Stage(960, 540, false);
		/**注册图片背景*/
		Image image = new Image(factory.getDrawable("p011"));
		image.setSize(494, 293);
		stage.addActor(image);
		// Each label's y position sits a few units above the field beside it (232/227, 193/185,
		// 151/142, 103/93), which keeps each label and field on one row.
		Label label1 = new Label("\ufffd\u00fb\ufffd\ufffd\ufffd", factory.getStyle("default", LabelStyle.class));
		label1.setPosition(25, 232);
		stage.addActor(label1);
		Label label2 = new Label("\ufffd\ufffd\ufffd\ufffd", factory.getStyle("default", LabelStyle.class));
		label2.setPosition(25, 193);
		stage.addActor(label2);
		Label label3 = new Label("\ufffd\u0638\ufffd\ufffd\ufffd\ufffd\ufffd", factory.getStyle("default", LabelStyle.class));
		label3.setPosition(25, 151);
		stage.addActor(label3);

		Label label5 = new Label("\u05e2\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", factory.getStyle("default", LabelStyle.class));
		label5.setPosition(25, 103);
		stage.addActor(label5);

		/**密码*/
		password = new EditView("", factory.getStyle("default", EditViewStyle.class), Game.getGame().keyBoardInterface);
		password.setPosition(130, 185);
		password.setSize(293, 40);
		stage.addActor(password);
		
		/**用户名*/
		name = new EditView("", factory.getStyle("default", EditViewStyle.class), Game.getGame().keyBoardInterface);
		name.setPosition(131, 227);
		name.setSize(292, 40);
		stage.addActor(name);
		
		/**确认密码*/
		repassword = new EditView("", factory.getStyle("default", EditViewStyle.class), Game.getGame().keyBoardInterface);
		repassword.setPosition(131, 142);
		repassword.setSize(293, 40);
		stage.addActor(repassword);

		/**邮箱*/
		email = new EditView("", factory.getStyle("default", EditViewStyle.class), Game.getGame().keyBoardInterface);
		email.setPosition(131, 93);
		email.setSize(292, 40);
		stage.addActor(email);

		/**注册按钮*/
		registButton = new TextButton("\u05e2\ufffd\ufffd", factory.getStyle("default", TextButtonStyle.class));
		registButton.setPosition(160, 12);
		registButton.addListener(onRegist);
		stage.addActor(registButton);
		
		addStage(stage);
	}
	
	/**
	 * A field initializer runs before the constructor body, so onRegist is already set when
	 * onCreate attaches it to the button.
	 */
	private SingleClickListener onRegist = new SingleClickListener(0) {

		@Override
		public void onClicked(InputEvent event, float x, float y) {
			
		}
	};
	
	@Override
	protected boolean onLoadResource(ResManager resManager) {
		super.onLoadResource(resManager);
		// Returns false whatever the superclass call returned.
		return false;
	}
}
