/*
 * Shows a progress count as an HP bar with a "now/max" text label drawn over it, starting at
 * 50/100. Each setter stores its value and calls update, which clamps the count to 0..max and
 * converts it to a percentage for the bar.
 */
package com.evdevel.gdxui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evdevel.gameui.LabelGroup;

/**
 * 显示血条的组件
 * 
 * 
 */
public class Progess extends com.badlogic.gdx.scenes.scene2d.Group{
	private int max = 100;
	private int now = 50;
	private HP hp;
	private LabelGroup label;
	public Progess(TextureRegion bg, TextureRegion region) {
			hp = new HP(bg, region, null);
			setSize(hp.getWidth(), hp.getHeight());
			addActor(hp);
			label = new LabelGroup(now + "/" + max);
			hp.setPercent(now * 1.0f / max * 100.0f);
			HorizontalGroup h = new HorizontalGroup();
			h.setSize(getWidth(), getHeight());
			// The label is only ever shrunk, never enlarged, to fit the bar's height; for example,
			// a 20-pixel bar and a 40-pixel label give a scale of 0.5.
			float s = h.getHeight() / label.getHeight();
			if (s < 1)
				label.setScale(s);
			addActor(h);
			label.setFontColor(Color.BLUE);
			h.addActor(label);
	}

	/**
	 * 设置进度最大值
	 * 
	 * @param max
	 */
	public void setMax(int max) {
		this.max = max;
		update();
	}

	/**
	 * 更新进度
	 * 
	 * @param progess
	 *            目前已有的东西
	 */
	public void setProgerss(int progess) {
		now = progess;
		update();
	}

	/**
	 * The bar and label are refreshed together; for example, max 200 with progress 250 is clamped
	 * to 200, giving 100 percent and the text "200/200".
	 */
	private void update() {
		if (now < 0)
			now = 0;
		else if (now > max)
			now = max;
		hp.setPercent(now * 1.0f / max * 100.0f);
		label.setText(now + "/" + max);
	}
}
