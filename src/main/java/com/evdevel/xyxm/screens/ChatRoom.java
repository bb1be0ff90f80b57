/*
 * Runs a full-screen chat room: a fixed 800 by 480 stage with a message list, a text field, and
 * send and close buttons. Sending adds the message to the list at once, clears the field and sends
 * a chat message with user name, time and text to the game server. Incoming messages arrive
 * through chat, the handler tagged for chat requests, and join the same adapter unless they carry
 * the player's own user name. That check keeps the locally added copy from appearing twice.
 */
package com.evdevel.xyxm.screens;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.Request;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.Adapter;
import com.evdevel.gdxui.EditView;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Label;
import com.evdevel.gdxui.ListView;
import com.evdevel.gdxui.Stage;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.ResManager;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.BaseScreen;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.UserDatas.UserData;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 聊天室
 * 
 */
public class ChatRoom extends BaseScreen {
	private ListView talkListView;
	private EditView contentField;
	private TextButton sendButton;
	private TextButton closeButton;
	private ChatAdapter adaper;
	private SkinFactory factory;

	public ChatRoom(Game game) {
		super(game);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		factory = SkinFactory.getSkinFactory();
		// Every actor below goes onto this one stage, which is registered with addStage and
		// addProcessor only after all of them are added.
		final Stage stage = new Stage(800, 480, false);

		Image back = new Image(factory.getDrawable("p001"));
		back.setSize(800, 480);
		stage.addActor(back);
		
		Image bg = new Image(factory.getDrawable("p"));
		bg.setSize(780, 460);
		bg.setPosition(10, 10);
		stage.addActor(bg);
		
		Image bg1 = new Image(factory.getDrawable("p103"));
		bg1.setSize(720, 320);
		bg1.setPosition(40, 83);
		stage.addActor(bg1);

		Label titleLabel = new Label("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
				factory.getStyle("default", com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle.class));
		titleLabel.setPosition(354, 427);
		titleLabel.setSize(183, 113);
		stage.addActor(titleLabel);

		HorizontalGroup titleGroup = new HorizontalGroup(factory.getDrawable("p153"));
		titleGroup.setSize(250, 70);
		titleGroup.setPosition(280, 400);
		Image image = new Image(factory.getDrawable("p030"));
		image.setSize(160, 56);
		titleGroup.addActor(image);
		stage.addActor(titleGroup);

		closeButton = new TextButton("",
				factory.getStyle("close", com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle.class));
		closeButton.setPosition(726, 416);
		closeButton.addListener(close);
		stage.addActor(closeButton);

		// The list spans x 85 to 715 and y 110 to 380, so it sits inside the bg1 panel, which
		// covers 40 to 760 by 83 to 403.
		talkListView = new ListView(630, 270, 5);
		talkListView.setPosition(85, 110);
		adaper = new ChatAdapter();
		talkListView.setAdapter(adaper);
		stage.addActor(talkListView);

		contentField = new EditView("", factory.getStyle("default", EditView.EditViewStyle.class),
				Game.getGame().keyBoardInterface);
		contentField.setPosition(57, 35);
		contentField.setSize(504, 47);
		stage.addActor(contentField);

		sendButton = new TextButton(factory.getDrawable("p020"));
		sendButton.setPosition(570, 38);
		sendButton.addListener(send);
		stage.addActor(sendButton);
		addStage(stage);
		addProcessor(stage);
	}

	@Override
	protected boolean onLoadResource(ResManager resManager) {
		super.onLoadResource(resManager);
		return false;
	}

	/**
	 * Each item is a String[] of time, speaker name and text; getView shows "time—name说 :" in
	 * yellow above the text in a 600-wide label, and the row ignores touches.
	 */
	class ChatAdapter extends Adapter<String[]> {
		@Override
		public Actor getView(int position) {
			VerticalGroup verticalGroup = new VerticalGroup();
			verticalGroup.setTouchable(Touchable.disabled);
			verticalGroup.setWidth(650);
			verticalGroup.setGravity(18);
			verticalGroup.setMargin(0);
			verticalGroup.offx = 5;
			verticalGroup.offy = -5;
			String[] item = getItem(position);
			LabelGroup name = new LabelGroup(item[0]+"—"+item[1]+"说 :");
			name.setFontColor(Color.YELLOW);
			LabelGroup content = new LabelGroup(item[2]);
			content.setWidth(600);
			verticalGroup.addActor(name);
			verticalGroup.addActor(content);
			
			return verticalGroup;
		}
	}

	private SingleClickListener close = new SingleClickListener(0) {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			game.pop();
		}
	};

	private SingleClickListener send = new SingleClickListener(0) {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			
			// The time is formatted as HH:mm:ss, e.g. 14:05:09, and the same string is both shown
			// locally and sent.
			SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
			Date now = new Date();
			String timestr = df.format(now);
			String content = contentField.getText();
			// Only the exact empty string is refused with a toast; text made only of spaces is
			// still sent.
			if(content.equals("")){
				ToastHelper.make().show("请至少输入一个字符");
			}else{
				// The local copy names the first role as speaker, while the message sent to the
				// server carries the account user_name.
				adaper.addItem(new String[] { timestr, UserData.myRoleDatas.get(0).name,content });
				contentField.setText("");
				
				JSONObject object = new JSONObject();
				try {
					object.put("user_name", UserData.user_name);
					object.put("time", timestr);
					object.put("content", content);
					game.send("chat", object);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Handles incoming chat messages, with parameters bound from the message fields of the same
	 * names. A message whose user_name equals the player's is dropped, since send already added
	 * it.
	 */
	@Request("chat")
	public void chat(@Param("user_name") String user_name,
			@Param("time") String time,
			@Param("content") String content) {
		if (!user_name.equals(UserData.user_name))
			adaper.addItem(new String[] { time, user_name, content });
	}
}
