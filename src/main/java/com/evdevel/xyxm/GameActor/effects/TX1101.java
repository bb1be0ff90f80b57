/*
 * Fires a chain of horizontal shots. The constructor places the effect on the caster's facing side
 * and sets count to data.lev shots. When the cast animation ends, the effect removes itself, ends
 * the skill and calls run, which spawns one shot flying to x 0 or 960. Each shot calls run again
 * once it is more than 70 units from this effect's stored position. rList is shared by every shot
 * in the chain, so each target is damaged at most once, though every shot that passes within 50
 * units replays its hit animation.
 */
package com.evdevel.xyxm.GameActor.effects;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.evdevel.xyxm.Entitys.SkillData;
import com.evdevel.xyxm.GameActor.Role;

import java.util.ArrayList;
import java.util.List;

/**
 * Fires a chain of projectiles; each one starts the next after it has travelled 70 units.
 */
public class TX1101 extends SkillEffect implements Runnable {

	/**
	 * Targets already damaged by any shot of this chain.
	 */
	private List<Role> rList;
	private boolean flipx;
	private float dx;
	private int count;
	private long delay;
	private long lasttime;
	public TX1101(final Role src, Role[] des, SkillData data) {
		super("TX1101", data,src, des);
		if(src.getScaleX()>0){
			flipx = false;
			dx = -src.getWidth()/2-20;
		}else{
			flipx = true;
			setScaleX(-1);
			dx = src.getWidth()/2+20;
		}
		rList = new ArrayList<Role>();
		
		count = data.lev;
		// data.lev must be nonzero, or this integer division throws ArithmeticException.
		delay = 1000/count;
		setPosition(src.getX()-dx, src.getY());

	}




	@Override
	protected void onActEnd(int animindex, float delta) {
		remove();
		src.world.playSkillEnd();
		// Direction is re-read from the caster at release, so turning during the cast changes
		// which edge the shots fly to.
		flipx = src.getScaleX()>0?false:true;
		run();
	}
	
	
	@Override
	public void run() {
		if (count > 0) {
			count--;
			final Effect effect = new Effect("TX1101") {
				boolean rs = false;
				boolean next = false;
				private List<Role> roles = new ArrayList<Role>();

				@Override
				public void act(float delta) {
					if(isPause())return ;
					super.act(delta);
					// The target list is copied lazily on the first unpaused act, and each shot
					// keeps its own copy.
					if (!rs) {
						rs = true;
						for (Role r : TX1101.this.des)
							roles.add(r);
					}
					// The loop runs backwards because matching targets are removed from the list
					// inside it.
					for (int i = roles.size()-1; i >-1; i--) {
						Role r = roles.get(i);
						float dx = r.getX() - getX();
						float dy = r.getY() - getY();
						if ((float) Math.sqrt(dx * dx + dy*dy) <= 50) {
							roles.remove(r);
							r.playAction(3);
							if(!TX1101.this.rList.contains(r)){
								TX1101.this.rList.add(r);
								TX1101.this.src.hit(TX1101.this.data.gongjili,TX1101.this.data.shanghai, r);
							}
						}
					}
					
					if(!next){
						// The distance is measured from the parent effect's last position, which
						// keeps its coordinates after remove().
						float dx = getX()- TX1101.this.getX();
						float dy = getY() - TX1101.this.getY();
						if(((float)Math.sqrt(dx*dx+dy*dy))>70){
							next = true;
							TX1101.this.run();
						}
					}

				}
			};
			
			float tx;
			if(flipx){
				effect.setScaleX(-1);
				tx = 0;
				
			}else{
				tx = 960;
			}
			effect.playAction(1);
			float x = getX();
			float y = getY();
			
			effect.setPosition(x, y);
			// Speed is 1.5 ms per unit: a shot at x 300 heading to 960 takes 660*1.5/1000 = 0.99
			// s.
			Action mt = Actions.moveTo(tx, y, ((Math.abs(tx-x))*1.5f)/1000);
			
			RunnableAction ra = new RunnableAction();
			ra.setRunnable(new Runnable() {
				@Override
				public void run() {
					effect.remove();
				}
			});
			
			// After the move completes, the shot removes itself.
			effect.addAction(Actions.sequence(mt,ra));
			src.getParent().addActor(effect);
		}
	}
}
