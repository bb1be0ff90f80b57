/*
 * Shows a test screen with a tappable image that pushes the Second screen, plus a label, a button
 * and an edit view. It sends a "login" request with a fixed id when created and again when
 * reshown. onCreate reads the atlas handle set by onLoadResource, so resources must load before
 * the screen is created. The method marked @Request("login") takes an id parameter and only prints
 * it.
 */
package com.evdevel.xyxm.screens;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.Request;
import com.evdevel.gdxui.EditView;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Label;
import com.evdevel.gdxui.Stage;
import com.evdevel.gdxui.TextButton;
import com.evdevel.resource.Res;
import com.evdevel.resource.ResManager;
import com.evdevel.screens.BaseScreen;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.PubRes;

public class MenuScreen extends BaseScreen implements ResManager.ResLoadListener {

	public MenuScreen(Game game) {
		super(game);
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		stage = new Stage(800, 480, false);
		// Region "b" comes from data/test.atlas; res is null if onLoadResource has not run, and
		// this line then throws.
		Image actor = new Image(res.res.findRegion("b"));
		stage.addActor(actor);
		addStage(stage);
		// A failed send is only printed, so screen creation continues past it.
		try {
			((com.evdevel.xyxm.Game)game).send("login", "12");
		} catch (Exception e) {
			e.printStackTrace();
		}
		actor.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				game.push(new Second(game));
			}
		});
		addProcessor(stage);
		
		Label label = new Label("dsadsadsa");
		stage.addActor(label );
		TextButton textButton = new TextButton("dsadsa");
		stage.addActor(textButton );
		EditView textField = new EditView("", PubRes.skin,game.keyBoardInterface);
		textField.setSize(200, 50);
		stage.addActor(textField);
	}

	Stage stage;

	private Res<TextureAtlas> res;

	@Override
	protected boolean onLoadResource(ResManager resManager) {
		super.onLoadResource(resManager);
		res = resManager.loadRes("data/test.atlas", TextureAtlas.class);
		return true;
	}

	@Override
	protected void onReshow() {
		super.reShow();
		try {
			((com.evdevel.xyxm.Game)game).send("login", "12ee");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Request("login")
	public void login(@Param("id")String id){
		// Prints the id followed by "ddd"; for example, id "12" prints 12ddd.
		System.out.println(id+"ddd");
	}
}
