/*
 * Ranged attack projectile. The constructor places the effect beside the source at half the
 * source's height and flips it to face the target. When animation 0 ends, onActEnd re-aims at the
 * target's current point, rotates, switches to animation 1 and moves there. On arrival, run()
 * plays animation 2 and applies the hit, and the end of that animation removes the effect. The
 * offset getters are public methods that a subclass can override to shift the start and end
 * points.
 */
package com.evdevel.xyxm.GameActor.effects;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.evdevel.xyxm.Entitys.SkillData;
import com.evdevel.xyxm.GameActor.Role;

/**
 * 角色远攻动画
 * 
 */
public class FarFightEffect extends SkillEffect implements Runnable {
	private Role des;
	/** true 目标在左 false 目标在右 */
	public boolean dirleft;
	private float angle = 0f;
	private Action action;

	/**
	 * 
	 * @param src
	 *            发出特效的源
	 * @param des
	 *            被攻击的目标
	 * @param name
	 *            动画名称
	 */
	public FarFightEffect(Role src, Role des, String name, boolean dirleft, SkillData data) {
		super(src, des, name,data);
		this.des = des;
		this.dirleft = dirleft;

		float dx = 0, dy = 0;
		// A mirrored source (scaleX < 0) puts the start point on the other side of its origin.
		// With height 100 the offset is 90, so x = srcX - 90; otherwise x = srcX + 90.
		if (src.getScaleX() < 0) {
			dx = getSrcOffx(src);
		} else {
			dx = -getSrcOffx(src);
		}
		dy = getScrOffy(src);
		float x = src.getX() - dx;
		float y = src.getY() + dy;
		setX(x);
		setY(y);

		dx = des.getX() + getDesOffx(des);
		dy = des.getY() + getDesOffy(des);
		if (dirleft) {
			if (dx > x) {
				setScaleX(-1);
			}
		} else {
			if (dx < x) {
				setScaleX(-1);
			}
		}

	}



	@Override
	protected void onActEnd(int animindex, float delta) {
		switch (animindex) {
		case 0:
			float dx = des.getX() + getDesOffx(des);
			float dy = des.getY() + getDesOffy(des);
			float x = getX();
			float y = getY();
			if (dirleft) {
				if (dx > x) {
					setScaleX(-1);
				}
			} else {
				if (dx < x) {
					setScaleX(-1);
				}
			}
			// A vertical line is handled apart so the division never uses zero. atan covers only
			// -90 to 90 degrees, so left or right facing comes from scaleX instead.
			if (x == dx) {
				if (dy > y) {
					angle = 90;
				} else {
					angle = -90;
				}
			} else {
				angle = (float) (Math.atan((dy - y) / (dx - x)) * 180 / Math.PI);
			}
			float dis=(float) Math.sqrt((dx - x) * (dx - x)
					+ (dy - y) * (dy - y));
			RunnableAction ac=new RunnableAction();
			ac.setRunnable(this);
			// Travel time scales with distance: 500 pixels takes 0.6 * 500 / 1000 = 0.3 s, and the
			// RunnableAction then calls run().
			action=Actions.sequence(Actions.moveTo(dx, dy, 0.6f*dis / 1000), ac);
			setRotation(angle);
			playAction(1);
			addAction(action);
			break;
		case 1:
			
			break;
		default:
			this.remove();
			break;
		}
	}

	protected void hit() {
		src.hit(des);
	}

	@Override
	protected void onUpdate(float delta, int animindex, int frameindex,
			int framesize, boolean framechanged) {
		switch (animindex) {
		}
	}
	@Override
	public void run() {
		playAction(2);
		hit();
	}
	public float getOderY() {
		return super.getOderY()-100;
	}

	public float getSrcOffx(Role src) {
		return src.getHeight() / 2 + 40;
	}

	public float getScrOffy(Role src) {
		return src.getHeight() / 2;
	}

	public float getDesOffx(Role des) {
		return 0;
	}

	public float getDesOffy(Role des) {
		return des.getHeight() / 2;
	}
}
