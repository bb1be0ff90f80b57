/*
 * Screen-wide rain. The main effect draws nothing and only counts its frame changes. On each of
 * the first 20 changes it spawns 20 falling drops, up to 400 in all, and the next change removes
 * the effect and signals the world. Each drop falls to a random depth, then plays a landing
 * animation and hits every remaining target within 50 pixels. Hit roles leave the list, so each
 * role is struck at most once.
 */
package com.evdevel.xyxm.GameActor.effects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.evdevel.xyxm.Entitys.SkillData;
import com.evdevel.xyxm.GameActor.Role;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 全屏随机落下的范围攻击
 * 
 */
public class TX0901 extends SkillEffect {
	private int count = 20;
	private Random random;
	private List<Role>roles;
	
	/**
	 * 
	 * @param src
	 *            发出特效的源
	 * @param des
	 *            被攻击的目标
	 * @param data
	 *            技能数据
	 */
	public TX0901(Role src, Role des[], SkillData data) {
		super("TX0901", data,src, des);
		
		setPosition(480, 540-getHeight()/2);
		
		random = new Random(System.currentTimeMillis());
		
		roles = new ArrayList<Role>();
		for(Role r:des){
			roles.add(r);
		}
	}

	

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
	}

	@Override
	protected void onUpdate(float delta, int animindex, int frameindex,
			int framesize, boolean framechanged) {
		if (framechanged) {
			if (count <= 0) {
				remove();
				src.world.playSkillEnd();
			} else {
				count--;
				for (int i = 0; i < 20; i++) {
					float x = random.nextInt(960);
					// Drops start at y 540 or above and land between 0 and 500. The landing value
					// ty is also what the drop returns from getOderY.
					float y = random.nextInt(100) + 540;
					
					final float ty = random.nextInt(500);
					final Effect effect = new Effect("TX0901") {
						@Override
						protected void onActEnd(int animindex, float delta) {
							// Animation 3 plays while the drop falls, so its end keeps the drop
							// alive; the end of the landing animation removes it.
							switch (animindex) {
							case 3:
								break;
							default:
								remove();
								break;
							}
						}

						@Override
						public float getOderY() {
							return ty;
						}
					};
					effect.setPosition(x, y);
					effect.playAction(3);
					RunnableAction ra = new RunnableAction();
					ra.setRunnable(new Runnable() {
						public void run() {
							effect.playAction(random.nextInt(2) + 1);
							for (int i = roles.size() - 1; i > -1; i--) {
								Role r = roles.get(i);
								float dx = effect.getX() - r.getX();
								float dy = effect.getY() - r.getY();
								if ((float) Math.sqrt(dx * dx + dy * dy) < 50) {
									roles.remove(r);
									r.playAction(3);
									src.hit(data.gongjili,data.shanghai,r);
								}
							}
						};
					});
					float dis = Math.abs(ty - effect.getY());
					// Drops fall at 500 pixels per second: a 300 pixel fall takes 0.6 s.
					effect.addAction(Actions.sequence(Actions.moveTo(x, ty, dis*2 / 1000f), ra));
					src.getParent().addActor(effect);
				}
			}
		}else{
			
		}
	}
}
