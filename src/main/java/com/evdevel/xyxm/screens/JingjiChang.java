/*
 * Runs an arena battle screen. The player's party from UserData.myRoleDatas walks in from the
 * left, then enemies built from the constructor's JSON spawn around the field. Input is gated by
 * clickstate: tapping a hero selects it, tapping ground moves it, tapping an enemy sets its
 * target, and dragging a skill icon casts. Every living role sits in rolesMap under an id given by
 * bornth. death counts each side down and fires win or lost once. A win runs a chain: heroes line
 * up, showReward, then showXp, then a background post of "jingjiwin", and finally the screen is
 * popped.
 */
package com.evdevel.xyxm.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.define.ClickState;
import com.evdevel.Action.ActionMaker;
import com.evdevel.Action.ScaleTo;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdxui.ArcticAction;
import com.evdevel.gdxui.GameGroup;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.ImageSelector;
import com.evdevel.gdxui.Label;
import com.evdevel.gdxui.Stage;
import com.evdevel.gdxui.XPSprite;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.BaseScreen;
import com.evdevel.screens.Game;
import com.evdevel.utils.Position;
import com.evdevel.xyxm.Entitys.DTX0101;
import com.evdevel.xyxm.Entitys.DTX0501;
import com.evdevel.xyxm.Entitys.DTX1501;
import com.evdevel.xyxm.Entitys.RoleData;
import com.evdevel.xyxm.Entitys.SkillData;
import com.evdevel.xyxm.GameActor.Player;
import com.evdevel.xyxm.GameActor.Role;
import com.evdevel.xyxm.GameActor.effects.Effect;
import com.evdevel.xyxm.UserDatas.Equip;
import com.evdevel.xyxm.UserDatas.UserData;
import com.evdevel.xyxm.ui.Fazheng;
import com.evdevel.xyxm.ui.HPSprite;
import com.evdevel.xyxm.ui.SkillIcon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class JingjiChang extends BaseScreen implements World {
	private Stage rewardStage;// 可领取面板
	private List<String> rewardnames;

	private Image		mask;
	/**
	 * Starts as DISABLE so taps do nothing until every hero has finished walking in (see moveTo),
	 * and returns to DISABLE once the battle ends.
	 */
	private ClickState clickstate = ClickState.DISABLE;
	private GameGroup roleStage;
	/**
	 * Next id handed out by bornth; it only grows, so ids are never reused within one battle.
	 */
	private Integer roleid = 0;
	private boolean gameover = false;
	/**
	 * Number of heroes that have finished their entrance walk; compared against playercount in
	 * moveTo.
	 */
	private int     loadcount = 0;

	/**
	 * Ground taps with y above FH are ignored, and enemy spawn heights are drawn within FH.
	 */
	private int FW = 960;// 战斗区域的宽-高度固定
	private int FH = 400;

	private List<Role> myRoles = new ArrayList<Role>();
	private List<RoleData> enemyRoleDatas = new ArrayList<RoleData>();

	private ImageSelector selector;
	private int jinbi;
	private int jingyan;
	private String to_user;
	private int change;
	/**
	 * One equipment slot per position 0..4, filled from the JSON by each entry's "pos" value
	 * before enemy heroes are built with them.
	 */
	private Equip[] equips=new Equip[5];

	private boolean skillable = true;// 是否可以播放技能

	/**
	 * Guarded by synchronized blocks in bornth, death, findRoles and findRole, since all four read
	 * or change it.
	 */
	private Map<Integer, Role> rolesMap;
	/**
	 * Builds the enemy roster only; nothing is drawn until onCreate. With equipment JSON, enemies
	 * are built as full heroes wearing those equips; without it, they are built by createEnemyData
	 * with no cap on their number.
	 */
	public JingjiChang(Game game,int jinbi,int jingyan,String to_user,JSONArray jsheros,JSONArray jsequips,int change) {
		super(game);
		this.jinbi = jinbi;
		this.jingyan = jingyan;
		this.to_user = to_user;
		this.change = change;
		rolesMap = new HashMap<Integer, Role>();
		for (int i = 0; i < 5; i++) {
			equips[i]=new Equip();
		}
		if (jsequips != null) {
			for (int i = 0; i < jsequips.length(); i++) {
				try {
					JSONObject eq = jsequips.getJSONObject(i);
					int pos=eq.getInt("pos");
					// An entry whose "pos" falls outside 0..4, or whose fields fail to parse,
					// throws; the error is printed and only that entry is skipped.
					equips[pos].fromJson(eq);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Level of the first enemy hero; it caps how many enemies are accepted.
			int lev = 0;
			for (int i = 0; i < jsheros.size(); i++) {
				try {
					RoleData roleData = UserData.createRoleData(jsheros.getJSONObject(i), equips );
					if(i==0){
						lev = roleData.lev;
					}
					// Example: if the first hero is level 12 and five heroes are listed, three are
					// added and the fourth triggers the return. Levels 13 to 29 stop at four. The
					// return leaves the constructor outright, which is harmless only because
					// nothing follows the loop.
					if(lev<13&&enemyRoleDatas.size()==3)return;
					if(lev<30&&enemyRoleDatas.size()==4)return;
					enemyRoleDatas.add(roleData);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			for (int i = 0; i < jsheros.size(); i++) {
				try {
					RoleData roleData = UserData.createEnemyData(jsheros.getJSONObject(i));
					enemyRoleDatas.add(roleData);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Stages are added in draw order: background, battlefield with mask, reward layer, then skill
	 * icons on top. jie picks both the music track (index jie-1) and half of the background name;
	 * zhang picks the other half.
	 */
	@Override
	protected void onCreate() {
		super.onCreate();
		java.util.Random random=new java.util.Random(System.currentTimeMillis());
		int jie = random.nextInt(2)+1;//使用第几套背景音乐
		int zhang=random.nextInt(2)+1;//使用第几张背景

		Stage bg = new Stage(800, 480, false);
		bg.addActor(new Image(SkinFactory.getSkinFactory().getDrawable("bg"+jie+zhang)));// 背景
		addStage(bg);

		// 游戏区域
		Stage stage = new Stage(960, 540, false);
		rewardStage = new Stage(960, 540, false);
		roleStage = new GameGroup();

		stage.addActor(roleStage);
		fazheng  = new Fazheng(9);
		mask = new Image(SkinFactory.getSkinFactory().getDrawable("mask"));
		mask.setSize(960, 540);
		stage.addActor(mask);
		mask.setTouchable(Touchable.disabled);
		mask.setVisible(false);
		this.addStage(stage);
		addProcessor(stage);
		this.addStage(rewardStage);

		selector = new ImageSelector(SkinFactory.getSkinFactory().getDrawable("wei"));
		stage.getRoot().addListener(new ClickListener() {
			// Any state other than DISABLE or SELECT turns into MOVE, so a plain press on the
			// ground arms a move for touchUp.
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				if(clickstate!=ClickState.DISABLE&&clickstate!=ClickState.SELECT){
					clickstate=ClickState.MOVE;
				}
				return true;
			};
			// Tapping a role fires its clicked listener before this root listener sees touchUp,
			// leaving SELECT in place. The else branch then just resets to NONE, so selecting a
			// hero never also walks it to the tap point.
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				//成员移动
				if(y>FH)return;
				if (selectRole != null&&clickstate!=ClickState.DISABLE) {
					if(clickstate==ClickState.MOVE){
						clickstate=ClickState.NONE;
						ArcticAction role = selectRole;
						if(role.getAnimIndex()!=1){
							role.playAction(1);
						}
						selectRole.setMubiao(null);
						role.walkTo(x, y, 2);
						// A one-shot tap marker at the destination, scaled by 2. Its callback
						// removes it after a single loop, and its getOderY override reports its
						// top edge instead of its base.
						ArcticAction dianji = new ArcticAction("war/dianji.arc",SkinFactory.getSkinFactory().get("dianji",TextureRegion.class)){
							public float getOderY() {
								return getY()+getHeight();
							};
						};
						dianji.setPosition(x, y);
						roleStage.addActor(dianji);
						dianji.setLoopCount(1);
						dianji.setScale(2);
						dianji.setCallback(new ArcticAction.ActionCallback() {
							@Override
							public boolean onActionEnd(ArcticAction src, int actionInddex) {
								src.remove();//移除
								return true;
							}
						});
					}else{
						clickstate=ClickState.NONE;
					}
				}
			}
		});
		// The position set here is replaced by showSkillIcon, which right-aligns the group once
		// its icons are added.
		skillicons = new HorizontalGroup();
		skillicons.setWrapcontent(true);
		skillicons.setGravity(20);
		skillicons.setPosition(590, 5);
		skillicons.setMargin(10);
		Stage stage2 = new Stage(960, 540, false);

		stage2.addActor(skillicons);
		addStage(stage2);

		roleStage.addActor(selector);
		selector.setVisible(false);
		// Inserted at index 0, so the skill icon stage gets touches before the battlefield stage.
		addProcessor(0, stage2);
		loadHeros();
		Game.playMusic(LoadingScreen.musicRes[jie-1].res, true);
		// 加载技能
		RoleData data = UserData.myRoleDatas.get(0);
		skillDatas = new ArrayList<SkillData>();
		int skilllev = data.skill1lev;
		if (skilllev > 0) {
			skillDatas.add(new DTX0101(skilllev));
		}
		skilllev = data.skill2lev;
		if (skilllev > 0) {
			skillDatas.add(new DTX0501(skilllev));
		}
		skilllev = data.skill3lev;
		if (skilllev > 0) {
			skillDatas.add(new DTX1501(skilllev));
		}
		List<Actor> icons = new ArrayList<Actor>();
		SkinFactory factory = SkinFactory.getSkinFactory();
		for (final SkillData d : skillDatas) {
			TextureRegion r1 = factory.get(d.icon, TextureRegion.class);
			TextureRegion mask = factory.get("mask", TextureRegion.class);
			TextureRegion r2 = factory.get("jnbg", TextureRegion.class);
			final SkillIcon icon = new SkillIcon(r1, mask, r2, d);
			icons.add(icon);
			icon.setOrigin(icon.getWidth()/2, icon.getHeight()/2);
			icon.addListener(new ActorGestureListener() {
				 float ox;
				 float oy;
				 boolean moveable = false;
				// Only moves the icon if touchDown found the skill usable. The range circle
				// (fazheng) is attached on the first pan when the skill has a range level, and it
				// is re-centred on the icon in stage coordinates each time.
				@Override
				public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
					super.pan(event, x, y, deltaX, deltaY);
					if(moveable&&d.isUseable()){
						if(fazheng.getParent()==null&&d.getFanweiLev()>0){
							roleStage.addActor(fazheng);
						}
						icon.setPosition(icon.getX()+deltaX, icon.getY()+deltaY);
						Vector2 vector2 = Position.localToStageCoordinates(icon);
						fazheng.setPosition(vector2.x-fazheng.getWidth()/2+icon.getWidth()/2, vector2.y-fazheng.getHeight()/2+icon.getHeight()/2);
						icon.getColor().a=0.4f;
					}else{
						icon.setScale(1);
					}
				}
				// A drag counts as a cast only past 10 units from the start point; for example, a
				// drag of (6, 8) is exactly 10 and does nothing. The skill is consumed only if
				// createEffect returns an actor. That actor is added to the field after the
				// "skill" flash ends and the mask fades. In every case the icon is restored to
				// full alpha, its start position and scale 1.
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					fazheng.remove();
					if(isGameOver()||!moveable)return;
					moveable=false;
					float dx = icon.getX()-ox;
					float dy = icon.getY()-oy;
					if(Math.sqrt(dx*dx+dy*dy)>10){
						final Vector2 vector2 = Position.localToStageCoordinates(icon);
						final Actor effecActor = d.createEffect(hero,JingjiChang.this,vector2.x+icon.getWidth()/2, vector2.y+icon.getHeight()/2);
						if(effecActor!=null){
							d.use();
							Effect effect = new Effect("skill") {
								@Override
								protected void onActEnd(int animindex, float delta) {
									remove();
									hideMask();
									roleStage.addActor(effecActor);
								}
							};
							effect.setPosition(vector2.x+icon.getWidth()/2, vector2.y+icon.getHeight()/2);
							effect.delay = 70;
							roleStage.getParent().addActor(effect);
							showMask();
							LoadingScreen.baseSoundPool.play(LoadingScreen.s_fajineng);
							Label l = new Label(d.name+"",  "skill");
							l.setFontScale(2);
							ActionMaker.moveToAndRemove(l, 480-l.getWidth(), 300,480-l.getWidth(), 400,1.5f);
							roleStage.getParent().addActor(l);
						}
					}
					icon.getColor().a = 1;
					icon.setPosition(ox, oy);
					icon.setScale(1);
				}
				// Records the icon's resting position for touchUp. The 1.2 scale and range level
				// only apply when the skill is usable.
				@Override
				public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
					super.touchDown(event, x, y, pointer, button);
					moveable = false;
					ox = icon.getX();
					oy = icon.getY();
					if(d.isUseable()){
						moveable=true;
						icon.setScale(1.2f);
						fazheng.setLev(d.getFanweiLev());
					}
				}

			});
		}
		showSkillIcon(icons);

	}
	/**
	 * Removes the role, its sprite and its HP bar from the world. role 0 marks the player side and
	 * anything else the enemy side. The gameover check makes sure only the first side to reach
	 * zero triggers lost or win.
	 */
	@Override
	public void death(Role role) {
		synchronized (rolesMap) {
			rolesMap.remove(role.getId());
			role.remove();
			role.hpbar.remove();
			if (role.role == 0) {
				playercount--;
				if (playercount == 0&&!gameover) {
					gameover = true;
					clickstate = ClickState.DISABLE;
					lost();// 失败
				}
			} else {
				enemycount--;
				if (enemycount == 0&&!gameover) {
					clickstate = ClickState.DISABLE;
					gameover = true;
					win();// 胜利
				}
			}
		}
	}

	private int playercount;
	private int enemycount;

	private Role selectRole;
	private HorizontalGroup skillicons;
	private Fazheng fazheng;
	private Role hero;

	/**
	 * Each hero class is loaded by name from its hero_code; a failure is printed and that hero is
	 * skipped. Heroes form columns A=120 apart with rows B=50 up or down, then walk C=480 to the
	 * right. Example: i=2 starts at (-120, 150) and walks to (360, 150). A fourth hero is centred
	 * in the third column when there are exactly four.
	 */
	private void loadHeros() {
		List<RoleData> roleDatas = UserData.myRoleDatas;

		playercount = roleDatas.size();
		float A = 120;
		float B = 50;
		float C = 480;
		for (int i = 0; i < roleDatas.size(); i++) {
			RoleData c = roleDatas.get(i);
			try {
				Class<?> cl = Class.forName("com.evdevel.xyxm.GameActor.Heros.Hero" + c.hero_code);
				Player player = (Player) cl.newInstance();
				player.setRoleData(c);
				bornth(player);
				roleStage.addActor(player);
				myRoles.add(player);
				// The pos 0 hero becomes the caster that skill effects are created for.
				if(c.pos==0){
					hero = player;
				}
				player.addListener(roleClickListener);
				switch (i) {
				case 0:
					player.setPosition(0, 200);
					break;
				case 1:
					player.setPosition(-A, 200 + B);
					break;
				case 2:
					player.setPosition(-A, 200 - B);
					break;
				case 3:
					if (playercount == 4) {
						player.setPosition(-2 * A, 200);
					} else {
						player.setPosition(-2 * A, 200 + B);
					}
					break;
				case 4:
					player.setPosition(-2 * A, 200 - B);
					break;
				}

				player.walkTo(player.getX() + C, player.getY(), 0, moveTo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Takes button 0 only. Picking a different role moves the selector to it, shows its HP bar and
	 * plays a 1.1 pulse. SELECT is set even when the same role is tapped again, so the root
	 * touchUp does not walk it.
	 */
	private ClickListener roleClickListener = new ClickListener(0) {
		public void clicked(InputEvent event, float x, float y) {
			if(clickstate!=ClickState.DISABLE){
				if(selectRole!=event.getListenerActor()){
					selector.setVisible(true);
					selectRole = (Role) event.getListenerActor();
					selectRole.setSelected(selector);
					selectRole.hpbar.show();
					selectRole.addAction(
							Actions.sequence(
									ScaleTo.scaleTo(1.1f, 1.1f, 0.2f),
									ScaleTo.scaleTo(1, 1, 0.1f)
							)
					);
				}
				clickstate = ClickState.SELECT;
			}
		};
	};
	/**
	 * Sets the selected hero's target to the tapped enemy's id; with no hero selected, it only
	 * switches to SELECT.
	 */
	private ClickListener enemyClickListener = new ClickListener(0) {
		public void clicked(InputEvent event, float x, float y) {
			if(clickstate!=ClickState.DISABLE){
				clickstate = ClickState.SELECT;
				if (selectRole != null) {
					selectRole.setMubiao(((Role) event.getListenerActor()).getId());
				}
			}
		};
	};
	/**
	 * Called as each hero finishes its entrance walk. Only the last arrival enables input, shows
	 * every HP bar and spawns enemies.
	 */
	private Runnable moveTo = new Runnable() {
		@Override
		public void run() {
			loadcount++;
			if (loadcount == playercount) {// 所有英雄入场后加载敌人
				clickstate = ClickState.NONE;
				for (Role r : myRoles) {
					r.hpbar.show();
				}
				try {
					loadEnemy();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	private int movecount;

	/**
	 * Each enemy is set to role 1 and counted in enemycount. p picks a side: 1 is right of the
	 * field (x 1010 to 1209 for FW=960), 2 is below it (y -100 to -249), and anything else is the
	 * left edge (x 0 to -49). Only Far fighters walk inward here, to x 841..880, y 50..99 or x
	 * 80..119, and normal() is called when they arrive.
	 */
	private void loadEnemy() throws Exception {
		Random r = new Random();

		for (RoleData m : enemyRoleDatas) {
			for (int i = 0; i < 1; i++) {
				Class<?> cl = Class.forName("com.evdevel.xyxm.GameActor.Heros.Hero" + m.hero_code);
				final Player monster = (Player) cl.newInstance();

				if (monster != null) {
					monster.setRoleData(m);
					monster.role = 1;// 敌人
					enemycount++;
					int p = r.nextInt(3) + 1;

					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							monster.normal();
						}
					};

					switch (p) {
					case 1:

						monster.setPosition(FW + 50 + r.nextInt(200), r.nextInt(FH - 100) + 50);
						if (monster.fight == Role.Fight.Far) {
							monster.walkTo(FW - 80 - r.nextInt(40), monster.getY(), 0, runnable);
						}
						break;
					case 2:

						monster.setPosition(r.nextInt(FW - 100) + 50, -r.nextInt(150) - 100);
						if (monster.fight == Role.Fight.Far) {
							monster.walkTo(monster.getX(), r.nextInt(50) + 50, 0, runnable);
						}
						break;
					default:

						monster.setPosition(-r.nextInt(50), r.nextInt(FH - 100) + 50);
						if (monster.fight == Role.Fight.Far) {
							monster.walkTo(r.nextInt(40) + 80, monster.getY(), 0, runnable);
						}
						break;
					}
					bornth(monster);
					monster.hpbar.show();
					monster.addListener(enemyClickListener);
					roleStage.addActor(monster);
				}

			}
		}
	}

	/**
	 * Clears each living enemy's target, hides its HP bar and walks it off the left edge. The lost
	 * banner scales in over 0.5 s; 2 s later the music is popped and the screen closed.
	 */
	private void lost() {// 失败了
		removeSkillIcon();
		List<Role> roles = findRoles(1);
		movecount = roles.size();
		for (int i = 0; i < roles.size(); i++) {
			final Role role = roles.get(i);
			role.setMubiao(null);
			role.hpbar.hide(null);
			role.forceAction(1);
			role.walkTo(-role.getWidth(), role.getY(), 0, null);
		}
		LoadingScreen.baseSoundPool.play(LoadingScreen.s_lost);
		Image lostImage = new Image(SkinFactory.getSkinFactory().getDrawable("p096"));
		lostImage.setPosition((960 - lostImage.getWidth()) / 2, 400);
		lostImage.setScale(0);
		RunnableAction ra = new RunnableAction();
		ra.setRunnable(new Runnable() {
			@Override
			public void run() {
				Game.popMusic();
				game.pop();
			}
		});
		lostImage.setOrigin(lostImage.getWidth() / 2, lostImage.getHeight() / 2);
		lostImage.addAction(Actions.sequence(Actions.scaleTo(1

				, 1, 0.5f, Interpolation.circleIn), Actions.delay(2, ra)));

		rewardStage.addActor(lostImage);
	}

	/**
	 * Disables touch first so no skill can be dragged while the group slides off to the left over
	 * 0.5 s and is then removed.
	 */
	private void removeSkillIcon() {
		skillicons.setTouchable(Touchable.disabled);
		Action action = Actions.moveTo(-skillicons.getWidth(), skillicons.getY(), 0.5f, Interpolation.circleOut);
		RunnableAction ra = new RunnableAction();
		ra.setRunnable(new Runnable() {
			@Override
			public void run() {
				skillicons.remove();
			}
		});
		skillicons.addAction(Actions.sequence(action, ra));
	}

	/**
	 * Gold is added to UserData before the animation starts. Heroes line up centred on x=480 with
	 * 120 spacing. Example: three heroes give offx 360, assigned from the last index, so i=2 goes
	 * to 360, i=1 to 480 and i=0 to 600. Four heroes start at 300 because of the half-width shift.
	 * movecount reaching zero starts showReward.
	 */
	private void win() {
		removeSkillIcon();
		selector.remove();
		List<Role> roles = myRoles;
		movecount = roles.size();
		UserData.jinbi += jinbi;
		float w = 120;
		float offx = 480 - (roles.size() / 2) * w;
		if (roles.size() % 2 == 0) {
			offx += w / 2;
		}
		final Image winImage = new Image(SkinFactory.getSkinFactory().getDrawable("p095"));
		winImage.setPosition((960 - winImage.getWidth()) / 2, 400);
		winImage.setScale(0);
		winImage.setOrigin(winImage.getWidth() / 2, winImage.getHeight() / 2);
		winImage.addAction(Actions.scaleTo(1, 1, 0.5f, Interpolation.circleIn));
		rewardStage.addActor(winImage);
		for (int i = roles.size() - 1; i > -1; i--) {
			final Role role = roles.get(i);
			role.setMubiao(null);
			role.hpbar.remove();
			role.hp = 100;
			final float tx = offx;
			offx += w;
			final Runnable runnable = new Runnable() {
				@Override
				public void run() {
					role.walkTo(tx, 180, 1.3f, new Runnable() {
						@Override
						public void run() {
							role.setScaleX(-1);
							movecount--;
							if (movecount == 0) {
								winImage.remove();
								showReward(rewards);
							}
						}

					});
				}
			};

			// A dead hero is revived at half alpha, plays onplaySkill1, and is re-added to the
			// field before it walks to its slot.
			if (!role.death) {
				role.forceAction(1);
				role.hpbar.hide(runnable);
			} else {
				role.death = false;
				role.setColor(1, 1, 1, 0.5f);
				role.forceAction(0);
				role.onplaySkill1(new Runnable() {
					@Override
					public void run() {
						roleStage.addActor(role);
						role.forceAction(1);
						runnable.run();
					}
				});
			}

		}
	}

	/**
	 * Gives the role the next id and this world, registers it, and adds its HP sprite, "hp3" for
	 * Player instances and "hp4" for others.
	 */
	@Override
	public void bornth(Role role) {
		synchronized (rolesMap) {
			role.setId(roleid);// 设置id
			role.setWorld(this);// 设置世界
			rolesMap.put(roleid++, role);
			HPSprite sprite;
			if (role instanceof Player) {
				sprite = new HPSprite(role, "hp3");
			} else {
				sprite = new HPSprite(role, "hp4");
			}
			roleStage.addActor(sprite);
		}

	}

	// 0 英雄 1 怪物
	@Override
	public List<Role> findRoles(int roletype) {
		// Returns a new list of roles of the given side (0 heroes, 1 enemies) with hp above zero,
		// so callers may change it without touching the map.
		List<Role> roles = new ArrayList<Role>();
		synchronized (rolesMap) {
			for (Role r : rolesMap.values()) {
				if (r.getRole() == roletype &&r.hp>0) {
					roles.add(r);
				}
			}
		}
		return roles;
	}

	/**
	 * Returns null for an unknown id, or for a role flagged dead or with hp at or below zero.
	 */
	@Override
	public Role findRole(Integer id) {
		synchronized (rolesMap) {
			Role role = rolesMap.get(id);
			if(role!=null&&(role.death||role.hp<=0)){
				role = null;
			}
			return role;
		}
	}
	@Override
	public Group getRoleStage() {
		return roleStage;
	}

	// 添加技能

	private List<SkillData> skillDatas;// 配置的技能

	/**
	 * Replaces any existing icons, then aligns the group 5 units from the right edge using its
	 * width after the icons are added.
	 */
	@Override
	public void showSkillIcon(List<Actor> icons) {
		skillicons.clear();
		for (Actor s : icons) {
			skillicons.addActor(s);
		}
		skillicons.setPosition(960 - skillicons.getWidth() - 5, 5);
	}

	private String rewards;
	/**
	 * r chains itself: each run slides the next queued actor to ox, over ox/3000 seconds (0.16 s
	 * when ox is 480). It then pops that actor's mapped partner to 0.6 scale and calls itself
	 * again. Once the queue is empty, the gold row appears; after 1 s the banner shrinks, the
	 * shown actors slide to x=1000, and showXp runs.
	 */
	public void showReward(String rewards) {
		final Image rewardImage = new Image(SkinFactory.getSkinFactory().getDrawable("p094"));
		rewardImage.setOrigin(rewardImage.getWidth() / 2, rewardImage.getHeight() / 2);
		rewardImage.setScale(2);
		rewardImage.addAction(Actions.scaleTo(1, 1, 0.5f, Interpolation.circleOut));
		rewardImage.setPosition((960 - rewardImage.getWidth()) / 2, 450);
		LoadingScreen.baseSoundPool.play(LoadingScreen.s_win);
		rewardStage.addActor(rewardImage);
		rewardnames = new ArrayList<String>();
		final List<Actor> list = new ArrayList<Actor>();

		final Map<Actor, Actor> actorMap = new HashMap<Actor, Actor>();
		float w = 0;
		final float offx = (960 - w) / 2;

		// 道具显示位
		final List<Actor> removeActors = new ArrayList<Actor>();
		Runnable r = new Runnable() {
			float ox = offx;
			public void run() {
				if (list.size() > 0) {
					final Actor actor = list.remove(0);
					removeActors.add(actor);
					rewardStage.addActor(actor);
					Action a = Actions.moveTo(ox, actor.getY(), ox / 3000);
					ox += actor.getWidth() + 20;
					RunnableAction ra = new RunnableAction();
					final Runnable o = this;
					ra.setRunnable(new Runnable() {
						@Override
						public void run() {
							Actor actor1 = actorMap.get(actor);
							if (actor1 != null) {
								actor1.setScale(0);
								actor1.setVisible(true);
								actor1.addAction(Actions.scaleTo(0.6f, 0.6f, 0.3f, Interpolation.circleIn));
							}
							o.run();
						}
					});
					actor.addAction(Actions.sequence(a, ra));
				} else {
					Image image1 = new Image(SkinFactory.getSkinFactory().getDrawable("p114"));
					final HorizontalGroup hGroup = new HorizontalGroup();
					hGroup.setWrapcontent(true);
					hGroup.setMargin(3);
					LabelGroup name1 = new LabelGroup("胡萝卜:");
					name1.setFontColor(Color.RED);
					LabelGroup jinbi1 = new LabelGroup(jinbi + "", "num");
					hGroup.addActor(image1);
					hGroup.addActor(name1);
					hGroup.addActor(jinbi1);
					hGroup.setPosition((960 - hGroup.getWidth()) / 2, 300);
					hGroup.setOrigin(hGroup.getWidth() / 2, hGroup.getHeight() / 2);
					hGroup.setScale(0);
					hGroup.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.5f, Interpolation.exp10In)));
					rewardStage.addActor(hGroup);// 可领取面板

					Action action = Actions.scaleTo(0, 0, 0.3f);
					RunnableAction r = new RunnableAction();
					r.setRunnable(new Runnable() {
						@Override
						public void run() {
							rewardImage.remove();
							hGroup.remove();
							for (Actor a : removeActors) {
								a.addAction(Actions.moveTo(1000, a.getY(), 1, Interpolation.circleOut));
							}
							showXp();
						}
					});

					rewardImage.addAction(Actions.delay(1, Actions.sequence(action, r)));
				}

			};
		};
		r.run();
	}

	/**
	 * For each hero, the bar fills from cxp/nexp up to at most 100%. Example: with 80 of 100 and a
	 * gain of 50, the bar goes from 80% to 100%, leftxp1 is 30, and the level-up path runs. When
	 * xpcount reaches the hero count, remove fades the bars, slides the XP label out, walks the
	 * heroes off, posts the result on a new thread and pops the screen.
	 */
	private void showXp() {
		final HorizontalGroup JY = new HorizontalGroup();
		JY.addActor(new LabelGroup(jingyan + "","num"));
		LabelGroup label = new LabelGroup("经验");
		label.setScale(1.2f);
		label.setFontColor(Color.BLACK);
		JY.addActor(label);
		JY.setPosition((960 - (label.getWidth()*1.2f)) / 2-30, 340);
		JY.setOrigin(label.getWidth() / 2, label.getHeight() / 2);
		JY.setScale(1.5f);
		JY.addAction(Actions.scaleTo(1, 1, 0.3f,Interpolation.circleIn));
		rewardStage.addActor(JY);

		final List<XPSprite> removeActors = new ArrayList<XPSprite>();
		final Runnable remove = new Runnable() {
			@Override
			public void run() {
				for(final XPSprite actor:removeActors){
					actor.addAction(Actions.delay(1, Actions.alpha(0, 0.3f)));
				}
				RunnableAction ra = new RunnableAction();
				ra.setRunnable(new Runnable() {
					public void run() {
						for (Role r : myRoles) {
							r.walkTo(960, r.getY(), 0, null);// 走出屏幕
						}
						final JSONObject obj = new JSONObject();
						try {
							obj.put("jinbi", jinbi);
							obj.put("to_user_id", to_user);
							obj.put("change", change);

							JSONArray array = new JSONArray();
							for(RoleData r:UserData.myRoleDatas){
								array.add(r.getAtt());
							}
							obj.put("heroinfo",array);
							new Thread(){
								public void run() {
									try {
										// The post runs off the render thread. The screen is
										// popped whether the post succeeds, returns null or times
										// out, and a "libao" entry is added to UserData.libao when
										// one is present.
										JSONObject object = 	(JSONObject) game.post("jingjiwin", obj);
										if (object != null) {
											try {
												if (object.has("libao"))
													UserData.libao.add(object.getJSONObject("libao"));
											} catch (Exception e) {}
										}
									} catch (TimeroutException e) {
										e.printStackTrace();
									}
									Game.popMusic();
									game.pop();
								};
							}.start();
						} catch (JSONException e) {
							e.printStackTrace();
							game.pop();
						}
					};
				});

				JY.addAction(Actions.delay(1, Actions.sequence(Actions.moveTo(960, JY.getY(), 0.5f,Interpolation.circleOut), ra)));// 移动
			}
		};
		for (final Role role : myRoles) {
			final XPSprite xp = new XPSprite();
			removeActors.add(xp);
			xp.setPosition(role.getX() - xp.getWidth() / 2, role.getY() - 30);
			float cxp = role.roleData.jingyan;
			float nexp = UserData.getLevupJingyan(role.roleData.lev);// 升级所需经验
			float nexp12 = UserData.getLevupJingyan(role.roleData.lev+1);// 下一级升级所需经验

			xp.setPercent(100f*cxp/nexp);
			xp.processTo(100*Math.min(nexp, jingyan+cxp)/nexp);// 处理经验条
			role.roleData.jingyan += jingyan;

			float leftxp1 = jingyan+cxp-nexp;//剩余的经验
			// New level and leftover come from the total experience (the base for the old level
			// plus the new amount). The level is capped at 50 before 5 points per level gained are
			// added, so the cap also limits the points. The second bar pass then fills toward the
			// new level's requirement.
			if (leftxp1 >= 0) {
				int jy = UserData.getJingyan(role.roleData.lev) +
									role.roleData.jingyan;
				int oldlev = role.roleData.lev;
				role.roleData.lev = UserData.getlev(jy);// 当前等级
				role.roleData.jingyan = UserData.getLeftJingyan(jy);// 减去之前的总经验
				leftxp1 = role.roleData.jingyan;
				if (role.roleData.lev > 50) // 50级满了
					role.roleData.lev = 50;
							role.roleData.dianshu += (role.roleData.lev-oldlev)*5;
				LoadingScreen.baseSoundPool.play(LoadingScreen.s_shenji);
				nexp12 = UserData.getLevupJingyan(role.roleData.lev);// 新等级升级所需经验
			}
			final float leftxp = leftxp1;
			final float nexp1 = nexp12;
			xp.setScaleX(0);
			roleStage.addActor(xp);
			RunnableAction ra = new RunnableAction();
			ra.setRunnable(new Runnable() {
				public void run() {
					xp.start(new Runnable() {
						public void run() {
							if (leftxp >= 0) {
								Effect effect = new Effect("levup") {
									@Override
									protected void onActEnd(int animindex, float delta) {
										remove();
										// xpcount is shared by every hero's bar; whichever bar
										// finishes last, with or without a level-up, triggers
										// remove.
										xpcount++;
										if (xpcount == myRoles.size()) {
											remove.run();
										}
									}

									@Override
									public float getOderY() {
										return 0;
									}
								};
								effect.setSpeed(30);// 特效播放速度
								effect.setPosition(role.getX(), role.getY());
								rewardStage.addActor(effect);
								xp.setPercent(0);
								xp.processTo(100 * leftxp / (nexp1));
							} else {
								xpcount++;
								if (xpcount == myRoles.size()) {
									remove.run();
								}
							}

						}
					});
				};
			});
			xp.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.3f), Actions.delay(1, ra)));
		}
	}

	/**
	 * Counts heroes whose XP animation has finished.
	 */
	private int xpcount = 0;

	@Override
	public boolean isGameOver() {
		return gameover;
	}
	

	/**
	 * Reports false between playSkill and playSkillEnd.
	 */
	@Override
	public boolean isCanplaySkill() {
		return skillable;
	}

	/**
	 * Resets alpha to 0 before fading in over 0.3 s, so repeated casts always fade from clear.
	 * hideMask only fades it out and leaves it visible but non-touchable.
	 */
	@Override
	public void showMask() {
		mask.setVisible(true);
		mask.getColor().a=0;
		mask.addAction(Actions.alpha(1, 0.3f));
	}
	@Override
	public void hideMask() {
		mask.addAction(Actions.alpha(0, 0.3f));
	}

	@Override
	public void playSkill() {
		skillable = false;
	}

	@Override
	public void playSkillEnd() {
		skillable = true;

	}


}
