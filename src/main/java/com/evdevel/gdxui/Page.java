/*
 * Page holds a single content actor inside a padded area and positions it by a gravity code. The
 * size, content and gravity setters only mark the layout dirty, and draw runs layout once before
 * drawing. With fill on, the content is sized to the Page minus padding on each side; for example,
 * a width of 400 gives content 360 wide.
 */
package com.evdevel.gdxui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * 页，任意大小控件
 */
public class Page extends Group{
	private Actor content;
	private float padding=20;//填充
	private boolean fill=false;
	private int gravity=1;
	private boolean modify = false;
	public Page(){
		super();
	}
	public Page(Actor content,boolean fill){
		setContent(content, fill);
	}
	
	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		float fw=width-padding*2;
		if(fill&&content!=null)
			content.setWidth(fw);
		modify = true;
	}
	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		float fh=height-padding*2;
		if(fill&&content!=null)
			content.setHeight(fh);
		modify = true;
	}
	/**
	 * 填充内容
	 * @param content
	 * @param fill true为自动填充到可以范围
	 */
	public void setContent(Actor content,boolean fill){
		// The previous content is taken off its parent first. Passing null leaves the Page empty
		// but keeps the old fill flag.
		if(this.content!=null)
		this.content.remove();
		this.content=content;
		if(content!=null){
			this.fill=fill;
			if(fill)
				content.setSize(this.getWidth()-padding*2, this.getHeight()-padding*2);
			super.addActor(content);
			modify = true;
		}
	}
	
	public Actor getContent(){
		return content;
	}
	public void removeContent(){
		if (content != null) {
			content.remove();
		}
		content=null;
	}
	
	public void setFill(boolean fill){
		this.fill=fill;
		if(fill){
			content.setSize(this.getWidth()-padding*2, this.getHeight()-padding*2);
			modify = true;
		}
	}
	
	
	public Page(Drawable background) {
		this.setBackground(background);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(modify){
			layout();
			modify = false;
		}
		super.draw(batch, parentAlpha);
	}
	
	private void layout(){
		if(content==null)
			return;
		
		// Content is placed by gravity only when it is narrower than the padded width. Gravity 1,
		// 9 or 17 centres it: a width of 400 and content of 200 gives x = 100. Otherwise bit 4
		// puts it padding from the right edge (x = 400 - 200 - 20 = 180), and any other value puts
		// it at x = padding.
		if(getWidth()-padding*2>content.getWidth()){
			
			switch (gravity) {
			case 1:
			case 9:
			case 17:
				content.setX((getWidth()-getContent().getWidth())/2);
				break;
			default:
				if((gravity&4)==4)
					content.setX(getWidth()-getContent().getWidth()-padding);
				else{
					content.setX(padding);
				}
				break;
			}
		}else{
			content.setX(0);
		}
		
		
		// Vertically, gravity 1, 3 or 5 centres the content. Bit 8 puts the content's top padding
		// below the Page's top; otherwise it sits padding above the bottom.
		if(getHeight()-padding*2>content.getHeight()){
			switch (gravity) {
			case 1:
			case 3:
			case 5:
				content.setY((getHeight()-getContent().getHeight())/2);
				break;
			default:
				if((gravity&8)==8)
					content.setY(getHeight()-getContent().getHeight()-padding);
				else{
					content.setY(padding);
				}
				break;
			}
		}else{
			content.setY(padding);
		}
	}
	public void setGravity(int gravity) {
		if(this.gravity!=gravity){
			this.gravity = gravity;
			modify = true;
		}
		
	}
}
