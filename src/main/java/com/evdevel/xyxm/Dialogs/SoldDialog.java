/*
 * Shows the result of a sale: how many items were sold and their total value next to a currency
 * icon, plus a confirm button that hides the dialog. The total and count travel through UIDialog's
 * varargs into onCreateContent, which runs while the base constructor is still executing.
 */
package com.evdevel.xyxm.Dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;

public class SoldDialog extends UIDialog {

	public SoldDialog(Game game, int total, int count) {
		// The order matters: onCreateContent reads params[0] as the total and params[1] as the
		// count.
		super(game, total, count);
	}

	@Override
	protected void onCreateContent(VerticalGroup parent, Object... params) {
		// The casts unbox the Integers passed in, e.g. total 350 and count 2 give "成功售出2个物品,总价值为:"
		// and "x350".
		int total = (Integer) params[0];
		int count = (Integer) params[1];
		SkinFactory f = SkinFactory.getSkinFactory();
		parent.setMargin(20);
		LabelGroup labelGroup = new LabelGroup("成功售出" + count + "个物品,总价值为:");
		labelGroup.setFontColor(Color.BLACK);
		parent.addActor(labelGroup);
		HorizontalGroup h = new HorizontalGroup();
		h.addActor(new Image(f.getDrawable("p114")));
		LabelGroup pr = new LabelGroup("x" + total);
		h.addActor(pr);
		parent.addActor(h);
		TextButton sell = new TextButton(f.getDrawable("p013"));
		parent.addActor(sell);
		// The confirm button only hides the dialog; it does not call onClose.
		sell.addListener(new SingleClickListener() {

			@Override
			public void onClicked(InputEvent event, float x, float y) {
				hide();
			}
		});
	}

}
