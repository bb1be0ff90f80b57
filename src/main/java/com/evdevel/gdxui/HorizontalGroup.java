/*
 * Lays out children in a single row, left to right with a margin between them, and aligns the row
 * inside the group by a gravity value; it can also draw a background behind them. Adding or
 * removing a child, and setting the width or height, run the layout again. When the group's size
 * changes it tells a parent that implements ActorInterface to resize, so size changes travel up
 * the tree. The group can also be built from a JSON description whose children are created through
 * ActorBuilder.
 */
package com.evdevel.gdxui;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.evdevel.resource.SkinFactory;

import java.util.Iterator;
import java.util.Map;

public class HorizontalGroup extends com.badlogic.gdx.scenes.scene2d.Group implements ActorInterface{

	/*----------gravity----------*/
	public static final int CENTER = 0x0001;// 中间
	public static final int LEFT = 0x0002;// 左
	public static final int RIGHT = 0x0004// 右
			;
	public static final int TOP = 0x0008;// 上
	public static final int BOTTOM = 0x0010;// 下

	/**
	 * Gravity values are bit flags, but layout matches only the exact combinations in its switch.
	 * Any other value, such as LEFT or BOTTOM alone, gets the default left-aligned, bottom-aligned
	 * placement.
	 */
	protected int gravity = CENTER;// 排列方式默认居中
	protected float margin = 5;// 项之间的宽
	public float offx = 0;// x偏移
	public float offy;// y偏移
	private boolean wrapcontent = false;
	private Drawable background;
	/**
	 * This scale factor applies only to the size reported by getWidth and getHeight; layout and
	 * background drawing use the unscaled size from super.
	 */
	public float sx = 1;//比例

	public HorizontalGroup() {
		
	}

	public HorizontalGroup(TextureRegion bg) {
		background = new TextureRegionDrawable(bg);
		setSize(bg.getRegionWidth(), bg.getRegionHeight());
	}
	
	public HorizontalGroup(Drawable drawable) {
		setBackground(drawable);
		setSize(drawable.getMinWidth(), drawable.getMinHeight());
	}

	/**
	 * 从json解析HorizontalGroup
	 */
	public HorizontalGroup(SkinFactory factory, JSONObject property,
			Map<String, Actor> idMap) {
		try {
			if(property.has("x"))
				setX((float) property.getDouble("x"));
			if(property.has("y"))
				setY((float) property.getDouble("y"));
			if(property.has("width"))
				setWidth((float) property.getDouble("width"));
			if(property.has("height"))
				setHeight((float) property.getDouble("height"));
	
			if(property.has("id"))
				idMap.put(property.getString("id"), this);
			// Each child is built by ActorBuilder, named after its JSON key and added through
			// addActor, so the row is laid out again after each one. An exception stops parsing
			// and keeps whatever was already set.
			if (property.has("children")) {
				JSONObject children = property.getJSONObject("children");
				Iterator iterator = children.keys();
				while (iterator.hasNext()) {
					String cname = (String) iterator.next();
					JSONObject child = children.getJSONObject(cname);
					Actor actor = ActorBuilder.from(factory, child, idMap);
					actor.setName(cname);
					addActor(actor);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void addActor(Actor actor) {
		super.addActor(actor);
		layout();
	}

	/**
	 * Adds a child without running layout, so a caller can add several children and then call
	 * layout once.
	 */
	public void superAddActor(Actor actor) {
		super.addActor(actor);
	}

	@Override
	public boolean removeActor(Actor actor) {
		if (super.removeActor(actor)) {
			layout();
			return true;
		}
		return false;
	}

	public void superRemoveActor(Actor actor) {
		super.removeActor(actor);
	}

	/**
	 * Works on the unscaled size from super. The height only grows here, because h starts at the
	 * current height and is raised to the tallest child.
	 */
	public void layout() {
		Array<Actor> children = getChildren();
		if(children.size==0)
			return;
		// 初始化各个成员
		float x = 0;// 第一个的x初始化值
		// The total starts at offx, so the offset counts toward the content width and is also
		// added to each child's x. With children 40 and 60 wide, margin 5 and offx 0, w = 45 + 65
		// - 5 = 105.
		float w = offx;// 子控件的总宽度初始化
		float h = super.getHeight();// 排列完最大的高度初始化
		float oh = super.getHeight();
		float ow = super.getWidth();
		float os = super.getWidth();
		for (Actor actor : children) {
			if (actor.getHeight() > h) {
				h = actor.getHeight();
			}
			w += actor.getWidth() + margin;
		}
		w -= margin;
		// 排列容器的长高
		if (!wrapcontent) {//不跟随子控件大小而变化
			// Without wrapcontent the width never drops below its current value; with wrapcontent
			// it becomes exactly the content width.
			os = Math.max(w, ow);
			h = Math.max(h, oh);
		} else {//跟随子控件大小而变化
			os = w;
		}
		super.setWidth(os);
		super.setHeight(h);
		switch (gravity) {// 排列方式
		case CENTER:
			// Centring: with the 105-wide content above in a 200-wide group, x starts at 47.5 and
			// the children land at 47.5 and 92.5.
			x = (os - w) / 2f;
			for (Actor actor : children) {
				actor.setX(offx+x);// 确定x坐标
				actor.setY((h-actor.getHeight())/2f + offy);// 确定y坐标
				x = x + actor.getWidth() + margin;// 下一控件的x值
			}
			break;
		case RIGHT|BOTTOM:
		case RIGHT:
			// Right alignment starts the row at os - w, so the last child ends at the right edge.
			x = os-w;
			for (Actor actor : children) {
				actor.setX(offx+x);// 确定x坐标
				actor.setY(offy);// 确定y坐标
				x = x + actor.getWidth() + margin;// 下一控件的x值
			}
			break;
		case RIGHT|CENTER:
			x = os-w;
			for (Actor actor : children) {
				actor.setX(offx+x);// 确定x坐标
				actor.setY((h-actor.getHeight())/2f + offy);// 确定y坐标
				x = x + actor.getWidth() + margin;// 下一控件的x值
			}
			break;
		case TOP:
		case TOP|LEFT:
			for (Actor actor : children) {
				actor.setX(offx+x);// 确定x坐标
				actor.setY(h-actor.getHeight() + offy);// 确定y坐标
				x = x + actor.getWidth() + margin;// 下一控件的x值
			}
			break;
		case LEFT|CENTER:
			for (Actor actor : children) {
				actor.setX(offx+x);// 确定x坐标
				actor.setY((h-actor.getHeight())/2f + offy);// 确定y坐标
				x = x + actor.getWidth() + margin;// 下一控件的x值
			}
			break;
		case TOP|CENTER:
			x = (os - w) / 2f;
			for (Actor actor : children) {
				actor.setX(offx+x);// 确定x坐标
				actor.setY(h-actor.getHeight() + offy);// 确定y坐标
				x = x + actor.getWidth() + margin;// 下一控件的x值
			}
			break;
		case TOP|RIGHT:
			x = os-w;
			for (Actor actor : children) {
				actor.setX(offx+x);// 确定x坐标
				actor.setY(h-actor.getHeight() + offy);// 确定y坐标
				x = x + actor.getWidth() + margin;// 下一控件的x值
			}
			break;
		case BOTTOM|CENTER:
			x = (os - w) / 2f;
			for (Actor actor : children) {
				actor.setX(offx+x);// 确定x坐标
				actor.setY(offy);// 确定y坐标
				x = x + actor.getWidth() + margin;// 下一控件的x值
			}
			break;
		default:
			for (Actor actor : children) {
				actor.setX(offx+x);// 确定x坐标
				actor.setY(offy);// 确定y坐标
				x = x + actor.getWidth() + margin;// 下一控件的x值
			}
			break;
		}
		// 重新确定父控件的大小
		if (os != ow || h != oh) {
			// The parent is told only when the size really changed, so a layout that keeps the
			// size causes no work up the tree.
			Actor actor = getParent();
			if (actor == null)
				return;
			if (actor instanceof ActorInterface) {
				((ActorInterface) actor).reSize();
			}
		}
	}

	/**
	 * Goes through setWidth and setHeight, so the children are laid out again for the new size.
	 */
	@Override
	public void setSize(float width, float height) {
		setWidth(width);
		setHeight(height);
	}

	/**
	 * layout sets the size through super.setWidth, so this override is not entered again, though
	 * the parent can be told to resize twice: once inside layout and once here.
	 */
	public void setWidth(float width) {
		super.setWidth(width);
		layout();
		Actor actor = getParent();
		if (actor == null)
			return;
		if (actor instanceof ActorInterface) {
			((ActorInterface) actor).reSize();
		}
	}

	public void setHeight(float height) {
		super.setHeight(height);
		layout();
		Actor actor = getParent();
		if (actor == null)
			return;
		if (actor instanceof ActorInterface) {
			((ActorInterface) actor).reSize();
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (background != null) {
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			// The background is shifted by origin times (1 - scale) and sized by scale, so it
			// covers the scaled area around the origin.
			background.draw(batch, getX() + getOriginX() * (1 - getScaleX()),getY() + getOriginY() * (1 - getScaleY()), super.getWidth() * getScaleX(),super.getHeight() * getScaleY());
		}
		super.draw(batch, parentAlpha);

	}

	@Override
	public void reSize() {
		// A child that changes size calls this, so its new size is taken into the row.
		layout();
	}

	/**
	 * 设置间隔
	 *
	 * @param margin
	 */
	public void setMargin(float margin) {
		// This does not run layout; the new margin applies at the next layout call.
		this.margin = margin;
	}

	/**
	 * 获取间隔
	 *
	 * @return margin
	 */
	public float getMargin() {
		return margin;
	}

	/**
	 * 设置排列方式
	 *
	 * @param gravity
	 */
	public void setGravity(int gravity) {
		// Like the margin, a new gravity takes effect only at the next layout call.
		this.gravity = gravity;
	}

	/**
	 * 获取排列方式
	 *
	 * @return gravity
	 */
	public int getGravity() {
		return gravity;
	}

	public void setBackground(Drawable background) {
		this.background = background;
		
	}
	public void setOffx(float offx) {
		this.offx = offx;
	}
	public void setWrapcontent(boolean wrapcontent) {
		this.wrapcontent = wrapcontent;
	}

	@Override
	public float getWidth() {
		// Parents see the width multiplied by sx.
		return super.getWidth()*sx;
	}
	@Override
	public float getHeight() {
		return super.getHeight()*sx;
	}

}
