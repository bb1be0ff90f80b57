/*
 * Shows a daily check-in reward screen with nine face-down cards, lets the player flip as many as
 * the server says they may draw, and claims each drawn reward. onCreate builds the layout, starts
 * getCardsCount and attaches a click handler to each card through check. Clicks are ignored until
 * that request fills cards and sets loaded. Each draw calls getAward for a random reward, posts
 * the claim to the server on a background thread and records the card index in list. When the last
 * draw is used, leftTurnBack flips every other card to show what it held, without claiming it.
 */
package com.evdevel.xyxm.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.evdevel.Action.RunnableAction;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Stage;
import com.evdevel.gdxui.TextButton;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.BaseScreen;
import com.evdevel.screens.Game;

import java.util.ArrayList;
import java.util.Random;

public class QianDaoScreen extends BaseScreen {
	/**
	 * Nine cards, indexed 0 to 8. Indices 0 to 4 sit in the upper row and 5 to 8 in the lower row;
	 * list stores these same indices.
	 */
	CardGroup[] group;
	private SkinFactory factory;
	/**
	 * Becomes true after the first draw, so the close button asks for confirmation only once the
	 * player has started drawing.
	 */
	private boolean flag = false;
	private TextButton closeButt;
	private LabelGroup lastdays, info;
	/**
	 * Draws left today. It is set from the server response and decremented on each claimed card.
	 */
	private int cards;
	/**
	 * Stays false until the card count arrives; every card click returns early while it is false.
	 */
	private boolean loaded = false;
	/**
	 * Indices of cards the player drew, in click order; leftTurnBack skips these when revealing
	 * the rest.
	 */
	ArrayList<Integer> list = new ArrayList<Integer>(3);
	public QianDaoScreen(Game game) {
		super(game);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		factory = SkinFactory.getSkinFactory();
		Stage stage =  new Stage(800, 480, false);
		Image bgImg = new Image(factory.getDrawable("p001"));
		bgImg.setSize(800, 480);
		stage.addActor(bgImg);

		Image secImg = new Image(factory.getDrawable("p"));
		secImg.setSize(760, 440);
		secImg.setPosition(20, 20);
		stage.addActor(secImg);

		Image thImg = new Image(factory.getDrawable("p103"));
		thImg.setSize(720, 360);
		thImg.setPosition(40, 40);
		stage.addActor(thImg);

		HorizontalGroup titleGroup = new HorizontalGroup(factory.getDrawable("p058"));
		titleGroup.setPosition((800-titleGroup.getWidth())/2, 400);
		titleGroup.addActor(new Image(factory.getDrawable("p266")));
		stage.addActor(titleGroup);

		lastdays = new LabelGroup("");
		lastdays.setPosition(40, 420);
		lastdays.setScale(0.8f);
		lastdays.setFontColor(Color.BLACK);
		stage.addActor(lastdays);

		info = new LabelGroup("");
		info.setPosition( 180, 55);
		info.setScale(0.7f);
		stage.addActor(info);

		closeButt = new TextButton("", factory.getStyle("close", TextButtonStyle.class));
		closeButt.addListener(msgDialog);
		closeButt.setPosition(726, 416);
		stage.addActor(closeButt);

		group = new CardGroup[9];
		HorizontalGroup hgroup1 = new HorizontalGroup();
		hgroup1.setSize(622, 135);
		hgroup1.setPosition(82, 251);
		hgroup1.setMargin(10);
		stage.addActor(hgroup1);

		// Runs asynchronously, so it may finish after the cards below are built; the loaded guard
		// keeps clicks harmless until then.
		getCardsCount();
		for (int i = 0; i < 5; i++) {
			group[i] = new CardGroup();
			group[i].setSize(126, 142);
			group[i].setBackground(factory.getDrawable("p263"));
			hgroup1.addActor(group[i]);
		}

		HorizontalGroup hgroup2 = new HorizontalGroup();
		hgroup2.setSize(500, 135);
		hgroup2.setPosition(154, 95);
		hgroup2.setMargin(10);
		stage.addActor(hgroup2);
		for (int i = 5; i < 9; i++) {
			group[i] = new CardGroup(factory.getDrawable("p263"));
			group[i].setSize(126, 142);
			hgroup2.addActor(group[i]);
		}

		// Each card gets its own listener bound to its index, which is what list records when that
		// card is drawn.
		for (int i = 0; i < group.length; i++)
			check(group[i], i);

		addStage(stage);
		addProcessor(stage);
	}
	/**
	 * Closing with draws left after at least one draw shows a QuitDialog with the remaining count;
	 * otherwise, including before any draw, the screen is popped straight away.
	 */
	private SingleClickListener msgDialog = new SingleClickListener() {

		@Override
		public void onClicked(InputEvent event, float x, float y) {
			if (cards > 0 && flag) {
				QuitDialog quit = new QuitDialog(game, "还有" + cards + "次奖励没有抽取，是否退出？");
				showDialog(quit);
			} else {
				game.pop();
			}
		}
	};

	public void check(final CardGroup group, final int i) {
		group.addListener(new SingleClickListener() {
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				if (!loaded)
					return;
				// Flip animation: collapse horizontally over 0.2s, disable touch, expand back over
				// 0.2s, then brighten the card. The overlay added by addInfo is already in place,
				// so it appears during the expand.
				Action action = Actions.sequence(Actions.scaleTo(0, 1, 0.2f), new RunnableAction(new Runnable() {

					@Override
					public void run() {
						group.setTouchable(Touchable.disabled);	
					}
				}), Actions.scaleTo(1, 1, 0.2f), new RunnableAction(new Runnable() {

					@Override
					public void run() {
						// Turns the grey overlay white, so claimed cards stand apart from cards
						// revealed by leftTurnBack, which stay grey.
						group.setBackground(factory.getDrawable("p264"));
						if(group.image!=null)
							group.image.setColor(Color.WHITE);
						if(group.gp!=null)
							group.gp.setColor(Color.WHITE);
						if(group.infoLabel!=null)
							group.infoLabel.setFontColor(Color.WHITE);
					}
				}));
//抽卡
				if (cards > 0) {
					JSONObject obj = getAward();
					// Gold rewards carry both code and good_code, so they take this branch; item
					// rewards have no code key and fall to the next one.
					if (obj.has("code") && obj.has("count")) {
						//金币
						new Thread(){
							public void run() {
								try {
									JSONArray array = (JSONArray)game.post("qiandaoJinbi", obj);
									ToastHelper.make().show(array.getString(0));
								}catch (Exception e) {
									e.printStackTrace();
									ToastHelper.make().show("领取失败，请重试");
								}
							};
						}.start();
					} else if (obj.has("good_code") && obj.has("count")) {
						//道具
						new Thread(){
							public void run() {
								try {
									JSONArray array = (JSONArray)game.post("qiandaoDaoju", obj);
									ToastHelper.make().show(array.getString(0)+obj.getInt("count")+"个"+obj.getString("name"));
								}catch (Exception e) {
									e.printStackTrace();
									ToastHelper.make().show("领取失败，请重试");
								}
								
							};
						}.start();
					}
					// The card is marked drawn before the result of the server claim is known.
					addInfo(group, obj);
					list.add(i);
					cards--;
					flag = true;
//奖励抽完后 自动翻开剩余卡片

					if (cards == 0) {
						group.addAction(Actions.sequence(action, new RunnableAction(new Runnable() {

							@Override
							public void run() {
								leftTurnBack();
								group.setTouchable(Touchable.disabled);
							}
						})));
					} else {
						group.addAction(action);
					}
					// Disabled immediately rather than waiting for the animation's runnable, so a
					// quick second tap cannot draw this card again.
					group.setTouchable(Touchable.disabled);
				}else if (cards == 0) {
					leftTurnBack();
					group.setTouchable(Touchable.disabled);
				}
			}
		});
	}

	/**
	 * Reveals every card whose index is not in list. Sizes 3 and 2 exclude that many recorded
	 * indices; any other size excludes only the first entry, or nothing when list is empty.
	 */
	public void leftTurnBack() {
		int size = list.size();
		if (size == 3) {
			for (int i = 0; i < 9; i++) {
				if (i != list.get(0) && i != list.get(1) && i != list.get(2))
					leftTurned(group[i]);
			}
		} else if (size == 2) {
			for (int i = 0; i < 9; i++) {
				if (i != list.get(0) && i != list.get(1))
					leftTurned(group[i]);
			}
		} else {
			for (int i = 0; i < 9; i++) {
				if (list.isEmpty() || i != list.get(0))
					leftTurned(group[i]);
			}
		}
		
	}
//翻开剩余卡片
	public void leftTurned(final CardGroup g) {
		// A revealed card gets a fresh random reward, shown grey and never posted to the server,
		// then flips about its centre and is made untouchable at the end.
		JSONObject obj = getAward();
		addInfo(g, obj);
		g.setOrigin(g.getWidth()/2, g.getHeight()/2);
		g.addAction(Actions.sequence( Actions.sequence(
					Actions.scaleTo(0, 1, 0.2f),
						 new RunnableAction(new Runnable() {
							@Override
							public void run() {
							}
						}),
						Actions.scaleTo(1, 1, 0.2f),
						new RunnableAction(new Runnable() {
							@Override
							public void run() {
								g.setTouchable(Touchable.disabled);
							}
						}) 
						))

		);
	}
/**
 * Seeded with the current time, so reward sequences differ between runs.
 */
Random random = new Random(System.currentTimeMillis());
	/**
	 * Maps one float in [0, 1) onto contiguous cumulative bands. Each lower bound equals the
	 * previous upper bound, so every value lands in exactly one band. Example: 0.2 falls in 0.1911
	 * to 0.2389, giving 750 gold; 0.5 falls in 0.48 to 0.5244, giving 3 dj001.
	 */
	private JSONObject getAward() {
		JSONObject obj = new JSONObject();
		float num = random.nextFloat();
		try {
			// 金币(0.43)
			if(num >= 0 && num < 0.04778){
				obj.put("good_code", "p114");
				obj.put("count", 1349);
				obj.put("code", "jinbi");
				obj.put("name", "金币");
			}else if(num >= 0.04778 && num < 0.0956){
				obj.put("good_code", "p114");
				obj.put("count", 1199);
				obj.put("code", "jinbi");
				obj.put("name", "金币");
			}else if(num >= 0.0956 && num < 0.1433){
				obj.put("good_code", "p114");
				obj.put("count", 1049);
				obj.put("code", "jinbi");
				obj.put("name", "金币");
			}else if(num >= 0.1433 && num < 0.1911){
				obj.put("good_code", "p114");
				obj.put("count", 900);
				obj.put("code", "jinbi");
				obj.put("name", "金币");
			}else if(num >= 0.1911 && num < 0.2389){
				obj.put("good_code", "p114");
				obj.put("count", 750);
				obj.put("code", "jinbi");
				obj.put("name", "金币");
			}else if(num >= 0.2389 && num < 0.2867){
				obj.put("good_code", "p114");
				obj.put("count", 600);
				obj.put("code", "jinbi");
				obj.put("name", "金币");
			}else if(num >= 0.2867 && num < 0.3344){
				obj.put("good_code", "p114");
				obj.put("count", 450);
				obj.put("code", "jinbi");
				obj.put("name", "金币");
			}else if(num >= 0.3344 && num < 0.3822){
				obj.put("good_code", "p114");
				obj.put("count", 300);
				obj.put("code", "jinbi");
				obj.put("name", "金币");
			}else if(num >= 0.3822 && num < 0.43){
				obj.put("good_code", "p114");
				obj.put("count", 150);
				obj.put("code", "jinbi");
				obj.put("name", "金币");
			}
						// 印记(0.05)
			else if (num >= 0.43 && num < 0.445) {
				obj.put("good_code", "dj003");
				obj.put("count", 1);
				obj.put("type", 9);
				obj.put("name", "凡人印记");
			} else if (num >= 0.445 && num < 0.458) {
				obj.put("good_code", "dj004");
				obj.put("count", 1);
				obj.put("type", 9);
				obj.put("name", "饕餮印记");
			} else if (num >= 0.458 && num < 0.468) {
				obj.put("good_code", "dj005");
				obj.put("count", 1);
				obj.put("type", 9);
				obj.put("name", "混沌印记");
			} else if (num >= 0.468 && num < 0.475) {
				obj.put("good_code", "dj006");
				obj.put("count", 1);
				obj.put("type", 9);
				obj.put("name", "穷奇印记");
			} else if (num >= 0.475 && num < 0.48) {
				obj.put("good_code", "dj007");
				obj.put("count", 1);
				obj.put("type", 9);
				obj.put("name", "梼杌印记");
			}
						// 阴玉(0.2222)
			else if (num >= 0.48 && num < 0.5244) {
				obj.put("good_code", "dj001");
				obj.put("count", 3);
				obj.put("type", 9);
				obj.put("name", "阴玉");
			} else if (num >= 0.5244 && num < 0.5689) {
				obj.put("good_code", "dj001");
				obj.put("count", 2);
				obj.put("type", 9);
				obj.put("name", "阴玉");
			} else if (num >= 0.5689 && num < 0.6133) {
				obj.put("good_code", "dj001");
				obj.put("count", 2);
				obj.put("type", 9);
				obj.put("name", "阴玉");
			} else if (num >= 0.6133 && num < 0.6578) {
				obj.put("good_code", "dj001");
				obj.put("count", 1);
				obj.put("type", 9);
				obj.put("name", "阴玉");
			} else if (num >= 0.6578 && num < 0.7022) {
				obj.put("good_code", "dj001");
				obj.put("count", 1);
				obj.put("type", 9);
				obj.put("name", "阴玉");
			}
						// 阳玉(0.1778)
			else if (num >= 0.7022 && num < 0.7467) {
				obj.put("good_code", "dj002");
				obj.put("count", 1);
				obj.put("type", 9);
				obj.put("name", "阳玉");
			} else if (num >= 0.7467 && num < 0.7911) {
				obj.put("good_code", "dj002");
				obj.put("count", 1);
				obj.put("type", 9);
				obj.put("name", "阳玉");
			} else if (num >= 0.7911 && num < 0.8356) {
				obj.put("good_code", "dj002");
				obj.put("count", 2);
				obj.put("type", 9);
				obj.put("name", "阳玉");
			} else if (num >= 0.8356 && num < 0.88) {
				obj.put("good_code", "dj002");
				obj.put("count", 2);
				obj.put("type", 9);
				obj.put("name", "阳玉");
			}
						// 宝箱(0.07)
			else if (num >= 0.88 && num < 0.9150) {
				obj.put("good_code", "dj015");
				obj.put("count", 1);
				obj.put("type", 14);
				obj.put("name", "铜宝箱");
			} else if (num >= 0.9150 && num < 0.9383) {
				obj.put("good_code", "dj016");
				obj.put("count", 1);
				obj.put("type", 14);
				obj.put("name", "银宝箱");
			} else if (num >= 0.9383 && num < 0.95) {
				obj.put("good_code", "dj017");
				obj.put("count", 1);
				obj.put("type", 14);
				obj.put("name", "金宝箱");
			}
						// 钥匙(0.05)
			else if (num >= 0.95 && num < 0.9750) {
				obj.put("good_code", "dj018");
				obj.put("count", 1);
				obj.put("type", 15);
				obj.put("name", "铜钥匙");
			} else if (num >= 0.9750 && num < 0.9917) {
				obj.put("good_code", "dj019");
				obj.put("count", 1);
				obj.put("type", 15);
				obj.put("name", "银钥匙");
			} else if (num >= 0.9917 && num < 1) {
				obj.put("good_code", "dj020");
				obj.put("count", 1);
				obj.put("type", 15);
				obj.put("name", "金钥匙");
			}
		} catch (JSONException e) {
			// A put failure leaves obj partly filled; callers check for the keys they need before
			// using it.
			e.printStackTrace();
		}

		return obj;
	}
	/**
	 * Builds a card-sized grey overlay holding the reward icon, named by good_code, and a
	 * name-and-count label. The CardGroup keeps references to them so the flip runnable can
	 * recolour them later.
	 */
	private void addInfo(CardGroup g, JSONObject obj) {
		 g.gp = new Group();
			g.gp.setSize(126, 142);
			g.gp.setBackground(factory.getDrawable("p264"));
			g.gp.setColor(Color.GRAY);
			LabelGroup infoLabel = null;
			try {
				if (obj.has("good_code") && obj.has("count")) {
					g.image = new Image(factory.getDrawable(obj.getString("good_code")));
					// Centres the icon, then shifts it 5px left and 21px up to leave room for the
					// label. For a 60px-wide icon, x = (126 - 60) / 2 - 5 = 28.
					g.image.setPosition((g.gp.getWidth() - g.image.getWidth()) / 2-5, (g.gp.getHeight() - g.image.getHeight()) / 2 + 21);
					g.image.setColor(Color.GRAY);
					infoLabel = new LabelGroup("  " + obj.getString("name") + " x" + obj.getInt("count"));
					infoLabel.setScale(0.6f);
					infoLabel.setSize(105, 35);
					infoLabel.setPosition(10, 12);
					infoLabel.setColor(Color.GRAY);
					infoLabel.setFontColor(Color.GRAY);
				}
			} catch (Exception e) {
			}
			// If obj lacked the keys, no image is created here and no label is added, so the
			// overlay shows only its background.
			if(g.image!=null)g.gp.addActor(g.image);
			if(infoLabel!=null)g.gp.addActor(infoLabel);
			g.infoLabel = infoLabel;
			g.addActor(g.gp);
	}
	/**
	 * Asks the server for today's draw count and streak on a worker thread. If it times out,
	 * loaded stays false and the cards never respond.
	 */
	public void getCardsCount() {
		new Thread() {
			@Override
			public void run() {
				try {
					final JSONObject obj = (JSONObject) game.post("getCards",
							"0");
					// Widget and field updates are handed to the render thread, where the click
					// handlers read cards and loaded.
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
					try {
					cards = obj.getInt("cards");
					loaded = true;
						lastdays.setText("连续签到" + obj.getInt("lasts") + "天");
						// Tomorrow's draws follow the current streak: 0 gives 1, 1 gives 2, and 2
						// or more gives 3. Example: lasts = 1 shows 2.
						int cardstomorrow = 1;
						if (obj.getInt("lasts") >= 2) {
							cardstomorrow = 3;
						} else if (obj.getInt("lasts") == 1) {
							cardstomorrow = 2;
						}
						info.setText("今天可抽取" + cards + "张卡片作为奖励，明天签到可以抽取" + cardstomorrow + "张卡片哦！");
					} catch (Exception e) {
						e.printStackTrace();
					}
						}
					});
				} catch (TimeroutException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	/**
	 * Card widget holding references to the overlay pieces added by addInfo, so the flip can
	 * recolour them once the reward is shown.
	 */
	class CardGroup extends Group {
		public Group gp;
		public Image image;
		public LabelGroup infoLabel;

		public CardGroup(Drawable drawable) {
			super(drawable);
		}

		public CardGroup() {

		}
	}
}
