/*
 * Abstract base for transitions holding an outgoing and an incoming actor, which can be set
 * together or one at a time. Subclasses implement start to build the scene2d action that animates
 * between the two, reading the protected fields.
 */
package com.evdevel.Screen.Transitions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public abstract  class Transition {
	protected Actor oldActor;
	protected Actor newActor;
	public  void setActor(Actor oldActor,Actor newActor){
		this.oldActor = oldActor;
		this.newActor = newActor;
	}
	public Actor getOldActor() {
		return oldActor;
	}
	public void setOldActor(Actor oldActor) {
		this.oldActor = oldActor;
	}
	public Actor getNewActor() {
		return newActor;
	}
	public void setNewActor(Actor newActor) {
		this.newActor = newActor;
	}
	public abstract Action start();
}
