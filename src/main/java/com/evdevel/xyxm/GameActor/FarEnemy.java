/*
 * Ranged variant of Enemy that uses Fight.Far. Its normal only chooses the nearest side-0 role as
 * mubiao and does nothing further. walk moves it along dir by walkdis at a fixed speed and runs
 * the pending runnable once the distance is used up. fight just returns to idle.
 */
package com.evdevel.xyxm.GameActor;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evdevel.gdxui.ArcticAction;

import java.util.List;

public class FarEnemy extends Enemy {
	public FarEnemy() {
		super();
	}
	public FarEnemy(String name) {
		super(name);
	}
	public FarEnemy(ArcticAction.Anim[] anims, TextureRegion... textures) {
		super(anims, textures);
	}
	public FarEnemy(String path, Texture... textures) {
		super(path, textures);
	}
	public FarEnemy(String path, TextureRegion... textures) {
		super(path, textures);
	}
	
	@Override
	protected void init() {
		super.init();
		// Set after super.init, so the side chosen by setAsRole is kept and only the fighting
		// style changes.
		fight = Fight.Far;
	}
	@Override
	public void normal() {
		Role role =world.findRole(mubiao);
		float min = 10000;
		float get = 0;
		if(role==null){
			List<Role> roles= getWorld().findRoles(0);
			
			for(int j =0;j<roles.size();j++){
				get = this.dis(roles.get(j));
				if(get<min){
					min = get;
					role = roles.get(j);
				}
			}
			if(role!=null)
				this.setMubiao(role.getId());
			return;
		}
		 
	}
	
	
	@Override
	protected void walk(float delta) {
		// The step is 150 units per unit of delta, e.g. 2.4 at delta 0.016. The last step is cut
		// to the remaining walkdis so the enemy stops on the target point.
		if(walkdis<=0){
			walkdis = 0;
			this.state=0;
			if(runnable!=null){
				// The field is cleared before the runnable runs, so a runnable that queues a new
				// walk is not lost.
				Runnable r = runnable;
				runnable = null;
				r.run();
			}
			this.playAction(0);
		}else{
			float dis = 1.5f*delta*100;
			if(walkdis<=dis){
				setX(getX()+walkdis*dir.x);
				setY(getY()+walkdis*dir.y);
			}else{
				setX(getX()+dir.x*dis);
				setY(getY()+dir.y*dis);
			}
			walkdis -=dis;
			
			//走着走着遇到敌人 停止攻击 待机
			Role e = world.findRole(mubiao);
			if(e!=null){
				if(dis(e)<=10){
					this.playAction(0);
				}
			}
			
		}
	
	}
	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize, boolean changed) {
		super.onUpdate(delta, animindex, framindex, framsize, changed);
		if(animindex==2&&framindex==2){
			if(changed){
				Role enemy = world.findRole(mubiao);
			}
		}
	}
	
	@Override
	protected void fight() {
		this.playAction(0);
	}
	@Override
	protected void onFight(Role role) {
		
	}
}
