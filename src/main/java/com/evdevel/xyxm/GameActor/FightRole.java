/*
 * Drives a fighter through RoleState values: action sets the state and plays its animation, and
 * onActEnd, reached when an animation finishes, chooses the next state. flow(r) chases r until
 * War.isFightable is true. Then this role enters FIGHT_READY, while r is put into WOUND and set to
 * follow back. A wounded role moves to a spot three columns from its attacker. A FIGHT_READY role
 * returns to its War.getPosion spot and goes NORMAL.
 */
package com.evdevel.xyxm.GameActor;

import com.badlogic.gdx.math.Vector2;
import com.define.RoleState;
import com.evdevel.Action.WalkTo;
import com.evdevel.xyxm.screens.War;

public class FightRole extends GameRole{
	public static final int NORMAL = 0;
	public static final int WALKING = 1;
	public static final int FIGHT = 2;
	public static final int WOUND = 3;
	public static final int DEATH = 4;
	public static final int SKILL1 = 5;
	public static final int SKILL2 = 6;
	
	public RoleState state = RoleState.NORMAL;
	private FightRole flowRole;
	
	public FightRole(String name){
		super(name);
	}

	private Runnable normalRunnable = new Runnable() {
		
		@Override
		public void run() {
			// When the chase ends, the fight starts only if the target is not itself walking.
			if (flowRole.state != RoleState.WALK) {
				action(RoleState.FIGHT_READY);
			}
		}
	};

	private Runnable ready = new Runnable() {
		
		@Override
		public void run() {
			action(RoleState.NORMAL);
		}
	};
	
	private WalkTo walkTo = new WalkTo(this);
	@Override
	public void act(float delta) {
		super.act(delta);
		// Advances the WalkTo helper each frame after the animation, which is what actually moves
		// the actor.
		walkTo.act(delta);
		
	}
	@Override
	protected void onActEnd(int animindex, float delta) {
		// Chooses the next state from the state still set when the animation ended; DEATH stays
		// put.
		switch (state) {
		case WALK:
			action(RoleState.WALK);
			walk();
			break;
		case FIGHT:
			action(RoleState.NORMAL);
			break;
		case WOUND:
				ready();
			break;
		case SKILL:
			action(RoleState.NORMAL);
			break;			
		case DEATH:
			break;
		case FLOW:
			action(RoleState.FLOW);
			flow();
			break;	
		case READY:
			action(RoleState.READY);
			break;	
		case FIGHT_READY:
			action(RoleState.READY);
			Vector2 p = War.getPosion(this);
			walkTo(p.x, p.y,ready);
			break;			
		default:
			action(RoleState.FIGHT);
			break;
		}
	}
	
	protected void walk() {

	}
	
	protected void ready() {
		walkTo.stop();
		// Needs flowRole to be set; flow() sets it on the wounded role before putting it into
		// WOUND.
		int[] p1 = War.getPosionInTable(flowRole);
		int[] p2 = War.getPosionInTable(this);
		
		int di = p1[0] - p2[0];
		int i = p1[1] - p2[1];

		int i1;
		// The new column is three away from the attacker. Near either edge it goes toward the
		// middle; otherwise it goes to this role's side. Example: with the attacker at 5, self at
		// 7 and getMaxI 10, i1 is 8.
		if (p1[0] <= 2) {
			i1 = p1[0] + 3;
		} else if (p1[0] > War.getMaxI() - 3) {
			i1 = p1[0] - 3;
		} else if (p1[0] > p2[0]) {
			i1 = p1[0] - 3;
		} else {
			i1 = p1[0] + 3;
		}
		int j = p1[1];

		if (di > 0) {
			// A negative x scale mirrors the sprite when the attacker is at a higher column.
			setScale(-1.0f, 1.0f);
		} else if (di < 0) {
			setScale(1);
		}
		War.walkTo(this, i1, j, new Runnable() {

			@Override
			public void run() {
				action(RoleState.NORMAL);
			}
		});
	}
	
	protected void flow() {
		if (flowRole == null) {
			action(RoleState.NORMAL);
		} else {
			if (War.isFightable(flowRole, this)) {
				action(RoleState.FIGHT_READY);
				flowRole.action(RoleState.WOUND);
				flowRole.flowRole = this;
			} else {
				walkTo.to(flowRole.getX(), flowRole.getY(), normalRunnable);
			}
		}
	}

	public void flow(FightRole r) {
		flowRole = r;
		action(RoleState.FLOW);
	}
	public void action(RoleState state){

		// DEATH is final: later calls change neither the state nor the animation.
		if (this.state != RoleState.DEATH) {
			this.state = state;
			switch (state) {
			case NORMAL:
				playAction(0);
				break;
			case WALK:
			case FLOW:
			case READY:
				playAction(1);
				break;
			case FIGHT:
			case FIGHT_READY:
				playAction(2);
				break;
			case WOUND:
				playAction(3);
				break;
			case SKILL:
				playAction(5);
				break;
			case DEATH:
				playAction(4);
				break;
			default:
				playAction(0);
				break;
			}
			// Any state whose animation is not the walk animation (index 1) halts movement.
			if (getAnimIndex() != 1) {
				walkTo.stop();
			}

		}
	}
	public void walkTo(float tx, float ty) {
		walkTo(tx, ty, null);
	}
	public void walkTo(float tx, float ty, Runnable runnable){
		action(RoleState.WALK);
		walkTo.to(tx, ty, runnable);
	}
}
