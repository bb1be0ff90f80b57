/*
 * Spinning effect that turns a single image about its centre and ignores touches.
 */
package com.evdevel.xyxm.ui;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdxui.Group;
import com.evdevel.resource.SkinFactory;

public class IconEffect extends Group {
	private float t;
	private float r = 0;
	public IconEffect() {
		Image image  = new Image(SkinFactory.getSkinFactory().getDrawable("tx275"));
		addActor(image);
		setSize(image.getWidth(),image.getHeight());
		setOrigin(getWidth()/2, getHeight()/2);
		setTouchable(Touchable.disabled);
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		t += delta;
		// Each time accumulated delta passes 0.01 s, rotation steps 12 degrees and the timer
		// resets to 0, so one turn is 30 steps. At 60 fps every frame is one step.
		if(t > 0.01f){
			t = 0;
			r += 12;
			setRotation(r);
			if(r >= 360){
				r = 0;
			}
		}
	}
}
