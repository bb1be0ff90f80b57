/*
 * Turns an actor-local point into stage coordinates by adding the x and y of the actor and of
 * every ancestor up the parent chain; rotation and scale are not taken into account.
 */
package com.evdevel.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class Position {

		// 转化成舞台坐标
		public static  com.badlogic.gdx.math.Vector2 localToStageCoordinates( com.badlogic.gdx.math.Vector2 point,Actor actor){
			while(actor!=null){
				// The passed point itself is changed and returned.
				point.x+=actor.getX();
				point.y+=actor.getY();
				actor=actor.getParent();
			}
			return point;
		}
		//重载
		public static  com.badlogic.gdx.math.Vector2 localToStageCoordinates(Actor actor){
			 // Starts at the local origin, so the result is where the actor's own origin lies on
			 // the stage.
			 com.badlogic.gdx.math.Vector2 point=new  com.badlogic.gdx.math.Vector2();
			while(actor!=null){
				point.x+=actor.getX();
				point.y+=actor.getY();
				actor=actor.getParent();
			}
			return point;
			
		}
		
}
