/*
 * A confirmation dialog that deletes one message by id. Clicking delete posts delmessage on the
 * click's thread. On a non-null reply, Fanhuimsg.showMessage runs, then the dialog hides and shows
 * a toast. The id also goes to UIDialog as a creation parameter, which onCreateContent does not
 * read.
 */
package com.evdevel.xyxm.Dialogs;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;

public class DelmsgDialog extends UIDialog {
	private int id;
	private Fanhuimsg fanhuimsg;

	public DelmsgDialog(Game game, Fanhuimsg fanhuimsg, int id) {
		super(game, id);
		this.id = id;
		this.fanhuimsg = fanhuimsg;
	}

	@Override
	protected void onCreateContent(VerticalGroup parent, Object... params) {
		parent.setSize(400, 200);
		SkinFactory factory = SkinFactory.getSkinFactory();
		LabelGroup label = new LabelGroup("是否删除此条信息?");
		label.setScale(1.2f);
		label.setFontColor(Color.BLACK);

		parent.addActor(label);
		TextButton dele = new TextButton(factory.getDrawable("p144"), "blue");
		parent.addActor(dele);
		dele.addListener(new SingleClickListener() {

			@Override
			public void onClicked(InputEvent event, float x, float y) {

				delemsg();
			}

		});

	}

	public void delemsg() {
		try {
			// A null reply leaves the dialog open with no message.
			JSONObject obj = (JSONObject) game.post("delmessage", id);
			if (obj != null) {
				fanhuimsg.showMessage();
				hide();
				ToastHelper.make().show("已成功删除该消息");
			}
		} catch (TimeroutException e) {
			e.printStackTrace();
		}
	}

	public interface Fanhuimsg {
		public void showMessage();
	}
}
