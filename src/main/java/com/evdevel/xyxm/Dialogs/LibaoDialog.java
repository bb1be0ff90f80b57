/*
 * Shows a gift-pack dialog and claims the pack from the server. onCreateContent reads the JSON in
 * params[0] and passes its "data" string to getActors, which builds one display row per recognised
 * item and fills the reward array as it goes. The claim button, and closing the dialog unless
 * onlyClose is set, both call lingqu, which posts the ulid and reward on a worker thread. On
 * success lingqu updates the currency fields in UserData, hides the dialog and hands the result to
 * the abstract onLingqu. show can also start a guide script on the screen set through the matching
 * setter.
 */
package com.evdevel.xyxm.Dialogs;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.Scripts.Script;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Stage;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;
import com.evdevel.utils.Tools;
import com.evdevel.xyxm.Entitys.RoleData;
import com.evdevel.xyxm.UserDatas.UserData;
import com.evdevel.xyxm.screens.XuanguanScreen;
import com.evdevel.xyxm.screens.ZhengdianScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * 领取礼包
 */
public abstract class LibaoDialog extends UIDialog{
	/**
	 * Gift-pack JSON from params[0]; the keys "libao_name", "data", "ulid", "temp" and "xuanguan"
	 * are read from it.
	 */
	private JSONObject data;
	public TextButton lingquButton;
	/**
	 * Filled by getActors; null after a parse failure, which makes lingqu show a failure toast and
	 * send nothing.
	 */
	private JSONArray reward;
	/**
	 * Used only by showTempGuide; it must be set before show when data has "temp".
	 */
	private ZhengdianScreen zhengdianScreen;
	/**
	 * Used only by showXuanguanGuide; it must be set before show when data has "xuanguan".
	 */
	private XuanguanScreen xuanguanScreen;
	/**
	 * When true, closing the dialog does not claim the pack.
	 */
	private boolean onlyClose = false;
	public LibaoDialog(Game game, Object... params) {
		super(game, true, params);
	}

	@Override
	protected void onCreateContent(VerticalGroup parent, Object... params) {
		try {
			parent.setMargin(20);
			parent.setSize(450, 10);
			// params[0] must be a JSONObject; only JSONException is caught below, so a wrong type
			// escapes this method.
			data = (JSONObject) params[0];
			SkinFactory f = SkinFactory.getSkinFactory();
			Image title = new Image(f.getDrawable("thuode"));
			parent.addActor(title);
			HorizontalGroup h= new HorizontalGroup();
			h.setGravity(1);
			h.setWidth(250);
			if (data.has("libao_name")) {
				LabelGroup labelGroup = new LabelGroup(data.getString("libao_name") + "一个");
				labelGroup.setFontColor(Color.BLACK);
				h.addActor(labelGroup);
			}
			parent.addActor(h);
			
			VerticalGroup h2 = new VerticalGroup(f.getDrawable("p1015"));
			h2.setGravity(3);
			h2.setSize(350,90);
			h2.offx = 20;
			// getActors also rebuilds the reward field, so this call must come before any claim
			// can run.
			for (Actor a : getActors(data.getString("data"))) {
				h2.addActor(a);
			}
			h2.setHeight(h2.getHeight() + 10);
			parent.addActor(h2);
			
			
			Group g = new Group();
			 lingquButton = new TextButton(f.getDrawable("p188"), "blue");
			g.setSize(lingquButton.getWidth(), lingquButton.getHeight());
			g.addActor(lingquButton);
			parent.addActor(g);
			parent.setHeight(parent.getHeight() + 40);
			lingquButton.addListener(new SingleClickListener() {
				@Override
				public void onClicked(InputEvent event, float x, float y) {
					lingqu(data);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onClose() {
		// Closing counts as claiming; data is null only if content creation failed before
		// assignment.
		if(!onlyClose && data!=null){
			lingqu(data);
		}
	}
	/**
	 * For each [code, count] pair from Tools.getGoodsCount, appends {code, count} to reward. It
	 * adds a row only for codes found in UserData.codeMap or for one of five fixed codes. Unknown
	 * codes still go into reward but are not shown.
	 */
	private List<Actor> getActors(String data) {
		List<Actor> actors = new ArrayList<Actor>();
		reward = new JSONArray();
		
		SkinFactory f = SkinFactory.getSkinFactory();
		try {
			for (Object[] d1 : Tools.getGoodsCount(data)) {
				HorizontalGroup h = new HorizontalGroup();
				h.setMargin(20);
				h.setGravity(3);
				String name = null;
				String img = null;
				String d = d1[0].toString();
				JSONObject o = UserData.codeMap.get(d1[0]);
				JSONObject r = new JSONObject();
				r.put("code", d);
				r.put("count", d1[1]);
				reward.add(r);
				if (o != null) {
					name = o.getString("name");
					img = UserData.getImage(o);
					r.put("type", o.getInt("type"));
				} else if (d.equals("jinbi")) {
					name = "胡萝卜";
					img = null;
				} else if (d.equals("jingyan")) {
					name = "经验";
					// A non-numeric count throws here, and the catch at the end then empties the
					// rows and sets reward to null.
					int jingyan = Integer.parseInt(d1[1].toString());
					
					if(jingyan>0){
						// The gain is applied to the first role at build time, before any claim.
						// The reward entry then carries the new "lev" and the leftover experience
						// in "count", not the amount gained.
						RoleData roleData = UserData.myRoleDatas.get(0);
						//当前总经验
						int jy = UserData.getJingyan(roleData.lev) + roleData.jingyan;
						//算上奖励经验后重新计算等级和剩余经验
						roleData.lev = UserData.getlev(jy + jingyan);
						roleData.jingyan = UserData.getLeftJingyan(jy + jingyan);
						r.put("lev", roleData.lev);
						r.put("count", roleData.jingyan);
					}
				
					img = null;
				} else if (d.equals("shengwang")) {
					name = "声望";
					img = "p253";
				} else if (d.equals("daliwan")) {
					name = "兔粮";
					img = "p254";
				} else if (d.equals("lingshi")) {
					name = "金萝卜";
					img = "p252";
				}
				if (name != null) {
					HorizontalGroup h1 = new HorizontalGroup();
					h1.setMargin(0);
					h1.setGravity(3);
					h1.setWidth(130);

					HorizontalGroup group = new HorizontalGroup();

					group.setWidth(60);
					group.setHeight(30);

					h1.addActor(group);

					if (img != null) {
						Image image = new Image(f.getDrawable(img));
						f.getDrawable(img);
						group.addActor(image);
					}

					LabelGroup l = new LabelGroup(name);
					l.setFontColor(Color.BLACK);
					h1.addActor(l);
					h.addActor(h1);

					// The label shows the raw count from the goods string, even for experience,
					// whose reward entry was rewritten above.
					LabelGroup count = new LabelGroup("x" + d1[1].toString());
					h.addActor(count);
					actors.add(h);
				}
			}
		} catch (Exception e) {
			// Any failure makes the result all-or-nothing: no rows are shown and claims are
			// refused.
			e.printStackTrace();
			actors.clear();
			reward = null;
		}
		return actors;
	}
	
	/**
	 * 领取礼包
	 * */
	private void lingqu(final JSONObject obj){
		if (reward == null) {
			ToastHelper.make().show("领取失败,请重试");
			return;
		}
		// The network call runs off the calling thread, so the click handler returns at once.
		new Thread(){
			@Override
			public void run() {
				JSONObject d = new JSONObject();
				 try {
					// If these puts fail the post is still sent, with whatever fields were set.
					d.put("ulid", obj.getInt("ulid"));
					d.put("reward", reward);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try {
					JSONObject rs = (JSONObject) game.post("lingqulibao", d);
					// A false "rs" is turned into an exception so that the generic catch below
					// shows the failure toast.
					if(rs.getBoolean("rs")){
						//更新资源
						UserData.jinbi = rs.getInt("jinbi");
						UserData.shengwang = rs.getInt("shengwang");
						UserData.lingshi = rs.getInt("lingshi");
						UserData.daliwan = rs.getInt("daliwan");
						ToastHelper.make().show("领取成功");
						// The dialog is hidden before onLingqu runs.
						LibaoDialog.this.hide();
						onLingqu(obj,LibaoDialog.this, reward);
					}else{
						throw new Exception();
					}
				} catch (TimeroutException e) {
					e.printStackTrace();
				}catch (Exception e) {
					ToastHelper.make().show("领取失败,请重试");
				}
			}
		}.start();
	}

	/**
	 * Called after the server confirms, with the original data, this dialog and the reward array
	 * that was sent.
	 */
	public abstract void onLingqu(JSONObject data, LibaoDialog dialog, JSONArray objects);

	public void setOnlyClose(boolean onlyClose) {
		this.onlyClose = onlyClose;
		
	}
	

	@Override
	public void show(Stage stage) {
		super.show(stage);
		// data must be non-null here; both guides can start if both keys are present.
		if (data.has("temp")) {
			showTempGuide();
		}
		
		if (data.has("xuanguan")) {
			showXuanguanGuide();
		}
	}

	/**
	 * Guide script: focus, then prompt a tap on the claim button, then on the screen's close
	 * button.
	 */
	private void showTempGuide() {
		Script script = new Script();
		script.focus();
		script.showClick(lingquButton);

		script.showClick(zhengdianScreen.closeButton);
		script.scriptEnd();
		zhengdianScreen.runScript(script, null);
	}
	
	/**
	 * Guide script that prompts only a tap on the claim button, run on the level-select screen.
	 */
	private void showXuanguanGuide() {
		Script script = new Script();
		script.focus();
		script.showClick(lingquButton);
		script.scriptEnd();
		xuanguanScreen.runScript(script, null);
	}

	public ZhengdianScreen getZhengdianScreen() {
		return zhengdianScreen;
	}

	public void setZhengdianScreen(ZhengdianScreen zhengdianScreen) {
		this.zhengdianScreen = zhengdianScreen;
	}

	public XuanguanScreen getXuanguanScreen() {
		return xuanguanScreen;
	}

	public void setXuanguanScreen(XuanguanScreen xuanguanScreen) {
		this.xuanguanScreen = xuanguanScreen;
	}

}
