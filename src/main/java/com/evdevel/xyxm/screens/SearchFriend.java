/*
 * Builds a friend-search panel and lists the matching players as rows in a grid, with an
 * add-friend button on each row. onCreate centres a background group holding a text field, a
 * search button and the grid. A click on search checks the input and calls searchFriend, which
 * posts the request on a new thread and hands a non-empty result to updateAdapter on the render
 * thread. updateAdapter stores the array in friendArrayList and builds one row per entry with
 * createItem, and tianjia wires each row's button. After an add-friend request, the grid is
 * rebuilt from friendArrayList, so both threads meet only through Gdx.app.postRunnable.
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
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.EditView;
import com.evdevel.gdxui.GridLayout;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.TextButton;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;
import com.evdevel.utils.MinGanCi;
import com.evdevel.xyxm.UserDatas.UserData;

import java.util.ArrayList;

/**
 * 搜索好友
 */
public class SearchFriend extends UIScreen {
	/**
	 * Holds the caller's list itself, since the constructor only assigns the reference; tianjia
	 * checks each result's user_id against it whenever rows are built.
	 */
	public ArrayList<JSONObject> myFriendsNew;// 我的好友
	private Group bgGroup;// 背景
	private EditView editView;
	/**
	 * The array updateAdapter last drew, which starts empty in onCreate; the add-friend callback
	 * redraws from it so the same results stay on screen.
	 */
	private JSONArray friendArrayList;// 搜索到的好友

	private GridLayout gridLayout;

	public SearchFriend(Game game, ArrayList<JSONObject> myFriends) {
		super(game, "p936");
		this.myFriendsNew = myFriends;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		friendArrayList = new JSONArray();
		bgGroup = new Group(SkinFactory.getSkinFactory().getDrawable("p1015"));
		bgGroup.setSize(760, 350);
		// Centres the panel in the content group; with a content width of 800 the x is (800 - 760)
		// / 2 = 20.
		bgGroup.setPosition((getContentGroup().getWidth() - bgGroup.getWidth()) / 2, (getContentGroup().getHeight() - bgGroup.getHeight()) / 2);
		getContentGroup().addActor(bgGroup);

		HorizontalGroup topHor = new HorizontalGroup();
		topHor.setMargin(30);

		editView = new EditView("", factory.getStyle("default", EditView.EditViewStyle.class), Game.getGame().keyBoardInterface);
		editView.setSize(497, 44);
		editView.setHint("请输入好友的名字");
		editView.setBackground(factory.getDrawable("p119"));
		editView.setMaxLength(5);
		topHor.addActor(editView);

		TextButton search = new TextButton(SkinFactory.getSkinFactory().getDrawable("p932"));
		search.addListener(searchListener);
		topHor.addActor(search);

		// Reads topHor's size only after both children are added, then centres it and puts its top
		// 10 px below the panel's top edge.
		topHor.setPosition((bgGroup.getWidth() - topHor.getWidth()) / 2, bgGroup.getHeight() - topHor.getHeight() - 10);
		bgGroup.addActor(topHor);

		gridLayout = new GridLayout(-1, 2, 760, 260);
		gridLayout.setCeilheight(90);
		// Each cell is half the grid's width, 380 when the grid is 760 wide, and 90 tall.
		gridLayout.setCeilwidth(gridLayout.getWidth() / 2);
		gridLayout.setPosition((bgGroup.getWidth() - gridLayout.getWidth()) / 2, 10);
		bgGroup.addActor(gridLayout);
	}

	// 搜索按钮的监听
	SingleClickListener searchListener = new SingleClickListener() {

		@Override
		public void onClicked(InputEvent event, float x, float y) {
			// Whitespace-only input such as "   " trims to length 0, so the toast is shown and no
			// request is sent.
			if (editView.getText().trim().trim().length() == 0) {
				ToastHelper.make().show("不能输入为空!");
				return;
			}
			// When MinGanCi.isMinGan accepts the trimmed text, no search is started.
			if (MinGanCi.isMinGan(editView.getText().trim().trim()))
				ToastHelper.make().show("");
			else
			searchFriend();
		}
	};

	  

	/**
	 * Any exception while building, such as a JSONException from getString when "code",
	 * "user_name", "nickname" or "dj" is absent, is printed and the method returns null.
	 */
	private Actor createItem(JSONObject obj) {
		
		Actor actor = null;
		try {
			HorizontalGroup group = new HorizontalGroup(
					factory.getDrawable("p026"));
			group.setGravity(1);
			group.offx=2;
			group.setSize(340, 80);

			HorizontalGroup avatarGroup = new HorizontalGroup(
					factory.getDrawable("p093"));
			group.addActor(avatarGroup);
			avatarGroup.setSize(70, 70);
			// The avatar drawable name is "h" followed by the entry's code value.
			Image image = new Image(factory.getDrawable("h"
					+ obj.getString("code")));
			avatarGroup.addActor(image);

			HorizontalGroup nameGroup = new HorizontalGroup(
					factory.getDrawable("p052"));
			nameGroup.setMargin(3);
			nameGroup.setGravity(10);

			nameGroup.setSize(210, 70);
			LabelGroup label = new LabelGroup(obj.getString("user_name"));
			label.setFontColor(Color.ORANGE);
			label.setScale(0.7f);
			nameGroup.addActor(label);
			HorizontalGroup hGroup = new HorizontalGroup();
			hGroup.setMargin(5);
			hGroup.setSize(200, 65);
			hGroup.setGravity(1);
			LabelGroup name = new LabelGroup(obj.getString("nickname"));
			name.setFontColor(Color.YELLOW);
			name.setWidth(100);
			hGroup.addActor(name);
			LabelGroup lev = new LabelGroup("" + obj.getString("dj"));
			lev.setSize(63, 28);
			lev.setAlignment(16);
			lev.setColor(Color.GREEN);
			hGroup.addActor(lev);
			// 添加好友
			HorizontalGroup actionGroup = new HorizontalGroup(
					factory.getDrawable("p005"));
			Image actionImage = new Image(factory.getDrawable("p237"));
			actionGroup.addActor(actionImage);
			// Runs after actionImage is added, because the already-a-friend branch tints every
			// child of the button.
			tianjia(actionGroup, obj);
			hGroup.addActor(actionGroup);

			group.addActor(hGroup);
			// Widens the row by 10 px after all children are in place.
			group.setSize(group.getWidth() + 10, group.getHeight());
			actor = group;
			
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return actor;
	}

	// 添加好友
	public void tianjia(HorizontalGroup button, final JSONObject nearobj) {
		// Matches on user_id string equality and stops at the first match; an entry whose user_id
		// can't be read is printed and the scan goes on.
		boolean notFriend = true;
		for (JSONObject friend : myFriendsNew) {
			try {
				if (nearobj.getString("user_id").equals(friend.getString("user_id"))) {
					notFriend = false;
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (notFriend) {// 不是好友
			button.addListener(new SingleClickListener() {
				@Override
				public void onClicked(InputEvent event, float x, float y) {
					// 添加好友: the request runs on its own thread, the lists change on the render thread
					new Thread() {
						public void run() {
							try {
								// The target's user_id string is parsed to an int before it is
								// sent, so it must hold a number.
								final JSONArray array = (JSONArray) game.post("addfriend", Integer.parseInt(nearobj.getString("user_id")));
								Gdx.app.postRunnable(new Runnable() {
									@Override
									public void run() {
										addSuccess(array);
										// Redraws the current results, so every row runs tianjia
										// again against myFriendsNew.
										updateAdapter(friendArrayList);
									}
								});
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
			// An existing friend gets no listener; the button and each of its children are tinted
			// dark gray.
			button.setColor(Color.DARK_GRAY);
			for (Actor actor : button.getChildren()) {
				actor.setColor(Color.DARK_GRAY);
			}
		}
	}

	public void addSuccess(JSONArray array) {

	}

	/**
	 * 搜索好友
	 */
	public void searchFriend() {

		new Thread() {
			public void run() {

				JSONObject sendJson;
				try {
					sendJson = new JSONObject();
					// Sends the untrimmed field text, together with the user_id of the first entry
					// in UserData.myRoleDatas.
					sendJson.put("name", editView.getText());
					sendJson.put("user_id", UserData.myRoleDatas.get(0).user_id);
					final JSONArray array = (JSONArray) game.post("searchFriend", sendJson);
					// An empty result only shows a toast and leaves the grid as it was; otherwise
					// the rows are built on the render thread.
					if (array.size() == 0) {
						ToastHelper.make().show("没有查到该好友!");
					} else {
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								updateAdapter(array);
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (TimeroutException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	public void updateAdapter(JSONArray friendJsonArray) {
		try {
			// Clears the old rows first; if getJSONObject throws partway, the rows built so far
			// stay in the grid.
			gridLayout.clearLayout();
			friendArrayList = friendJsonArray;
			for (int i = 0; i < friendJsonArray.size(); i++) {
				JSONObject obj = friendJsonArray.getJSONObject(i);
				Actor actor = createItem(obj);
				gridLayout.add(actor);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
