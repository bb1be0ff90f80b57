/*
 * Shows a hero's equipped pills in a five-row grid per pill type and lets the player equip pills
 * from the bag. onCreate builds the tabs, the grid and three attribute labels, then getDanyao
 * fetches equipped and bag pills on a background thread and hands them to the render thread.
 * update rebuilds the grid for the current tab from danyaos: setpinjie places each equipped pill
 * in its tier row, and setJiaHao puts a clickable "+" in the first free cell of each tier that has
 * a bag pill. A click posts addDanYao off the render thread and, on success, applies the change
 * through eat, which rebuilds the grid.
 */
package com.evdevel.xyxm.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.Scripts.Script;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.GridLayout;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Tab;
import com.evdevel.gdxui.TabItem;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.Entitys.RoleData;
import com.evdevel.xyxm.UserDatas.UserData;

import java.util.ArrayList;
import java.util.List;

public class NeiDanScreen extends UIScreen implements Tab.TabListener{
 
	/**
	 * Bag list of the tab last passed to setJiaHao; each "+" click handler captures it, so it
	 * decides which list a successful equip removes from or decrements.
	 */
	ArrayList<JSONObject> array;
	
	/**
	 * Bag pills split by type in setBagDanYao; null until the first getdanyao reply arrives, which
	 * setJiaHao treats as an empty list.
	 */
	private ArrayList<JSONObject> faShuDans;
	private LabelGroup fashu;
	private ArrayList<JSONObject> jueJiDans;
	private LabelGroup jueji;
	private GridLayout layout;	//布局容器
	private ArrayList<JSONObject> liLiangDans;
	private LabelGroup liliang;
	/**
	 * Every usable cell across the five rows, in layout order; update empties each one before
	 * redrawing.
	 */
	private List<Group> images = new ArrayList<Group>(); //记录单元格
	/**
	 * One entry per equipped pill, with a code repeated once per count, so a pill equipped twice
	 * fills two cells.
	 */
	private List<String> danyaos = new ArrayList<String>(); //记录已使用的丹药
	int currType = 0; //记录当前所选的丹药类型(0,1,2)
	private RoleData roledata;	//英雄数据
	String[] tabFont;

	private List<Group> yiPinDanGroup;
	private List<Group> erPinDanGroup;
	private List<Group> sanPinDanGroup;
	private List<Group> siPinDanGroup;
	private List<Group> wuPinDanGroup;
	/**
	 * Tier rows indexed 0 to 4 in the order added in the constructor; setJiaHao's loop index is
	 * the tier minus one.
	 */
	private ArrayList<List<Group>> pinjieGroups;

	/**
	 * The first "+" image made while UserData.teachid is 10; it is never reset here, and setDanyao
	 * uses it to decide whether to show the tutorial tip.
	 */
	private Actor teachActor;

	public NeiDanScreen(Game game , RoleData data) {
		super(game,"p930");
		this.roledata = data;
 		
	 	tabFont = new  String[]{"力量丹" ,"绝技丹" ,"法术丹"};
	 	yiPinDanGroup = new ArrayList<Group>();
	 	erPinDanGroup = new ArrayList<Group>();
	 	sanPinDanGroup = new ArrayList<Group>();
	 	siPinDanGroup = new ArrayList<Group>();
	 	wuPinDanGroup = new ArrayList<Group>();
	 	
	 	pinjieGroups = new ArrayList<List<Group>>();
	 	pinjieGroups.add(yiPinDanGroup);
	 	pinjieGroups.add(erPinDanGroup);
	 	pinjieGroups.add(sanPinDanGroup);
	 	pinjieGroups.add(siPinDanGroup);
	 	pinjieGroups.add(wuPinDanGroup);
		
	}
	@Override
	public void onCreate() {
		super.onCreate();
		
		//顶部Tab
		Tab tab1 = new Tab();
		for (int i = 0; i < 3; i++) {
			VerticalGroup conent  = new VerticalGroup();
			conent.setSize(760, 360);
			TabItem item = new TabItem(tabFont[i], conent);
			// Items are named "0" to "2", matching the danyaoType and currType values used by
			// update and onChange.
			item.setName(i+"");
			tab1.addItem(item);
		}
		tab1.setListener(this);
		
		
		
		final Group group = new Group();
		group.setPosition(25, 25);
		group.setSize(749,384);
		stage1.addActor(group);
       getContentGroup().setVisible(false);
		
		
		tab1.setPosition((group.getWidth() - tab1.getWidth())/2, group.getHeight() - tab1.getHeight()-8);
		group.addActor(tab1);
		
		//中间布局
		layout = new GridLayout(5,8,group.getWidth()-50,group.getHeight());
		group.addActor(layout);
		//设置格子的宽度
		layout.setCeilwidth(layout.getWidth() / 8);
		layout.setCeilheight(64);
	    layout.setY(-50);
	    layout.setX(15);
		// Fills 5 rows of 8: column 0 is a row label, row r (0 to 4) then gets r + 3 usable cells,
		// and the rest of the row is hidden filler that keeps the grid aligned. For row 2, i runs
		// 16 to 23; 17 to 21 pass i < 2*9 + 4 = 22, giving five cells, while 22 and 23 become
		// filler.
		for (int i = 0; i < 40; i++) {
			if(i%8==0){
				// At the label positions 0, 8, 16, 24 and 32, i/7 is 0 to 4, so each row gets its
				// own drawable.
				Image label= new Image(factory.getDrawable("p"+(925+i/7)));
				layout.add(label);
			}else if(i > (i/8)*8 - 1 && i < (i/8)*9 + 4){
				
				Group cell = new Group(factory.getDrawable("p010"));
				cell.setSize(62,62);
				images.add(cell);
				// Row index i/8 picks the tier list for the cell, so setpinjie and setJiaHao can
				// address a row without knowing grid positions.
				switch (i/8) {
				case 0:
					yiPinDanGroup.add(cell);
					break;
				case 1:
					erPinDanGroup.add(cell);
					break;
				case 2:
					sanPinDanGroup.add(cell);
					break;
				case 3:
					siPinDanGroup.add(cell);
					break;
				case 4:
					wuPinDanGroup.add(cell);
					break;

				default:
					break;
				}

				layout.add(cell);
			}else{
				Group cell = new Group();
				cell.setVisible(false);
				cell.setSize(62,62);
				layout.add(cell);
			}
		}
		
		
 		
 	 
		
		VerticalGroup rightVer = new VerticalGroup();
		rightVer.setGravity(3);
		rightVer.setMargin(40);
		
		HorizontalGroup h1 = new HorizontalGroup();
		h1.setGravity(3);
		h1.addActor(new Image(factory.getDrawable("p214")));
		// The three labels show roledata's pill figures and are refreshed from roledata on every
		// update.
		liliang = new LabelGroup(roledata.dliliang+"");
		liliang.setFontColor(Color.GREEN);
		h1.setWidth(150);
 		h1.addActor(liliang);
		
		rightVer.addActor(h1);
		
		HorizontalGroup h2 = new HorizontalGroup();
		h2.setGravity(3);
		h2.addActor(new Image(factory.getDrawable("p216")));
		jueji = new LabelGroup(roledata.djueji+"");
		jueji.setFontColor(Color.GREEN);
		
		h2.setWidth(150);
		h2.addActor(jueji);
		
		rightVer.addActor(h2);
		
		HorizontalGroup h3 = new HorizontalGroup();
		h3.setGravity(3);
		h3.addActor(new Image(factory.getDrawable("p215")));
		fashu = new LabelGroup(roledata.dfashu+"");
		fashu.setFontColor(Color.GREEN);
		
		h3.setWidth(150);
		h3.addActor(fashu);
		
		rightVer.addActor(h3);
		
		 
		
		group.addActor(rightVer);
		rightVer.setPosition(620, 160);
 		
 		// Loads data only after the cells and labels exist, since its reply calls update, which
 		// writes into them.
 		getDanyao();
 	
	}
	
	 
 
	
	/**
	 * 更新数据
	 * @param danyaoType 0:力量丹; 1:绝技丹; 2:法术丹
	 */
	private void update(int danyaoType ) {
		liliang.setText(roledata.dliliang+"");
		fashu.setText(roledata.dfashu+"");
		jueji.setText(roledata.djueji+"");
		// Empties every cell, removing both equipped pill images and "+" images, before redrawing
		// for the tab.
		for(int i = 0;i<images.size();i++){//去掉图片

			if(images.get(i).findActor("image")!=null){
				images.get(i).findActor("image").setName("");
			}
			images.get(i).clear();			
		}

		for (int i = 0; i < danyaos.size(); i++) {
			String code = danyaos.get(i);
			// Characters 2 and 3 of the code are a two-digit grade; grades 1 to 5 are type 0, 6 to
			// 10 type 1 and 11 to 15 type 2, so both grade 7 and grade 10 give type 1.
			int grade=Integer.valueOf(code.substring(2,4));//等级

			int type;
			if(grade%5==0){
				type=(grade/5)-1;
			}else{
				type=(grade/5);
			}

			if(type==danyaoType){

				int pinjie;
				// Tier cycles 1 to 5 within each type: grade 7 gives tier 2, grade 10 gives tier
				// 5.
				if(grade%5==0){
					pinjie =5;
				}else {
					pinjie = grade%5;
				}
				
				switch (pinjie) {
				case 1:
					
					setpinjie(yiPinDanGroup, code);
					
					break;
				case 2:
					setpinjie(erPinDanGroup, code);
					break;
				case 3:
					setpinjie(sanPinDanGroup, code);
					break;
				case 4:
					setpinjie(siPinDanGroup, code);
					break;
				case 5:
					setpinjie(wuPinDanGroup, code);
					break;
				default:
					break;
				}
				
			}
		}
		// Runs after the equipped pills are placed, so a "+" only goes into a cell still free.
		setJiaHao(danyaoType);
	}

	
	/**
	 * Puts the pill image into the first cell of the tier row with no child named "image"; if the
	 * row is full, the pill is not drawn.
	 */
	public void setpinjie(List<Group> list, String code){

		for(int i = 0 ;i< list.size();i++){
			Group group = list.get(i);
			if(group.findActor("image")!=null){
				continue;
			}else{
				Image image = new Image(factory.getDrawable(code));
				image.setPosition((group.getWidth() - image.getWidth())/2, (group.getHeight() - image.getHeight())/2);
				image.setName("image");
				group.addActor(image);
				
				break;
			}
		}
	}
	
	public void setJiaHao(int danyaoType){
		// A danyaoType outside 0 to 2 leaves array as it was.
		switch (danyaoType) {
		case 0:
			array = liLiangDans;
			break;
        case 1:
			array = jueJiDans;
			break;
        case 2:
			array = faShuDans;
			break;

		default:
			break;
		}
 			
 		if(array == null)
 			array = new ArrayList<JSONObject>();
 		
 		System.out.println("背包丹药"+array);
 		// For each tier, the first free cell gets a "+" if the bag holds a pill of that tier with
 		// a positive count; the break after adding it limits each row to one "+".
 		for (int i = 0; i < pinjieGroups.size(); i++) {
			List<Group>  jipindan = pinjieGroups.get(i);
			 for(int j = 0; j < jipindan.size();j++){
				 Group group = jipindan.get(j);
				 if(group.findActor("image")!=null){
					 continue;
				 }else{
					 //i 表示品阶
					 final JSONObject currBagDanyao = getDanYaoNum(array,i);
					 if(currBagDanyao == null){
						 continue;
					 }
					 final Image image = new Image(factory.getDrawable("p015i"));
					 // The first "+" is the tutorial's blank box, only while teachid is 10.
					 if (teachActor == null && UserData.teachid == 10) {
						 teachActor = image;
					 }
					 image.addListener(new SingleClickListener() {

						@Override
						public void onClicked(InputEvent event, float x, float y) {
								
							final JSONObject sendObj = new JSONObject();
							try {
								sendObj.put("bag_id", currBagDanyao.getInt("bag_id"));
								// A count of 1 means this equip uses the last one, so the server
								// is told to delete the bag entry, and on success the local entry
								// is removed rather than decremented.
								final boolean deleteFlag = currBagDanyao.getInt("count") == 1;
								sendObj.put("isDelete", deleteFlag);
								sendObj.put("hero_id", roledata.hero_id);
								sendObj.put("good_code", currBagDanyao.getString("good_code"));
								// The pill's type and bag list are those of the tab its "+" is on,
								// whichever tab is shown when the reply comes.
								final int type = currType;
								final ArrayList<JSONObject> bag = array;
								
								new Thread(){
									@Override
									public void run() {
										try {
											// The post blocks, so it runs on its own thread; a
											// reply of 0 is success, and anything else shows a
											// failure toast and changes nothing locally.
											int info = (Integer) game.post("addDanYao", sendObj);
											if(info == 0){
												// The figures and cells change on the render thread.
												Gdx.app.postRunnable(new Runnable() {
													@Override
													public void run() {
														try {
															if(deleteFlag){
																bag.remove(currBagDanyao);
															}else{
																currBagDanyao.put("count", currBagDanyao.getInt("count") - 1);
															}
															int grade=Integer.valueOf(currBagDanyao.getString("good_code").substring(2,4));//等级

															int pinjie;
															if(grade%5==0){
																pinjie =5;
															}else {
																pinjie = grade%5;
															}
													
													
															//玩家属性增加
															switch (type) {
															case 0:
																// The attribute grows by tier squared: tier 3 adds
																// 9, tier 5 adds 25.
																roledata.dliliang = roledata.dliliang + pinjie*pinjie;
																break;
															case 1:
																roledata.djueji = roledata.djueji + pinjie*pinjie;
																break;
															case 2:
																roledata.dfashu =  roledata.dfashu + pinjie*pinjie;
																break;
															default:
																break;
															}
													
													
															System.out.println(currBagDanyao.getString("good_code"));
															// eat records the pill and rebuilds the grid for the
															// shown tab, which also recomputes the "+" cells
															// from the updated bag counts.
															eat(currBagDanyao.getString("good_code"));
													
													
													 
														} catch (JSONException e) {
															e.printStackTrace();
														}
													}
												});
											}else {
												ToastHelper.make().show("添加丹药失败!");
											}
										} catch (TimeroutException timeout) {
											ToastHelper.make().show("请求超时,请稍后重试!");
										}
									}
										
								}.start();
								
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							
						}
					});
					 image.setPosition((group.getWidth() - image.getWidth())/2, (group.getHeight() - image.getHeight())/2);
					 group.addActor(image);
 					break;
					 
				 }
				 
			 }
		}
	}

	/**
	 * Returns the first bag entry whose tier minus one equals index and whose count is positive,
	 * or null if there is none; an entry with a bad code or a missing field is logged and skipped.
	 */
	public JSONObject getDanYaoNum(ArrayList<JSONObject> array,int index) {
		for (int i = 0; i < array.size(); i++) {
			JSONObject obj  = array.get(i);
			try {
				int grade=Integer.valueOf(obj.getString("good_code").substring(2,4));//等级
				int pinjie;
				if(grade%5==0){
					pinjie =5;
				}else {
					pinjie = grade%5;
				}
				System.out.println("品阶"+pinjie);
				if(pinjie-1==index &&obj.getInt("count")>0){
					return obj;
				}else {
					continue;
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		 
		return null;
	}
	/**
	 * Asks the server for the hero's equipped and bag pills on a background thread; a null reply
	 * counts as no pills of either kind, and any exception shows a failure toast.
	 */
	private  void getDanyao(){
 		new Thread(){
 			@Override
 			public void run() {
 				JSONObject requestObj = new JSONObject();
				try {
					requestObj.put("hero_id", roledata.hero_id);
				} catch (JSONException ex) {
					ex.printStackTrace();
				}
				try {
					JSONObject recJson = (JSONObject) game.post("getdanyao", requestObj);
					final JSONArray hero_danyao;
					final JSONArray bag_danyao;
					if(recJson!=null){
						hero_danyao = recJson.getJSONArray("hero_danyao");
						bag_danyao = recJson.getJSONArray("bag_danyao");
					}else{
						hero_danyao = new JSONArray();
						bag_danyao = new JSONArray();
					}
					// The lists, cells and tutorial tip change on the render thread.
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							// Bag lists must be set first, because setDanyao calls update, whose
							// setJiaHao reads them.
							setBagDanYao(bag_danyao);
							setDanyao(hero_danyao);
						}
					});
				}catch(Exception e ){
					e.printStackTrace();
					ToastHelper.make().show("丹药获取失败,请重试");
				}
 			}
 		}.start();
	}
	/**
	 * Replaces all three bag lists. Here the type is 1-based, so grades 1 to 5 go to liLiangDans,
	 * 6 to 10 to jueJiDans and 11 to 15 to faShuDans; grade 12 gives 12/5 + 1 = 3. Grades outside
	 * 1 to 15 match no case and are dropped.
	 */
	public void setBagDanYao(JSONArray array){
		liLiangDans = new ArrayList<JSONObject>();
		jueJiDans = new ArrayList<JSONObject>();
		faShuDans = new ArrayList<JSONObject>();
		
		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject obj = array.getJSONObject(i);
				int index = Integer.valueOf(obj.getString("good_code").substring(2,4));//等级
				int type;
				if(index%5==0){
					type=(index/5);
				}else{
					type=(index/5)+1;
				}
				switch(type){
				case 1:
					liLiangDans.add(obj);
					break;
				case 2:
					jueJiDans.add(obj);
					break;
				case 3:
					faShuDans.add(obj);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Rebuilds danyaos from the hero's list, expanding each code by its count, so a code with
	 * count 3 becomes three entries; an entry that fails to parse is skipped without a log.
	 */
	private void setDanyao(JSONArray array) {
		danyaos.clear();
		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject obj = array.getJSONObject(i);
				String code = obj.getString("code");
				int count = obj.getInt("count");
				for (int j = 0; j < count; j++) {
					danyaos.add(new String(code));
				}

			} catch (Exception e) {
			}
		}
		// 更新数据
		update(currType);
		//检查新手引导
		if(teachActor!=null && UserData.teachid==10){
			showTeachTip();
		}
	}
	
	

	/**
	 * Runs on the render thread after a successful addDanYao; adds one entry for the pill and
	 * redraws the shown tab.
	 */
	private void eat(String code) {
		danyaos.add(code);
		update(currType);
	}

	private void showTeachTip() {
		Script script=new Script();
		script.focus();
		if(teachActor!=null){
			script.say("HNPC2", true, "点击空白框就可以将已经制造完成的丹药装上，角色的实力会直接得到提升。");
			script.scriptEnd();
		}
		
 		runScript(script, null);
		
	}
	
	//根据等级返回丹药个数上限
		public	static int getMaxGesuh(int lev){
			return lev>=5?(lev<10?10:(lev<15?15:(lev<20?20:(lev<25?25:30)) ) ):5;	
		} 
		
		//根据玩家等级返回丹药单价
		public	static int getDanjia(){
			// Price by player level: 0 below 5, then 30, 50, 100 and 200 for each band of five,
			// and 300 from level 25; level 17 gives 100.
			int lev = UserData.getLev();
			return lev<5?0:(lev<10?30:(lev<15?50:(lev<20?100:(lev<25?200:300)) ) );	
		}

	


	@Override
	public void onChange(int index, int size) {
		// currType is set before update so that a later eat redraws the tab now shown; indexes
		// outside 0 to 2 change nothing.
		switch(index){
		case 0:
		 System.out.println("力量丹");
		 currType = 0;
		 update(0);
		 break;
		case 1:
			System.out.println("绝技丹");
			currType 
			 = 1;
			 update(1);
		break;
		case 2:
			System.out.println("法术丹");
			currType 
			 = 2;
			 update(2);
		break;
		}
		
		
		
	}
	
	
}
