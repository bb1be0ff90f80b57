/*
 * Shows a list of announcements on an 800x480 stage, built from layered backgrounds, a title
 * badge, a close button that pops the screen, and a ListView centred on a panel. onCreate ends by
 * calling getAnnouncement, which calls game.post on a background thread. The ListView adapter is
 * then set on the render thread, and each row shows the msg field of one array entry.
 */
package com.evdevel.xyxm.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdxui.Adapter;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.ListView;
import com.evdevel.gdxui.Stage;
import com.evdevel.gdxui.TextButton;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.BaseScreen;
import com.evdevel.screens.Game;

/**
 * 游戏公告
 * 
 * 
 */
public class GameAnnouncementScreen extends BaseScreen   {
	private SkinFactory factory;
	private ListView listview;
	private TextButton closeButton;

	public GameAnnouncementScreen(Game game) {
		super(game);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		factory = SkinFactory.getSkinFactory();
		Stage stage = new Stage(800, 480, false);
		Image bg = new Image(factory.getDrawable("p001"));
		bg.setSize(800, 480);
		stage.addActor(bg);

		Image anim = new Image(factory.getDrawable("p"));
		anim.setSize(760, 450);
		anim.setPosition(20, 20);
		stage.addActor(anim);

		Image bac1 = new Image(factory.getDrawable("p103"));
		bac1.setSize(666, 365);
		bac1.setPosition(67, 40);
		stage.addActor(bac1);

		closeButton = new TextButton("", factory.getStyle("close", com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle.class));
		closeButton.setPosition(726, 416);
		closeButton.addListener(close);
		stage.addActor(closeButton);

		listview = new ListView(630, 340, 20);
		// Centres the list on bac1; if the list is 630x340, x = 67 + (666-630)/2 = 85 and y = 40 +
		// (365-340)/2 = 52.5.
		listview.setPosition(bac1.getX() + (bac1.getWidth() - listview.getWidth()) / 2, bac1.getY() + (bac1.getHeight() - listview.getHeight()) / 2);
		stage.addActor(listview);

		HorizontalGroup h = new HorizontalGroup(factory.getDrawable("p153"));
		h.setSize(240, 70);
		h.setPosition(280, 400);

		Image gonggao = new Image(factory.getDrawable("p027"));
		h.addActor(gonggao);
		stage.addActor(h);
		addStage(stage);
		addProcessor(stage);

		getAnnouncement();
	}

	private SingleClickListener close = new SingleClickListener(0) {

		@Override
		public void onClicked(InputEvent event, float x, float y) {
			// Pops this screen off the game's screen stack.
			game.pop();
		}
	};

	// 获取网络上游戏的消息
	private void getAnnouncement() {
		// game.post runs off the render thread, and the UI update is handed back through
		// postRunnable because scene2d actors are updated on the render thread.
		new Thread() {
			public void run() {
				try {
					// A reply that is not a JSONArray throws a ClassCastException, which the catch
					// below prints.
					final JSONArray rs = (JSONArray) game.post("getAnnouncement", "0");
					// The list is filled on the render thread; a null reply (a server error) leaves it
					// empty.
					if (rs != null)
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								// The adapter reads rs lazily: getCount gives the array length,
								// and getView builds a row only when the list asks for that
								// position.
								listview.setAdapter(new Adapter<String>() {

									@Override
									public Actor getView(int position) {
										String obj = "";
										try {
											// A missing entry or msg key prints a trace and leaves
											// the row with an empty label.
											obj = rs.getJSONObject(position).getString("msg");
										} catch (JSONException e1) {
											e1.printStackTrace();
										}
										HorizontalGroup h = new HorizontalGroup(factory.getDrawable("p127"));
										h.setSize(620, 140);
										h.offx = 0;
										h.offy = -5;
										// Disabling touch on the row keeps the row and its label
										// from taking touch events.
										h.setTouchable(Touchable.disabled);
										LabelGroup label = new LabelGroup(obj);
										label.setScale(0.8f);
										label.setFontColor(Color.ORANGE);
										label.setWidth(600);
										// The label wraps at 600, inside the 620-wide row.
										label.setWrap(true);
										h.addActor(label);
										return h;
									}

									@Override
									public int getCount() {
										return rs.length();
									}
								});
							}
						});
				} catch (Exception e) {

					e.printStackTrace();
				}
			};
		}.start();
	}
}
