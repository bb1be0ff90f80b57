/*
 * Shows a dialog for making a pill from a recipe and sends the make request to the server.
 * onCreateContent builds a fixed layout of empty slots, then showInfo fills the item details and
 * showNeed reads the recipe row from the local database into finalArray. Each material label is
 * stored in imgs. A background thread then asks the server for bag counts and greys out the make
 * button when any material is short. Clicking the button posts finalArray to "getmaterial"; on
 * success it updates the user's coins, runs the caller's callback and closes the dialog.
 */
package com.evdevel.xyxm.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gameui.FrameAnimation;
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
import com.evdevel.xyxm.Dialogs.UIDialog;
import com.evdevel.xyxm.UserDatas.UserData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 丹药合成
 *
 */

public class DanyaoMakeDialog extends UIDialog {
	/**
	 * Created only when UserData.teachid is 9 and otherwise stays null, which is why the click
	 * handler checks it before removing it.
	 */
	private FrameAnimation animation;
	private SkinFactory factory;
	private Group gp1;
	private LabelGroup nameLabel, pinjiLabel, shuxingLabel, descLabel;//物品信息(名，品级，属性，描述)
	/**
	 * The item being made; showInfo reads its name, star, type, att and desc, and showNeed reads
	 * its code and copies it into every recipe entry.
	 */
	public JSONObject object;
	/**
	 * Maps each material code to its name-and-count label; the keys are sent to "getcountfrombag"
	 * and the values are recoloured by the result.
	 */
	private Map<String, Actor> imgs;
	/**
	 * One JSON object per recipe term (code, count, user_id, object), posted unchanged to
	 * "getmaterial".
	 */
	public JSONArray finalArray;
	/**
	 * Shows the count of the last recipe entry, which sits beside the cost icons rather than in a
	 * material slot.
	 */
	private Label count;
	private Group scGroup1, scGroup2, scGroup3;
	private Group scCount1, scCount2, scCount3;
	private TextButton makeButton;
	public Runnable runnable;
	public DanyaoMakeDialog(Game game, JSONObject obj, Runnable run) {
		// The parameters are packed in this order because onCreateContent casts params[0] to
		// JSONObject and params[1] to Runnable.
		super(game, new Object[] { obj, run });
	}

	/**
	 * 创建丹药合成界面
	 */
	@Override
	protected void onCreateContent(final VerticalGroup parent, Object... params) {
		object = (JSONObject) params[0];
		runnable = (Runnable) params[1];
		factory = SkinFactory.getSkinFactory();
		parent.setSize(600, 380);
		parent.setMargin(10);
		imgs = new HashMap<String, Actor>();

		// 物品信息展示
		HorizontalGroup HG1 = new HorizontalGroup(
				factory.getDrawable("p052"));
		HG1.setSize(520, 90);
		// 图片显示区
		Group Gp1 = new Group();
		Gp1.setSize(80, 90);

		// Empty frame that showInfo later fills with the item's picture; it has to exist before
		// showInfo is called.
		gp1 = new Group(factory.getDrawable("p093"));
		gp1.setSize(70, 70);
		gp1.setPosition(5, 10);
		Gp1.addActor(gp1);
		// 文字显示
		VerticalGroup vg = new VerticalGroup();
		vg.setSize(400, 90);
		vg.setGravity(10);
		// 名称
		nameLabel = new LabelGroup("");
		nameLabel.setSize(400, 30);
		nameLabel.setFontColor(Color.GREEN);
		// 品级
		pinjiLabel = new LabelGroup("");
		pinjiLabel.setSize(400, 30);
		pinjiLabel.setScale(0.7f);
		pinjiLabel.setFontColor(Color.BLACK);
		// 属性
		shuxingLabel = new LabelGroup("");
		shuxingLabel.setSize(400, 30);
		shuxingLabel.setScale(0.7f);
		shuxingLabel.setFontColor(Color.BLACK);

		vg.addActor(nameLabel);
		vg.addActor(pinjiLabel);
		vg.addActor(shuxingLabel);

		HG1.addActor(Gp1);
		HG1.addActor(vg);

		// 描述
		HorizontalGroup HG2 = new HorizontalGroup(factory.getDrawable("p052"));
		HG2.setGravity(1);
		HG2.setSize(520, 70);
		descLabel = new LabelGroup("");
		descLabel.setFontColor(Color.BLACK);
		descLabel.setSize(480, 40);
		HG2.addActor(descLabel);

		// 合成所需数量灵石
		HorizontalGroup HG3 = new HorizontalGroup(factory.getDrawable("p052"));
		HG3.setSize(480, 90);
		HG3.setGravity(1);
		HG3.setMargin(-5);
		HG3.setPosition(70, 100);
		{
			HorizontalGroup hlg1 = new HorizontalGroup();
			hlg1.setSize(180, 90);
			hlg1.setMargin(3);
			Group gpp1 = new Group();// 消耗文字
			gpp1.setSize(45, 90);
			Image textImg1 = new Image(factory.getDrawable("p115"));
			textImg1.setPosition(8, 15);
			gpp1.addActor(textImg1);
			Group gp2 = new Group();// 消耗显示
			gp2.setSize(45, 90);
			Image jibiImg1 = new Image(factory.getDrawable("p114"));
			jibiImg1.setPosition(8, 20);
			gp2.addActor(jibiImg1);
			Group countGroup = new Group();// 消耗数量
			countGroup.setSize(45, 90);
			count = new Label("");
			count.setColor(Color.BLACK);
			count.setPosition(8, 20);
			countGroup.addActor(count);
			count.setFontScale(0.8f);
			hlg1.addActor(gpp1);
			hlg1.addActor(gp2);
			hlg1.addActor(countGroup);
			HG3.addActor(hlg1);
		}

		// 需要材料
		{
			HorizontalGroup Rg = new HorizontalGroup();
			Rg.setSize(345, 90);
			Rg.setMargin(-5);

			// 第一个参数
			Group Rg1 = new Group();
			Rg1.setSize(85, 90);
			Image needImg = new Image(factory.getDrawable("p211"));
			needImg.setPosition(10, 15);
			Rg1.addActor(needImg);
			Rg.addActor(Rg1);

			// 第二个参数
			VerticalGroup VG1 = new VerticalGroup();
			VG1.setSize(85, 90);
			Group Gu1 = new Group();
			Gu1.setSize(85, 70);

			scGroup1 = new Group(factory.getDrawable("p093"));
			scGroup1.setSize(70, 66);
			scGroup1.setPosition(7.5f, 0);
			Gu1.addActor(scGroup1);

			scCount1 = new Group();
			scCount1.setSize(85, 10);

			VG1.addActor(Gu1);
			VG1.addActor(scCount1);

			// 第三个参数
			VerticalGroup VG2 = new VerticalGroup();
			VG2.setSize(85, 90);

			Group Gu2 = new Group();
			Gu2.setSize(85, 70);

			scGroup2 = new Group(factory.getDrawable("p093"));
			scGroup2.setSize(70, 66);
			scGroup2.setPosition(7.5f, 0);
			Gu2.addActor(scGroup2);

			scCount2 = new Group();
			scCount2.setSize(85, 10);

			VG2.addActor(Gu2);
			VG2.addActor(scCount2);

			// 第四个参数
			VerticalGroup VG3 = new VerticalGroup();
			VG3.setSize(85, 85);

			Group Gu3 = new Group();
			Gu3.setSize(85, 70);

			scGroup3 = new Group(factory.getDrawable("p093"));
			scGroup3.setSize(70, 66);
			scGroup3.setPosition(7.5f, 0);
			Gu3.addActor(scGroup3);

			scCount3 = new Group();
			scCount3.setSize(85, 10);
			VG3.addActor(Gu3);
			VG3.addActor(scCount3);

			Rg.addActor(VG1);
			Rg.addActor(VG2);
			Rg.addActor(VG3);
			HG3.addActor(Rg);
		}
		// 合成按钮
		makeButton = new TextButton("", "blue");
		// The wrapper group below is sized from this reduced width, so the animation is centred on
		// the narrowed button.
		makeButton.setWidth(makeButton.getWidth() - 20);
		makeButton.setImageText(factory.getDrawable("p149"));
		parent.addActor(HG1);
		parent.addActor(HG2);
		parent.addActor(HG3);
		Group group = new Group();
		group.setSize(makeButton.getWidth(), makeButton.getHeight());
		group.addActor(makeButton);
		parent.addActor(group);
		// On this teachid value, an eight-frame animation is laid over the centre of the button;
		// it is made non-touchable so taps still reach the button underneath.
		if (UserData.teachid == 9) {
			animation = FrameAnimation.make(1, 8, "d%02d");
			group.addActor(animation);
			animation.setTouchable(Touchable.disabled);
			animation.setPosition((group.getWidth() - animation.getWidth()) / 2, (group.getHeight() - animation.getHeight()) / 2);
		}
		
		

		// Both calls must come after every slot and label above exists, because they only fill in
		// actors already in the layout.
		showInfo();
		showNeed();
		makeButton.addListener(new SingleClickListener() {

			@Override
			public void onClicked(InputEvent event, float x, float y) {
				// The overlay animation disappears on the first tap, even when the request later
				// fails.
				if(animation!=null)animation.remove();
				// game.post can throw TimeroutException, so the request runs on its own thread and
				// the click handler returns at once.
				new Thread() {
					public void run() {
						try {
							JSONObject rs = (JSONObject) game.post("getmaterial", finalArray);
							try {
								// The server's "info" text is shown whether the request succeeded
								// or not.
								ToastHelper.make().show(rs.getString("info"));
								if (rs.getBoolean("rs")) {
									// 更新用户金币
									UserData.jinbi = rs.getInt("jinbi");
									
									if (runnable != null) {
										runnable.run();
									}
									// The callback runs before the dialog hides, so the caller can
									// refresh while this dialog is still on screen.
									hide();
									onClose();
									
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} catch (TimeroutException e) {
							// On a timeout the error is only printed, and the dialog stays open
							// with the button still usable.
							e.printStackTrace();
						}
					}
				}.start();
			}

		});

	}

	/**
	 * 展示物品的信息(除所需数量)
	 */
	public void showInfo() {
		try {

			// 显示图片
			Image pillimage = new Image(factory.getDrawable(UserData.getImage(object)));
			pillimage.setPosition(5, 5);
			gp1.addActor(pillimage);

			// 显示名称
			nameLabel.setText(object.getString("name"));
			// 显示品级
			pinjiLabel.setText("品级:" + (object.getInt("star")) + "品");
			// 显示属性
			shuxingLabel.setText(UserData.getEquipAttName(object.getInt("type")) + ":" + object.getInt("att"));
			// Any missing field throws into the empty catch, so labels after the failing field
			// stay blank.
			descLabel.setText(object.getString("desc"));

		} catch (Exception e2) {

		}
	}
	/**
	 * 本地数据读取和展示合成所需物品
	 */
	public void showNeed() {
		// 从本地数据表中获取
		Database db = SqliteHelper.getDatabase("xyxm.db");
		try {
			// Single quotes in the code are doubled so they stay inside the SQL string literal;
			// only the first matching row is used.
			JSONArray array = db.select("select hecheng from danyao where code='" + object.getString("code").replace("'", "''") + "' ");
			JSONObject obj = array.getJSONObject(0);
			String srcString = obj.getString("hecheng");
			// The recipe text is split on '+' and then on '*': "a*2+b*3+c*1" gives three entries
			// with codes a, b, c and counts "2", "3", "1", all stored as strings.
			String[] str1 = srcString.split("\\+");
			ArrayList<String> list = new ArrayList<String>();
			for (int i = 0; i < str1.length; i++) {
				list.add(str1[i]);
			}
			finalArray = new JSONArray();
			for (int j = 0; j < list.size(); j++) {
				String[] lastString = list.get(j).split("\\*");
				JSONObject obb = new JSONObject();
				obb.put("code", lastString[0]);
				obb.put("count", lastString[1]);
				obb.put("user_id", UserData.user_id);
				obb.put("object", object);
				finalArray.add(obb);
			}
			// With four entries, the first three are materials shown in slots 1–3 and the fourth
			// is the cost count; with any other length, entries 0–1 are materials, entry 2 is the
			// cost and slot 3 is hidden.
			if (finalArray.length() == 4) {
				creatNeeds();
				// 第四个参数
				JSONObject obj3 = finalArray.getJSONObject(2);
				Image srcImg3 = new Image(factory.getDrawable(obj3.getString("code")));
				srcImg3.setPosition(5, 5);
				scGroup3.addActor(srcImg3);
				LabelGroup count3label = new LabelGroup(getName(obj3.getString("code")) + "x" + obj3.getString("count"));
				count3label.setScale(0.6f);
				count3label.setFontColor(Color.BLACK);
				imgs.put(obj3.getString("code"), count3label);
				scCount3.addActor(count3label);
				count3label.setPosition((scCount3.getWidth() - count3label.getWidth()) / 2, 0);

				JSONObject obj0 = finalArray.getJSONObject(3);
				count.setText("x" + obj0.getString("count"));
			} else {
				JSONObject obj3 = finalArray.getJSONObject(2);
				count.setText("x" + obj3.getString("count"));
				creatNeeds();
				scGroup3.setVisible(false);
			}
		} catch (Exception e1) {
		}
		// Every material label starts red and turns black only when the bag check below confirms
		// there is enough.
		for (Actor actor : imgs.values()) {
			((LabelGroup) actor).setFontColor(Color.RED);
		}
		new Thread() {
			@Override
			public void run() {
				try {
					JSONArray data = new JSONArray();
					// Only material codes are sent; the cost entry was never put into imgs.
					for (String c : imgs.keySet()) {
						data.add(c);
					}
					JSONArray array = (JSONArray) game.post("getcountfrombag", data);
					for (int i = 0; i < array.length(); i++) {
						JSONObject o = array.getJSONObject(i);
						// A material passes only when the bag holds at least the recipe's count.
						if (o.getInt("count") >= need(o.getString("code"))) {
							Actor image = imgs.get(o.getString("code"));
							if (image != null) {
								((LabelGroup)image).setFontColor(Color.BLACK);
							}
						} else {
							// A single short material disables the button, and nothing in this
							// code enables it again.
							makeButton.setTouchable(Touchable.disabled);
						}
					}
					// A reply with fewer rows than requested codes also disables the button, which
					// covers materials the bag does not hold at all.
					if (array.length() < imgs.size()) {
						makeButton.setTouchable(Touchable.disabled);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/** the recipe's count of a material */
	private int need(String code) throws JSONException {
		// Returns the count of the first entry whose code matches, or 0 when no entry matches, so
		// an unknown code always passes the bag check.
		for (int i = 0; i < finalArray.length(); i++)
			if (finalArray.getJSONObject(i).getString("code").equals(code))
				return finalArray.getJSONObject(i).getInt("count");
		return 0;
	}

	/**
	 * 根据物品code获得名称
	 * @param code
	 * @return
	 */
	private String getName(String code) {
		// Returns an empty name when the code is not in UserData.codeMap or the entry has no
		// readable name, so the label shows just "x" and the count.
		JSONObject obj = UserData.codeMap.get(code);
		if (obj == null) {
			return "";
		}
		try {
			return obj.getString("name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 展示需要的合成材料
	 */
	public void creatNeeds() {
		// Fills slots 1 and 2 from entries 0 and 1; both recipe shapes handled in showNeed use
		// this.
		try {
			// 第一个参数
			JSONObject obj1 = finalArray.getJSONObject(0);

			Image srcImg1 = new Image(factory.getDrawable(obj1.getString("code")));
			srcImg1.setPosition(5, 5);
			scGroup1.addActor(srcImg1);
			// 名称和数量
			LabelGroup count1label = new LabelGroup(getName(obj1.getString("code")) + "x" + obj1.getString("count"));
			count1label.setScale(0.6f);
			count1label.setPosition((scCount1.getWidth() - count1label.getWidth()) / 2, 0);
			scCount1.addActor(count1label);
			// Keyed by code, so if the same code appears twice the later label replaces the
			// earlier one and only that label is recoloured.
			imgs.put(obj1.getString("code"), count1label);
			// 第二个参数
			JSONObject obj2 = finalArray.getJSONObject(1);

			Image srcImg2 = new Image(factory.getDrawable(obj2.getString("code")));
			srcImg2.setPosition(5, 5);
			scGroup2.addActor(srcImg2);
			// 名称和数量
			LabelGroup count2label = new LabelGroup(getName(obj2.getString("code")) + "x" + obj2.getString("count"));
			count2label.setScale(0.6f);
			count2label.setPosition((scCount2.getWidth() - count2label.getWidth()) / 2, 0);
			scCount2.addActor(count2label);
			imgs.put(obj2.getString("code"), count2label);
		} catch (Exception e) {
			
		}
	}
}
