/*
 * Marks one group at a time as selected by moving a single shared selector image into it, sized to
 * cover it. Registering a group attaches a shared click listener. A click on a registered group,
 * or a call to setSelect, runs select, which moves the selector and then calls the onSelected hook
 * that subclasses can override.
 */
package com.evdevel.gdxui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.evdevel.interfaces.SingleClickListener;

import java.util.ArrayList;

/**
 * 单选按钮，类似于类似于IOS的单选切换
 * 
 * 
 */
public class SingleSelectGroup {
	private java.util.List<com.badlogic.gdx.scenes.scene2d.Group> groups;
	/**
	 * One listener instance serves every registered group, and getListenerActor identifies which
	 * group was clicked.
	 */
	public ClickListener listener = new SingleClickListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// The real pointer index is replaced with -1 on both down and up, so the
				// superclass sees the same pointer value for the pair whichever finger touched.
				// Returning true claims the touch regardless of the superclass result.
				super.touchDown(event, x, y, -1, button);
			return true;
		}
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			super.touchUp(event, x, y, -1, button);
		}
		
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			com.badlogic.gdx.scenes.scene2d.Group actor = (com.badlogic.gdx.scenes.scene2d.Group) event.getListenerActor();
			if(actor != null){
				select(actor);
			}
		}
	};
	/**
	 * Only one selector image exists, so at most one group shows it at a time.
	 */
	private Image selector;
	public SingleSelectGroup(Drawable drawable) {
		groups = new ArrayList<com.badlogic.gdx.scenes.scene2d.Group>();
		selector = new Image(drawable);
	}

	/**
	 * 增加选择目标
	 * 
	 * @param actor
	 */
	public void add(com.badlogic.gdx.scenes.scene2d.Group actor) {
		synchronized (groups) {
			// Duplicates are ignored, so the listener is never attached twice to the same group.
			if (!groups.contains(actor)) {
				groups.add(actor);
				actor.addListener(listener);
			}
		}
	}

	/**
	 * 移除选择目标
	 * 
	 * @param actor
	 */
	public void remove(com.badlogic.gdx.scenes.scene2d.Group actor) {
		synchronized (groups) {
			boolean rs = groups.remove(actor);
			if(rs)
				actor.removeListener(listener);
		}
	}

	private void select(com.badlogic.gdx.scenes.scene2d.Group actor) {
		float w = actor.getWidth();
		float h = actor.getHeight();
		float r = actor.getRight();
		// getRight() is x + width, so l and b both come out as 0; for example, x 30 and width 100
		// give 130 - 100 - 30 = 0. The selector is therefore placed at the group's local origin.
		float l = r - w - actor.getX();
		float b = actor.getTop() - h - actor.getY();
		// The selector is detached from the previously selected group first, so it moves rather
		// than being parented twice.
		selector.remove();
		selector.setSize(w, h);
		selector.setPosition(l, b);
		actor.addActor(selector);
		onSelected(actor);
	}
	/**
	 * 取消选择 恢复图片
	 */
	public void cancelSelect(){
		// The selector is removed without any call to onSelected.
		selector.remove();
	}
	/**
	 * 设置需要选中的对象
	 * @param actor
	 */
	public void setSelect(com.badlogic.gdx.scenes.scene2d.Group actor){
		synchronized (groups) {
			// Groups that were never added are ignored.
			if (groups.contains(actor)) {
				select(actor);
			}
		}
	}
	/**
	 * This hook runs after the selector has been placed, for both clicks and setSelect.
	 */
	protected void onSelected(com.badlogic.gdx.scenes.scene2d.Group aGroup) {
	}
}
