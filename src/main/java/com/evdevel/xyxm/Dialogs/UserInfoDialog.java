/*
 * Builds a profile panel showing the first role's portrait, name and level, the player's currency
 * totals, and a stock of 兔粮 capped at 30. Two countdowns sit below it: one to the next half-hour
 * production mark and one to the moment the stock would be full. createItem builds each label row
 * and keeps the stock label and both timers in fields by id, which update later rewrites. After
 * layout, getDanliwan fetches the current count on a new thread; its success callback stores it in
 * UserData.daliwan and calls update, and the first timer's onUpdate triggers another fetch.
 */
package com.evdevel.xyxm.Dialogs;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Label;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.CallBackInterface;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.Entitys.RoleData;
import com.evdevel.xyxm.UserDatas.UserData;
import com.evdevel.xyxm.ui.Timerlabel;

import java.util.Calendar;

public class UserInfoDialog extends UIDialog {
	public UserInfoDialog(Game game) {
		super(game);
	}
	/**
	 * Text colors set in onCreateContent: blue for the role name, zhi for every caption label,
	 * including those built by createItem.
	 */
	public Color blue;
	public Color zhi;
	/**
	 * Value actors captured by createItem for ids 0, 1 and 2; they are null until onCreateContent
	 * has built them, and update dereferences all three.
	 */
	private LabelGroup daliwanGroup;
	private Timerlabel lTimerlabel,lTimerlabel2;
	@Override
	protected void onCreateContent(VerticalGroup parent, Object... params) {
		blue = Color.valueOf("0194a6");
		zhi = Color.valueOf("9b623b");
		
		parent.setSize(430, 280);
		parent.setGravity(1);
		parent.setMargin(10);
		SkinFactory factory = SkinFactory.getSkinFactory();

		parent.addActor(new Image(factory.getDrawable("p248")));

		HorizontalGroup horTop = new HorizontalGroup(factory.getDrawable("p052"));
		horTop.setGravity(3);
		horTop.setSize(400, 70);
		horTop.setMargin(30);

		HorizontalGroup h1 = new HorizontalGroup(factory.getDrawable("p093"));
		h1.setSize(70, 70);
		// Only the first role in UserData.myRoleDatas is shown, so the list must be non-empty
		// here.
		RoleData roleData = UserData.myRoleDatas.get(0);
		Image image = new Image(factory.getDrawable("h" + roleData.hero_code));
		image.setSize(58, 58);
		h1.addActor(image);

		horTop.addActor(h1);

		VerticalGroup h2 = new VerticalGroup();
		h2.setGravity(3);
		Label label = new Label(roleData.name);
		label.setColor(blue);
		label.setWidth(150);
		h2.addActor(label);

		LabelGroup lev = new LabelGroup("LV:" + roleData.lev);
		lev.setFontColor(Color.GREEN);
		lev.setScale(0.8f);
		h2.addActor(lev);

		horTop.addActor(h2);

		HorizontalGroup horMiddle = new HorizontalGroup(factory.getDrawable("p052"));
		horMiddle.setGravity(3);
		horMiddle.setSize(400, 70);

		HorizontalGroup h3 = new HorizontalGroup();

		LabelGroup l_jinqian = new LabelGroup("胡萝卜:");
		l_jinqian.setScale(0.8f);
		l_jinqian.setFontColor(zhi);
		LabelGroup jinqian = new LabelGroup("" + UserData.jinbi);
		jinqian.setFontColor(Color.RED);
		jinqian.setScale(0.8f);
		jinqian.setWidth(120);

		h3.addActor(new Image(factory.getDrawable("p114")));
		h3.addActor(l_jinqian);
		h3.addActor(jinqian);

		LabelGroup l_lingshi = new LabelGroup("金萝卜:");
		l_lingshi.setScale(0.8f);
		l_lingshi.setFontColor(zhi);
		LabelGroup lingshi = new LabelGroup("" + UserData.lingshi);
		lingshi.setFontColor(Color.RED);
		lingshi.setScale(0.8f);
		lingshi.setWidth(120);
		h3.addActor(new Image(factory.getDrawable("p252")));
		h3.addActor(l_lingshi);
		h3.addActor(lingshi);

		HorizontalGroup hGroup = new HorizontalGroup();
		hGroup.setMargin(10);
		LabelGroup l_shengwang = new LabelGroup("声望:");
		l_shengwang.setScale(0.8f);
		l_shengwang.setFontColor(zhi);
		LabelGroup shengwang = new LabelGroup("" + UserData.shengwang);
		shengwang.setFontColor(Color.RED);
		shengwang.setScale(0.8f);
		shengwang.setWidth(120);
		hGroup.addActor(new Image(factory.getDrawable("p950")));
		hGroup.addActor(l_shengwang);
		hGroup.addActor(shengwang);
		
		// The displayed count is capped at 30, so with daliwan 42 the row reads "30/30" and left
		// is 0; left counts the empty slots still to be produced.
		int c = Math.min(30, UserData.daliwan);

		int left = 30 - c;

		hGroup.addActor(new Image(factory.getDrawable("p951")));
		hGroup.addActor(createItem("兔粮", c + "/30", false, 0, 0));

		VerticalGroup ver = new VerticalGroup();
		ver.addActor(h3);
		ver.addActor(hGroup);
		horMiddle.addActor(ver);

		HorizontalGroup horButtom = new HorizontalGroup(factory.getDrawable("p052"));
		horButtom.setGravity(3);
		horButtom.setSize(400, 70);

		long next = 0;

		// With a full stock (left 0), next stays 0 and no production time is computed.
		if (left > 0)
			next = getNexttime();
		VerticalGroup verB = new VerticalGroup();
		verB.addActor(createItem("下一袋兔粮产出时间", "00:00:00", true, next, 1));
		// Each unit takes 30 minutes and the first arrives at next, so the store fills after
		// left-1 further intervals: left 5 with next at 12:30 gives 12:30 + 4 × 30 min = 14:30.
		// With left at most 30, the int product peaks at 29 × 1,800,000 = 52,200,000 ms, within
		// int range.
		verB.addActor(createItem("兔粮仓库装满所需时间", "00:00:00", true, next + (left - 1)
				* 30 * 60 * 1000, 2));

		horButtom.addActor(verB);

		parent.addActor(horTop);
		parent.addActor(horMiddle);
		parent.addActor(horButtom);
		
		// The fetch runs last so that all three labels used by update already exist.
		getDanliwan();
	}
	
	/**
	 * Rounds the server time up to the next half-hour mark by calendar fields: 10:17 becomes
	 * 10:30, while 10:30 or 10:45 move to the next hour and become 11:00, and 23:45 carries into
	 * 00:00 of the next day. Seconds are zeroed, and the result is epoch milliseconds in the
	 * default time zone.
	 */
	private long getNexttime() {
		long st = ((com.evdevel.xyxm.Game) game).getServertime();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(st);
		int m = calendar.get(Calendar.MINUTE);
		int addh = 0;
		if (m < 30)
			m = 30;
		else {
			m = 0;
			addh = 1;
		}
		calendar.add(Calendar.HOUR_OF_DAY, addh);
		calendar.set(Calendar.MINUTE, m);
		calendar.set(Calendar.SECOND, 0);
		return calendar.getTimeInMillis();
	}
	
	/**
	 * Builds one "caption: value" row. With time false the value is a plain LabelGroup; otherwise
	 * it is a Timerlabel started at nexttime, and for id 1 that timer refetches the count whenever
	 * its onUpdate runs. id also selects which field keeps the value actor; other ids are not
	 * kept.
	 */
	private HorizontalGroup createItem(String label, String value, boolean time, long nexttime, final int id) {
		HorizontalGroup h4 = new HorizontalGroup();
		LabelGroup l_label = new LabelGroup(label + ":");
		l_label.setFontColor(zhi);
		Actor l_value;
		if (!time)
			l_value = new LabelGroup(value);
		else if (id == 1) {
			l_value = new Timerlabel(nexttime) {
				@Override
				protected void onUpdate() {
					getDanliwan();
				}
			};

		} else {
			l_value = new Timerlabel(nexttime);
		}
		l_value.setWidth(120);

		h4.addActor(l_label);
		h4.addActor(l_value);
		h4.setScale(0.8f);
		h4.sx = 0.7f;

		// The casts match the branches above only when id 0 comes with time false and ids 1 and 2
		// with time true, as the calls in onCreateContent pair them.
		switch (id) {
		case 0:
			daliwanGroup = (LabelGroup) l_value;
			break;
		case 1:
			lTimerlabel = (Timerlabel) l_value;
			break;
		case 2:
			lTimerlabel2 = (Timerlabel) l_value;
			break;
		default:
			break;
		}

		return h4;
	}
	/**
	 * 获取数据后更新
	 */
	private void update(){
		int c = Math.min(30, UserData.daliwan);
		int left = 30 - c;
		daliwanGroup.setText(c + "/" + 30);
		daliwanGroup.setFontColor(Color.RED);
		long next = 0;
		if (left > 0)
			next = getNexttime();
		lTimerlabel.setNextTime(next, next > 0);
		lTimerlabel.setFontColor(Color.GREEN);
		lTimerlabel2.setNextTime(next + (left - 1) * 30 * 60 * 1000, next > 0);
		lTimerlabel2.setFontColor(Color.RED);
	}
	/**
	 * 从服务器端获取兔粮数量并更新显示
	 */

	private void getDanliwan() {
		// The request runs on a new thread. Timeouts and failures do nothing, so the previous
		// values stay on screen.
		new Thread() {
			public void run() {

				try {
					game.post("getdaliwan", 1, new CallBackInterface() {

						@Override
						public void callTimeOut() {

						}

						@Override
						public void callSuccess(Object object) {
							JSONObject rs = (JSONObject) object;
							// A null result skips both the store and the refresh; a missing
							// "daliwan" key keeps the old count, but update still runs.
							if (rs != null) {
								try {
									UserData.daliwan = rs.getInt("daliwan");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								UserInfoDialog.this.update();
							}

						}

						@Override
						public void callFail() {

						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

}
