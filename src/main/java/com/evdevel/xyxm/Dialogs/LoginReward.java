/*
 * Daily-login reward dialog. It parses the goods string, takes the count from the first entry and
 * shows it in a message with a claim button. A click posts "mrdl" with that count on the clicking
 * thread. On success it stores the returned lingshi, refreshes the account display and hides the
 * dialog.
 */
package com.evdevel.xyxm.Dialogs;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;
import com.evdevel.utils.Tools;
import com.evdevel.xyxm.UserDatas.UserData;

import java.util.List;

public class LoginReward extends UIDialog{

	public LoginReward(Game game, String lingshi) {
		super(game, true,new Object[]{lingshi});
	}

	@Override
	protected void onCreateContent(VerticalGroup parent, Object... params) {
		String lingshi = (String) params[0];
		// Only the first parsed entry is used; an empty result throws, and its count must be an
		// Integer for the cast below.
		List<Object[]> rs = Tools.getGoodsCount(lingshi);
		final int count = (Integer) rs.get(0)[1];
		String s = (String) rs.get(0)[0];
		VerticalGroup vg = new VerticalGroup();
		parent.setSize(500,340);
		SkinFactory factory = SkinFactory.getSkinFactory();
		HorizontalGroup h = new HorizontalGroup(factory.getDrawable("p153"));
		h.setSize(196,40);
		h.addActor(new Image(factory.getDrawable("tp022")));
		parent.addActor(h);
		VerticalGroup group = new VerticalGroup(factory.getDrawable("p136"));
		group.addActor(new Image(factory.getDrawable("tp024")));
		group.setSize(150,150);
		vg.addActor(group);
		TextButton button = new TextButton();
		button.setWidth(160);	
		button.setImageText(factory.getDrawable("tp020"));
		vg.addActor(button);
		parent.addActor(vg);
		LabelGroup lg = new LabelGroup("今日可领取"+count+"金萝卜，明日还可以领取"+count+"金萝卜");
		lg.setFontColor(Color.RED);
		lg.setScale(0.8f);
		vg.addActor(lg);
		vg.addActor(button);
		button.addListener(new SingleClickListener() {
			// Blocks a second claim while one is in progress; it is reset after every outcome.
			private boolean flag = false;
			@Override
			public void onClicked(InputEvent event, float x, float y) {
					if(!flag){
						flag = true;
						try {
							// The post runs on the click thread, so the UI waits until the reply
							// or a timeout.
							JSONObject rs = (JSONObject) game.post("mrdl", count);
							if(rs.getBoolean("rs")){
								ToastHelper.make().show("领取成功!");
								UserData.lingshi = rs.getInt("lingshi");
								game.getScreen().updateAccount();
								hide();
							}else{
								ToastHelper.make().show("领取失败，请重试");
							}
						}catch (JSONException e) {
							e.printStackTrace();
						} catch (TimeroutException e) {
							e.printStackTrace();
						}catch (Exception e) {
							ToastHelper.make().show("领取失败，请重试");
						}
						flag = false;
					}
			}
		});
	}
}
