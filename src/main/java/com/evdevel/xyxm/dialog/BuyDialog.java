/*
 * Builds a purchase dialog for one shop item described by a JSON object, and sends the purchase to
 * the server. The constructor picks the currency from "uselingshi", and content() lays out the
 * icon, name, level, grade, attribute, price and description from the item's keys. A TurnPage
 * reports quantity changes to change(), which updates count and shows the total. The buy click
 * builds a request from data, count and price, then posts "buy" on a background thread. On success
 * it stores the new balances, runs the callback and closes. On failure it opens a top-up dialog or
 * shows a toast.
 */
package com.evdevel.xyxm.dialog;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdx.gui.interfaces.PageChangeLister;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.Dialog;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Label;
import com.evdevel.gdxui.ProgressDialog;
import com.evdevel.gdxui.TurnPage;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.Res;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;
import com.evdevel.utils.Tools;
import com.evdevel.xyxm.Dialogs.ChongzhiNoticeDialog;
import com.evdevel.xyxm.Dialogs.JinbiNoticeDialog;
import com.evdevel.xyxm.Dialogs.ScczDialog;
import com.evdevel.xyxm.UserDatas.UserData;

import java.util.List;

public class BuyDialog extends Dialog implements PageChangeLister {
	private Table table;
	/**
	 * Item description. Keys read include name, desc, code, type, flag, uselingshi, lingshi or
	 * jinbi, and optionally level, star, att and data.
	 */
	public JSONObject data;
	/**
	 * May be null. Run after a successful purchase, and again when the JinbiNoticeDialog reports
	 * success.
	 */
	private Runnable runnable;
	/**
	 * Only used on a failed purchase, to choose between the jinbi top-up path ("胡萝卜") and the
	 * lingshi path.
	 */
	private String unitname = "余额";// 显示用 胡萝卜 金萝卜
	private int count = 1;// 购买数量
	/**
	 * Shows price × count, not the quantity. It starts at the unit price because count starts at
	 * 1.
	 */
	private Label countLabel;// 总价格控件
	private int price;// 单价

	public BuyDialog(JSONObject data, Runnable runnable) {
		super("", Res.skin.res.get(ProgressDialog.ProgressDialogStyle.class));
		this.runnable = runnable;
		// Clears the dialog's default children so only this dialog's own table is shown.
		clear();
		this.data = data;
		try {
			// If "uselingshi" is missing, the exception is swallowed and unitname keeps "余额".
			// content() then hits the same missing key and stops building at the price row.
			if (data.getBoolean("uselingshi"))
				unitname = "金萝卜";
			else
				unitname = "胡萝卜";
		} catch (Exception e) {

		}
		// The table must be sized before drawShut(), because the close button is placed relative
		// to the table's width and height.
		table = new Table();
		table.setBackground(SkinFactory.getSkinFactory().getDrawable("p038"));
		table.setSize(513, 319);
		addActor(table);
		content();
		drawShut();
	}

	private void content() {
		// A JSONException from any missing key abandons the rest of the layout silently. Actors
		// already added stay on screen.
		try {

			SkinFactory factory = SkinFactory.getSkinFactory();
			// 竖直
			VerticalGroup table1 = new VerticalGroup();
			table1.setSize(500, 260);
			HorizontalGroup table2 = new HorizontalGroup();
			table2.setSize(400, 98);
			table2.setBackground(factory.getDrawable("p052"));
			// 放图片的group
			Group table3 = new Group();
			table3.setSize(75, 75);

			// 图片框

			table3.setBackground(factory.getDrawable("p093"));

			Image icon = new Image(factory.getDrawable(UserData
					.getImage(data)));
			// Centres the icon in the 75×75 frame. For example, a 60-wide icon gets x = (75 − 60)
			// / 2 = 7.5.
			icon.setPosition(
					(table3.getWidth() - icon.getWidth()) / 2,
					(table3.getHeight() - icon.getHeight()) / 2);
			table3.addActor(icon);
			table2.addActor(table3);

			// 竖直的
			VerticalGroup verticalGroup4 = new VerticalGroup();
			verticalGroup4.setSize(310, 90);
			verticalGroup4.setMargin(1);
			verticalGroup4.setGravity(10);

			LabelGroup namelabel = new LabelGroup(data.getString("name"),
					factory.getStyle("default", com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle.class));
			namelabel.setSize(120, 28);
			namelabel.setColor(Color.GREEN);
			verticalGroup4.addActor(namelabel);
			namelabel.setFontColor(Color.GREEN);

			// 品级等级
			HorizontalGroup horizontalgroup6 = new HorizontalGroup();
			horizontalgroup6.setSize(250, 28);
			horizontalgroup6.setGravity(3);

			// Level and grade labels appear only when their keys are present, so the row may be
			// empty.
			if (data.has("level")) {
				LabelGroup levlabel = new LabelGroup("等级:"
						+ data.getInt("level") + "级", factory.getStyle(
						"default", com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle.class));
				levlabel.setSize(110, 28);
				levlabel.setFontColor(Color.BLACK);
				horizontalgroup6.addActor(levlabel);
				levlabel.setScale(.8f);
			}

			if (data.has("star")) {
				LabelGroup pinjilabel = new LabelGroup("品级:"
						+ data.getInt("star") + "品", factory.getStyle(
						"default", com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle.class));
				pinjilabel.setSize(110, 28);
				pinjilabel.setFontColor(Color.BLACK);
				horizontalgroup6.addActor(pinjilabel);
				pinjilabel.setScale(.8f);
			}

			verticalGroup4.addActor(horizontalgroup6);

			// 攻防血
			HorizontalGroup horizontalgroup7 = new HorizontalGroup();
			horizontalgroup7.setSize(310, 28);
			horizontalgroup7.setGravity(3);
			if (data.has("att")) {
				// The attribute name depends on the item's "type"; the value comes from "att".
				LabelGroup attlabel = new LabelGroup(
						UserData.getEquipAttName(data.getInt("type")) + ":"
								+ data.getInt("att"));
				attlabel.setScale(0.8f);
				attlabel.setWidth(140);
				attlabel.setFontColor(Color.BLACK);
				horizontalgroup7.addActor(attlabel);

			}
			int p;
			String unit;
			// The unit price comes from "lingshi" when uselingshi is true, otherwise from "jinbi".
			if (data.getBoolean("uselingshi")) {
				p = data.getInt("lingshi");
				unit = "金萝卜";
			} else {
				p = data.getInt("jinbi");
				unit = "胡萝卜";
			}
			// Sets the field before the next line declares a local label named price. From here
			// on, "price" in this method means the label, and the click handler reaches the field
			// through BuyDialog.this.price.
			price = p;
			LabelGroup price = new LabelGroup("价格:" + p + unit);
			price.setScale(.8f);
			price.setFontColor(Color.BLACK);

			horizontalgroup7.addActor(price);

			verticalGroup4.addActor(horizontalgroup7);

			table2.addActor(verticalGroup4);

			// 加进table1里面去
			table1.addActor(table2);

			// 描述行
			HorizontalGroup table22 = new HorizontalGroup();
			table22.setGravity(10);

			table22.setSize(400, 75);
			table22.setBackground(factory.getDrawable("p127"));
			table22.offx = 10f;
			table22.offy = -5f;
			table22.setGravity(10);

			// 描述的label
			LabelGroup deslabel = new LabelGroup(data.getString("desc")
					+ "", factory.getStyle("default", com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle.class));
			deslabel.setFontColor(Color.BLACK);
			deslabel.setWrap(true);
			deslabel.setScale(0.7f);
			deslabel.setWidth(550);
			deslabel.setHeight(80);
			table22.addActor(deslabel);

			table1.addActor(table22);

			// 加到本地对话框里
			table.addActor(table1);
			// Raises the info block so the quantity row (y 80–85) and the buy button (y 24) fit
			// below it.
			table1.setY(80);

			Image shuliang = new Image(SkinFactory.getSkinFactory().getDrawable(
					"p273"));
			Image zongjia = new Image(SkinFactory.getSkinFactory().getDrawable(
					"p274"));
			shuliang.setPosition(50, 85);
			zongjia.setPosition(300, 85);

			table.addActor(shuliang);
			table.addActor(zongjia);

			TurnPage turnpage = new TurnPage();
			// With flag 2 the quantity cannot change, so count stays 1.
			if (data.getInt("flag") == 2)
				turnpage.setTouchable(Touchable.disabled);// 不能改变数量
			// TurnPage passes each new quantity to change(int).
			turnpage.setLister(this);
			turnpage.setPosition(105, 80);
			table.addActor(turnpage);// 加翻页

			// 数量背景
			HorizontalGroup countgroup = new HorizontalGroup(SkinFactory
					.getSkinFactory().getDrawable("p010"));
			countgroup.setSize(84, 36);
			countLabel = new Label(p + "", SkinFactory.getSkinFactory()
					.getSkin("build/defaultskin.json"), "default-font",
					Color.BLACK);

			countgroup.addActor(countLabel);
			countgroup.setPosition(355, 80);

			table.addActor(countgroup);

			// 购买按钮
			HorizontalGroup buy = new HorizontalGroup(SkinFactory
					.getSkinFactory().getDrawable("p919"));
			buy.setSize(145, 47);
			Image image = new Image(SkinFactory.getSkinFactory().getDrawable(
					"p270"));
			buy.addActor(image);
			buy.setPosition(190, 24);
			table.addActor(buy);

			
			buy.addListener(new SingleClickListener() {
				
				@Override
				public void onClicked(InputEvent event, float x, float y) {
					// Declared final so the background thread below can read it.
					final JSONObject data1 = new JSONObject();
					JSONArray goods = new JSONArray();
					try {
						// For type 13, the goods list is read from the "data" string. Each pair
						// holds a code and a count. The type is looked up in UserData.codeMap, or
						// set to -1 when the code is unknown. These counts come from "data", not
						// from the chosen quantity.
						if (BuyDialog.this.data.getInt("type") == 13) {
							List<Object[]> os = Tools.getGoodsCount(BuyDialog.this.data.getString("data"));
							for (Object[] o : os) {
								JSONObject jo = new JSONObject();
								jo.put("code", o[0]);
								jo.put("count", o[1]);
								JSONObject r = UserData.codeMap.get(o[0]);
								if (r == null) {
									jo.put("type", -1);
								} else {
									jo.put("type", r.getInt("type"));
								}
								goods.add(jo);
							}
						} else {
							// Any other type sends one goods entry with the chosen quantity.
							JSONObject o = new JSONObject();
							o.put("code", BuyDialog.this.data.getString("code"));
							o.put("type", BuyDialog.this.data.getInt("type"));
							o.put("count", count);
							goods.add(o);
						}
						// Sends the unit price, not the total, with the quantity separately. For
						// example, price 50 and count 3 send buy = 50 and count = 3.
						data1.put("buy", BuyDialog.this.price);
						data1.put("uselingshi", BuyDialog.this.data.getBoolean("uselingshi"));
						data1.put("code", BuyDialog.this.data.getString("code"));
						data1.put("type", BuyDialog.this.data.getInt("type"));
						data1.put("count", count);
						data1.put("goods", goods);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The network call runs off the UI thread. The toasts, hide() and the
					// follow-up dialogs are all called from this thread.
					new Thread() {
						@Override
						public void run() {
							try {
								Object object = Game.getGame().post("buy", data1);
									// A null reply does nothing, so the dialog stays open with no
									// message.
									if(object!=null){
									JSONObject js=(JSONObject)object;
									if (js.getBoolean("rs")) {
										int jinbi = js.getInt("jinbi");
										int lingshi = js
												.getInt("lingshi");
										// Replaces both balances with the values the server
										// returned.
										UserData.lingshi = lingshi;
										UserData.jinbi = jinbi;
										ToastHelper.make().show("购买成功!");
										// The callback runs before the dialog hides.
										if (runnable != null) {
											runnable.run();
										}
										hide();

									} else {
										// Info -1 leads to a top-up dialog chosen by currency. Any
										// other info shows the one-time-purchase toast.
										if (js.getInt("info") == -1) {
											if (unitname.equals("胡萝卜")) {

												hide();
												JinbiNoticeDialog noticeDialog = new JinbiNoticeDialog(com.evdevel.xyxm.Game
														.getGame()) {
													@Override
													public void onSuccess() {
														super.onSuccess();
														if (BuyDialog.this.runnable!=null) {
															BuyDialog.this.runnable.run();
														}
													}

												};
												Game.getGame().getScreen()
														.showDialog(noticeDialog);

											} else {
												hide();
												// With no firstCharge data, ChongzhiNoticeDialog is
												// shown. Otherwise a toast is shown and ScczDialog
												// opens with firstCharge.
												if (UserData.firstCharge == null) {
													ChongzhiNoticeDialog dialog = new ChongzhiNoticeDialog(
															Game.getGame());
													Game.getGame().getScreen()
															.showDialog(dialog);
												} else {
													ToastHelper
															.make().show(
																	"金萝卜不足！");
													ScczDialog dialog = new ScczDialog(
															Game.getGame(),
															UserData.firstCharge);
													Game.getGame().getScreen()
															.showDialog(dialog);
												}
											}
										}else{
											ToastHelper
											.make().show(
													"该物品只能购买一次!");
										}
									}
									
								}
							} catch (TimeroutException e2) {
								// A timeout ends the thread quietly, with no toast, and the dialog
								// stays open.
								return;
							}catch (Exception e) {
								e.printStackTrace();
								ToastHelper.make().show("购买失败!");
							}
						}
					}.start();
				}
			});
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	private void drawShut() {
		Image close = new Image(SkinFactory.getSkinFactory().getDrawable("p022"));
		// Puts the close button in the top-right corner. For example, a 40-wide button on the
		// 513-wide table gets x = 513 − 40 − 5 = 468.
		close.setPosition(table.getWidth() - close.getWidth() - 5,
				table.getHeight() - close.getHeight() - 10);
		close.addListener(new SingleClickListener(0, true) {

			@Override
			public void onClicked(InputEvent event, float x, float y) {
				
				hide();
			}

		});
		table.addActor(close);

	}

	@Override
	public void change(int count) {

		try {
			this.count = count;
			countLabel.setText(price * count + "");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
