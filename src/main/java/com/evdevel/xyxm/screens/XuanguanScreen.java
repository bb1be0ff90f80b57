/*
 * A level-select screen that moves through three views: a realm picker (page 1), a chapter picker
 * for one realm (page 2), and a tabbed list of stages (page 3) built from rows of the guan table
 * in the xyxm.db SQLite database. One shared click listener reads each actor's numeric name to
 * move between views, while the fields page, jie and zhang record which view and which realm and
 * chapter are shown. Starting a battle posts to the game server on a background thread and pushes
 * a WarScreen. On return, onReshow compares the saved progress fields oldguan, oldlev and
 * oldshengwang with UserData to choose dialogue scripts, reward dialogs and tutorial prompts.
 */
package com.evdevel.xyxm.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.SnapshotArray;
import com.evdevel.Action.RunnableAction;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.Scripts.Script;
import com.evdevel.gameui.FrameAnimation;
import com.evdevel.gameui.TalkStage;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.Adapter;
import com.evdevel.gdxui.GridView;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Label;
import com.evdevel.gdxui.Stage;
import com.evdevel.gdxui.Tab;
import com.evdevel.gdxui.TabItem;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.BaseScreen;
import com.evdevel.screens.Game;
import com.evdevel.sqlite.interfaces.Database;
import com.evdevel.sqlite.interfaces.SqliteHelper;
import com.evdevel.utils.Position;
import com.evdevel.xyxm.Constant;
import com.evdevel.xyxm.Dialogs.DaliwanNoticeDialog;
import com.evdevel.xyxm.Dialogs.LibaoDialog;
import com.evdevel.xyxm.UserDatas.UserData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Tab.TabListener so that onChange hears every tab switch on page 3 and can move the
 * boss marker.
 */
public class XuanguanScreen extends BaseScreen implements Tab.TabListener {
	private TextureRegion[] xuanguanmap;
	private TextureRegion[] jiefont;
	private TextureRegion[][] guannamefont;
	private Script script;
	/**
	 * Nine inclusive ranges of stage ids, indexed by jie*3+zhang; for example, jie 1 and zhang 0
	 * give index 3, which is stages 46 to 85. A chapter unlocks when its first id is no higher
	 * than UserData.guanqia, and drawPage3 uses each pair as the bounds of its query.
	 */
	int[][] guanRanges = {
			{1,10},{11,25},{26,45},
			{46,85},{86,125},{126,165},
			{166,213},{214,261},{262,309}
	};
	private Group table;
	/**
	 * Both jie and zhang start at 0. Together they pick the row of guanRanges that drawPage3
	 * loads.
	 */
	private int jie;
	private int zhang;

	// 1 表示第一页，2表示第二页,3表示第三页
	private int page;
	private Tab tab;
	ImageButton shut;
	private TextButton home;
	private int tabIndex;
	private Image bossImage;
	private Image bossImageBig;
	private Image dijie_image;
	public XuanguanScreen(Game game) {
		super(game);
	}

	/**
	 * Holds 0 normally and 1 once drawPage2 has run. teach sets it to 2 after forcing page 2, so
	 * later drawPage2 calls do nothing until the tutorial resets it to 0.
	 */
	private int initpage2 = 0;
	private Image heifengshan;
	private Action action;

	@Override
	public void onCreate() {
		super.onCreate();
		// bossImage is the small marker shown over the last tab's title, and bossImageBig is the
		// larger copy that GuanAdapter places in the boss row. Only the small one ignores touches.
		bossImage = new Image(SkinFactory.getSkinFactory().getDrawable("boss"));
		bossImage.setSize(bossImage.getWidth()*0.6f, bossImage.getHeight()*0.6f);
		bossImageBig = new Image(SkinFactory.getSkinFactory().getDrawable("boss"));
		bossImageBig.setSize(bossImageBig.getWidth()*0.8f, bossImageBig.getHeight()*0.8f);
		bossImage.setTouchable(Touchable.disabled);
		
		// A single animation instance serves every row whose id equals the current progress, and
		// GuanAdapter centres it on that row's battle button.
		animation = FrameAnimation.make(1,8,"d%02d");
		// Index 0 is the background for page 1, and index jie+1 is the background of page 2 for
		// that realm.
		xuanguanmap = new TextureRegion[] {
				SkinFactory.getSkinFactory().get("x020",TextureRegion.class),
				SkinFactory.getSkinFactory().get("x011", TextureRegion.class),
				SkinFactory.getSkinFactory().get("x004", TextureRegion.class),
				SkinFactory.getSkinFactory().get("x009", TextureRegion.class) };
		jiefont = new TextureRegion[] { SkinFactory.getSkinFactory().get("x017",TextureRegion.class),
				SkinFactory.getSkinFactory().get("x018", TextureRegion.class) };

		// Chapter title images for page 2, indexed [jie][chapter], with rows only for realms 0 and
		// 1.
		guannamefont = new TextureRegion[][] {
				{ SkinFactory.getSkinFactory().get("x001",TextureRegion.class),
						SkinFactory.getSkinFactory().get("x002", TextureRegion.class),
						SkinFactory.getSkinFactory().get("x005", TextureRegion.class) },
				{ SkinFactory.getSkinFactory().get("x006",TextureRegion.class),
						SkinFactory.getSkinFactory().get("x013", TextureRegion.class),
						SkinFactory.getSkinFactory().get("x008", TextureRegion.class) } };
		// Names 0 to 2 select a realm and open page 2. Names 3 to 5 select chapter zhang 0 to 2
		// and open page 3. Name 15, the back button, steps back one view or pops the screen from
		// page 1. A name that isn't an integer makes Integer.valueOf throw.
		clickListener = new SingleClickListener() {

			@Override
			public void onClicked(InputEvent event, float x, float y) {
				System.out.println(event.getListenerActor());
				int name = Integer
						.valueOf(event.getListenerActor().getName());
				System.err.println(name);
				switch (name) {
				case 0:
				case 1:
				case 2:
					jie = name;
					drawPage2();
					break;
				case 3:
				case 4:
				case 5:
					zhang = name - 3;
					drawPage3();
					break;
				case 15:
					if (page == 1) {
						game.pop();
					} else if (page == 2) {
						drawPage1();
					} else if (page == 3) {
						drawPage2();
					}
					break;
				}
			}
		};
		// The 800x480 root group, which every drawPage method clears and rebuilds.
		table = new Group();
		table.setSize(800, 480);
		Stage gameStage = new Stage(Constant.ScreenWidth,
				Constant.ScreenHeight, false);

		addStage(gameStage);
		addProcessor(gameStage);
		gameStage.addActor(table);
		Image image = new Image(SkinFactory.getSkinFactory().getDrawable("p1019"));
		image.setSize(96, 24);
		home = new TextButton(image,"blue");
		home.setPosition(10, 20);
		home.addListener(new SingleClickListener() {
			
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				game.pop();
			}
		});
		// Logs touch coordinates and returns the superclass result, so normal click handling is
		// unchanged.
		table.getStage().addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				System.out.println("x:"+x+",y:"+y);
				return super.touchDown(event, x, y, pointer, button);
			}
			
		});
		// When teach is 0, the player sees page 1 and a guided tutorial; otherwise the screen
		// jumps straight to the stage list for the current progress.
		if (UserData.teach == 0) {
			drawPage1();
			teach();
		} else {
			showFast();
		}

		// isOtherTaskShow is still false here, so progress at stage 2 or 3 highlights that stage's
		// battle button.
		if (!isOtherTaskShow) {
			oldguan = UserData.guanqia;
			if (oldguan == 2) {
				teachSecondBattle();
			}
			if (oldguan == 3) {
				teachThirdBattle();
			}
		}
	}

	/**
	 * Finds the range that holds guanqia, sets jie and zhang from it, draws page 3 and opens the
	 * matching tab. The local page is a tab index, separate from the field page that drawPage3
	 * sets to 3. If no range matches, jie and zhang keep their old values and tab 0 opens.
	 */
	private void showFast() {
		int guan = UserData.guanqia;
		int page = 0;
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				int[] d = guanRanges[i * 3 + j];
				if (guan >= d[0] && guan <= d[1]) {
					jie = i;
					zhang = j;
					// Realm 0 tabs hold 3,3,4,4,5,6,6,7,7 stages, matching guanCount in drawPage3.
					// For example, guan 30 is in range 26–45 with zhang 2 and falls in the 25–31
					// branch, giving 6; then 6 % 3 = 0 picks the first tab of that chapter.
					if (jie == 0) {
						if (guan <= 3) {
							page = 0;
						} else if (guan > 3 && guan <= 6) {
							page = 1;
						} else if (guan > 6 && guan <= 10) {
							page = 2;
						} else if (guan > 10 && guan <= 14) {
							page = 3;
						} else if (guan > 14 && guan <= 19) {
							page = 4;
						} else if (guan > 19 && guan <= 25) {
							page = 5;
						} else if (guan > 25 && guan <= 31) {
							page = 6;
						} else if (guan > 31 && guan <= 38) {
							page = 7;
						} else if (guan > 38 && guan <= 45) {
							page = 8;
						}
						page = page % 3;
					} else {
						// Realms past 0 are capped at 1 and use tabs of eight stages. For example,
						// guan 100 gives (100-46)/8 = 6 and 6 % 5 = 1, the second tab of range
						// 86–125.
						if (jie > 1) {
							jie = 1;
						}
						if (jie == 1) {
							page = (guan - 46) / 8 % 5;
						}
					}

				}
			}
		}
		drawPage3();
		tab.showPage(page);
	}

	// 绘制第一页
	private void drawPage1() {
		// Hides the close button left over from page 3.
		if (shut != null) {
			shut.setVisible(false);
		}
		page = 1;
		table.clear();
		Group group = new Group();
		group.setSize(table.getWidth(), table.getHeight());
		table.setBackground(new TextureRegionDrawable(xuanguanmap[0]));

		// Realm 0's image takes the third position pair, and realm 1 takes the second.
		int[][] p = { { 275, 80 }, { 500, 205 }, { 100, 230 } };
		for (int i = 0; i < 2; i++) {
			Image image = new Image(jiefont[i]);

			if (i == 0) {
				dijie_image = image;
				image.setPosition(p[2][0], p[2][1]);
			} else {
				image.setPosition(p[i][0], p[i][1]);
			}
			group.addActor(image);
			image.setName(i + "");
			// A realm unlocks once progress reaches the first stage of its first chapter; for
			// example, realm 1 needs guanqia ≥ 46. Locked images are greyed and get no listener.
			if (guanRanges[i * 3][0] <= UserData.guanqia) {
				image.addListener(clickListener);
			} else {
				image.setColor(Color.DARK_GRAY);
			}
		}

		table.addActor(group);
		// home is re-added because table.clear() removed it.
		table.addActor(home);
		home.setVisible(true);
		drawBackto();
	}

	// 绘制第二页
	private void drawPage2() {
		if (shut != null) {
			shut.setVisible(false);
		}
		// Skipped while the tutorial holds initpage2 at 2, so the page it forced isn't rebuilt.
		if (initpage2 != 2) {
			initpage2 = 1;
			page = 2;
			table.clear();
			Group group = new Group();
			group.setSize(table.getWidth(), table.getHeight());
			table.setBackground(new TextureRegionDrawable(xuanguanmap[jie + 1]));

			for (int i = 0; i < 3; i++) {
				Image image = new Image(guannamefont[jie][i]);
				image.setPosition(stagePositions[jie][i][0],
						stagePositions[jie][i][1]);
				group.addActor(image);
				// Names 3 to 5 let the click listener turn the choice into zhang 0 to 2.
				image.setName((i + 3) + "");
				// The chapter unlocks when its first stage id is no higher than guanqia; for
				// example, realm 0 chapter 1 needs guanqia ≥ 11.
				if (guanRanges[jie * 3 + i][0] <= UserData.guanqia) {
					image.addListener(clickListener);
				} else {
					image.setColor(Color.DARK_GRAY);
				}
				if (i == 0) {
					// Kept so the tutorial can point at the first chapter.
					heifengshan = image;
				}
			}

			table.addActor(group);
			table.addActor(home);
			home.setVisible(true);
			drawBackto();
		}
	}

	private Vector2 oldPos;

	// 绘制第三页
	private void drawPage3() {

		page = 3;
		home.setVisible(false);
		bossImage.setVisible(true);
		table.clear();
		table.setBackground(SkinFactory.getSkinFactory().getDrawable("p001"));
		VerticalGroup back = new VerticalGroup();
		back.setGravity(9);
		back.setWidth(750);
		table.addActor(back);

		// Makes a new close button on each call, whose click returns to page 2.
		drawShut();
		shut.setVisible(true);

		VerticalGroup title = new VerticalGroup();
		Image titleImage = new Image(SkinFactory.getSkinFactory().get("p086",
				TextureRegion.class));
		title.addActor(titleImage);

		back.setMargin(30);
		back.addActor(title);

		// The ascending order makes array positions line up with stage order, which the tab
		// slicing below depends on.
		Database database = SqliteHelper.getDatabase("xyxm.db");
		// id >= ? and id <= ?
		JSONArray array = database
				.select("select * from guan where id >= "
						+ guanRanges[jie * 3 + zhang][0] + " and id <= "
						+ guanRanges[jie * 3 + zhang][1] + " order by id asc");
		database.close();
		tab = new Tab();
		tab.setListener(this);
		Actor tabTitle = null;
		if (jie == 0) {
			// Each realm-0 chapter uses three entries of guanCount, starting at zhang*3; for
			// example, chapter 1 uses 4+5+6 = 15 rows, which is stages 11 to 25.
			int[] guanCount = { 3, 3, 4, 4, 5, 6, 6, 7, 7 };
			int jishu = 0;
			for (int i = zhang * 3; i < (zhang + 1) * 3; i++) {
				jishu++;
				VerticalGroup conent = new VerticalGroup();
				conent.setSize(720, 320);
				GridView gridView = new GridView(700, 300, 12);
				gridViews.add(gridView);
				gridView.setName(i + "");
				conent.addActor(gridView);
				GuanAdapter adapter = new GuanAdapter();
				ArrayList<JSONObject> list = new ArrayList<JSONObject>();
				int tempcount = 0;
				// tempcount is the number of rows used by earlier tabs of the same chapter. For
				// example, zhang 1 and i 5 give 4+5 = 9, so this tab reads rows 9 to 14.
				for (int k = zhang * 3; k < i; k++)
					tempcount += guanCount[k];
				for (int j = 0; j < guanCount[i]; j++) {
					int i1 = tempcount + j;
					try {
						JSONObject jsonObject = array.getJSONObject(i1);
						// While progress is below 7, the third row of tab i==1 (array index 5)
						// gets the showNpc flag. i is 1 only in chapter 0.
						if(UserData.guanqia < 7){
							if(i == 1 && j == 2){
								jsonObject.put("showNpc",true);
							}
						}
						list.add(jsonObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				adapter.setItems(list);
				gridView.setAdapter(adapter);
				// The title key joins the 1-based chapter number with the tab number; for example,
				// chapter index 1 and tab 2 give "22". A missing entry shows as the text "null".
				String n = UserData.jieMap.get((jie * 3 + zhang + 1) + ""
						+ jishu);
				TabItem item = new TabItem(n + "", 0.9f, conent);

				item.setName((jishu - 1) + "");
				System.out.println("setname:" + jishu);
				tab.addItem(item);
				// Indices 2, 5 and 8 are the last tab of each chapter, so tabTitle ends up as the
				// last tab's title.
				if (i == 2 || i == 5 || i == 8)
					tabTitle = item.title;
			}
		} else {
			// Tab count uses integer division, so 40 rows make five tabs, and any rows past a
			// multiple of eight get no tab.
			for (int i = 0; i < array.size() / 8; i++) {
				VerticalGroup conent = new VerticalGroup();
				conent.setSize(720, 320);
				GridView gridView = new GridView(700, 300, 12);
				gridViews.add(gridView);
				gridView.setName(i + "");
				conent.addActor(gridView);
				GuanAdapter adapter = new GuanAdapter();
				ArrayList<JSONObject> list = new ArrayList<JSONObject>();
				for (int j = 0; j < 8; j++) {
					int i1 = i * 8 + j;
					try {
						list.add(array.getJSONObject(i1));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				adapter.setItems(list);
				gridView.setAdapter(adapter);
				String n = UserData.jieMap.get((jie * 3 + zhang + 1) + ""
						+ (i + 1));
				final TabItem item = new TabItem(n + "", 0.9f, conent);
				item.setName(i + "");
				tab.addItem(item);
				if (i == array.size() / 8 - 1)
					tabTitle = item.title;
			}

		}

		back.addActor(tab);
		// Centres the column in the table and nudges it up by 10.
		back.setPosition((table.getWidth() - back.getWidth()) / 2,(table.getHeight() - back.getHeight()) / 2+10);
			
		// The marker sits at the top-right corner of the last tab's title in stage coordinates.
		// oldPos keeps that spot so onChange can put the marker back after sliding it away.
		if (tabTitle != null) {
			Vector2 vector2 = Position.localToStageCoordinates(tabTitle);
			bossImage.setPosition(vector2.x + tabTitle.getWidth()
					- bossImage.getWidth(),
					vector2.y + tabTitle.getHeight() - bossImage.getHeight()
							+ 6);
			
			table.addActor(bossImage);


			oldPos = new Vector2(bossImage.getX(), bossImage.getY());
		}
		System.out.println(tabTitle + "------d");

	}
	/**
	 * Returns a 55x55 group; GuanAdapter resizes it to fit the row.
	 */
	public Group getNPCImage(){
		Group group = new Group();
		group.setSize(55, 55);
		SkinFactory factory = SkinFactory.getSkinFactory();
		Image image = new Image(factory.getDrawable("hnpc2"));
		image.setSize(55, 55);
		group.addActor(image);

		return group;
	}
	private ClickListener clickListener;
	private FrameAnimation animation;

	/**
	 * Collects each GridView that drawPage3 builds, so onReshow can refresh it after a battle.
	 */
	private List<GridView> gridViews = new ArrayList<GridView>();

	// 各种初始化值
	int[][][] stagePositions = {
			{ { 200, 280 }, { 520, 150 }, { 570, 330 } },
			{ { 170, 230 }, { 410, 40 }, { 550, 260 } },
			{ { 490, 60 }, { 660, 220 }, { 65, 300 } } };

	private void drawBackto() {
		TextButton backButton = new TextButton(SkinFactory.getSkinFactory()
				.getDrawable("p1017"),"blue");

		backButton.setPosition(640, 20);
		table.addActor(backButton);
		// Named "15" so the shared click listener treats it as back.
		backButton.setName("15");
		backButton.addListener(clickListener);
	}

	private void drawShut() {

		shut = new ImageButton(SkinFactory.getSkinFactory().getDrawable(
				"p022"), SkinFactory.getSkinFactory().getDrawable("p047"));
		shut.setPosition(table.getWidth() - shut.getWidth() - 18,
				table.getHeight() - shut.getHeight() - 12);
		shut.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				drawPage2();
			}
		});
		table.addActor(shut);

	}

	@Override
	protected void onReshow() {
		boolean show = bossImageBig.isVisible();
		super.onReshow();
		for (GridView g : gridViews)
			g.refresh();
		bossImageBig.setVisible(show);
		System.out.println("之前的就关卡" + oldguan);
		System.out.println("人物通关的关卡" + UserData.guanqia);
		System.out.println("界" + jie);
		// Runs only when progress advanced. For realms 0 and 1, the listed stages play their
		// ending dialogue file and other stages load script 8888. A file that can't be opened is
		// skipped quietly inside loadScript.
		if (oldguan < UserData.guanqia) {
			if (jie < 2) {
				if (oldguan == 3 || oldguan == 6 || oldguan == 10
						|| oldguan == 14 || oldguan == 19 || oldguan == 25
						|| oldguan == 31 || oldguan == 38 || oldguan == 45
						|| oldguan == 53 || oldguan == 85 || oldguan == 93
						|| oldguan == 125 || oldguan == 133 || oldguan == 165) {
					System.out.println("oldguan:" + oldguan);
					loadScript(oldguan, true);
				} else {
					loadScript(8888, false);
				}

				if (oldguan == 9 && UserData.guanqia == 10) {
					isOtherTaskShow = true;
					teachSeal();
				}
			} else {
				// Stage numbers past realm 1 are shifted by 51 to get script numbers. For example,
				// oldguan 61 gives 112, which is divisible by 8, so t112_e.t plays; the new
				// progress 62 gives 113 % 8 == 1, so t113_s.t plays.
				if ((oldguan - 45 + 96) % 8 == 0)
					loadScript(oldguan - 45 + 96, true);

				if ((UserData.guanqia - 45 + 96) % 8 == 1) {
					loadScript(UserData.guanqia - 45 + 96,false);
					if (oldguan == 53 && UserData.guanqia == 54) {
						isOtherTaskShow = true;
						teachMedicine();
					}
				}
			}
			
			// Updated before the reward check, so oldguan-1 is the stage just cleared; for
			// example, clearing stage 2 brings progress to 3 and matches the reward entry for 2.
			oldguan = UserData.guanqia;

			for (Object[] o : rewards) {
				int i = (Integer) o[0];
				if (i == oldguan - 1) {
					isOtherTaskShow = true;
					showReward(o[1].toString(), i);
				}

			}
		}
		if (oldlev == 1 && UserData.getLev() == 2) {
			isOtherTaskShow = true;
			oldlev = 3;
			teachLevelUp();
		}
		// 提示玩家队伍人数上限增加了
		if (oldlev < 13 && UserData.getLev() >= 13) {
			isOtherTaskShow = true;
			teachTeamSize(4);
		}
		if (oldlev < 30 && UserData.getLev() >= 30) {
			isOtherTaskShow = true;
			teachTeamSize(5);
		}

		oldlev = UserData.getLev();
		// Fires once, when reputation first reaches 270 since the last recorded value.
		if (oldshengwang != UserData.shengwang
				&& UserData.shengwang >= 270 && oldshengwang < 270) {
			isOtherTaskShow = true;
			oldshengwang = UserData.shengwang;
			teachReputationSkill();
		}
		// The battle-button tutorials run only when no other prompt was started. Nothing here sets
		// the flag back to false.
		if(!isOtherTaskShow){
			if(oldguan == 1)
				teachFirstBattle();
			if (oldguan == 2)
				teachSecondBattle();
			if (oldguan == 3)
				teachThirdBattle();
		}
	}

	/**
	 * Pairs of a stage number and a reward string that showReward passes to LibaoDialog.
	 */
	public static Object[][] rewards = { { 2, "FJ001*1" }, { 3, "FJ002*1,FJ003*1" }, { 7, "FJ001*2,FJ002*2,FJ003*2" } };

	/**
	 * Highlights the realm-0 image, then forces page 2 and highlights the first chapter. When the
	 * talk ends, a background thread marks teach as 1 before it posts passteach. It then adds any
	 * libao entries from the reply and loads start script 1. A null reply throws, which ends in
	 * the network-failure toast, while a timeout is only logged.
	 */
	private void teach() {
		Script script = new Script();
		script.focus();
		script.showClick(dijie_image);
		script.run(new Runnable() {

			@Override
			public void run() {
				if (initpage2 == 0) {
					drawPage2();
					initpage2 = 2;
				}
				script.showClick(heifengshan);
				script.run(new Runnable() {

					@Override
					public void run() {
						initpage2 = 0;
						script.scriptEnd();
					}
				});
			}
		});

		runScript(script, new TalkStage.TalkCallback() {

			@Override
			public void onEnd(TalkStage talkStage) {
				new Thread() {

					public void run() {
						UserData.teach = 1;
						try {
							Object rs = game.post("passteach", 1);
							if (rs != null) {
								if (rs instanceof JSONObject) {
									try {
										JSONArray lb = ((JSONObject) rs)
												.getJSONArray("libao");
										System.out.println("选关添加的礼包" + lb);
										for (int i = 0; i < lb.size(); i++) {

											UserData.libao
													.add(lb.getJSONObject(i));

										}
									} catch (Exception e) {
									}
								}
							} else {
								throw new Exception();
							}
							loadScript(1,false);
						} catch (TimeroutException e) {
							e.printStackTrace();
						} catch (Exception e) {
							ToastHelper.make().show("与服务器通信失败,请检查您的网络连接是否正常");
						}
					};
				}.start();
			}

		});
	}

	/**
	 * Loads talk/t<guan>_e.t (ending) or talk/t<guan>_s.t (start). Each kept line has the form
	 * speaker, tab, text. Consecutive lines from one speaker are grouped into a single say call,
	 * so A/hi, A/yo, B/ok become two groups: A with two lines and B with one.
	 */
	private void loadScript(int guan, final boolean end) {
		String f;
		String e;
		if (end) {
			e="_e.t";
		}else{
			e="_s.t";
		}
		f = "talk/t" + guan+e;
		System.out.println(f);
		InputStream inputStream = null;
		try {
			inputStream = Gdx.files.internal(f).read();
			String who = null;
			List<String[]> texts = new ArrayList<String[]>();
			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream));
				String line;
				List<List<String[]>> contents = new ArrayList<List<String[]>>();
				while ((line = reader.readLine()) != null) {
					line = line.trim();

					if (line.length() != 0) {
						String[] s = line.split("\\t");
						if (s.length == 2) {
							if (s[0].equals(who)) {
								texts.add(s);
							} else {
								texts = new ArrayList<String[]>();
								texts.add(s);
							}
							// While the speaker repeats, texts is the same list, so it goes into
							// contents only once.
							if (!contents.contains(texts))
								if (texts.size() >0)
									contents.add(texts);
							who = s[0];
						}
					}
				}
				if(contents.size()>0){
				Script script = new Script();
				script.focus();
				// Start scripts after the first stage begin by moving the view to the next tab.
				// When the last tab is passed, the view moves to the next chapter, and after
				// chapter 2 to the first chapter of the next realm, capped at 1, so the list shows
				// the stage about to be played.
				if(!end && UserData.guanqia != 1){
					script.run(new Runnable() {
						
						@Override
						public void run() {
							if(tab != null){
								if(!tab.showNextPage()){
									if(zhang<2){
										zhang++;
										drawPage3();
									}else{
										if(jie<2){
											zhang=0;
											jie++;
											if(jie>1){
												jie=1;
											}
											drawPage3();
										}
									}
								}
							}
							
						}
					}, true);
				}
				for (List<String[]> list : contents) {
					String[] t = new String[list.size()];
					for (int i = 0; i < list.size(); i++) {
						t[i] = list.get(i)[1];
					}
					script.say(list.get(0)[0],true,t);
				}
				script.scriptEnd();
				// After an ending script, this opens a dialog of gold and experience taken from
				// missionReward at the row UserData.missionGuanQia gives for guan. Claiming it
				// loads the next stage's start script.
				TalkStage.TalkCallback callback = new TalkStage.TalkCallback() {

					@Override
					public void onEnd(TalkStage talkStage) {
						if(end){
							JSONObject data = new JSONObject();
							try {
								data.put("ulid", -1);
								data.put("data", "jinbi*"+UserData.missionReward[UserData.missionGuanQia.get(guan)][0]+",jingyan*"+UserData.missionReward[UserData.missionGuanQia.get(guan)][1]);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							LibaoDialog reward = new LibaoDialog(game,data) {
							
								@Override
								public void onLingqu(JSONObject obj, LibaoDialog dialog,
										JSONArray reward) {
										loadScript(guan+1,false);
								}
							};
							showDialog(reward);
						}
						
					}
				};
				runScript(script, callback);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// The stream is closed after parsing. If the file can't be opened, the outer catch
			// swallows the error and no dialogue is shown.
			if (inputStream != null)
				try {
					inputStream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
		} catch (Exception e1) {
			
		}

	}

	boolean isOtherTaskShow;
	/*
	 * 提示升级后分配属性点
	 */
	private void teachLevelUp() {
		UserData.teachid = 2;
		script = new Script();
		script.focus();
		script.say("HNPC1",true,"升级了哟！分配属性点可以使你变强！快跟我来吧。");

		script.showClick(shut);
		script.showClick(home);
		script.scriptEnd();
		runScript(script, null);
	}
	
	/*
	 * 提示玩家用印记升级装备
	 */
	private void teachSeal() {
		UserData.teachid = 5;
		script = new Script();
		script.focus();
		script.say("HNPC1",true,"刚刚从怪物身上获得了一个印记哦,这可是好东西。当装备强化到一定品级之后就必须用印记来提升等级了。回正殿查看装备即可升级!");
		script.showClick(shut);
		script.showClick(home);
		script.scriptEnd();
		runScript(script, null);
	}
	/*
	 * 提示玩家学习声望技能
	 */
	private void teachReputationSkill() {
		UserData.teachid = 6;
		script = new Script();
		script.focus();
		
		script.say("HNPC1", true,"号外号外,刚刚在附近的镇子上很多人都在评论你除魔卫道的英雄事迹呢！看来你已经有很高的声望了,这样就可以学习下一个技能了哦~");
		script.showClick(shut);
		script.showClick(home);
		script.scriptEnd();
		runScript(script, null);
	}
	/**
	 * Runs a one-step script that opens a LibaoDialog for rdata. Up to stage 8, the dialog also
	 * gets the xuanguan key and this screen. Claiming the stage-2 reward leads into
	 * teachEquipment.
	 */
	private void showReward(String rdata,final int guan) {
		Script script = new Script();
		script.run(new Runnable() {
			@Override
			public void run() {
				JSONObject data = new JSONObject();
				try {
					data.put("ulid",-1 );
					data.put("data", rdata);
					if(UserData.guanqia<=8){
						data.put("xuanguan", -1);
					}
					
				} catch (Exception e) {
				}
				LibaoDialog dialog = new LibaoDialog(game,data) {
					
					@Override
					public void onLingqu(JSONObject obj, LibaoDialog dialog,JSONArray reward) {
						System.out.println(guan+"0000000");
						if(guan == 2){
							teachEquipment();
						}
					}
				};
				if(UserData.guanqia<=8){
					dialog.setXuanguanScreen(XuanguanScreen.this);
				}
				showDialog(dialog);
			}
		});
		script.scriptEnd();
		runScript(script, null);
	}

	/**
	 * Calls UserData.resetRoleData with the new size before announcing it.
	 */
	private void teachTeamSize(int count) {
		UserData.resetRoleData(count);
		Script script = new Script();
		script.focus();

		script.say("HNPC1",true,"现在你的队伍中的人数上限增加到了"+count+"人，回兔子王城就可以重新对你的队伍进行编排。"
				+ "记得偶尔也要看一下自己现在的伙伴哦~");
		script.scriptEnd();
		runScript(script, null);
	}

	/*
	 * 提示玩家换装备
	 */
	private void teachEquipment(){
		UserData.teachid = 8;
		script = new Script();
		script.focus();
		script.say("HNPC1", true, "刚才从怪物身上获得一件装备，快点穿上吧。");
		script.showClick(shut);
		script.showClick(home);
		script.scriptEnd();
		runScript(script, null);
	}
	
	/*
	 * 提示玩家丹药配方
	 */
	private void teachMedicine() {
		UserData.teachid = 9;
		script = new Script();
		script.focus();
		script.say("HNPC1",true,
				"妖怪的实力提升的很快，仅仅是升级装备还是不够的。我刚刚从丹药作坊中发现了丹药秘制配方，用这些配方制造出来的丹药不仅可以延年益寿，更可以强化自身能力。");
		script.showClick(shut);
		script.showClick(home);
		script.scriptEnd();
		runScript(script, null);
	}

	private int oldguan;
	private int oldlev;
	private int oldshengwang;

	/**
	 * The battle tutorials store teachid 11 to 13, so teachid-11 gives row 0 to 2 of the first
	 * tab, each with fixed stage coordinates.
	 */
	private void teachFirstBattle() {
		UserData.teachid = 11;
		getBattleButton(272, 281, UserData.teachid - 11);
	}

	private void teachSecondBattle() {
		UserData.teachid = 12;
		getBattleButton(614, 281, UserData.teachid - 11);
	}

	private void teachThirdBattle() {
		UserData.teachid = 13;
		getBattleButton(272, 208, UserData.teachid - 11);
	}

	// jie从0开始
	private void getBattleButton(final int x, final int y, int jie) {
		script = new Script();
		script.focus();
		SnapshotArray<Actor> children = tab.titleItems.get(0).content
				.getChildren();
		for (int i = 0; i < children.size; i++) {
			Actor actor = children.get(i);
			if (actor instanceof GridView) {

				GuanAdapter adapter = (GuanAdapter) ((GridView) actor)
						.getAdapter();
				HorizontalGroup view = (HorizontalGroup) adapter.getView(jie);
				SnapshotArray<Actor> children2 = view.getChildren();
				for (int j = 0; j < children2.size; j++) {
					Actor actor2 = children2.get(j);
					if (actor2.getName() != null) {
						actor2.setPosition(x, y);
						script.showClick(actor2);
						script.scriptEnd();
						runScript(script, null);
					}
				}
			}
		}
	}

	// 闯关没力弹出的大力丸购买框
	private void showChongzhi() {
		DaliwanNoticeDialog dialog = new DaliwanNoticeDialog(game);
		showDialog(dialog);

	}

	/**
	 * Builds one stage row: a name label, an optional boss image, a battle button that is live or
	 * locked, and an optional NPC overlay.
	 */
	class GuanAdapter extends Adapter<JSONObject> {

		@Override
		public Actor getView(int position) {

			final JSONObject data = items.get(position);
			int id = 1;
			try {
				id = data.getInt("id");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			HorizontalGroup back = new HorizontalGroup(SkinFactory
					.getSkinFactory().getDrawable("p026"));
			back.setSize(330, 60);

			HorizontalGroup h = new HorizontalGroup();
			h.setGravity(3);
			h.setWidth(200);

			try {
				// Digits 1 to 5 in the stage name are shown as Chinese numerals; for example, a 3
				// becomes 三.
				Label nameLabel = new Label(data.getString("name").trim()
						.replaceAll("1", "一").replaceAll("2", "二")
						.replaceAll("3", "三").replaceAll("4", "四")
						.replaceAll("5", "五"));
				nameLabel.setAlignment(1);
				nameLabel.setWidth(200);
				nameLabel.setColor(Color.YELLOW);
				Group group = new Group();

				group.setSize(180, 60);
				nameLabel.setY((group.getHeight() - nameLabel.getHeight()) / 2);
				group.addActor(nameLabel);
				h.addActor(group);

				// These ids are the last stage of each range. bossImageBig is one actor, so it
				// ends up in the most recently built boss row, hidden until onChange reveals it.
				switch (id) {
				case 10:
				case 25:
				case 45:
				case 85:
				case 125:
				case 165:
				case 213:
				case 261:
				case 309:
					group.addActor(bossImageBig);
					bossImageBig.setPosition(group.getWidth()
							- bossImage.getWidth(),
							(group.getHeight() - bossImage.getHeight()) / 2);
					bossImageBig.setVisible(false);

					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			back.addActor(h);
			back.addListener(new SingleClickListener(Color.YELLOW) {

				@Override
				public void onClicked(InputEvent event, float x, float y) {
					// A click on the row itself only clears dobattle.
					if (dobattle) {
						dobattle = false;
					}
				}
			});
			boolean cl = false;

			String btname;
			// Stages up to the current progress get the active skin and a listener. Later ones get
			// the other skin and grey text.
			if (id <= UserData.guanqia) {
				btname = "p078";
				cl = true;
			} else {
				btname = "p079";
			}

			HorizontalGroup battle = new HorizontalGroup(SkinFactory
					.getSkinFactory().getDrawable(btname));
			battle.setName("battle");
			
			Image textImage = new Image(SkinFactory.getSkinFactory()
					.getDrawable("p080"));
			Group group = new Group();
			group.addActor(textImage);
			group.setSize(textImage.getWidth(),textImage.getHeight());
			battle.addActor(group);
			// Only the current stage's button carries the shared animation, centred on its text.
			if(id == UserData.guanqia){
				group.addActor(animation);
				animation.setPosition((group.getWidth()-animation.getWidth())/2, (group.getHeight()-animation.getHeight())/2);
			}
				

			if (cl)
				battle.addListener(new SingleClickListener() {

					@Override
					public void onClicked(InputEvent event, float x, float y) {
						dobattle = true;

						// Without any daliwan the purchase dialog opens. Otherwise a background
						// thread records progress and reputation first, so onReshow can detect
						// changes after the battle.
						if (UserData.daliwan < 1) {
							showChongzhi();
						} else {
							try {
								new Thread() {
									public void run() {
										try {
											oldguan = UserData.guanqia;
											oldshengwang = UserData.shengwang ;
											JSONObject object = (JSONObject) game
													.post("getLev",
															data.getInt("id"));
											if (object != null) {
												// On success, oldlev is recorded and WarScreen
												// receives the level data with the current realm,
												// chapter and tab, and daliwan is taken from the
												// reply. Error 1 opens the purchase dialog, and
												// other errors show a retry toast.
												if (object.getBoolean("rs")) {
													oldlev = UserData.getLev();
													System.out
															.println("进入战斗的界:" + jie
																	+ ",进入战斗的节:" + zhang);
													game.push(new WarScreen(
															game,
															object.getJSONObject("lev"),
															jie, zhang,tabIndex));
													UserData.daliwan = object
															.getInt("daliwan");
												} else {
													if (object.getInt("error") == 1) {
														showChongzhi();
													} else {
														ToastHelper.make()
																.show("数据错误,请重试");
													}
												}
											} else {
												throw new Exception();
											}
										} catch (TimeroutException e) {
											e.printStackTrace();
										} catch (Exception e) {
											e.printStackTrace();
											ToastHelper.make().show("请求失败,请重试");
										}
									};
								}.start();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

				});
			else {
				textImage.setColor(Color.GRAY);
			}
			back.addActor(battle);

			// The showNpc flag set in drawPage3 overlays the NPC image centred on the row and
			// shifted 20 to the right.
			if (data.has("showNpc")) {
				Group npcImage = getNPCImage();
				npcImage.setSize(back.getHeight()-5, back.getHeight()-5);
				npcImage.setPosition(back.getWidth() / 2-npcImage.getWidth()/2+20, back.getHeight() / 2-npcImage.getHeight()/2);
				back.superAddActor(npcImage);
				
			}

			return back;
		}

	}

	private boolean dobattle = false;

	@Override
	public void onChange(int index,int size) {
		System.out.println("index:"+index);
		tabIndex = index;
		if(size == index+1){
			Vector2 v = Position.localToStageCoordinates(bossImageBig);
			action = Actions.sequence(Actions.moveTo(v.x, v.y, 0.3f), new RunnableAction(new Runnable() {
				
				@Override
				public void run() {
					bossImageBig.setVisible(true);
					bossImage.setVisible(false);
				}
			}));
			bossImage.addAction(action);
		}else{
			
			if(oldPos != null){
				bossImage.setPosition(oldPos.x, oldPos.y);
				bossImage.setVisible(true);
				bossImageBig.setVisible(false);
				if(action != null){
					bossImage.removeAction(action);
				}
				action = null;
			}
		}
	
		
		
	}

}
