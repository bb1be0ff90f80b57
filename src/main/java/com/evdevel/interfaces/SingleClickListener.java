/*
 * Scene2d click listener that gives press feedback on its actor for pointer 0 only. touchDown
 * either scales the actor up or tints it with a color, touchUp undoes that, and clicked reports
 * the pressed actor to Game and then calls the subclass's onClicked. touchDown stores the actor in
 * target, and clicked relies on that field. Presses from other pointers give no feedback and leave
 * target null.
 */
package com.evdevel.interfaces;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.screens.Game;

/**
 * 注意不能处理多点触控
 *
 */
public abstract class SingleClickListener extends ClickListener{
	
	private Color color;
	/**
	 * Color restored on touchUp in tint mode; it stays white unless a constructor supplies another
	 * one.
	 */
	private Color oldColor = Color.WHITE;
	private Actor target;
	private boolean scale;//true是缩放动作，false是颜色
	/**
	 * The amount touchDown added to the scale, so touchUp subtracts exactly that amount. For
	 * example, a scale of 0.95 grows by 0.05 to 1 and then shrinks back to 0.95.
	 */
	private float grown;
	public SingleClickListener() {
		super();
		this.scale = true;
	}

	public SingleClickListener(int button) {
		super(button);
		this.scale = true;
	}
	private SingleClickListener(int button,boolean scale,Color color){
		super(button);
		this.scale = scale;
		this.color = color;
	}
	/**
	 * 改变颜色信息
	 */
	public SingleClickListener(Color color) {
		// scale keeps its default false, so this listener tints instead of scaling.
		super();
		this.color = color;
	}
	/**
	 * A null old color falls back to white.
	 */
	public SingleClickListener(Color color,Color old) {
		super();
		this.color = color;
		this.oldColor = old == null ? Color.WHITE : old;
	}
	public SingleClickListener(boolean scale) {
		super();
		this.scale = scale;
	}
	public SingleClickListener(int button,Color color){
		this(button, false, color);
	}
	public SingleClickListener(int button,boolean scale){
		this(button, scale, null);
	}
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    	// Reset first, so a press from a pointer other than 0 leaves target null.
    	target = null;
    	if(event.getPointer() == 0){
    		Actor actor = event.getListenerActor();
    		if(scale){
    			// Scales about the centre. A positive scale grows by 0.1 capped at 1, e.g. 0.8 to
    			// 0.9; a negative (mirrored) x scale grows in magnitude by 0.1, uncapped, keeping
    			// its sign, while y grows by 0.1.
    			actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
				grown = 0.1f;
				if(actor.getScaleX() < 0){
					actor.setScale(-1*(Math.abs(actor.getScaleX())+0.1f), actor.getScaleY()+0.1f);
				}else{
					// Computed before setScale changes getScaleX. At 0.95 this gives min(1.05, 1)
					// - 0.95 = 0.05; at 1.0 it gives 0, so the actor shows no change.
					grown = Math.min(actor.getScaleX()+0.1f, 1f) - actor.getScaleX();
					// setScale(float) sets x and y to the same value, so any different y scale is
					// overwritten here.
					actor.setScale(actor.getScaleX()+0.1f > 1 ? 1: actor.getScaleX()+0.1f);
				}
    		}else{
    			actor.setColor(color);
    		}
    		target = actor;
    	}
        return super.touchDown(event, x, y, pointer, button);
    }
    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    	if(event.getPointer() == 0){
    		Actor actor = event.getListenerActor();
    		// Shrinks the magnitude by the amount touchDown grew it, keeping a negative scale's sign.
    		if(scale){
    			actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
    			if(actor.getScaleX() < 0){
    				actor.setScale(-1*(Math.abs(actor.getScaleX())-grown), actor.getScaleY()-grown);
    			}else{
    				// Like touchDown's positive branch, this sets both axes to the reduced x
    				// scale.
    				actor.setScale(actor.getScaleX()-grown);
    			}
    		}else{
    			actor.setColor(oldColor);
    		}
    	}
    	super.touchUp(event, x, y, pointer, button);
    }
    @Override
    public void clicked(InputEvent event, float x, float y) {
    	super.clicked(event, x, y);
    	// Puts back the actor recorded on touchDown as the listener actor, so Game and onClicked
    	// both see the actor that was pressed.
    	event.setListenerActor(target);
    	Game.getGame().ActorClicked(target);
    	onClicked(event, x, y);
    }
    /**
     * Subclass hook, called after Game.ActorClicked has been told about the actor.
     */
    public abstract void onClicked(InputEvent event, float x, float y);
}
