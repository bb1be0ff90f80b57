/*
 * Builds a fixed 800 by 480 login layout from skin drawables and styles, and queues two atlases.
 * onCreate pulls every drawable and style from the shared SkinFactory and nests panels and rows of
 * widgets onto one stage. It then registers that stage with the screen both for drawing and for
 * input. onLoadResource queues war/fbg.atlas, keeping its handle in res_fbg, and ui.atlas on the
 * resource manager supplied by the base screen.
 */
package com.evdevel.xyxm.screens;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox.CheckBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.evdevel.gdxui.ButtonGroup;
import com.evdevel.gdxui.CheckBox;
import com.evdevel.gdxui.EditView;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Label;
import com.evdevel.gdxui.Stage;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.resource.Res;
import com.evdevel.resource.ResManager;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.BaseScreen;
import com.evdevel.screens.Game;

public class Login extends BaseScreen{
	private SkinFactory factory;
	private Res<TextureAtlas> res_fbg;
	public Login(Game game) {
		super(game);
	}
	
	@Override
	public void onCreate(){
		super.onCreate();
		factory = SkinFactory.getSkinFactory();
		// The virtual size of 800 by 480 matches the background group below, so every position in
		// this method is in that coordinate space.
		Stage stage = new Stage(800, 480, false);
		ButtonGroup bg = new ButtonGroup();
		bg.setSize(64, 64);
		stage.addActor(bg);
		
		// Full-screen background holding an inset panel; the panel at (27, 32) with size 750 by
		// 400 leaves 800 − 777 = 23 pixels on the right and 480 − 432 = 48 at the top.
		Group group = new Group();
		group.setSize(800, 480);
		group.setBackground(factory.getDrawable("p001"));
		Group group2 = new Group();
		group2.setPosition(27, 32);
		group2.setSize(750, 400);
		group2.setBackground(factory.getDrawable("p127"));
		Image image3 = new Image(factory.getDrawable("p365"));
		// This position is relative to group2: the right edge at 13.3 + 730 = 743.3 and the top at
		// 23.8 + 328 = 351.8 both stay inside the 750 by 400 panel.
		image3.setPosition(13.3f, 23.8f);
		image3.setSize(730, 328);
		group2.addActor(image3 );
		group.addActor(group2);
		stage.addActor(group);
		Image image6 = new Image(factory.getDrawable("p124"));
		image6.setPosition(327.2f, 56.4f);
		image6.setSize(165, 73);
		stage.addActor(image6);
		com.evdevel.gdxui.Label label7 = new com.evdevel.gdxui.Label("dddd", factory.getStyle("default", LabelStyle.class));
		// Placed over image6, which spans x 327.2 to 492.2 and y 56.4 to 129.4, so the text sits
		// on that image.
		label7.setPosition(375.1f, 69.6f);
		stage.addActor(label7);
		// A row of eight images at 64 pixels each, 512 pixels in total against the group's width
		// of 547.
		HorizontalGroup horizontalGroup = new HorizontalGroup();
		horizontalGroup.setPosition(122.6f, 235.2f);
		horizontalGroup.setSize(547, 110.1f);
		// Every image in this row asks SkinFactory for a drawable with an empty name, so what it
		// shows depends entirely on how that lookup answers.
		Image image4 = new Image(factory.getDrawable(""));
		image4.setSize(64, 64);
		horizontalGroup.addActor(image4);
		Image image5 = new Image(factory.getDrawable(""));
		image5.setSize(64, 64);
		horizontalGroup.addActor(image5);
		Image image11 = new Image(factory.getDrawable(""));
		image11.setSize(64, 64);
		horizontalGroup.addActor(image11);
		Image image12 = new Image(factory.getDrawable(""));
		image12.setSize(64, 64);
		horizontalGroup.addActor(image12);
		Image image13 = new Image(factory.getDrawable(""));
		image13.setSize(64, 64);
		horizontalGroup.addActor(image13);
		Image image14 = new Image(factory.getDrawable(""));
		image14.setSize(64, 64);
		horizontalGroup.addActor(image14);
		Image image15 = new Image(factory.getDrawable(""));
		image15.setSize(64, 64);
		horizontalGroup.addActor(image15);
		Image image16 = new Image(factory.getDrawable(""));
		image16.setSize(64, 64);
		horizontalGroup.addActor(image16);
		stage.addActor(horizontalGroup );
		// Takes the keyboard interface from Game.getGame() rather than from the game passed to the
		// constructor.
		EditView editView17 = new EditView("", factory.getStyle("default", EditView.EditViewStyle.class),Game.getGame().keyBoardInterface);
		editView17.setPosition(159.1f, 175.4f);
		editView17.setSize(80, 44);

		stage.addActor(editView17);
		
		// A column of ten identical checkboxes, each labelled "checkbox" and built from its own
		// lookup of the default CheckBoxStyle.
		VerticalGroup verticalGroup = new VerticalGroup();
		verticalGroup.setPosition(396.5f, 142.8f);
		verticalGroup.setSize(115, 325);
		CheckBox checkBox18 = new CheckBox("checkbox",factory.getStyle("default",CheckBoxStyle.class));
		verticalGroup.addActor(checkBox18);
		CheckBox checkBox19 = new CheckBox("checkbox",factory.getStyle("default",CheckBoxStyle.class));
		verticalGroup.addActor(checkBox19);
		CheckBox checkBox20 = new CheckBox("checkbox",factory.getStyle("default",CheckBoxStyle.class));
		verticalGroup.addActor(checkBox20);
		CheckBox checkBox21 = new CheckBox("checkbox",factory.getStyle("default",CheckBoxStyle.class));
		verticalGroup.addActor(checkBox21);
		CheckBox checkBox22 = new CheckBox("checkbox",factory.getStyle("default",CheckBoxStyle.class));
		verticalGroup.addActor(checkBox22);
		CheckBox checkBox23 = new CheckBox("checkbox",factory.getStyle("default",CheckBoxStyle.class));
		verticalGroup.addActor(checkBox23);
		CheckBox checkBox24 = new CheckBox("checkbox",factory.getStyle("default",CheckBoxStyle.class));
		verticalGroup.addActor(checkBox24);
		CheckBox checkBox25 = new CheckBox("checkbox",factory.getStyle("default",CheckBoxStyle.class));
		verticalGroup.addActor(checkBox25);
		CheckBox checkBox26 = new CheckBox("checkbox",factory.getStyle("default",CheckBoxStyle.class));
		verticalGroup.addActor(checkBox26);
		CheckBox checkBox27 = new CheckBox("checkbox",factory.getStyle("default",CheckBoxStyle.class));
		verticalGroup.addActor(checkBox27);
		
		stage.addActor(verticalGroup);
		// The stage is registered twice: addStage attaches it to the screen, and addProcessor adds
		// it as an input processor so the edit view and checkboxes can receive input.
		addStage(stage);
		addProcessor(stage);
	}
	
	
	@Override
	protected boolean onLoadResource(ResManager resManager) {
		super.onLoadResource(resManager);
		// Only the war/fbg.atlas handle is kept; ui.atlas is queued on the manager and can be
		// reached only through it.
		res_fbg = resManager.loadRes("war/fbg.atlas",TextureAtlas.class);
		resManager.loadRes("ui.atlas",TextureAtlas.class);
		return true;
	}

}
