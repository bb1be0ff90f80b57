/*
 * A multi-shot ranged skill. The constructor removes a random first target from the caller's list,
 * so that list is changed. It launches from the caster's front edge at mid-height. When wind-up
 * animation 0 ends, the shot aims, flies to the target's centre and then runs a hit test. It also
 * schedules max delayed calls to next, and each call fires a separate shot at another random
 * remaining target from the same origin. A hit plays animation 2 and ends with removal and
 * playSkillEnd. A miss removes the shot at once, so playSkillEnd runs once per shot.
 */
package com.evdevel.xyxm.GameActor.effects;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.evdevel.xyxm.Entitys.SkillData;
import com.evdevel.xyxm.GameActor.Role;

import java.util.List;
import java.util.Random;

/**
 * Shoots projectiles at randomly chosen targets; further shots follow every 0.2 seconds.
 */
public class TX1401 extends SkillEffect implements Runnable {
	private List<Role> roles;
	private Role des;
	/**
	 * Seeded with the current time.
	 */
	Random random = new Random(System.currentTimeMillis());
	float ox;
	float oy;
	int max=1;

	public TX1401(Role src, List<Role> roles, SkillData data) {
		super(src, null, "TX1401", data);
		this.roles = roles;
		// This is computed before the first target is taken: lev 3 with 5 roles gives 2 extra
		// shots. The roles list must not be empty, since nextInt(0) throws
		// IllegalArgumentException.
		max = Math.min(data.lev, roles.size())-1;
		des = roles.remove(random.nextInt(roles.size()));
		
		float dx;
		if(src.getScaleX()<0){
			dx = src.getWidth() / 2;
		}else{
			setScaleX(-1);
			dx = -src.getWidth() / 2;
		}
		ox = src.getX()+dx;
		oy = src.getY()+src.getHeight() / 2;
		setPosition(ox,oy);
	}

	@Override
	protected void onActEnd(int animindex, float delta) {
		switch (animindex) {
		case 0:
			playAction(1);
			RunnableAction ra = new RunnableAction();
			ra.setRunnable(this);
			// dx is positive when the target lies to the left, and then the sprite is mirrored.
			float dx = getX() - des.getX();
			float cy = des.getCenterY();
			float dy = getY() - cy;
			if (dx > 0) {
				setScaleX(-1);
			} else {
				setScaleX(1);
			}
			float angle;
			// A vertical line is handled here to avoid dividing by zero in the slope.
			if (getX() == des.getX()) {
				if (cy > getY()) {
					angle = 90;
				} else {
					angle = -90;
				}
			} else
				angle = (float) (Math.atan((cy - getY())
						/ (des.getX() - getX())) * 180 / Math.PI);

			// atan only yields -90 to 90 degrees, and the mirroring above covers leftward targets.
			setRotation(angle);
			float dis = (float) Math.sqrt(dx * dx + dy * dy);
			// Travel takes 0.5 ms per unit: 400 units gives 0.2 s.
			addAction(Actions.sequence(
					Actions.moveTo(des.getX(), cy, dis*0.5f / 1000), ra));
			for (int i = 0; i < max; i++) {
				// The delays are 0, 0.2, 0.4 s and so on. They run on the caster's parent, so they
				// fire even after this effect is removed, and the first extra shot leaves together
				// with the first.
				src.getParent().addAction(Actions.delay(i*0.2f, Actions.run(new Runnable() {
					@Override
					public void run() {
						next();
					}
				})));
			}
			break;
		// Flight animation 1 just loops, and the move action ends it through run.
		case 1:
			break;
		default:
			remove();
			src.world.playSkillEnd();
			break;
		}
	}
	private void next(){
		// Once targets run out, further scheduled calls do nothing.
		if(roles.size()>0){
			final Role des = roles.remove(random.nextInt(roles.size()));
			final Effect effect = new Effect("TX1401"){
				@Override
				public float getOderY() {
					if(getAnimIndex() == 0){
						return TX1401.this.src.getY() - 1;
					}else if(getAnimIndex() == 2){
						return des.getY() - 1;
					}
					return super.getOderY();
				}
				
				@Override
				protected void onActEnd(int animindex, float delta) {
					switch (animindex) {
					case 0:
						playAction(1);

						break;
					case 1:
						break;
					default:
						remove();
						TX1401.this.src.world.playSkillEnd();
						break;
					}
				}
			};
			RunnableAction ra = new RunnableAction();
			ra.setRunnable(new Runnable() {
				@Override
				public void run() {
					float dx = des.getX() - effect.getX();
					float dy = des.getCenterY() - effect.getY();
					float dis = (float) Math.sqrt(dx * dx + dy * dy);
					// A shot hits only if the target's centre is within half its height of the
					// arrival point, so a target that moved away is missed.
					if (dis <= des.getHeight() / 2) {
						effect.playAction(2);
						src.hit(data.gongjili,data.shanghai, des);
						des.playAction(3);
					}else{
						effect.remove();
						src.world.playSkillEnd();
					}
				}
			});
			effect.setPosition(ox,oy);
			float dx = effect.getX() - des.getX();
			float cy = des.getCenterY();
			float dy = effect.getY() - cy;
			if (dx > 0) {
				effect.setScaleX(-1);
			} else {
				effect.setScaleX(1);
			}
			float angle;
			if (effect.getX() == des.getX()) {
				if (cy > effect.getY()) {
					angle = 90;
				} else {
					angle = -90;
				}
			} else
				angle = (float) (Math.atan((cy - effect.getY())
						/ (des.getX() - effect.getX())) * 180 / Math.PI);

			effect.setRotation(angle);
			float dis = (float) Math.sqrt(dx * dx + dy * dy);
			effect.addAction(Actions.sequence(Actions.moveTo(des.getX(), cy, dis*0.5f / 1000), ra));
			effect.playAction(1);
			src.getParent().addActor(effect);
		}
	}
	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize,boolean changed) {
		super.onUpdate(delta, animindex, framindex, framsize, changed);
	}

	/**
	 * Runs when the first shot arrives and uses the same hit rule as the extra shots.
	 */
	@Override
	public void run() {

		float dx = des.getX() - getX();
		float dy = des.getCenterY() - getY();
		float dis = (float) Math.sqrt(dx * dx + dy * dy);

		if (dis <= des.getHeight() / 2) {
			playAction(2);
			src.hit(data.gongjili,data.shanghai, des);
			des.playAction(3);
		}else{
			remove();
			src.world.playSkillEnd();
		}
		
	}


	/**
	 * While winding up, the shot sorts just below the caster; during the hit animation it sorts
	 * just below the target.
	 */
	@Override
	public float getOderY() {
		if(getAnimIndex() == 0){
			return src.getY() - 1;
		}else if(getAnimIndex() == 2){
			return des.getY() - 1;
		}
		return super.getOderY();
	}
}
