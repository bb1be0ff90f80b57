/*
 * A confirmation dialog for removing a friend. The delete button posts delfriend with the id, and
 * the close button only hides the dialog. On a non-null reply array, the dialog hides,
 * Friend.addanddel is called and ReflashList receives the array to rebuild the list. The request
 * runs on the thread of the click listener.
 */
package com.evdevel.xyxm.Dialogs;

import atg.taglib.json.util.JSONArray;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;

public class DelefriendDialog extends UIDialog {
	private int id;
	private ReflashList reflashList;
	private Friend friend;

	public DelefriendDialog(Game game, int id,Friend friend ,ReflashList reflashList) {
		super(game);
		this.id = id;
		this.friend = friend;
		this.reflashList = reflashList;

	}

	@Override
	protected void onCreateContent(VerticalGroup parent, Object... params) {
		SkinFactory factory = SkinFactory.getSkinFactory();
		LabelGroup label = new LabelGroup("是否删除此好友?");
		label.setScale(1.2f);
		label.setFontColor(Color.BLACK);
		label.setWidth(160);
		label.setHeight(50);
		label.setAlignment(1);
		// The content group shrinks to 80% of its width and 50% of its height before the button
		// row takes that width.
		parent.setSize(parent.getWidth() * 0.8f, parent.getHeight() * 0.5f);
		parent.addActor(label);
		HorizontalGroup hor =new HorizontalGroup();
		hor.setMargin(50f);
		hor.setWidth(parent.getWidth());
		TextButton dele = new TextButton(factory.getDrawable("p144"), "blue");
		hor.addActor(dele);
		TextButton close= new TextButton(factory.getDrawable("p219"), "blue");
		hor.addActor(close);
		parent.addActor(hor);
		dele.addListener(new SingleClickListener() {

			@Override
			public void onClicked(InputEvent event, float x, float y) {
				delefriend();
			}
		});
		
		close.addListener(new SingleClickListener(){

			@Override
			public void onClicked(InputEvent event, float x, float y) {
				hide();
				
			}} );

	}

	public void delefriend() {
		try {
			// A null reply leaves the dialog open with no message.
			JSONArray obj = (JSONArray) game.post("delfriend", id);
			if (obj != null) {
				hide();
				friend.addanddel();
				reflashList.reflashlist(obj);
				ToastHelper.make().show("已成功删除该好友");
			}
		} catch (TimeroutException e) {
			e.printStackTrace();
		}
	}

	public interface ReflashList {
		public void reflashlist(JSONArray obj);
	}
	public interface Friend{
		public void addanddel();
	}
}
