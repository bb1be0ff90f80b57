package com.evdevel.gameui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.evdevel.resource.SkinFactory;

/**
 * 选择框: 未选中画off, 选中画on; 可带一个对象。点击由RadioGroup/CheckBoxGroup处理。
 */
public class CheckBox extends Actor {
	private Drawable off, on;
	private boolean checked;
	private Object object;

	public CheckBox(String off, String on) {
		SkinFactory factory = SkinFactory.getSkinFactory();
		this.off = factory.getDrawable(off);
		this.on = factory.getDrawable(on);
		setSize(this.off.getMinWidth(), this.off.getMinHeight());
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		(checked ? on : off).draw(batch, getX(), getY(), getWidth(), getHeight());
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}
}
