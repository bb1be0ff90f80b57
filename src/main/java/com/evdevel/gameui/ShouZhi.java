/*
 * Places a pointer effect at the centre of an actor or at a stage point and makes it visible.
 */
package com.evdevel.gameui;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.gdxui.Effect;
import com.evdevel.utils.Position;

public class ShouZhi extends Effect{

	public ShouZhi(String imgname) {
		super(imgname);
	}
	public void showAt(Actor a){
		Vector2 v = new Vector2(a.getRight()-a.getWidth()/2, a.getTop()-a.getHeight()/2);
		v = Position.localToStageCoordinates(v, a);
		showAt(v.x, v.y);
	}
	public void showAt(float x, float y){
		setPosition(x, y);
		// When x is less than the effect's own width (e.g. x 30 with width 64), scaleX -1 mirrors
		// it; otherwise the scale returns to 1.
		if(x<getWidth()){
			setScaleX(-1);
		}else{
			setScaleX(1);
		}
		if(!isVisible()){
			setVisible(true);
		}
	}
}
