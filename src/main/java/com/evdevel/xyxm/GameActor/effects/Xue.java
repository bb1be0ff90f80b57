/*
 * A splatter placed near a point with random jitter. The far form offsets x by -20..19 and y by
 * -20..-11 and may mirror. It also takes any rotation and one of animations 0..8. The near form
 * offsets x by -10..9, is always mirrored, rotates 0..90 and plays animation 12. After its
 * animation first ends, it fades out over 0.3 to 1.3 s and then removes itself.
 */
package com.evdevel.xyxm.GameActor.effects;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import java.util.Random;

public class Xue extends Effect implements Runnable{
	Random random = new Random();
	Action action ;
	public Xue(float x, float y) {
		this(x, y, true);
	}
	public Xue(float x,float y,boolean far){
		super("xue");
		if(far){
			setX(random.nextInt(40)+x-20);
			setY(random.nextInt(10)+y-20);
			if(random.nextBoolean()){
				setScaleX(-1);
			}
			setRotation(random.nextFloat()*360);
			playAction(random.nextInt(9));
		}else{
			setX(random.nextInt(20)+x-10);
			setY(random.nextInt(10)+y-20);
			setScaleX(-1);
			setRotation(random.nextFloat()*90);
			playAction(12);
		}
	}
	
	@Override
	protected void onActEnd(int animindex, float delta) {
		// The null check starts the fade only once, even if onActEnd fires again during the fade.
		if(action == null){
			Action ap = Actions.alpha(0f, 0.3f+random.nextFloat());
			RunnableAction ra = new RunnableAction();
			ra.setRunnable(this);
			action = Actions.sequence(ap,ra);
			addAction(action);
		}
	}
	@Override
	public void run() {
		remove();
	}
	@Override
	public float getOderY() {
		// Sorts 50 units below its own y.
		return getY()-50;
	}
}
