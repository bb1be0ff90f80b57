/*
 * Builds a five-tab equipment panel in which each tab holds a two-column grid of item cards.
 * onCreate first copies UserData.codeMap and gathers all roles, then creates the tabs and calls
 * getEquip. getEquip collects weapon entries from codeMap on a worker thread, then on the render
 * thread refills each grid from the list getList returns for that grid's index. Grid i, tab i and
 * getList(i) share the same index, so the lists wq, tk, yf, zx and sp belong to tabs 0 to 4 in
 * that order.
 */
package com.evdevel.xyxm.screens;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdxui.GridLayout;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Tab;
import com.evdevel.gdxui.TabItem;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.Entitys.RoleData;
import com.evdevel.xyxm.UserDatas.UserData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 铁匠铺界面
 */
public class TiejiangpuScreen extends UIScreen1 {
	/**
	 * Set from UserData.codeMap in onCreate before getEquip reads it; maps an equipment code to
	 * its data object.
	 */
	private Map<String, JSONObject> codeMap;
	/**
	 * Filled in tab order, so position i holds the grid of tab i.
	 */
	private List<GridLayout> girdView = new ArrayList<GridLayout>();
	private List<RoleData> allRoleDate = new ArrayList<RoleData>();
	private ArrayList<JSONObject> wq = new ArrayList<JSONObject>();
	private ArrayList<JSONObject> tk = new ArrayList<JSONObject>();
	private ArrayList<JSONObject> yf = new ArrayList<JSONObject>();
	private ArrayList<JSONObject> zx = new ArrayList<JSONObject>();
	private ArrayList<JSONObject> sp = new ArrayList<JSONObject>();

	public TiejiangpuScreen(Game game) {
		super(game);
	}

	/**
	 * One title image per tab, in tab order; loaded when the screen object is constructed.
	 */
	private TextureRegion[] tieTabFont = new TextureRegion[] { 
			SkinFactory.getSkinFactory().get("p199", TextureRegion.class),
			SkinFactory.getSkinFactory().get("p200", TextureRegion.class),
			SkinFactory.getSkinFactory().get("p201", TextureRegion.class), 
			SkinFactory.getSkinFactory().get("p202", TextureRegion.class),
			SkinFactory.getSkinFactory().get("p203", TextureRegion.class) };


	@Override
	public void onCreate() {
		super.onCreate();
		codeMap = UserData.codeMap;
		// Must run before getEquip, because its worker thread walks allRoleDate.
		getAllRole();// 获取所有角色信息
		Tab tab = new Tab();

		for (int i = 0; i < 5; i++) {

			VerticalGroup conent = new VerticalGroup();
			conent.setSize(760, 300);

			GridLayout layout = new GridLayout(-1, 2, 740, 260);
			layout.setCeilheight(90);
			// Half the layout width, 370 when getWidth returns 740, so two cards sit side by side.
			layout.setCeilwidth(layout.getWidth() / 2);
			layout.setName(i + "");
			girdView.add(layout);

			conent.addActor(layout);
			TabItem item = new TabItem(tieTabFont[i], conent);
			item.setName(i + "");
			tab.addItem(item);

		}


		back.addActor(tab);
		
		getEquip();
	}
	@Override
	public void title() {
		VerticalGroup title = new VerticalGroup(SkinFactory.getSkinFactory().get("p085", TextureRegion.class));
		title.addActor(new Image(SkinFactory.getSkinFactory().getDrawable("p195")));

		back.addActor(title);
	}

	/**
	 * Own roles come first, then buffered ones; a role present in both lists is added twice.
	 */
	private void getAllRole() {
		for (RoleData r : UserData.myRoleDatas) {
			allRoleDate.add(r);
		}
		for (RoleData r : UserData.bufRoleDatas) {
			allRoleDate.add(r);
		}
	}

	private void getEquipData() {
		JSONObject obj = new JSONObject();

		// Each role's weapon code is looked up in codeMap; a missing code yields null and the role
		// is skipped, and roles sharing a weapon add the same entry more than once.
		for (RoleData l : allRoleDate) {
			prefits: {
				obj = codeMap.get(l.weapon);
				if (obj != null) {
					try {
						// Only type values equal to Integer 1, 2 or 3 are kept; any other value
						// leaves the labelled block and skips the add, and a missing type throws
						// and is logged.
						if (!obj.get("type").equals(1) && !obj.get("type").equals(2) && !obj.get("type").equals(3)) {
							break prefits;
						}
						wq.add(obj);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

		}
	}

	// 获取装备并填充各标签页
	private void getEquip() {
		// Data gathering runs on a worker thread, and widget changes are posted to the render
		// thread.
		new Thread() {

			@Override
			public void run() {
				getEquipData();
				// Each grid is cleared and refilled from its matching list, on the render thread.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						for (int i = 0; i < girdView.size(); i++) {
							GridLayout view = girdView.get(i);
							view.clearLayout();
							List<JSONObject> list = getList(i);
							for (JSONObject jsonObject : list) {
								view.add(createItem(jsonObject));
							}
						}
					}
				});

			}
		}.start();
	}

	/**
	 * Builds one card from an icon frame, the name, an optional level and star row, an optional
	 * attack row and a buy badge; name is required, and if reading it or any other present key
	 * throws, the error is logged and null is returned.
	 */
	private Actor createItem(JSONObject obj) {
		try {
			HorizontalGroup group = new HorizontalGroup(factory.getDrawable("p026"));
			group.setGravity(3);
			group.offx=2;
			group.setSize(350, 80);
			
			HorizontalGroup g = new HorizontalGroup(factory.getDrawable("p093"));
			group.addActor(g);
			g.setSize(70, 70);

			Image image = new Image(factory.getDrawable(UserData.getImage(obj)));
			g.addActor(image);

			VerticalGroup v = new VerticalGroup(factory.getDrawable("p019"));
			v.setMargin(3);
			v.offx=2;
			v.offy=-5;
			v.setGravity(10);
			v.setSize(210, 70);

			LabelGroup label = new LabelGroup(obj.getString("name"));
			label.setFontColor(Color.ORANGE);
			label.setScale(0.7f);
			v.addActor(label);

			HorizontalGroup hGroup = new HorizontalGroup();
			// level, star and att are each shown only when their key is present, so a row may be
			// empty.
			if (obj.has("level")) {
				LabelGroup lev = new LabelGroup("等级:" + obj.getInt("level") + "级");
				lev.setScale(0.6f);
				lev.setWidth(120);
				hGroup.addActor(lev);
			}
			if (obj.has("star")) {

				LabelGroup pinjilabel = new LabelGroup("品级:" + obj.getInt("star") + "品",factory.getStyle("default", Label.LabelStyle.class));
				pinjilabel.setSize(120, 28);
				pinjilabel.setScale(0.6f);
				hGroup.addActor(pinjilabel);
			}

			v.addActor(hGroup);
			
			HorizontalGroup hg = new HorizontalGroup();
			hg.setMargin(0);
			hg.setGravity(2);
			if (obj.has("att")) {
				// The prefix comes from UserData.getEquipAttName for the entry's type; e.g. att 30
				// gives that name followed by :30.
				LabelGroup ll = new LabelGroup(UserData.getEquipAttName(obj.getInt("type")) + ":" + obj.getInt("att"));
				ll.setWidth(150);
				ll.setScale(0.6f);
				hg.addActor(ll);

			}
			v.addActor(hg);
			group.addActor(v);

			Group buy = new Group();
			buy.setSize(60, 60);
			Image image3 = new Image(factory.getDrawable("p054"));
			buy.addActor(image3);
			Image image2 = new Image(factory.getDrawable("p102"));
			image2.setSize(40, 18);
			buy.addActor(image2);

			// Centers the 40 by 18 image inside the background image.
			image2.setPosition((image3.getWidth()-image2.getWidth())/2, 
					(image3.getHeight()-image2.getHeight())/2);
			
			group.addActor(buy);

			return group;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Index 0 to 4 returns wq, tk, yf, zx or sp; any other index returns null.
	 */
	public ArrayList<JSONObject> getList(int i) {
		ArrayList<JSONObject> rs = null;
		switch (i) {
		case 0:
			rs = wq;
			break;
		case 1:
			rs = tk;
			break;
		case 2:
			rs = yf;
			break;
		case 3:
			rs = zx;
			break;
		case 4:
			rs = sp;
			break;

		}
		return rs;
	}
	@Override
	public void dispose() {
		super.dispose();
	}
}
