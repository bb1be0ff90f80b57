/*
 * Shows actors from an Adapter in a two-column GridGroup inside a ScrollPane. setAdapter or
 * refresh rebuilds every cell from the adapter, while the adapter listener adds or removes single
 * cells as the adapter reports them. Each cell gets the shared click listener. That listener
 * forwards clicks to OnClickListener and, in select mode, highlights Division cells while they are
 * pressed.
 */
package com.evdevel.gdxui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Array;
import com.evdevel.interfaces.OnClickListener;
import com.evdevel.interfaces.SingleClickListener;

public class GridView extends Group {
	private Adapter<?> adapter;
	private OnClickListener OnClickListener;
	private boolean selectModel;// 选择模式
	Adapter.AdapterListener adapterListener = new Adapter.AdapterListener() {

		@Override
		public void add(int index) {
			Actor actor = adapter.getView(index);
			table.addActor(actor);
			actor.addListener(SingleClickListener);
			// Setting the widget again makes the pane re-read the table after its layout changed.
			scrollPane.setWidget(table);
		}

		@Override
		public void remove(int index) {
			Array<Actor> actors = table.getChildren();
			// add appends at the end whatever the index, while remove uses the index as a position
			// among the table's children. Out-of-range indexes are ignored.
			if (index > -1 && index < actors.size) {
				table.removeActor(actors.get(index));
				scrollPane.setWidget(table);
			}
		}
	};
	SingleClickListener SingleClickListener = new SingleClickListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {

			if (selectModel) {
				if (event.getListenerActor() instanceof Division) {
					Division d = (Division) event.getListenerActor();
					d.setSelect(true);
				}
			}
			// Returning true claims the touch, so this listener also receives touchUp, which
			// clears the highlight.
			return true;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			if (selectModel) {
				if (event.getListenerActor() instanceof Division) {
					Division d = (Division) event.getListenerActor();
					d.setSelect(false);
				}
			}
		}

		@Override
		public void onClicked(InputEvent event, float x, float y) {
			if (OnClickListener != null)
				OnClickListener.onClick(event.getListenerActor());
		}
	};

	public void setOnClickListener(OnClickListener OnClickListener) {
		this.OnClickListener = OnClickListener;
	}

	private GridGroup table;
	private ScrollPane scrollPane;
	private float margin;

	public GridView(float width, float height, float margin) {
		table = new GridGroup();
		scrollPane = new ScrollPane(table);
		scrollPane.setWidth(width);
		scrollPane.setHeight(height);
		table.setMargin(margin);
		table.setTouchable(Touchable.enabled);
		setSize(scrollPane.getWidth(), scrollPane.getHeight());
		addActor(scrollPane);
		this.margin = margin;
	}

	public void setAdapter(final Adapter<?> adapter) {
		if (this.adapter != null) {
			// The old adapter's listener is cleared so that its later changes no longer reach this
			// view.
			this.adapter.setAdapterListener(null);
		}
		this.adapter = adapter;
		this.adapter.setAdapterListener(adapterListener);
		// clear removes every cell before the new adapter's views are added one by one, and each
		// addActor runs the grid layout again.
		table.clear();
		for (int i = 0; i < adapter.getCount(); i++) {
			Actor actor = adapter.getView(i);
			actor.addListener(SingleClickListener);
			table.addActor(actor);
		}
	}

	/**
	 * 列表视图刷新（请在完全更改数据源后调用）
	 */
	public void refresh() {
		// Without an adapter this does nothing.
		if (adapter != null) {
			table.clear();
			for (int i = 0; i < adapter.getCount(); i++) {
				Actor actor = adapter.getView(i);
				actor.addListener(SingleClickListener);
				table.addActor(actor);
			}
		}
	}

	public Adapter<?> getAdapter() {
		return adapter;
	}

	public void setSelectModel(boolean selectModel) {
		this.selectModel = selectModel;
	}

}
