/*
 * Builds a dialog that upgrades one piece of equipment described by a JSON object. onCreateContent
 * shows icon, name, level, star grade, attribute, description and the coin cost from "upgrade".
 * When the item names an "upgradeCase", it finds that material in the local sqlite "daojv" table
 * and, on a background thread, asks the server whether the bag holds one, locking the button if
 * not. check then locks the button when the first role in UserData.myRoleDatas is below the item
 * level or coins are short. upGrade posts the request, updates coins and UserData.isLev, and
 * notifies the listener. onClose forwards closing to the listener too.
 */
package com.evdevel.xyxm.Dialogs;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Label;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;
import com.evdevel.sqlite.interfaces.Database;
import com.evdevel.sqlite.interfaces.SqliteHelper;
import com.evdevel.xyxm.Entitys.RoleData;
import com.evdevel.xyxm.UserDatas.UserData;
import com.evdevel.xyxm.screens.ChangeEquipmentScreen;

/**
 * 武器升级面板
 */
public class LevupWeaponDialog extends UIDialog {
	private int needjinbi;// 升级需要的金币
	private TextButton textbutton2;//升级按钮
	private JSONObject wp;//武器信息
	/**
	 * Slot type given as params[1]; sent as "type" and handed back through listener.onUpdate.
	 */
	private int type;
	private int hero_id;
	private LabelGroup infoGroup;//升级提示信息
	private ChangeEquipmentScreen.EquipListener listener;
	/**
	 * Code of the required material, set only when the upgradeCase lookup finds a row; otherwise
	 * it stays null.
	 */
	private String needcode;
	/**
	 * The item's "code" captured at creation and reported through listener.onUpdate after a
	 * successful upgrade.
	 */
	private String newcode;
	
	public LevupWeaponDialog(Game game,Object... params) {
		super(game,params);
	}

	@Override
	protected void onCreateContent(VerticalGroup vgroup,Object... params) {
		// Any failure while building lands in the outer catch, which only prints it; examples are
		// a missing JSON key, a bad param cast or a database error. The layout built so far stays,
		// and later steps such as the button and check may not run.
		try {
			vgroup.setMargin(5);
			vgroup.setSize(550, 370);
			SkinFactory skinFactory = SkinFactory.getSkinFactory();
			{
				Image title = new Image(skinFactory.getDrawable("p278"));
				title.setSize(150, 42);
				vgroup.addActor(title);
			}
			// params order: item JSONObject, Integer type, Integer hero id, EquipListener, then at
			// index 4 the value sent as "pos".
			wp = (JSONObject) params[0];
			type = (Integer) params[1];
			hero_id = (Integer) params[2];
			listener = (ChangeEquipmentScreen.EquipListener) params[3];
			newcode = wp.getString("code");
			HorizontalGroup hgroup1 = new HorizontalGroup();
			hgroup1.setSize(400, 98);
			hgroup1.setBackground(skinFactory.getDrawable("p1015"));
	
			Group imageGroup = new Group();
	
			imageGroup.setSize(75, 75);
			imageGroup.setBackground(skinFactory.getDrawable("p093"));
	
			// The icon keeps its drawable's own size; only its position is computed to centre it
			// in the 75x75 frame.
			Image image = new Image(skinFactory.getDrawable(UserData
					.getImage(wp)));
	
			image.setPosition((imageGroup.getWidth() - image.getWidth()) / 2,
					(imageGroup.getHeight() - image.getHeight()) / 2);
	
			imageGroup.addActor(image);
	
			hgroup1.addActor(imageGroup);
	
			VerticalGroup vgroup4 = new VerticalGroup();
	
			vgroup4.setSize(310, 90);
			vgroup4.setMargin(1);
			vgroup4.setGravity(10);
	
			Label nameLabel = new Label(wp.getString("name"), skinFactory.getStyle("default", LabelStyle.class));
			nameLabel.setSize(120, 28);
			nameLabel.setColor(Color.ORANGE);
			vgroup4.addActor(nameLabel);
	
			HorizontalGroup hgroup6 = new HorizontalGroup();
	
			hgroup6.setSize(250, 28);
			hgroup6.setGravity(3);
	
			LabelGroup levlabel = new LabelGroup("等级:" + wp.getInt("level") + "级", skinFactory.getStyle("default", LabelStyle.class));
			levlabel.setSize(110, 28);
			hgroup6.addActor(levlabel);
	
			LabelGroup pinjilabel = new LabelGroup("品级:" + wp.getInt("star") + "品", skinFactory.getStyle("default", LabelStyle.class));
			pinjilabel.setSize(110, 28);
			hgroup6.addActor(pinjilabel);
	
			vgroup4.addActor(hgroup6);
	
			HorizontalGroup hgroup7 = new HorizontalGroup();
			hgroup7.setSize(310, 28);
			hgroup7.setGravity(3);
	
			LabelGroup attlabel = new LabelGroup(
					UserData.getEquipAttName(wp.getInt("type")) + ":"
							+ (wp.getInt("att"))
							
							);
			levlabel.setScale(0.8f);
			pinjilabel.setScale(0.8f);
			attlabel.setScale(0.8f);
			
			hgroup7.addActor(attlabel);
	
			vgroup4.addActor(hgroup7);
			hgroup1.addActor(vgroup4);
	
			vgroup.addActor(hgroup1);
	
			HorizontalGroup hgroup2 = new HorizontalGroup();
			hgroup2.setGravity(10);
			hgroup2.setSize(400, 50);
			hgroup2.offx = 10;
			hgroup2.offy = -5;
	
			LabelGroup deslabel = new LabelGroup(wp.getString("desc")+"", skinFactory.getStyle("default",LabelStyle.class));
			deslabel.setFontColor(Color.BLACK);
			deslabel.setWrap(true);
			deslabel.setScale(0.7f);
			deslabel.setWidth(500);
			deslabel.setHeight(50);
			hgroup2.addActor(deslabel);
	
			vgroup.addActor(hgroup2);
	
			HorizontalGroup needGroup = new HorizontalGroup();
			needGroup.setGravity(3);
			needGroup.setSize(400, 74);
			needGroup.setMargin(20);
			needGroup.setBackground(skinFactory.getDrawable("p127"));
			needGroup.offx = 10;
			needGroup.offy = -5;
	
			Image upimage = new Image(skinFactory.getDrawable("p115"));
			needGroup.addActor(upimage);
	
	
			HorizontalGroup qj = new HorizontalGroup();
			qj.setMargin(0);
			Image j = new Image(skinFactory.getDrawable("p114"));
			qj.addActor(j);
	
			// The item's "upgrade" key holds the coin cost.
			needjinbi = wp.getInt("upgrade");
			final JSONObject need = new JSONObject();
			need.put("jinbi", needjinbi);
			need.put("pos", params[4]);
			
			LabelGroup jq = new LabelGroup("x" + needjinbi);
			jq.setFontColor(Color.BLACK);
			qj.addActor(jq);
			needGroup.addActor(qj);
			vgroup.addActor(needGroup);
	
			// The material requirement and the request's "daojv" key exist only when the item has
			// an "upgradeCase" entry.
			if(wp.has("upgradeCase")){
				
				Database db = SqliteHelper.getDatabase("xyxm.db");
				// 转义单引号,避免名称破坏SQL语句
				JSONArray array = db.select("select * from daojv where name='"+wp.getString("upgradeCase").replace("'", "''")+"'");
				db.close();
				// Only the first matching row is used; with no match, no material row is shown and
				// "daojv" is not added.
				if(array.length()>0){
					final JSONObject dj = array.getJSONObject(0);
					
					HorizontalGroup sc = new HorizontalGroup();
					sc.setMargin(0);
					final String code = dj.getString("code");
					Image img = new Image(skinFactory.getDrawable(code));
					sc.addActor(img);
					final LabelGroup cs = new LabelGroup(dj.getString("name")+"x1");
					sc.addActor(cs);
					
					needGroup.addActor(sc);
					need.put("daojv", code);
					
					needcode = code;
					
					// Bag check: a reply whose first entry has a count above zero changes nothing.
					// An empty reply or a zero count turns the material label red and stops the
					// button taking touches. Exceptions are swallowed, leaving the button as it
					// was.
					new Thread(){
						public void run() {
							try {
								JSONArray data = new JSONArray();
								data.add(code);
								JSONArray array = (JSONArray) game.post("getcountfrombag", data);
								if(array.length() > 0 && array.getJSONObject(0).getInt("count")>0){
									
								}else{
									cs.setFontColor(Color.RED);
									
									textbutton2.setTouchable(Touchable.disabled);
								}
							} catch (Exception e) {
							}
						};
					}.start();
				}
				
			}
			
			infoGroup = new LabelGroup("");
			infoGroup.setWidth(130);
			infoGroup.setAlignment(8);
			infoGroup.setFontColor(Color.RED);
			// These keys come after the material block, so the final request carries jinbi, pos,
			// optional daojv, code, hero_id and type.
			need.put("code", wp.getString("code"));
			need.put("hero_id", hero_id);
			need.put("type", type);
			
			HorizontalGroup hg = new HorizontalGroup();
			hg.setGravity(3);
			hg.setWidth(350);
			hg.addActor(infoGroup);
			
			textbutton2 = new TextButton(skinFactory.getDrawable("p102"), "blue");
			hg.addActor(textbutton2);
			vgroup.addActor(hg);
			
	
			textbutton2.addListener(new SingleClickListener() {
				@Override
				public void onClicked(InputEvent event, float x, float y) {
					upGrade(need);
				}
			});
			
			// Runs after textbutton2 and infoGroup are created, since check writes to both.
			check();
		
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Posts to "upgrade" on a new thread. On success it stores coins and hides the dialog. It then
	 * calls onUpdate and onClose on the listener and sets UserData.isLev true. A false "rs" or a
	 * general exception shows a toast and sets isLev false. A TimeroutException only prints and
	 * leaves isLev unchanged.
	 */
	private void upGrade(final JSONObject need) {
		
		new Thread(){
			public void run() {
				try {
					JSONObject rs = (JSONObject) game.post("upgrade", need);
					if(rs.getBoolean("rs")){
						UserData.jinbi = rs.getInt("jinbi");
						hide();
						if(listener!=null){
							listener.onUpdate(type, newcode);
						}
						if(listener!=null)
							listener.onClose();
						UserData.isLev = true;
					}else{
						ToastHelper.make().show(rs.getString("info"));
						UserData.isLev = false;
					}
				} catch (TimeroutException e) {
					e.printStackTrace();
				}catch (Exception e) {
					ToastHelper.make().show("升级失败,请重试!");
					UserData.isLev = false;
				}
			}
		}.start();
	}

	/**
	 * The level is compared with the first entry of UserData.myRoleDatas rather than the hero_id
	 * field; an empty list throws, is printed, and leaves the button enabled. Example: role lev 9,
	 * item level 10 gives the level message; equal values pass, then coins are checked.
	 */
	private void check() {
		try {
			RoleData hero = UserData.myRoleDatas.get(0);
			boolean flag = true;
			if (hero.lev < wp.getInt("level")){
				flag = false;
				infoGroup.setText("等级不够");
			}else if (UserData.jinbi < needjinbi){
				flag = false;
				infoGroup.setText("胡萝卜不足");
			}
			if(!flag){
				textbutton2.setTouchable(Touchable.disabled);
				textbutton2.setColor(Color.GRAY);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the base close logic first, then tells the listener when one was supplied.
	 */
	@Override
	protected void onClose() {
		super.onClose();
		if(listener!=null)
			listener.onClose();
	}
}
