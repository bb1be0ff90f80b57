/*
 * Runs a scripted tutorial battle: the hero walks in, a dialogue plays, one enemy appears, and the
 * player is shown how to drag the skill icon onto it. Roles enter through bornth, which gives each
 * an id in rolesMap and puts it in gameGroup. Their removal through death drives the script:
 * mobing1's death brings two more enemies and then a helper npc, and two further TMobing deaths
 * call win. Three stages are layered: background, roles and mask at the bottom, then skill icons
 * and shouZhi, then talkStage on top. Talk callbacks, delayed actions and walk-end runnables chain
 * each step to the next, and the roles' wait flags freeze them during dialogue.
 */
package com.evdevel.xyxm.screens;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.evdevel.Action.ActionMaker;
import com.evdevel.Action.RunnableAction;
import com.evdevel.Scripts.Script;
import com.evdevel.gameui.ShouZhi;
import com.evdevel.gameui.TalkCmd;
import com.evdevel.gameui.TalkStage;
import com.evdevel.gdxui.GameGroup;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Label;
import com.evdevel.gdxui.Stage;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.BaseScreen;
import com.evdevel.screens.Game;
import com.evdevel.utils.Position;
import com.evdevel.xyxm.Dialogs.WinDialog;
import com.evdevel.xyxm.Entitys.DTX0101;
import com.evdevel.xyxm.Entitys.RoleData;
import com.evdevel.xyxm.GameActor.Heros.THero11;
import com.evdevel.xyxm.GameActor.Heros.TNpc1;
import com.evdevel.xyxm.GameActor.Monsters.TMobing;
import com.evdevel.xyxm.GameActor.Role;
import com.evdevel.xyxm.GameActor.effects.Effect;
import com.evdevel.xyxm.ui.Fazheng;
import com.evdevel.xyxm.ui.SkillIcon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WarTeachScreen extends BaseScreen implements World {
	private GameGroup gameGroup;
	private Map<Integer, Role> rolesMap = new HashMap<Integer, Role>();
	/**
	 * Static, so ids keep counting across every WarTeachScreen instance and are never reused;
	 * bornth reads and increments it.
	 */
	private static int id = 0;
	private Image mask;
	private THero11 hero11;
	private HorizontalGroup skillicons;
	private ShouZhi shouZhi;
	private TMobing mobing1;
	private TMobing mobing2;
	private TMobing mobing3;
	private TNpc1 npc1;
	private TalkStage talkStage;
	private Fazheng fazheng;
	/**
	 * Passed on to WinDialog; it stays null when the single-argument constructor is used.
	 */
	private String username;
	/**
	 * Cleared by playSkill and set again by playSkillEnd; isCanplaySkill reports it.
	 */
	private boolean skillable = true;

	public WarTeachScreen(Game game) {
		super(game);
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		talkStage = new TalkStage(800, 480, false,this);
		hero11 = new THero11();
		// Bottom stage: background first, then gameGroup for roles, then the mask, drawn in the
		// order they are added.
		Stage stage = new Stage(800, 480, false);
		SkinFactory f = SkinFactory.getSkinFactory();
		Image uImage = new Image(f.getDrawable("bg33"));
		stage.addActor(uImage);
		addStage(stage);
		gameGroup = new GameGroup();
		stage.addActor(gameGroup);
		// Created once here, but attached to gameGroup only while a skill icon is being dragged,
		// and removed on touch up.
		fazheng = new Fazheng(9);
		mask = new Image(SkinFactory.getSkinFactory().getDrawable("mask"));
		mask.setSize(960, 540);
		stage.addActor(mask);
		// The mask never takes touches and stays hidden until showMask.
		mask.setTouchable(Touchable.disabled);
		mask.setVisible(false);
		hero11.setY(200);
		hero11.maxhp = 10000;
		hero11.hp = 10000;
		// The intro dialogue starts only after the hero reaches (350, 200).
		hero11.walkTo(350, 200, 1, new Runnable() {
			@Override
			public void run() {
				startIntro();
			}
		});
		// Tutorial role data; its skill1lev also sets the level of the DTX0101 skill below.
		RoleData data = getRoleData();
		hero11.setRoleData(data);
		hero11.wudi(true);
		bornth(hero11);
		skillicons = new HorizontalGroup();
		skillicons.setWrapcontent(true);
		skillicons.setGravity(20);
		// This position is replaced by showSkillIcon, which right-aligns the group.
		skillicons.setPosition(590, 5);
		skillicons.setMargin(10);

		// The second stage holds the skill icons and shouZhi and gets input; talkStage is added
		// after it so it draws on top.
		Stage stage2 = new Stage(800, 480, false);
		stage2.addActor(skillicons);
		this.addStage(stage2);
		this.addProcessor(stage2);
		shouZhi = new ShouZhi("shouzhi");
		shouZhi.setVisible(false);
		stage2.addActor(shouZhi);
		this.addStage(talkStage);
		this.addProcessor(talkStage);
		Game.playMusic(LoadingScreen.musicRes[2].res, false);
		// Final so the gesture listener can read it; d tells whether the skill can be used and
		// gives its area level.
		final DTX0101 d = new DTX0101(data.skill1lev);
		// The braces open an ordinary block that builds the single skill icon and its drag
		// handling.
		List<Actor> icons = new ArrayList<Actor>();{
			SkinFactory factory = SkinFactory.getSkinFactory();
			TextureRegion r1 = factory.get(d.icon, TextureRegion.class);
			TextureRegion mask = factory.get("mask", TextureRegion.class);
			TextureRegion r2 = factory.get("jnbg", TextureRegion.class);
			SkillIcon icon = new SkillIcon(r1, mask, r2,d);
			icons.add(icon);
			icon.setOrigin(icon.getWidth()/2, icon.getHeight()/2);
			// Drag to cast: touchDown records the start, pan moves the icon and the fazheng, and
			// touchUp casts if the icon moved more than 10 units.
			icon.addListener(new ActorGestureListener() {
				// Icon position at touch down, restored on touch up.
				float ox, oy;
				// Set only when the skill was usable at touch down; it gates both pan and touchUp.
				boolean moveable = false;
				@Override
				public void pan(InputEvent event, float x, float y,
						float deltaX, float deltaY) {
					super.pan(event, x, y, deltaX, deltaY);
					if (moveable && d.isUseable()) {
						// Attached once per drag, and only for skills whose area level is above
						// zero.
						if (fazheng.getParent() == null&&d.getFanweiLev()>0) {
							gameGroup.addActor(fazheng);
						}
						icon.setPosition(icon.getX() + deltaX, icon.getY()
								+ deltaY);
						// Centres the fazheng on the icon in stage coordinates: with an icon 80
						// wide at stage x 600 and a fazheng 200 wide, x = 600 - 100 + 40 = 540, so
						// both centres sit at 640.
						Vector2 vector2 = Position
								.localToStageCoordinates(icon);
						fazheng.setPosition(vector2.x - fazheng.getWidth()
								/ 2 + icon.getWidth() / 2,
								vector2.y - fazheng.getHeight() / 2
										+ icon.getHeight() / 2);
						icon.getColor().a = 0.4f;
					} else {
						// Not draggable, so any enlargement is undone.
						icon.setScale(1f);
					}
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					// Removed before the game-over check so the fazheng never lingers after the
					// battle ends.
					fazheng.remove();
					// Once the game is over, the icon is left where the drag ended.
					if (isGameOver())
						return;
					if (moveable) {
						moveable = false;
						// Straight-line distance from the start; a move of (6, 8) gives exactly
						// 10, which counts as a tap and casts nothing.
						double distance = Math.sqrt((icon.getX() - ox)
								* (icon.getX() - ox)
								+ (icon.getY() - oy) * (icon.getY() - oy));
						if (distance > 10) {// 有拖动过
							Vector2 vector2 = Position
									.localToStageCoordinates(icon);
							// Aimed at the icon's centre in stage coordinates; a null result means
							// no cast, and the skill is not used.
							final Actor effecActor = d.createEffect(WarTeachScreen.this.hero11,
									WarTeachScreen.this,
									vector2.x + icon.getWidth() / 2, vector2.y
											+ icon.getHeight() / 2);
							if (effecActor != null) {
								d.use();
								// The skill's actor joins gameGroup only when this cast animation
								// ends, and the mask fades out at the same moment.
								Effect effect = new Effect("skill") {
									@Override
									protected void onActEnd(int animindex, float delta) {
										remove();
										WarTeachScreen.this.hideMask();
										WarTeachScreen.this.gameGroup.addActor(effecActor);
									};
								};
								effect.setPosition(vector2.x
										+ icon.getWidth() / 2, vector2.y
										+ icon.getHeight() / 2);
								effect.delay = 70;
								// Added to gameGroup's parent after the mask, so it draws above
								// the dimmed roles.
								gameGroup.getParent().addActor(effect);
								showMask();
								LoadingScreen.baseSoundPool.play(LoadingScreen.s_fajineng);
								Label l = new Label(d.name+"", "skill");
								l.setFontScale(2f);
								// The skill name rises from y 300 to 400 over 1.5 s and then
								// removes itself.
								ActionMaker.moveToAndRemove(l, 480-l.getWidth(), 300, 480-l.getWidth(), 400, 1.5f);
								gameGroup.getParent().addActor(l);
							}
						}
						// Every released drag, cast or not, restores the icon's opacity, start
						// position and scale.
						icon.getColor().a = 1f;
						icon.setPosition(ox, oy);
						icon.setScale(1f);
					}
				}

				@Override
				public void touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchDown(event, x, y, pointer, button);
					// Reset on every press so an earlier gesture can't leave the icon draggable.
					moveable = false;
					ox = icon.getX();
					oy = icon.getY();
					if(d.isUseable()){
						moveable = true;
						icon.setScale(1.2f);
						// The fazheng is sized to the skill's area level before the drag begins.
						fazheng.setLev(d.getFanweiLev());
					}
				}
			});
		}
		// Hidden until teachSkillDrag reveals the icons.
		skillicons.setVisible(false);
		showSkillIcon(icons);
	}

	@Override
	public void death(Role role) {
		// Runs under the same rolesMap lock that findRoles and findRole take.
		synchronized (rolesMap) {
			rolesMap.remove(role.getId());
			role.remove();
			// mobing1's death starts the second wave instead of counting toward victory.
			if (role == mobing1) {
				announceMoreEnemies();
			} else if (role instanceof TMobing) {
				// Only TMobing deaths other than mobing1 are counted; the second one calls win and
				// also makes isGameOver true.
				deathcount++;
				if (deathcount == 2) {
					win();
				}
			}
		}

	}

	@Override
	public void bornth(Role role) {
		role.setWorld(this);
		// Ids come from the shared static counter: the first role gets 0, the next 1, and so on.
		int rid = id++;
		role.setId(rid);
		rolesMap.put(rid, role);
		// Adding the role to gameGroup is what puts it on screen.
		gameGroup.addActor(role);
	}

	@Override
	public List<Role> findRoles(int roleType) {
		// Always a fresh list, empty when no living role of that type exists; roles at 0 hp are
		// skipped even while still in the map.
		List<Role> roles = new ArrayList<Role>();
		synchronized (rolesMap) {
			for (Role r : rolesMap.values()) {
				if (r.getRole() == roleType && r.hp > 0)
					roles.add(r);
			}
			return roles;
		}

	}

	@Override
	public Role findRole(Integer roleId) {
		synchronized (rolesMap) {
			Role role = rolesMap.get(roleId);
			if (role != null) {
				// A role flagged dead or at 0 hp or less is reported as null, the same as an
				// unknown id.
				if (role.death || role.hp <= 0)
					role = null;
			}
			return role;
		}
	}

	@Override
	public Group getRoleStage() {
		return gameGroup;
	}

	@Override
	public void showSkillIcon(List<Actor> icons) {
		// Replaces any icons shown before.
		skillicons.clear();
		for (Actor s : icons) {
			skillicons.addActor(s);
			// Tapping any icon removes the shouZhi guide.
			s.addListener(new SingleClickListener() {
				@Override
				public void onClicked(InputEvent event, float x, float y) {
					shouZhi.remove();
				}
			});
		}
		// Right-aligns the group 5 units from the edge of the 800-wide stage: a group 100 wide
		// lands at x 695.
		skillicons.setPosition(800 - skillicons.getWidth() - 5, 5);
	}

	@Override
	public boolean isCanplaySkill() {
		return skillable;
	}

	@Override
	public void showMask() {
		// Starts fully transparent and fades in over 0.3 s.
		mask.setVisible(true);
		mask.getColor().a = 0;
		mask.addAction(Actions.alpha(1, 0.3f));
	}

	@Override
	public void hideMask() {
		// Fades out over 0.3 s but leaves the mask visible; showMask resets the alpha before the
		// next fade in.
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

	/**
	 * Counts TMobing deaths other than mobing1's; a count of two means the battle is won.
	 */
	private int deathcount = 0;
	@Override
	public boolean isGameOver() {
		return deathcount==2;
	}

	public WarTeachScreen(Game game, String username) {
		super(game);
		this.username = username;
	}


	/**
	 * Fixed hero stats built from constants rather than passed in.
	 */
	private RoleData getRoleData(){
		RoleData data = new RoleData();
		data.jueji=1;
		data.fashu = 1;
		data.lev = 10;
		data.jueji =1;
		data.skill1="tx0101";
		data.skill1lev=9;
		return data;
	}
	
	/**
	 * Same stats as the hero but with skill tx0201, used for the helper npc.
	 */
	private RoleData getNpcRoleData(){
		RoleData data = new RoleData();
		data.jueji=1;
		data.fashu = 1;
		data.lev = 10;
		data.jueji =1;
		data.skill1="tx0201";
		data.skill1lev=9;
		return data;
	}

	private void startIntro() {
		TalkCmd cmd = new TalkCmd();
		cmd.contents = new ArrayList<String>();
		cmd.contents.add("地狱的魔王马上就要来了,你现在还不是他的对手,快点离开这里");
		cmd.who = "HNPC2";
		talkStage.say(cmd, new TalkStage.TalkCallback() {
			@Override
			public void onEnd(TalkStage talkStage) {
				// Runs when the intro dialogue ends: one enemy appears past the right edge at x
				// 860.
				mobing1 = new TMobing();
				mobing1.setLev(1);
				mobing1.setPosition(860, 200);
				mobing1.wudi(true);
				bornth(mobing1);
				talkStage.hide();
				// Queued on gameGroup, so the lesson starts 7 s after the dialogue closes.
				Action action = Actions.delay(7,new RunnableAction(new Runnable() {
					
					@Override
					public void run() {
						teachSkillDrag();
					}
				}));
				gameGroup.addAction(action);
			}
		});
	}

	/**
	 * 指导使用技能
	 */
	private void teachSkillDrag() {
		// The steps are queued on the script and played by talkStage.runScript; wait freezes both
		// roles while the lesson is shown.
		Script script = new Script();
		script.focus();
		mobing1.wait = true;
		hero11.wait = true;
		talkStage.show();
		script.say("HNPC2", true,"敌人的实力不容小看，快点用天雷斩杀掉他!","手指按住技能图标拖动到敌人身上后抬起.");
		script.run(new Runnable() {
			@Override
			public void run() {
				shouZhi.showAt(skillicons.getChildren().get(0));
				Vector2 v = Position.localToStageCoordinates(mobing1);
				// shouZhi travels from the first skill icon to mobing1 three times, and its start
				// is captured once here, so each return jumps back to the icon. Only at the end of
				// the sequence does it make the icons touchable, and then it removes itself.
				shouZhi.addAction(
						Actions.sequence(
						Actions.moveTo(v.x, v.y, 1f), 
						Actions.delay(0.1f), 
						Actions.moveTo(shouZhi.getX(), shouZhi.getY()),
						Actions.moveTo(v.x, v.y, 1f), 
						Actions.moveTo(shouZhi.getX(), shouZhi.getY()),
						Actions.moveTo(v.x, v.y, 1f),
						Actions.delay(0.1f),
						new RunnableAction(new Runnable() {
							@Override
							public void run() {
								skillicons.setTouchable(Touchable.enabled);
							}
						}),
						Actions.removeActor()));
			}
		});
		
		script.run(new Runnable() {
			@Override
			public void run() {
				talkStage.hide();
				// Touch is disabled here; the RunnableAction at the end of the shouZhi sequence is
				// what enables it.
				skillicons.setTouchable(Touchable.disabled);
				skillicons.setVisible(true);
				mobing1.wait=false;
				hero11.wait=false;
			}
		});
		script.scriptEnd();
		talkStage.runScript(script, null);
	}

	private void announceMoreEnemies() {
		// Only the hero is frozen; the new enemies are spawned after the dialogue.
		hero11.wait = true;
		talkStage.show();
		TalkCmd cmd = new TalkCmd();
		cmd.who = "HNPC2";
		cmd.contents = new ArrayList<String>();
		cmd.contents.add("糟了，更多的敌人出现了！");
		talkStage.foucs();
		talkStage.say(cmd, new TalkStage.TalkCallback() {
			// Shared by both walk-end callbacks, so the helper npc is introduced once, after
			// whichever enemy arrives second.
			int waitcount = 0; 
			@Override
			public void onEnd(TalkStage talkStage1) {
				talkStage.hide();
				mobing2 = new TMobing();
				mobing2.setLev(1);
				mobing2.setPosition(820, 240);
				mobing2.walkTo(500, 240, 1, new Runnable() {
					@Override
					public void run() {
						mobing2.wait  = true;
						if(++waitcount ==2){
							introduceHelperNpc();
						}
					}
				});
				bornth(mobing2);

				mobing3 = new TMobing();
				mobing3.setLev(1);
				// Low hit points for the two second-wave enemies: 15 and 10.
				mobing2.hp=15;
				mobing3.hp=10;
				mobing3.setPosition(860, 180);
				mobing3.walkTo(540, 180, 1, new Runnable() {
					@Override
					public void run() {
						mobing3.wait  = true;
						if(++waitcount ==2){
							introduceHelperNpc();
						}
					}
				});
				bornth(mobing3);
			}
		});
	}

	private void introduceHelperNpc(){
	
		// The npc walks in from x -40 to (200, 320); its dialogue and the release of all roles
		// happen only on arrival.
		npc1 = new TNpc1();
		npc1.setRoleData(getNpcRoleData());
		npc1.setPosition(-40, 200);
		npc1.walkTo(200, 320, 1, new Runnable() {
			@Override
			public void run() {
				npc1.wait=true;
				talkStage.show();
				TalkCmd cmd = new TalkCmd();
				cmd.who="HNPC1";
				cmd.contents = new ArrayList<String>();
				cmd.contents.add("我来也,让我帮你消灭他们吧,我不仅可以远程攻击,还拥有回复血量的技能.");
				talkStage.say(cmd, new TalkStage.TalkCallback() {
					
					@Override
					public void onEnd(TalkStage talkStage1) {
						talkStage.hide();
						talkStage.cancelFocus();
						// After the dialogue every role is released at once, with the hero set to
						// half of its 10000 maximum.
						hero11.wudi(true);
						hero11.maxhp = 10000;
						hero11.hp = 5000;
						npc1.hp= 5000;
						npc1.wudi(true);
						npc1.maxhp = 5000;
						npc1.wait = false;
						hero11.wait = false;
						mobing2.wait= false;
						mobing3.wait = false;
					}
				});
			}
		});
		// Registered right away, so it is already in the world while it walks in.
		bornth(npc1);
	}

	private void win(){
		 // The win image grows from scale 0 about its centre over 0.5 s, waits 0.3 s, then is
		 // replaced by the WinDialog.
		 final Image winImage = new Image(SkinFactory.getSkinFactory().getDrawable("p095"));
		 // Centred on the 800-wide stage: an image 200 wide goes to x 300.
		 winImage.setPosition((800-winImage.getWidth())/2, 300);
		 winImage.setScale(0);
		 winImage.setOrigin(winImage.getWidth()/2, winImage.getHeight()/2);
		 LoadingScreen.baseSoundPool.play(LoadingScreen.s_win);
		 winImage.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.5f,Interpolation.circleIn),Actions.delay(0.3f,new RunnableAction(new Runnable() {
			
			@Override
			public void run() {
				winImage.remove();
				WinDialog dialog = new WinDialog(game,300,390,username);
				showDialog(dialog);
			}
		}))));
		 // Added to the stage that holds gameGroup, not to gameGroup itself.
		 gameGroup.getStage().addActor(winImage);
	}
}
