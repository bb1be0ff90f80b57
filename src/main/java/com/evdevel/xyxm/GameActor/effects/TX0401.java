/*
 * Lifesteal bullet. After its start animation it switches to animation 1 and flies at 1000 pixels
 * per second to where the target stood when the bullet was created. It then damages the target and
 * heals the caster by the value hit returns.
 */
package com.evdevel.xyxm.GameActor.effects;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.evdevel.utils.Vector2;
import com.evdevel.xyxm.Entitys.SkillData;
import com.evdevel.xyxm.GameActor.Role;

/**
 * 飞向目标的吸血子弹
 * 
 */
public class TX0401 extends SkillEffect implements Runnable {
	private Role des;
	private float tx, ty;

	public TX0401(Role src, Role des,SkillData data) {
		super(src, des, "TX0401",data);

		this.des = des;
		float dx = 0;
		// A target on the left mirrors the sprite and starts it 20 to the left of the caster
		// instead of 20 to the right.
		if (des.getX() < src.getX()) {
			flipx=true;
			dx=-20;
			setScaleX(-1);
		}else{
			flipx=false;
			dx=20;
		}
		setPosition(src.getX()+dx, src.getY());

		tx = des.getX();
		ty = des.getY();
	}

	boolean flipx;
	@Override
	protected void onActEnd(int animindex, float delta) {
		switch (animindex) {
		case 0:
			playAction(1);
			break;
		case 1:

			RunnableAction ra = new RunnableAction();
			ra.setRunnable(this);
			float dx = -getX() + tx;
			float dy = -getY() + ty;
			Vector2 vec = new Vector2(dx, dy);
			vec.norml();
			float dis = (float) Math.sqrt(dx * dx + dy * dy);
			// Example: a target 300 pixels away gives 0.3 s before run() fires.
			addAction(Actions.sequence(Actions.moveTo(tx, ty, dis / 1000f), ra));
			break;
		default:
			remove();
			src.world.playSkillEnd();
			break;
		}
	}

	@Override
	public void run() {
		playAction(2);
		des.playAction(3);
		float hp = src.hit(data.gongjili,data.shanghai, des);
		src.onZhiliao(hp);
	}

	@Override
	public float getOderY() {
		return des.getY()-1;
	}
}
