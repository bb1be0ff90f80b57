/*
 * A rising skill that spawns timed waves of strikes. The constructor sets count waves and starts a
 * 0.5 s rise of 50 units, and then run enables the waves. In each wave, every target gets an
 * attached strike plus an offset strike that damages it once per skill, and ten decorative strikes
 * land at random. Every strike reports to onActionEnd, which removes it. After the last wave has
 * been spawned, strikes that finish each start a 1 s fade of this effect that ends the skill.
 */
package com.evdevel.xyxm.GameActor.effects;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.evdevel.gdxui.ArcticAction;
import com.evdevel.xyxm.Entitys.SkillData;
import com.evdevel.xyxm.GameActor.Role;
import com.evdevel.xyxm.screens.World;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Rises, then repeatedly spawns strikes on every target plus random decorative strikes.
 */
public class TX1501 extends SkillEffect implements ArcticAction.ActionCallback, Runnable {
	private int count = 5;
	private boolean run = false;
	private int time = 0;
	private int delay = 2;
	private Random random;
	private List<Role> roles;

	public TX1501(final Role src, SkillData data,  World world, float x, float y,
			final Role... des) {
		super("TX1501", data, src, des);
		setPosition(x, y);
		count = data.lev + 5;
		// With lev 5, count is 10 and delay is 5, so a wave comes every 5 updates. lev must stay
		// at or below 45, because a delay of 0 would make the modulo below throw.
		delay = 50 / count;
		Action move = Actions.moveTo(x, 50 + y, 0.5f);
		RunnableAction ac = new RunnableAction();
		this.random = new Random(System.currentTimeMillis());
		ac.setRunnable(this);
		roles = new ArrayList<Role>();
		addAction(Actions.sequence(move, ac));
	}

	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize,boolean changed) {
		// time counts every update, including those before the rise finishes.
		if (run) {
			if (count > 0 && time % delay == 0) {
				count--;
				for (final Role r : des) {
					Effect effect = new Effect("TX1501") {

						@Override
						protected void onUpdate(float delta, int animindex,
								int framindex, int framsize, boolean changed) {
							// The hit animation plays on the frame change where frameIndex reaches
							// framsize - 2.
							if (changed && frameIndex == framsize - 2) {
								r.playAction(3);
							}
						}
					};
					// This effect is added to the target, so (0, 0) is the target's own origin.
					effect.setPosition(0, 0);
					effect.setLoopCount(1);
					effect.playAction(2);
					effect.setCallback(this);
					for (int i = 0; i < 1; i++) {
						Effect e = new Effect("TX1501") {

							@Override
							protected void onUpdate(float delta, int animindex,
									int framindex, int framsize, boolean changed) {
								if (changed && frameIndex == framsize - 2) {
									// The shared roles list limits damage to once per target
									// across all waves, while the hit animation replays each wave.
									if (!TX1501.this.roles.contains(r)) {
										TX1501.this.src.hit(TX1501.this.data.gongjili,TX1501.this.data.shanghai, r);
										TX1501.this.roles.add(r);
									}
									r.playAction(3);
								}
							}

						};
						// The offset is -59 to 60 in x and -49 to 50 in y around the target.
						e.setPosition(r.getX()-random.nextInt(120)+60, r.getY()+50-random.nextInt(100));
						e.setLoopCount(1);
						e.playAction(2);
						e.setCallback(TX1501.this);
						// Added to this effect's grandparent, not the target, so the strike stays
						// in place if the target moves.
						getParent().getParent().addActor(e);
					}
					r.addActor(effect);

				}
				for (int i = 0; i < 10; i++) {
					Effect effect = new Effect("TX1501");
					// x falls in 100..899 and y in 50..389.
					effect.setPosition(random.nextInt(800) + 100,
							random.nextInt(340) + 50);
					effect.setLoopCount(1);
					effect.playAction(2);
					effect.setCallback(this);
					src.getParent().addActor(effect);
				}
			}
		}
		time++;
	}

	@Override
	public boolean onActionEnd(ArcticAction src, int actionInddex) {
		// This src is the finished strike, which shadows the caster field.
		src.remove();
		// Every strike that finishes after the last wave adds its own fade sequence.
		if (count <= 0) {
			RunnableAction ac = new RunnableAction();
			ac.setRunnable(new Runnable() {
				@Override
				public void run() {
					TX1501.this.src.world.playSkillEnd();
					remove();
				}
			});
			addAction(Actions.sequence(Actions.alpha(0, 1),ac));
		}
		return true;
	}

	@Override
	public void run() {
		run = true;
	}

	@Override
	public float getOderY() {
		// Sorts just below the caster, one unit lower.
		return src.getOderY() - 1;
	}
}
