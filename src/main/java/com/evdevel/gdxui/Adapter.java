/*
 * Holds the items for a list-like view and reports each add or remove by index to an
 * AdapterListener. Subclasses build the actor for a position in getView.
 */
package com.evdevel.gdxui;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;

public abstract class Adapter<E> {
	/**
	 * 集合
	 */
	protected List<E> items = new ArrayList<E>();

	protected AdapterListener adapterListener;

	private Object tag;

	public int getCount() {
		return items.size();
	}
	/**
	 * 	添加数据
	 * @param e
	 */
	public void addItem(E e) {
		// Null and already-present items, matched by equals, are skipped. Since the listener is
		// used without a null check, setAdapterListener must come first.
		if (e != null && !items.contains(e)) {
			items.add(e);
			adapterListener.add(items.size() - 1);
		}
	}
	/**
	 * 	移除元素
	 * @param index
	 */
	public void removeItem(int index) {
		items.remove(index);
		adapterListener.remove(index);
	}
	/**
	 * 	设置数据
	 * @param items
	 */
	public void setItems(List<E> items) {
		// The list is replaced without telling the listener, and later edits act on the caller's
		// list.
		this.items = items;
	}

	public E getItem(int position) {
		return items.get(position);
	}

	public int getItem(E e) {
		return items.indexOf(e);
	}

	public abstract Actor getView(int position);

	public interface AdapterListener {
		void add(int position);

		void remove(int position);
	}

	public void setAdapterListener(AdapterListener listener) {
		this.adapterListener = listener;
	}

	public List<E> getItems() {
		return items;
	}
	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

}
