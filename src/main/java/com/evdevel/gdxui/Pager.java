/*
 * Pager stacks a Viewpager of Pages above or below a bar of indicator images, one per page. Pager
 * acts as the Viewpager's PageListener. On a page change it gives the previous indicator the
 * normal drawable and the new one the select drawable. On a removal it drops that page's
 * indicator, which keeps pageFlags and the bar index-aligned with the pages. Clicking an indicator
 * shows the page at the same index, and size or bar changes are applied by layout at the next
 * draw.
 */
package com.evdevel.gdxui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;

import java.util.ArrayList;

/**
 * 翻页控件
 */
public class Pager extends Group implements Viewpager.PageListener{
	public Pager(float width,float height){
		// Field initializers have already run, so barheight is still 40 here. It is replaced by
		// the select drawable's min height below, and the viewpager is not resized again.
		viewpager = new Viewpager(width,height-barheight);
		viewpager.setPageListener(this);
		pageFlags = new ArrayList<Image>();
		bar = new HorizontalGroup();
		bar.setWrapcontent(true);
		super.setWidth(width);
		super.setHeight(height);
		super.addActor(viewpager);
		super.addActor(bar);
		
		select = SkinFactory.getSkinFactory().getDrawable("default-round-down");
		barheight = select.getMinHeight();
		normal = SkinFactory.getSkinFactory().getDrawable("default-round");
		layout();
	}
	
	private Viewpager viewpager;
	private java.util.List<Image> pageFlags;
	private HorizontalGroup bar;
	private boolean modify=false;
	private boolean top=false;//在顶部
	private float barheight=40;
	private Drawable select;
	private Drawable normal;
	private Image currentFlag;
	
	private SingleClickListener listener=new SingleClickListener(0) {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			Actor actor = event.getListenerActor();
			// Only indicator images carry this listener, so indexOf finds the clicked image and
			// yields its page index.
			showPage(pageFlags.indexOf(actor));
		}
	};
	
	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		viewpager.setWidth(width);
		modify=true;
	}
	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		viewpager.setHeight(height-barheight);
		modify=true;
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(modify){
			layout();
			modify=false;
		}
		super.draw(batch, parentAlpha);
	}
	
	
	public void setTop(boolean top){
		this.top=top;
		modify=true;
	}
	
	private void layout(){
		if(top){
			bar.setX((getWidth()-bar.getWidth())/2);
			bar.setY(getHeight()-bar.getHeight());
			viewpager.setX(0);
			viewpager.setY(0);
		}else{
			bar.setX((getWidth()-bar.getWidth())/2);
			bar.setY(0);
			viewpager.setX((getWidth()-viewpager.getWidth())/2);
			// The viewpager is placed 5 units above top-aligned. For example, a height of 400 and
			// a barheight of 40 give a viewpager 360 high at y = 45.
			viewpager.setY(getHeight()-viewpager.getHeight()+5);
		}
	}
	
	public void setBarHeight(float barheight){
		this.barheight=barheight;
		// Only the viewpager is resized; the bar keeps its own height and is repositioned at the
		// next draw.
		viewpager.setHeight(getHeight()-barheight);
		modify=true;
	}
	
	public float getBarHeight(){
		return barheight;
	}
	
	public void addPage(Page page){
		viewpager.addPage(page);
		Image image=new Image(normal);
		pageFlags.add(image);
		bar.addActor(image);
		image.addListener(listener);
		modify=true;
	}
	
	public void setCurrentPage(int index){
		viewpager.setCurrentPage(index);
	}
	public void setCurrentPage(Page page){
		viewpager.setCurrentPage(page);
	}
	public void showPage(Page page){
		viewpager.showPage(page);
	}
	public int getCurrentPageIndex(){
		return viewpager.getCurrentPageIndex();
	}
	public Page getCurrentPage(){
		return viewpager.getCurrentPage();
	}
	public Page getPage(int position){
		return viewpager.getPage(position);
	}
	
	public void removePage(int index){
		viewpager.removePage(index);
	}
	public void removePage(Page page){
		viewpager.removePage(page);
	}
	public void showPage(int currentPage){
		viewpager.showPage(currentPage);
	}
	public int getPageCount(){
		return viewpager.getPageCount();
	}
	
	@Override
	public void onPageChanged(Page currentPage, int position) {
		if(currentFlag!=null)
			currentFlag.setDrawable(normal);
		currentFlag = pageFlags.get(position);
		currentFlag.setDrawable(select);
	}

	@Override
	public void onRemovePage(Page removePage, int position) {
		// pageFlags.remove returns the removed image, which is then taken out of the bar, so the
		// list and the bar stay in page order.
		bar.removeActor(pageFlags.remove(position));
		modify=true;
	}
}
