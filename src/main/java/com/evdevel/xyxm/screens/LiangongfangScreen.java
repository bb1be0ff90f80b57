/*
 * Builds a two-tab training screen: one tab lists three fixed skills for the main role, and the
 * other passes experience and stat points from one chosen role to another by spending one of two
 * pill items. Each server exchange runs on a new thread through game.post. A successful reply
 * overwrites UserData and RoleData fields, then restyles the widgets. The inheritance tab shares
 * the role1/role2 selection, which onSelect fills as RoleChoose2Screen callbacks arrive, and the
 * count1/count2 pill totals that check() loads and update() applies to the two buttons.
 * roleskill() sets studyactor, and the tutorial step T6 reads it, so T6 must run after the tabs
 * are built.
 */
package com.evdevel.xyxm.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.Scripts.Script;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Tab;
import com.evdevel.gdxui.TabItem;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.Dialogs.LibaoDialog;
import com.evdevel.xyxm.Entitys.RoleData;
import com.evdevel.xyxm.Entitys.SkillData;
import com.evdevel.xyxm.UserDatas.UserData;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class LiangongfangScreen extends UIScreen implements RoleChoose2Screen.RoleChangeListener{
	private String[] lianTabfont;
	private Image hore1;
	private Image hore2;
	private List<RoleData> roleDatas = new ArrayList<RoleData>();
	private RoleData role1 = null;
	private RoleData role2 = null;
	private int count1 = 0;
	private int count2 = 0;
	private LabelGroup labelGroup1;
	private LabelGroup labelGroup2;
	/**
	 * Row i holds {reputation needed, gold cost} for skill row i; for example, row 1 needs 270
	 * reputation and costs 2500 gold.
	 */
	private int[][] needs = new int[][]{{0,0},{270,2500},{2100,30000}};
	private TextButton vbutton1;
	private TextButton vbutton2;
	/**
	 * Set only when the second skill row can be studied; T6 uses it purely as a flag to pick its
	 * dialogue line.
	 */
	private Actor studyactor;
	public LiangongfangScreen(Game game) {
		super(game, "p164");
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		lianTabfont =new String[]{"主角技", "角色传承"};
		roleDatas = UserData.myRoleDatas;
		hore1 = new Image(factory.getDrawable("p015i"));
		hore2 = new Image(factory.getDrawable("p015i"));
		Tab tab =new Tab();
		
		VerticalGroup conent=new VerticalGroup();
		conent.setSize(760, 300);
		TabItem item =new TabItem(lianTabfont[0],conent);
		item.setName("0");
		conent.addActor(roleskill());
		tab.addItem(item);
		
		VerticalGroup conent2=new VerticalGroup();
		conent2.setSize(760, 300);
		TabItem item2 =new TabItem(lianTabfont[1],conent2);
		item2.setName("1");
		conent2.addActor(chuancheng());
		tab.addItem(item2);
		tab.setPosition((getContentGroup().getWidth()-tab.getWidth())/2, 40);
		getContentGroup().addActor(tab);
		
		// Runs after both tabs exist, because update() writes to vbutton1, vbutton2 and the two
		// count labels created in chuancheng().
		check();
		// Comes after roleskill() has run, so studyactor already reflects whether the second skill
		// is affordable.
		if(UserData.teachid==6){
			T6();
		}
	}
	
	/**
	 * 角色技能
	 */
	private Actor roleskill() {
		VerticalGroup skillgroup = new VerticalGroup();

		String[] skillcodes = new String[]{ "tx0101", "tx0501", "tx1501" };

		// myrole() falls back to a blank RoleData if no role has pos 0.
		RoleData roleData = myrole();
		final String[] has = {roleData.skill1,roleData.skill2,roleData.skill3};
		// Index i lines up skillcodes, the has array, the icon, the skill class and the needs row,
		// so all five must keep the same order.
		for(int i =0;i<3;i++){
			final int skillindex = i;
			HorizontalGroup onegroup = new HorizontalGroup();
			HorizontalGroup groupt1 = new HorizontalGroup(factory.getDrawable("p026"));
			onegroup.setGravity(3);
			onegroup.setWidth(660);
			groupt1.setOffx(10);
			HorizontalGroup image=new HorizontalGroup(factory.getDrawable("p106"));
			Image icon = null;
			if(i==0){
				icon = new Image(factory.getDrawable("JN01"));
			}else if(i==1){
				icon = new Image(factory.getDrawable("JN05"));
			}else if(i==2){
				icon = new Image(factory.getDrawable("JN15"));
			}
			image.addActor(icon);
			image.setOrigin(image.getWidth()/2, image.getHeight()/2);
			image.setScale(1.1f);
			
			SkillData data = null;
			String string = "";
			if (i == 0) {
				string = "com.evdevel.xyxm.Entitys.DTX0101";
			} else if (i == 1) {
				string = "com.evdevel.xyxm.Entitys.DTX0501";
			} else if (i == 2) {
				string = "com.evdevel.xyxm.Entitys.DTX1501";
			}
			// Loads the skill class by name and creates it through its int constructor with
			// argument 1; a failure is swallowed, leaving data null.
			try {
				Class<?> cs = Class.forName(string);// 根据类的名字所有类
				Constructor<?> c = cs.getConstructor(new Class[] { int.class });// 这里参数是int型
				data = (SkillData) c.newInstance(1);
			} catch (Exception e1) {
			}
			final SkillData study = data;
			LabelGroup n = new LabelGroup(data.name);
			n.setScale(0.7f);
			n.setFontColor(Color.YELLOW);
			groupt1.addActor(image);

			VerticalGroup vgroup=new VerticalGroup();
			VerticalGroup group=new VerticalGroup(factory.getDrawable("p026"));
			vgroup.setMargin(0);
			group.offx = 10;
			group.setWidth(350);
			group.setHeight(75);
			group.setGravity(3);
			group.addActor(n);
			LabelGroup label = new LabelGroup(data.des);
			label.setScale(0.6f);
			label.setWidth(200);
			group.addActor(label);

			HorizontalGroup h = new HorizontalGroup();
			h.setMargin(10);
			for(String s : data.getAtt()){
				LabelGroup label1 = new LabelGroup(s);
				label1.setScale(0.7f);
				label1.setFontColor(Color.BLACK);
				h.addActor(label1);
			}
			group.addActor(h);
			vgroup.addActor(group);
			groupt1.addActor(vgroup);
			
			groupt1.setSize(500, 85);
			VerticalGroup group2 = new VerticalGroup();
			final LabelGroup label2 = new LabelGroup("解锁声望:"+needs[i][0]);
			group2.setWidth(170);
			group2.setGravity(2);
			group2.addActor(label2);
			
			
			label2.setFontColor(Color.BLACK);
			final LabelGroup label3 = new LabelGroup("消耗金钱:"+needs[i][1]);
			label3.setFontColor(Color.BLACK);
			label2.setScale(0.8f);
			label3.setScale(0.8f);
			group2.addActor(label3);

			
			groupt1.addActor(group2);

			onegroup.addActor(groupt1);
			
			// A slot code matching this row's code, compared without case, means the skill is
			// learned, so the row shows the learned panel with no click listener.
			if(has[i].equalsIgnoreCase(skillcodes[i])){
				final HorizontalGroup groupt2 = new HorizontalGroup(factory.getDrawable("p079"));
				groupt2.setWidth(130);
				groupt2.setHeight(64);
				final Image image2 = new Image(factory.getDrawable("p148"));
				groupt2.addActor(image2);
				onegroup.addActor(groupt2);
			}else{
				final HorizontalGroup groupt2 = new HorizontalGroup(factory.getDrawable("p078"));
				groupt2.setWidth(130);
				groupt2.setHeight(64);
				final Image image2 = new Image(factory.getDrawable("p160"));
				groupt2.addActor(image2);
				onegroup.addActor(groupt2);
				// Request body for the studySkill post: the gold cost, a reputation of 0, the row
				// index and the skill code.
				final JSONObject js=new JSONObject();
				try {
					js.put("jinbi", needs[i][1]);
					js.put("shengwang", 0);
					js.put("skillindex", skillindex);
					js.put("code", data.code);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				

				// Both limits must hold to enable the click; with 300 reputation and 2000 gold,
				// row 1 (270, 2500) is greyed because 2500 > 2000.
				if(needs[i][0] <= UserData.shengwang && needs[i][1] <= UserData.jinbi){
					if(studyactor==null && i==1)
					studyactor = group2;
					groupt2.addListener(new SingleClickListener() {
						@Override
						public void onClicked(InputEvent event, float x, float y) {
							studySkill(study,skillindex,image2,js);
						}
					});
					
				}else{
					group2.setColor(Color.DARK_GRAY);
					image2.setColor(Color.DARK_GRAY);
				}
			}


			skillgroup.addActor(onegroup);
		}
		
		return skillgroup;
	}

	/**
	 * Posts the prepared request, then, on success, copies the server's gold and reputation into
	 * UserData and writes the skill into the matching slot of the first role in
	 * UserData.myRoleDatas.
	 */
	private void studySkill(final SkillData skilldata,final int index,final Image image,final JSONObject js) {

		new Thread(){
			@Override
			public void run() {
				try{
					JSONObject obj = (JSONObject) game.post("studySkill", js);
					try{
						// The rs flag decides success; on failure the server's info text is
						// toasted, and any parsing exception gives the generic retry toast.
						if(obj.getBoolean("rs")){
							UserData.jinbi = obj.getInt("jinbi");
							UserData.shengwang = obj.getInt("shengwang");
							RoleData roleData = UserData.myRoleDatas.get(0);

							// Index 0 goes to skill1, 1 to skill2 and 2 to skill3.
							if (index == 0) {
									roleData.skill1 = skilldata.code;
									roleData.skill1lev = 1;
							} else if (index == 1) {
									roleData.skill2 = skilldata.code;
									roleData.skill2lev = 1;
							} else {
									roleData.skill3 = skilldata.code;
									roleData.skill3lev = 1;
							}

							ToastHelper.make().show("技能学习成功");

							// Switches the row to its learned look and disables touch on the
							// parent panel, so a second click cannot post again.
							image.setDrawable(factory.getDrawable("p148"));
							HorizontalGroup h = (HorizontalGroup) image.getParent();
							h.setBackground(factory.getDrawable("p079"));
							h.setTouchable(Touchable.disabled);
						}else{
							ToastHelper.make().show(obj.getString("info"));
						}
					}catch (Exception e){
						ToastHelper.make().show("技能学习失败,请重试");
					}

				}catch (TimeroutException e) {
					e.printStackTrace();
				}  



			}
		}.start();

	}

	/**
	 * Returns the first role whose pos is 0, or a new empty RoleData when none matches.
	 */
	private RoleData myrole() {
		RoleData role = new RoleData();
		for(RoleData r:roleDatas){
			if(r.pos == 0){
				role = r;
				break;
			}
		}
		return role;
	}

	/**
	 * <pre>
	 * * 角色传承
	 * </pre>
	 */
	private Actor chuancheng() {
		VerticalGroup chuanGroup=new VerticalGroup();
		HorizontalGroup oneGroup=new HorizontalGroup();
		oneGroup.setMargin(40);
		HorizontalGroup image1=new HorizontalGroup(factory.getDrawable("p010"));
		// Clicking the left portrait slot opens the chooser for the giving role (role1); the right
		// slot, through change2, chooses the receiving role (role2).
		image1.addListener(change);
		image1.addActor(hore1);
		Image image2=new Image(factory.getDrawable("p168"));
		HorizontalGroup image3=new HorizontalGroup(factory.getDrawable("p010"));
		image3.addListener(change2);
		image3.addActor(hore2);
		oneGroup.addActor(image1);
		oneGroup.addActor(image2);
		oneGroup.addActor(image3);
		chuanGroup.addActor(oneGroup);
		
		HorizontalGroup twoGroup=new HorizontalGroup();
		twoGroup.setMargin(90);
		Image image4=new Image(factory.getDrawable("p167"));
		twoGroup.addActor(image4);
		Image image5=new Image(factory.getDrawable("p166"));
		twoGroup.addActor(image5);
		chuanGroup.addActor(twoGroup);
		
		
		HorizontalGroup threeGroup=new HorizontalGroup();
		threeGroup.setMargin(20);
		VerticalGroup lGroup=new VerticalGroup(factory.getDrawable("p1015"));
		lGroup.setWidth(350);
		lGroup.setHeight(170);
		lGroup.setGravity(1);
		 
		HorizontalGroup l1=new HorizontalGroup();
		l1.setMargin(10);
		l1.setGravity(9);
		HorizontalGroup lg1=new HorizontalGroup(factory.getDrawable("p093"));
		VerticalGroup vh=new VerticalGroup();vh.setMargin(0);
		Image danyao1=new Image(factory.getDrawable("dj013")); 
		lg1.addActor(danyao1);
		// Shows the dj013 pill count as "x" plus count1 and is rewritten by update().
		labelGroup1 = new LabelGroup("x0");
		vh.addActor(lg1);vh.addActor(labelGroup1);
		l1.addActor(vh);
		
		HorizontalGroup lg2=new HorizontalGroup(factory.getDrawable("p010"));
		lg2.setGravity(3);
		lg2.setWidth(210);
		lg2.setHeight(80);
		lg2.offx = 10;
		LabelGroup dan1=new LabelGroup("角色间传承所需要的丹药，可以使某个大于等于2级的角色的80%经验和属性点传递给另一人");
		dan1.setFontColor(Color.BLACK);
		dan1.setScale(0.65f);
		dan1.setWrap(true);
		dan1.setWidth(330);
		lg2.addActor(dan1);
		l1.addActor(lg2);
		lGroup.addActor(l1);
		vbutton1 = new TextButton(factory.getDrawable("p170"), "default");
		lGroup.addActor(vbutton1);
		
		
		threeGroup.addActor(lGroup);
		
		VerticalGroup rGroup=new VerticalGroup(factory.getDrawable("p1015"));
		rGroup.setWidth(350);
		rGroup.setHeight(170);
		rGroup.setGravity(1);
		HorizontalGroup r1=new HorizontalGroup();
		r1.setMargin(10);
		r1.setGravity(9);
		HorizontalGroup rg1=new HorizontalGroup(factory.getDrawable("p093"));
		Image danyao2=new Image(factory.getDrawable("dj014")); 
		VerticalGroup vg2=new VerticalGroup();vg2.setMargin(0);
		rg1.addActor(danyao2);
		labelGroup2 = new LabelGroup("x0");
		vg2.addActor(rg1);vg2.addActor(labelGroup2);
		r1.addActor(vg2);
		
		HorizontalGroup rg2=new HorizontalGroup(factory.getDrawable("p010"));
		rg2.setWidth(230);
		rg2.setHeight(80);
		rg2.offx = 10;
		LabelGroup dan2=new LabelGroup("角色间传承所需要的秘制丹药，可以使某个大于等于2级的角色的经验和属性点无损传递给另一人");
		dan2.setScale(0.65f);
		dan2.setWrap(true);
		dan2.setWidth(330);
		dan2.setFontColor(Color.BLACK);
		rg2.addActor(dan2);
		r1.addActor(rg2);
		rGroup.addActor(r1);
		vbutton2 = new TextButton(factory.getDrawable("p170"), "default");
		rGroup.addActor(vbutton2);
		
		threeGroup.addActor(rGroup);
		chuanGroup.addActor(threeGroup);
		
		// Both buttons start untouchable and become clickable only when update() finds a positive
		// count.
		vbutton1.setTouchable(Touchable.disabled);
		vbutton2.setTouchable(Touchable.disabled);
		
		
		vbutton2.addListener(chuancheng2);
		vbutton1.addListener(chuancheng1);
		return chuanGroup;
		
		
	}
	/**
	 * The dj014 button sends value 100 and the dj013 button sends value 80, each only after
	 * checkSelect() passes.
	 */
	private SingleClickListener chuancheng2 = new SingleClickListener() {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			if(checkSelect()){
				chuancheng(100,"dj014");
			}
		}
	};
	private SingleClickListener chuancheng1 = new SingleClickListener() {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			if(checkSelect()){
				chuancheng(80,"dj013");
			}
		}
	};

	/**
	 * Toasts which slot is still empty, checking the giver first, and returns true only when both
	 * role1 and role2 are set.
	 */
	private boolean checkSelect() {
		if(role1 == null){
			ToastHelper.make().show("请选择给予传承的角色");
		}else if(role2 == null){
			ToastHelper.make().show("请选择接受传承的角色");
		}else{
			return true;
		}
		return false;
	}

	/**
	 * Sends both hero ids with the pill code and value; on success the matching pill count drops
	 * by one, the giver is reset to level 1 with zero stats, and the receiver takes its new stats
	 * from the reply's "new" object.
	 */
	private void chuancheng(final int v,final String code) {
		new Thread(){
			@Override
			public void run() {
				JSONObject data = new JSONObject();
				try {
					data.put("value",v);
					data.put("code",code);
					data.put("hero_id1",role1.hero_id);
					data.put("hero_id2",role2.hero_id);
				} catch (Exception e) {
				}
				try{
					JSONObject rs = (JSONObject) game.post("chuancheng", data);
					try{
						if(rs.getBoolean("rs")){
							JSONObject o2 = rs.getJSONObject("new");
							ToastHelper.make().show("传承成功");
							// Any code other than dj013 takes from count2, so the code passed in
							// must be one of the two pill codes.
							if(code.equals("dj013")){
								count1--;
							}else{
								count2--;
							}
							role1.dianshu = 0;
							role1.lev = 1;
							role1.jingyan = 0;
							role1.fashu = 0;
							role1.jueji = 0;
							role1.liliang = 0;

							role2.dianshu =  o2.getInt("dianshu");
							role2.lev =  o2.getInt("lev");
							role2.jingyan =  o2.getInt("jingyan");
							role2.fashu =  o2.getInt("fashu");
							role2.jueji =  o2.getInt("jueji");
							role2.liliang =  o2.getInt("liliang");
							
													
							
							// Both roles are backed up after their fields change, then the
							// selection is cleared and both slots go back to the placeholder
							// image, so the next transfer needs a fresh choice.
							role2.backup();
							role1.backup();
							role1 = null;
							role2 = null;
							Drawable drawable = factory.getDrawable("p015i");
							hore1.setDrawable(drawable);
							hore1.setSize(drawable.getMinWidth(), drawable.getMinHeight());
							hore2.setDrawable(drawable);
							hore2.setSize(drawable.getMinWidth(), drawable.getMinHeight());
							// Reapplies the lowered counts; for example, count1 going from 1 to 0
							// disables the dj013 button and shows "x0".
							update();
						}else{
							ToastHelper.make().show(rs.getString("info"));
						}
					}catch (Exception e) {
						e.printStackTrace();
						ToastHelper.make().show("传承失败,请重试");
					}
				}catch (TimeroutException e) {
					e.printStackTrace();
				}  
				
			}
		}.start();
		
	}
	
	private SingleClickListener change= new SingleClickListener(0) {
		public void onClicked(InputEvent event, float x, float y) {
			// Passes slot index 0 and the current selections; the chooser for the right slot
			// passes index 1.
			game.push(new RoleChoose2Screen(game, 0, 2,LiangongfangScreen.this,role1,role2));
		}
	};
	private SingleClickListener change2= new SingleClickListener(0) {
		public void onClicked(InputEvent event, float x, float y) {
			game.push(new RoleChoose2Screen(game, 1, 1,LiangongfangScreen.this,role1,role2));
		}
	};

	@Override
	public void onSelect(RoleData roleData,int index) {
		if(index == 0){
			role1 = roleData;
			hore1.setDrawable(factory.getDrawable("h"+role1.hero_code));
			hore1.setSize(55, 55);
		}else{
			role2 = roleData;
			hore2.setDrawable(factory.getDrawable("h"+role2.hero_code));
			hore2.setSize(55, 55);
		}
	}
	
	/**
	 * Fetches the two pill counts from the server with argument 1 and then applies them through
	 * update(); a timeout or a missing key only prints a trace, so the buttons stay disabled.
	 */
	public void check(){
		new Thread(){
			@Override
			public void run() {
				try {
					JSONObject obj = (JSONObject) game.post("getChuangchengdan", 1);
					count1 = obj.getInt("count1");
					count2 = obj.getInt("count2");
					update();
				} catch (TimeroutException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}  
			}
		}.start();
	}
	
	/**
	 * A count of zero or less disables its button and greys it, and a positive count only enables
	 * touch; both labels show "x" plus the current count.
	 */
	private void update(){
		if(count1<=0){
			vbutton1.setTouchable(Touchable.disabled);
			vbutton1.setColor(Color.GRAY);
		}else{
			vbutton1.setTouchable(Touchable.enabled);
		}
		if(count2<=0){
			vbutton2.setTouchable(Touchable.disabled);
			vbutton2.setColor(Color.GRAY);
		}else{
			vbutton2.setTouchable(Touchable.enabled);
		}
		labelGroup1.setText("x"+count1);
		labelGroup2.setText("x"+count2);
	}
	
	/**
	 * Tutorial step: the guide line chosen depends on whether studyactor was set; when the script
	 * finishes, it clears teachid and opens a reward dialog.
	 */
	private void T6(){
		final Script script = new Script();
		script.focus();
		if(studyactor!=null){
			script.say("HNPC2", true,"太好了，万剑诀可以学习了~继续增加自己的声望就可以开启更多技能，说不定有朝一日还可以有额外的好处呢!");
		}else{
			script.say("HNPC2", true,"啊哦,好像还不能学习技能哦,继续打怪获得声望再来学习吧!");
		}
		script.run(new Runnable() {
			
			@Override
			public void run() {
				UserData.teachid = 0;
				JSONObject data = new JSONObject();
				try {
					// The dialog is built from an ulid of -1 and a reward spec string; claiming
					// the reward calls update() to refresh the inheritance buttons.
					data.put("ulid", -1);
					data.put("data", "jinbi*2800,jingyan*800");
				} catch (Exception e) {
				}
				LibaoDialog dialog = new LibaoDialog(game, data) {
					@Override
					public void onLingqu(JSONObject obj, LibaoDialog dialog,
							JSONArray reward) {
						update();
					}
				};
				showDialog(dialog);
			}
		});
		// The script is closed before runScript, after its dialogue line and end action have been
		// queued.
		script.scriptEnd();
		runScript(script, null);
	}
	
	
	
}
