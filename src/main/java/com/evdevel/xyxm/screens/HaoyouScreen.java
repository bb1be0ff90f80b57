/*
 * Friends screen with three tabs: friend list, recommended nearby players and a mailbox.
 * Background threads fetch nearby players, friends and messages through game.post and append them
 * to in-memory lists. They then post updata or updatamsg to the render thread, which rebuilds the
 * grid layouts from those lists. Adding a friend, whether by search, by the plus button on a
 * nearby row or from the profile screen, moves the entry from nearRoles to myFriends and rebuilds.
 * Deleting a friend or a message removes the matching id and rebuilds. createItem reads rs, which
 * getList sets just before it, so the two must run in that order.
 */
package com.evdevel.xyxm.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.GridLayout;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Label;
import com.evdevel.gdxui.Tab;
import com.evdevel.gdxui.TabItem;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.Dialogs.DelefriendDialog;
import com.evdevel.xyxm.Dialogs.DelmsgDialog;
import com.evdevel.xyxm.UserDatas.UserData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示好友
 */
public class HaoyouScreen extends UIScreen implements PlayerdataScreen.Add, DelefriendDialog.ReflashList {
	/**
	 * Indexes follow tab order: 0 friends, 1 nearby players, 2 mailbox. updata uses 0 and 1;
	 * updatamsg uses 2.
	 */
	private List<GridLayout> gridView = new ArrayList<GridLayout>();// 显示好友列表，显示附近人，好友信息
	private ArrayList<JSONObject> myFriends = new ArrayList<JSONObject>();// 好友
	private ArrayList<JSONObject> nearRoles = new ArrayList<JSONObject>();// 附近的人
	private ArrayList<JSONObject> searchRoles = new ArrayList<JSONObject>();// 搜索到的玩家
	private ArrayList<JSONObject> msg = new ArrayList<JSONObject>();
	/**
	 * The list most recently chosen by getList. createItem compares it by identity with nearRoles
	 * to decide whether a row gets an add button.
	 */
	private ArrayList<JSONObject> rs = null;
	private String[] HaoTabFont;
	private JSONObject playerobj = null;
	/**
	 * Used both to parse and to print send_time. A value that does not match the pattern throws,
	 * and createItem2 then returns null.
	 */
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置时间格式

	public HaoyouScreen(Game game) {
		super(game, "p936");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		HaoTabFont = new String[] { "好友列表", "推荐好友", "信箱" };
		Tab tab = new Tab();
		// Only the first two tab names are built here; the mailbox tab follows with one column and
		// taller cells.
		for (int i = 0; i < 2; i++)// 显示好友列表界面和附近的人界面
		{
			VerticalGroup conent = new VerticalGroup();
			conent.setSize(760, 300);
			conent.setMargin(45);
			GridLayout layout = new GridLayout(-1, 2, 760, 260);
			layout.setCeilheight(90);
			// Two columns across 760, so each cell is 380 wide.
			layout.setCeilwidth(layout.getWidth() / 2);
			layout.setName(i + "");
			gridView.add(layout);
			layout.setY(0);
			conent.addActor(layout);
			layout.setX((conent.getWidth() - layout.getWidth()) / 2);
			TabItem item = new TabItem(HaoTabFont[i], conent);// 往列表里添加内容
			item.setName(i + "");
			tab.addItem(item);
		}
		// 搜索添加好友
		TextButton search = new TextButton(factory.getDrawable("p932"), "blue");
		search.setPosition(570, 350);
		getContentGroup().addActor(search);
		search.addListener(new SingleClickListener() {

			@Override
			public void onClicked(InputEvent event, float x, float y) {
				game.push(new SearchFriend(game, myFriends) {

					@Override
					public void addSuccess(JSONArray array) {
						// A null array means nothing was added, so the lists stay as they are.
						if (array != null) {
							ToastHelper.make().show("已成功添加对方为好友");
							try {
								myFriends.add(array.getJSONObject(0));// 添加好友
								// If the search screen holds its own list object, it gets the new
								// friend too so both stay in step. Adding to the same list twice
								// would duplicate the entry.
								if (myFriends != myFriendsNew) {
									myFriendsNew.add(array.getJSONObject(0));
								}

								String id = array.getJSONObject(0).getString("user_id");// 得到添加好友的主键
								for (JSONObject obj : nearRoles) {
									if (obj.getString("user_id").equals(id)) {
										// Returning straight after remove keeps the for-each
										// iterator from advancing over the changed list, which
										// would throw ConcurrentModificationException.
										nearRoles.remove(obj);// 从附近玩家中移除
										return;
									}
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					}

				});
			}
		});
		// 下面显示添加信箱列表
		VerticalGroup conent2 = new VerticalGroup();
		conent2.setSize(760, 300);
		conent2.setMargin(2);
		GridLayout layout = new GridLayout(-1, 1, 760, 260);
		layout.setCeilwidth(760);
		layout.setCeilheight(120);
		layout.setX((conent2.getWidth() - layout.getWidth()) / 2);
		layout.setName("2");
		gridView.add(layout);
		conent2.addActor(layout);
		TabItem item = new TabItem(HaoTabFont[2], conent2);
		item.setName("2");
		tab.addItem(item);
		// 设置整个的界面
		tab.setPosition((getContentGroup().getWidth() - tab.getWidth()) / 2, 40);
		getContentGroup().addActor(tab);
		// Both calls start background threads and fill different lists, so their order does not
		// matter.
		getNearRole();// 通过线程得到附近玩家
		showMessage();// 得到信箱信息
	}

	public void getRole() {
		new Thread() {
			public void run() {
				try {

					// Nearby players are fetched first, then friends. A timeout skips the
					// remaining request, but updata is still posted and shows whatever arrived. A
					// single bad element is skipped on its own.
					JSONArray array = (JSONArray) game.post("getnear", UserData.user_id);
					for (int i = 0; i < array.length(); i++) {
						try {
							nearRoles.add(array.getJSONObject(i));// 取得附近的玩家
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					JSONArray array2 = (JSONArray) game.post("getfriend", UserData.user_id);
					for (int i = 0; i < array2.length(); i++) {
						try {
							System.out.println(array2.getJSONObject(i));
							myFriends.add(array2.getJSONObject(i));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				} catch (TimeroutException e) {
					e.printStackTrace();
				}
				// The lists are shown on the render thread.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						updata();
					}
				});
			};
		}.start();
	}

	/**
	 * 得到附近的人
	 */
	public void getNearRole() {
		getRole();
	}

	/**
	 * 更新好友列表和附近的人列表
	 */
	public void updata() {
		// Each tab is cleared before rows are added, so repeated calls do not duplicate rows.
		for (int i = 0; i < 2; i++) {
			GridLayout view = gridView.get(i);
			view.clearLayout();
			List<JSONObject> list = getList(i);
			for (JSONObject obj : list) {
				view.add(createItem(obj));
			}
		}
	}

	@Override
	protected void onReshow() {
		super.onReshow();
		// Rebuilding on return shows changes made while another screen was on top, for example a
		// friend added from the profile screen.
		updata();
	}

	/**
	 * 取得对应标签页的数据列表
	 * 
	 * @param i
	 * @return
	 */
	private ArrayList<JSONObject> getList(int i) {
		// Any index outside 0 to 2 leaves rs at its previous value.
		switch (i) {
		case 0:
			rs = myFriends;
			break;
		case 1:
			rs = nearRoles;// 附近的玩家
			break;
		case 2:
			rs = searchRoles;// 搜索到的玩家
			break;
		}
		return rs;
	}

	/**
	 * 列表框的具体内容
	 * 
	 * @param obj
	 * @return
	 */
	private Actor createItem(JSONObject obj) {
		try {
			HorizontalGroup group = new HorizontalGroup(factory.getDrawable("p026"));
			group.setGravity(1);
			group.offx = 2;
			group.setSize(340, 80);

			HorizontalGroup g = new HorizontalGroup(factory.getDrawable("p093"));
			group.addActor(g);
			g.setSize(70, 70);

			// The avatar drawable name is "h" followed by the player's code field.
			Image image = new Image(factory.getDrawable("h" + obj.getString("code")));
			g.addActor(image);
			// A non-numeric user_id throws here; the catch below then makes createItem return
			// null.
			showData(g, Integer.parseInt(obj.getString("user_id")));// 查看玩家数据
			HorizontalGroup v = new HorizontalGroup(factory.getDrawable("p052"));
			v.setMargin(3);
			v.setGravity(10);
			v.setSize(210, 70);

			LabelGroup label = new LabelGroup(obj.getString("user_name"));
			label.setFontColor(Color.ORANGE);
			label.setScale(0.7f);
			v.addActor(label);// 角色名称
			group.addActor(v);
			HorizontalGroup hGroup = new HorizontalGroup();
			// Nearby rows get a smaller margin so the add button fits in the 200-wide row.
			if (rs == nearRoles) {
				hGroup.setMargin(5);
			} else {
				hGroup.setMargin(40);
			}
			hGroup.setSize(200, 65);
			hGroup.setGravity(1);
			LabelGroup name = new LabelGroup(obj.getString("nickname"));
			name.setFontColor(Color.YELLOW);
			name.setWidth(100);
			hGroup.addActor(name);// 昵称
			LabelGroup lev = new LabelGroup("LV." + obj.getString("dj"));
			lev.setSize(63, 28);
			lev.setAlignment(16);
			lev.setColor(Color.GREEN);
			hGroup.addActor(lev);// 等级
			if (rs == nearRoles) {
				HorizontalGroup group2 = new HorizontalGroup(factory.getDrawable("p005"));
				Image image2 = new Image(factory.getDrawable("p237"));
				group2.addActor(image2);
				tianjia(group2, obj);
				hGroup.addActor(group2);
			}
			v.addActor(hGroup);
			group.setSize(group.getWidth() + 10, group.getHeight());
			return group;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public void tianjia(Group button, final JSONObject nearobj) {
		// A nearby player who is already in myFriends gets a greyed button with no listener;
		// otherwise a click sends addfriend.
		boolean notFriend = true;
		for (JSONObject r : myFriends) {
			try {
				if (nearobj.getString("user_id").equals(r.getString("user_id"))) {
					notFriend = false;
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				continue;
			}
		}
		if (notFriend) {
			button.addListener(new SingleClickListener() {

				@Override
				public void onClicked(InputEvent event, float x, float y) {
					// The request runs on its own thread, the lists change on the render thread.
					new Thread() {
						public void run() {
							try {
								final JSONArray array = (JSONArray) game.post("addfriend", Integer.parseInt(nearobj.getString("user_id")));
								if (array != null) {
									Gdx.app.postRunnable(new Runnable() {
										@Override
										public void run() {
											try {
												ToastHelper.make().show("已成功添加对方为好友");
												// Mirrors the search path, but breaks out right
												// after the remove and then rebuilds both tabs.
												myFriends.add(array.getJSONObject(0));
												String id = array.getJSONObject(0).getString("user_id");
												for (JSONObject obj : nearRoles) {
													if (obj.getString("user_id").equals(id)) {
														nearRoles.remove(obj);
														break;
													}
												}

												updata();
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									});
								}
							} catch (TimeroutException e) {
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}.start();
				}
			});
		} else {
			button.setColor(Color.DARK_GRAY);
			for (Actor r : button.getChildren()) {
				r.setColor(Color.DARK_GRAY);
			}
		}
	}

	/**
	 * 得到消息数据
	 * 
	 */
	public void getMessage() {
		new Thread() {
			public void run() {
				try {

					// The fetched messages are appended to msg, which is never cleared here, so
					// each call adds to what is already there.
					JSONArray array = (JSONArray) game
							.post("getmessage", UserData.user_id);
					for (int i = 0; i < array.length(); i++) {
						try {
							msg.add(array.getJSONObject(i));// 取得信件
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} catch (TimeroutException e) {
					e.printStackTrace();
				}
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						updatamsg();
					}
				});
			};
		}.start();
	}

	public void showMessage() {
		this.getMessage();
	}

	/**
	 * 更新信息
	 * 
	 */
	public void updatamsg() {
		// Index 2 is the mailbox grid built in onCreate.
		GridLayout view = gridView.get(2);
		view.clearLayout();
		for (JSONObject obj : msg) {
			view.add(createItem2(obj));
		}
	}

	/**
	 * 显示信箱的数据
	 * 
	 * @param msgobj
	 */
	public Actor createItem2(JSONObject msgobj) {
		HorizontalGroup group = null;

		try {
			group = new HorizontalGroup(factory.getDrawable("p026"));
			group.setWidth(740);
			group.setMargin(20);
			group.setGravity(3);

			VerticalGroup group1 = new VerticalGroup(factory.getDrawable("p1015"));
			group1.setGravity(3);
			group1.offx = 2;
			group1.offy = 2;
			group1.setMargin(5);
			HorizontalGroup group11 = new HorizontalGroup();// 显示用户名和时间
			group11.offx = 5;
			group11.offy = -5;
			group11.setMargin(10);
			LabelGroup name = new LabelGroup("来自:" + msgobj.getString("nick_name"));
			name.setFontColor(Color.BLACK);
			group11.addActor(name);
			// Parsing and re-formatting with the same pattern turns send_time into a Date and back
			// into the displayed text.
			LabelGroup date = new LabelGroup("  " + format.format(format.parse(msgobj.getString("send_time"))));
			// 显示时间
			date.setFontColor(Color.BLACK);
			group11.addActor(date);
			group1.addActor(group11);
			group11.setScale(0.8f);

			HorizontalGroup group2 = new HorizontalGroup();// 显示内容
			group2.offx = 5;
			group2.offy = 0;
			String textString = msgobj.getString("context");
			Label context = new Label(textString);
			context.setWrap(true);
			context.setWidth(600);
			context.setAlignment(10);
			context.setHeight(80);
			group2.addActor(context);
			group2.setHeight(80);
			group1.addActor(group2);
			group1.setWidth(610);
			group.addActor(group1);

			HorizontalGroup deleGroup = new HorizontalGroup(factory.getDrawable("p054"));// 删除按钮
			deleGroup.setSize(70, 70);
			LabelGroup delefont = new LabelGroup("删除");
			delefont.setFontColor(Color.GRAY);
			deleGroup.addActor(delefont);
			// The message id is parsed as an int here; the delete callback matches it with
			// getInt("id").
			delemsg(deleGroup, Integer.parseInt(msgobj.getString("id")));
			group.addActor(deleGroup);// 删除按钮添加完成

		} catch (Exception e) {
			group = null;
			e.printStackTrace();
		}
		return group;
	}

	/**
	 * 删除信件的内容
	 * 
	 * @param button
	 * @param id
	 */
	public void delemsg(Actor button, int id) {
		final int msg_id = id;
		button.addListener(new SingleClickListener() {

			@Override
			public void onClicked(InputEvent event, float x, float y) {
				// The callback removes the first message whose id equals msg_id and rebuilds the
				// mailbox. The dialog decides when it is called.
				DelmsgDialog delmsgDialog = new DelmsgDialog(game, new DelmsgDialog.Fanhuimsg() {
					@Override
					public void showMessage() {
						for (JSONObject obj : msg) {
							try {
								if (obj.getInt("id") == msg_id) {
									msg.remove(obj);
									break;
								}

							} catch (JSONException e) {
								e.printStackTrace();
								continue;
							}
						}

						updatamsg();

					}
				}, msg_id);
				showDialog(delmsgDialog);

			}
		});
	}

	/**
	 * 显示好友或附近玩家的信息
	 * 
	 * @param button
	 * @param id
	 */
	public void showData(Actor button, final int id) {
		button.addListener(new SingleClickListener(0) {

			@Override
			public void onClicked(InputEvent event, float x, float y) {
				new Thread() {
					public void run() {
						boolean isfriend = false;

						try {
							// playerobj is a screen field, written by this thread and handed to
							// the profile screen below.
							playerobj = (JSONObject) game.post("getheros", id);
							JSONObject userobj = new JSONObject();

							try {
								userobj = playerobj.getJSONObject("user");
							} catch (JSONException e1) {
								e1.printStackTrace();
							}

							for (JSONObject object : myFriends)// 判断是否为好友
							{
								try {
									// Compares the raw user_id values with equals, so both must
									// have the same JSON type to match.
									if (object.get("user_id").equals(userobj.get("user_id"))) {
										isfriend = true;
										break;
									}

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						} catch (TimeroutException e) {
							// Game.post has told the player; no profile came, so none is shown.
							e.printStackTrace();
							return;
						}
						// The profile screen gets two callbacks. The add callback moves the player
						// from nearby to friends, and the delete callback removes them from
						// myFriends; both rebuild the tabs.
						game.push(new PlayerdataScreen(game, playerobj, isfriend, new PlayerdataScreen.Add() {

							@Override
							public void reflash(JSONArray array) {
								try {
									myFriends.add(array.getJSONObject(0));
									String id = array.getJSONObject(0).getString("user_id");
									for (JSONObject obj : nearRoles) {
										if (obj.getString("user_id").equals(id)) {
											nearRoles.remove(obj);
											break;
										}
									}
									updata();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}, new DelefriendDialog.ReflashList() {

							@Override
							public void reflashlist(JSONArray array) {
								if (array != null) {
									// The id stays at -1 if reading fails, so the loop then
									// removes only a friend whose user_id is -1.
									int id = -1;
									try {
										id = Integer.parseInt(array.getJSONObject(0).getString("user_id"));
									} catch (JSONException e) {
										e.printStackTrace();
									}

									for (JSONObject obj : myFriends) {
										try {

											if (obj.getInt("user_id") == id) {
												myFriends.remove(obj);
												break;
											}
										} catch (JSONException e) {
											e.printStackTrace();
											continue;
										}
									}

									updata();

								}
							}
						}));

					};
				}.start();
			}
		});
	}

	/**
	 * The screen implements both interfaces with empty bodies; the working handlers are the
	 * anonymous ones passed to PlayerdataScreen in showData.
	 */
	@Override
	public void reflashlist(JSONArray array) {

	}

	@Override
	public void reflash(JSONArray array) {

	}
}
