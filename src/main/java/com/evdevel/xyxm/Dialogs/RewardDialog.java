/*
 * Pops up a centred panel for one reward item described by a JSON object: an icon, the item's name
 * looked up in `UserData.codeMap` with its count, and a close button. The constructor styles the
 * dialog with the skin's `ProgressDialogStyle` and then builds the content in `init`. An exception
 * there is only printed, so the dialog keeps whatever actors were added before the failure.
 */
package com.evdevel.xyxm.Dialogs;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdxui.Button;
import com.evdevel.gdxui.Dialog;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.ProgressDialog;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.Res;
import com.evdevel.resource.SkinFactory;
import com.evdevel.xyxm.UserDatas.UserData;

public class RewardDialog extends Dialog{


	/**
	 * Shared close handler that hides the whole dialog when the corner button is clicked.
	 */
	private SingleClickListener close = new SingleClickListener(0) {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			hide();
		}

	};
	
	public RewardDialog(JSONObject wp) {
		super("", Res.skin.res.get(ProgressDialog.ProgressDialogStyle.class));
		try {
			init(wp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void init(JSONObject wp) throws Exception{
		SkinFactory factory = SkinFactory.getSkinFactory();

		Group dialog=new Group();
		
		dialog.setSize(424, 256);
		
		VerticalGroup vgroup1=new VerticalGroup();
		vgroup1.setSize(400, 234);
		dialog.addActor(vgroup1);
		
		vgroup1.setBackground(factory.getDrawable("p038"));
		
		Image image = new Image(factory.getDrawable("thuode"));
		vgroup1.addActor(image);
		
		HorizontalGroup hgroup1=new HorizontalGroup();
		hgroup1.setSize(300, 98);
		hgroup1.setBackground(factory.getDrawable("p010"));
		hgroup1.setMargin(20);
		Image icon;
		
		// Type -1 gets the fixed drawable "p114"; every other type asks `UserData.getImage` for
		// the icon name.
		if(wp.getInt("type")==-1){
			icon=new Image(factory.getDrawable("p114"));
		}else{
			icon=new Image(factory.getDrawable(UserData.getImage(wp)));
		}
		hgroup1.addActor(icon);
		
		JSONObject o = null;
		if(wp.has("code")){
			o = UserData.codeMap.get(wp.getString("code"));
		}
		LabelGroup labelGroup;
		// With a `codeMap` entry the label reads name, "x" and count, for example "Gemx5". Without
		// a code, or with an unknown one, it falls back to "x5".
		if(o != null){
			labelGroup = new LabelGroup( o.getString("name") + "x" + wp.getString("count"));
		}else{
			labelGroup = new LabelGroup( "x" + wp.getString("count"));
		}
		hgroup1.addActor(labelGroup);
		
		vgroup1.addActor(hgroup1);
		

		Button button1=new Button(factory.getStyle("close", com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle.class));
		button1.setPosition(353, 195);
		button1.addListener(close);
		dialog.addActor(button1);
		// Centres the 424x256 group on the screen; on an 800x480 screen it lands at (188, 112).
		dialog.setPosition((Gdx.graphics.getWidth()-dialog.getWidth())/2,(Gdx.graphics.getHeight()-dialog.getHeight())/2);
		this.addActor(dialog);
	}


	public interface OpenListener {
		public void onOpen(JSONObject wp, JSONObject wp1, JSONObject wp2);
	}
	
}
