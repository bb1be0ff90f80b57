/*
 * Runs the daily sign-in card draw: nine face-down cards are laid out, the server reports the
 * consecutive sign-in days, and that count sets how many cards the player may flip. Each click
 * flips a card with a scale animation and shows a reward that getAward picks at random. A
 * background thread posts the reward to the server and a toast reports the result. State shared
 * across the click listeners: cards counts the draws left, list holds the indexes of claimed
 * cards, and flag marks that drawing has begun. When the last draw is used, leftTurnBack reveals
 * random rewards on every unclaimed card.
 */
package com.evdevel.xyxm.Dialogs;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.evdevel.Action.RunnableAction;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.Dialog;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.TextButton;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.screens.QuitDialog;

import java.util.ArrayList;
import java.util.Random;

public class QianDaoDialog extends BaseDialog {

	/**
	 * Nine cards: indexes 0–4 sit in the top row and 5–8 in the bottom row; these indexes are what
	 * list records.
	 */
	CardGroup[] group;
	/**
	 * Seeded from the clock, so each dialog instance draws a different sequence of rewards.
	 */
	Random ramdom = new Random(System.currentTimeMillis());
	private SkinFactory factory;
	private Game game;
	private Actor qiandao_bt;
	private LabelGroup info;
	/**
	 * Draws left. It stays 0 until the reply from getCardsCount is applied on the render thread,
	 * and each claimed card lowers it by one.
	 */
	private int cards;
	private LabelGroup lastdays;
	private TextButton closeButt;
	/**
	 * Becomes true on the first claimed card, so the close button only asks for confirmation once
	 * drawing has started.
	 */
	private boolean flag = false;
	/**
	 * Indexes of the cards the player claimed. At most three entries, because getCardsCount never
	 * grants more than 3 draws.
	 */
	ArrayList<Integer> list = new ArrayList<Integer>(3);

	/** 关闭时若还有未抽取的奖励则先确认 */
	private SingleClickListener msgDialog = new SingleClickListener() {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			// Confirming in QuitDialog runs onSub, which hides this dialog as well. Without a
			// started draw, or with no draws left, the close button hides it at once.
			if (cards > 0 && flag) {
				QuitDialog quit = new QuitDialog(game, "还有" + cards + "次奖励没有抽取，是否退出？") {
					@Override
					protected void onSub(Dialog dialog) {
						super.onSub(dialog);
						QianDaoDialog.this.hide();
					}
				};
				game.getScreen().showDialog(quit);
			} else {
				QianDaoDialog.this.hide();
			}
		}
	};

	/**
	 * The qiandao actor is removed from its parent on the first claimed card.
	 */
	public QianDaoDialog(Game game, Actor qiandao) {
		super();
		this.game = game;
		this.qiandao_bt = qiandao;
		onCreate();
	}

	public void onCreate() {
		factory = SkinFactory.getSkinFactory();
		Image bgImg;
		Image thImg;
		// 大Group
		Group stage = new Group();
		stage.setScale(0.9f);
		stage.setSize(800, 480);

		// 背景
		bgImg = new Image(factory.getDrawable("p001"));
		bgImg.setSize(800, 480);
		stage.addActor(bgImg);
		
		// 装饰条
		thImg = new Image(factory.getDrawable("p052"));
		thImg.setSize(720, 360);
		thImg.setPosition(40, 40);
		stage.addActor(thImg);
		
		HorizontalGroup  titleGroup = new HorizontalGroup();
		titleGroup.addActor(new Image(factory.getDrawable("p266")));
		titleGroup.setPosition((800-titleGroup.getWidth())/2, 425);
		stage.addActor(titleGroup);
		
		//上缘
		lastdays = new LabelGroup("");
		lastdays.setPosition(70, 475 - 55);
		lastdays.setScale(0.8f);
		lastdays.setFontColor(Color.RED);
		stage.addActor(lastdays);
		
		//下缘
		info = new LabelGroup("");
		info.setPosition(180,  55 );
		info.setScale(0.7f);
		info.setFontColor(Color.GREEN);
		stage.addActor(info);
		
		// 关闭按钮
		closeButt = new com.evdevel.gdxui.TextButton("", factory.getStyle("close",
				com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle.class));
		closeButt.addListener(msgDialog);
		closeButt.setPosition(746, 431);

		stage.addActor(closeButt);
		
		//9张卡片
		group = new CardGroup[9];
		HorizontalGroup hGroup = new HorizontalGroup();
		hGroup.setSize(622, 135);
		hGroup.setPosition(82, 251);
		hGroup.setMargin(10);
		stage.addActor(hGroup);
		// Starts the asynchronous count request before the cards exist; the reply only sets labels
		// and cards, so the order is harmless.
		getCardsCount();
		
		
		for (int i = 0; i < 5; i++) {
			group[i] = new CardGroup();
			group[i].setSize(126, 142);
			group[i].setBackground(factory.getDrawable("p263"));
			hGroup.addActor(group[i]);
		}
		
		HorizontalGroup hGroup1 = new HorizontalGroup();
		hGroup1.setSize(500, 135);
		hGroup1.setPosition(154, 95);
		hGroup1.setMargin(10);
		stage.addActor(hGroup1);

		for (int i = 5; i < 9; i++) {
			group[i] = new CardGroup(factory.getDrawable("p263"));
			group[i].setSize(126, 142);
			hGroup1.addActor(group[i]);
		}
		// Hands each card its own index, so a click can record which card was claimed.
		for (int i = 0; i < group.length; i++) {
			check(group[i],i);
		}
		stage.sx = 0.9f;
		addActor(stage);

	}

	/**
	 * The index i is stored in list when this card is claimed, so leftTurnBack can skip it.
	 */
	public void check(CardGroup group,final int i) {
		group.addListener(new SingleClickListener() {
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				// Flip animation: squash the width to 0 over 0.2s, swap state while the card is
				// edge-on, then widen back to full over 0.2s.
				Action action = Actions.sequence(Actions.scaleTo(0, 1, 0.2f),
						new RunnableAction(new Runnable() {
							public void run() {
								// Runs while the card is edge-on, so a click landing during the
								// second half of the flip is ignored.
								group.setTouchable(Touchable.disabled);
							}
						}), Actions.scaleTo(1, 1, 0.2f),
						new RunnableAction(new Runnable() {
							public void run() {
								// Turns the card face and its overlay from grey to white. Only
								// claimed cards get this step; cards revealed by leftTurned stay
								// grey.
								group.setBackground(factory.getDrawable("p264"));
								if (group.image != null) {
									group.image.setColor(Color.WHITE);
								}
								if (group.gp!=null) {
									group.gp.setColor(Color.WHITE);
								}
								if (group.infoLabel!=null) {
									group.infoLabel.setFontColor(Color.WHITE);
								}
							}
						}));
				if (cards > 0) {
					final JSONObject obj = getAward();
					// Carrot rewards carry both code and good_code, so testing code first routes
					// them to qiandaoJinbi, and every other reward goes to qiandaoDaoju.
					if (obj.has("code") && obj.has("count")) {
						/**胡萝卜*/
						new Thread(){
							public void run() {
								try {

									// The network call runs off the render thread; any exception,
									// including a null reply, ends in the retry toast.
									JSONArray array = (JSONArray) game.post("qiandaoJinbi", obj);
									if (array == null)
										throw new Exception();
									ToastHelper.make().show("你已获得"+obj.getInt("count")+"胡萝卜!");
									
								} catch (Exception e) {
									e.printStackTrace();
									ToastHelper.make().show("领取失败，请重试");
									
								}
							};
						}.start();
					}else if(obj.has("good_code") && obj.has("count")){
						/**道具*/
						new Thread(){
							public void run() {
								try {
									
									JSONArray array = (JSONArray) game.post("qiandaoDaoju", obj);
									System.out.println(obj.getString("name"));
									// The name is compared with the coin label; item rewards reach
									// this branch with their own names, so it uses the item name.
									if(obj.getString("name").equals("金币")){
										ToastHelper.make().show(array.getString(0)+obj.getInt("count")+"个胡萝卜!");
									}else{
										ToastHelper.make().show(array.getString(0)+obj.getInt("count")+"个"+obj.getString("name"));
									}
									
								} catch (Exception e) {
									e.printStackTrace();
									ToastHelper.make().show("领取失败，请重试");
									
								}
							};
						}.start();
					}
					// The reward is shown and counted right away, before the server replies, so a
					// failed post still uses up the draw.
					addInfo(group, obj);
					list.add(i);
					cards--;
					
					qiandao_bt.remove();
					flag = true;
					// On the last draw, the other cards are revealed only after this card's flip
					// has finished.
					if (cards == 0) {
						group.addAction(Actions.sequence(action,
								new RunnableAction(new Runnable() {
									public void run() {
										leftTurnBack();
										group.setTouchable(Touchable.disabled);
									}
								})));
					}else {
						group.addAction(action);
					}
					// Disabled at once, so a second click during the flip cannot claim the same
					// card twice.
					group.setTouchable(Touchable.disabled);
				} else {
					// With no draws left, a click reveals the unclaimed cards. If list is still
					// empty, leftTurnBack flips nothing and only this card goes inert.
					if (cards == 0) {
						leftTurnBack();
						group.setTouchable(Touchable.disabled);
					}
				}
				

			}
		});
	}

	/**
	 * Flips every card whose index is not in list. With an empty list no branch matches and
	 * nothing happens.
	 */
	public void leftTurnBack() {
		int le = list.size();
		if (le == 3) {
			for (int i = 0; i < 9; i++) {
				if (i != list.get(0) && i != list.get(1) && i != list.get(2)) {
					leftTurned(group[i]);
				}
			}
		} else if (le == 2) {
			for (int i = 0; i < 9; i++) {
				if (i != list.get(0) && i != list.get(1) ) {
					leftTurned(group[i]);
				}
			}
		} else if (le == 1) {
			for (int i = 0; i < 9; i++) {
				if (i != list.get(0)) {
					leftTurned(group[i]);
				}
			}
		}
	}

	/**
	 * Each call draws a fresh random reward, and no server call is made for it. The overlay keeps
	 * its grey tint, which marks these cards as not claimed.
	 */
	public void leftTurned(final CardGroup group) {
		JSONObject obj = getAward();
		addInfo(group, obj);
		// Centering the origin makes the scale flip shrink toward the card's middle rather than
		// its left edge.
		group.setOrigin(group.getWidth() / 2.0f, group.getHeight() / 2.0f);
		
		group.addAction(Actions.sequence(
				Actions.sequence(Actions.scaleTo(0, 1, 0.2f),
						new RunnableAction(new Runnable() {
							public void run() {
			
							}
						}), Actions.scaleTo(1, 1, 0.2f),
						new RunnableAction(new Runnable() {
							public void run() {
								group.setTouchable(Touchable.disabled);
							}
						}))));

	}

	/** 获取奖励 */
	private JSONObject getAward() {
		// nextFloat returns a value in [0, 1). The ranges below run on from one another without
		// gaps, so each draw matches exactly one branch. For example, 0.05 falls in [0.04778,
		// 0.0956) and yields 1199 carrots, and 0.93 falls in [0.915, 0.9383) and yields dj016.
		JSONObject  obj = new JSONObject();
		float num = ramdom.nextFloat();
		try {
			// Values below 0.43 give carrots, in counts from 1349 down to 150. Item rewards carry
			// a type field instead of code.
			if (num >= 0 && num < 0.04778) {

				 obj.put("good_code", "p114");
				 obj.put("count", 1349);
				 obj.put("code", "jinbi");
				 obj.put("name", "胡萝卜");

			} else if (num >= 0.04778 && num < 0.0956) {

				obj.put("good_code", "p114");
				obj.put("count", 1199);
				obj.put("code", "jinbi");
				obj.put("name", "胡萝卜");

			} else if (num >= 0.0956 && num < 0.1433) {

				obj.put("good_code", "p114");
				 obj.put("count", 1049);
				 obj.put("code", "jinbi");
				 obj.put("name", "胡萝卜");

			} else if (num >= 0.1433 && num < 0.1911) {

				obj.put("good_code", "p114");
				 obj.put("count", 900);
				 obj.put("code", "jinbi");
				 obj.put("name", "胡萝卜");

			} else if (num >= 0.1911 && num < 0.2389) {

				obj.put("good_code", "p114");
				 obj.put("count", 750);
				 obj.put("code", "jinbi");
				 obj.put("name", "胡萝卜");

			} else if (num >= 0.2389 && num < 0.2867) {

				obj.put("good_code", "p114");
				 obj.put("count", 600);
				obj.put("code", "jinbi");
				 obj.put("name", "胡萝卜");

			} else if (num >= 0.2867 && num < 0.3344) {

				obj.put("good_code", "p114");
				 obj.put("count", 450);
				 obj.put("code", "jinbi");
				 obj.put("name", "胡萝卜");

			} else if (num >= 0.3344 && num < 0.3822) {

				obj.put("good_code", "p114");
				 obj.put("count", 300);
				 obj.put("code", "jinbi");
				 obj.put("name", "胡萝卜");

			} else if (num >= 0.3822 && num < 0.43) {

				obj.put("good_code", "p114");
				 obj.put("count", 150);
				 obj.put("code", "jinbi");
				 obj.put("name", "胡萝卜");

			} else if (num >= 0.43 && num < 0.445) {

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

			} else if (num >= 0.48 && num < 0.5244) {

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

			} else if (num >= 0.7022 && num < 0.7467) {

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

			} else if (num >= 0.88 && num < 0.915) {

				obj.put("good_code", "dj015");
				 obj.put("count", 1);
				 obj.put("type", 14);
				 obj.put("name", "铜宝箱");

			} else if (num >= 0.915 && num < 0.9383) {

				obj.put("good_code", "dj016");
				 obj.put("count", 1);
				 obj.put("type", 14);
				 obj.put("name", "银宝箱");

			} else if (num >= 0.9383 && num < 0.95) {

				obj.put("good_code", "dj017");
				 obj.put("count", 1);
				 obj.put("type", 14);
				 obj.put("name", "金宝箱");

			} else if (num >= 0.95 && num < 0.975) {

				obj.put("good_code", "dj018");
				 obj.put("count", 1);
				 obj.put("type", 15);
				 obj.put("name", "铜钥匙");

			} else if (num >= 0.975 && num < 0.9917) {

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
			// A JSONException leaves whatever keys were already put, and that object is still
			// returned.
			e.printStackTrace();
		}
		return obj;

	}

	/** 展示奖励 */
	private void addInfo(CardGroup group,JSONObject obj) {
		// Builds a grey overlay on the card: a face, the reward icon looked up by good_code, and
		// the label "name xcount". The click flip turns these white later.
		LabelGroup infoLabel = null;
		group.gp = new Group();
		group.gp.setSize(126, 142);
		group.gp.setBackground(factory.getDrawable("p264"));
		group.gp.setColor(Color.GRAY);
		
		
		
		
		try {
			if (obj.has("good_code") && obj.has("count")) {
				// The icon is placed slightly left of center and 21px above it, leaving room for
				// the label at y=12.
				group.image = new Image(factory.getDrawable(obj.getString("good_code")));
				group.image.setPosition((group.gp.getWidth() - group.image.getWidth()) / 2 - 5, (group.gp
						.getHeight() - group.image.getHeight()) / 2 + 21);
				group.image.setColor(Color.GRAY);
				 infoLabel = new LabelGroup(obj.getString("name") + " x"
						+ obj.getInt("count"));
				infoLabel.setScale(0.6f);
				infoLabel.setSize(105, 35);
				infoLabel.setPosition(10, 12);
				infoLabel.setColor(Color.GRAY);
				
				infoLabel.setFontColor(Color.GRAY);

			}
		} catch (Exception e) {
		}

		if (group.image != null) {
			group.gp.addActor(group.image);
		}
		if (infoLabel != null) {
			group.gp.addActor(infoLabel);
			
		}
		// Kept on the card so the flip's end step can recolor the label. It stays null if the
		// reward lacked keys or building it failed.
		group.infoLabel = infoLabel;
		group.addActor(group.gp);
	}

	/** 获取可抽卡的数量*/
	
	public void getCardsCount(){
		// Fetches the consecutive-day count on a worker thread, then applies it through
		// Gdx.app.postRunnable, so the labels and cards change only on the render thread.
		new Thread() {
			@Override
			public void run() {
				JSONObject  object;
				try {
					object = (JSONObject) game.post("getCards", "0");
					try {
						final int lst = object.getInt("lasts");
						final int cardstomorrow;
						final int td;
						// Draws are capped at 3. For example, lasts=1 gives 1 draw today and 2
						// tomorrow, and lasts=5 gives 3 and 3.
						if (lst > 2) {
							 cardstomorrow = 3;
							 td = 3;
						}else{
							cardstomorrow = lst+1;
							 td = lst;
						}
						Gdx.app.postRunnable(new Runnable() {
							public void run() {
								lastdays.setText("连续签到"+lst+"天");
								cards = td;
								info.setText("今天可抽取"+td+"张卡片作为奖励，明天签到可以抽取"+cardstomorrow+"张卡片哦！");
							}
						});
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} catch (TimeroutException e) {
					e.printStackTrace();
				}
					
				
			};
		}.start();
	}
	
	/**
	 * Keeps references to its overlay parts, so the flip animation can whiten them after addInfo
	 * has built them.
	 */
	class CardGroup extends Group{
		public LabelGroup infoLabel;
		public Image image;
		public Group gp;
		public CardGroup(Drawable drawable) {
			super(drawable);
		}
		public CardGroup() {
		}
	}

}
