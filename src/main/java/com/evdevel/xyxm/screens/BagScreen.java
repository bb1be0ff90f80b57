/*
 * Shows the player's bag as a four-tab screen (equipment, pills, materials, props), where
 * equipment can be discarded and props opened. onCreate builds one GridLayout per tab and then
 * calls getBags. getBags fetches the bag from the server on a worker thread, sorts each entry into
 * a per-category list by its type in UserData.codeMap, and fills the grids on the render thread.
 * Each list and its grid stay in the same order, which the open-box handler relies on to remove
 * rows by index. Checking equipment rows shows a discard button whose handler posts a sell
 * request, and opening a prop can add reward entries to the lists and grids.
 */
package com.evdevel.xyxm.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gameui.CheckBox;
import com.evdevel.gameui.CheckBoxGroup;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.Dialog;
import com.evdevel.gdxui.GridLayout;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.ProgressDialog;
import com.evdevel.gdxui.Tab;
import com.evdevel.gdxui.TabItem;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.screens.Game;
import com.evdevel.sqlite.interfaces.Database;
import com.evdevel.sqlite.interfaces.SqliteHelper;
import com.evdevel.xyxm.Dialogs.GoodsInfoDialog;
import com.evdevel.xyxm.Dialogs.MessageDialog;
import com.evdevel.xyxm.Dialogs.OpenBoxDialog;
import com.evdevel.xyxm.Dialogs.RewardDialog;
import com.evdevel.xyxm.UserDatas.UserData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BagScreen extends UIScreen implements CheckBoxGroup.CheckGroupListener,
		Tab.TabListener {

	private TextButton buy;
	// [equip·pill·materials·props·giftPack]
	private ArrayList<JSONObject> equipments = new ArrayList<JSONObject>();
	private ArrayList<JSONObject> pills = new ArrayList<JSONObject>();
	private ArrayList<JSONObject> materials = new ArrayList<JSONObject>();
	private ArrayList<JSONObject> props = new ArrayList<JSONObject>();
	private ArrayList<JSONObject> giftPacks = new ArrayList<JSONObject>();
	/**
	 * onCreate fills this with four grids in tab order, so giftPacks (index 4) has no grid, and
	 * callers bound their indexes by gridViews.size().
	 */
	private List<GridLayout> gridViews = new ArrayList<GridLayout>();
	/**
	 * Holds only equipment-tab check boxes; each box's object is {row actor, item JSON}.
	 */
	private CheckBoxGroup boxGroup = new CheckBoxGroup();
	/**
	 * Sum of the sell prices of the current selection, recomputed on each click and read later by
	 * the request thread.
	 */
	int total = 0;
	/**
	 * Groups the selection by code before asking for confirmation. Example: two selected items
	 * with code A at sell 10 and one with code B at sell 5 give total 25 and selldata [{code A,
	 * count 2, price 10}, {code B, count 1, price 5}]; the price kept for a code is the last one
	 * seen.
	 */
	private SingleClickListener buyListener = new SingleClickListener(0) {
		public void onClicked(InputEvent event, float x, float y) {
			total = 0;
			List<CheckBox> boxs = boxGroup.getSelect();
			// With nothing selected the click does nothing.
			if (boxs.size() > 0) {
				Map<String, Integer> sellMap = new HashMap<String, Integer>();
				Map<String, Integer> pricemap = new HashMap<String, Integer>();
				final List<Object[]> list = new ArrayList<Object[]>();
				for (CheckBox c : boxs) {
					Object[] datas = (Object[]) c.getObject();
					JSONObject obj = (JSONObject) datas[1];
					list.add(datas);
					try {
						total += obj.getInt("sell");
						String code = obj.getString("code");
						Integer count = sellMap.get(code);
						if (count == null) {
							count = 1;
						} else {
							count += 1;
						}
						sellMap.put(code, count);
						pricemap.put(code, obj.getInt("sell"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				final JSONArray array = new JSONArray();
				for (String k : sellMap.keySet()) {
					JSONObject o = new JSONObject();
					try {
						o.put("code", k);
						o.put("count", sellMap.get(k));
						o.put("price", pricemap.get(k));
						array.add(o);
					} catch (Exception e) {
					}
				}

				// 确认丢弃对话框
				MessageDialog mess = new MessageDialog(game, "是否丢弃选中的物品?") {
					@Override
					protected void onSub(Dialog dialog) {
						// The sell request runs on its own thread; a TimeroutException only prints
						// its trace, so the player gets no toast in that case.
						new Thread() {
							public void run() {
								JSONObject data = new JSONObject();
								try {
									data.put("total", total);
									data.put("selldata", array);
									try {
										JSONObject rs = (JSONObject) game
												.post("sell", data);
										if (rs != null && rs.getBoolean("rs")) {
											int jinbi = rs.getInt("jinbi");
											JSONArray sold = rs
													.getJSONArray("sold");
											UserData.jinbi = jinbi;
											hide();
											List<String> s = new ArrayList<String>();
											for (int i = 0; i < sold.length(); i++) {
												try {
													s.add(sold.getString(i));
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
											// Only selected entries whose code the server lists in
											// sold lose their list entry and their row; the others
											// keep their rows, though clearSelect below still
											// clears every selection.
											for (Object[] o : list) {
												JSONObject object5 = (JSONObject) o[1];
												try {
													if (s.contains(object5
															.getString("code"))) {
														// Only equipments is touched because check boxes
														// exist only on the equipment tab.
														equipments
																.remove(o[1]);
														((Actor) o[0]).remove();
													}
												} catch (Exception e) {
												}
											}
											boxGroup.clearSelect();
											ToastHelper.make().showWithAction(
													"丢弃成功!");
										} else {
											ToastHelper.make()
													.show("丢弃失败，请重试");
										}
									} catch (TimeroutException e) {
										e.printStackTrace();
									}
								} catch (JSONException e) {
									ToastHelper.make().show("丢弃失败，请重试");
								}
							}
						}.start();
					}
				};
				showDialog(mess);
			}
		}
	};

	/**
	 * Registers as the check group's listener so that selections drive the discard button through
	 * onChanged.
	 */
	public BagScreen(Game game) {
		super(game, "p226");
		boxGroup.setListener(this);
	}

	public void onCreate() {
		super.onCreate();
		Tab tab = new Tab();
		// Only four tabs are built; i indexes shopTabfont and becomes the name of both the grid
		// and the tab item.
		for (int i = 0; i < 4; i++) {
			VerticalGroup conent = new VerticalGroup();
			conent.setSize(760, 300);
			GridLayout layout = new GridLayout(-1, 2, 740, 260);
			layout.setCeilheight(90);
			// Two columns, each half of the 740 width: 370 wide and 90 high.
			layout.setCeilwidth(layout.getWidth() / 2);
			layout.setName(i + "");
			gridViews.add(layout);
			conent.addActor(layout);
			TabItem item = new TabItem(shopTabfont[i], conent);
			item.setName(i + "");
			tab.addItem(item);
		}
		tab.setPosition((getContentGroup().getWidth() - tab.getWidth()) / 2, 40);
		getContentGroup().addActor(tab);

		buy = new TextButton(factory.getDrawable("p1018"), "blue");
		buy.setPosition(tab.getRight() - 120, tab.getTop() - 10);
		// The button sits on the content group's parent, outside the tab, so onChanged and
		// onChange show and hide it by hand.
		getContentGroup().getParent().addActor(buy);
		buy.setVisible(false);
		buy.addListener(buyListener);

		tab.setListener(this);
		// Must come after gridViews is filled, since the render-thread step of getBags iterates
		// it.
		getBags();
	}
	private String[] shopTabfont = { "装备", "丹药", "素材", "道具", "" };
	private Map<String, JSONObject> codeMap = UserData.codeMap;

	/**
	 * Resolves the item's template from codeMap by code and returns the entries that need new
	 * rows, or null when the code is unknown or a JSON field is missing.
	 */
	private List<JSONObject> addToList(List<JSONObject> list, JSONObject o) {
		try {
			String code = o.getString("code");
			JSONObject obj = codeMap.get(code);
			ArrayList<JSONObject> list1 = new ArrayList<JSONObject>();
			if (obj == null) {
				return null;
			}
			int count = o.getInt("count");
			// Identity check: equipment and props get one independent copy of the template per
			// unit so each can be selected or removed alone, while the returned list carries the
			// template itself once per unit.
			if (list == equipments || list == props) {
				for (int i = 0; i < count; i++) {
					list.add(new JSONObject(obj.toString()));
					list1.add(obj);
				}
			} else {
				// Stacked categories store the shared codeMap object itself, so its count field
				// changes in UserData.codeMap too. Example: a pill at count 3 receiving 2 becomes
				// 5, its stored "-count" label is set to "5", and an empty list is returned so no
				// new row is added.
				if (list.contains(obj)) {
					obj.put("count", obj.getInt("count") + count);
					try {
						((LabelGroup) obj.get("-count")).setText(obj.getInt("count")
								+ "");
					} catch (Exception e) {
					}
				} else {
					// First time this code enters the list: the count is set rather than added to.
					obj.put("count", count);
					list.add(obj);
					list1.add(obj);
				}
			}
			return list1;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private void getBags() {
		new Thread() {
			public void run() {
				try {
					// The reply is cast straight to JSONArray; a null or non-array reply ends the
					// loop through the catch, and the grids are still rebuilt from whatever was
					// added.
					JSONArray rs = (JSONArray) game.post("getbags", "0");
					for (int i = 0; i < rs.length(); i++) {
						JSONObject obj = rs.getJSONObject(i);
						JSONObject o = UserData.codeMap.get(obj.getString("code"));
						// An item missing from the local code map is left out, like addToList does.
						if (o == null)
							continue;
						// Types 1–8 are equipment, 9 materials, 10–12 pills, 13 gift packs and
						// 14–15 props; other types are dropped. The reward handler repeats this
						// mapping.
						switch (o.getInt("type")) {
						case 1:
						case 2:
						case 3:
						case 4:
						case 5:
						case 6:
						case 7:
						case 8:
							addToList(equipments, obj);
							break;
						case 9:
							addToList(materials, obj);
							break;
						case 10:
						case 11:
						case 12:
							addToList(pills, obj);
							break;
						case 13:
							addToList(giftPacks, obj);
							break;
						case 14:
						case 15:
							addToList(props, obj);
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
				// The grids are rebuilt on the render thread.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						ProgressDialog dialog = new ProgressDialog();
						showDialog(dialog);
						// Each grid is hidden while it is filled, and its list is iterated in
						// order so that row i of a grid is entry i of its list.
						for (int i = 0; i < gridViews.size(); i++) {
							GridLayout view = gridViews.get(i);
							view.clearLayout();
							List<JSONObject> list = getList(i);
							view.setVisible(false);
							for (JSONObject object : list) {
								view.add(createItem(object, i));
							}
							view.notifyDataSetChanged();
							view.setVisible(true);
						}
						dialog.hide();
					}
				});
			}
		}.start();
	}

	/**
	 * Builds one row for the given tab index: an icon whose click shows item info, a text column,
	 * and then a check box on tab 0 or an open button for type-14 items on tab 3. Returns null if
	 * any JSON field it reads is missing.
	 */
	private Actor createItem(final JSONObject obj, final int index) {
		HorizontalGroup group = null;
		try {
			 group = new HorizontalGroup(factory.getDrawable("p026"));
			group.setGravity(3);
			group.offx = 2;
			group.setSize(350, 80);
			HorizontalGroup g = new HorizontalGroup(factory.getDrawable("p093"));
			group.addActor(g);
			g.setSize(70, 70);
			Image image = new Image(factory.getDrawable(UserData.getImage(obj)));
			g.addActor(image);
			g.addListener(new SingleClickListener() {
				@Override
				public void onClicked(InputEvent event, float x, float y) {

					GoodsInfoDialog info = new GoodsInfoDialog(obj);
					showDialog(info);
				}
			});

			VerticalGroup v = new VerticalGroup(factory.getDrawable("p1015"));
			v.setMargin(3);
			v.offx = 2;
			v.offy = -5;
			v.setGravity(10);
			float w = 210;
			// Tabs 1 and 2 add nothing after the text column, so the column gets the extra 40
			// width.
			if (index == 1 || index == 2) {
				w = 250;
			}
			v.setSize(w, 70f);

			LabelGroup label = new LabelGroup(obj.getString("name"));
			label.setFontColor(Color.GREEN);
			label.setScale(0.7f);
			v.addActor(label);

			// 品级和等级
			HorizontalGroup hGroup = new HorizontalGroup();
			if (obj.has("level")) {
				LabelGroup lev = new LabelGroup("等级:" + obj.getInt("level")
						+ "级");
				lev.setScale(0.6f);
				lev.setFontColor(Color.GREEN);
				lev.setWidth(120);
				hGroup.addActor(lev);
			}

			if (obj.has("star")) {
				LabelGroup pinjilabel = new LabelGroup("品级:"
						+ obj.getInt("star") + "品",
						factory.getStyle("default", Label.LabelStyle.class));
				pinjilabel.setSize(120, 28);
				pinjilabel.setScale(0.6f);
				hGroup.addActor(pinjilabel);
			}
			v.addActor(hGroup);
			if (index == 3) {
				HorizontalGroup h = new HorizontalGroup();
				h.offy = -5;
				h.setGravity(10);
				LabelGroup info = new LabelGroup(obj.getString("desc"));
				info.setWrap(true);
				info.setWidth(300);
				info.setScale(0.6f);
				info.setColor(Color.RED);
				h.addActor(info);
				v.addActor(h);
			}

			HorizontalGroup hg = new HorizontalGroup();
			hg.setMargin(0);
			hg.setGravity(2);
			if (obj.has("att")) {
				LabelGroup ll = new LabelGroup(
						UserData.getEquipAttName(obj.getInt("type")) + ":"
								+ obj.getInt("att"));
				ll.setWidth(150);
				ll.setScale(0.6f);
				hg.addActor(ll);
			}

			// 丢弃信息
			if (index == 0 && obj.has("sell")) {
				// Only equipment rows show the discard price, which is the sell field buyListener
				// sums.
				LabelGroup pr = new LabelGroup("丢弃");
				LabelGroup price = new LabelGroup(obj.getString("sell"));
				price.setFontColor(Color.ORANGE);
				LabelGroup un = new LabelGroup("胡萝卜");
				pr.setScale(0.6f);
				price.setScale(0.6f);
				un.setScale(0.6f);
				hg.addActor(pr);
				hg.addActor(price);
				hg.addActor(un);

			}
			if (obj.has("count")) {
				LabelGroup c = new LabelGroup("数量:" + obj.getInt("count"));
				c.setColor(Color.RED);
				c.setScale(0.6f);
				hg.addActor(c);
				// The label is stored in the item JSON under "-count" so that addToList can update
				// it when a stack grows.
				obj.put("-count", c);
			}
			v.addActor(hg);
			group.addActor(v);
			if (index == 0) {
				com.evdevel.xyxm.ui.CheckBox checkBox = new com.evdevel.xyxm.ui.CheckBox();
				// buyListener reads index 0 as the row to remove and index 1 as the item.
				checkBox.setObject(new Object[]{group,obj});
				group.addActor(checkBox);
				boxGroup.add(checkBox);
			}
			//道具 
			else if (index == 3) {
				if (obj.getInt("type") == 14) {
					// This local buy is the open button, not the discard button field.
					Group buy = new Group();
					buy.setSize(60, 60);
					Image image3 = new Image(factory.getDrawable("p054"));
					buy.addActor(image3);
					String img = "topen";
				
					
					Image image2 = new Image(factory.getDrawable(img));
					image2.setSize(50, 20);
					buy.addActor(image2);
					image2.setPosition((image3.getWidth() - image2.getWidth())/2,(image3.getHeight() - image2.getHeight())/2);
					group.addActor(buy);
					buy.addListener(new SingleClickListener() {
						
						@Override
						public void onClicked(InputEvent event, float x, float y) {
							// Looks first for the needed item among the player's props (flag
							// true). Failing that, it reads the item's definition from the daojv
							// table of the local database (flag false) for OpenBoxDialog to show.
							// With no needed code, or no row found, no dialog opens.
							String needcxode = UserData
									.getDaojuNeed(obj);
							JSONObject o = null;
							if (needcxode != null) {
								for (JSONObject i : props) {
									try {
										if (i.getString("code").equals(
												needcxode)) {
											o = i;
											break;
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
							boolean flag;
							if (o != null) {
								flag = true;
							} else {
								flag = false;
								if (needcxode != null) {
									Database db = SqliteHelper
											.getDatabase("xyxm.db");
									// Single quotes are doubled so that the code stays inside the
									// SQL string literal.
									JSONArray array = db.select("select * from daojv where code='"
											+ needcxode.replace("'", "''") + "'");
									db.close();
									if (array.length() > 0) {
										try {
											o = array.getJSONObject(0);
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}
							}

							if (o != null) {
								OpenBoxDialog d = new OpenBoxDialog(game,
										obj, o, flag, new OpenBoxDialog.OpenListener() {
											@Override
											public void onOpen(JSONObject obj1,
													JSONObject obj2,
													JSONObject reward) {
												// Row positions in grid 3 match positions in props,
												// so the index found in props removes the matching
												// row; both opened items are removed this way.
												Array<Actor> array = gridViews.get(3).getItems();
												int i = props.indexOf(obj1);
												if(i!=-1&&i<props.size()){
													array.removeIndex(i).remove();
													props.remove(obj1);
												}
												i = props.indexOf(obj2);
												if(i!=-1&&i<props.size()){
													array.removeIndex(i).remove();
													props.remove(obj2);
												}
												if (reward != null) {
													try {
														List<JSONObject> objects = null;
														int updateindex = -1;
														// Type -1 is a gold reward that only updates
														// UserData.jinbi; the other types go through
														// addToList, and updateindex names the tab whose
														// grid gets the new rows.
														switch (reward
																.getInt("type")) {
														case -1:
															UserData.jinbi = reward
																	.getInt("jinbi");
															update();
															break;
														case 1:
														case 2:
														case 3:
														case 4:
														case 5:
														case 6:
														case 7:
														case 8:
															 objects = addToList(
																	equipments,
																	reward);
															 updateindex = 0;
															break;
														case 9:
															objects = addToList(
																	materials,
																	reward);
															updateindex = 2;
															break;
														case 10:
														case 11:
														case 12:
															objects = addToList(
																	pills,
																	reward);
															updateindex = 1;
															break;
														case 13:
															objects = addToList(
																	giftPacks,
																	reward);
															updateindex = 4;
															break;
														case 14:
														case 15:
															objects = addToList(
																	props,
																	reward);
															updateindex = 3;
															break;
														default:
															break;
														}
														// Gift-pack rewards (index 4, no grid) and stacked
														// rewards (empty list) add no rows.
														if(updateindex!=-1&&updateindex<gridViews.size()&&objects!=null&&objects.size()>0){
															GridLayout layout = gridViews.get(updateindex);
															for(JSONObject j:objects){
																layout.add(createItem(j, updateindex));
															}
															layout.notifyDataSetChanged();
														}
														
														
														RewardDialog rd = new RewardDialog(
																reward);
														showDialog(rd);
													}
													
												catch (Exception e) {
												}
												}
												// Runs even when the reward step fails, so the
												// removals above are still laid out.
												gridViews.get(3).notifyDataSetChanged();
											}
										});
								showDialog(d);
							}
						}
					});
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			group = null;
		}
		return group;
	}

	private void update() {

	}

	/**
	 * Returns null for an index outside 0–4.
	 */
	public ArrayList<JSONObject> getList(int i) {

		ArrayList<JSONObject> rs = null;
		switch (i) {
		case 0:
			rs = equipments;
			break;
		case 1:
			rs = pills;
			break;
		case 2:
			rs = materials;
			break;
		case 3:
			rs = props;
			break;
		case 4:
			rs = giftPacks;
			break;
		default:
			break;
		}
		return rs;
	}

	/**
	 * Shows the discard button while the check group reports true and hides it otherwise.
	 */
	@Override
	public void onChanged(boolean check) {
		if (check) {
			buy.setVisible(true);
		} else {
			buy.setVisible(false);
		}
	}

	/**
	 * Discard button visibility saved while other tabs are shown; starts as true.
	 */
	boolean buyWasVisible = true;
	private int current = 0;

	/**
	 * Hides the discard button away from tab 0 and restores it on return. The visibility is saved
	 * only when leaving tab 0, so going 0→2→3→0 with items selected saves true at the first step,
	 * skips saving at the second and shows the button again at the last.
	 */
	@Override
	public void onChange(int index, int size) {
		if (index != 0) {
			if (current == 0) {
				buyWasVisible = buy.isVisible();
				buy.setVisible(false);
			}

		} else {
			buy.setVisible(buyWasVisible);
		}
		current = index;
	}
}
