/*
 * Stacks child actors in a column inside a scene2d Group. It keeps its own insertion-ordered list
 * next to the Group's child list, and repositions every listed child whenever one is added or
 * removed or the width or height is set. layout() measures the children, resizes the group to fit,
 * places them by the gravity bit flags shifted by offx and offy, and asks a parent that implements
 * ActorInterface to reSize when the size changed. An optional background drawable is drawn under
 * the children, and a visible-count limit hides the tail of the list.
 */
package com.evdevel.gdxui;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.resource.SkinFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * 垂直排列组
 */
public class VerticalGroup extends com.badlogic.gdx.scenes.scene2d.Group implements ActorInterface {
	/**
	 * Gravity bit flags. layout() matches only the combinations listed in its switch; any other
	 * value, such as BOTTOM or LEFT | BOTTOM, gets the bottom-left placement of the default case.
	 */
	public static final int LEFT = 2;
	public static final int RIGHT = 4;
	public static final int TOP = 8;
	public static final int BOTTOM = 16;

	public static final int CENTER = 1;

	protected int gravity = CENTER;

	/**
	 * Gap added between consecutive children only, never before the first or after the last.
	 */
	protected float margin = 5;


	private boolean wrapcontent = false;

	/**
	 * Added to every child's x in layout(), on top of the gravity placement; offy does the same
	 * for the starting y.
	 */
	public float offx;

	public float offy;

	/**
	 * Number of list entries to lay out and keep visible; -1, the default, means no limit.
	 */
	private int maxvisiablecount = -1;

	private Drawable background;

	// 内子组件列表
	private java.util.List<Actor> children = new ArrayList<Actor>();

	public VerticalGroup() {
		super();
	}

	public VerticalGroup(NinePatch bg) {
		super();
		background = new NinePatchDrawable(bg);
	}

	/**
	 * Sizes the group to the region, whereas the NinePatch constructor leaves the size unset.
	 */
	public VerticalGroup(TextureRegion bg) {
		super();
		background = new TextureRegionDrawable(bg);
		this.setSize(bg.getRegionWidth(), bg.getRegionHeight());
	}

	/**
	 * Starts at the drawable's minimum size.
	 */
	public VerticalGroup(Drawable bg) {
		super();
		setBackground(bg);
		setSize(bg.getMinWidth(), bg.getMinHeight());
	}

	/**
	 * Builds the group from JSON: optional x, y, width and height, an id registered in idMap, and
	 * a children object whose keys become the child names. Each child is built by ActorBuilder and
	 * added in the order the key iterator yields them.
	 */
	public VerticalGroup(SkinFactory factory, JSONObject property, Map<String, Actor> idMap) {
		super();
		try {
			if (property.has("x")) {
				setX((float) property.getDouble("x"));
			}
			if (property.has("y")) {
				setY((float) property.getDouble("y"));
			}
			if (property.has("width")) {
				setWidth((float) property.getDouble("width"));
			}
			if (property.has("height")) {
				setHeight((float) property.getDouble("height"));
			}
			if (property.has("id")) {
				idMap.put(property.getString("id"), this);
			}
			if (property.has("children")) {
				JSONObject children = property.getJSONObject("children");
				Iterator<String> iterator = children.keys();
				while (iterator.hasNext()) {
					String cname = iterator.next();
					JSONObject child = children.getJSONObject(cname);
					Actor actor = ActorBuilder.from(factory, child, idMap);
					actor.setName(cname);
					addActor(actor);
				}
			}
		} catch (Exception e) {
			// A failure is only printed, so the group keeps whatever properties and children were
			// applied before it.
			e.printStackTrace();
		}
	}

	@Override
	public void addActor(Actor actor) {
		super.addActor(actor);
		// The contains check stops an actor that is added again from appearing twice in the layout
		// list.
		if (!children.contains(actor))
			children.add(actor);
		layout();
	}

	@Override
	public boolean removeActor(Actor actor) {
		// The list entry is dropped even if the Group did not hold the actor, but layout only
		// reruns when the Group removal succeeded.
		children.remove(actor);
		if (super.removeActor(actor)) {
			layout();
			return true;
		}
		return false;
	}

	/**
	 * 根据所包含对象，与描述布局
	 * 逻辑：如果包含对象的最大宽度小于当前对象 则使用当前对象宽度为总宽度
	 * 				如果包含对象的最大宽度大于当前对象 则使用包含对象最大宽度为当前宽度
	 */
	public void layout() {
		// With no children, the size is left untouched.
		if (children.size()==0) {
			return;
		}
		float width = getWidth();
		float height = getHeight();
		float y;
		float h = 0;
		// maxw starts at the current width, so without wrapcontent the group never narrows.
		float maxw = width;
		float ow = width, oh = height;

		int size;
		if (maxvisiablecount > -1) {
			size = Math.min(children.size(), maxvisiablecount);
		} else {
			size = children.size();
		}
		// 计算出子组件的实际宽度，以决定它的排版
		for (int i = 0; i < size; i++) {
			Actor actor = children.get(i);
			if (actor.getWidth() > maxw)
				maxw = actor.getWidth();
			h+=actor.getHeight()+margin;
		}
		// Removing the trailing margin leaves the content height; for example, heights 20 and 30
		// with margin 5 give h = 55.
		h-=margin;

		// 决定宽高
		if (!wrapcontent) {
			// Without wrapcontent the group only grows to fit, while with it the size snaps to the
			// content and can shrink.
			width = Math.max(maxw, width);
			height = Math.max(h, height);
		}else{
			width = maxw;
			height = h;
		}
		// The super setters avoid the overridden setWidth and setHeight, which would call layout
		// again.
		super.setWidth(width);
		super.setHeight(height);
		// Children are placed from the last entry upward, so the first child ends on top; each
		// case only chooses the starting y and each child's x.
		y = offy;
		switch (gravity) {
		case LEFT:
		default:
			for (int i = size - 1; i > -1; i--) {
				Actor actor = children.get(i);
				actor.setX(0 + offx);
				actor.setY(y);
				y += actor.getHeight()+margin;
			}
			break;
		case RIGHT:
		case RIGHT | BOTTOM:
			for (int i = size - 1; i > -1; i--) {
				Actor actor = children.get(i);
				// Right alignment measures from maxw, the widest child or the current width,
				// whichever is larger.
				actor.setX(maxw - actor.getWidth() + offx);
				actor.setY(y);
				y += actor.getHeight()+margin;
			}
			break;
		case LEFT | TOP:
		case TOP :
			// Starting at height - h puts the top of the first child on the group's top edge.
			y=height-h+offy;
			for (int i = size - 1; i > -1; i--) {
				Actor actor = children.get(i);
				actor.setX(0 + offx);
				actor.setY(y);
				y += actor.getHeight()+margin;
			}
			break;
		case RIGHT | TOP :
			y=height-h+offy;
			for (int i = size - 1; i > -1; i--) {
				Actor actor = children.get(i);
				actor.setX(maxw - actor.getWidth() + offx);
				actor.setY(y);
				y += actor.getHeight()+margin;
			}
			break;
		case CENTER:
			// For example, height 100 and content 55 start at y 22.5, so the last child (height
			// 30) sits at 22.5 and the first at 57.5.
			y=(height-h)/2+offy;
			for (int i = size - 1; i > -1; i--) {
				Actor actor = children.get(i);
				actor.setX(((width - actor.getWidth()) / 2) + offx);
				actor.setY(y);
				y+=actor.getHeight()+margin;
			}
			break;
		case CENTER|TOP :
			y=height-h+offy;
			for (int i = size - 1; i > -1; i--) {
				Actor actor = children.get(i);
				actor.setX(((width - actor.getWidth()) / 2) + offx);
				actor.setY(y);
				y+=actor.getHeight()+margin;
			}
			break;
		case CENTER|BOTTOM :
			for (int i = size - 1; i > -1; i--) {
				Actor actor = children.get(i);
				actor.setX(((width - actor.getWidth()) / 2) + offx);
				actor.setY(y);
				y+=actor.getHeight()+margin;
			}
			break;
		case LEFT | CENTER:
			y=(height-h)/2+offy;
			for (int i = size - 1; i > -1; i--) {
				Actor actor = children.get(i);
				actor.setX(0 + offx);
				actor.setY(y);
				y += actor.getHeight()+margin;
			}
			break;
		case RIGHT | CENTER:
			y=(height-h)/2+offy;
			for (int i = size - 1; i > -1; i--) {
				Actor actor = children.get(i);
				actor.setX(maxw - actor.getWidth() + offx);
				actor.setY(y);
				y += actor.getHeight()+margin;
			}
			break;
		}
		
		// Only a real size change reaches the parent, so a layout that keeps the size does not
		// trigger it.
		if(ow!=width||oh!=height){
			Actor actor =getParent();
			if (null != actor && actor instanceof ActorInterface) {
				((ActorInterface) actor).reSize();
			}
		}
		
		//设置x超过现实总数的主键隐藏
		if(maxvisiablecount>-1){
			// Every listed child is visited, so entries past the limit are hidden and earlier ones
			// are made visible again.
			for (int i = 0; i < children.size(); i++) {
				if(i<maxvisiablecount)
					children.get(i).setVisible(true);
				else 
					children.get(i).setVisible(false);
			}
		}
		
	}

	/**
	 * Adds to the Group only, bypassing the layout list, so the actor is drawn but never
	 * positioned by layout().
	 */
	public void add(Actor actor) {
		super.addActor(actor);
	}

	@Override
	public void clear() {
		// The layout list is cleared as well, or the next layout would still position the removed
		// actors.
		children.clear();
		super.clear();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The background is tinted with the group's color, faded by parentAlpha, and drawn at the
		// group's bounds beneath the children.
		if (background != null) {
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			background.draw(batch, getX(), getY(), getWidth(), getHeight());
		}
		super.draw(batch, parentAlpha);
	}

	@Override
	public void setWidth(float width) {
		// Sets the width, relays the children (which may enlarge it again), then asks the parent
		// to reSize.
		super.setWidth(width);
		layout();
		Actor actor = getParent();
		if (null != actor && actor instanceof ActorInterface) {
			((ActorInterface) actor).reSize();
		}
	}

	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		layout();
		Actor actor = getParent();
		if (null != actor && actor instanceof ActorInterface) {
			((ActorInterface) actor).reSize();
		}
	}

	@Override
	public void reSize() {
		layout();
	}

	public void setMargin(float margin) {
		this.margin = margin;
	}

	public float getMargin() {
		return margin;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public int getGravity() {
		return gravity;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setWrapcontent(boolean wrapcontent) {
		this.wrapcontent = wrapcontent;
	}

	public void setMaxVisiablecount(int count) {
		this.maxvisiablecount = count;
	}

	@Override
	public void setColor(Color color) {
		super.setColor(color);
		// The color goes to every Group child, including actors added through add().
		for (Actor actor : getChildren()) {
			actor.setColor(color);
		}
	}

}
