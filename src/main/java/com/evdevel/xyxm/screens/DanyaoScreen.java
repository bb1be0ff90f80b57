/*
 * Builds a full-screen 800×480 pill screen made of stacked background images, a title image, a
 * close button and a scaled list. The list is fed by ListAdapter, which renders each String[] item
 * as one row split into a left and a right panel. Each panel shows two of the item's four strings
 * in 70×70 boxes on either side of an empty 220-wide middle box. onCreate adds eight identical
 * placeholder items before the stage is registered.
 */
package com.evdevel.xyxm.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdxui.Adapter;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.ListView;
import com.evdevel.gdxui.Stage;
import com.evdevel.gdxui.TextButton;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.BaseScreen;
import com.evdevel.screens.Game;
import com.evdevel.sqlite.interfaces.Database;
import com.evdevel.sqlite.interfaces.SqliteHelper;
import com.evdevel.xyxm.Entitys.RoleData;

/**
 * 丹药界面
 *
 */

public class DanyaoScreen extends BaseScreen {
	SkinFactory factory;
	TextButton closeButton;
	private ListView listview;
	ListAdapter adapter;
	Database db;
	
	/**
	 * The role is stored in current; nothing in this code reads it yet.
	 */
	public DanyaoScreen(Game game,RoleData currentRole) {
		super(game);
		current = currentRole;
	}
	RoleData current;
	
	@Override
	protected void onCreate() {
		super.onCreate();
		factory = SkinFactory.getSkinFactory();
		// Every actor below is placed in this 800×480 coordinate space, so the hard-coded
		// positions assume that size.
		Stage stage = new Stage(800, 480, false);
		
		Image image1 = new Image(factory.getDrawable("p001"));
		image1.setSize(800, 480);
		stage.addActor(image1);
		
		Image image2 = new Image(factory.getDrawable("p"));
		image2.setPosition(13, 10);
		image2.setSize(771, 456);
		stage.addActor(image2);
		
		Image image3 = new Image(factory.getDrawable("p039"));
		image3.setPosition(20, 18);
		image3.setSize(757, 381);
		
		Image image4 = new Image(factory.getDrawable("p224"));
		// Horizontally centred using the image's own width, with a fixed top offset of 408.
		image4.setPosition((stage.getWidth() - image4.getWidth()) / 2, 408);
		stage.addActor(image4);
		
		// Added after image4, so image3 is drawn above it and above the earlier backgrounds.
		stage.addActor(image3);
		
		closeButton = new TextButton("", factory.getStyle("close", com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle.class));
		stage.addActor(closeButton);
		closeButton.addListener(close);
		closeButton.setPosition(732, 407);
		
		// The list's 720×380 area is drawn at 0.8 scale, so it occupies less screen space than the
		// raw size suggests.
		listview = new ListView(720, 380, 15);
		listview.setScale(0.8f);
		adapter = new ListAdapter();
		listview.setAdapter(adapter);
		listview.setPosition(40, 25);
		stage.addActor(listview);
		
		// Each item must hold at least four strings, because getView reads data[0] through
		// data[3].
		adapter.addItem(new String[]{"1","2","3","4"});
		adapter.addItem(new String[]{"1","2","3","4"});
		adapter.addItem(new String[]{"1","2","3","4"});
		adapter.addItem(new String[]{"1","2","3","4"});
		adapter.addItem(new String[]{"1","2","3","4"});
		adapter.addItem(new String[]{"1","2","3","4"});
		adapter.addItem(new String[]{"1","2","3","4"});
		adapter.addItem(new String[]{"1","2","3","4"});
		addStage(stage);
		db = SqliteHelper.getDatabase("xyxm.db");
	}

	/**
	 * Builds a new actor tree each time a row is requested, using getItem(position) for the four
	 * strings.
	 */
	class ListAdapter extends Adapter<String[]> {

		@Override
		public Actor getView(int position) {
			HorizontalGroup hg = new HorizontalGroup();
			hg.setSize(700, 85);
			hg.setPosition(20, 10);
			
			String[] data = getItem(position);
			
			HorizontalGroup hleft = new HorizontalGroup();
			hleft.setSize(350, 85);
			hleft.setBackground(factory.getDrawable("p026"));
			
			hleft.setPosition(5, 5);
			hg.addActor(hleft);
			
			Group lg1 = new Group();
			hleft.addActor(lg1);
			lg1.setSize(70, 70);
			lg1.setBackground(factory.getDrawable("p136"));
			lg1.setPosition(0, 0);
			// data[0] goes into the left box of the left panel and data[1] into its right box;
			// data[2] and data[3] fill the right panel the same way.
			LabelGroup l1 = new LabelGroup(data[0]);
			lg1.addActor(l1);
			hleft.addActor(lg1);
			
			Group lg2 = new Group();
			hleft.addActor(lg2);
			lg2.setSize(220, 70);
			lg2.setBackground(factory.getDrawable("p026"));
			lg2.setPosition(70,  0);
			hleft.addActor(lg2);
			
			Group lg3 = new Group();
			hleft.addActor(lg3);
			lg3.setSize(70, 70);
			LabelGroup l2 = new LabelGroup(data[1]);
			lg3.addActor(l2);
			lg3.setPosition(290, 0);
			hleft.addActor(lg3);
			
			HorizontalGroup hright = new HorizontalGroup();
			hright.setSize(350, 85);
			hright.setBackground(factory.getDrawable("p026"));
			hg.addActor(hright);
			hright.setPosition(375, 5);
			
			Group rg1 = new Group();
			hright.addActor(rg1);
			rg1.setSize(70, 70);
			rg1.setBackground(factory.getDrawable("p136"));
			LabelGroup l3 = new LabelGroup(data[2]);
			rg1.addActor(l3);
			rg1.setPosition(0, 0);
			hright.addActor(rg1);
			
			Group rg2 = new Group();
			hleft.addActor(rg2);
			rg2.setSize(220, 70);
			rg2.setBackground(factory.getDrawable("p026"));
			rg2.setPosition(70,  0);
			hright.addActor(rg2);
			
			Group rg3 = new Group();
			hleft.addActor(rg3);
			rg3.setSize(70, 70);
			LabelGroup l4 = new LabelGroup(data[3]);
			rg3.addActor(l4);
			rg3.setPosition(290, 0);
			hright.addActor(rg3);
			
			return hg;
		}
	}
	
	/**
	 * Pops this screen off the game when the close button is tapped.
	 */
	private SingleClickListener close = new SingleClickListener() {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			game.pop();
		}
	};
}
