/*
 * Lets the player write a message to another player identified by id and nickname.
 * `onCreateContent` builds the recipient label, the text area and the send button. `sendtoMsg`
 * validates the text, then on a new thread posts the recipient id, the sender name taken from the
 * first entry of `UserData.myRoleDatas`, and the text to "sendmsg". The result toast and the
 * hiding of the dialog are then done on the render thread.
 */
package com.evdevel.xyxm.Dialogs;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.EditView;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;
import com.evdevel.utils.MinGanCi;
import com.evdevel.xyxm.UserDatas.UserData;

public class SendMsgDialog extends UIDialog {
	private int you_id;// 收件人
	private EditView text;
	private String nickname;

	public SendMsgDialog(Game game, int id, String nickname) {
		// `onCreateContent` reads the recipient name from `params[0]`, which is the nickname
		// passed to `super` here.
		super(game, nickname);
		you_id = id;
		this.nickname = nickname;
	}

	@Override
	protected void onCreateContent(VerticalGroup parent, Object... params) {
		// Shrinks the content area to 80% of the height it already has.
		parent.setHeight(parent.getHeight() * 0.8f);
		String nickname = (String) params[0];
		SkinFactory factory = SkinFactory.getSkinFactory();
		
		VerticalGroup group = new VerticalGroup();
		HorizontalGroup group1 = new HorizontalGroup();
		group1.setGravity(3);
		group1.offy = 10;
		LabelGroup labelGroup = new LabelGroup("收件人:"+nickname);
		labelGroup.setFontColor(Color.BLACK);
		group1.addActor(labelGroup);
		group.addActor(group1);
		HorizontalGroup group2 = new HorizontalGroup();
		text = new EditView("", factory.getStyle("default", EditView.EditViewStyle.class), Game.getGame().keyBoardInterface);
		text.setSize(440, 130);
		group2.addActor(text);
		group.addActor(group2);
		HorizontalGroup group3 = new HorizontalGroup();
		TextButton sendButton = new TextButton(factory.getDrawable("p941"));
		sendButton.addListener(new SingleClickListener(0){

			@Override
			public void onClicked(InputEvent event, float x, float y) {
				sendtoMsg();
			}
			
		});
		group3.addActor(sendButton);
		
		group.addActor(group3);

		parent.addActor(group);
	}

	public void sendtoMsg() {
		final String context = text.getText();
		// The checks run in order: empty, sensitive words, then length. The limit uses
		// `String.length`, so 150 characters pass and 151 are rejected, whatever their byte size.
		if (context.equals("")) {
			ToastHelper.make().show("内容不能为空");
		} else if (MinGanCi.isMinGan(context)) {
			ToastHelper.make().show("您输入的内容包含敏感词");
		} else if (context.length() > 150) {
			ToastHelper.make().show("您输入的能容不能大于150个字节");
		} else {
			new Thread() {
				@Override
				public void run() {

					try {
						JSONObject data = new JSONObject();
						try {
							data.put("you_id", you_id);
							data.put("nickname", UserData.myRoleDatas.get(0).name);
							data.put("context", text.getText());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						JSONObject object = (JSONObject) game.post("sendmsg",
								data);
						try {
							// Only an "info" value exactly equal to the success text counts as
							// sent; any other reply shows the failure toast, and both branches
							// hide the dialog. A missing "info" key or a `TimeroutException` is
							// only printed, and the dialog stays open.
							final boolean sent = object.get("info").equals("发送成功");
							// The result is shown and the dialog hidden on the render thread.
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									if (sent) {
										ToastHelper.make().show("发送成功");
										msghide();
									} else {
										ToastHelper.make().show("发送失败");
										msghide();
									}
								}
							});
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} catch (TimeroutException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	public void msghide() {
		this.hide();
	}
}
