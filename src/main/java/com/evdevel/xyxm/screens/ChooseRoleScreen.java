/*
 * Builds a role-creation screen where the player picks one of three rabbit sects, edits or
 * randomizes a nickname, and submits it to create a character. onCreate lays out the stage and
 * wires the click listeners; tile clicks update the shared menpai, rolecode and description text,
 * while the start button runs sub. sub validates the nickname, then posts the role data from a
 * background thread, and on success login either runs the caller's callback or opens the Main
 * screen. The close button returns to the login screen.
 */
package com.evdevel.xyxm.screens;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gameui.PrintLabel;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.EditView;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.SingleSelectGroup;
import com.evdevel.gdxui.Stage;
import com.evdevel.gdxui.TextButton;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.ResManager;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.BaseScreen;
import com.evdevel.utils.MinGanCi;
import com.evdevel.xyxm.Game;
import com.evdevel.xyxm.UserDatas.UserData;

import java.util.ArrayList;
import java.util.Random;

/**
 * 选择角色页面
 * params 为空或者第一个元素为回调
 * 注意 角色code  为   role[menpai]1
 */
public class ChooseRoleScreen extends BaseScreen {
	/**
	 * Kept as a field only so onCreate can attach the close listener to it.
	 */
	private TextButton closeButton;
	/**
	 * Stays null until a tile is clicked; sub then falls back to role11, which matches the default
	 * sect 1 and the pre-selected first tile.
	 */
	private String rolecode;// 选择的角色code

	private SkinFactory factory;
	private PrintLabel infoGroup;
	private EditView nameField;

	/**
	 * Used both as the value sent to the server and, minus one, as the index into info.
	 */
	private int menpai = 1;// 门派  1~3
	SingleSelectGroup selectGroup;

	/**
	 * Holds the three tiles in index order, so a tile's list position equals the number stored in
	 * its actor name.
	 */
	private ArrayList<TuZiGroup> tuzis;
	/**
	 * Reads the clicked tile's index back from the actor name that onCreate set to "0", "1" or
	 * "2". For example, index 2 gives menpai 3, the third info entry and rolecode role31. The loop
	 * then keeps exactly one tile highlighted.
	 */
	SingleClickListener tuziListener = new SingleClickListener(0, Color.WHITE) {
		public void onClicked(InputEvent event, float x, float y) {
			int name = Integer.valueOf(event.getListenerActor().getName());
			menpai =(name+1) ;
			infoGroup.setText(info[menpai-1]);
			rolecode ="role"+menpai+"1";
			for (int i = 0; i < tuzis.size(); i++) {
				if(i==name ){
					tuzis.get(i).setSelect(true);
				}else{
					tuzis.get(i).setSelect(false);
				}
			}

		}
	};
	private SingleClickListener  changename = new SingleClickListener(){
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			changename();
		}
	};
	/**
	 * Start button handler; all validation and the network call happen in sub.
	 */
	private SingleClickListener next = new SingleClickListener(0){
		public void onClicked(InputEvent event, float x, float y) {
			System.out.println("开始游戏");
			sub();

		}
	};
	private SingleClickListener onClose = new SingleClickListener(0){
		public void onClicked(InputEvent event, float x, float y) {
	((Game)game).showLoginScreen();
		}
	};
	
	
	
	/**
	 * When non-empty, the first element must be a Runnable, because login casts it without
	 * checking.
	 */
	private Object[] params;// 为空或者第一个元素为回调
	/**
	 * Sent to the server as user_name; it is also the nickname field's initial text and hint until
	 * changename overwrites it.
	 */
	private String name;// 注册时填写的用户名

	public ChooseRoleScreen(com.evdevel.screens.Game game,String name, Object... params){
		super(game);
		this.params=params;
		this.name=name;
	};

	@Override
	public void onCreate() {
		super.onCreate();
		factory = SkinFactory.getSkinFactory();
		tuzis = new ArrayList<ChooseRoleScreen.TuZiGroup>();
		// The fixed 800x480 stage size is what the absolute positions below, such as the close
		// button at 750,355, are laid out against.
		Stage stage = new Stage(800, 480, false);
		
		Image imagebg = new Image(factory.getDrawable("p038"));
		imagebg.setSize(800, 300);
		// Centres the backdrop and shifts it up 15 units, the same offset used for the tile row so
		// the tiles sit on the backdrop.
		imagebg.setPosition((stage.getWidth() - imagebg.getWidth()) / 2,
				(stage.getHeight() - imagebg.getHeight()) / 2 + 15);
		stage.addActor(imagebg);

		HorizontalGroup topHor = new HorizontalGroup();
		topHor.setMargin(20);
		Image label1 = new Image(factory.getDrawable("p009"));
 
		nameField = new EditView(name, factory.getStyle("default", EditView.EditViewStyle.class),com.evdevel.screens.Game.getGame().keyBoardInterface);
		nameField.setHint(name);
		nameField.setSize(497, 44);
		// Generated names join two 2-character halves, so they always fit this 5-character limit.
		nameField.setMaxLength(5);
		TextButton randomName = new TextButton(factory.getDrawable("suiji"));
		topHor.addActor(label1);
		topHor.addActor(nameField);
		topHor.addActor(randomName);
		topHor.setPosition((stage.getWidth() - topHor.getWidth()) / 2, stage.getHeight() - topHor.getHeight() - 10);
		stage.addActor(topHor);

		HorizontalGroup hselect = new HorizontalGroup();

		hselect.setMargin(50);
		hselect.setGravity(1);
		String[] roleName = new String[]{"修罗兔","霹雳兔","方士兔"};
		for (int i = 0; i < 3; i++) {
			// Each tile's portrait drawable follows the same role{sect}1 pattern as rolecode, with
			// an i suffix.
			TuZiGroup tuzi = new TuZiGroup(factory.getDrawable("p043"), factory.getDrawable("p042"),factory.getDrawable("role"+(i+1)+"1i"), roleName[i]);
			tuzi.setName(""+i);
			// Highlights the first tile to match the default menpai of 1.
			if(i==0){
				tuzi.setSelect(true);
			}
			tuzi.addListener(tuziListener);
			hselect.addActor(tuzi);
			tuzis.add(tuzi);
		}
		hselect.setPosition((stage.getWidth() - hselect.getWidth()) / 2, (stage.getHeight() - hselect.getHeight()) / 2 + 15);

		stage.addActor(hselect);

		infoGroup = new PrintLabel("");
		infoGroup.setWidth(600);
		infoGroup.setWrap(true);
		// Shows the description for the default sect before any tile is clicked.
		infoGroup.setText(info[menpai-1]);
		infoGroup.setAlignment(10);
		infoGroup.setFontScale(0.8f);
		Group jianjie = new Group(factory.getDrawable("p1014"));
		jianjie.setSize(550, 80);
		jianjie.setPosition(20, 10);
		infoGroup.setPosition(20, 65);
		jianjie.addActor(infoGroup);
		stage.addActor(jianjie);

		closeButton = new TextButton("", factory.getStyle("close", com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle.class));
		closeButton.setPosition(750, 355);
		closeButton.addListener(onClose);

		stage.addActor(closeButton);

		TextButton start = new TextButton(factory.getDrawable("start"), "blue_yun");
		start.setPosition(stage.getWidth() - start.getWidth() - 30, 20);
		start.addListener(next);
		stage.addActor(start);
		// Must run after nameField is created, because changename writes into it; this replaces
		// the registration name with a random nickname.
		changename();
		randomName.addListener(changename);
		addStage(stage);
		addProcessor(stage);
	}

	/**
	 * 修改昵称
	 */
	private void changename(){
		// Seeds with the current time, then draws two independent rows. For example, i=0 and j=1
		// give the first half of row 0 plus the second half of row 1, so the halves can come from
		// different rows.
		Random random = new Random(System.currentTimeMillis());
		int i=random.nextInt(names.length);
		int j= random.nextInt(names.length);
		String name =(names[i][0] + names[j][1]);
		nameField.setText(name);
	}

	@Override
	protected boolean onLoadResource(ResManager resManager) {
	super.onLoadResource(resManager);
		return false;
	}

	/**
	 * 点击开始游戏
	 */
	private void sub(){
		// Rejects a blank or whitespace-only nickname before anything is sent.
		if(nameField.getText().trim().trim().length() == 0){
			ToastHelper.make().show("请输入用户名");
			return;
		}
		// The sensitive-word check runs on the trimmed nickname, the same text that is later sent.
		if(MinGanCi.isMinGan(nameField.getText().trim().trim())){
			ToastHelper.make().show("含有敏感词,请重新输入!");
			return;
		}
		if(rolecode==null){
			rolecode = "role11";
		}

		// The post runs off the render thread; rolecode, menpai and the field text are read when
		// the thread runs, not when the button is clicked.
		new Thread(){
			public void run() {
				JSONObject data = new JSONObject();
				try {
					data.put("role", rolecode);
					data.put("menpai", menpai);
					data.put("user_name", ChooseRoleScreen.this.name);
					data.put("nickname",nameField.getText().trim());
					JSONObject rs = (JSONObject)game.post("createrole", data);
					// Only a true rs flag counts as success; a false flag or a JSONException shows
					// the retry toast, while a TimeroutException is only printed.
					if(rs.getBoolean("rs")){
						login(rs);
					}else{
						ToastHelper.make().show("创建角色失败,请重试");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastHelper.make().show("创建角色失败,请重试");
				} catch (TimeroutException e) {
					e.printStackTrace();
				}
			};
		}.start();

	}


	/**
	 * Called from the worker thread started in sub, after the server confirms the role. It stores
	 * the session through UserData and then hands control either to the caller's callback or to a
	 * new Main screen.
	 */
	private void login(JSONObject rs){
	UserData.login(rs);
		if(params!=null && params.length>0){
			((Runnable) params[0]).run();
		}else{
			game.setScreen(new Main(game));
		} 
	}
	/**
	 * One selectable sect tile that stacks a background, a centred portrait, a hidden highlight
	 * frame and a name label.
	 */
	public class TuZiGroup extends Group{
		private Image select;
		private Image headImage;
		private String name;
		private boolean isSelect;
		private Image backgroud;
		public TuZiGroup(Drawable select, Drawable backgroud,Drawable headImage, String name) {
			setSize(156, 188);
			this.select = new Image(select);
			this.headImage = new Image(headImage);
			this.backgroud = new Image(backgroud);
			this.name = name;
			init();
		}
		public void init(){
			backgroud.setSize(getWidth(), getHeight());
			backgroud.setZIndex(0);
			addActor(backgroud);
			
			headImage.setPosition((getWidth() - headImage.getWidth()) / 2, (getHeight() - headImage.getHeight()) / 2);
			addActor(headImage);
			// The frame is 10 units larger and offset by -5, so it extends 5 units past each edge
			// of the 156x188 tile.
			select.setSize(getWidth() + 10, getHeight() + 10);
			select.setPosition(-5, -5);
			addActor(select);
			select.setVisible(false);
			LabelGroup nameLabel = new LabelGroup(name);
			// Places the label 30 units below the tile, centred horizontally.
			nameLabel.setPosition((getWidth() - nameLabel.getWidth()) / 2, -30);
			nameLabel.setFontColor(Color.GREEN);
			addActor(nameLabel);
		}
		/**
		 * Changes the highlight only when the state actually changes, so repeated calls with the
		 * same value do nothing.
		 */
		public void setSelect(boolean isSelect){
			if(isSelect != this.isSelect){
				this.isSelect = isSelect;
				if(isSelect){
					select.setVisible(true);
				}else{
					select.setVisible(false);
				}
			}
		}
		public boolean getSelect(){
			return isSelect;
		}
	}
	/**
	 * Each row supplies a first half (column 0) and a second half (column 1); changename mixes
	 * halves from two randomly chosen rows.
	 */
	private static String[][] names=new String[][]{
			{"尘封","千年"}, 
			{"赤炼","仙子"}, 
			{"毒霸","江湖"}, 
			{"在水","伊人"}, 
			{"雨竹","清风"}, 
			{"凌波","仙子"}, 
			{"北雁","南飞"}, 
			{"蝶舞","西风"}, 
			{"风夜","青天"}, 
			{"一泓","秋水"},
			{"鸿日","忘仙"}, 
			{"恶灵","天使"}, 
			{"心如","蝶梦"}, 
			{"清水","微澜"}, 
			{"花开","几许"}, 
			{"一帘","幽梦"}, 
			{"香香","公主"}, 
			{"一蓑","烟雨"}, 
			{"心梦","如缘"}, 
			{"逍遥","星君"},
			{"夜落","星河"},
			{"蓝心","依旧"}, 
			{"季雨","天外"}, 
			{"九幽","宫主"}, 
			{"幽灵","公主"}, 
			{"四喜","丸子"}, 
			{"彼岸","花开"}, 
			{"九霄","王子"}, 
			{"凤舞","九天"}, 
			{"一路","向北"},
			{"花花","公子"},
			{"冷月","冰霜"}, 
			{"玉面","娇狐"}, 
			{"龙行","四海"}, 
			{"龙行","天下"}, 
			{"杨柳","依依"}, 
			{"流光","飞舞"}, 
			{"七喜","小子"}, 
			{"蓝月","晓天"}, 
			{"白面","小生"},
			{"蝶舞","梦碎"},			
			{"非你","莫属"}, 
			{"一路","花开"}, 
			{"清风","晚月"}, 
			{"梦里","花开"}, 
			{"问天","阁主"}, 
			{"少年","天子"}, 
			{"画眉","香榭"}, 
			{"云游","天下"}, 
			{"红尘","妃子"}, 
			{"潇湘","贵人"}, 
			{"轩灵","幻影"}, 
			{"彼岸","天都"}, 
			{"九龙","在渊"}, 
			{"赤龙","天子"}, 
			{"千岩","老人"},
			{"白石","道人"}, 
			{"遥池","宫主"}, 
			{"钟灵","毓秀"}, 
			{"蓝天","白云"}, 
			{"东方","珠珠"}, 
			{"百花","仙子"}, 
			{"天马","星空"}, 
			{"天一","阁主"},
			{"西门","飘血"}, 
			{"微雨","轻燕"}, 
			{"断桥","残雪"}, 
			{"泛海","轻舟"}, 
			{"一影","惊鸿"}, 
			{"逍遥","人生"},
			{"通天","教主"},
			{"秋风","过岸"},
			{"若水","妖妖"},
			{"北雁","南征"}, 
			{"北宫","南飞"}, 
			{"青花","剑主"}, 
			{"青木","花主"}, 
			{"赤霞","宫主"}, 
			{"青衣","剑主"}, 
			{"出神","入化"}, 
			{"剑气","如霜"}, 
			{"三花","山人"}, 
			{"追风","少年"},
			{"追风","年少"}, 
			{"秋水","无痕"}, 
			{"一雪","飞鸿"}, 
			{"希澈","少主"}, 
			{"三河","少年"}, 
			{"诛仙","阁主"},
			{"轩辕","洞主"}, 
			{"云淡","风轻"},
			{"倩女","幽魂"}, 
			{"晨轩","阁主"}, 
			{"慕容","子墨"}, 
			{"柳色","青青"}, 
			{"纳兰","惊梦"}, 
			{"七星","连珠"},
			{"瑶池","宫主"}, 
			{"一梦","千年"}
	};
	//门派简介
	public static String[] info = new String[]{
		"修罗兔，双耳奇长，擅长强力直接的战斗，暴怒一击会对敌人造成极大的伤害。",
		"霹雳兔，手执红缨枪，能以来如雷霆之势横扫千军，力量不可小觑。",
		"方士兔又叫道士兔，谓方术之士，惯用杖做武器，盖仙家之流。",
		
		};
}
