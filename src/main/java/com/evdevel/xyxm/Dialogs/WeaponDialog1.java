/*
 * Builds a detail panel for one equipment item from its JSON record, showing its image, name,
 * level, grade, main stat and a wrapped description. The constructor saves its arguments, works
 * out a numeric category from the type and code, then has init build the 524x296 panel. It then
 * adds a close button and centers the panel on screen. The close listener hides the dialog and
 * calls the EquipListener's onClose. getEquipType gives each equipment kind a fixed number, except
 * weapons, whose number comes from the last three digits of the code via getNo.
 */
package com.evdevel.xyxm.Dialogs;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdxui.Button;
import com.evdevel.gdxui.Dialog;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Label;
import com.evdevel.gdxui.ProgressDialog;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.Res;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.UserDatas.Equip;
import com.evdevel.xyxm.UserDatas.UserData;
import com.evdevel.xyxm.screens.ChangeEquipmentScreen;

/**
 * 
 *         详细页面
 */
public class WeaponDialog1 extends Dialog {

	/**
	 * Assigned in init, not in the constructor, but the constructor also uses it for the close
	 * button.
	 */
	private SkinFactory factory;
	private Group dialog;
	private Label nameLabel;// 武器名称

	private LabelGroup levlabel;// 等级
	private LabelGroup pinjilabel;// 品级
	private LabelGroup attlabel;// 攻击力
	private LabelGroup deslabel;// 描述
	private Group imageGroup;// 显示图片的区域

	private Game game;

	private ChangeEquipmentScreen.EquipListener listener;

	private JSONObject weapon;
	private JSONObject next;// 属性更好的一件
	private Equip.TYPE type;
	private int hero_id;
	private int pos;
	/**
	 * Result of getEquipType, or -1 when the code is blank.
	 */
	private int inttype;

	public WeaponDialog1(Game game, Equip.TYPE type, JSONObject wp,
			int hero_id, ChangeEquipmentScreen.EquipListener listener, int pos) {
		// Empty title, styled with the skin's ProgressDialogStyle.
		super("", Res.skin.res.get(ProgressDialog.ProgressDialogStyle.class));
		this.game = game;
		weapon = wp;
		this.type = type;
		this.hero_id = hero_id;
		this.pos = pos;
		this.listener = listener;
		try {
			// Any exception here, including a missing JSON key, is printed. The dialog then
			// shows whatever was built before the failure, with a close button.
			inttype = getEquipType(type, wp.getString("code"));
			// If the line above throws, init never runs and dialog stays null, so the constructor
			// adds nothing to the dialog.
			init(type, wp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Whatever panel init built, complete or not, gets the close button and is shown.
		if (dialog != null) {
			// factory cannot be null here, because init sets it before it creates dialog.
			Button button1 = new Button(factory.getStyle("close",
					com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle.class));
			// Placed against the 524x296 panel, near its top-right corner.
			button1.setPosition(453, 235);
			button1.addListener(close);
			dialog.addActor(button1);

			// 添加到背景面板上
			dialog.setPosition((Gdx.graphics.getWidth() - dialog.getWidth()) / 2,
					(Gdx.graphics.getHeight() - dialog.getHeight()) / 2);
			addActor(dialog);
		}
	}

	/**
	 * Reads the keys code, name, level, star, att and desc from wp, and any failed read throws
	 * back to the constructor. The layout is vgroup1 holding hgroup1 (image and text column),
	 * hgroup2 (description) and an empty hgroup3.
	 */
	private void init(final Equip.TYPE type, final JSONObject wp) throws Exception {

		// 弹出框面板
		factory = SkinFactory.getSkinFactory();
		dialog = new Group();
		dialog.setSize(524, 296);// 设置大小

		VerticalGroup vgroup1 = new VerticalGroup();
		vgroup1.setSize(500, 274);
		vgroup1.setBackground(factory.getDrawable("p038"));// 设置dialog背景

		HorizontalGroup hgroup1 = new HorizontalGroup();
		hgroup1.setSize(400, 98);
		hgroup1.setBackground(factory.getDrawable("p052"));// 设置表格divider背景

		// 头像
		imageGroup = new Group();
		imageGroup.setSize(75, 75);
		imageGroup.setBackground(factory.getDrawable("p093"));
		// UserData.getImage picks the drawable name from the item code and type.
		Image image = new Image(factory.getDrawable(UserData.getImage(
				wp.getString("code"), type)));
		// Centers the image in the 75x75 slot; a 60x60 image gets an offset of 7.5 on each axis.
		image.setPosition((imageGroup.getWidth() - image.getWidth()) / 2,
				(imageGroup.getHeight() - image.getHeight()) / 2);
		imageGroup.addActor(image);
		hgroup1.addActor(imageGroup);

		// 战甲， 将军长枪 品级，等级
		VerticalGroup vgroup4 = new VerticalGroup();
		vgroup4.setSize(310, 90);
		vgroup4.setMargin(1);
		vgroup4.setGravity(10);
		// 名字
		nameLabel = new Label(wp.getString("name"),
				factory.getStyle("default", com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle.class));
		nameLabel.setSize(120, 28);
		nameLabel.setColor(Color.GREEN);
		vgroup4.addActor(nameLabel);
		// 等级，品级
		HorizontalGroup hgroup6 = new HorizontalGroup();
		hgroup6.setSize(250, 28);
		hgroup6.setGravity(3);
		// 等级
		levlabel = new LabelGroup("等级:" + wp.getInt("level") + "级",
				factory.getStyle("default", com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle.class));
		levlabel.setSize(110, 28);
		levlabel.setFontColor(Color.BLACK);
		hgroup6.addActor(levlabel);
		// 品级
		pinjilabel = new LabelGroup("品级:" + wp.getInt("star") + "品",
				factory.getStyle("default", com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle.class));
		pinjilabel.setSize(110, 28);
		pinjilabel.setFontColor(Color.BLACK);
		hgroup6.addActor(pinjilabel);
		vgroup4.addActor(hgroup6);
		// 军攻
		HorizontalGroup hgroup7 = new HorizontalGroup();
		hgroup7.setSize(310, 28);
		hgroup7.setGravity(3);
		// The stat's caption depends on the equipment type, and this label is built without the
		// default style.
		attlabel = new LabelGroup(UserData.getEquipAttName(type) + ":"
				+ wp.getInt("att"));
		// The scale is set once all three text labels exist.
		levlabel.setScale(0.8f);
		pinjilabel.setScale(0.8f);
		attlabel.setScale(0.8f);
		hgroup7.addActor(attlabel);
		vgroup4.addActor(hgroup7);

		hgroup1.addActor(vgroup4);
		vgroup1.addActor(hgroup1);

		// 描述
		HorizontalGroup hgroup2 = new HorizontalGroup();
		hgroup2.setGravity(10);
		hgroup2.setSize(400, 74);
		hgroup2.setBackground(factory.getDrawable("p052"));// 设置表格divider背景
		hgroup2.offx = 10;
		hgroup2.offy = -5;
		hgroup2.setGravity(10);
		// 装备描述
		deslabel = new LabelGroup("" + wp.getString("desc"),
				factory.getStyle("default", com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle.class));
		deslabel.setFontColor(Color.BLACK);
		deslabel.setWrap(true);
		deslabel.setScale(0.8f);
		deslabel.setWidth(440);
		deslabel.setHeight(80);
		hgroup2.addActor(deslabel);

		vgroup1.addActor(hgroup2);

		HorizontalGroup hgroup3 = new HorizontalGroup();
		vgroup1.addActor(hgroup3);

		dialog.addActor(vgroup1);
	}

	/**
	 * 关闭窗口
	 */
	private SingleClickListener close = new SingleClickListener(0, true) {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			hide();
			if (listener != null) {
				listener.onClose();
			}
		}
	};

	/**
	 * Returns -1 for a null or blank code and for any type no case matches. Weapons fall into
	 * blocks of 55 numbers: 001-055 give 1, 056-110 give 2, 111 gives 3. If getNo fails and gives
	 * -1, integer division gives (-2)/55 = 0, so the result is 1.
	 */
	public int getEquipType(Equip.TYPE type, String code) {
		int inttype = -1;
		if (code != null && code.trim().length() != 0) {
			int no = getNo(code);
			switch (type) {
			case weapon:
				inttype = (no - 1) / 55 + 1;
				break;
			case ring:
				inttype = 8;
				break;
			case necklace:
				inttype = 7;
				break;
			case hat:
				inttype = 5;
				break;
			case shoes:
				inttype = 6;
				break;
			case clothes:
				inttype = 4;
				break;
			case liliangdan:
				inttype = 10;
				break;
			case juejidan:
				inttype = 11;
				break;
			case fashudan:
				inttype = 12;
				break;
			case daoju:
				inttype = 9;
				break;
			}
		}
		return inttype;
	}

	/**
	 * Parses the last three characters, e.g. "w012" gives 12. A code under three characters or
	 * with non-digits in those places throws, and the empty catch turns that into -1.
	 */
	public int getNo(String code) {
		int no = -1;
		try {
			if (code != null && code.trim().length() != 0) {
				no = Integer.parseInt(code.substring(code.length() - 3));

			}

		} catch (Exception e) {
		}
		return no;
	}

}
