/*
 * ListView shows an Adapter's views as rows of a VerticalGroup inside a fixed-size ScrollPane.
 * setAdapter rebuilds every row and installs adapterListener, through which the adapter later
 * reports single additions and removals. One shared click listener is attached to every row. It
 * forwards a click on a row to the OnClickListener and, in select mode, marks a Division row
 * selected while it is pressed.
 */
package com.evdevel.gdxui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Array;
import com.evdevel.interfaces.OnClickListener;
import com.evdevel.interfaces.SingleClickListener;

/**
 * ListView
 */
public class ListView extends com.badlogic.gdx.scenes.scene2d.Group{
	
	private ScrollPane scrollPane;
	private VerticalGroup table;
	private float rowPadHeight;

	private OnClickListener OnClickListener;
	public void setOnClickListener(OnClickListener OnClickListener) {
		this.OnClickListener = OnClickListener;
	}

	/**
	 * The group takes the scroll pane's size, so width and height are the visible area;
	 * rowPadHeight becomes the VerticalGroup margin.
	 */
	public ListView(float width,float height,float rowPadHeight){
		
		table=new VerticalGroup();
		scrollPane=new ScrollPane(table);
		
		scrollPane.setWidth(width);
		scrollPane.setHeight(height);
		table.setMargin(rowPadHeight);
		table.setTouchable(Touchable.enabled);
		table.setGravity(9);
		super.setSize(scrollPane.getWidth(),scrollPane.getHeight());
		super.addActor(scrollPane);
		this.rowPadHeight = rowPadHeight;
	}

	private Adapter<?> adapter;
	
	Adapter.AdapterListener adapterListener = new Adapter.AdapterListener() {
		
		@Override
		public void add(int index) {
			// The view built for index is appended after the existing rows; the index only chooses
			// which view the adapter builds.
			Actor actor = adapter.getView(index);
			table.addActor(actor);
			actor.addListener(SingleClickListener);
			scrollPane.setWidget(table);
		}

		@Override
		public void remove(int index) {
			Array<Actor> childs = table.getChildren();
			// Out-of-range indexes, including -1, are ignored instead of throwing.
			if (index > -1 && index < childs.size) {
				table.removeActor(childs.get(index));
				scrollPane.setWidget(table);
			}
		}
	};
	SingleClickListener SingleClickListener=new SingleClickListener() {
		
	    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	    	if(selectModel
	    			&&event.getListenerActor() instanceof Division)
	    		((Division)event.getListenerActor()).setSelect(true);
	    	
	    	return super.touchDown(event, x, y, pointer, button);
	    }
	    
	    public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
	    	if(selectModel
	    			&&event.getListenerActor() instanceof Division)
	    		((Division)event.getListenerActor()).setSelect(false);
	    	super.touchUp(event, x, y, pointer, button);
	    }
		
		@Override
		public void onClicked(InputEvent event,float x, float y) {
			// getListenerActor is the row this listener was added to, not the innermost child that
			// was hit, so the callback always receives a whole row.
			if(OnClickListener!=null)
			OnClickListener.onClick(event.getListenerActor());
		}
	};

	private boolean selectModel;
	public void setAdapter(Adapter<?> adapter) {
		// Detaching the old adapter first stops its later add and remove notices from changing
		// this view.
		if (this.adapter != null) {
			this.adapter.setAdapterListener(null);
		}
		
		this.adapter = adapter;
		this.adapter.setAdapterListener(adapterListener);
		table.clear();
		for (int i = 0; i < adapter.getCount(); i++) {
			Actor actor = adapter.getView(i);
			actor.addListener(SingleClickListener);
			table.addActor(actor);
		}
		scrollPane.setWidget(table);
	}
	
	public Adapter<?> getAdapter() {
		return adapter;
	}

	public void setSelectModel(boolean selectModel) {
		this.selectModel = selectModel;
	}


}
