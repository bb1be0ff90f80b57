/*
 * Chat box that slides sideways, shows the last ten chat lines and sends typed messages. A send
 * click timestamps the text and checks it. A message that passes is echoed locally through append
 * and sent to the game as a "chat" JSON event. append adds a coloured row of labels to a vertical
 * list and drops the oldest row once more than ten are held. A rotated arrow image toggles between
 * show and hide, which slide the whole panel by its own width. The flag field blocks new slides
 * while one is running, and show records which side the panel ended on.
 */
package com.evdevel.xyxm.ui;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.evdevel.Action.RunnableAction;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.EditView;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Label;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;
import com.evdevel.utils.MinGanCi;
import com.evdevel.xyxm.UserDatas.UserData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatPanel extends Group {
	/**
	 * Rows in arrival order. Index 0 is always the oldest, and at most ten rows are kept.
	 */
	List<HorizontalGroup> child = new ArrayList<HorizontalGroup>();
	private VerticalGroup content;
	private Image bt;
	private Image text;
	/**
	 * True while the panel is on screen. It is only changed when a slide finishes or by close().
	 */
	private boolean show = true;
	private EditView contentField;
	private SingleClickListener send = new SingleClickListener(0) {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			// Send flow: build an HH:mm:ss time, then reject blank input or sensitive words with a
			// toast. Otherwise echo the message, clear the field and send it.
			SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");// 设置日期格式
			Date date = new Date();// new Date()为获取当前系统时间
			String time = df.format(date);
			String content = contentField.getText();
			// 检查是否有敏感词汇..
			if (content.trim().length() == 0) {
				ToastHelper.make().show("请输入内容!");
			}else {
				// The check runs on the trimmed text, but the untrimmed text is what gets appended
				// and sent.
				if(MinGanCi.isMinGan(content.trim())){
					ToastHelper.make().show("含有敏感词,请重新输入!");
				}else {
					// The sender name comes from the first entry of UserData.myRoleDatas, both for
					// the local echo and for the JSON user_name.
					append(UserData.myRoleDatas.get(0).name, time, content);
					contentField.setText("");
					JSONObject obj = new JSONObject();
					try {
						obj.put("user_name", UserData.myRoleDatas.get(0).name);
						obj.put("time", time);
						obj.put("content", content);
						Game.getGame().send("chat", obj);
					}catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
		}
	};

	public ChatPanel() {
		super(SkinFactory.getSkinFactory().getDrawable("p1015"));
		setSize(550, 350);
		content = new VerticalGroup();
		content.setGravity(10);
		content.setSize(getWidth()-40, getHeight()-40);
		content.setPosition(25, 10);
		addActor(content);
		
		bt = new Image(SkinFactory.getSkinFactory().getDrawable("p120"));
		bt.setOrigin(bt.getWidth() / 2, bt.getHeight() / 2);
		bt.setRotation(180);
		// The button's right edge lands 40 px past the panel's right edge. After hide() moves the
		// panel left by its width, those 40 px still show where the panel used to start, so the
		// button can be clicked to bring it back.
		bt.setPosition(getWidth() - bt.getWidth()+40, (getHeight() - bt.getHeight())/2);
		bt.setScaleX(1);
		addActor(bt);
		
		// Centred on the toggle button and only visible while the panel is hidden. Touch is
		// disabled so clicks pass through to the button.
		text = new Image(SkinFactory.getSkinFactory().getDrawable("p1000"));
		text.setPosition(bt.getX(), bt.getY() + (bt.getHeight() - text.getHeight())/2);
		text.setVisible(false);
		text.setTouchable(Touchable.disabled);
		addActor(text);
		
		bt.addListener(new SingleClickListener() {
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				System.out.println(show);
				if (show) {
					hide();
				} else {
					show();
				}
			}
		});
		
		contentField = new EditView("", SkinFactory.getSkinFactory().getStyle("default", EditView.EditViewStyle.class), Game
		        .getGame().keyBoardInterface);
		contentField.setBackground(SkinFactory.getSkinFactory().getDrawable("p1014"));
		contentField.setFocusBackground(SkinFactory.getSkinFactory().getDrawable("p1014"));
		contentField.setPosition(25, 22);
		contentField.setFontColor(Color.WHITE);
		contentField.setSize(380, 40);
		// Input is capped at 18 characters.
		contentField.setMaxLength(18);
		addActor(contentField);
		
		Group hg = new Group();
		Image bg = new Image(SkinFactory.getSkinFactory().getDrawable("p919"));
		bg.setSize(80, 40);
		hg.setSize(80, 40);
		hg.addActor(bg);
		Image icon = new Image(SkinFactory.getSkinFactory().getDrawable("p941"));
		hg.addActor(icon);
		icon.setPosition((hg.getWidth()-icon.getWidth())/2,(hg.getHeight()-icon.getHeight())/2);
		// The send button sits 5 px right of the field and is centred on it vertically. Both are
		// 40 high, so it shares the field's y.
		hg.setPosition(contentField.getRight()+5, contentField.getY()+(contentField.getHeight()-hg.getHeight())/2);
		addActor(hg);
		hg.addListener(send);
	}

	/**
	 * Example: with ten rows held, an eleventh append adds the new row, removes index 0 from the
	 * list and detaches that row from the content group, leaving ten.
	 */
	public void append(String who, String time, String msg) {
		child.add(append(who, time, msg, content, false));
		if(child.size() > 10){
			HorizontalGroup oldest = child.remove(0);
			oldest.remove();
		}
	}
	
	/**
	 * Builds one row of three labels (name, time with colon, message) and adds it to parent. Only
	 * the public append calls it, always with flag false, so the yellow/orange colours and the
	 * plain HorizontalGroup are the ones used.
	 */
	private HorizontalGroup append(String who, String time, String msg, VerticalGroup parent, boolean flag) {
		HorizontalGroup row = (flag) ? new HorizontalGroup(){
			@Override
			public void act(float delta) {
				super.act(delta);
				if(delta > 60)
					remove();
			}
		}: new HorizontalGroup();
		Color systemColor = Color.RED;
		Color nameColor,timeColor,msgColor;
		if(flag){
			nameColor = Color.BLUE;
			timeColor = Color.RED;
			msgColor = Color.WHITE;
		}else {
			nameColor = Color.YELLOW;
			timeColor = Color.ORANGE;
			msgColor = Color.WHITE;
		}
		// A sender of "-1" is shown as a system line with the fixed red name label in place of the
		// sender.
		if (who.equals("-1")) {
			row.addActor(new Label("系统",systemColor));
			row.addActor(new Label(time + ":",timeColor));
			row.addActor(new Label(msg,msgColor));
		} else {
			row.addActor(new Label(who,nameColor));
			row.addActor(new Label(time + ":",timeColor));
			row.addActor(new Label(msg,msgColor));
		}
		// sx is set together with setScale so both hold the same 0.7 factor.
		row.sx = 0.7f;
		row.setScale(0.7f);
		parent.addActor(row);
		return row;
	}

	/**
	 * True while a slide animation is running. show() and hide() ignore calls until the closing
	 * RunnableAction clears it.
	 */
	private boolean flag = false;

	/**
	 * Slides the panel right by its width over 0.3 s. The show state and the button's flip are set
	 * only when the move completes.
	 */
	public void show() {
		if (!flag) {
			flag = true;
			bt.setScaleX(-1);
			text.setVisible(false);
			addAction(Actions.sequence(
					Actions.moveTo(getX() + getWidth(), getY(), 0.3f, Interpolation.circleIn),
					new RunnableAction(new Runnable() {
						@Override
						public void run() {
							flag = false;
							show = true;
							bt.setScaleX(1);
						}
					})
					));
		}
	}
	/**
	 * Slides the panel left by its width over 0.3 s. When it ends, it marks the panel hidden,
	 * flips the button and reveals the overlay image.
	 */
	public void hide() {
		if (!flag) {
			flag = true;
			bt.setScaleX(1);
			addAction(Actions.sequence(
					Actions.moveTo(getX()-getWidth(), getY(), 0.3f, Interpolation.circleIn),
					new RunnableAction(new Runnable() {
						@Override
						public void run() {
							flag = false;
							show = false;
							bt.setScaleX(-1);
							text.setVisible(true);
						}
					})
					));
		}
	}
	/**
	 * Instant form of hide: same end state and left shift, with no animation. It is skipped while
	 * a slide is running.
	 */
	public void close(){
		if (!flag) {
			show = false;
			bt.setScaleX(-1);
			setX(getX()-getWidth());
			text.setVisible(true);
		}
	}
		

}
