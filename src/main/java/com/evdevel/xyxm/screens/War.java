/*
 * Sets up a test battle on a 960x540 stage overlaid with a grid of 35-pixel cells. It places two
 * FightRoles by cell, sends one walking and has the other follow it. Static helpers convert
 * between cells and pixels: cell (i,j) maps to the point i*35+17, j*35+17, near the cell's centre,
 * and a pixel position maps back to its cell by truncating division. isFightable decides attack
 * range from the cell offset between two roles.
 */
package com.evdevel.xyxm.screens;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.define.RoleState;
import com.evdevel.gdxui.GameGroup;
import com.evdevel.gdxui.Grid;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Stage;
import com.evdevel.resource.ResManager;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.BaseScreen;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.GameActor.FightRole;
import com.evdevel.xyxm.GameActor.GameRole;

public class War extends BaseScreen {
	private static final int cw = 35, ch = 35;// 宽度、高度

	public War(Game game) {
		super(game);
	}

	/**
	 * Queues the battle atlases so they are loaded before onCreate uses their drawables.
	 */
	@Override
	protected boolean onLoadResource(ResManager resManager) {
		// 点击
		resManager.loadRes("war/dianji.atlas", TextureAtlas.class);
		resManager.loadRes("data/hh.atlas", TextureAtlas.class);
		// 小怪物
		resManager.loadRes("war/xiaoguai.atlas", TextureAtlas.class);
		// 背景
		resManager.loadRes("war/bg11.atlas", TextureAtlas.class);
		// 英雄选择
		resManager.loadRes("war/sel.atlas", TextureAtlas.class);
		// 特效
		resManager.loadRes("effect/effect.atlas", TextureAtlas.class);
		resManager.loadRes("effect/xue.atlas", TextureAtlas.class);
		resManager.loadRes("effect/skill.atlas", TextureAtlas.class);
		// 血条
		resManager.loadRes("war/hp.atlas", TextureAtlas.class);
		// 升级
		resManager.loadRes("effect/levup.pack", TextureAtlas.class);
		// 法师
		resManager.loadRes("war/fashi.atlas", TextureAtlas.class);
		return true;
	}

	@Override
	protected void onCreate() {
		// This stage is 960x540, larger than the 800x480 used by the other screens.
		Stage stage = new Stage(960, 540, false);
		addStage(stage);
		Image bg = new Image(SkinFactory.getSkinFactory().getDrawable("bg11"));
		stage.addActor(bg);

		Grid grid = new Grid();
		grid.setCeilheight(ch);
		grid.setCeilwidth(cw);
		// 960/35 = 27.4 and 540/35 = 15.4, so there are 27 full columns and 15 full rows, the
		// values returned by getMaxI and getMaxJ.
		grid.setSize(960, 540);
		stage.addActor(grid);

		GameGroup group = new GameGroup();
		stage.addActor(group);
		
		// create always builds a FightRole, which is why the FightRole casts on these roles
		// succeed.
		final GameRole role1 = create("js10", group);
		final FightRole role2 = (FightRole) create("js11", group);

		// Cell (3,5) puts role1 at (122,192) and cell (4,4) puts role2 at (157,157).
		pos(role1, 3, 5);
		pos(role2, 4, 4);

		role1.setScaleX(-1);
		role2.setScaleX(-1);

		// The target is a raw pixel point, not a cell centre; on arrival the role switches to the
		// NORMAL state.
		role2.walkTo(500F, 440F, new Runnable() {
			public void run() {
				role2.action(RoleState.NORMAL);
			}
		});

		((FightRole) role1).flow(role2);

	}


	private GameRole create(String code, GameGroup group) {
		GameRole role = new FightRole(code);
		group.addActor(role);
		return role;
	}

	/**
	 * The float-to-int cast truncates toward zero, e.g. x=130 gives i=3 and 3*35+17=122; a small
	 * negative x such as -10 also maps to cell 0, which is 17.
	 */
	public static Vector2 getPosion(GameRole role) {
		int i = (int) (role.getX() / cw);
		int j = (int) (role.getY() / ch);
		float x = i * cw + 17;
		float y = j * ch + 17;
		return new Vector2(x, y);
	}

	/**
	 * Same truncation as getPosion, but returns the column and row indices rather than pixels.
	 */
	public static int[] getPosionInTable(GameRole role) {
		int i = (int) (role.getX() / cw);
		int j = (int) (role.getY() / ch);
		return new int[]{i,j};
	}

	private void pos(GameRole role, int i, int j) {
		float x = i * cw + 17;
		float y = j * ch + 17;
		role.setPosition(x, y);
	}

	public static void walkTo(FightRole role, int i, int j, Runnable runnable) {
		float x = i * cw + 17;
		float y = j * ch + 17;
		role.walkTo(x, y, runnable);
	}
	public static int getMaxI(){
		return 27;
	}
	
	public static int getMaxJ(){
		return 15;
	}
	
	/**
	 * In range when both roles are in the same row at most 3 columns apart, or exactly 2 rows
	 * apart and at most 2 columns apart. Absolute values make the test symmetric, and the same
	 * cell counts as in range; e.g. src (5,4) and des (3,6) give di=2, dj=-2, which is in range.
	 */
	public static boolean isFightable(FightRole des, FightRole src) {
		int[]  spos = getPosionInTable(src);
		int[] dpos = getPosionInTable(des);
		int di = spos[0] - dpos[0];
		int dj = spos[1] - dpos[1];
		if((dj == 0 && Math.abs(di) <= 3) || (Math.abs(di) <= 2 && Math.abs(dj) == 2)){
			return true;
		}
		return false;
	}
}
