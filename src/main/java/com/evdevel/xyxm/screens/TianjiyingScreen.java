/*
 * Shows the player's ranking panel. It holds the player's rank and remaining challenge count, the
 * top three players, a grid of nearby players with challenge buttons, and a button to claim coins
 * earned from ranking. onCreate builds the fixed widgets and then calls content1, which builds the
 * ranking tab and calls getRank. getRank fetches rank data on a worker thread and applies it on
 * the render thread, and onReshow repeats that fetch. The fields rewardjinbi and currentRank carry
 * server values from getRank into the claim listener and the challenge buttons, while fight starts
 * a battle on a worker thread and pushes the battle screen.
 */
package com.evdevel.xyxm.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.GridLayout;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Label;
import com.evdevel.gdxui.Tab;
import com.evdevel.gdxui.TabItem;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.Dialogs.JjNoticeDialog;
import com.evdevel.xyxm.Dialogs.MsgDialog;
import com.evdevel.xyxm.GameInterfaces.ShopInterface;
import com.evdevel.xyxm.UserDatas.UserData;

public class TianjiyingScreen extends UIScreen {
	private int rewardjinbi = 0;// 要领取的金币数
	private int currentRank = 0;// 当前玩家的排名
	private Group content1, content2;// 两个标签页的内容
	private Label currRank;// 当前排名
	private Label Leftchances;// 可用的挑战次数
	private TextButton checkRank, rewardButton1, rewardButton2;// 查看排行,领取金币,领取奖励
	private HorizontalGroup topRank;// 排名资格前三
	private GridLayout roleLayout;// 玩家周边用户的布局
	private LabelGroup jinbiLabel;// 显示可领取的金币
	private String[] tabfont;
	private SkinFactory factory;

	public TianjiyingScreen(Game game) {
		super(game, "p173");
	}
	/**
	 * Pushes ChuangzhenScreen on top of this screen; attached to the image button placed in
	 * content2.
	 */
	private SingleClickListener begin = new SingleClickListener() {
		@Override
		public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
			game.push(new ChuangzhenScreen(game));
		}
	};

	private SingleClickListener reward1 = new SingleClickListener() {
		@Override
		public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
			// 领取金币
			if (rewardjinbi < 1)
				return;
			// The request body becomes {rewards:[{count, code:"jinbi", type:-1}],
			// method:"lingqujjreward"}; claiming 250 coins sends count 250.
			JSONArray array = new JSONArray();
			JSONObject obj = new JSONObject();
			JSONObject data = new JSONObject();
			try {

				obj.put("count", rewardjinbi);
				obj.put("code", "jinbi");
				obj.put("type", -1);
				array.add(obj);
				data.put("rewards", array);
				data.put("method", "lingqujjreward");
			} catch (Exception e) {
			}
			ShopInterface.rewards(game, data, new ShopInterface.OptionCallback() {

				@Override
				public void onSuccess() {
					// The toast reads rewardjinbi before the next line resets it, so it shows the
					// claimed amount, e.g. 250, not 0.
					ToastHelper.make().show("成功领取" + rewardjinbi + "金币!");
					// Count, label and button are reset together so a second click cannot claim
					// the same coins again; only getRank enables the button again, and only when
					// the server reports more coins.
					rewardjinbi = 0;
					jinbiLabel.setText("x0");
					rewardButton1.setTouchable(Touchable.disabled);
				}

				@Override
				public void onFail() {
					// Failure leaves rewardjinbi and the button unchanged, so the player can try
					// again.
					ToastHelper.make().show("领取失败!");
				}
			});

		};
	};
	private SingleClickListener reward2 = new SingleClickListener() {
		@Override
		public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {

		};
	};
	private SingleClickListener chakanpaihang = new SingleClickListener() {
		@Override
		public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// content1 and both card builders use factory, so it must be set before content1() runs at
		// the end of onCreate.
		factory = SkinFactory.getSkinFactory();
		Tab tab = new Tab();
		tabfont = new String[] { "竞技场", "" };
		content1 = new Group();
		content1.setSize(740, 340);
		TabItem item1 = new TabItem(tabfont[0], content1);
		item1.setName("0");
		content2 = new Group();
		content2.setSize(740, 340);
		content2.setBackground(factory.getDrawable("p365"));
		TabItem item2 = new TabItem(tabfont[1], content2);
		item2.setName("1");
		tab.addItem(item1);

		// Centers the tab horizontally in the content group at y 20.
		tab.setPosition((getContentGroup().getWidth() - tab.getWidth()) / 2, 20);
		getContentGroup().addActor(tab);

		// 排名，次数
		HorizontalGroup vg01 = new HorizontalGroup();
		vg01.setPosition(330, 360);
		vg01.setGravity(3);
		HorizontalGroup hg01 = new HorizontalGroup();
		hg01.setGravity(18);
		Image curRImg = new Image(factory.getDrawable("p176"));

		currRank = new Label("0");
		currRank.setColor(Color.BLACK);
		hg01.setWidth(300);
		hg01.addActor(curRImg);
		hg01.addActor(currRank);
		HorizontalGroup hg02 = new HorizontalGroup();
		hg02.setGravity(18);
		Image chanceLeft = new Image(factory.getDrawable("p177"));
		// The starting count comes from UserData.jjcishu; fight and the JjNoticeDialog success
		// path update this label later.
		Leftchances = new Label(UserData.jjcishu+"");
		Leftchances.setColor(Color.BLACK);
		hg02.addActor(chanceLeft);
		hg02.addActor(Leftchances);
		vg01.addActor(hg01);
		vg01.addActor(hg02);

		vg01.setScale(0.8f);
		getContentGroup().addActor(vg01);

		HorizontalGroup chuangzhen = new HorizontalGroup(SkinFactory.getSkinFactory().get("p078", TextureRegion.class));
		chuangzhen.setSize(150, 70);
		Image breakImg = new Image(factory.getDrawable("p189"));
		chuangzhen.addActor(breakImg);
		chuangzhen.setPosition(285, 180);
		chuangzhen.addListener(begin);
		content2.addActor(chuangzhen);

		rewardButton2 = new TextButton(factory.getDrawable("p188"));
		rewardButton2.addListener(reward2);
		rewardButton2.setPosition((content2.getWidth() - rewardButton2.getWidth()) / 2, 60);
		content2.addActor(rewardButton2);
		// The ranking tab is built last because it needs factory and content1 from above; it also
		// starts the first rank request.
		content1();
	}

	public void content1() {
		// 排行前3资格
		topRank = new HorizontalGroup();
		topRank.setPosition(7, 255);
		topRank.setMargin(2);

		content1.addActor(topRank);

		// 排名周边用户
		roleLayout = new GridLayout(2, 3, 730, 180);
		roleLayout.setCeilheight(90);
		roleLayout.setCeilwidth(240);
		roleLayout.setPosition(7, 70);
		content1.addActor(roleLayout);

		checkRank = new TextButton(factory.getDrawable("p181"));
		checkRank.setPosition(580, 20);
		checkRank.addListener(chakanpaihang);
		content1.addActor(checkRank);
		checkRank.setVisible(false);// 不显示查看排行

		rewardButton1 = new TextButton(factory.getDrawable("p188"));
		rewardButton1.setPosition((content1.getWidth() - rewardButton1.getWidth()) / 2, 20);
		rewardButton1.addListener(reward1);
		content1.addActor(rewardButton1);
		// Stays disabled until getRank reports a positive coin count.
		rewardButton1.setTouchable(Touchable.disabled);
		HorizontalGroup hg = new HorizontalGroup();
		Image yeImg = new Image(factory.getDrawable("p178"));
		Image jinImg = new Image(factory.getDrawable("p114"));
		jinbiLabel = new LabelGroup("x0");
		jinbiLabel.setFontColor(Color.BLACK);
		hg.addActor(yeImg);
		hg.addActor(jinImg);
		hg.addActor(jinbiLabel);
		hg.setSize(200, 80);
		hg.setPosition(10, 0);
		content1.addActor(hg);

		// 请求排行数据
		getRank();
	}

	// 请求排行数据
	private void getRank() {
		// Old cards are removed at once, before the request, so the lists stay empty until the
		// response arrives, and remain empty if the request fails.
		roleLayout.clearLayout();
		topRank.clear();
		new Thread() {
			public void run() {
				try {
					// Blocking request sent with the player's level; it runs off the render thread
					// so the UI does not freeze while waiting.
					final JSONObject rs = (JSONObject) game.post("getjjnear", UserData.getLev());
					// The lists, rank and coins change on the render thread.
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							try {
								JSONArray topsArray = rs.getJSONArray("top");
								JSONArray nearArray = rs.getJSONArray("others");
								// Neighbours are added before the top three; both share one try
								// with the code below, so a parse failure in either skips the rank
								// and coin updates.
								addToRole(nearArray);
								addTotop3(topsArray);
								// Reset so a player who is no longer in the top list ends with
								// rank 0 rather than an old value; the label text changes only on
								// a match.
								currentRank = 0;// 默认为0
								// Searches only the top list, from its last entry backward,
								// comparing user_id as strings; e.g. if user 42 appears in the
								// second entry, that entry's rank becomes currentRank.
								for (int i = topsArray.length() - 1; i > -1; i--) {
									JSONObject o = topsArray.getJSONObject(i);
									if (o.getString("user_id").equals(UserData.user_id + "")) {
										currentRank = o.getInt("rank");
										currRank.setText(currentRank + "");

										break;
									}
								}
								// A missing or non-positive jinbi clears the claim state; e.g.
								// jinbi 0 disables the button and shows x0.
								if (rs.has("jinbi") && rs.getInt("jinbi") > 0) {// 可领取金币数不为0
									rewardjinbi = rs.getInt("jinbi");
									rewardButton1.setTouchable(Touchable.enabled);
									jinbiLabel.setText("x" + rewardjinbi);
								} else {
									rewardButton1.setTouchable(Touchable.disabled);
									jinbiLabel.setText("x0");
									rewardjinbi = 0;
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	// 添加到金榜的排行
	public void addTotop3(JSONArray array) {
		// Builds at most three cards; any exception, such as from a short array or a missing key,
		// ends the loop, so only the cards built before it are shown.
		for (int i = 0; i < 3; i++) {
			try {
				JSONObject obj = null;

				obj = array.getJSONObject(i);

				HorizontalGroup hg = new HorizontalGroup(factory.getDrawable("p1015"));
				hg.setSize(240, 70);
				hg.setGravity(3);
				hg.offx = 5;
				hg.setMargin(0);
				HorizontalGroup gp1 = new HorizontalGroup(
						factory.getDrawable("p093"));
				gp1.setSize(60, 60);
				Image roleImg = new Image(factory.getDrawable("h"+obj.getString("hero_code")));
				roleImg.setSize(50, 50);
				gp1.addActor(roleImg);
				hg.addActor(gp1);
				VerticalGroup G = new VerticalGroup(
						factory.getDrawable("p026"));
				G.setGravity(1);
				G.setSize(120, 50);
				LabelGroup nameLabel = new LabelGroup(obj.getString("name"));
				nameLabel.setFontColor(Color.RED);
				nameLabel.setY(35);
				nameLabel.setScale(0.6f);
				LabelGroup dengjiLabel = new LabelGroup(
						"等级:" + obj.getInt("lev"));
				dengjiLabel.setScale(0.6f);
				dengjiLabel.setY(3);
				G.addActor(nameLabel);
				G.addActor(dengjiLabel);
				hg.addActor(G);
				VerticalGroup Gp3 = new VerticalGroup();
				Gp3.setMargin(-15);
				Image rankLabel = new Image(factory.getDrawable("paiming"));
				rankLabel.setSize(rankLabel.getWidth()*0.7f, rankLabel.getHeight()*0.7f);
				Gp3.addActor(rankLabel);
				
				// The badge drawable name is p followed by rank+181: rank 1 gives p182 and rank 3
				// gives p184. rank arrives as a string and is parsed first.
				Image image = new Image(factory
						.getDrawable("p" + (Integer.valueOf(obj.getString("rank")) + 181)));
				image.setScale(0.7f);
				Gp3.addActor(image);
				hg.addActor(Gp3);
				
				topRank.addActor(hg);

			} catch (Exception e) {
				break;

			}
		}
	}

	// 添加到排行
	public void addToRole(JSONArray array) {

		// One try wraps the whole loop, so a bad entry stops the remaining ones while the cards
		// already added stay in roleLayout.
		try {
			for (int i = 0; i < array.length(); i++) {
				// Declared final so each challenge listener keeps its own entry.
				final JSONObject obj = array.getJSONObject(i);
				HorizontalGroup hg = new HorizontalGroup(factory.getDrawable("p026"));
				hg.setMargin(3);
				hg.setSize(235, 70);
				HorizontalGroup gp1 = new HorizontalGroup(
						factory.getDrawable("p093"));
				gp1.setSize(60, 60);
				Image roleImg = new Image(factory.getDrawable("h"+obj.getString("hero_code")));
				roleImg.setSize(50, 50);
				gp1.addActor(roleImg);
				hg.addActor(gp1);
				VerticalGroup G = new VerticalGroup(
						factory.getDrawable("p026"));
				G.setGravity(1);
				G.setMargin(2);
				G.setSize(110, 60);
				LabelGroup nameLabel = new LabelGroup(obj.getString("name"));
				nameLabel.setFontColor(Color.BLACK);
				nameLabel.setScale(0.6f);
				nameLabel.setY(40);
				LabelGroup dengjiLabel = new LabelGroup(
						"等级:" + obj.getInt("lev"));
				dengjiLabel.setY(5);
				dengjiLabel.setScale(0.6f);
				LabelGroup rk = new LabelGroup("排名:" + obj.getString("rank"));
				rk.setScale(0.6f);
				G.addActor(nameLabel);
				G.addActor(dengjiLabel);
				G.addActor(rk);
				hg.addActor(G);
				HorizontalGroup challenge = new HorizontalGroup(factory.getDrawable("p054"));
				challenge.setSize(50, 50);
				Image chalImg = new Image(factory.getDrawable("p179"));
				challenge.addActor(chalImg);
				chalImg.setPosition((challenge.getWidth() - chalImg.getWidth()) / 2, 
						(challenge.getHeight() - chalImg.getHeight()) / 2);
				hg.addActor(challenge);
				// 监听精灵选择对此精灵进行挑战
				challenge.addListener(new SingleClickListener() {

					@Override
					public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {

						int changeFlag = 1;// 对手排名更靠前时传入
						int clev = UserData.getLev();
						// Checks run in order: a level below 8 shows a message, then running out
						// of challenges opens the notice dialog, and only otherwise does the
						// battle start.
						if (clev < 8) {
							MsgDialog dialog = new MsgDialog(game,
									"您当前等级为" + clev + "级,等级达到8级才能进行挑战哦!");
							showDialog(dialog);
						} else if (UserData.jjcishu<1) {// 挑战次数不足

							JjNoticeDialog dialog = new JjNoticeDialog(game) {
								@Override
								public void onSuccess() {
									// Refreshes the count label from UserData.jjcishu before the
									// dialog's own success handling runs.
									Leftchances.setText(UserData.jjcishu+ "");
									super.onSuccess();
								}
								
							};
							showDialog(dialog);

						} else {
							try {

								// The flag is 1 only when the player's rank number is larger than
								// the opponent's, e.g. 5 against 3; with currentRank 0, when the
								// player is not in the top list, it is 0 for any positive opponent
								// rank.
								fight(obj.getString("user_id"),
										obj.getInt("lev"),
										(currentRank > obj.getInt("rank") ? changeFlag : 0));

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					}
				});
				roleLayout.add(hg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 进入战斗
	private void fight(final String user_id, final int lev, final int change) {
		System.out.println("敌人id" + user_id);
		new Thread() {
			public void run() {

				try {
					JSONObject data = new JSONObject();
					data.put("lev", lev);
					data.put("to_user", user_id);
					// Blocking request whose response must hold jingyan, jinbi, jjcishu and heros;
					// if any read fails, no battle screen is pushed.
					JSONObject rs = (JSONObject) game.post("startjingji", data);
					int jingyan = rs.getInt("jingyan");
					int jinbi = rs.getInt("jinbi");
					// The count is stored in UserData on this worker thread; only the label update
					// is posted to the render thread.
					UserData.jjcishu = rs.getInt("jjcishu");
					// The label changes on the render thread.
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							Leftchances.setText(UserData.jjcishu+"");
						}
					});
					JSONArray heros = rs.getJSONArray("heros");
					JSONArray equips = null;
					// equip is optional and is passed as null when absent.
					if (rs.has("equip")) {
						equips = rs.getJSONArray("equip");

					}
					// The battle screen receives coins, experience, the opponent id, heroes,
					// equipment and the rank flag.
					game.push(new JingjiChang(game, jinbi, jingyan, user_id, heros, equips, change));

				} catch (TimeroutException e) {
					e.printStackTrace();
				} catch (Exception e) {
				}
			};
		}.start();

	}

	@Override
	protected void onReshow() {
		super.onReshow();
		// Fetches rank, neighbours and coins again each time the screen is shown again, so changes
		// made while another screen was on top appear here.
		getRank();
	}
}
