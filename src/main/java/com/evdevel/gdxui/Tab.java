/*
 * A tabbed container in which each TabItem's title bar sits along the top edge of one shared
 * content area, and only the selected item's content is shown. index holds the selected position.
 * A title click, showNextPage and showPage all highlight the selected title with "y001", set every
 * other title to "y002", swap the content and then notify the listener with the index and the tab
 * count. layout lines the titles up in a row and sizes the tab.
 */
package com.evdevel.gdxui;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.resource.SkinFactory;

import java.util.ArrayList;

public class Tab extends Group {
	private TabListener listener;

	public interface TabListener {
		public void onChange(int index, int max);
	}

	/**
	 * -1 means that no item has been added yet; the first item added becomes selected.
	 */
	public int index = -1;
	private VerticalGroup contentGroup;
	public ArrayList<TabItem> titleItems;

	public Tab() {
		// The content background is the "p052" region as a nine-patch with 25-pixel fixed edges on
		// all sides.
		NinePatch backNinePatch = new NinePatch(SkinFactory.getSkinFactory().<TextureRegion>get("p052", TextureRegion.class), 25, 25, 25, 25);
		this.contentGroup = new VerticalGroup(backNinePatch);
		addActor(contentGroup);
		titleItems = new ArrayList<TabItem>();
	}

	public void addItem(TabItem item) {
		titleItems.add(item);
		// Titles are children of the tab itself and are sent to the back, so the content group,
		// which they overlap by 8 pixels, is drawn over them.
		addActor(item.title);
		item.title.toBack();
		if(index == -1){
			index = 0;
			contentGroup.addActor(item.content);
			item.title.setBackground(SkinFactory.getSkinFactory().getDrawable("y001"));
		}
		item.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The index is parsed from the title actor's name, so TabItem.setName must first
				// be given the item's position in titleItems as a decimal string; without it,
				// Integer.valueOf throws.
				index = Integer.valueOf(event.getListenerActor().getName());
				titleItems.get(index).title.setBackground(SkinFactory.getSkinFactory().getDrawable("y001"));
				for (int i = 0; i < titleItems.size(); i++) {
					if (i != index) {
						titleItems.get(i).title.setBackground(SkinFactory.getSkinFactory().getDrawable("y002"));
					} 
				}
				contentGroup.clear();
				contentGroup.addActor(titleItems.get(index).content);
				if(listener != null)
					listener.onChange(index, titleItems.size());
			}
		});
		layout();
	}

	/**
	 * 显示下一页
	 * 
	 * @return 下一页是否存在
	 */
	public boolean showNextPage() {
		// Stops at the last tab instead of wrapping around, returning false.
		if (index < titleItems.size() - 1) {
			index ++;
			titleItems.get(index).title.setBackground(SkinFactory.getSkinFactory().getDrawable("y001"));
			for (int i = 0; i < titleItems.size(); i++) {
				if (i != index) {
					titleItems.get(i).title.setBackground(SkinFactory.getSkinFactory().getDrawable("y002"));
				} 
			}
			contentGroup.clear();
			contentGroup.addActor(titleItems.get(index).content);
			if(listener != null)
				listener.onChange(index, titleItems.size());
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 显示指定页面
	 * 
	 * @param nindex 指定页面的index
	 * @return 指定页面是否存在
	 */
	public boolean showPage(int nindex) {
		// Only indexes from 0 to size - 1 are accepted.
		if (nindex < titleItems.size() && nindex > -1) {
			this.index = nindex;
			titleItems.get(index).title.setBackground(SkinFactory.getSkinFactory().getDrawable("y001"));
			for (int i = 0; i < titleItems.size(); i++) {
				if (i != index) {
					titleItems.get(i).title.setBackground(SkinFactory.getSkinFactory().getDrawable("y002"));
				} 
			}
			contentGroup.clear();
			contentGroup.addActor(titleItems.get(index).content);
			if(listener != null)
				listener.onChange(index, titleItems.size());
			return true;
		} else {
			return false;
		}
	}

	public void layout() {
		// Titles begin 50 pixels from the left and are placed side by side, each at y = content
		// height - 8, so they overlap the content's top edge.
		float offx = 50;
		for (int i = 0; i < titleItems.size(); i++) {
			TabItem item = titleItems.get(i);
			item.title.setPosition(offx, contentGroup.getHeight() - 8);
			offx += item.title.getWidth();
		}
		contentGroup.setPosition(0, 0);
		float width = contentGroup.getWidth();
		float height = contentGroup.getHeight();
		// The height is the first title's height plus the content height minus the overlap; for
		// example, a 43-pixel title and 300 of content give 335. addItem calls this only after
		// adding, so the list is never empty there.
		this.setSize(width, titleItems.get(0).title.getHeight() + height
				- 8);
	}

	public void setListener(TabListener listener) {
		this.listener = listener;
	}
}
