/*
 * Shows one hero's equipment item: icon, name, level, grade, main attribute and description, with
 * a swap button and, when a next-level record exists, an upgrade button. The constructor stores
 * the item, hero and slot, resolves the numeric equip type and calls init to build the panel, then
 * adds a close button and centers the panel on screen. The upgrade target is looked up in the
 * local SQLite database by the code that UserData.getNextLevCode returns. Each button hides the
 * dialog first; swap pushes ChangeEquipmentScreen, upgrade opens LevupWeaponDialog, and close
 * reports to the listener.
 */
package com.evdevel.xyxm.Dialogs;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdxui.Dialog;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Label;
import com.evdevel.gdxui.ProgressDialog;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.Res;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;
import com.evdevel.sqlite.interfaces.Database;
import com.evdevel.sqlite.interfaces.SqliteHelper;
import com.evdevel.xyxm.UserDatas.Equip;
import com.evdevel.xyxm.UserDatas.UserData;
import com.evdevel.xyxm.screens.ChangeEquipmentScreen;

/**
 * 装备对话框
 */
public class WeaponDialog extends Dialog {

	private Group dialog;
	/**
	 * Passed on to both follow-up screens and called by close on dismissal; it may be null, in
	 * which case close skips it.
	 */
	private ChangeEquipmentScreen.EquipListener listener;

	/**
	 * Swap hides the dialog, then pushes an equipment-change screen for this item's "code" and
	 * "type" fields; if either key is missing, the exception is printed and nothing is pushed.
	 */
	private SingleClickListener change = new SingleClickListener(0, true) {

		@Override
		public void onClicked(InputEvent event, float x, float y) {
			hide();
			try {
				game.push(new ChangeEquipmentScreen(game, weapon.getString("code"), weapon.getInt("type"), listener));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Upgrade is attached only when init found a next-level record, so next is non-null here;
	 * inttype, hero_id and pos come from the constructor.
	 */
	private SingleClickListener levup = new SingleClickListener(0) {

		@Override
		public void onClicked(InputEvent event, float x, float y) {
			hide();
			try {
				LevupWeaponDialog d = new LevupWeaponDialog(game, next, inttype, hero_id, listener, pos);
				game.getScreen().showDialog(d);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Only close calls onClose; the swap and upgrade paths pass the listener onward instead.
	 */
	private SingleClickListener close = new SingleClickListener(0) {

		@Override
		public void onClicked(InputEvent event, float x, float y) {
			hide();
			if (listener != null) {
				listener.onClose();
			}
		}
	};
	private Group imageGroup;
	private Game game;
	private LabelGroup deslabel;
	private LabelGroup attlabel;
	private LabelGroup levlabel;
	private LabelGroup pinjilabel;
	private Label nameLabel;
	/**
	 * 当前装备
	 */
	private JSONObject weapon;
	private SkinFactory factory;
	/**
	 * Row of the equip table for this item's next level; it stays null when there is none, and
	 * then no upgrade button is added.
	 */
	private JSONObject next;
	/**
	 * Numeric equip type from UserData.getEquipType, handed to the upgrade dialog.
	 */
	private int inttype;
	private int hero_id;
	private int pos;

	/**
	 * @param type
	 *            装备类型
	 * @param wp
	 *            装备
	 * @param hero_id
	 *            英雄ID
	 */
	public WeaponDialog(Game game, Equip.TYPE type, JSONObject wp, int hero_id,
			ChangeEquipmentScreen.EquipListener listener, int pos) {
		// Empty title, with the skin's ProgressDialogStyle as the dialog style.
		super("", Res.skin.res.get(ProgressDialog.ProgressDialogStyle.class));
		this.game = game;
		this.weapon = wp;
		this.hero_id = hero_id;
		this.pos = pos;
		this.listener = listener;
		// The equip type is resolved before init. Any exception from either is printed, and the
		// dialog then shows whatever was built before the failure, with a close button.
		try {

			this.inttype = UserData.getEquipType(type, wp.getString("code"));
			init(type, wp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Whatever panel init built, complete or not, gets the close button and is shown.
		if (dialog != null) {
			// Placed at (480, 250) inside the 524 × 300 panel, near its top-right corner.
			Image button1 = new Image(factory.getDrawable("p022"));
			button1.setPosition(480, 250);
			button1.addListener(close);
			dialog.addActor(button1);
			// Centers the panel on screen from its size: on a 1280 × 720 screen it lands at (378,
			// 210).
			dialog.setPosition((Gdx.graphics.getWidth() - dialog.getWidth()) / 2,
					(Gdx.graphics.getHeight() - dialog.getHeight()) / 2);
			addActor(dialog);
		}
	}

	/**
	 * Builds the panel as three stacked rows: header (icon, name, level, grade, attribute),
	 * description, and buttons. A missing JSON key or a failing query throws, which stops the
	 * build at that point; the constructor catches it.
	 */
	private void init(Equip.TYPE type, JSONObject wp) throws Exception {
		factory = SkinFactory.getSkinFactory();

		dialog = new Group(factory.getDrawable("p038"));
		dialog.setSize(524, 300);

		VerticalGroup vgroup1 = new VerticalGroup();
		vgroup1.setSize(500, 300);

		HorizontalGroup hgroup1 = new HorizontalGroup();
		hgroup1.setSize(400, 98);
		hgroup1.setBackground(factory.getDrawable("p052"));

		imageGroup = new Group();
		imageGroup.setSize(75, 75);
		imageGroup.setBackground(factory.getDrawable("p093"));

		// Centers the icon in the 75 × 75 frame using the image's own size.
		Image image = new Image(factory.getDrawable(UserData.getImage(wp.getString("code"), type)));
		image.setPosition((imageGroup.getWidth() - image.getWidth()) / 2, (imageGroup.getHeight() - image.getHeight())
				/ 2);
		imageGroup.addActor(image);
		hgroup1.addActor(imageGroup);

		VerticalGroup vgroup4 = new VerticalGroup();
		vgroup4.setSize(310, 90);
		vgroup4.setMargin(1);
		vgroup4.setGravity(10);

		nameLabel = new Label(wp.getString("name"), factory.getStyle("default", LabelStyle.class));
		nameLabel.setSize(120, 28);
		nameLabel.setColor(Color.GREEN);
		vgroup4.addActor(nameLabel);

		HorizontalGroup hgroup6 = new HorizontalGroup();
		hgroup6.setSize(250, 28);
		hgroup6.setGravity(3);

		levlabel = new LabelGroup("等级:" + wp.getInt("level") + "级", factory.getStyle("default", LabelStyle.class));
		levlabel.setSize(110, 28);
		levlabel.setFontColor(Color.BLACK);
		hgroup6.addActor(levlabel);
		pinjilabel = new LabelGroup("品级:" + wp.getInt("star") + "品", factory.getStyle("default", LabelStyle.class));
		pinjilabel.setSize(110, 28);
		pinjilabel.setFontColor(Color.BLACK);
		hgroup6.addActor(pinjilabel);
		vgroup4.addActor(hgroup6);

		HorizontalGroup hgroup7 = new HorizontalGroup();
		hgroup7.setSize(310, 28);
		hgroup7.setGravity(3);
		// The attribute caption depends on the equip type, and the number is the item's "att"
		// field.
		attlabel = new LabelGroup(UserData.getEquipAttName(type) + ":" + wp.getInt("att"));
		levlabel.setScale(0.8f);
		pinjilabel.setScale(0.8f);
		attlabel.setScale(0.8f);
		attlabel.setFontColor(Color.BLACK);
		hgroup7.addActor(attlabel);
		vgroup4.addActor(hgroup7);
		hgroup1.addActor(vgroup4);
		vgroup1.addActor(hgroup1);

		HorizontalGroup hgroup2 = new HorizontalGroup();
		hgroup2.setGravity(10);
		hgroup2.setSize(400, 74);
		hgroup2.setBackground(factory.getDrawable("p052"));
		hgroup2.offx = 10;
		hgroup2.offy = -5;
		hgroup2.setGravity(10);
		// The description wraps within 440 px at 0.8 scale.
		deslabel = new LabelGroup(wp.getString("desc") + "", factory.getStyle("default", LabelStyle.class));
		deslabel.setFontColor(Color.BLACK);
		deslabel.setWrap(true);
		deslabel.setScale(0.8f);
		deslabel.setWidth(440);
		deslabel.setHeight(80);
		hgroup2.addActor(deslabel);
		vgroup1.addActor(hgroup2);

		HorizontalGroup hgroup3 = new HorizontalGroup();
		hgroup3.setSize(400, 64);
		hgroup3.setMargin(30);
		TextButton textbutton1 = new TextButton(factory.getDrawable("p220"), "blue");
		textbutton1.addListener(change);
		hgroup3.addActor(textbutton1);

		// A null code means there is no next level. An empty query result also leaves next null,
		// and in either case only the swap button is shown.
		String nextlevcode = UserData.getNextLevCode(wp);
		if (nextlevcode != null) {
			Database db = SqliteHelper.getDatabase("xyxm.db");
			// escape quotes so the code stays a single SQL literal
			JSONArray array = db.select("select * from equip where code='" + nextlevcode.replace("'", "''") + "'");
			if (array.length() > 0)
				next = array.getJSONObject(0);
		}
		if (next != null) {
			TextButton textbutton2 = new TextButton(factory.getDrawable("p102"), "blue");
			textbutton2.addListener(levup);
			hgroup3.addActor(textbutton2);
		}
		vgroup1.addActor(hgroup3);

		// Centers the column in the panel and shifts it 12 px down: a 500 × 300 column inside 524
		// × 300 sits at (12, -12).
		vgroup1.setPosition((dialog.getWidth() - vgroup1.getWidth()) / 2, (dialog.getHeight() - vgroup1.getHeight())
				/ 2 - 12);
		dialog.addActor(vgroup1);
	}

}
