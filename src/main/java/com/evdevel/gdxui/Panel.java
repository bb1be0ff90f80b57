/*
 * Wraps a Table inside a ScrollPane, so actors added to the panel land in the scrollable table
 * rather than directly in the group. Each constructor builds the same table-in-pane arrangement,
 * taking the style from a skin, from an explicit style, or from a JSON description whose style
 * name is resolved through SkinFactory. Width and height changes are copied onto the pane and then
 * reported to the parent through reSize when the parent implements ActorInterface.
 */
package com.evdevel.gdxui;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdevel.resource.SkinFactory;

import java.util.Map;

/**
 * 面板，带Scrollpane功能
 * 
 */
public class Panel extends com.badlogic.gdx.scenes.scene2d.Group implements ActorInterface {
	private com.badlogic.gdx.scenes.scene2d.ui.Table table;
	private ScrollPane pane;

	public Panel(Skin skin) {
		table = new com.badlogic.gdx.scenes.scene2d.ui.Table();
		pane = new ScrollPane(table, skin);
		// Touchable.childrenOnly on both the table and the pane lets touches reach the panel's
		// children while the table and pane themselves take no hits.
		table.setTouchable(Touchable.childrenOnly);
		pane.setTouchable(Touchable.childrenOnly);
		// super.addActor is required because this class's addActor puts actors into the table, so
		// calling it here would put the pane inside its own table.
		super.addActor(pane);
	}

	public Panel(ScrollPane.ScrollPaneStyle style) {
		table = new com.badlogic.gdx.scenes.scene2d.ui.Table();
		pane = new ScrollPane(table, style);
		table.setTouchable(Touchable.childrenOnly);
		pane.setTouchable(Touchable.childrenOnly);
		super.addActor(pane);

	}

	/**
	 * Applies only the keys present among id, x, y, width and height. Any exception is rethrown
	 * as an unchecked exception.
	 */
	public Panel(SkinFactory factory, JSONObject property,
			Map<String, Actor> idMap) {
		table = new com.badlogic.gdx.scenes.scene2d.ui.Table();
		table.setTouchable(Touchable.childrenOnly);
		ScrollPane.ScrollPaneStyle style;
		try {
			style = factory
					.getStyle(ActorBuilder.getStyle(property), ScrollPane.ScrollPaneStyle.class);
			pane = new ScrollPane(table, style);
			pane.setTouchable(Touchable.childrenOnly);
			// The pane has to be attached before the size keys below are applied, because the
			// setWidth and setHeight overrides resize the pane too.
			super.addActor(pane);
			if (property.has("id"))
				idMap.put(property.getString("id"), this);
			// A failure reading any key stops the remaining keys from being applied, and the
			// constructor then throws.
			if (property.has("x"))
				setX((float) property.getDouble("x"));
			if (property.has("y"))
				setY((float) property.getDouble("y"));
			if (property.has("width"))
				setWidth((float) property.getDouble("width"));
			if (property.has("height"))
				setHeight((float) property.getDouble("height"));
		} catch (Exception e) {
			throw new RuntimeException("Failed to build Panel from JSON", e);
		}
	}

	/**
	 * Each added actor becomes a new cell in the table's current row instead of a direct child of
	 * this group.
	 */
	@Override
	public void addActor(Actor actor) {
		table.add(actor);
	}

	@Override
	public boolean removeActor(Actor actor) {
		// Only the table is searched, so the pane itself cannot be removed through this method.
		return table.removeActor(actor);
	}

	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		pane.setWidth(width);
		Actor actor = getParent();
		// The parent is told about the new size so it can lay itself out again.
		if (actor != null && actor instanceof ActorInterface)
			((ActorInterface) actor).reSize();
	}

	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		pane.setHeight(height);
		Actor actor = getParent();
		if (actor != null && actor instanceof ActorInterface)
			((ActorInterface) actor).reSize();
	}

	/**
	 * A child's size change causes no relayout in the panel itself.
	 */
	@Override
	public void reSize() {
	}

	public void setStyle(ScrollPane.ScrollPaneStyle style) {
		pane.setStyle(style);
	}
}
