/*
 * Shows a shop with five tabs of goods, the player's two currency balances and a recharge button.
 * onCreate builds one GridLayout per tab, in the same index order that getList maps to the five
 * lists, and then getShop fetches the goods on a background thread. That thread sorts each item by
 * its type into a list through addToList, which fills display fields from UserData.codeMap. It
 * then posts a task to the render thread that rebuilds every grid with createItem. Buying goes
 * either to a paid order request or to a BuyDialog whose callback refreshes the balances through
 * run().
 */
package com.evdevel.xyxm.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.GridLayout;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Tab;
import com.evdevel.gdxui.TabItem;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.Dialogs.GoodsInfoDialog;
import com.evdevel.xyxm.UserDatas.UserData;
import com.evdevel.xyxm.dialog.BuyDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopScreen extends UIScreen implements Runnable {
	public int type;
	/**
	 * Filled by onCreate in tab order, so entry i is the grid for tab i and for getList(i).
	 */
	private List<GridLayout> gridViews = new ArrayList<GridLayout>();
	/**
	 * Tab captions, indexed by the same 0-4 index as gridViews and getList.
	 */
	private String[] shopTabfont = { "装备", "丹药", "素材", "道具", "礼包" };

	/**
	 * 装备列表
	 */
	private ArrayList<JSONObject> equipmentList = new ArrayList<JSONObject>();
	/**
	 * 丹药列表
	 */
	private ArrayList<JSONObject> pillList = new ArrayList<JSONObject>();
	/**
	 * 道具列表
	 */
	private ArrayList<JSONObject> propList = new ArrayList<JSONObject>();
	/**
	 * 礼包列表
	 */
	private ArrayList<JSONObject> giftList = new ArrayList<JSONObject>();
	/**
	 * 素材列表
	 */
	private ArrayList<JSONObject> materialList = new ArrayList<JSONObject>();
	/**
	 * Shared lookup from an item code to its catalog entry; addToList copies name, level, star,
	 * desc and att from it into each shop item.
	 */
	private Map<String, JSONObject> codeMap = UserData.codeMap;
	private LabelGroup jinbiGroup;
	/**
	 * Balance labels built in onCreate; run() updates both, updateAccount only this one.
	 */
	private LabelGroup lingshiGroup;

	public ShopScreen(Game game) {
		super(game,"p267");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Tab tab = new Tab();
		for (int i = 0; i < 5; i++) {
			VerticalGroup conent = new VerticalGroup();// 列表容器，放Gridview
			conent.setSize(760, 300);
			// Two columns, 740 wide; each cell is half the layout width (370) and 90 high, so a
			// 350x80 row from createItem fits with room to spare.
			GridLayout layout = new GridLayout(-1, 2, 740f, 260);
			layout.setCeilheight(90);
			layout.setCeilwidth(layout.getWidth() / 2);
			layout.setName(i + "");
			gridViews.add(layout);
			conent.addActor(layout);
			TabItem item = new TabItem(shopTabfont[i],conent);
			item.setName(i+"");
			tab.addItem(item);
		}
		// Centred horizontally in the content group, 40 up from its bottom.
		tab.setPosition((getContentGroup().getWidth() - tab.getWidth()) / 2, 40);
		getContentGroup().addActor(tab);
		HorizontalGroup horizontalGroup = new HorizontalGroup();
		horizontalGroup.setGravity(3);
		
		Image image = new Image(factory.getDrawable("p252"));
		Image image2 = new Image(factory.getDrawable("p114"));
		jinbiGroup = new LabelGroup(UserData.jinbi + "");
		lingshiGroup = new LabelGroup(UserData.lingshi + "");
		lingshiGroup.setWidth(100);
		jinbiGroup.setWidth(100);
		horizontalGroup.addActor(image);
		horizontalGroup.addActor(lingshiGroup);
		horizontalGroup.addActor(image2);
		horizontalGroup.addActor(jinbiGroup);
		horizontalGroup.setPosition(60, 23);
		// Added to the content group's parent rather than the content group, so the balances sit
		// outside the tab area.
		getContentGroup().getParent().addActor(horizontalGroup);
		//充值
		TextButton chongzhi = new TextButton(SkinFactory.getSkinFactory().getDrawable("p271"), "blue");
		chongzhi.setPosition(570, 350);
		getContentGroup().addActor(chongzhi);
		chongzhi.addListener(new SingleClickListener(){

			@Override
			public void onClicked(InputEvent event, float x, float y) {
				Game.getGame().push(new ChongzhiScreen(Game.getGame()));
			}
			
		});
		// 获取商品列表
		getShop();
	}

	/**
	 * 商品条目
	 */
	private Actor createItem(final JSONObject obj) {
		// Builds one 350x80 row: an icon that opens GoodsInfoDialog, the name, level, star,
		// attribute and price text, and a buy button. Any exception while building, such as a
		// missing name or price key, makes the method return null instead of a row.
		final HorizontalGroup group;
		try {
			group = new HorizontalGroup(factory.getDrawable("p026"));
			group.setGravity(3);
			group.offx = 2f;
			group.setSize(350, 80f);
			// 图标组件
			HorizontalGroup iconGroup = new HorizontalGroup(
					factory.getDrawable("p093"));
			group.addActor(iconGroup);
			iconGroup.setSize(70, 70);
			Image image = new Image(factory.getDrawable(UserData
					.getImage(obj)));
			iconGroup.addActor(image);
			iconGroup.addListener(new SingleClickListener(Color.YELLOW){

				@Override
				public void onClicked(InputEvent event, float x, float y) {
					GoodsInfoDialog info = new GoodsInfoDialog(obj);
					showDialog(info);
				}
				
			});
			// 商品名称，等级和星级 容器
			VerticalGroup infoGroup = new VerticalGroup(factory.getDrawable("p1015"));
			infoGroup.setMargin(3);
			infoGroup.offx = 2f;
			infoGroup.offy = -5f;
			infoGroup.setGravity(10);
			infoGroup.setSize(210, 70);
			// 商品名称
			LabelGroup label = null;
			label = new LabelGroup(obj.getString("name"));
			// Only the displayed text changes; obj keeps its original name for the dialogs.
			if(obj.getString("name").equals("金钱礼包")){
				label.setText("金萝卜礼包");
			}
			label.setFontColor(Color.GREEN);
			label.setScale(0.7f);
			infoGroup.addActor(label);
	 
			HorizontalGroup hGroup = new HorizontalGroup();
			// 等级
			if (obj.has("level")) {
				LabelGroup lev = new LabelGroup("等级:"
						+ obj.getInt("level") + "级");
				lev.setScale(0.6f);
				lev.setWidth(120f);
				hGroup.addActor(lev);
			}
			// 星级
			if (obj.has("star")) {
				LabelGroup pinjilabel = new LabelGroup("品级:"
						+ obj.getInt("star") + "品",factory.getStyle("default", Label.LabelStyle.class));
				pinjilabel.setSize(120, 28);
				pinjilabel.setScale(0.6f);
				hGroup.addActor(pinjilabel);
			}
			infoGroup.addActor(hGroup);
			//价格,属性;
			HorizontalGroup hg = new HorizontalGroup();
			hg.setMargin(0);
			hg.setGravity(2);
			//属性
			if (obj.has("att")) {
				// The attribute's label name comes from the item's type, and its value from att.
				LabelGroup ll = new LabelGroup(UserData
						.getEquipAttName(obj.getInt("type"))+ ":"
						+ obj.getInt("att"));
				ll.setWidth(150f);
				ll.setScale(0.6f);
				hg.addActor(ll);
			}
			
			//价格
			LabelGroup pr = new LabelGroup("价格:");
			int priceValue;
			String unit;
			// uselingshi is set by addToList: true when lingshi is not -1. Lingshi prices of 1500
			// or 2000 are shown in 元, other lingshi prices in 金萝卜, and jinbi prices in 胡萝卜.
			if (obj.getBoolean("uselingshi")) {
				priceValue = obj.getInt("lingshi");
				if(priceValue==1500||priceValue==2000){
					unit = "元";
				}else{
					unit = "金萝卜";
				}
			} else {
				priceValue = obj.getInt("jinbi");
				unit = "胡萝卜";
			}
			LabelGroup price = new LabelGroup(priceValue + "");
			// These two values are shown divided by 100, e.g. 1500 becomes "15" and 2000 becomes
			// "20"; the check runs after either branch, so it also sees a jinbi price.
			if(priceValue==1500||priceValue==2000){
				price.setText(priceValue/100 + "");
			}
			price.setFontColor(Color.ORANGE);
			pr.setScale(0.6f);
			price.setScale(0.6f);
			LabelGroup un = new LabelGroup(unit);
			un.setScale(0.6f);
			hg.addActor(pr);
			hg.addActor(price);
			hg.addActor(un);
			infoGroup.addActor(hg);
			group.addActor(infoGroup);
			// 购买按钮
			final Group buy = new Group();
			buy.setSize(60, 60);
			final Image image3 = new Image(factory.getDrawable("p054"));
			buy.addActor(image3);
			final Image image2 = new Image(factory.getDrawable("p270"));
			buy.addActor(image2);
			// Centres the p270 icon on the p054 background using their own sizes.
			image2.setPosition((image3.getWidth() - image2.getWidth()) / 2,
					(image3.getHeight() - image2.getHeight()) / 2);
			group.addActor(buy);
			//购买点击
			buy.addListener(new SingleClickListener() {
				@Override
				public void onClicked(InputEvent event, float x, float y) {
					try {
						// Codes made of dj0 followed by a number of at least 21 go to a paid
						// order, and all other codes open a BuyDialog. For example, "dj021" gives
						// 21, which qualifies, while "dj020" gives 20, which does not.
						if(obj.getString("code").substring(0, 3).equals("dj0") && Integer.valueOf(obj.getString("code").substring(3, obj.getString("code").length())) >= 21){
							// 创建订单
							final int czid = Integer.valueOf(obj.getString("code").substring(3, obj.getString("code").length())) - 14;
							JSONObject obj1 = new JSONObject();
							try {
								String paycode = "YOUR_PAYCODE_PREFIX" + czid;
								obj1.put("Paycode", paycode); // 计费点
								obj1.put("goods_id", czid);
								//请求服务器
								String cpp = (String) Game.getGame().post("createCpp", obj1);
								System.out.println(cpp);
								if(cpp == null || cpp.equals("")){
									ToastHelper.make().show("订单创建失败");
									return;
								}
								
								Game.getGame().order(paycode, cpp);
								
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else{
							BuyDialog dialog = new BuyDialog(obj, new Runnable() {
								
								@Override
								public void run() {
									try {
										// After a purchase, an item with flag 2 gets disable set
										// on its JSON, and its buy button is greyed out and made
										// untouchable, so it can be bought only once from this
										// row.
										if(obj.getInt("flag") == 2){
											obj.put("disable", 1);
											//置灰
											image3.setColor(Color.DARK_GRAY);
											image2.setColor(Color.DARK_GRAY);
											buy.setTouchable(Touchable.disabled);
										}
										// Refreshes both balance labels after any confirmed
										// purchase.
										ShopScreen.this.run();
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
							showDialog(dialog);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return group;
	}



	@Override
	public void run() {
		// Refreshes both balance labels from UserData; this is the callback run after a BuyDialog
		// purchase.
		lingshiGroup.setText(UserData.lingshi + "");
		jinbiGroup.setText(UserData.jinbi + "");
	}

	/**
	 * 获取整个商品列表
	 */
	private void getShop() {
		// Runs the request off the render thread; the lists are filled on this thread, and the
		// grids are touched only in the task posted to Gdx.app.postRunnable.
		new Thread() {
			public void run() {
				try {
					JSONArray array = (JSONArray) game.post("getshop", 0);
					System.out.println(array);
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						// Types 1-8 go to equipment, 9 to material, 10-12 to pill, 13 to gift and
						// 14-15 to prop; any other type is dropped. For example, an item of type
						// 11 appears under the 丹药 tab.
						switch (obj.getInt("type")) {
						case 1:
						case 2:
						case 3:
						case 4:
						case 5:
						case 6:
						case 7:
						case 8:
							addToList(equipmentList, obj);
							break;
						case 9:
							addToList(materialList, obj);
							break;
						case 10:
						case 11:
						case 12:
							addToList(pillList, obj);
							break;
						case 13:
							addToList(giftList, obj);
							break;
						case 14:
						case 15:
							addToList(propList, obj);
							break;	
						default:
							break;
						} 
					}
				} catch (TimeroutException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Posted even when the request threw, so the grids are rebuilt from whatever the
				// lists hold, possibly nothing.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						for (int i = 0; i < gridViews.size(); i++) {
							GridLayout view = gridViews.get(i);
							// Clearing first keeps a repeated rebuild from duplicating rows.
							view.clearLayout();
							List<JSONObject> list = getList(i);
							for(JSONObject object:list){
								view.add(createItem(object));
							}
						}
					}
				});
			};
		}.start();
	}

	/**
	 * Adds the item only when its code is in codeMap, after copying catalog fields into it and
	 * setting uselingshi. An item with an unknown code is skipped; after a JSON error, such as a
	 * missing lingshi key, the error is printed and the item is also left out.
	 */
	private void addToList(List<JSONObject> list, JSONObject goods) {
		try {
			String code = goods.getString("code");
			JSONObject obj = codeMap.get(code);
			if (obj != null) {
				goods.put("name", obj.getString("name"));
				if (obj.has("level")) {
					goods.put("level", obj.getInt("level"));
				}
				if (obj.has("star")) {
					goods.put("star", obj.getInt("star"));
				}
				if (obj.has("desc")) {
					goods.put("desc", obj.getString("desc"));
				}
				if (obj.has("att")) {
					goods.put("att", obj.getInt("att"));
				}
				if (goods.getInt("lingshi") != -1) {
					goods.put("uselingshi", true);
				} else {
					goods.put("uselingshi", false);
				}
				list.add(goods);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据索引获取列表
	 * 
	 * @param i
	 *            0-4
	 */
	public ArrayList<JSONObject> getList(int i) {
		// Index order matches shopTabfont: 0 equipment, 1 pill, 2 material, 3 prop, 4 gift; any
		// other index returns null.
		ArrayList<JSONObject> result = null;
		switch (i) {
		case 0:
			result = equipmentList;
			break;
		case 1:
			result = pillList;
			break;
		case 2:
			result = materialList;
			break;
		case 3:
			result = propList;
			break;
		case 4:
			result = giftList;
			break;
		default:
			break;
		}
		return result;
	}
	
	@Override
	protected void onReshow() {
		super.onReshow();
		updateAccount();
	}
	
	@Override
	public void updateAccount() {
		lingshiGroup.setText(UserData.lingshi + "");
	}

	public LabelGroup getJinbiGroup() {
		return jinbiGroup;
	}

	public void setJinbiGroup(LabelGroup jinbiGroup) {
		this.jinbiGroup = jinbiGroup;
	}
}
