/*
 * Shows a message dialog with a confirm button and a cancel button. The text is passed in through
 * the UIDialog params and read back in onCreateContent. Confirming calls QuickRegist.quickregist
 * with the username and userpsw fields and then hides the dialog; cancelling just hides it.
 */
package com.evdevel.xyxm.Dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdxui.Dialog;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.screens.QuickRegist;

/**快速注册界面*/
public class QickMessageDialog extends UIDialog{
	/**
	 * Read only by the confirm button and passed as they stand to QuickRegist.quickregist; nothing
	 * in this class assigns them.
	 */
	String username;
	String userpsw;
	private LabelGroup labelGroup;
	public QickMessageDialog(Game game,String string) {
		super(game, false,new Object[]{string});
	}

	@Override
	protected void onCreateContent(final VerticalGroup parent, Object... params) {
		// params[0] is the string given to the constructor.
		labelGroup  = new LabelGroup(params[0].toString());
		labelGroup.setFontColor(Color.BLACK);
		parent.setMargin(40);
		parent.setSize(400, 250);
		VerticalGroup vip = new VerticalGroup();
		vip.setSize(300, 100);
		vip.addActor(labelGroup);
		parent.addActor(vip);
		SkinFactory factory = SkinFactory.getSkinFactory();
		
		HorizontalGroup hGroup = new HorizontalGroup();
		hGroup.setMargin(30);
		TextButton  yesButt = new com.evdevel.gdxui.TextButton(factory.getDrawable("p144"));
		hGroup.addActor(yesButt);
		TextButton  cancelButt = new com.evdevel.gdxui.TextButton(factory.getDrawable("p219"));
		hGroup.addActor(cancelButt);
		parent.addActor(hGroup);
		cancelButt.addListener(new SingleClickListener() {
			public void onClicked(InputEvent event, float x, float y) {
				hide();
			}
		});
		yesButt.addListener(new SingleClickListener() {
			public void onClicked(InputEvent event, float x, float y) {
				// Registration is called first and hide second, so the dialog closes after
				// quickregist returns.
				QuickRegist.quickregist(username, userpsw, game);
				hide();
			}
		});
	}
	

	/**
	 * Empty override, so submitting through onSub does nothing in this dialog.
	 */
	public   void onSub(Dialog button) {
	}

}
