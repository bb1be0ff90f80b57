/*
 * Makes a red rectangle image actor at a given position, to serve as a collision shape on the
 * stage.
 */
package com.evdevel.xyxm.GameActor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**方形碰撞*/
public class CubeCollision extends Image implements CollisionObject{
	public CubeCollision(float x,float y,int width,int height) {
		super(create(width,height));
		setPosition(x,y);
	}
	@Override
	public void hitTest() {
		
		
	}
	@Override
	public boolean move(float delta) {
		 return false;
	}
	/**
	 * 创建一个游戏出现的碰撞模型
	 * 
	 * @param width 宽度
	 * @param height 高度
	 */
	public static TextureRegion create(int width,int height){
		 // The pixmap is always 512 by 512, so only widths and heights up to 512 fit. The region
		 // below crops to the filled rectangle.
		 Pixmap pixmap = new Pixmap(512,512, Pixmap.Format.RGBA8888);
	        pixmap.setColor(Color.RED);
	        pixmap.fillRectangle(0, 0,width, height);
	        Texture t = new Texture(pixmap);
	        // The Texture already holds the pixels, so the pixmap can be released at once.
	        pixmap.dispose();
	        TextureRegion tr = new TextureRegion(t,0,0,width,height);
	        return tr;
	}
	
}
