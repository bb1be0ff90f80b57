/*
 * Contract for actors that advance each frame with move and check hits with hitTest.
 */
package com.evdevel.xyxm.GameActor;

/**碰撞检测*/
public interface CollisionObject{
	
	public  boolean move(float delta);
	public  void hitTest();
}
