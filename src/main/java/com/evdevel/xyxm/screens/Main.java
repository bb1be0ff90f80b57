/*
 * Runs the game's main town screen: onCreate builds a building stage with fcs(), lays a HUD group
 * over it, then starts the gift column, the tutorial check and a background qiandao request. Each
 * building and bottom-bar icon pushes another screen onto game or opens a dialog; the qiandao
 * reply handler runs on the render thread and adds icons to topBar and chains the reward dialogs.
 * State is shared through static UserData fields (teach, teachid, guanqia, libao, firstCharge),
 * which update, onReshow and the teach methods read. onReshow refreshes labels, rebuilds the gift
 * column and picks a tutorial highlight from teachid. Methods annotated with @Request feed chat
 * lines and notices into the two panels created at the end of onCreate.
 */
package com.evdevel.xyxm.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.SnapshotArray;
import com.evdevel.Scripts.Script;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.SrcParam;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Label;
import com.evdevel.gdxui.Stage;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.BaseScreen;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.Dialogs.LibaoDialog;
import com.evdevel.xyxm.Dialogs.LoginReward;
import com.evdevel.xyxm.Dialogs.MessageDialog;
import com.evdevel.xyxm.Dialogs.NewMenuDialog;
import com.evdevel.xyxm.Dialogs.QianDaoDialog;
import com.evdevel.xyxm.Dialogs.ScczDialog;
import com.evdevel.xyxm.Dialogs.UserInfoDialog;
import com.evdevel.xyxm.UserDatas.UserData;
import com.evdevel.xyxm.ui.ChatPanel;
import com.evdevel.xyxm.ui.IconEffect;
import com.evdevel.xyxm.ui.NoticePanel;

public class Main extends BaseScreen {
	/**
	 * Holds the danyaofang parent group set in fcs, which teachDanyaofang highlights; the inner
	 * image that carries the click listener is kept in danyaofangActor instead.
	 */
	private  Actor danyaofang;

	/**
	 * Stays null until a qiandao reply contains "sccz"; onReshow removes it from topBar once
	 * UserData.firstCharge is null again.
	 */
	private Group  sccz;
	/**
	 * Gift column: showXinshouLibao clears it and adds the dj031 gift, then showLibao appends the
	 * rest, so the two must be called in that order.
	 */
	private VerticalGroup reward;
	private Stage stage1;
	Label lev;
	Label zhanliLabel;
	private VerticalGroup chuzheng_bt;
	private HorizontalGroup topBar;

	private Group xingnshouGroup;
	private Group qiandao;
	private Actor huobanGroup;
	private SkinFactory factory;
	/**
	 * True while danyaofangActor has the locked listener dyf1; fcs sets it and update clears it
	 * when the building opens.
	 */
	private boolean lockdanyaofang = false;
	/**
	 * Read only in onCreate: a value of 1 together with UserData.teach 0 shows the account message
	 * before the tutorial.
	 */
	private int flag = 0;

	public Main(Game game) {
		this(game, false);
	}

	/**
	 * this.flag is assigned after the delegated constructors return, so the value is in place
	 * before onCreate reads it only if onCreate runs after construction.
	 */
	public Main(Game game, int flag) {
		this(game);
		this.flag = flag;
	}

	public Main(Game game, boolean teach) {
		super(game);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Cleared so that only a fresh "sccz" entry in the qiandao reply can set it again; while
		// it is null, onReshow removes the sccz icon.
		UserData.firstCharge = null;
		factory=SkinFactory.getSkinFactory();
		stage1=fcs();
		Group group=new Group();
		// The 800x480 overlay sits above the buildings on stage1; childrenOnly lets taps on its
		// empty areas pass through to the buildings, while its icons still get them.
		group.setTouchable(Touchable.childrenOnly);
		group.setSize(800, 480);
		
		//头像
		Group topGroup=new Group();
		topGroup.setPosition(0, 385);
		topGroup.setSize(265, 98);
		topGroup.setBackground(factory.getDrawable("p909"));
		
		// The drawable key is "h" plus the hero_code of the first role, so myRoleDatas must not be
		// empty here or get(0) throws.
		final Image head=new Image(factory.getDrawable("h"+UserData.myRoleDatas.get(0).hero_code));
		head.setPosition(15, (topGroup.getHeight()-head.getHeight())/2);
		topGroup.addActor(head);
		head.addListener(new SingleClickListener(0, true) {
			
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				UserInfoDialog userInfoDialog = new UserInfoDialog(game);
				showDialog(userInfoDialog);
			}
		});
		
		HorizontalGroup hor = new HorizontalGroup();
		hor.setMargin(-10);
		Label nameLabel = new Label(""+UserData.myRoleDatas.get(0).name,factory.getStyle("default", LabelStyle.class));
		nameLabel.setFontScale(0.7f);
		lev = new Label("LV:"+UserData.myRoleDatas.get(0).lev,factory.getStyle("default", LabelStyle.class));
		lev.setColor(Color.GREEN);
		lev.setFontScale(0.7f);
		hor.addActor(nameLabel);
		hor.addActor(lev);
		hor.setPosition(90, 50);
		HorizontalGroup zhanli2 = new HorizontalGroup();
		
		Image zhanli1 = new Image(factory.getDrawable("p993"));
		zhanliLabel= new Label(""+UserData.getZongZhanLi(),factory.getStyle("default", LabelStyle.class));
		
		zhanliLabel.setFontScale(0.7f);
	
		zhanli2.addActor(zhanli1);
		zhanli2.addActor(zhanliLabel);
		zhanli2.setPosition(90, 15);

		topGroup.addActor(hor);
		topGroup.addActor(zhanli2);
		
		group.addActor(topGroup);
		
		//礼包
		reward=new VerticalGroup();
		reward.setGravity(9);
		reward.setHeight(100);
		reward.setMargin(10f);
		
		reward.setX(560);
		// Puts the column's bottom at 480 - 100 - 10 = 370, so a 100-high column ends 10 below the
		// top edge.
		reward.setY(group.getHeight()-reward.getHeight()-10);
		reward.setMaxVisiablecount(1);
		group.addActor(reward);
		
		//出征
		VerticalGroup spacer = new VerticalGroup();
		spacer.setMargin(0);
		
		chuzheng_bt = new VerticalGroup();
		chuzheng_bt.setPosition(700, 10);
		chuzheng_bt.setMargin(-10);
		chuzheng_bt.addListener(chuzheng);
		// Pulses forever: it grows to 1.1 over 0.5 s, then shrinks back to 1 over 0.5 s.
		chuzheng_bt.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f,1.1f,0.5f),Actions.scaleTo(1f,1f,0.5f))));
		Image image = new Image(factory.getDrawable("p039i"));
		chuzheng_bt.addActor(image);
		// Set after the image is added, so the origin is the centre of the image-sized group and
		// the pulse scales around the centre.
		chuzheng_bt.setOrigin(chuzheng_bt.getWidth()/2, chuzheng_bt.getHeight()/2);
		group.addActor(chuzheng_bt);
		
		
		//底部
		Group bottomGroup=new Group();
		bottomGroup.setPosition(30,3);
		Image p00i=new Image(factory.getDrawable("p00i"));
		bottomGroup.setSize(p00i.getWidth(),p00i.getHeight());
		bottomGroup.addActor(p00i);
		
		HorizontalGroup baoguoGroup=new HorizontalGroup();
		baoguoGroup.setMargin(10f);
		//包裹
		Image p041i=new Image(factory.getDrawable("p041i"));
		p041i.addListener(baoguo);
		//伙伴
		Image p997=new Image(factory.getDrawable("p997"));
		p997.addListener(huoban);
		huobanGroup = p997;
		//好友
		Image haoyouImage=new Image(factory.getDrawable("p996"));
		haoyouImage.addListener(haoyou);
		//排行
		Image p046i=new Image(factory.getDrawable("p046i"));
		p046i.addListener(paihang);
		//菜单
		Image p045i=new Image(factory.getDrawable("p045i"));
		p045i.addListener(menu);
		
		//商城
		Image p044i=new Image(factory.getDrawable("p044i"));
		p044i.addListener(shangcheng);
		
		baoguoGroup.addActor(p041i);
		baoguoGroup.addActor(p997);
		baoguoGroup.addActor(haoyouImage);
		baoguoGroup.addActor(p046i);
		baoguoGroup.addActor(p045i);
		baoguoGroup.addActor(p044i);
		// Computed after all six icons are added so the row's width is final; the row is centred
		// horizontally inside bottomGroup, 3 above its bottom.
		baoguoGroup.setPosition((bottomGroup.getWidth()-baoguoGroup.getWidth())/2,3);
		
		bottomGroup.addActor(baoguoGroup);
		group.addActor(bottomGroup);
		
		stage1.addActor(group);
		update();
		showXinshouLibao();
		showLibao();
		if(UserData.teach==0&&flag==1){
			ShowMsg();
		}else {
			if(UserData.teach==0||UserData.guanqia<3){
				teach();
			}
		}
		
		qiandao = new Group();
		Image qd = new Image(factory.getDrawable("p266p"));
		Image qdbg = new Image(factory.getDrawable("p037i"));
		qiandao.setSize(qdbg.getWidth(), qdbg.getHeight()+10);
		qdbg.setY(10);
		qiandao.addActor(qdbg);
		qiandao.addActor(qd);
		qd.setX((qiandao.getWidth()-qd.getWidth())/2);
		
		topBar = new HorizontalGroup();
		topBar.setGravity(18);
		topBar.setMargin(10);
		// With a 480-high stage, the y is 480 minus the name row's height minus 30, which places
		// the icon row near the top right.
		topBar.setPosition(670, stage1.getHeight()-hor.getHeight()-30);
		stage1.addActor(topBar);
		topBar.setScale(0.8f);
		// topBar and qiandao must exist before this call, since the reply handler adds actors to
		// both.
		showQiandao();
		Game.playMusic(LoadingScreen.mian_music.res, false);
		panel = new ChatPanel();
		panel.setName("chat");
		panel.setZIndex(1000);
		stage1.addActor(panel);
		panel.close();
		noticePanel = new NoticePanel();
		noticePanel.setPosition((stage1.getWidth()-noticePanel.getWidth())/2, stage1.getHeight()-noticePanel.getHeight());
		stage1.addActor(noticePanel);
		noticePanel.close();
	}

	/**
	 * The post runs on a new thread and any exception leaves reply null. The UI work is posted to
	 * the render thread; a null reply makes the first getBoolean throw, the catch swallows it, and
	 * no icon or dialog appears.
	 */
	public void showQiandao() {
		new Thread() {
			public void run() {
				Object reply = null;
				try {
					reply = game.post("qiandao", 0);
				} catch (Exception e) {
				}
				// Copied to a final local so the anonymous Runnable can capture it.
				final Object posted = reply;
				Gdx.app.postRunnable(new Runnable() {
					public void run() {
				JSONObject result = new JSONObject();
				try {
					QianDaoDialog d=null;
					result = (JSONObject) posted;
					// The qiandao icon is made visible and clickable here, but it is added to
					// topBar only in the teach-not-0 block below.
					if (result.getBoolean("sighed")) {
						qiandao.setVisible(true);
						
						IconEffect effect = new IconEffect();
						effect.setPosition((qiandao.getWidth()-effect.getWidth())/2, (qiandao.getHeight()-effect.getHeight())/2);
						qiandao.addActor(effect);
						qiandao.addListener(new SingleClickListener() {
							@Override
							public void onClicked(InputEvent event, float x, float y) {
								QianDaoDialog qianDaoDialog = new QianDaoDialog(game,qiandao);
								showDialog(qianDaoDialog);
							}
						});
					
						// Kept in d for the later block; it stays null when "sighed" is false,
						// which turns off both the icon placement and the chained dialog.
						d = new QianDaoDialog(game,qiandao);//排在后面的显示
						
					}
					if(result.has("sccz")){
						UserData.firstCharge = result.getString("sccz");
						// The null check stops a second call from adding a second sccz icon to
						// topBar.
						if(sccz==null){
							//充值
							sccz = new Group();
							Image sc = new Image(factory.getDrawable("ticon2"));
							sc.setSize(65, 65);
							sccz.addActor(sc);
							sccz.setSize(65, 65);
							topBar.addActor(sccz);
							if(!UserData.isClickedChongzhiLibao){
								IconEffect effect = new IconEffect();
								effect.setPosition((sccz.getWidth()-effect.getWidth())/2, (sccz.getHeight()-effect.getHeight())/2);
								sccz.addActor(effect);
							}
							sccz.addListener(new SingleClickListener() {
								
								@Override
								public void onClicked(InputEvent event, float x, float y) {
									// Hides every IconEffect child on the first tap, and the flag
									// set next stops a rebuilt icon from getting one again.
									SnapshotArray<Actor> children = sccz.getChildren();
									for (int i = 0; i < children.size; i++) {
										if(children.get(i) instanceof IconEffect){
											children.get(i).setVisible(false);
										}
									}
									UserData.isClickedChongzhiLibao = true;
									// The dialog gets the value of UserData.firstCharge at click
									// time, not the value from when the icon was built.
									ScczDialog dialog = new ScczDialog(game,UserData.firstCharge);
									showDialog(dialog);
								}
							});
						}
					}
					
					//每日登录奖励
					if(UserData.teach!=0){
						// The daily reward and sign-in dialog appear only when teach is not 0.
						// A due sign-in puts its icon on topBar. With a daily reward, the sign-in
						// dialog opens when the reward hides; without one, it is shown right away.
						final QianDaoDialog d1 = d;
						if(d!=null){
							topBar.addActor(qiandao);
						}
						if(result.has("mrdl")){
							// Overriding onHide chains the two dialogs: the qiandao dialog opens
							// only after the daily reward dialog is hidden.
							LoginReward reward=new LoginReward(game, result.getString("mrdl")){
								@Override
								protected void onHide() {
									super.onHide();
									if(d1!=null){
										showDialog(d1);
									}
								}
							};
							showDialog(reward);
						}else{
							if(d!=null){
								showDialogT(d);
							}
						}
					}
				} catch (Exception e) {
				}
					}
				});
			};
		}.start();
	}
	
	/**
	 * Refreshes the level and total power labels from UserData, then does the one-time unlock of
	 * danyaofang once guanqia passes 53; it needs fcs and the labels to exist first.
	 */
	public void update(){
		lev.setText("LV:"+UserData.myRoleDatas.get(0).lev);
		zhanliLabel.setText(""+UserData.getZongZhanLi());
		// Swaps the locked listener for the working one and restores the color; clearing
		// lockdanyaofang stops the swap from repeating. Like fcs(), it opens the building above
		// stage 53.
		if(UserData.guanqia>53&&lockdanyaofang){
			danyaofangActor.removeListener(dyf1);
			danyaofangActor.setColor(Color.WHITE);
			danyaofangActor.addListener(dyf);
			lockdanyaofang = false;
		}
	};

	/**
	 * Tutorial highlight targets: zhengdian and liangongfang hold the building groups, and
	 * danyaofangActor holds the image whose listener update swaps.
	 */
	private Actor zhengdian,liangongfang,danyaofangActor;
	private Image yaoqianshu,tianjiying;
	/**
	 * Builds an 800x480 stage with a background, building groups each topped by a name image, and
	 * a full-screen "fcs" image drawn over them. It registers the stage with addStage and
	 * addProcessor and returns it; onCreate stores it as stage1.
	 */
	public Stage fcs(){
		Stage stage=new Stage(800, 480, false);
		
		// 背景---------------------------------------------
		Group group1 = new Group();
		group1.setSize(800, 480);
		group1.setBackground(factory.getDrawable("fcs001"));
		// 中间---------------------------------------------
		Group group2 = new Group();
		group2.setSize(800, 480);
		// 炼功房
		Group group3 = new Group();
		group3.setSize(800, 480);
		// This local shadows the field; the field gets the enclosing lianGroup further down.
		Image liangongfang=new Image(factory.getDrawable("fcs002"));
		liangongfang.setName("liangongfang");
		liangongfang.setPosition(0, 0);
		liangongfang.setSize(154, 127);
		liangongfang.addListener(lgf);
		Group lianGroup=new Group();
		lianGroup.setPosition(212, 58);
		lianGroup.setSize(154, 127);
		lianGroup.addActor(liangongfang);
		Image fontlgf = new Image(factory.getDrawable("fontlgf"));
		fontlgf.setPosition((lianGroup.getWidth()-fontlgf.getWidth())/2, lianGroup.getHeight()-fontlgf.getHeight());
		// Disabled so taps on the name image fall through to the building image and its listener.
		fontlgf.setTouchable(Touchable.disabled);
		lianGroup.addActor(fontlgf);
		
		group3.addActor(lianGroup);
		this.liangongfang=lianGroup;
		group2.addActor(group3);
		// -------------------------------------
		group1.addActor(group2);
		stage.addActor(group1);
		// ---------------------------------------------

		Image zhengdian=new Image(factory.getDrawable("fcs006"));
		zhengdian.addListener(zd);
		Group zhengGroup=new Group();
		zhengGroup.setPosition(220, 250);
		zhengGroup.setSize(zhengdian.getWidth(), zhengdian.getHeight());
		
		Group childGroup=new Group();
		childGroup.setSize(zhengdian.getWidth(), zhengdian.getHeight());
		childGroup.addActor(zhengdian);
		zhengGroup.addActor(childGroup);
		this.zhengdian = zhengGroup;
		Image fontzd = new Image(factory.getDrawable("fontzd"));
		fontzd.setPosition((zhengGroup.getWidth()-fontzd.getWidth())/2, zhengGroup.getHeight()-fontzd.getHeight());
		fontzd.setTouchable(Touchable.disabled);
		zhengGroup.addActor(fontzd);
		stage.addActor(zhengGroup);
		tianjiying = new Image(factory.getDrawable("fcs004"));
		tianjiying.addListener(tjy);
		Group tianGroup=new Group();
		tianGroup.setPosition(371, 110);
		tianGroup.setSize(tianjiying.getWidth(), tianjiying.getHeight());
		tianGroup.addActor(tianjiying);
		Image fonttjy = new Image(factory.getDrawable("fonttjy"));
		fonttjy.setPosition((tianGroup.getWidth()-fonttjy.getWidth())/2, tianGroup.getHeight()-fonttjy.getHeight());
		fonttjy.setTouchable(Touchable.disabled);
		tianGroup.addActor(fonttjy);
		stage.addActor(tianGroup);
		
		Image danyaofang  = new Image(factory.getDrawable("fcs222"));
		Group danyaofangParent = new Group();
		danyaofangParent.setPosition(500, 248);
		danyaofangParent.setSize(danyaofang.getWidth(), danyaofang.getHeight());
		Group child = new Group();
		child.setSize(danyaofang.getWidth(), danyaofang.getHeight());
		child.addActor(danyaofang);
		danyaofangParent.addActor(child);
		Image fontldf = new Image(factory.getDrawable("fontldf"));
		// Lowered by an extra 15 compared with the other name images, which are flush with the top
		// of their group.
		fontldf.setPosition((danyaofangParent.getWidth()-fontldf.getWidth())/2, danyaofangParent.getHeight()-fontldf.getHeight()-15);
		fontldf.setTouchable(Touchable.disabled);
		danyaofangParent.addActor(fontldf);
		this.danyaofang = danyaofangParent;
		// With guanqia 54 or more the building opens at once; with 53 or less it is grey and its
		// listener only shows a toast until update unlocks it.
		if(UserData.guanqia>53){
			danyaofang.addListener(dyf);
			lockdanyaofang = false;
		}else{
			danyaofang.addListener(dyf1);
			danyaofang.setColor(Color.DARK_GRAY);
			lockdanyaofang = true;
		}
		
		this.danyaofangActor = danyaofang;
		
		stage.addActor(danyaofangParent);
		
		//摇钱树
		yaoqianshu = new Image(factory.getDrawable("tree1"));
		yaoqianshu.addListener(yqs);
		Group yaoqianGroup=new Group();
		yaoqianGroup.setPosition(36, 170);
		yaoqianGroup.setSize(yaoqianshu.getWidth(), yaoqianshu.getHeight());
		yaoqianGroup.addActor(yaoqianshu);
		Image fontyqs = new Image(factory.getDrawable("fontyqs"));
		fontyqs.setPosition((yaoqianGroup.getWidth()-fontyqs.getWidth())/2, yaoqianGroup.getHeight()-fontyqs.getHeight());
		fontyqs.setTouchable(Touchable.disabled);
		yaoqianGroup.addActor(fontyqs);
		stage.addActor(yaoqianGroup);
		// ---------------------------------------------
		Image yun = new Image(factory.getDrawable("fcs"));
		yun.setSize(800, 480);
		// The overlay covers the whole stage above the buildings, so it must not take touches or
		// no building could be tapped.
		yun.setTouchable(Touchable.disabled);
		stage.addActor(yun);
		
		// ---------------------------------------------
		Group ggroup33= new Group();
		ggroup33.setPosition(356, 171);
		stage.addActor(ggroup33);
		addStage(stage);
		addProcessor(stage);
		return stage;
	}
	
	private SingleClickListener lgf = new SingleClickListener(Color.YELLOW) {
		
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			game.push(new LiangongfangScreen(game));
			
		}
	};
	private SingleClickListener dyf = new SingleClickListener(Color.YELLOW) {
			
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				game.push(new DanyaofangScreen(game));
				
			}
		};
	/**
	 * Locked-state listener; update removes it and adds dyf once guanqia passes 53.
	 */
	private SingleClickListener dyf1 = new SingleClickListener(Color.YELLOW,Color.DARK_GRAY) {
			
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				ToastHelper.make().show("该建筑未开启!");
			}
		};
	private SingleClickListener zd = new SingleClickListener(Color.YELLOW) {
		
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			game.push(new ZhengdianScreen(game));
			
		}
	}; 
	private SingleClickListener tjy = new SingleClickListener(Color.YELLOW) {
		
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			game.push(new TianjiyingScreen(game));
		}
	};
	private SingleClickListener yqs = new SingleClickListener(Color.YELLOW) {
		
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			game.push(new YaoqianshuScreen(game));
			
		}
	};
	private SingleClickListener chuzheng = new SingleClickListener(Color.YELLOW) {
		
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			System.out.println("chuzheng:"+x+",y:"+y);
			game.push(new XuanguanScreen(game));
			
		}
	};
	private SingleClickListener baoguo = new SingleClickListener(0) {
		
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			game.push(new BagScreen(game));
		}
	};
	private SingleClickListener haoyou = new SingleClickListener(0) {
		
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			game.push(new HaoyouScreen(game));
		}
	};
	private SingleClickListener shangcheng = new SingleClickListener(0) {
		
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			game.push(new ShopScreen(game));
		}
	};
	private SingleClickListener paihang = new SingleClickListener(0) {
		
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			game.push(new RankScreen(game));
		}
	};
	private SingleClickListener huoban = new SingleClickListener(0) {
		
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			game.push(new KefangScreen(game));
		}
	};
	private SingleClickListener menu = new SingleClickListener(0) {
		
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			NewMenuDialog newMenuDialog = new NewMenuDialog(game);
			showDialog(newMenuDialog);
		}
	};
	@Override
	public void onReshow() {
		game.onResume();
		if(sccz!=null&&UserData.firstCharge==null){
			sccz.remove();
		}
		update();
		showXinshouLibao();
		showLibao();
		//出征按钮
		if (UserData.teachid>=13) {
			stage1.addActor(chuzheng_bt);
			chuzheng_bt.setZIndex(99999999);
		}
		
		//触发教学
		
		switch (UserData.teachid) {
		case 2:
			teachZhengdian();
			break;
		case 4:
			teachHuoban();
			break;
		case 5:
			teachZhengdian();
			break;
		case 6:
			teachLiangongfang();
			break;
		case 8:
			teachZhengdianEquip();
			break;
		case 9:
			teachDanyaofang();
			break;
		case 10:
			teachZhengdianEquip();
			break;
		case 20:
			teach2();
			break;
		case 21:
			teachChuzheng();
		default:
			break;
		}
		
		
		
			System.out.println("ss "+UserData.teachid);
		 System.out.println("teach "+UserData.teach);
		 System.out.println("guanqia "+UserData.guanqia);
		// Both checks can fire together with a switch script: e.g. teach 1, guanqia 2 and teachid
		// 4 runs teachHuoban and then teach(). teachid 2, 8 and 21 are left out of the second
		// check, so those steps run only their own highlight.
		if(UserData.teach==0){
			teach();
		}
		if(UserData.teach!=0&&UserData.guanqia<3&&UserData.teachid!=2&&UserData.teachid!=8&&UserData.teachid!=21){
			teach();
		}
		
		
		
	}
    private ChatPanel panel;
	private NoticePanel noticePanel;
	
	/**
	 * Adds an icon for each gift except dj031. Claiming one refreshes the labels, drops it from
	 * UserData.libao and removes its icon. An exception, such as a missing key, ends the loop, so
	 * gifts after a bad entry get no icon.
	 */
	private void showLibao(){
		try {
			for (final JSONObject lb1 : UserData.libao) {
				System.out.println("礼包"+lb1);
				if (!lb1.getString("libao_code").equals("dj031")) {
					final Group group = new Group();
					VerticalGroup v = new VerticalGroup();
					final Group iconGroup = new Group();
					Image img = new Image(factory.getDrawable("dj023"));
					iconGroup.setSize(img.getWidth(),img.getHeight());
					iconGroup.addActor(img);
					v.addActor(iconGroup);
					LabelGroup label = new LabelGroup(lb1.getString("libao_name"));
					label.setScale(0.7f);
					label.setFontColor(Color.BLACK);
					v.addActor(label);
					group.setSize(v.getWidth(), v.getHeight());
					group.addActor(v);
					reward.addActor(group);
					
					IconEffect effect = new IconEffect();
					effect.setPosition((iconGroup.getWidth()-effect.getWidth())/2, (iconGroup.getHeight()-effect.getHeight())/2);
					iconGroup.addActor(effect);
					v.addListener(new SingleClickListener() {
						@Override
						public void onClicked(InputEvent event, float x,
								float y) {
							LibaoDialog l = new LibaoDialog(game, lb1,"dj023") {
								@Override
								public void onLingqu(JSONObject obj,
										LibaoDialog dialog,JSONArray reward) {
									Main.this.update();
									// This runs on claim, long after the loop is over, so removing
									// from the list here does not disturb the iteration.
									UserData.libao.remove(lb1);
									group.remove();
								}
							};
							l.setOnlyClose(true);
							showDialog(l);
						}
					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void showXinshouLibao(){
		// Clearing first lets onReshow rebuild the column on each return without duplicating
		// icons, provided showLibao follows.
		reward.clear();
		JSONObject lb = null;
		for (JSONObject i : UserData.libao) {
			try {
				// Uses the first dj031 entry; an entry that throws is skipped and the search goes
				// on.
				if (i.getString("libao_code").equals("dj031")) {
					lb = i;
					break;
				}
			} catch (Exception e) {
			}
		}
		
		if (lb != null) {
			final JSONObject lb1 = lb;
			xingnshouGroup = new Group();
			VerticalGroup v = new VerticalGroup();
			final Group iconGroup = new Group();
			Image img = new Image(factory.getDrawable("dj021"));
			iconGroup.setSize(img.getWidth(),img.getHeight());
			iconGroup.addActor(img);
			v.addActor(iconGroup);
			LabelGroup label = new LabelGroup("新手礼包");
			label.setScale(0.7f);
			label.setFontColor(Color.BLACK);
			v.addActor(label);
			xingnshouGroup.setSize(v.getWidth(), v.getHeight());
			xingnshouGroup.addActor(v);
			reward.addActor(xingnshouGroup);
			
			IconEffect effect = new IconEffect();
			effect.setPosition((iconGroup.getWidth()-effect.getWidth())/2, (iconGroup.getHeight()-effect.getHeight())/2);
			iconGroup.addActor(effect);
			v.addListener(new SingleClickListener() {
				@Override
				public void onClicked(InputEvent event, float x,
						float y) {
					LibaoDialog l = new LibaoDialog(game, lb1,"dj021") {
						@Override
						public void onLingqu(JSONObject obj,
								LibaoDialog dialog,JSONArray reward) {
							// After the gift is claimed, the accessory tutorial starts right away.
							UserData.libao.remove(lb1);
							Main.this.update();
							xingnshouGroup.remove();
							teachAccessory();
						}
					};
					l.setOnlyClose(true);
					showDialog(l);
				}
			});
		}
	}
	
	/**
	 * Shows the account name and password from UserData; hiding the dialog starts teach(), so the
	 * tutorial follows the message.
	 */
	private void ShowMsg(){
		String MSG = "请记住您的注册信息\n用户名:"+UserData.user_name+"\n密码:"+UserData.psw;
		MessageDialog dialog = new MessageDialog(game,MSG){
			@Override
			public void hide() {
				super.hide();
				teach();
			}
		};
		showDialog(dialog);
	}
	
	/**
	 * The dialogue lines are queued only when guanqia is 1. In every case the script highlights
	 * chuzheng_bt, waits for the screen to be shown again, then rebuilds the gift column with
	 * showXinshouLibao.
	 */
	private void teach(){
		
		Script script = new Script();
		script.focus();
		if(UserData.guanqia==1){
			script.say("NPC1", false, "你终于醒了!可把我吓坏了,你还记得太公交托给你的任务吧?");
			script.say("R2", false, "太公是谁?");
			script.say("NPC1", false, "糟了,看来真的摔傻了.你还是去找太公兔子牙听他仔细说说吧.","不过沿途可不太平,点击界面右下角\"讨伐\"就能到兔子洞外的世界了,一路小心.");
		}
		script.showClick(chuzheng_bt);
		script.waitScreenReshow();//这一句不能少
		script.run(new Runnable() {
			
			@Override
			public void run() {
				showXinshouLibao();
			}
		});
		script.scriptEnd();
		runScript(script, null);
	}
	
	/**
	 * Same focus, highlight and end pattern as the other teach methods, each aimed at one target
	 * actor.
	 */
	private void teach2(){
		Script script = new Script();
		script.focus();
		script.showClick(chuzheng_bt);
		script.scriptEnd();
		runScript(script, null);
	}
	
	private void teachAccessory(){
		Script script = new Script();
		script.focus();
		script.say("HNPC1", true, "捡到宝了哦！饰品可以增加我方一名角色当前的最大血量，快点去兔子王城把它装备起来吧。");
		script.showClick(zhengdian);
		script.run(new Runnable() {
			
			@Override
			public void run() {
				// Sets teachid to 3 only while guanqia is below 4; onReshow's switch has no case
				// for 3, so it triggers no highlight there.
				if(UserData.guanqia<4){
					UserData.teachid = 3;
				}
			}
		});
		script.scriptEnd();
		runScript(script, null);
	}
	
	private void teachZhengdian(){
		Script script = new Script();
		script.focus();
		script.showClick(zhengdian);
		script.scriptEnd();
		runScript(script, null);
	}
	
	private void teachHuoban(){
		Script script = new Script();
		script.focus();
		script.showClick(huobanGroup);
		script.scriptEnd();
		runScript(script, null);
	}
	
	private void teachLiangongfang(){
		Script script = new Script();
		script.focus();
		script.showClick(liangongfang);
		script.scriptEnd();
		runScript(script, null);
	}
	
	/**
	 * Same body as teachZhengdian; it is reached from teachid 8 and 10.
	 */
	private void teachZhengdianEquip(){
		Script script = new Script();
		script.focus();
		script.showClick(zhengdian);
		script.scriptEnd();
		runScript(script, null);
	}
	
	private void teachDanyaofang(){
		Script script = new Script();
		script.focus();
		script.showClick(danyaofang);
		script.scriptEnd();
		runScript(script, null);
	}
	
	private void teachChuzheng(){
		Script script = new Script();
		script.focus();
		script.showClick(chuzheng_bt);
		script.scriptEnd();
		runScript(script, null);
	}
	
	
	@Override
	public void updateAccount() {
		lev.setText("LV:"+UserData.myRoleDatas.get(0).lev);
		zhanliLabel.setText(""+UserData.getZongZhanLi());
	}
	
	@Request("chat")
	public void chat(@Param("user_name") String name, @Param("time") String time, @Param("content") String content) {
		if(!name.equals(UserData.myRoleDatas.get(0).name)){
			panel.append(name,time, content);
		}
	}
	
	@Request("gonggao")
	public void gonggao(@SrcParam String content){
		noticePanel.show(content);
	}
}
