/*
 * Shows a message and a reconnect countdown, then asks the game to reconnect. act runs a small
 * state machine on connectstatus. In state 0 it counts down from left seconds. State 1 sets the
 * connecting text and calls connect once. State 2 waits until update resets to state 0, or until
 * connectResult(true) shows success and hides after 0.3 seconds.
 */
package com.evdevel.xyxm.Dialogs;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.UserDatas.UserData;

public class ConnectDialog extends BaseDialog {
	private LabelGroup msgLabel, status;
	private Game game;
	private float left = 5.f, t = 0;
	private int connectstatus = 0;

	public ConnectDialog(Game game, String msg) {
		this.game = game;
		msgLabel = new LabelGroup(msg);

		status = new LabelGroup(left + "s后自动重连", Color.RED);
		status.setScale(0.8f);

		VerticalGroup vGroup = new VerticalGroup();
		vGroup.setSize(500, 300);

		vGroup.addActor(msgLabel);
		vGroup.addActor(status);
		addActor(vGroup);

	}

	public void update(String msg) {
		msgLabel.setText(msg);
		status.setFontColor(Color.RED);
		t = 0;
		connectstatus = 0;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (connectstatus == 2)
			return;
		if (connectstatus == 1) {
			status.setText("正在连接...");
			connectstatus = 2;
			connect();
			return;
		}

		t += delta;

		// Truncation shows whole seconds: with left 5 and t 0.4 the label reads 4, and at t 5.0 it
		// reaches 0 and moves to state 1.
		int leftt = (int) (left - t);
		if (leftt <= 0) {
			t = 0;
			connectstatus = 1;
		}
		status.setText(leftt + "s后自动重连");
	}

	public void connectResult(boolean rs) {

		if (rs) {
			status.setText("连接成功");
			status.setFontColor(Color.GREEN);

			status.addAction(Actions.delay(.3f, Actions.run(new Runnable() {

				@Override
				public void run() {
					hide();
				}
			})));
		}
	}

	private void connect() {
		// A nonzero user_id is sent as a JSON object; otherwise connectEx gets an empty string.
		if (UserData.user_id != 0) {
			JSONObject data = new JSONObject();
			try {
				data.put("user_id", UserData.user_id);
				((com.evdevel.xyxm.Game) game).connectEx(data);
			} catch (Exception e) {
			}
		} else {
			((com.evdevel.xyxm.Game) game).connectEx("");
		}
	}

}
