/*
 * Shows a scrolling list of recruitable partner roles, one row each, with an unlock button whose
 * look depends on whether the player owns the role, may unlock it, or not yet. The constructor
 * gathers the codes of roles the player already has, and onCreate builds the rows from the static
 * role table, stopping after the first role the player's progress has not passed. Pressing an
 * unlockable button posts an "unlockrole" request on a worker thread; on success the role is saved
 * to the local SQLite database on the render thread and the button switches to the owned look.
 * While tutorial step 4 runs, the first row's button is highlighted, and a successful unlock
 * continues the tutorial with a reward dialog.
 */
package com.evdevel.xyxm.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.Scripts.Script;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.GridLayout;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.screens.Game;
import com.evdevel.sqlite.interfaces.Database;
import com.evdevel.sqlite.interfaces.SqliteHelper;
import com.evdevel.xyxm.Dialogs.LibaoDialog;
import com.evdevel.xyxm.Entitys.RoleData;
import com.evdevel.xyxm.UserDatas.UserData;

import java.util.ArrayList;
import java.util.List;

/**
 * 客房
 */
public class KefangScreen extends UIScreen {
	/**
	 * Each row: 0 code (also forms the head image name "h"+code), 1 name, 8 progress threshold
	 * compared with UserData.guanqia, 9 passed to buyable as shengwang, 10 skill, 11 menpai, 12
	 * unlock condition text, 13 description.
	 */
	private static Object[][] roles = new Object[][] {
			{ "npc2", "兔吒", 1, 5, 5, 2, 0, 1, 6, 100, "tx1101", 1, "剧情加入",
					"哪吒转世，擅长剑法，攻守兼备。必杀技一字长龙更是可以击杀一条直线的多个敌人" },
			{ "js09", "狐王", 1, 8, 8, 2, 0, 10, 10, 100, "tx1201", 2,
					"打败昆仑山最终BOSS后加入",
					"身体强壮，攻击力颇高，擅长站桩，有一骑当千的实力。必杀技横扫千军，可同时打击多个自己身边的敌人。" },
			{
					"js10",
					"犬戎先锋官",
					1,
					6,
					6,
					6,
					0,
					1,
					25,
					1000,
					"tx0401",
					1,
					"打败恩州驿最终BOSS后加入",
					"狡猾凶险，防御能力高超，必杀技噬灵斩不仅可以斩杀敌人，更带有吸血效果，拥有极强的生存能力。" },
			{ "js11", "兔奎", 1, 4, 5, 9, 0, 1, 45, 10000, "tx0601", 3,
					"打败渑池县最终BOSS后加入",
					"鬼魅之王，法术高超，可以释放群体治疗技能，无论在什么样的队伍中都是福利向的角色。" },
			{ "js12", "通天教主", 1, 7, 7, 4, 0, 1, 85, 20000, "tx0301", 1,
					"打败太师府最终BOSS后加入",
					"剑法登峰造极，有御剑的本领。必杀技御剑诀，攻击力高范围大，敌人无不闻风丧胆。" },
			{ "js13", "纣兔", 1, 7, 6, 5, 0, 1, 125, 30000, "tx1301", 1,
					"打败朝歌最终BOSS后加入",
					"长相土肥圆，必杀技确是很黄很暴力，倒是应征了那句话：不要被外表所蒙骗。" },
			{ "js14", "狐妲己", 1, 8, 2, 8, 0, 1, 165, 40000, "tx1401", 2,
					"打败鹿台最终BOSS后加入",
					"长得又干又瘦，攻击力却极高，为人阴险，必杀技为巨大的光束炮，能贯穿所有挡在前面的敌人。" },
	};
	/**
	 * Codes of roles already owned, which buyable treats as unlocked.
	 */
	private List<String> codes = new ArrayList<String>();
	public KefangScreen(Game game) {
		super(game, "p947");
		// Only roles with a non-negative pos count as owned here, while every role in bufRoleDatas
		// is added.
		for (RoleData rd : UserData.myRoleDatas) {
			if (rd.pos >= 0)
				codes.add(rd.hero_code);
		}
		for (RoleData rd : UserData.bufRoleDatas) {
			codes.add(rd.hero_code);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Group contentGroup = getContentGroup();
		// The grid is 20 smaller than the content group both ways and placed at (10,10), leaving a
		// 10-pixel margin on every side.
		GridLayout gridLayout = new GridLayout(-1, 1, contentGroup.getWidth()
				- 20, contentGroup.getHeight() - 20);
		float maxwidth = gridLayout.getWidth() - 10;
		gridLayout.setCeilheight(140);
		gridLayout.setCeilwidth(gridLayout.getWidth() - 5);
		gridLayout.setPosition(10, 10);
		contentGroup.addActor(gridLayout);
		int i = 0;
		boolean bk = false;
		for (Object[] role : roles) {
			if (bk)
				break;
			// The first role whose threshold is not below guanqia still gets a row, then the loop
			// stops; with guanqia 30, rows are built for thresholds 6, 10 and 25 and for the role
			// at 45, then nothing more.
			if ((Integer) role[8] >= UserData.guanqia)
				bk = true;
			int buy = buyable(role[0].toString(), (Integer) role[9],
					(Integer) role[8]);
			HorizontalGroup mainview = new HorizontalGroup();
			mainview.setGravity(3);
			mainview.offx = 5;
			mainview.setSize(maxwidth, 120);
			HorizontalGroup head = new HorizontalGroup(
					factory.getDrawable("p093"));
			mainview.addActor(head);
			head.setSize(85, 85);

			Image topimage = new Image(factory.getDrawable("h"+ role[0]));
			topimage.setSize(70, 70);
			head.addActor(topimage);
			HorizontalGroup black = new HorizontalGroup(
					factory.getDrawable("p052"));
			black.setGravity(3);
			black.setWidth(480);

			VerticalGroup centergroup = new VerticalGroup();
			centergroup.setMargin(3);
			centergroup.offx = 5;
			centergroup.offy = -5;
			centergroup.setGravity(10);
			centergroup.setSize(330, 100);
			black.addActor(centergroup);

			LabelGroup lg = new LabelGroup(role[1] + "");
			lg.setFontColor(com.badlogic.gdx.graphics.Color.GREEN);
			// 解锁条件
			HorizontalGroup jiesuohgroup = new HorizontalGroup();
			LabelGroup laojiesuo = new LabelGroup("解锁条件:", Color.DARK_GRAY);

			jiesuohgroup.addActor(laojiesuo);
			jiesuohgroup.setScale(0.7f);

			LabelGroup repui = new LabelGroup(role[12].toString(), Color.BLACK);
			jiesuohgroup.addActor(repui);

			// 描述
			HorizontalGroup miaoshuhgroup = new HorizontalGroup();
			miaoshuhgroup.setGravity(10);
			miaoshuhgroup.setHeight(70);
			LabelGroup tou = new LabelGroup("描述:", Color.DARK_GRAY);
			tou.setScale(0.7f);
			miaoshuhgroup.addActor(tou);
			LabelGroup tou2 = new LabelGroup(role[13] + "", Color.BLACK);
			tou2.setScale(0.7f);
			tou2.setAlignment(10);
			tou2.setWidth(620);
			tou2.setWrap(true);
			miaoshuhgroup.addActor(tou2);

			centergroup.addActor(lg);
			centergroup.addActor(jiesuohgroup);
			centergroup.addActor(miaoshuhgroup);
			mainview.addActor(black);

			// Payload for the unlock request; any exception from put is swallowed, so a failed
			// field is just left out.
			JSONObject data = new JSONObject();
			try {
				data.put("code", role[0]);
				data.put("skill", role[10]);
				data.put("name", role[1]);
				data.put("menpai", role[11]);
			} catch (Exception e) {
			}

			HorizontalGroup shangzhen;
			// Result 1 gives the clickable p078 button; 0 (owned) shows p079 with s01, and -1
			// (locked) shows p079 with a greyed s02.
			if (buy == 1) {
				shangzhen = new HorizontalGroup(factory.getDrawable("p078"));
				final Image xiazhen = new Image(factory.getDrawable("s02"));
				shangzhen.addListener(new SingleClickListener() {
					@Override
					public void onClicked(InputEvent event, float x, float y) {
						unlock(data, xiazhen);
					}
				});
				shangzhen.addActor(xiazhen);
			} else {
				shangzhen = new HorizontalGroup(factory.getDrawable("p079"));
				Image shang;
				if (buy == -1) {
					shang = new Image(factory.getDrawable("s02"));
					shang.setColor(Color.GRAY);
				} else
					shang = new Image(factory.getDrawable("s01"));
				shangzhen.addActor(shang);
			}
			Group crossallgroup = new Group();// 上阵按钮背景
			crossallgroup.setSize(shangzhen.getWidth(), shangzhen.getHeight());
			crossallgroup.addActor(shangzhen);
			mainview.addActor(crossallgroup);
			gridLayout.add(mainview);
			// The first row's button becomes the tutorial's highlight target, whichever state it
			// is in.
			if (i == 0)
				teachActor = shangzhen;
			i++;

		}
		// Tutorial step 4 starts only after all rows exist, so teachActor is already set.
		if (UserData.teachid == 4)
			T4();
	}

	private void unlock(final JSONObject senddata, final Image image) {
		// The network post runs off the render thread; every scene and database change is pushed
		// back with Gdx.app.postRunnable.
		new Thread() {
			@Override
			public void run() {
				try {
					JSONObject rs = (JSONObject) game.post("unlockrole",
							senddata);
					try {
						if (rs.getBoolean("rs")) {
							final JSONObject role = rs.getJSONObject("role");
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									// The database is opened for this one save and closed straight
									// after addRole.
									Database data = SqliteHelper.getDatabase("xyxm.db");
									UserData.addRole(role, data);
									data.close();
									// The image's parent is the button group built for this row,
									// so the background change and disabled touch stop a second
									// unlock of the same role.
									HorizontalGroup gr = (HorizontalGroup) image
											.getParent();
									gr.setBackground(factory.getDrawable("p079"));
									gr.setTouchable(Touchable.disabled);
									image.setDrawable(factory.getDrawable("s01"));

									// script is non-null only between T4 and T4_1, so the tutorial
									// continues only on the first unlock made during step 4.
									if (script != null) {
										UserData.teachid = 0;
										T4_1();
									}
								}
							});

						} else {
							// A false "rs" from the server shows the partner-limit toast, and the
							// button stays clickable.
							ToastHelper.make().show("伙伴数已达最大!");
						}
					} catch (Exception e) {
						e.printStackTrace();
						ToastHelper.make().show("解锁失败,请重试");
					}

				} catch (TimeroutException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Owned codes return 0 before progress is checked; otherwise unlocking needs guanqia strictly
	 * above chenghao, so with chenghao 25, guanqia 26 gives 1 and guanqia 25 gives -1.
	 */
	private int buyable(String code, int shengwang, int chenghao) {
		if (codes.contains(code))
			return 0;
		if (UserData.guanqia > chenghao)
			return 1;
		return -1;
	}

	private Actor teachActor;
	Script script;

	private void T4() {
		script = new Script();
		script.focus();
		script.say("HNPC2", true, "点击上阵就可以把我也装备起来了,增加队伍的整体实力!");
		if (teachActor != null)
			script.showClick(teachActor);
		// The script is built and run here and resumes when T4_1 calls scriptNotify after a
		// successful unlock.
		script.scriptWait();
		runScript(script, null);
	}

	private void T4_1() {
		script.say("HNPC1", true, "随着等级的提升能够同时上阵的人数也会随之增加!");
		script.run(new Runnable() {

			@Override
			public void run() {
				JSONObject data = new JSONObject();
				try {
					data.put("ulid", -1);
					// Fixed reward content shown by the dialog that finishes the tutorial.
					data.put("data", "jinbi*1500,jingyan*1600");
				} catch (Exception e) {
				}
				LibaoDialog libaoDialog = new LibaoDialog(game, data) {

					@Override
					public void onLingqu(JSONObject jsonObject,
							LibaoDialog dialog, JSONArray data) {
					}
				};
				showDialog(libaoDialog);
			}
		});
		script.scriptEnd();
		script.scriptNotify();
		// Clearing script stops later unlocks from re-entering T4_1 on a finished script.
		script = null;
	}
}
