/*
 * Builds a centred, read-only popup describing one item from a JSON record: its image, name,
 * optional level, grade and attribute values, and a wrapped description, plus a close button that
 * hides it. The numeric "type" field is first mapped to an equipment TYPE, which drives both the
 * image lookup and the attribute caption. All widgets are assembled in a detached group that is
 * added to the dialog only as the last step, so any exception while reading the record, which the
 * constructor just prints, leaves the dialog with no content.
 */
package com.evdevel.xyxm.Dialogs;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdxui.Button;
import com.evdevel.gdxui.Dialog;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Label;
import com.evdevel.gdxui.ProgressDialog.ProgressDialogStyle;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.Res;
import com.evdevel.resource.SkinFactory;
import com.evdevel.xyxm.UserDatas.Equip.TYPE;
import com.evdevel.xyxm.UserDatas.UserData;

public class GoodsInfoDialog extends Dialog {
	private SkinFactory factory;
	private Group dialog;//		最底层 dialog
	private LabelGroup deslabel;
	private LabelGroup attlabel;
	private LabelGroup pinjilabel;
	private LabelGroup levlabel;
	private Label nameLabel;
	private Group imageGroup;
	private SingleClickListener close = new SingleClickListener(0) {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			hide();
		}
	};
	public GoodsInfoDialog(JSONObject wp){
		super("", Res.skin.res.get(
				ProgressDialogStyle.class));
		try {
			// Every lookup below can throw, for example on a missing "code", "name" or "desc" key,
			// and all such exceptions are caught here.
			TYPE type = UserData.getEquipType(wp.getInt("type"));
			init(type,wp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void init(TYPE type,JSONObject wp) throws Exception{
		factory = SkinFactory.getSkinFactory();
		dialog = new Group();
		dialog.setSize(524, 296);
		VerticalGroup vgroup1 = new VerticalGroup();

		vgroup1.setSize(500, 274);
		vgroup1.setBackground(factory.getDrawable("p038"));

		HorizontalGroup hgroup1 = new HorizontalGroup();
		hgroup1.setSize(400, 98);
		hgroup1.setBackground(factory.getDrawable("p052"));

		imageGroup = new Group();
		imageGroup.setSize(75, 75);
		imageGroup.setBackground(factory
				.getDrawable("p093"));
		
		String code = UserData.getImage(wp.getString("code"), type);
		// Codes starting with "dj0" whose next two digits exceed 20 share fallback images: "dj041"
		// becomes "dj022", "dj035" becomes "dj021", and "dj012" is kept. A "dj0" code too short or
		// with non-digits in those places throws, which ends construction.
		if(code.substring(0, 3).equals("dj0") && Integer.valueOf(code.substring(3, 5))>20){
			if(Integer.valueOf(code.substring(3, 5))==41){
				code = "dj022";
			}else{
				code = "dj021";
			}
			
		}
		Image image = new Image(factory.getDrawable(code));
		// Centres the image in the 75 by 75 slot using the drawable's own size.
		image.setPosition(
				(imageGroup.getWidth() - image.getWidth()) / 2f,
				(imageGroup.getHeight() - image.getHeight()) / 2f);

		imageGroup.addActor(image);

		hgroup1.addActor(imageGroup);

		VerticalGroup vgroup4 = new VerticalGroup();
		vgroup4.setSize(310, 90);

		vgroup4.setMargin(1);
		vgroup4.setGravity(10);

		nameLabel = new Label(wp.getString("name"),factory.getStyle("default", LabelStyle.class));
		nameLabel.setSize(120, 28);
		nameLabel.setColor(Color.GREEN);

		vgroup4.addActor(nameLabel);

		HorizontalGroup hgroup6 = new HorizontalGroup();
		hgroup6.setSize(250, 28);
		hgroup6.setGravity(3);
		// Level, grade and attribute labels appear only when their keys are present, so these rows
		// can be empty.
		if(wp.has("level")){
			levlabel = new LabelGroup("等级:"+wp.getInt("level")+"级",factory.getStyle("default", LabelStyle.class));
			levlabel.setFontColor(Color.BLACK);
			levlabel.setSize(110, 28);
			levlabel.setScale(0.8f);
			hgroup6.addActor(levlabel);
		}

		if(wp.has("star")){
			pinjilabel = new LabelGroup("品级:"+wp.getInt("star")+"品",factory.getStyle("default", LabelStyle.class));
			pinjilabel.setSize(110, 28);
			pinjilabel.setFontColor(Color.BLACK);
			pinjilabel.setScale(0.8f);
			hgroup6.addActor(pinjilabel);
		}

		vgroup4.addActor(hgroup6);

		HorizontalGroup hgroup7 = new HorizontalGroup();
		hgroup7.setSize(310, 28);
		hgroup7.setGravity(3);
		
		
		
		if(wp.has("att")){
			// The caption comes from the item type, so the same att number is labelled differently
			// per type.
			attlabel = new LabelGroup(UserData.getEquipAttName(type) + ":" + wp.getInt("att"));
			attlabel.setScale(0.8f);
			attlabel.setFontColor(Color.BLACK);
			hgroup7.addActor(attlabel);
		}
		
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

		deslabel = new LabelGroup(wp.getString("desc") + "",factory.getStyle("default", LabelStyle.class));//装备描述
		deslabel.setFontColor(Color.BLACK);
		deslabel.setWrap(true);
		deslabel.setScale(0.7f);
		deslabel.setWidth(550);
		deslabel.setHeight(80);
		hgroup2.addActor(deslabel);

		vgroup1.addActor(hgroup2);
		
		dialog.addActor(vgroup1);
	
		// 关闭按钮

		Button button1 = new Button(factory.getStyle("close",ButtonStyle.class));
		// Placed near the top-right corner of the 524 by 296 group.
		button1.setPosition(460, 230);
		button1.addListener(close);
		dialog.addActor(button1);

		// Centred against the screen size read once here, when the dialog is built.
		dialog.setPosition(
				(Gdx.graphics.getWidth() - dialog.getWidth()) / 2f,
				(Gdx.graphics.getHeight() - dialog.getHeight()) / 2f);
		addActor(dialog);
		
		
	}

}
