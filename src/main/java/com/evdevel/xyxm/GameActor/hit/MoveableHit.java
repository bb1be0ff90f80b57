/*
 * A projectile actor that starts beside a source Role, is aimed at a target Role and flies
 * straight along that aim to the edge of a 960 by 540 area. The constructors place, rotate and
 * optionally mirror it, then queue a moveTo followed by a RunnableAction that calls run() on this
 * object. Each frame, act() checks for contact with the target and, on contact, calls hit() and
 * removes the actor. If the move ends first, run() removes it instead.
 */
package com.evdevel.xyxm.GameActor.hit;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.evdevel.gdxui.ArcticAction;
import com.evdevel.resource.SkinFactory;
import com.evdevel.xyxm.GameActor.Role;

public class MoveableHit extends ArcticAction implements Hit, Runnable {
	/**
	 * Aim in degrees taken from atan, so it always lies between -90 and 90 inclusive.
	 */
	private float angle = 0;
	public Role src, des;
	private Action action;
	public boolean dirleft;

	public MoveableHit(String path, String name) {
		super(path, SkinFactory.getSkinFactory().get(name, TextureRegion.class));
	}

	public MoveableHit(String name) {
		this("war/" + name + ".arc", name);
	}

	public MoveableHit(Role src, Role des, String name, int index, boolean dirleft) {
		this(src, des, name, 0, index, dirleft, true);
	}

	protected void hit() {
		src.hit(des);
	}

	/**
	 * The start point sits getSrcOffx ahead of or behind src, depending on the sign of src's
	 * scaleX. For example, x 200 and height 100 give an offset of 90, so 290 when scaleX is
	 * negative and 110 otherwise.
	 */
	public MoveableHit(Role src, Role des, String name, float offangle, int index, boolean dirleft, boolean flipx) {
		this(name);
		setTouchable(Touchable.disabled);
		this.src = src;
		this.des = des;
		this.dirleft = dirleft;
		float x = 0, y = 0;
		float tx = 0, ty = 0;
		if (src.getScaleX() < 0)
			x = src.getX() + getSrcOffx(src);
		else
			x = src.getX() - getSrcOffx(src);

		y = src.getY() + getScrOffy(src);
		setX(x);
		setY(y);
		tx = des.getX() + getDesOffx(des);
		ty = des.getY() + getDesOffy(des);
		// Mirrors the sprite only when the target lies on the side opposite to dirleft; flipx
		// picks scaleX, otherwise scaleY.
		if (dirleft) {
			if (tx > x) {
				// 镜像
				if (flipx)
					setScaleX(-1);
				else
					setScaleY(-1);
			}
		} else {
			if (tx < x) {
				if (flipx)
					setScaleX(-1);
				else
					setScaleY(-1);
			}
		}
		float distance = 0;
		// An equal x would divide by zero in the slope, so the aim is set straight up or down.
		if (x == tx) {

			if (ty > y)
				angle = 90;
			else
				angle = -90;
		} else {

			angle = (float) (Math.atan((ty - y) / (tx - x)) * 180 / Math.PI);
		}
		distance = (float) Math.sqrt((tx - x) * (tx - x) + (ty - y) * (ty - y));
		RunnableAction ac = new RunnableAction();
		ac.setRunnable(this);
		// 沿射线延伸到屏幕边界
		float tx2 = 0, ty2 = 0;
		if (angle == 90) {
			tx2 = tx;
			ty2 = 540;
		} else if (angle == -90) {
			tx2 = tx;
			ty2 = 0;
		} else {
			// Treats the aim as the line y = v*x + a, meets it with the horizontal edge ty2
			// (giving x2) and the vertical edge tx2 (giving y2), and keeps the nearer point. For
			// example, start (100,100) and target (300,200) give v 0.5 and a 50, so x2 is 980 and
			// y2 is 530. The point (960,530) is nearer (about 961 against 984), so the shot ends
			// there.
			float v = (float) Math.tan(Math.PI * angle / 180);
			float a = y - v * x;
			if (tx > x)
				tx2 = 960;
			else
				tx2 = 0;
			if (ty > y)
				ty2 = 540;
			else
				ty2 = 0;
			float x2 = (ty2 - a) / v;
			float y2 = tx2 * v + a;
			float root = (float) Math.sqrt((x2 - x) * (x2 - x) + (ty2 - y) * (ty2 - y));
			float root2 = (float) Math.sqrt((tx2 - x) * (tx2 - x) + (y2 - y) * (y2 - y));
			if (root < root2) {
				distance = root;
				tx2 = x2;
			} else {
				distance = root2;
				ty2 = y2;
			}
		}
		// 发射子弹
		action = Actions.sequence(Actions.moveTo(tx2, ty2, distance / 2000), ac);
		// Duration is distance / 2000, a speed of 2000 units per second. The sprite turns by the
		// aim plus offangle.
		setRotation(angle + offangle);
		playAction(index);
		addAction(action);

	}

	/**
	 * Same placement, mirroring and flight as above, but the animation comes from the given path,
	 * not war/<name>.arc.
	 */
	public MoveableHit(Role src, Role des, String name, String path, float offangle, int index, boolean dirleft, boolean flipx) {
		this(path, name);
		setTouchable(Touchable.disabled);
		this.src = src;
		this.des = des;
		this.dirleft = dirleft;
		float x = 0, y = 0;
		float tx = 0, ty = 0;
		if (src.getScaleX() < 0)
			x = src.getX() + getSrcOffx(src);
		else
			x = src.getX() - getSrcOffx(src);

		y = src.getY() + getScrOffy(src);
		setX(x);
		setY(y);
		tx = des.getX() + getDesOffx(des);
		ty = des.getY() + getDesOffy(des);
		if (dirleft) {
			if (tx > x) {
				// 镜像
				if (flipx)
					setScaleX(-1);
				else
					setScaleY(-1);
			}
		} else {
			if (tx < x) {
				if (flipx)
					setScaleX(-1);
				else
					setScaleY(-1);
			}
		}
		float distance = 0;
		if (x == tx) {

			if (ty > y)
				angle = 90;
			else
				angle = -90;
		} else {

			angle = (float) (Math.atan((ty - y) / (tx - x)) * 180 / Math.PI);
		}
		distance = (float) Math.sqrt((tx - x) * (tx - x) + (ty - y) * (ty - y));
		RunnableAction ac = new RunnableAction();
		ac.setRunnable(this);
		// 沿射线延伸到屏幕边界
		float tx2 = 0, ty2 = 0;
		if (angle == 90) {
			tx2 = tx;
			ty2 = 540;
		} else if (angle == -90) {
			tx2 = tx;
			ty2 = 0;
		} else {
			float v = (float) Math.tan(Math.PI * angle / 180);
			float a = y - v * x;
			if (tx > x)
				tx2 = 960;
			else
				tx2 = 0;
			if (ty > y)
				ty2 = 540;
			else
				ty2 = 0;
			float x2 = (ty2 - a) / v;
			float y2 = tx2 * v + a;
			float root = (float) Math.sqrt((x2 - x) * (x2 - x) + (ty2 - y) * (ty2 - y));
			float root2 = (float) Math.sqrt((tx2 - x) * (tx2 - x) + (y2 - y) * (y2 - y));
			if (root < root2) {
				distance = root;
				tx2 = x2;
			} else {
				distance = root2;
				ty2 = y2;
			}
		}
		// 发射子弹
		action = Actions.sequence(Actions.moveTo(tx2, ty2, distance * 0.5f / 1000), ac);
		setRotation(angle + offangle);
		playAction(index);
		addAction(action);

	
	}

	private void init() {
	}

	/**
	 * While paused, neither movement nor contact checks run. Contact compares the actor's x,y, not
	 * its centre, against half the target's width.
	 */
	public void act(float delta) {
		if (!isPause()) {
			float tx = des.getCenterX() - getX();
			float ty = des.getCenterY() - getY();
			float dis = (float) Math.sqrt(tx * tx + ty * ty);
			if (dis < des.getWidth() / 2) {
				hit();
				remove();
			} else
				super.act(delta);
		}
	}

	@Override
	public void run() {
		remove();
		if(des.dis(getX(), getY())>1)
			return;
		src.hit(des);
	}

	@Override
	public float getOderY() {
		return des.getY() - 1;
	}

	// 获取源头偏移
	public float getSrcOffx(Role src) {
		// Uses src's height, not its width, plus a fixed 40.
		return (src.getHeight() / 2) + 40;
	}

	public float getScrOffy(Role src) {
		return src.getHeight() / 2;
	}

	// 获取目标偏移
	public float getDesOffx(Role des) {
		return 0;
	}

	public float getDesOffy(Role des) {
		return des.getHeight() / 2;
	}

	@Override
	public float getHit(Role r) {
		return 0;
	}
}
