/*
 * A confirmation dialog for discarding selected items. It shows total next to an icon and, on the
 * button press, posts a sell request on a worker thread. When the reply's rs is true, the returned
 * jinbi is written to UserData, the dialog hides, the callback gets the sold array and a toast
 * confirms.
 */
package com.evdevel.xyxm.Dialogs;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.UserDatas.UserData;

public class DiuQiDialog extends UIDialog {

	/**
	 * Set from params in onCreateContent, which builds the only button that calls sell.
	 */
	private JSONArray selldata;
	private int total;
	private SellCallback callback;
	

	public DiuQiDialog(Game game,SellCallback callback,JSONArray selldata, int total, int count) {
		super(game, selldata,total,count);
		this.callback = callback;
	}

	@Override
	protected void onCreateContent(VerticalGroup parent, Object... params) {
		// Reads selldata at index 0 and total at index 1, the order the constructor passes them to
		// super; count at index 2 is not read.
		selldata = (JSONArray) (params[0]);
		System.out.println(selldata);
		total = (Integer) params[1];
		SkinFactory f = SkinFactory.getSkinFactory();
		parent.setMargin(20);
		LabelGroup labelGroup = new LabelGroup("是否丢弃所选中的物品?");
		labelGroup.setFontColor(Color.BLACK);
		parent.addActor(labelGroup);
		HorizontalGroup h = new HorizontalGroup();
		h.addActor(new Image(f.getDrawable("p114")));
		LabelGroup pr = new LabelGroup("x" + total);
		h.addActor(pr);
		parent.addActor(h);
		TextButton sell = new TextButton(f.getDrawable("p1018"));
		parent.addActor(sell);
		
		sell.addListener(new SingleClickListener() {
			
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				sell();
			}
		});
	}
	private void sell(){
		new Thread() {
			@Override
			public void run() {
				JSONObject data = new JSONObject();
				try {
					data.put("total", total);
					data.put("selldata", selldata);
					try {
						JSONObject rs = (JSONObject) game.post("sell", data);
						// A null reply and rs false both show the failure toast, while a timeout
						// only prints its trace and shows nothing.
						if (rs != null && rs.getBoolean("rs")) {
							int jinbi = rs.getInt("jinbi");
							JSONArray sold = rs.getJSONArray("sold");
							UserData.jinbi = jinbi;
							hide();
							callback.onSuccess(sold);
							ToastHelper.make().showWithAction("丢弃成功!");
						} else {
							ToastHelper.make().show("丢弃失败，请重试");
						}
					} catch (TimeroutException e) {
						e.printStackTrace();
					}
				} catch (JSONException e) {
					ToastHelper.make().show("丢弃失败，请重试");
				}

			}
		}.start();

	}
	/**
	 * Receives the sold array from the reply after a successful discard, after the dialog has
	 * hidden.
	 */
	public interface SellCallback{
		void onSuccess(JSONArray sold);
	}

}
