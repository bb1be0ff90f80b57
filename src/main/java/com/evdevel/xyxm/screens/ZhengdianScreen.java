/*
 * Builds a libGDX scene2d screen for the player's heroes: a row of five head slots, the selected
 * hero's figure, six equipment slots, three skill slots, stat labels and controls for spending
 * attribute points. onCreate lays out the widgets, then a background request fills bagMap from
 * "getAllBag"; its success callback draws the heads, opens the local database and starts a guided
 * script chosen by UserData.teachid. Choosing a head calls show, which redraws every slot through
 * set, setName and setSkill and resets the stat labels. The +/- listeners edit the shown RoleData
 * in place, close sends the edited heroes to the server before popping, and pushed screens report
 * back through onSwitchRole, onChange and onUpdate. All of these share current, bagMap, oldzhanli
 * and the actor fields that the T-methods highlight.
 */
package com.evdevel.xyxm.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.Scripts.Script;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdx.gui.interfaces.LongPressListener;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Label;
import com.evdevel.gdxui.SingleSelectGroup;
import com.evdevel.gdxui.Stage;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.CallBackInterface;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.ResManager;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.BaseScreen;
import com.evdevel.screens.Game;
import com.evdevel.sqlite.interfaces.Database;
import com.evdevel.sqlite.interfaces.SqliteHelper;
import com.evdevel.xyxm.Dialogs.LibaoDialog;
import com.evdevel.xyxm.Dialogs.SkillDialog;
import com.evdevel.xyxm.Dialogs.WeaponDialog;
import com.evdevel.xyxm.Entitys.RoleData;
import com.evdevel.xyxm.Entitys.SkillData;
import com.evdevel.xyxm.GameActor.GameRole;
import com.evdevel.xyxm.UserDatas.Equip;
import com.evdevel.xyxm.UserDatas.UserData;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * RoleChooseScreen and ChangeEquipmentScreen are given this instance as their listener, so a hero
 * switch or equipment choice made there comes back through onSwitchRole and onChange.
 */
public class ZhengdianScreen extends BaseScreen implements RoleChooseScreen.RoleChangeListener,
		ChangeEquipmentScreen.EquipListener {
	/**
	 * fangjuActor holds the clothes slot's name holder while that slot is empty, and
	 * chakanneidan_bt holds the inner-core button; T8 and T10 highlight these and set them to null
	 * when their step ends.
	 */
	private Actor fangjuActor, chakanneidan_bt;

	public Image closeButton;

	/**
	 * The first three labels show base value plus bonus plus allocated points for each attribute;
	 * dianshu shows the points not yet spent.
	 */
	private Label liliang, jueji, fashu, dianshu;// 属性点
	private SkinFactory factory;

	private HorizontalGroup skillgroup;
	/**
	 * current is the hero on display. The attribute listeners, the update methods and onChange all
	 * read or change it, and show returns early when asked for the same instance again.
	 */
	private RoleData current;

	/**
	 * The six equipment slots and the three skill slots are 50x50 containers that set and setSkill
	 * clear and refill on every show.
	 */
	private Group hat, clothes, shoes, weapon, ring, necklace, skill1, skill2,
			skill3;

	/**
	 * role0 to role4 are the head slots; a hero's pos value selects one of them through
	 * rolesGroups.
	 */
	private Group role0, role1, role2, role3, role4;

	private HorizontalGroup hgroup23;

	/**
	 * headGroup keeps one head selected and turns a selection into a call to show.
	 */
	private SingleSelectGroup headGroup;

	private Label hpgroup, gjlgroup, fylGroup, nameGroup;
	private Group roleGroup;

	/**
	 * These arrow images are kept as fields so that T2 can highlight the increase buttons.
	 */
	private Image liliangdes, liliangasc, juejiasc;

	private TextButton changrole;
	private LabelGroup zhanlizhi, lev;
	private LabelGroup jingyan;

	public ZhengdianScreen(Game g) {
		super(g);
	}

	/**
	 * Filled in the order role0 to role4, so rolesGroups.get(pos) returns the head slot for a hero
	 * whose pos is pos.
	 */
	private List<Group> rolesGroups = new ArrayList<Group>();

	/**
	 * Maps an equipment type id (etype) to the JSON array of bag items the server returned for it;
	 * setName makes a slot's label pulse when the array for its etype is non-empty.
	 */
	Map<Integer, JSONArray> bagMap = new HashMap<Integer, JSONArray>();

	@Override
	public void onCreate() {
		super.onCreate();
		factory = SkinFactory.getSkinFactory();
		// Every position and size below is in this 800x480 stage space.
		Stage stage = new Stage(800, 480, false);
		HorizontalGroup rootGroup = new HorizontalGroup();
		rootGroup.setSize(800, 480);
		rootGroup.setBackground(factory.getDrawable("p001"));
		Group contentGroup = new Group();
		contentGroup.setSize(780, 440);

		// 安装关闭事件
		closeButton = new Image(factory.getDrawable("p022"));
		// Places the close image 10 px in from the right edge; its top sits 10 px above the top
		// edge of contentGroup.
		closeButton.setPosition(
				contentGroup.getWidth() - closeButton.getWidth() - 10,
				contentGroup.getHeight() - closeButton.getHeight() + 10);
		closeButton.addListener(close);
		contentGroup.addActor(closeButton);

		Image title = new Image(factory.getDrawable("p222"));// bt_title
		// Centres the title horizontally and aligns its top with the top of contentGroup.
		title.setPosition((contentGroup.getWidth() - title.getWidth()) / 2,
				contentGroup.getHeight() - title.getHeight());
		contentGroup.addActor(title);

		// main
		HorizontalGroup mainGroup = new HorizontalGroup();
		mainGroup.setPosition(7.7f, 23);
		mainGroup.setSize(760, 340);
		mainGroup.setBackground(factory.getDrawable("p1015"));
		mainGroup.setGravity(17);

		// //////////////////////////////////////////////////////////主信息
		Group leftGroup = new Group();
		leftGroup.setSize(280, 290);

		roleGroup = new Group();
		roleGroup.setPosition(75.5f, 115.3f);
		roleGroup.setSize(150, 150);
		leftGroup.addActor(roleGroup);

		// bt_name
		HorizontalGroup nameHolder = new HorizontalGroup();
		nameHolder.setSize(130, 40);
		nameGroup = new Label("");
		nameHolder.addActor(nameGroup);
		leftGroup.addActor(nameHolder);
		nameHolder.setPosition(80, 250);

		// These values are placeholders; show overwrites them through updateHp, updateGongjili and
		// updateFangyuli.
		hpgroup = new Label("100000", Color.RED);
		gjlgroup = new Label("100000", Color.RED);
		fylGroup = new Label("100000", Color.RED);
		// bt_baseinfo
		HorizontalGroup baseinfo = new HorizontalGroup();
		baseinfo.setGravity(3);

		HorizontalGroup hp = new HorizontalGroup();
		hp.setGravity(3);
		hp.setMargin(2);
		Label hplabel = new Label("生命值:");
		hplabel.setWidth(90);
		hplabel.setColor(Color.YELLOW);
		hp.addActor(hplabel);
		hp.addActor(hpgroup);
		baseinfo.addActor(hp);

		HorizontalGroup gjl = new HorizontalGroup();
		Label gjllabel = new Label("攻击力:");
		gjllabel.setWidth(90);
		gjllabel.setColor(Color.YELLOW);
		gjl.setMargin(2);
		gjl.setGravity(3);
		gjl.addActor(gjllabel);
		gjl.addActor(gjlgroup);
		baseinfo.addActor(gjl);

		HorizontalGroup fyl = new HorizontalGroup();
		Label fylabel = new Label("防御力:");
		fylabel.setWidth(90);
		fylabel.setColor(Color.YELLOW);
		fyl.setGravity(3);
		fyl.setMargin(2);
		fyl.addActor(fylabel);
		fyl.addActor(fylGroup);
		baseinfo.addActor(fyl);
		baseinfo.setPosition(40, 300);
		baseinfo.setScale(0.8f);

		// equipl
		VerticalGroup equipl = new VerticalGroup();
		equipl.setPosition(9.8f, 107);
		equipl.setSize(60, 160);

		hat = new Group();
		hat.setSize(50, 50);
		hat.setBackground(factory.getDrawable("p1015"));
		equipl.addActor(hat);

		clothes = new Group();
		clothes.setSize(50, 50);
		clothes.setBackground(factory.getDrawable("p1015"));
		equipl.addActor(clothes);

		shoes = new Group();
		shoes.setSize(50, 50);
		shoes.setBackground(factory.getDrawable("p1015"));
		equipl.addActor(shoes);

		leftGroup.addActor(equipl);

		// equipr
		VerticalGroup equipr = new VerticalGroup();
		equipr.setPosition(218.8f, 107);
		equipr.setSize(60, 160);

		weapon = new Group();
		weapon.setSize(50, 50);
		weapon.setBackground(factory.getDrawable("p1015"));
		equipr.addActor(weapon);

		necklace = new Group();
		necklace.setSize(50, 50);
		necklace.setBackground(factory.getDrawable("p1015"));
		equipr.addActor(necklace);

		ring = new Group();
		ring.setSize(50, 50);
		ring.setBackground(factory.getDrawable("p1015"));
		equipr.addActor(ring);

		leftGroup.addActor(equipr);

		// skillgroup
		skillgroup = new HorizontalGroup();
		skillgroup.setPosition(63.5f, 56.7f);
		skillgroup.setSize(160, 50);

		skill1 = new Group();
		skill1.setSize(50, 50);
		skill1.setBackground(factory.getDrawable("p136"));
		skillgroup.addActor(skill1);

		skill2 = new Group();
		skill2.setSize(50, 50);
		skill2.setBackground(factory.getDrawable("p136"));
		skillgroup.addActor(skill2);

		skill3 = new Group();
		skill3.setSize(50, 50);
		skill3.setBackground(factory.getDrawable("p136"));
		skillgroup.addActor(skill3);
		leftGroup.addActor(skillgroup);
        mainGroup.addActor(leftGroup);

		HorizontalGroup infogroup = new HorizontalGroup();
		infogroup.setGravity(3);
		infogroup.setMargin(0);
		Label label = new Label("等级:");
		label.setColor(Color.YELLOW);
		infogroup.addActor(label);
		// Level, experience and combat power start as placeholders; show and updateJingyan replace
		// them before a hero is seen.
		lev = new LabelGroup("50");
		lev.setWidth(40);
		infogroup.addActor(lev);

		Label label_jingyan = new Label("经验:");
		label_jingyan.setColor(Color.YELLOW);
		infogroup.addActor(label_jingyan);
		jingyan = new LabelGroup("10000000/100000000");
		jingyan.setWidth(230);
		infogroup.addActor(jingyan);

		Label label_zhanli = new Label("战力值:");
		label_zhanli.setColor(Color.YELLOW);
		infogroup.addActor(label_zhanli);

		zhanlizhi = new LabelGroup("10000000");
		zhanlizhi.setWidth(100);
		infogroup.addActor(zhanlizhi);
        
		infogroup.setPosition(10, 260);
		infogroup.setScale(0.7f);

		Group attrgroup = new Group();
		attrgroup.addActor(infogroup);

		attrgroup.setSize(450, 360);
		attrgroup.addActor(baseinfo);

		Group main1right = new Group();
		main1right.setPosition(	12.2f, 106.3f);
		main1right.setSize(420, 150);
		main1right.setBackground(factory.getDrawable("p026"));

		VerticalGroup main1rightl = new VerticalGroup();
		main1rightl.setPosition(15.3f, -1.9f);
		main1rightl.setSize(220, 150);

		HorizontalGroup ll = new HorizontalGroup();// 力量

		ll.setSize(220, 40);
		Image llimage = new Image(factory.getDrawable("p214"));
		ll.addActor(llimage);
		Group lldesHolder = new Group();
		liliangdes = new Image(factory.getDrawable("p120"));
		liliangdes.setSize(32, 35);
		// The decrease button reuses the increase button's drawable, rotated 180 degrees about its
		// centre so that it points the other way.
		liliangdes.setOrigin(liliangdes.getWidth() / 2,
				liliangdes.getHeight() / 2);
		liliangdes.setRotation(180);
		// The holder is sized to the image, which gives the horizontal layout a fixed box for the
		// rotated arrow.
		lldesHolder.setSize(liliangdes.getWidth(), liliangdes.getHeight());
		liliangdes.addListener(lldes);
		lldesHolder.addActor(liliangdes);
		ll.addActor(lldesHolder);
		HorizontalGroup llbl = new HorizontalGroup();
		llbl.setSize(97, 31);
		llbl.setBackground(factory.getDrawable("p119"));
		liliang = new Label("0",
				factory.getStyle("default", com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle.class));
		llbl.addActor(liliang);
		ll.addActor(llbl);
		Group llascHolder = new Group();
		liliangasc = new Image(factory.getDrawable("p120"));
		liliangasc.setSize(32, 35);
		liliangasc.addListener(llasc);
		llascHolder.setSize(liliangasc.getWidth(), liliangasc.getHeight());
		llascHolder.addActor(liliangasc);

		ll.addActor(llascHolder);

		// //////////////////////////////////////////////////////////////////////////////////////////////////////////////
		main1rightl.addActor(ll);
		HorizontalGroup jj = new HorizontalGroup();// 绝技
		jj.setSize(220, 40);
		Image jjimage = new Image(factory.getDrawable("p216"));
		jj.addActor(jjimage);

		Image jjdesbt = new Image(factory.getDrawable("p120"));
		jjdesbt.setSize(32, 35);
		jjdesbt.setOrigin(jjdesbt.getWidth() / 2, jjdesbt.getHeight() / 2);
		jjdesbt.setRotation(180);
		jjdesbt.addListener(jjdes);
		jj.addActor(jjdesbt);
		HorizontalGroup jjbl = new HorizontalGroup();
		jjbl.setSize(97, 31);
		jjbl.setBackground(factory.getDrawable("p119"));
		jueji = new Label("0",
				factory.getStyle("default", com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle.class));
		jjbl.addActor(jueji);
		jj.addActor(jjbl);
		juejiasc = new Image(factory.getDrawable("p120"));
		juejiasc.setSize(32, 35);
		juejiasc.addListener(jjacs);
		Group jiejiascHolder = new Group();
		jiejiascHolder.setSize(juejiasc.getWidth(), juejiasc.getHeight());
		jiejiascHolder.addActor(juejiasc);
		jj.addActor(jiejiascHolder);
		main1rightl.addActor(jj);
		HorizontalGroup fs = new HorizontalGroup();// 法术
		fs.setSize(220, 40);
		Image fsimage = new Image(factory.getDrawable("p215"));
		fs.addActor(fsimage);
		Image fsdesbt = new Image(factory.getDrawable("p120"));
		fsdesbt.setSize(32, 35);
		fsdesbt.setOrigin(fsdesbt.getWidth() / 2, fsdesbt.getHeight() / 2);
		fsdesbt.setRotation(180);
		fsdesbt.addListener(fsdes);
		fs.addActor(fsdesbt);
		HorizontalGroup fsbl = new HorizontalGroup();
		fsbl.setSize(97, 31);
		fsbl.setBackground(factory.getDrawable("p119"));
		fashu = new Label("0",
				factory.getStyle("default", com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle.class));
		fsbl.addActor(fashu);
		fs.addActor(fsbl);
		Image fsascbt = new Image(factory.getDrawable("p120"));
		fsascbt.setSize(32, 35);
		fs.addActor(fsascbt);
		fsascbt.addListener(fsasc);

		main1rightl.addActor(fs);
		main1right.addActor(main1rightl);

		// This image only decorates the points box; it has no listener.
		Image dianshubt = new Image(factory.getDrawable("p122"));
		dianshubt.setPosition(290, 66.8f);
		dianshubt.setSize(85, 25);
		main1right.addActor(dianshubt);

		HorizontalGroup bl_dianshu = new HorizontalGroup();
		bl_dianshu.setPosition(290.6f, 13.1f);
		bl_dianshu.setSize(100, 43);
		bl_dianshu.setBackground(factory.getDrawable("p121"));
		dianshu = new Label("0",
				factory.getStyle("default", com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle.class));
		bl_dianshu.addActor(dianshu);
		main1right.addActor(bl_dianshu);

		attrgroup.addActor(main1right);

		// 底部按钮：换英雄、查看内丹
		hgroup23 = new HorizontalGroup();
		hgroup23.setPosition(59.1f, 18.2f);
		hgroup23.setSize(313, 64);
		// changrole is not added to hgroup23 here. show adds it for heroes whose pos is not 0 and
		// removes it for the hero at pos 0.
		changrole = new TextButton(factory.getDrawable("p1037"), "default");
		changrole.addListener(change);
		TextButton neidanButton = new TextButton(factory.getDrawable("p123"), "default");
		neidanButton.addListener(chakaneidan);
		// Below guanqia 25 the inner-core button is still drawn but ignores touches, so
		// chakaneidan never fires.
		if (UserData.guanqia < 25) {
			neidanButton.setTouchable(Touchable.disabled);
		}
		chakanneidan_bt = neidanButton;
		Group neidanHolder = new Group();
		neidanHolder.setSize(chakanneidan_bt.getWidth(), chakanneidan_bt.getHeight());
		neidanHolder.addActor(neidanButton);
		hgroup23.addActor(neidanHolder);
		attrgroup.addActor(hgroup23);
		mainGroup.addActor(attrgroup);

		contentGroup.addActor(mainGroup);

		// /////////////////////////////////////////////////////////////////////
		// 英雄头像栏
		HorizontalGroup headgroup = new HorizontalGroup();
		headgroup.setPosition(10, 300.3f);
		headgroup.setSize(340, 80);
		role0 = new Group(factory.getDrawable("p1015"));
		role0.setSize(60, 60);
		headgroup.addActor(role0);

		role1 = new Group(factory.getDrawable("p1015"));
		role1.setSize(60, 60);
		headgroup.addActor(role1);

		role2 = new Group(factory.getDrawable("p1015"));
		role2.setSize(60, 60);
		headgroup.addActor(role2);

		role3 = new Group(factory.getDrawable("p1015"));
		role3.setSize(60, 60);
		headgroup.addActor(role3);
		role4 = new Group(factory.getDrawable("p1015"));
		role4.setSize(60, 60);
		headgroup.addActor(role4);
		contentGroup.addActor(headgroup);
		// /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		rootGroup.addActor(contentGroup);
		stage.addActor(rootGroup);
		addStage(stage);
		addProcessor(stage);

		// Head slots without a tag hold no hero and are ignored. show gets false, so opening a
		// hero makes no getBag request for its weapon.
		headGroup = new SingleSelectGroup(factory.getDrawable("p258i")) {
			@Override
			protected void onSelected(com.badlogic.gdx.scenes.scene2d.Group aGroup) {
				Group m = (Group) aGroup;
				if (m.getTag() != null) {
					show((RoleData) m.getTag(), false);
				}
			}
		};

		headGroup.add(role0);
		headGroup.add(role1);
		headGroup.add(role2);
		headGroup.add(role3);
		headGroup.add(role4);

		// These unlock labels stay on role3 and role4 until setRole calls clearChildren on a slot
		// to draw a hero head there.
		LabelGroup lg1 = new LabelGroup("13级\n开启");
		lg1.setScale(0.8f);
		lg1.setPosition(10, 8);
		role3.addActor(lg1);
		
		LabelGroup lg2 = new LabelGroup("30级\n开启");
		lg2.setScale(0.8f);
		lg2.setPosition(10, 8);
		role4.addActor(lg2);

		rolesGroups.add(role0);
		rolesGroups.add(role1);
		rolesGroups.add(role2);
		rolesGroups.add(role3);
		rolesGroups.add(role4);

		
		
		// The bag request runs off the render thread. On success every key of the response is
		// parsed as an int etype and its array is stored; then heads are drawn, db is opened for
		// set's click listener, and teachid 2, 3, 5, 8 or 10 starts the matching guided script. On
		// timeout or failure nothing happens, so heads stay without tags.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				

				game.post("getAllBag", 4, new CallBackInterface() {

					@Override
					public void callTimeOut() {
					}

					@Override
					public void callSuccess(Object object) {
						JSONObject recObj = (JSONObject) object;
						Iterator<String> iterator = recObj.keys();
						while (iterator.hasNext()) {
							try {
								String key = iterator.next();
								JSONArray array = recObj.getJSONArray(key);
								bagMap.put(Integer.valueOf(key), array);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
						showRoleHead();
						db = SqliteHelper.getDatabase("xyxm.db");
						switch (UserData.teachid) {
						case 2:
							T2();
							break;
						case 3:
							T3();
							break;
						case 5:
							T5();
							break;
						case 8:
							T8();
							break;
						case 10:
							T10();
							break;
						default:
							break;
						}
					}
					
					@Override
					public void callFail() {
					}
				});

			}
		}).start();
	}

	/**
	 * First disables every head slot; setRole then re-enables only the slots that receive a hero.
	 * backup is called on each hero before any edit, which is the state that ismodify in close is
	 * measured against. For example, three heroes at pos 0, 1 and 2 leave role3 and role4 disabled
	 * with their unlock labels. The first hero in the list is then shown.
	 */
	private void showRoleHead() {
		for (Group h : rolesGroups) {
			h.setTouchable(Touchable.disabled);
		}
		System.out.println("出战英雄数"+UserData.myRoleDatas.size());
		for (RoleData r : UserData.myRoleDatas) {
			r.backup();
			setRole(r);
		}
		if (UserData.myRoleDatas.size() > 0) {
			show(UserData.myRoleDatas.get(0),false);
			headGroup.setSelect(rolesGroups.get(0));
		}
	}

	// 更新装备状态
	private void setName(Group group, Equip.TYPE type, final int etype,
			final boolean issendmess, final boolean isGetAll) {
		// Empties the slot so that the name label below replaces any item image left from the
		// previous hero.
		group.clear();
		String name = null;
		switch (type) {
		case weapon:
			name = "武器";
			break;
		case ring:
			name = "戒指";
			break;
		case necklace:
			name = "饰品";
			break;
		case hat:
			name = "头盔";
			break;
		case shoes:
			name = "战靴";
			break;
		case clothes:
			name = "铠甲";
			break;
		}
		// Only the six known types get a name; for any other type the slot is left empty, with no
		// thread or click listener.
		if (name != null) {
			Group holder = new Group();
			holder.setSize(group.getWidth(), group.getHeight());
			final LabelGroup nameLabel = new LabelGroup(name);
			nameLabel.setScale(0.8f);
			nameLabel.setPosition(
					(holder.getWidth() - nameLabel.getWidth()) / 2,
					(holder.getHeight() - nameLabel.getHeight()) / 2);
			holder.addActor(nameLabel);
			group.addActor(holder);
			// Decides on a worker thread whether the label should pulse. When issendmess is false
			// the bagMap cache is used, and when isGetAll is also true getAllBag is called first.
			// When issendmess is true a blocking getBag refreshes the cache and a second
			// asynchronous getBag overwrites it again when its reply arrives.
			new Thread() {
				public void run() {
					try {
						if (!issendmess) {
							if (!isGetAll) {

								if (bagMap.get(etype) != null) {
									JSONArray array = bagMap.get(etype);
								}
							} else {
								getAllBag();
							}

						} else {
							JSONArray array = (JSONArray) game.post("getBag", etype);
							bagMap.put(etype, array);
							game.post("getBag", etype, new CallBackInterface() {

								@Override
								public void callTimeOut() {
								}

								@Override
								public void callSuccess(Object object) {
									JSONArray array = (JSONArray) object;
									bagMap.put(etype, array);										
								}
								
								@Override
								public void callFail() {
								}
							});
							
						}
						JSONArray array = bagMap.get(etype);
						if (array != null && array.length() > 0) {
							// A non-empty bag array for this etype makes the label pulse between
							// scale 0.9 and 0.8, 0.3 s each way, so one cycle takes 0.6 s.
							nameLabel.addAction(Actions.forever(Actions
									.sequence(Actions.scaleTo(0.9f, 0.9f, 0.3f),
											Actions.scaleTo(0.8f, 0.8f, 0.3f))));
						} else {
							for (Action action : nameLabel.getActions()) {
								nameLabel.removeAction(action);
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();
			// While a slot is drawn without a server request, its empty holder is kept for the T3
			// and T8 scripts. A drawing that did send a request clears that reference, and T3
			// reads a null necklaceActor as a sign that the necklace step is done.
			if(!issendmess){
				if(type == Equip.TYPE.necklace){
					necklaceActor = holder;
				}else if(type == Equip.TYPE.clothes){
					fangjuActor = holder;
				}
			}
			
			else {
				if(type == Equip.TYPE.necklace){
					necklaceActor = null;
				}else if(type == Equip.TYPE.clothes){
					fangjuActor = null;
				}
			}
			// Tapping an empty slot opens the equipment chooser for this etype; the choice returns
			// through onChange.
			holder.addListener(new SingleClickListener() {

				@Override
				public void onClicked(InputEvent event, float x, float y) {
					game.push(new ChangeEquipmentScreen(game, null, etype,
							ZhengdianScreen.this));
				}
			});
		}

	}

	// 每个英雄头像的显示
	private void setRole(RoleData data) {
		// Heroes with a pos outside 0 to 5 get no head. The head image is named "h" plus hero_code
		// and centred in the slot. The tag is what lets headGroup's onSelected find the RoleData.
		int pos = data.pos;
		if (pos > -1 && pos < 6) {
			System.out.println(data.hero_code);
			Group g = rolesGroups.get(pos);
			g.setTouchable(Touchable.enabled);
			g.clearChildren();
			Image image = new Image(factory.getDrawable("h" + data.hero_code));
			g.addActor(image);
			image.setPosition((g.getWidth() - image.getWidth()) / 2,
					(g.getHeight() - image.getHeight()) / 2);
			image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
			g.setTag(data);
		}

	}

	// 英雄大幅的显示
	private void show(RoleData roleData,boolean isSendMess) {
		// Returns early for a hero with a negative pos, or when this hero is already shown, so
		// selecting the same head twice does not rebuild anything.
		if (roleData.pos < 0 || current == roleData)
			return;
		current = roleData;
		roleGroup.clear();
		GameRole role = new GameRole(roleData.hero_code);
		// The figure is placed at x = half the roleGroup width (75 of 150) and y = 10.
		role.setPosition(roleGroup.getWidth() / 2, 10);
		roleGroup.addActor(role);

		// The weapon is stored on RoleData and uses the hero's menpai as its etype with isGetAll
		// true. The other five slots come from UserData.equip[pos] with fixed etypes 8, 5, 4, 7
		// and 6.
		Equip equip = UserData.equip[roleData.pos];
		set(roleData.weapon, weapon, Equip.TYPE.weapon, current.menpai,isSendMess,true);
		set(equip.getRing(), ring, Equip.TYPE.ring, 8, false,false);
		set(equip.getHat(), hat, Equip.TYPE.hat, 5, false,false);
		set(equip.getClothes(), clothes, Equip.TYPE.clothes, 4, false,false);
		set(equip.getNecklace(), necklace, Equip.TYPE.necklace, 7, false,false);
		set(equip.getShoes(), shoes, Equip.TYPE.shoes, 6, false,false);

		// A hero code with no base entry counts as base 0 here (updateInfo uses 1). For example,
		// base {10,5,3} with dliliang 2 and liliang 4 displays strength 16.
		int[] df = UserData.roleproperty.get(roleData.hero_code);
		if (df == null)
			df = new int[3];
		liliang.setText((df[0] + roleData.dliliang + roleData.liliang) + "");
		jueji.setText((df[1] + roleData.djueji + roleData.jueji) + "");
		fashu.setText((df[2] + roleData.dfashu + roleData.fashu) + "");
		dianshu.setText((roleData.dianshu) + "");

		nameGroup.setText(roleData.name);
		updateFangyuli();
		updateGongjili();
		updateHp();
		updateJingyan();

		// The combat-power baseline is set without a toast; later updateZhanli calls toast the
		// difference from this value.
		oldzhanli = UserData.getZhanliZhi(roleData);
		zhanlizhi.setText(oldzhanli + "");
		lev.setText(current.lev + "");
		if (roleData.pos == 0) {
			changrole.remove();
		} else {
			hgroup23.addActor(changrole);
		}
		// Skill slots are numbered 1 to 3; onUpdateSkill and SkillDialog use the same index.
		setSkill(roleData.skill1, roleData.skill1lev, skill1, 1);
		setSkill(roleData.skill2, roleData.skill2lev, skill2, 2);
		setSkill(roleData.skill3, roleData.skill3lev, skill3, 3);
	}

	private void setSkill(String code, int lev, Group group, final int index) {
		group.clear();
		// A null code or "-" marks an empty skill slot. Otherwise the class is found by name: code
		// "abc" loads com.evdevel.xyxm.Entitys.DABC through its int constructor, which receives
		// the skill level. Any failure is printed and leaves the slot empty.
		if (code != null && !code.equals("-")) {
			String name = ("D" + code).toUpperCase();
			try {
				Class<?> cl = Class.forName("com.evdevel.xyxm.Entitys." + name);
				Constructor<?> c = cl.getConstructor(int.class);
				final SkillData skillData = (SkillData) c.newInstance(lev);

				Image image = new Image(factory.getDrawable(skillData.icon));
				image.setSize(38, 38);
				image.setPosition((group.getWidth() - image.getWidth()) / 2,
						(group.getHeight() - image.getHeight()) / 2);
				group.addActor(image);
				// Tapping the skill icon opens SkillDialog with the slot index, the shown hero and
				// this screen.
				image.addListener(new SingleClickListener(0) {
					@Override
					public void onClicked(InputEvent event, float x, float y) {
						SkillDialog dialog = new SkillDialog(skillData, game,
								index, current, ZhengdianScreen.this);
						showDialog(dialog);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	// 更新可装备的信息
	private void set(String code, Group group, final Equip.TYPE type,
			final int etype,final boolean ismeici,boolean isGetAll) {
		// Clears the tutorial references before the slot is redrawn: setName records them again
		// only when the slot is empty, and the weapon image is recorded below.
		if(type == Equip.TYPE.necklace){
			necklaceActor = null;
		}
		if(type == Equip.TYPE.weapon){
			weaponActor = null;
		}
		// A null or blank code means the slot is empty, so only its name label and bag pulse are
		// shown.
		if (code == null || code.trim().length() == 0) {
			setName(group, type, etype,ismeici,isGetAll);
			return;
		} else {
			// With ismeici, setName runs first so that its bag request goes out; the clear below
			// then replaces setName's label with the item image.
			if (ismeici) {
				setName(group, type, etype,ismeici,isGetAll);
			}
			 group.clear();
			// The image name comes from UserData.getImage for this code and type; the image is
			// shrunk to 80% and centred in the slot.
			String drawname = UserData.getImage(code, type);
			Image image = new Image(factory.getDrawable(drawname));
			image.setSize(image.getWidth() * 0.8f, image.getHeight() * 0.8f);
			image.setPosition((group.getWidth() - image.getWidth()) / 2,
					(group.getHeight() - image.getHeight()) / 2);
			group.addActor(image);
			if(type == Equip.TYPE.weapon)
				weaponActor = image;
			image.addListener(new SingleClickListener(0) {

				@Override
				public void onClicked(InputEvent event, float x, float y) {
					// Single quotes in the code are doubled so the SQL literal stays intact, for
					// example a'b becomes 'a''b'. When no row matches, no dialog opens.
					JSONArray array = db
							.select("select * from equip where code='" + code.replace("'", "''")
									+ "'");
					if (array.length() > 0) {
						try {
							WeaponDialog dialog = new WeaponDialog(game, type,
									array.getJSONObject(0),
									current.hero_id,
									ZhengdianScreen.this, current.pos);
							showDialog(dialog);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
		}

	}

	/**
	 * Recomputes the three totals for current, using base {1,1,1} when the hero code has no entry.
	 * An empty s gives a plain combat-power toast; any other s is added to the toast as the
	 * reason.
	 */
	private void updateInfo(String s) {
		RoleData roleData = current;
		int[] df = UserData.roleproperty.get(roleData.hero_code);
		if (df == null) {
			df = new int[] { 1, 1, 1 };
		}

		liliang.setText((df[0] + roleData.dliliang + roleData.liliang) + "");
		jueji.setText((df[1] + roleData.djueji + roleData.jueji) + "");
		fashu.setText((df[2] + roleData.dfashu + roleData.fashu) + "");
		dianshu.setText(current.dianshu + "");
		if (s.equals(""))
			updateZhanli();
		else
			updateZhanli(s);
	}

	/**
	 * oldzhanli is the combat power shown last; each updateZhanli compares against it and then
	 * replaces it.
	 */
	private int oldzhanli;

	/**
	 * For example, oldzhanli 1200 and a new value of 1150 give a red toast for 50 points and store
	 * 1150; equal values show no toast.
	 */
	private void updateZhanli() {
		int n = UserData.getZhanliZhi(current);
		if (n < oldzhanli) {
			ToastHelper.make().showWithAction(
					"战力值降低"+(oldzhanli - n)+"点", Color.RED);
		} else if (n > oldzhanli) {
			ToastHelper.make().showWithAction(
					"战力值提升"+(n - oldzhanli)+"点", Color.BLACK);
		}
		oldzhanli = n;
		zhanlizhi.setText(n + "");
	}

	private void updateZhanli(String s) {
		int n = UserData.getZhanliZhi(current);
		if (n < oldzhanli) {
			ToastHelper.make().showWithAction(
					"战力值降低"+(oldzhanli - n)+"点,"+s, Color.RED);
		} else if (n > oldzhanli) {
			ToastHelper.make().showWithAction(
					"战力值提升"+(n - oldzhanli)+"点,"+s, Color.BLACK);
		}
		oldzhanli = n;
		zhanlizhi.setText(n + "");
	}

	/**
	 * The experience table is indexed by level minus 1, so level 1 reads index 0; lev must be at
	 * least 1 and no more than the table's length.
	 */
	private void updateJingyan() {
		jingyan.setText(current.jingyan + "/"
				+ UserData.jingyan[current.lev - 1]);
		lev.setText(current.lev + "");
	}

	/**
	 * Each decrease moves one point from strength back into dianshu, and only while strength is
	 * above liliang_b, so points below that floor cannot be taken back. The total of attribute and
	 * dianshu stays the same.
	 */
	private SingleClickListener lldes = new LongPressListener(0) {
		public void onClicked(InputEvent event, float x, float y) {

			if (current.liliang > current.liliang_b) {
				current.liliang--;
				current.dianshu++;
				updateInfo("物理攻击力、物理防御力下降!");
			}
		};
	};
	/**
	 * An increase needs at least one unspent point. For example, dianshu 3 and liliang 5 become 2
	 * and 6.
	 */
	private SingleClickListener llasc = new LongPressListener(0) {
		public void onClicked(InputEvent event, float x, float y) {
			if (current.dianshu > 0) {
				current.dianshu--;
				current.liliang++;
				updateInfo("物理攻击力、物理防御力上升!");
			}
		};
	};

	/**
	 * Same rule as lldes for jueji, with jueji_b as the floor.
	 */
	private SingleClickListener jjdes = new LongPressListener(0) {
		public void onClicked(InputEvent event, float x, float y) {
			if (current.jueji > current.jueji_b) {
				current.jueji--;
				current.dianshu++;
				updateInfo("技能攻击力、防御力减弱！");
			}
		};
	};
	/**
	 * Same rule as llasc for jueji.
	 */
	private SingleClickListener jjacs = new LongPressListener(0) {
		public void onClicked(InputEvent event, float x, float y) {
			if (current.dianshu > 0) {
				current.dianshu--;
				current.jueji++;
				updateInfo("技能攻击力、防御力加强!");
			}
		};
	};
	/**
	 * Same rule as lldes for fashu, with fashu_b as the floor.
	 */
	private SingleClickListener fsdes = new LongPressListener(0) {
		public void onClicked(InputEvent event, float x, float y) {
			if (current.fashu > current.fashu_b) {
				current.fashu--;
				current.dianshu++;
				updateInfo("法术攻击力、法术防御力下降!");
			}
		};
	};
	/**
	 * Same rule as llasc for fashu.
	 */
	private SingleClickListener fsasc = new LongPressListener(0) {
		public void onClicked(InputEvent event, float x, float y) {
			if (current.dianshu > 0) {
				current.dianshu--;
				current.fashu++;
				updateInfo("法术攻击力、法术防御力上升!");
			}
		};
	};

	/**
	 * Collects getLJFAtt from every hero whose ismodify is true. If there are none, the screen
	 * pops at once. Otherwise "updateshuxing" is posted on a worker thread. Only a reply of 0
	 * calls backup on all heroes, so later ismodify checks start from the saved values. The screen
	 * pops after any reply or a timeout.
	 */
	private SingleClickListener close = new SingleClickListener() {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			final JSONArray array = new JSONArray();
			for (RoleData r : UserData.myRoleDatas) {
				if (r.ismodify()) {
					array.add(r.getLJFAtt());
				}
			}
			if (array.size() > 0) {
				new Thread() {
					@Override
					public void run() {
						try {
							Integer rs = (Integer) game.post("updateshuxing",
									array);
							if (rs != null && rs == 0) {
								for (RoleData r : UserData.myRoleDatas) {
									r.backup();
								}
							}
						} catch (TimeroutException e) {
							e.printStackTrace();
						}
						game.pop();
					}
				}.start();
			} else {
				game.pop();
			}

		}
	};
	/**
	 * Opens the hero chooser for the shown hero; the chosen hero returns through onSwitchRole.
	 */
	private SingleClickListener change = new SingleClickListener(0) {

		@Override
		public void onClicked(InputEvent event, float x, float y) {
			game.push(new RoleChooseScreen(game, current,
					ZhengdianScreen.this));
		}
	};

	private SingleClickListener chakaneidan = new SingleClickListener(0) {

		@Override
		public void onClicked(InputEvent event, float x, float y) {
			game.push(new NeiDanScreen(game, current));
		}
	};

	/**
	 * Loads resources through the base class and always returns false.
	 */
	@Override
	protected boolean onLoadResource(ResManager resManager) {
		super.onLoadResource(resManager);
		return false;
	}

	/**
	 * Runs when this screen returns to the top. updateInfo("") toasts any change in combat power
	 * made while another screen was open. teachid 5 calls onDialogClosed, for the script T5
	 * started.
	 */
	@Override
	protected void onReshow() {
		updateInfo("");

		if (UserData.teachid == 5) {
			onDialogClosed();
		}

	}

	@Override
	public void onSwitchRole(RoleData roleData) {
		current.recover();
		setRole(roleData);
		headGroup.setSelect(rolesGroups.get(roleData.pos));
		show(roleData,true);
	}

	private Database db;

	@Override
	public void onChange(final String code, final String oldcode, final Equip.TYPE type, final int etype, final Runnable runnable) {
		// A null code sends nothing and runs runnable at once on the caller's thread. Otherwise
		// the request runs on a worker thread, and runnable is posted to the render thread
		// afterwards.
		if (code != null) {
			new Thread() {
				public void run() {
					// The request carries the enum name of the type, the etype, both codes
					// (oldcode "" when null) and the shown hero's pos and hero_id.
					JSONObject obj = new JSONObject();
					try {
						obj.put("type", "" + type);
						obj.put("typeid", etype);
						obj.put("code", code);
						obj.put("pos", current.pos);
						obj.put("hero_id", current.hero_id);
						obj.put("oldcode", oldcode == null ? "" : oldcode);
						Integer rs;
						try {
							rs = (Integer) game.post("changeEquip",
									obj);
							// Local data and slots change only when the server answers 0, on the
							// render thread. runnable is posted after it on any result, timeout or
							// JSON error.
							if (rs != null && rs == 0) {
								Gdx.app.postRunnable(new Runnable() {
									@Override
									public void run() {
										// Each case stores the new code in RoleData for a weapon
										// or in UserData.equip for the others, redraws the slot
										// with ismeici true and refreshes the stat that item
										// affects. Ring changes refresh no single stat;
										// updateZhanli then covers every type.
										switch (type) {
										case weapon:
											current.weapon = code;
											set(code,
													weapon,
													type,
													etype,true,false);
											updateGongjili();
											break;
										case ring:
											UserData.equip[current.pos].setRing(code);
											UserData.equip[current.pos].update();
											set(code, ring, type, etype, true, false);
											break;
										case necklace:
											UserData.equip[current.pos]
													.setNecklace(code);
											UserData.equip[current.pos].update();
											set(code, necklace, type, etype, true,false);
											updateHp();
											break;
										case hat:
											UserData.equip[current.pos].setHat(code);
											UserData.equip[current.pos].update();
											set(code, hat, type, etype, true,false);
											updateFangyuli();
											break;
										case shoes:
											UserData.equip[current.pos].setShoes(code);
											UserData.equip[current.pos].update();
											set(code, shoes, type, etype, true,false);
											updateFangyuli();
											break;
										case clothes:
											UserData.equip[current.pos]
													.setClothes(code);
											UserData.equip[current.pos].update();
											set(code, clothes, type, etype, true,false);
											updateFangyuli();
											break;
										default:
											break;
										}
										updateZhanli();
									}
								});
							}
						} catch (TimeroutException e) {
							e.printStackTrace();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (runnable != null) {
						Gdx.app.postRunnable(runnable);
					}
				}
			}.start();

		} else {
			if (runnable != null) {
				runnable.run();
			}
		}
	}

	/**
	 * These three labels show values that RoleData computes, so they must be refreshed after any
	 * equipment change.
	 */
	private void updateGongjili() {
		gjlgroup.setText(current.getGongjili() + "");
	}

	private void updateFangyuli() {
		fylGroup.setText(current.getFangyuli() + "");
	}

	private void updateHp() {
		hpgroup.setText(current.getHp() + "");
	}

	@Override
	public void onUpdate(int etype, String code) {
		final Equip.TYPE type = UserData.getEquipType(etype);
		switch (type) {
		case weapon:
			set(code, weapon, type, etype, true,false);
			current.weapon = code;
			updateGongjili();
			break;
		case ring:
			set(code, ring, type, etype, true,false);
			UserData.equip[current.pos].setRing(code);
			UserData.equip[current.pos].update();
			break;
		case necklace:
			set(code, necklace, type, etype, true,false);
			UserData.equip[current.pos].setNecklace(code);
			UserData.equip[current.pos].update();
			updateHp();
			break;
		case hat:
			set(code, hat, type, etype, true,false);
			UserData.equip[current.pos].setHat(code);
			UserData.equip[current.pos].update();
			updateFangyuli();
			break;
		case shoes:
			set(code, shoes, type, etype, true,false);
			UserData.equip[current.pos].setShoes(code);
			UserData.equip[current.pos].update();
			updateFangyuli();
			break;
		case clothes:
			set(code, clothes, type, etype, true,false);
			UserData.equip[current.pos].setClothes(code);
			UserData.equip[current.pos].update();
			updateFangyuli();
			break;
		default:
			break;
		}
		updateZhanli();
		WeaponDialog dialog = new WeaponDialog(game, type,
				UserData.codeMap.get(code), current.hero_id, ZhengdianScreen.this, current.pos);
		showDialog(dialog);
	}
	/**
	 * necklaceActor is set by setName for an empty necklace slot. weaponActor is set by set for an
	 * equipped weapon image and is what T5 highlights.
	 */
	private Actor necklaceActor,weaponActor;
	
	/**
	 * Runs only while teachid is 3. If the necklace slot is empty, it is highlighted and the
	 * script waits until this screen is shown again. A null necklaceActor then means the necklace
	 * was equipped: teachid becomes 20 and a gift dialog opens. Otherwise T3 starts over. An
	 * already filled slot gets a message; teachid becomes 20 for guanqia 3 or less, else 0, and
	 * the gift opens.
	 */
	public void T3() {
		if (UserData.teachid == 3) {
			final Script script = new Script();
			script.focus();
			if (necklaceActor != null) {
				script.say("HNPC1", true, "点击饰品框就可以选择刚刚获得的饰品");
				
				script.showClick(necklaceActor);
				script.waitScreenReshow();
				 script.run(new Runnable() {

					@Override
					public void run() {
						if(necklaceActor == null){
							UserData.teachid = 20;
							JSONObject data = new JSONObject();
							try {
								data.put("ulid", -1);
								data.put("data", "jinbi*1000");
								data.put("temp", true);
							} catch (Exception e) {}
							LibaoDialog dialog = new LibaoDialog(game, data) {
								@Override
								public void onLingqu(JSONObject obj, LibaoDialog dialog, JSONArray reward) {
								}
							};
							dialog.setZhengdianScreen(ZhengdianScreen.this);
							showDialog(dialog);
						}else{
							T3();
						}
					}
				});
			
				  
			}else{
				script.say("HNPC1", true, "哈哈，你已经装备饰品了,以后有新的装备就到这里来装备哦。");
				 script.run(new Runnable() {

						@Override
						public void run() {
							if (UserData.guanqia <= 3) {
								UserData.teachid = 20;
							} else {
								UserData.teachid = 0;
							}
							JSONObject data = new JSONObject();
							try {
								data.put("ulid", -1);
								data.put("data", "jinbi*1000");
								data.put("temp", true);
							} catch (Exception e) {}
							LibaoDialog dialog = new LibaoDialog(game, data) {
								@Override
								public void onLingqu(JSONObject obj, LibaoDialog dialog, JSONArray reward) {
								}
							};
							dialog.setZhengdianScreen(ZhengdianScreen.this);
							showDialog(dialog);
						}
					});
				 
			}
			script.scriptEnd();
			runScript(script, null);
		}
	}

	@Override
	public void onUpdateSkill(int pos, int lev, RoleData data) {
		switch (pos) {
		case 1:
			data.skill1lev = lev;
			setSkill(data.skill1, lev, skill1, 1);
			break;
		case 2:
			data.skill2lev = lev;
			setSkill(data.skill2, lev, skill2, 2);
			break;
		case 3:
			data.skill3lev = lev;
			setSkill(data.skill3, lev, skill3, 3);
			break;

		default:
			break;
		}
		updateInfo("");
	}

	/**
	 * Highlights the strength and jueji increase buttons, then points to the close button.
	 * Afterwards teachid becomes 21 and a gift dialog opens; claiming it refreshes the experience
	 * label when the hero at pos 0 is shown.
	 */
	private void T2() {
		final Script script = new Script();
		script.focus();
		script.say("HNPC1", true, "这里是还没有分配的属性点，点击旁边的加减按钮就可以加点");
		script.showClick(liliangasc);
		script.showClick(juejiasc);
		script.say("HNPC1", true, "点击右上角\"关闭\"按钮保存设置");
		script.run(new Runnable() {

			@Override
			public void run() {
				UserData.teachid = 21;
				  JSONObject data = new JSONObject();
			    	try {
						data.put("ulid", -1);
						data.put("data", "jinbi*500,jingyan*400");
						data.put("temp", true);
					} catch (Exception e) {}
			    	LibaoDialog dialog = new LibaoDialog(game, data) {
						
						@Override
						public void onLingqu(JSONObject obj, LibaoDialog dialog, JSONArray reward) {
							if (current.pos == 0) {
								updateJingyan();
							}
							update();
						}
					};
					dialog.setZhengdianScreen(ZhengdianScreen.this);
					showDialog(dialog);
			}
		});
		script.scriptEnd();
		runScript(script, null);
	}

	/**
	 * Highlights the weapon only when one is equipped, then waits for a dialog to close. teachid
	 * becomes 0 and a gift is offered only when the first hero's weapon has a codeMap entry with
	 * star above 1. A missing star key throws a JSONException, which is printed, and no gift is
	 * offered.
	 */
	private void T5() {
		Script script = new Script();
		script.focus();
		
		script.say("HNPC1", true , "点击武器,选择升级");
		if (weaponActor != null) {// 有武器时才提示点击武器
			script.showClick(weaponActor);
		}
		script.cancelFocus();
		script.waitDialogClose();
		script.run(new Runnable() {
			
			@Override
			public void run() {
				try {
					if (UserData.codeMap.get(UserData.myRoleDatas.get(0).weapon) != null
							&& UserData.codeMap.get(UserData.myRoleDatas.get(0).weapon).getInt("star") > 1) {
						UserData.teachid = 0;
						JSONObject data = new JSONObject();
						try {
							data.put("ulid", -1);
							data.put("data","jinbi*2000,jingyan*700");
						} catch (Exception e) {}
						LibaoDialog dialog = new LibaoDialog(game, data) {

							@Override
							public void onLingqu(JSONObject obj, LibaoDialog dialog, JSONArray reward) {
								if (current.pos == 0) {
									updateJingyan();
								}
								update();
							}
						};
						showDialog(dialog);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
		runScript(script, null);
	}

	/**
	 * Runs only while teachid is 8. An empty clothes slot is highlighted until this screen is
	 * shown again, then teachid becomes 20. A filled slot sets teachid to 0 at once. Both paths
	 * end by highlighting the close button.
	 */
	private void T8() {
		if (UserData.teachid == 8) {
			Script script = new Script();
			script.focus();

			if (fangjuActor != null) {
				script.say("HNPC1", true, "点击铠甲框就可以选择刚刚获得的装备");
				script.showClick(fangjuActor);
				script.waitScreenReshow();
				script.run(new Runnable() {

					@Override
					public void run() {
						UserData.teachid = 20;
						fangjuActor = null;
					}
				});
			} else {
				script.say("HNPC1", true, "哈哈，你已经装备铠甲了,以后有新的装备就到这里来装备哦。");
				UserData.teachid = 0;
			}
			script.showClick(closeButton);
			script.scriptEnd();
			runScript(script, null);
		}
	}

	/**
	 * Highlights the inner-core button and, once this screen is shown again, sets teachid to 0. It
	 * also clears the reference, so a later T10 call skips the highlight.
	 */
	private void T10() {
		Script script = new Script();
		script.focus();
		if(chakanneidan_bt!=null){
			script.say("HNPC1", true, "点击查看内丹");
			script.showClick(chakanneidan_bt);
			script.waitScreenReshow();
			script.run(new Runnable() {
				@Override
				public void run() {
					UserData.teachid = 0;
					chakanneidan_bt = null;
				}
			});
		}
		
		script.scriptEnd();
		runScript(script, null);
	}

	@Override
	public void onClose() {
		onDialogClosed();
	}
	private void update(){
	}
	
	/**
	 * Asks for every bag type and fills bagMap the same way as onCreate's request, but does
	 * nothing further.
	 */
	public void getAllBag() {
		game.post("getAllBag", 4, new CallBackInterface() {
			
			@Override
			public void callTimeOut() {
			}
			
			@Override
			public void callSuccess(Object object) {
				JSONObject recObj = (JSONObject) object;
				Iterator<String> iterator = recObj.keys();
				while (iterator.hasNext()) {
					try {
						String key = iterator.next();
						JSONArray array = recObj.getJSONArray(key);
						bagMap.put(Integer.valueOf(key), array);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}	
			}
			
			@Override
			public void callFail() {
			}
		});
	}
}
