/*
 * Shows one full-size page at a time and switches pages by sliding a HorizontalGroup that holds
 * them all side by side. Page i is selected by moving the strip to x = -i * (width + strip
 * margin). setCurrentPage does this instantly, and showPage does it with a 0.3 s circleOut
 * animation. When the move ends, changed() notifies the PageListener and hides every other page. A
 * drag moves the strip directly, reveals the neighbouring page, and on release snaps to the
 * nearest one.
 */
package com.evdevel.gdxui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.evdevel.gdx.EventListener.GestureListener;
import com.evdevel.screens.Game;

import java.util.ArrayList;

/**
 * 视图滑动，用于左右滑动切换，注意，须设置宽高
 */
public class Viewpager extends Group {
	private PageListener pageListener;

	private Action action;

	/**
	 * Index of the selected page, or -1 while none is selected; showPage and setCurrentPage ignore
	 * a request for this same index.
	 */
	private int pageindex = -1;

	//页面表
	private java.util.List<Page> pages;

	private HorizontalGroup group;

	public Viewpager(float width, float height) {
		pages = new ArrayList<Page>();
		group = new HorizontalGroup();
		setSize(width, height);
		addActor(group);
		group.setGravity(3);
		group.setWrapcontent(true);
		addListener(listener);
	}

	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		group.setWidth(width);
		// Every page is kept at the viewport size, so page i starts one page width plus margin
		// further along the strip.
		synchronized (pages) {
			for (Page p : pages) {
				p.setWidth(width);
				p.setHeight(getHeight());
			}
		}
	}

	@Override
	protected void drawChildren(SpriteBatch batch, float parentAlpha) {
		// Clipping to the viewport keeps the other pages on the strip from drawing outside it.
		clipBegin(0, 0, getWidth(), getHeight());
		super.drawChildren(batch, parentAlpha);
		clipEnd();
	}

	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		group.setHeight(height);
		synchronized (pages) {
			for (Page p : pages) {
				p.setWidth(getWidth());
				p.setHeight(height);
			}
		}
	}

	// 左右滑动切换页面的手势处理
	private GestureListener listener = new GestureListener() {
		private float ox;
		private boolean pan = false;

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Remembers where the gesture started, for the 150-unit drag threshold in pan.
			ox = x;
			return true;
		}

		@Override
		public boolean touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if (pan) {
				// Rounds the strip offset to the nearest page: width 400 and strip x -500 give
				// (500+200)/400 = 1.75, so page 1.
				int index = (int) ((-group.getX() + getWidth() / 2) / getWidth());
				if (index < 0) {
					index = 0;
				} else if (index >= pages.size()) {
					index = pages.size() - 1;
				}
				// Clearing pageindex lets showPage slide back even when the nearest page is the
				// current one.
				pageindex = -1;
				showPage(index);
				if (Game.getGame().focus == Viewpager.this)
					Game.getGame().focus = null;
				pan = false;
			}

			return true;
		}

		@Override
		public boolean pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
			// Because || binds looser than &&, a drag already under way continues regardless of
			// focus. A new drag needs more than 150 units of horizontal travel from the touch-down
			// point and a focus that is free or already this pager.
			if (pan || Math.abs(x - ox) > 150
					&& (Game.getGame().focus == null || Game.getGame().focus == Viewpager.this)) {
				Game.getGame().focus = Viewpager.this;
				group.setX(group.getX() + deltaX);

				// If the strip is left of the current page's resting x, the drag is toward the
				// next page; if it is right of it, toward the previous one. The page being
				// revealed is made visible.
				float px = -pageindex * getWidth();
				if (px > group.getX()) {
					if (pageindex < pages.size() - 1)
						pages.get(pageindex + 1).setVisible(true);
				} else if (px < group.getX()) {
					if (pageindex > 0)
						pages.get(pageindex - 1).setVisible(true);
				}
				pan = true;
				return true;
			}
			return true;
		}

	};

	public void addPage(Page page) {
		// Detaches the page from any former parent and sizes it to the viewport; it joins the
		// strip hidden unless its index is already the selected one.
		page.remove();
		page.setSize(getWidth(), getHeight());
		synchronized (pages) {
			pages.add(page);
			group.addActor(page);
			if (pages.indexOf(page) != pageindex)
				page.setVisible(false);
		}
	}

	public void setCurrentPage(int index) {
		if (index > -1 && index < pages.size() && pageindex != index) {
			if (pageindex > -1 && pageindex < pages.size())
				pages.get(pageindex).setVisible(false);
			pages.get(index).setVisible(true);
			pageindex = index;
			// This move has no duration, so the strip jumps and changed() runs as the action
			// sequence proceeds.
			float tx = index * (getWidth() + group.margin);
			// A move still running is removed so that two moves never act on the strip at once.
			if (action != null) {
				group.removeAction(action);
			}
			RunnableAction ra = new RunnableAction();
			ra.setRunnable(new Runnable() {
				@Override
				public void run() {
					changed(pageindex);
				}
			});
			this.action = Actions.sequence(Actions.moveTo(-tx, 0), ra);
			group.addAction(action);
		}
	}

	/**
	 * 通知页面切换，并隐藏其他页
	 */
	private void changed(int index) {
		if (pageListener != null) {
			pageListener.onPageChanged(pages.get(index), index);
		}
		for (int i = 0; i < pages.size(); i++) {
			if (i != index)
				pages.get(i).setVisible(false);
		}

	}

	public void setCurrentPage(Page page) {
		setCurrentPage(pages.indexOf(page));
	}

	public void showPage(Page page) {
		showPage(pages.indexOf(page));
	}

	public int getCurrentPageIndex() {
		return pageindex;
	}

	public Page getCurrentPage() {
		// Throws IndexOutOfBoundsException while no page is selected.
		return pages.get(pageindex);
	}

	public Page getPage(int index) {
		return pages.get(index);
	}

	public void removePage(int index) {
		if (index > -1 && index < pages.size()) {
			final Page page = pages.remove(index);
			if (page != null) {
				group.removeActor(page);
				if (pageListener != null) {
					pageListener.onRemovePage(page, index);
				}
				// Removing a page before the current one reselects the current page at its
				// shifted index. Removing the current page reselects the page now at that index,
				// or the previous one. If the list is empty, pageindex stays -1.
				if (pageindex >= index) {
					if (pageindex > index)
						index = pageindex - 1;
					// Resetting pageindex keeps setCurrentPage from hiding the page that now sits
					// at the old index, and from skipping an unchanged index.
					pageindex = -1;
					if (action != null)
						group.removeAction(action);
					if (index < pages.size())
						setCurrentPage(index);
					else if (index > 0)
						setCurrentPage(index - 1);
				}
			}
		}
	}

	public void removePage(Page page) {
		removePage(pages.indexOf(page));
	}

	public void showPage(int index) {
		if (index > -1 && index < pages.size() && pageindex != index) {
			// The old page stays visible during the slide and is hidden only in the completion
			// callback.
			final int old = pageindex;
			pages.get(index).setVisible(true);
			float tx = index * (getWidth() + group.margin);
			pageindex = index;
			if (action != null)
				group.removeAction(action);
			action = null;
			RunnableAction rn = new RunnableAction();
			rn.setRunnable(new Runnable() {

				@Override
				public void run() {
					if (old > -1 && old < pages.size())
						pages.get(old).setVisible(false);
					changed(pageindex);
				}
			});
			action = Actions.sequence(Actions.moveTo(-tx, 0, 0.3f, Interpolation.circleOut), rn);
			group.addAction(action);
		}

	}

	public int getPageCount() {
		return pages.size();
	}

	public void setPageListener(PageListener pageListener) {
		this.pageListener = pageListener;
	}

	public interface PageListener {
		/**
		 * 切换到一页时执行回调
		 */
		public abstract void onPageChanged(Page page, int pageindex);

		/**
		 * 移除一页执行回调
		 */
		public abstract void onRemovePage(Page page, int pageindex);

	}


}
