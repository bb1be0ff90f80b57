/*
 * Ellipse sweep. The main effect acts as a spawner that drops a child animation every delay
 * milliseconds on the next point of an ellipse around itself, sweeping right along one half and
 * back along the other. Each child checks targets against the whole ellipse on its frame 3. A role
 * takes at most one hit, because its allowance in times starts at 1. The callback removes finished
 * children and, once no drops remain, removes the main effect.
 */
package com.evdevel.xyxm.GameActor.effects;

import com.evdevel.gdxui.ArcticAction;
import com.evdevel.xyxm.Entitys.SkillData;
import com.evdevel.xyxm.GameActor.Role;

import java.util.HashMap;
import java.util.Map;

/**
 * 沿椭圆轨迹连续落下的范围攻击
 * 
 */
public class TX0501 extends SkillEffect implements ArcticAction.ActionCallback {

	private long lasttime;
	private int count = 16;
	private long delay = 50;

	private float A = 128; // 长轴
	private float B = 64; // 短轴

	private float dx = -A; // Y=B*SQRT(1-X^2/A^2)

	private float D = 20; // 间距
	private float dirx = 1;
	private Map<Role, Integer> times = new HashMap<Role, Integer>();

	/**
	 * 
	 * @param src
	 *            发出特效的源
	 * @param data
	 *            技能数据
	 */
	public TX0501(Role src, SkillData data, float x, float y, Role... des) {
		super("TX0501",data,src, des);
		// The drop count and spacing spread the sweep over about one second: level 2 gives 32
		// drops, 1000 / 32 = 31 ms apart.
		count=data.lev*16;
		delay=1000/count;
		setPosition(x, y);
		playAction(1);
		setCallback(this);
		for (Role r : des) {
			times.put(r, 1);
		}
	}

	@Override
	public boolean onActionEnd(ArcticAction src, int actionInddex) {
		
		if (src != this) {
			src.remove();
			if(count<=0){
				remove();
				this.src.world.playSkillEnd();
			}
			return true;
		}
		return false;
	}

	protected void onAct(float delta, int animindex, boolean end, boolean changed, int framindex, int framsize) {
		super.onAct(delta, animindex, end, changed, framindex, framsize);
		long now = System.currentTimeMillis();
		if (count > 0 && now - lasttime > delay) {
			lasttime = now;
			count--;
			Effect effect = new Effect("TX0501") {
				protected void onUpdate(float delta, int animindex, int frameindex, int framesize, boolean framechanged) {
					if (framechanged && frameIndex == 3) {
						for (Role r : des) {
							if (r.dis(TX0501.this.getX(), TX0501.this.getY(), A, B) <= 1) {
								Integer c = times.get(r);
								if(c!=null){
									c--;
									src.hit(data.gongjili,data.shanghai,r);
									if(c<=0){
										times.remove(r);
									}
								}
								r.playAction(3);
							}
						}
					} else {
					}
				};
			};
			effect.setLoopCount(1);
			effect.setCallback(this);

			if (dx > A) {
				dx = A;
			} else if (dx < -A) {
				dx = -A;
			}
			float x = dx + getX();
			float y = Role.getY(dx, A, B);
			// dx steps by 20 from -128: ..., 112, 132. Reaching 132 turns the sweep back, and the
			// next drop is clamped to 128.
			dx += D * dirx;
			if (dirx > 0) {
				if (dx >= A) {
					dirx = -1;
				}
			} else if (dirx < 0) {
				if (dx <= -A) {
					dirx = 1;
				}
			}
			// This uses the updated direction, so once dx passes A the drops land on the other
			// half of the ellipse.
			if (dirx < 0)
				y = -y;

			effect.setPosition(x, getY() + y);
			getParent().addActor(effect);
		}
	}

	@Override
	public float getOderY() {
		return super.getOderY() + getHeight() / 2;
	}

}
