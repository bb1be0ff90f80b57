/*
 * Animates ten grey-shaded copies of one image in an endless loop on an 800x480 stage, over a
 * background from the bg23 atlas. Each copy walks its own move table: the four corners of a
 * 200-unit square, reaching each with a flat move and then a bounce up to z 20 and back down. Each
 * move queues the next one when it ends, so the cycle repeats. The longer flat moves of later
 * copies spread them apart over time.
 */
package com.evdevel.xyxm.screens;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.evdevel.Action.RunnableAction;
import com.evdevel.F3D.F3DImage;
import com.evdevel.F3D.MoveToActionEx;
import com.evdevel.gdxui.GameGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Stage;
import com.evdevel.resource.ResManager;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.BaseScreen;
import com.evdevel.screens.Game;

public class TTs extends BaseScreen {

	/**
	 * Holds the last copy created (i = 9) once onCreate finishes.
	 */
	F3DImage image;

	public TTs(Game game) {
		super(game);
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		
		Stage stage = new Stage(800, 480, false);
		addStage(stage);
		GameGroup gameGroup = new GameGroup();
		Image bg = new Image(SkinFactory.getSkinFactory().getDrawable("bg23"));
		stage.addActor(bg);
		for (int i = 0; i < 10; i++) {
			final float delay = i * 0.1f;
			image = new F3DImage(SkinFactory.getSkinFactory().get("p252", TextureRegion.class)) {
				// This copy's position in moves; wraps to 0 after the twelfth step.
				private int index = 0;
					// 每项: x, y, z, 是否弹跳
					int[][] moves= new int[][]{
						{0,200,0,0}, 
						{0,200,20,1}, 
						{0,200,0,1},
						{200,200,0,0}, 
						{200,200,20,1}, 
						{200,200,0,1},
						{200,0,0,0}, 
						{200,0,20,1}, 
						{200,0,0,1},
						{0,0,0,0}, 
						{0,0,20,1}, 
						{0,0,0,1},
					};
					// Each finished move calls nextMove() again. Bounce steps take 0.2 s; flat steps take
					// 1 + delay, so image 3 takes 1.3 s. Every target y is raised by 100.
					@Override
				public void nextMove() {
					if (index >= moves.length) {
						index = 0;
					}
					int[] move = moves[index];
					index++;
					if(move[3]==1){
						addAction(Actions.sequence(
								MoveToActionEx.moveTo(move[0], move[1]+100, move[2], 0.2f, Interpolation.bounce),
								new RunnableAction(new Runnable() {
									@Override
									public void run() {
										nextMove();
									}
								}))
						);
					}else{
						addAction(Actions.sequence(
								MoveToActionEx.moveTo(move[0], move[1]+100, move[2], 1 +delay),
								new RunnableAction(new Runnable() {
									@Override
									public void run() {
										nextMove();
									}
								}))
						);
					}
				}
			};
			gameGroup.addActor(image);
			// Copies start 20 lower each, from 0 down to -180, until their first move carries them
			// away.
			image.setY(-i*20);
			// Shade runs from black for copy 0 to white for copy 9 (9/9 = 1); copy 3, for example,
			// gets about 0.33.
			image.setColor(i/9f, i/9f, i/9f, 1);
			image.nextMove();
			stage.addActor(gameGroup);
		}

	}

	@Override
	protected boolean onLoadResource(ResManager resManager) {
		// Queues the atlas that holds the bg23 background drawn in onCreate.
		resManager.loadRes("war/bg23.atlas", TextureAtlas.class);
		return true;
	}
}
