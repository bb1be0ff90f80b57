/*
 * Runs one battle: the constructor parses a level record into enemy waves, a reward table, monster
 * level, stage number, experience, coins, reputation and spawn sides. onCreate builds the layered
 * stages, the heroes and the draggable skill icons, and the screen then serves as the World that
 * roles register with and report deaths to. Heroes walk in from the left; when the last one
 * arrives, moveTo enables input and loadEnemy spawns the first wave. death counts players and
 * enemies down and either loads the next wave or ends the battle in win or lost. win, showReward
 * and showXp then hand off to each other through action callbacks, and showXp finally posts the
 * result on a background thread and pops the screen.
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
import com.evdevel.Scripts.Script;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdxui.ArcticAction;
import com.evdevel.gdxui.GameGroup;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.ImageSelector;
import com.evdevel.gdxui.Label;
import com.evdevel.gdxui.Stage;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.gdxui.XPSprite;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.BaseScreen;
import com.evdevel.screens.Game;
import com.evdevel.sqlite.interfaces.Database;
import com.evdevel.sqlite.interfaces.SqliteHelper;
import com.evdevel.utils.Position;
import com.evdevel.xyxm.Entitys.DTX0101;
import com.evdevel.xyxm.Entitys.DTX0501;
import com.evdevel.xyxm.Entitys.DTX1501;
import com.evdevel.xyxm.Entitys.RoleData;
import com.evdevel.xyxm.Entitys.SkillData;
import com.evdevel.xyxm.GameActor.Monsters.Monster;
import com.evdevel.xyxm.GameActor.Player;
import com.evdevel.xyxm.GameActor.Role;
import com.evdevel.xyxm.GameActor.effects.Effect;
import com.evdevel.xyxm.UserDatas.UserData;
import com.evdevel.xyxm.ui.Fazheng;
import com.evdevel.xyxm.ui.HPSprite;
import com.evdevel.xyxm.ui.SkillIcon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Roles call back into this class through World to get an id, to look up other roles and to report
 * their death, so all role bookkeeping goes through rolesMap under its own lock.
 */
public class WarScreen extends BaseScreen implements World{
	/**
	 * Holds the heroes, monsters, HP bars, the selection marker, the range marker and skill
	 * actors; the pause button calls pause() on it.
	 */
	private GameGroup roleStage;
	/**
	 * Starts as DISABLE so taps do nothing until every hero has finished its entry walk and moveTo
	 * sets it to NONE.
	 */
	private ClickState clickstate = ClickState.DISABLE;
	private int position;
	private Role selectRole;// 选中的角色
	private ImageSelector selector;

	/**
	 * Keys are ids taken from roleid, counting up from 0 and not reused within one screen; the map
	 * is also the lock for bornth, death, findRoles and findRole.
	 */
	private Map<Integer, Role> rolesMap;
	private Integer roleid = 0;
	private boolean gameover = false;
	/**
	 * Set in loadHeros to the number of hero records and decremented on each player death;
	 * reaching 0 ends the battle as lost.
	 */
	private int playercount;
	/**
	 * Grows by one for each monster loadEnemy actually builds and shrinks on each enemy death;
	 * reaching 0 loads the next wave or wins.
	 */
	private int enemycount;
	/**
	 * Heroes still walking into the victory row; the last arrival starts showReward.
	 */
	private int movecount;
	/**
	 * Heroes that have finished the entry walk, compared against playercount in moveTo.
	 */
	private int loadcount = 0;

	private HorizontalGroup skillicons;
	/**
	 * Field width and the top of the battlefield; taps above FH never move a hero, and spawn
	 * heights are drawn from below FH.
	 */
	private int FW = 960;
	private int FH = 400;
	/**
	 * One entry per wave, consumed from the front by loadEnemy.
	 */
	private List<String> enemysList = new ArrayList<String>();
	/**
	 * Comma-separated entries in the form name=x*probability, parsed in showReward.
	 */
	private String rewards;
	private List<String> rewardnames;// 奖励的材料名称
	/**
	 * Spawn sides: 1 means right, 2 means bottom, any other value means left; the constructor
	 * ensures at least one entry.
	 */
	private List<Integer> pos = new ArrayList<Integer>();
	/**
	 * Heroes in load order; they stay in this list after death so win can revive them and showXp
	 * can credit them.
	 */
	private List<Role> myRoles = new ArrayList<Role>();

	private List<SkillData> skillDatas;

	/**
	 * Cleared by playSkill and set again by playSkillEnd; isCanplaySkill reports it.
	 */
	private boolean skillable = true;
	private Stage rewardStage;
	private Fazheng fazheng;
	/**
	 * The hero whose record has pos 0; skill effects are created from this role.
	 */
	private Role hero;
	/**
	 * Full-screen dimming layer that ignores touches; showMask and hideMask fade it while a skill
	 * plays.
	 */
	private Image mask;
	/**
	 * A missing key or a bad number is printed and stops the parse at that point, leaving the
	 * later fields at their defaults; if "data" is missing there are no waves, and loadEnemy
	 * declares a win as soon as the heroes arrive.
	 */
	public WarScreen(Game game,JSONObject data,int jie,int zhang,int tabIndex) {
		super(game);
		this.position = position;
		this.tabIndex = tabIndex;
		
		this.jie = jie;
		this.zhang = zhang;
		System.out.println("zhang:" + zhang + ",jie:" + jie);
		this.rolesMap = new HashMap<Integer, Role>();
		String monsters = "";
		try {
			monsters = data.getString("data");
			rewards = data.getString("reward");
			this.lev = data.getInt("lev");
			this.no = data.getInt("no");
			this.jingyan = data.getInt("jingyan");
			this.jinbi = data.getInt("jinqian");
			this.shengwang = data.getInt("shangwang");
			// Reputation is zeroed when UserData.guanqia already exceeds this stage's no; for
			// example, guanqia 12 with no 10 gives 0.
			if (UserData.guanqia > no) {
				shengwang = 0;
			}
			// "pos" is a list of integers separated by ';', such as "1;2"; blank items are
			// skipped.
			String[] pos = data.getString("pos").split(";");
			for (String p : pos) {
				p = p.trim();
				if (p.length() > 0) {
					int i = Integer.parseInt(p);
					this.pos.add(i);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// With no usable spawn sides, monsters come from the right.
		if (this.pos.size() == 0) {
			this.pos.add(1);
		}

		// "data" holds one wave per ';' item; for example "a*3,b*1;c*2" gives two waves, the first
		// with four monsters.
		String[] s = monsters.split(";");
		for (String m : s) {
			m = m.trim();
			if (m.length() > 0) {
				enemysList.add(m);
			}
		}
	}

	/**
	 * Stages are drawn in the order they are added: the background, the battle stage, the reward
	 * stage and then the skill bar. Only the battle stage and the skill bar receive input.
	 */
	@Override
	protected void onCreate() {
		super.onCreate();
		Stage bg = new Stage(800, 480, false);
		// The background is picked by the 1-based chapter and section indexes joined together; for
		// example, jie 0 and zhang 2 give "bg13".
		bg.addActor(new Image(SkinFactory.getSkinFactory().getDrawable("bg" + (jie + 1) + (zhang + 1))));
		addStage(bg);

		Stage stage = new Stage(960, 540, false);
		rewardStage = new Stage(960, 540, false);
		roleStage = new GameGroup();
		stage.addActor(roleStage);
		addStage(stage);
		addProcessor(stage);
		addStage(rewardStage);

		fazheng = new Fazheng(9);
		
		// The mask is added to the battle stage after roleStage, so it covers the roles; the skill
		// cast effect goes on the stage root after it and stays above the mask.
		mask = new Image(SkinFactory.getSkinFactory().getDrawable("mask"));
		mask.setSize(960, 540);
		stage.addActor(mask);
		mask.setTouchable(Touchable.disabled);
		mask.setVisible(false);
		
		selector = new ImageSelector(SkinFactory.getSkinFactory().getDrawable("wei"));
		// Tap handling on empty ground: a gesture that starts while the state is NONE becomes
		// MOVE, and its touchUp sends the selected hero walking. A tap on a role or enemy sets
		// SELECT in that actor's listener before this root listener sees the same touchUp, so here
		// the state is only reset to NONE.
		stage.getRoot().addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (clickstate != ClickState.DISABLE && clickstate != ClickState.SELECT) {
					clickstate = ClickState.MOVE;
				}
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (y > FH) {// 战场区域之外
					return;
				}
				if (selectRole != null && clickstate != ClickState.DISABLE) {
					// MOVE means the gesture began on the ground and no role listener has claimed
					// it.
					if (clickstate == ClickState.MOVE) {
						clickstate = ClickState.NONE;
						final ArcticAction role = selectRole;
						// The walking animation is started only when another animation is current.
						if (role.getAnimIndex() != 1) {
							role.playAction(1);
						}
						// Clearing the target lets the walk order take over from an attack.
						selectRole.setMubiao(null);
						role.walkTo(x, y, 2);
						// The tap marker sorts by its top edge, plays once at double scale and
						// removes itself when its animation ends.
						ArcticAction dianji = new ArcticAction("war/dianji.arc", SkinFactory.getSkinFactory().get("dianji", TextureRegion.class)) {
							@Override
							public float getOderY() {
								return getY() + getHeight();
							}
						};
						dianji.setPosition(x, y);
						roleStage.addActor(dianji);
						dianji.setLoopCount(1);
						dianji.setScale(2);
						dianji.setCallback(new ArcticAction.ActionCallback() {
							@Override
							public boolean onActionEnd(ArcticAction src, int actionInddex) {
								src.remove();
								return true;
							}
						});
					} else {
						clickstate = ClickState.NONE;
					}
				}
			}

		});

		// The final position is recomputed in showSkillIcon once the icons are in and the group
		// has its width.
		skillicons = new HorizontalGroup();
		skillicons.setWrapcontent(true);
		skillicons.setGravity(20);
		skillicons.setPosition(590, 5);
		skillicons.setMargin(10);

		Stage stage2 = new Stage(960, 540, false);
		stage2.addActor(skillicons);
		addStage(stage2);

		Image image = new Image(SkinFactory.getSkinFactory().getDrawable("xl11"));
		image.setPosition(5, 5);
		// The pause button at the lower left pauses only the role group.
		image.addListener(new SingleClickListener() {
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				roleStage.pause();
			}
		});
		stage2.addActor(image);
		roleStage.addActor(selector);
		selector.setVisible(false);

		// Index 0 gives the skill bar and the pause button the first look at touches, ahead of the
		// battle stage.
		addProcessor(0, stage2);
		// 创建角色
		loadHeros();
		Game.playMusic(LoadingScreen.musicRes[jie].res, true);

		// Skills come only from the first hero record; each of its three skill levels adds its
		// skill when it is above 0.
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
		// Each skill icon can be dragged onto the field; a drag that starts on a usable skill and
		// is released more than 10 units away casts the skill at the icon's centre.
		for (final SkillData d : skillDatas) {
			TextureRegion r1 = factory.get(d.icon, TextureRegion.class);
			TextureRegion mask = factory.get("mask", TextureRegion.class);
			TextureRegion r2 = factory.get("jnbg", TextureRegion.class);
			final SkillIcon icon = new SkillIcon(r1, mask, r2, d);
			icons.add(icon);
			
			icon.setOrigin(icon.getWidth()/ 2, icon.getHeight() / 2);
			icon.addListener(new ActorGestureListener() {
				// moveable is true only while a press that began on a usable skill is in progress;
				// ox and oy are the icon's resting spot.
				boolean moveable = false;
				float ox, oy;

				@Override
				public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
					super.pan(event, x, y, deltaX, deltaY);
					if (moveable && d.isUseable()) {
						// The range marker is attached on the first pan, and only for skills whose
						// range level is above 0.
						if (fazheng.getParent() == null && d.getFanweiLev() > 0 ) {
							roleStage.addActor(fazheng);
						}
						icon.setPosition(icon.getX() + deltaX, icon.getY() + deltaY);
						Vector2 vector2 = Position.localToStageCoordinates(icon);
						// Centres the range marker on the icon's centre in stage coordinates.
						fazheng.setPosition(vector2.x - fazheng.getWidth() / 2 + icon.getWidth() / 2, vector2.y - fazheng.getHeight() / 2 + icon.getHeight() / 2);
						icon.getColor().a = 0.4f; 
					} else {
						// Dragging a skill that cannot be used only keeps the icon at normal size.
						icon.setScale(1);
					}
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					// The range marker is taken off on every release, before the game-over check.
					fazheng.remove();

					if (isGameOver()) {
						return;
					}
					if (this.moveable) {
						this.moveable = false;
						float dx = icon.getX() - ox;
						float dy = icon.getY() - oy;
						// The drag must cover more than 10 units; for example, dx 6 and dy 8 give
						// exactly 10, which cancels the cast.
						if (Math.sqrt((dx * dx + dy * dy)) > 10.0) {
							// 播放技能
							Vector2 vector2 = Position.localToStageCoordinates(icon);
							// A null effect means no cast, so the skill is not marked as used.
							final Actor effecActor = d.createEffect(hero, WarScreen.this, vector2.x + icon.getWidth() / 2, vector2.y
									+ icon.getHeight() / 2);
							if(effecActor != null){
								d.use();
								// The "skill" cast animation plays first; when it ends it removes
								// itself, fades the mask out and only then adds the real skill
								// actor to the field.
								Effect effect = new Effect("skill") {
									@Override
									protected void onActEnd(int animindex, float delta) {
										this.remove();
										hideMask();
										roleStage.addActor(effecActor);
									}
								};
								effect.setPosition(vector2.x + icon.getWidth() / 2, vector2.y + icon.getHeight() / 2);
								effect.delay = 70;
								// This is added on the stage root rather than roleStage, so it
								// draws above the mask.
								roleStage.getParent().addActor(effect);
								
								showMask();
								LoadingScreen.baseSoundPool.play(LoadingScreen.s_fajineng);
								Label l = new Label(d.name+"", "skill");
								l.setFontScale(2);
								ActionMaker.moveToAndRemove(l,960/2- l.getWidth(),300, 960/2- l.getWidth(),400, 1.5f);
								roleStage.getParent().addActor(l);
							}
						}
						// The icon always returns to its resting spot at full opacity and scale 1,
						// whether or not the skill was cast.
						icon.getColor().a = 1.0f;
						icon.setPosition(ox, oy);
						icon.setScale(1);
					}
				}

				@Override
				public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
					super.touchDown(event, x, y, pointer, button);
					// The resting spot is recorded on every press so the release can measure the
					// drag and put the icon back.
					moveable = false;
					ox = icon.getX();
					oy = icon.getY();
					// fazheng takes this skill's range level before any pan can show it.
					if (d.isUseable()) {
						moveable = true;
						icon.setScale(1.2f);
						fazheng.setLev(d.getFanweiLev());
					}
				}
			});
		}
		showSkillIcon(icons);
	}

	/**
	 * Removes the role and its HP bar under the lock, then updates the side's counter. The
	 * gameover flag makes the first side to reach zero decide the result; for enemies, zero either
	 * ends the battle or starts the next wave.
	 */
	@Override
	public void death(Role role) {
		synchronized (rolesMap) {
			rolesMap.remove(role.getId());
			role.remove();
			role.hpbar.remove();
			if (role instanceof Player) {
				playercount--;
				if (playercount == 0 && !gameover) {
					gameover = true;
					clickstate = ClickState.DISABLE;
					lost();
				}
			} else {
				enemycount--;
				if (enemycount == 0 && !gameover) {
					// The dialogue plays only when UserData.guanqia and this stage's no both equal
					// the same boss value, for example both 10; bossName is used only in that
					// line.
					if (enemysList.size() == 0) {// 战斗结束
						String bossName = "BOSS";
						switch (UserData.guanqia) {
						case 10:
							bossName = "狐王";
							if (no == 10) {
								Script script = new Script();
								script.focus();
								script.say("HNPC1", true, bossName + "被降服，自愿成为我们的伙伴!");
								script.scriptEnd();
								runScript(script, null);
							}
							break;
						case 25:
							bossName = "犬戎先锋官";
							if (no == 25) {
								Script script = new Script();
								script.focus();
								script.say("HNPC1", true, bossName + "被降服，自愿成为我们的伙伴!");
								script.scriptEnd();
								runScript(script, null);
							}
							break;
						case 45:
							bossName = "兔奎";
							if (no == 45) {
								Script script = new Script();
								script.focus();
								script.say("HNPC1", true, bossName + "被降服，自愿成为我们的伙伴!");
								script.scriptEnd();
								runScript(script, null);
							}
							break;
						case 85:
							bossName = "通天教主";
							if (no == 85) {
								Script script = new Script();
								script.focus();
								script.say("HNPC1", true, bossName + "被降服，自愿成为我们的伙伴!");
								script.scriptEnd();
								runScript(script, null);
							}
							break;
						case 125:
							bossName = "纣兔";
							if (no == 125) {
								Script script = new Script();
								script.focus();
								script.say("HNPC1", true, bossName + "被降服，自愿成为我们的伙伴!");
								script.scriptEnd();
								runScript(script, null);
							}
							break;
						case 165:
							bossName = "狐妲己";
							if (no == 165) {
								Script script = new Script();
								script.focus();
								script.say("HNPC1", true, bossName + "被降服，自愿成为我们的伙伴!");
								script.scriptEnd();
								runScript(script, null);
							}
							break;
						case 213:
							bossName = "地涌夫人";
							if (no == 213) {
								Script script = new Script();
								script.focus();
								script.say("HNPC1", true, bossName + "被降服，自愿成为我们的伙伴!");
								script.scriptEnd();
								runScript(script, null);
							}
							break;
						case 261:
							bossName = "三尸魔王";
							if (no == 261) {
								Script script = new Script();
								script.focus();
								script.say("HNPC1", true, bossName + "被降服，自愿成为我们的伙伴!");
								script.scriptEnd();
								runScript(script, null);
							}
							break;
						case 309:
							bossName = "十恶大王";
							if (no == 309) {
								Script script = new Script();
								script.focus();
								script.say("HNPC1", true, bossName + "被降服，自愿成为我们的伙伴!");
								script.scriptEnd();
								runScript(script, null);
							}
							break;
						}

						// Input is disabled before win starts moving the heroes.
						clickstate = ClickState.DISABLE;
						gameover = true;
						win();
					} else {
						// The next wave is built from zero, so enemycount rises again as each
						// monster is created.
						loadEnemy();
					}
				}
			}
		}
	}

	/**
	 * Each hero class is looked up by name from hero_code and created by reflection; a failure is
	 * printed and that hero is skipped, while playercount still counts every record.
	 */
	private void loadHeros() {
		List<RoleData> roleDatas = UserData.myRoleDatas;
		playercount = roleDatas.size();

		// A is the column spacing, B the row offset and C the entry walk length. Index 0 starts at
		// (0,200); 1 and 2 stand one column behind it, above and below; 3 and 4 stand two columns
		// behind, with index 3 centred when there are exactly four heroes.
		float A = 120;
		float B = 50;
		float C = 480;
		for (int i = 0; i < roleDatas.size(); i++) {
			RoleData c = roleDatas.get(i);
			try {
				Class<?> cl = Class.forName("com.evdevel.xyxm.GameActor.Heros.Hero" + c.hero_code);
				Player player = (Player) cl.newInstance();
				player.setRoleData(c);
				player.setPutonggongji(2);
				bornth(player);
				roleStage.addActor(player);
				myRoles.add(player);
				// The record with pos 0 supplies the hero used to cast skills.
				if (c.pos==0) {// 主角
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
				// For example, index 1 walks from (-120,250) to (360,250); each arrival runs
				// moveTo.
				player.walkTo(player.getX() + C, player.getY(), 0, moveTo);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * With no waves left the battle is won; otherwise one wave is taken from the front of the list
	 * and spawned.
	 */
	private void loadEnemy() {
		if (enemysList.size() < 1) {// 战斗结束
			clickstate = ClickState.DISABLE;
			gameover = true;
			win();
		} else {
			// A wave is "code*count" pairs separated by ','. enemycount grows by one for each
			// monster that is actually built.
			String[] ms = enemysList.remove(0).split(",");
			Random r = new Random();
			for (String s1 : ms) {
				String[] mi = s1.split("\\*");
				String code = mi[0];
				// Each item needs a "*count" part; without it the array index throws.
				int count = Integer.parseInt(mi[1]);

				for (int i = 0; i < count; i++) {
					// Monster.create may return null for an unknown code; such entries are skipped
					// and not counted.
					final Monster monster = Monster.create(code);
					if (monster != null) {
						enemycount++;
						monster.setLev(lev);
						// Elite monsters are drawn at 1.2 times their size.
						if (monster.isJingying()) {
							monster.setScaleSize(1.2f);
						}
						monster.setScale(1);
						monster.reSize();
						// Duplicate sides weight the choice; for example, [1,1,2] spawns on the
						// right two times in three.
						int p = pos.get(r.nextInt(pos.size()));
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								monster.normal();
							}
						};
						switch (p) {
						case 1:// 右
							// Right-side spawns appear off screen at x 1010 to 1209 and y 50 to
							// 349; ranged monsters walk in to x 841 to 880 and then call normal(),
							// while other monsters get no walk order here.
							monster.setPosition(FW + 50 + r.nextInt(200), r.nextInt(FH - 100) + 50);
							if (monster.fight == Role.Fight.Far) {
								monster.walkTo(FW - 80 - r.nextInt(40), monster.getY(), 0, runnable);
							}
							break;
						case 2:// 下
							// Bottom spawns appear at x 50 to 909 and y -249 to -100; ranged
							// monsters walk up to y 50 to 99.
							monster.setPosition(r.nextInt(FW - 100) + 50, -r.nextInt(150) - 100);
							if (monster.fight == Role.Fight.Far) {
								monster.walkTo(monster.getX(), 50 + r.nextInt(50), 0, runnable);
							}
							break;
						default:// 左
							// Left spawns appear at x -249 to -100; ranged monsters walk in to x
							// 80 to 119.
							monster.setPosition(-r.nextInt(150) - 100, r.nextInt(FH - 100) + 50);
							if (monster.fight == Role.Fight.Far) {
								monster.walkTo(80 + r.nextInt(40), monster.getY(), 0, runnable);
							}
						}
						// Registration happens after placement, giving the monster an id, this
						// world and an HP bar.
						bornth(monster);
						monster.hpbar.show();
						monster.addListener(this.enemyClickListener);
						roleStage.addActor(monster);
					}
				}
			}
		}
	}

	/**
	 * Shows a tip on each of the first three losses, based on UserData.loseCount being 0, 1 or 2,
	 * and no tip after that; the count rises on every loss.
	 */
	private void lost() {
		int loseCount = UserData.loseCount;
		Script script = new Script();
		switch (loseCount) {
		case 0:
			script.focus();
			script.say("HNPC1", true, "角色装备强力装备可提升战力!");
			script.scriptEnd();
			runScript(script, null);
			break;
		case 1:
			script.focus();
			script.say("HNPC1", true, "角色升级分配属性点可提升战力!");
			script.scriptEnd();
			runScript(script, null);
			break;
		case 2:
			script.focus();
			script.say("HNPC1", true, "升级装备、技能可提升战力!");
			script.scriptEnd();
			runScript(script, null);
			break;
		default:
			break;
		}

		UserData.loseCount++;
		removeSkillIcon();

		// Every living role whose getRole() is 1 has its target cleared and its bar hidden, then
		// walks off the left edge.
		List<Role> roles = findRoles(1);
		movecount = roles.size();
		for (int i = 0; i < roles.size(); i++) {
			Role role = roles.get(i);
			role.setMubiao(null);
			role.hpbar.hide(null);
			role.forceAction(1);
			role.walkTo(-role.getWidth(), role.getY(), 0, null);
		}
		LoadingScreen.baseSoundPool.play(LoadingScreen.s_lost);
		// The defeat banner grows from scale 0 to 1 in 0.5 s; after 2 more seconds the music and
		// the screen are popped.
		Image lostImage = new Image(SkinFactory.getSkinFactory().getDrawable("p096"));
		lostImage.setPosition(((FW - lostImage.getWidth()) / 2), 380);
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
		lostImage.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.5f, Interpolation.circleIn), Actions.delay(2, ra)));
		rewardStage.addActor(lostImage);
	}

	/**
	 * Touches are disabled first, so no skill can be cast while the bar slides left by its own
	 * width and is then removed.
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
	 * Coins and reputation are added to UserData at once; experience is applied later in showXp.
	 */
	private void win() {
		removeSkillIcon();
		selector.remove();

		List<Role> roles = myRoles;
		movecount = roles.size();
		UserData.jinbi += jinbi;
		UserData.shengwang += shengwang;
		// w is 120 because FW / 8 is integer division. With 3 heroes offx is 480-120=360, giving
		// slots 360, 480 and 600; with 4 heroes it is 480-240+60=300, giving 300 to 660. Both rows
		// are centred on 480.
		float w = FW / 8;
		float offx = FW / 2 - roles.size() / 2 * w;
		if (roles.size() % 2 == 0) {
			offx += w / 2;
		}

		final Image winImage = new Image(SkinFactory.getSkinFactory().getDrawable("p095"));
		winImage.setPosition((FW - winImage.getWidth()) / 2, 385);
		winImage.setScale(0);
		winImage.setOrigin(winImage.getWidth() / 2, winImage.getHeight() / 2);
		winImage.addAction(Actions.scaleTo(1, 1, 0.5f, Interpolation.circleIn));
		rewardStage.addActor(winImage);

		// The loop runs backwards, so the last hero in the list gets the leftmost slot.
		for (int i = roles.size() - 1; i > -1; i--) {
			final Role role = roles.get(i);
			role.setMubiao(null);
			role.hpbar.remove();
			// hp is set back to 100 for every hero before the walk.
			role.hp = 100;
			final float tx = offx;
			offx += w;
			final Runnable runnable = new Runnable() {
				@Override
				public void run() {
					// All heroes line up at y 180 (FH-220); on arrival each faces left, and the
					// last arrival removes the victory banner and starts showReward.
					role.walkTo(tx, FH - 220, 1.3f, new Runnable() {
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

			// A fallen hero is revived at half opacity and put back on roleStage, since death
			// removed it, before it walks to its slot.
			if (role.death) {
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
			} else {
				// A living hero hides its bar and gets the walk as the hide's callback.
				role.forceAction(1);
				role.hpbar.hide(runnable);
			}
		}
	}

	/**
	 * Each role gets the next id and this world; players get an "hp3" bar and all others an "hp4"
	 * bar.
	 */
	@Override
	public void bornth(Role role) {
		synchronized (rolesMap) {
			role.setId(roleid);
			role.setWorld(this);
			rolesMap.put(roleid++, role);
			HPSprite sprite = null;
			if (role instanceof Player) {
				sprite = new HPSprite(role,"hp3");
			} else {
				sprite = new HPSprite(role,"hp4");
			}
			roleStage.addActor(sprite);
		}

	}

	/**
	 * Returns a new list of roles of the given type with hp above 0, so callers can iterate over
	 * it while roles die.
	 */
	@Override
	public List<Role> findRoles(int roletype) {
		List<Role> roles = new ArrayList<Role>();
		synchronized (rolesMap) {
			for (Role r : rolesMap.values()) {
				if (r.getRole() == roletype && r.hp > 0) {
					roles.add(r);
				}
			}
		}
		return roles;
	}

	/**
	 * Returns null for an unknown id and also for a role that is flagged dead or has hp at or
	 * below 0.
	 */
	@Override
	public Role findRole(Integer id) {
		synchronized (rolesMap) {
			Role role = rolesMap.get(id);
			if (role != null && (role.death || role.hp <= 0)) {
				role = null;
			}
			return role;
		}
	}

	@Override
	public Group getRoleStage() {
		return roleStage;
	}

	/**
	 * Listens to button 0 only. Choosing a different hero moves the selection marker to it, shows
	 * its HP bar and pulses it to 1.1 scale. SELECT is set in every case so the root touchUp does
	 * not turn the tap into a walk.
	 */
	private ClickListener roleClickListener = new ClickListener(0) {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			if (clickstate != ClickState.DISABLE) {
				if (selectRole != event.getListenerActor()) {
					selector.setVisible(true);
					selectRole = (Role) event.getListenerActor();
					selectRole.setSelected(selector);
					selectRole.hpbar.show();
					selectRole.addAction(Actions.sequence(ScaleTo.scaleTo(1.1f, 1.1f, 0.2f), ScaleTo.scaleTo(1f, 1f, 0.1f)));
				}
				clickstate = ClickState.SELECT;
			}

		}
	};

	/**
	 * Gives the selected hero, if any, this enemy's id as its target; SELECT stops the root
	 * listener from also ordering a walk.
	 */
	private ClickListener enemyClickListener = new ClickListener(0) {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			if (clickstate != ClickState.DISABLE) {
				clickstate = ClickState.SELECT;
				if (selectRole != null) {
					selectRole.setMubiao(((Role) event.getListenerActor()).getId());
				}
			}

		}
	};

	/**
	 * Right-aligns the bar 5 units from the right and bottom edges, using the width the group has
	 * after the icons are added.
	 */
	@Override
	public void showSkillIcon(List<Actor> icons) {
		skillicons.clear();
		for (Actor s : icons) {
			skillicons.addActor(s);
		}
		skillicons.setPosition(960 - skillicons.getWidth() - 5, 5);
	}

	/**
	 * Runs once per hero at the end of its entry walk. Only the arrival that makes loadcount equal
	 * playercount enables taps, shows the hero bars and loads the first wave.
	 */
	private Runnable moveTo = new Runnable() {

		@Override
		public void run() {
			loadcount++;
			if (loadcount == playercount) {
				clickstate = ClickState.NONE;
				for (Role r : myRoles) {
					r.hpbar.show();
				}
				loadEnemy();
			}
		}
	};
	
	@Override
	public void render(float delta) {
		super.render(delta);
	}
	
	/**
	 * Heroes whose experience animation has finished; when it reaches myRoles.size(), the exit
	 * sequence starts.
	 */
	private int xpcount = 0;

	/**
	 * Each reward entry is rolled on its own and adds its name to the drop list on success. All
	 * named codes, dropped or not, are also quoted for one SQL lookup of display names.
	 */
	public void showReward(String rewards) {
		Image rewardImage = new Image(SkinFactory.getSkinFactory().getDrawable("p094"));
		rewardImage.setOrigin(rewardImage.getWidth() / 2, rewardImage.getHeight() / 2);
		rewardImage.setScale(2);
		rewardImage.addAction(Actions.scaleTo(1, 1, 0.5f, Interpolation.circleOut));
		rewardImage.setPosition((FW - rewardImage.getWidth()) / 2, 430);
		LoadingScreen.baseSoundPool.play(LoadingScreen.s_win);
		rewardStage.addActor(rewardImage);

		String[] rw = rewards.split(",");
		rewardnames = new ArrayList<String>();

		Random random = new Random(System.currentTimeMillis());

		String sql = "";
		for (String rs : rw) {
			rs = rs.trim();
			if (rs.length() > 0) {
				String[] w = rs.split("=");
				String name = w[0].trim();
				if (sql.length() > 0) {
					sql += ",'" + name.replace("'", "''") + "'";
				} else {
					sql = "'" + name.replace("'", "''") + "'";
				}
				// The probability follows '*' in the value; since nextFloat is in [0,1), 1 or more
				// always drops and 0 never does; for example, "a=1*0.3" drops 30% of the time.
				float p = Float.parseFloat(w[1].split("\\*")[1]);
				if (random.nextFloat() < p) {
					rewardnames.add(name);
				}
			}
		}
		// When UserData.guanqia is 21, "dj003" is added regardless of the rolls.
		if(UserData.guanqia==21){
			rewardnames.add("dj003");
		}

		final List<Actor> list = new ArrayList<Actor>();
		final Map<Actor, Actor> actorMap = new HashMap<Actor, Actor>();
		float w = 0;

		float A = 360;// 高度
		Map<String, String> namemap = new HashMap<String, String>();
		// Display names come from the daojv table; a code with no row gets an empty label.
		if (sql.length() > 0) {
			Database db = SqliteHelper.getDatabase("xyxm.db");
			JSONArray array = db.select("select code,name from daojv where code in(" + sql + ")");
			for (int i = 0; i < array.length(); i++) {
				try {
					JSONObject obj = array.getJSONObject(i);
					namemap.put(obj.getString("code"), obj.getString("name"));
				} catch (Exception e) {}
			}
		}

		// Each drop is an icon over a hidden red name label, parked off screen to the left at y
		// 360; w sums their widths plus 20 between items so offx centres the row.
		for (String s : rewardnames) {
			Image image = new Image(SkinFactory.getSkinFactory().getDrawable(s));
			if (w > 0){
				w += 20;
			}
			VerticalGroup v = new VerticalGroup();
			String n = namemap.get(s);
			if (n == null) {
				n = "";
			}
			LabelGroup label = new LabelGroup(n);
			label.setScale(0.6f);
			label.setFontColor(Color.RED);

			list.add(v);
			v.addActor(image);
			v.addActor(label);

			label.setVisible(false);
			actorMap.put(v, label);

			w += v.getWidth();
			v.setPosition(-v.getWidth(), A);
		}

		float offx = (FW - w) / 2;
		final List<Actor> removeActors = new ArrayList<Actor>();

		// Runs itself again through each item's end action: items slide in one after another, each
		// label pops up on arrival, and the empty list shows the coin and reputation line. About 1
		// s later the banner shrinks, the items slide off to the right and showXp starts.
		new Runnable() {

			float ox = offx;
			@Override
			public void run() {
				if (list.size() > 0) {
					final Actor actor = list.remove(0);
					removeActors.add(actor);
					rewardStage.addActor(actor);
					// Duration grows with the target x, for example 0.133 s for x 400.
					Action a = Actions.moveTo(ox, actor.getY(), ox / 3000);

					ox = ox + actor.getWidth() + 20;

					RunnableAction ra = new RunnableAction();
					final Runnable o1 = this;
					ra.setRunnable(new Runnable() {
						@Override
						public void run() {
							Actor actor1 = actorMap.get(actor);
							if (actor1 != null) {
								actor1.setScale(0);
								actor1.setVisible(true);
								actor1.addAction(Actions.scaleTo(0.6f, 0.6f, 0.3f, Interpolation.circleIn));
							}
							o1.run();
						}
					});
					actor.addAction(Actions.sequence(a, ra));
				} else {
					Image image = new Image(SkinFactory.getSkinFactory().getDrawable("p114"));
					
					final HorizontalGroup hGroup = new HorizontalGroup();
					
					hGroup.setWrapcontent(true);
					hGroup.setMargin(3);
					
					LabelGroup n = new LabelGroup("胡萝卜:");
					n.setFontColor(Color.RED);
					
					LabelGroup label = new LabelGroup(""+jinbi,"num");
					hGroup.addActor(image);
					hGroup.addActor(n);
					hGroup.addActor(label);
					
					// The reputation part is shown only when some reputation was earned.
					if(shengwang>0){
						LabelGroup n1 = new LabelGroup("  声望:");
						n1.setFontColor(Color.RED);
						LabelGroup label1 = new LabelGroup(""+shengwang,"num");
						hGroup.addActor(n1);
						hGroup.addActor(label1);
					}
					hGroup.setPosition((FW - hGroup.getWidth()) / 2, 300);
					hGroup.setOrigin(hGroup.getWidth() / 2, hGroup.getHeight() / 2);
					hGroup.setScale(0);
					hGroup.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.5f, Interpolation.exp10In)));
					rewardStage.addActor(hGroup);

					Action action = Actions.scaleTo(0, 0, 0.3f);
					RunnableAction r = new RunnableAction();
					r.setRunnable(new Runnable() {
						@Override
						public void run() {
							rewardImage.remove();
							hGroup.remove();
							for(Actor a : removeActors){
								a.addAction(Actions.moveTo(1000, a.getY(), 1f, Interpolation.circleOut));
							}
							showXp();
						}
					});
					// A delay of 1 s keeps the totals on screen before the banner shrinks.
					rewardImage.addAction(Actions.delay(1, Actions.sequence(action, r)));
				}
			}
		}.run();
	}

	/**
	 * Shows the experience gained and one bar per hero, applies the experience and any level-ups
	 * to each RoleData, and after the last bar finishes sends the result and leaves the screen.
	 */
	private void showXp() {
		final HorizontalGroup JY = new HorizontalGroup();
		JY.addActor(new LabelGroup(jingyan + "","num"));
		LabelGroup label = new LabelGroup("经验");
		label.setScale(1.2f);
		label.setFontColor(Color.BLACK);
		JY.addActor(label);
		JY.setPosition((FW - label.getWidth() * 1.2f) / 2 - 30, 315);
		JY.setOrigin(label.getWidth() / 2, label.getHeight() / 2);
		JY.setScale(1.5f);
		JY.addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.circleIn));
		rewardStage.addActor(JY);

		final List<XPSprite> removeActors = new ArrayList<XPSprite>();
		// Fades the bars, slides the label away and then, after the heroes start walking off,
		// builds the result JSON with coins, stage number, reputation, hero data and drops.
		Runnable remove = new Runnable() {
			@Override
			public void run() {
				for (XPSprite actor : removeActors) {
					actor.addAction(Actions.delay(1, Actions.alpha(0, 0.3f)));
				}
				RunnableAction ra = new RunnableAction();
				ra.setRunnable(new Runnable() {
					@Override
					public void run() {
						for (Role r : myRoles) {
							r.walkTo(960, r.getY(), 0, null);
						}

						JSONObject obj = new JSONObject();
						try {
							obj.put("jinbi", jinbi);
							System.out.println("礼包所对应的等级"+no);
							obj.put("lev", no);
							obj.put("shengwang", shengwang);
							JSONArray array = new JSONArray();
							for (RoleData r : UserData.myRoleDatas) {
								array.add(r.getAtt());
							}
							obj.put("heroinfo", array);

							JSONArray cailiaoArray = new JSONArray();
							for (String s : rewardnames) {
								cailiaoArray.add(s);
							}
							obj.put("cailiao", cailiaoArray);
							// The request runs off the render thread; the music and the screen are
							// popped after it, even on a timeout or a null reply.
							new Thread() {
								public void run() {
									try {
										JSONObject object = (JSONObject) game.post("fightwin",obj);
										if(object!=null){
											System.out.println("奖励内容"+String.valueOf(obj));
											
											try{
												boolean b = object.getBoolean("pass");
												// A reply with pass true moves UserData.guanqia on
												// by one, except when it is 165.
												if(b && UserData.guanqia != 165){
													UserData.guanqia++;
												}
												
												// A gift object in the reply is added to
												// UserData.libao.
												if(object.has("libao")){// 领取礼包
													UserData.libao.add(object.getJSONObject("libao"));
												}
											}catch(Exception e){}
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
					}
				});
				JY.addAction(Actions.delay(1, Actions.sequence(Actions.moveTo(960, JY.getY(), 0.5f, Interpolation.circleOut), ra)));
			}
		};
		for(final Role role : myRoles){
			final XPSprite xp = new XPSprite();
			removeActors.add(xp);
			xp.setPosition(role.getX() - xp.getWidth() / 2, role.getY() - 30);
			// cxp is the current experience and nexp the amount needed at the current level. The
			// bar starts at cxp/nexp and fills to min(nexp, cxp+gain)/nexp; for example, 40 of 100
			// plus 80 fills from 40% to 100% and leaves 20 over.
			float cxp = role.roleData.jingyan;
			float nexp = UserData.getLevupJingyan(role.roleData.lev);
			float nexp12 = UserData.getLevupJingyan(role.roleData.lev + 1);
			xp.setPercent(100 * cxp / nexp);
			xp.processTo(Math.min(nexp, jingyan + cxp) * 100 / nexp);

			role.roleData.jingyan += jingyan;
			float leftxp1 = cxp + jingyan - nexp;
			// A leftover of 0 or more means a level-up.
			if (leftxp1 >= 0) {
				// The total is rebuilt from the level's base experience plus the new amount, then
				// split back into level and remainder; the level is capped at 50, and each level
				// gained adds 5 points, for example 3 to 4 adds 5.
				int jy = UserData.getJingyan(role.roleData.lev) + role.roleData.jingyan;
				int oldlev = role.roleData.lev;
				role.roleData.lev = UserData.getlev(jy);
				role.roleData.jingyan = UserData.getLeftJingyan(jy);
				leftxp1 = role.roleData.jingyan;
				if(role.roleData.lev > 50){
					role.roleData.lev = 50;
				}
				role.roleData.dianshu += (role.roleData.lev - oldlev)*5;
				LoadingScreen.baseSoundPool.play(LoadingScreen.s_shenji);
				nexp12 = UserData.getLevupJingyan(role.roleData.lev);
			}
			final float leftxp = leftxp1;
			final float nexp1 = nexp12;
			// The bar grows from scale 0 in 0.3 s, waits 1 s and then starts filling.
			xp.setScaleX(0);
			roleStage.addActor(xp);
			RunnableAction ra = new RunnableAction();
			ra.setRunnable(new Runnable() {
				@Override
				public void run() {
					xp.start(new Runnable() {
						@Override
						public void run() {
							// On a level-up the "levup" effect plays, the bar refills from 0 to
							// the remainder's share of the new level's need, and the hero counts
							// as done when the effect ends.
							if (leftxp >= 0) {
								Effect effect = new Effect("levup") {
									@Override
									protected void onActEnd(int animindex, float delta) {
										this.remove();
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
								effect.setSpeed(30);
								effect.setPosition(role.getX(), role.getY());
								rewardStage.addActor(effect);
								xp.setPercent(0);
								xp.processTo(leftxp * 100 / nexp1);
							} else {
								// Without a level-up the hero counts as done as soon as its bar
								// finishes.
								xpcount++;
								if (xpcount == myRoles.size()) {
									remove.run();
								}
							}
						}
					});
				}
			});
			xp.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.3f), Actions.delay(1, ra)));
		}
	}

	@Override
	public boolean isGameOver() {
		return gameover;
	}

	@Override
	public boolean isCanplaySkill() {
		return skillable;
	}

	/**
	 * Drops the screen's references after the base class has disposed it.
	 */
	@Override
	public void dispose() {
		super.dispose();
		this.roleStage = null;
		this.clickstate = null;
		this.selectRole = null;
		this.selector = null;
		this.rolesMap = null;
		this.roleid = null;
		this.skillicons = null;
		this.enemysList = null;
		this.rewardStage = null;
		this.myRoles = null;
	}
	
	/**
	 * The mask fades in from alpha 0 over 0.3 s.
	 */
	@Override
	public void showMask() {
		mask.setVisible(true);
		mask.getColor().a = 0;
		mask.addAction(Actions.alpha(1,0.3f));
	}
	/**
	 * Only the alpha goes back to 0; the mask stays visible but cannot be seen.
	 */
	@Override
	public void hideMask() {
		mask.addAction(Actions.alpha(0,0.3f));
	}
	
	/**
	 * playSkill and playSkillEnd switch the flag that isCanplaySkill reports.
	 */
	@Override
	public void playSkill() {
		skillable = false;
	}
	@Override
	public void playSkillEnd() {
		skillable = true;
	}
	
	private int tabIndex;
	/**
	 * jie picks the music track, and jie with zhang picks the background.
	 */
	private int jie,zhang;
	/**
	 * lev is given to every spawned monster; no is compared with UserData.guanqia and sent as
	 * "lev"; jingyan is the experience each hero gains.
	 */
	private int lev,no,jingyan;
	private int jinbi,shengwang;
}
