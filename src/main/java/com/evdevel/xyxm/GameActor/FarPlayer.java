/*
 * Ranged player hero. normal chooses a target from the opposing side. It attacks when within 10
 * units and getDelay has passed, or else walks toward the target. walk moves along dir at a fixed
 * speed, stops early once close enough, and then runs any pending runnable.
 */
package com.evdevel.xyxm.GameActor;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evdevel.gdxui.ArcticAction;
import com.evdevel.resource.SkinFactory;

import java.util.ArrayList;
import java.util.List;

public class FarPlayer extends Player {
	
	public FarPlayer() {
		super();
	}
	public FarPlayer(ArcticAction.Anim[] anims, TextureRegion... textures) {
		super(anims, textures);
	}
	public FarPlayer(String path, Texture... textures) {
		super(path, textures);
	}
	public FarPlayer(String name) {
		this("war/" + name + ".arc", SkinFactory.getSkinFactory().get(name,TextureRegion.class));
		this.code = name;
	}
	public FarPlayer(String path, TextureRegion... textures) {
		super(path, textures);
	}
	
	@Override
	protected void init() {
		super.init();
		fight = Fight.Far;
	}
	
	@Override
	public void normal() {
		Role role = world.findRole(mubiao);
		float min = 1000;
		if(role==null){
			// Side 0 looks for side 1, and any other side looks for side 0.
			List<Role> roles= getWorld().findRoles(this.role==0?1:0);
			if(roles.size()>0){
				List<Role> roles2 = new ArrayList<Role>();
				for (int i = 0;i < roles.size();i++){
					Role r = roles.get(i);
					float dis = dis(r);
					// Only roles nearer than 1000 and inside x 50..900, y 50..400 are candidates.
					// One of them is then chosen at random, not the nearest.
					if(dis<min&&r.getX()>50&&r.getX()<900&&r.getY()>50&&r.getY()<400){
						roles2.add(r);
					}
				}
				if(roles2.size()>0){
					role = roles2.get(random.nextInt(roles2.size()));
					min = dis(role);
					setMubiao(role.id);
				}
			}else{
				// With no opposing roles, role stays null, so nothing further happens on this
				// call.
				min = 0;
			}
		}else{
			min = dis(role);
		}
		if(role!=null){
				if(min<=10){
					//判断是否攻击
					long now = System.currentTimeMillis();
					// If the clock has gone back, lastfight is pulled down to now, so the delay
					// counts from the current time.
					if (now < lastfight) {
						lastfight = now;
					}
					if (now - lastfight >= this.getDelay()) {
						lastfight = now;
						this.playAction(2);
					}
			}else{//去攻击他吧
				walkTo(role.getX(),role.getY()); 
			}
		}
		
	
	}
	@Override
	protected void walk(float delta) {
		if(walkdis<=0){
			walkdis = 0;
			this.state=0;
			if(runnable!=null){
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
			Role e = world.findRole(mubiao);
			if(e!=null){
				//足够近了
				if(e.dis(this)<10){
					// Zeroing walkdis makes the next walk call take the arrival branch, which runs
					// the runnable and idles.
					walkdis = 0;
					this.playAction(0);
				}
			}
		}
	}
 
	@Override
	protected void fight() {
		super.fight();
	}
	
	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize, boolean changed) {
		super.onUpdate(delta, animindex, framindex, framsize, changed);
	}
}
