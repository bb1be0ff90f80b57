/*
 * A ranged base with menpai 3 that reads its stats from row 2 of data. setRoleData builds a skill
 * list and one clickable SkillIcon per skill, and tick advances those skills. A click on an icon
 * casts its skill through action 5. onUpdate fires a MoveableHit at the target during animation 2.
 */
package com.evdevel.xyxm.GameActor.Heros;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.xyxm.Entitys.DTX0101;
import com.evdevel.xyxm.Entitys.DTX0501;
import com.evdevel.xyxm.Entitys.DTX1501;
import com.evdevel.xyxm.Entitys.RoleData;
import com.evdevel.xyxm.Entitys.SkillData;
import com.evdevel.xyxm.GameActor.FarPlayer;
import com.evdevel.xyxm.GameActor.Role;
import com.evdevel.xyxm.GameActor.hit.MoveableHit;
import com.evdevel.xyxm.ui.SkillIcon;

import java.util.ArrayList;
import java.util.List;

public class Role30 extends FarPlayer {
	DTX0101 dtx0101;
	DTX0501 dtx0501;
	DTX1501 dtx1501;
	private List<SkillData> datas;
	List<Actor> icons;
	
	public Role30(String name) {
		super(name);
		menpai = 3;
	}


	public int[] getData() {
		return data[2][lev - 1];
	}

	
	protected float mingbaoji() {
		return 0;
	}

	protected float getWumian() {
		return .25f;
	}
	
	public void setRoleData(RoleData data) {
		super.setRoleData(data);

		int lev = data.skill1lev;
		// The list is rebuilt on every call in the fixed order skill1, skill2, skill3, and a level
		// of zero or less leaves that skill out; e.g. levels 2, 0, 1 give DTX0101 then DTX0501.
		datas = new ArrayList<SkillData>();
		if (lev > 0) {
			dtx0101 = new DTX0101(lev);
			datas.add(dtx0101);
		}
		lev = data.skill2lev;
		if (lev > 0) {
			dtx1501 = new DTX1501(lev);
			datas.add(dtx1501);
		}
		lev = data.skill3lev;
		if (lev > 0) {
			dtx0501 = new DTX0501(lev);
			datas.add(dtx0501);
		}
		icons = new ArrayList<Actor>();
		SkinFactory factory = SkinFactory.getSkinFactory();
		for(final SkillData d:datas){
			TextureRegion r1 = factory.get(d.icon,TextureRegion.class);
			TextureRegion mask = factory.get("mask",TextureRegion.class);
			TextureRegion r2 = factory.get("jnbg",TextureRegion.class);
			SkillIcon icon = new SkillIcon(r1, mask, r2,d);
			icons.add(icon);
			
			icon.addListener(new SingleClickListener() {
				@Override
				public void onClicked(InputEvent event, float x, float y) {
					// A click casts only when the role is not paused, not dead and on animation 0.
					// If createEffect returns null, reset() undoes the use.
					if(isPause())
						return;
					if(death) return;
					if(getAnimIndex()==0&& d.use()){
						currenteffect = d.createEffect(Role30.this, world);
						if (currenteffect != null) {
							playAction(5);
							lastfight=System.currentTimeMillis();
						} else {
							d.reset();
						}
					}
				}
			});
		}
	}
	
	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize, boolean changed) {
		// Spawns the projectile once, when animation 2 changes to frame 2, and then skips the
		// parent's handling. Without a target it falls through to super.
		if (animindex == 2 && framindex == 2 && changed) {
			Role role = world.findRole(mubiao);
			if (role != null) {
				MoveableHit effect = new MoveableHit(this, role, "fashi", 1, true){
					@Override
					public float getSrcOffx(Role src) {
						return  src.getWidth() / 2 - 20;
					}
					
					@Override
					public float getScrOffy(Role src) {
						return super.getScrOffy(src)+10;
					}

					
				};
				
				effect.setSpeed(100L);
				getParent().addActor(effect);
				return;
			}
		}
		super.onUpdate(delta, animindex, framindex, framsize, changed);
	}

	@Override
	protected void onFight(Role role) {
		
		
	}

	/**
	 * setRoleData must run before tick, because datas is only created there.
	 */
	@Override
	protected void tick(float delta) {
		for(SkillData d:datas)
		d.tick(delta);
	}

	

}
