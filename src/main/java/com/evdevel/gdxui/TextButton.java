/*
 * A scene2d text button that can be built from a JSON description, from a style, or around a
 * centred, non-touchable image that stands in for the label. setOnClickListener gives the button
 * its own style copy and attaches a listener that tints the text cyan while the button is pressed,
 * restores the saved colour on release or drag-off, and forwards clicks to the OnClickListener.
 * setColor and setTouchable keep the overlay image in the button's tint, greying it when touch is
 * disabled and whitening it when re-enabled. Size changes ask an ActorInterface parent to reSize.
 */
package com.evdevel.gdxui;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.interfaces.OnClickListener;
import com.evdevel.resource.Res;
import com.evdevel.resource.SkinFactory;

import java.util.Map;

/**
 * UI编辑器中的TextButton
 * 
 */
public class TextButton extends com.badlogic.gdx.scenes.scene2d.ui.TextButton
		implements ActorInterface {
	private OnClickListener onClickListener;
	/**
	 * Records whether the drag handler last applied the cyan tint, so each change of pressed state
	 * while dragging sets the colour only once.
	 */
	private boolean isClick;
	/** the text colour of this button's own style, restored after the cyan tint */
	private Color upColor;
	/**
	 * Attached only by setOnClickListener, which first replaces the style with a per-button copy,
	 * so the fontColor writes below touch only this button.
	 */
	private ClickListener clickListener = new ClickListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			getStyle().fontColor = Color.CYAN;
			return super.touchDown(event, x, y, pointer, button);
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			// super.isPressed() turns false once the pointer is dragged off the button, so
			// dragging off restores upColor and dragging back on re-applies cyan.
			if (super.isPressed() && (!isClick)) {
				getStyle().fontColor = Color.CYAN;
				isClick = true;
			}
			if (!super.isPressed() && isClick) {
				getStyle().fontColor = upColor;
				isClick = false;
			}
			super.touchDragged(event, x, y, pointer);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			getStyle().fontColor = upColor;
			super.touchUp(event, x, y, pointer, button);
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			// Runs after the superclass handling; clicked fires only for a press released over the
			// button.
			onClickListener.onClick(TextButton.this);
		};
	};

	public TextButton(SkinFactory skinfactory, JSONObject description,
			Map<String, Actor> idList) {
		// Text and style name come from the description, and the style is looked up as a
		// TextButtonStyle before the try block.
		super(ActorBuilder.getText(description), skinfactory.getStyle(
				ActorBuilder.getStyle(description), TextButtonStyle.class));
		try {
			if (description.has("x"))
				setX((float) description.getDouble("x"));
			if (description.has("y"))
				setY((float) description.getDouble("y"));
			if (description.has("width"))
				setWidth((float) description.getDouble("width"));
			if (description.has("height"))
				setHeight((float) description.getDouble("height"));
			if (description.has("id"))
				idList.put(description.getString("id"), this);
		} catch (Exception e) {
			// A failing field is printed; fields set before it stay applied and later ones are
			// skipped.
			e.printStackTrace();
		}
	}

	public TextButton(String text, TextButtonStyle style, boolean isadjust) {
		super(text, style);
		// Fixed padding of 12 below and 7 on the left; make passes its flag through to here.
		if (isadjust)
			padBottom(12).padLeft(7);
	}

	public static TextButton make(String text, TextureAtlas.AtlasRegion normal) {
		return make(text, normal, Res.skin.res.getFont("default-font"), false);
	}

	public static TextButton make(String text, TextureAtlas.AtlasRegion normal,
			boolean isAdjust) {
		return make(text, normal, Res.skin.res.getFont("default-font"), isAdjust);
	}

	public TextButton(String text, TextButtonStyle style) {
		super(text, style);
	}

	public TextButton(String text) {
		super(text, Res.skin.res);
	}

	private Image imageText;

	public TextButton(Image imageText, String stylename) {
		// Text is empty and the image is centred from the sizes at construction, e.g. a 100x40
		// button with a 30x20 image places it at (35, 10); setWidth and setHeight here do not
		// re-centre it.
		super("", Res.skin.res, stylename);
		if (imageText != null) {
			addActor(imageText);
			// With touch disabled on the image, presses on it reach the button's own listeners.
			imageText.setTouchable(Touchable.disabled);
			imageText.setPosition((getWidth() - imageText.getWidth()) / 2,
					(getHeight() - imageText.getHeight()) / 2);
		}
		this.imageText = imageText;
	}

	public TextButton() {
		// Delegates to the text-and-style-name constructor with style "default" from Res.skin.res.
		this("", "default");
	}

	public TextButton(Image imageText) {
		this(imageText, "default");
	}

	public TextButton(Drawable drawable) {
		this(new Image(drawable));
	}

	public TextButton(Drawable drawable, String stylename) {
		this(new Image(drawable), stylename);
	}

	public TextButton(TextureRegion textureRegion, String stylename) {
		this(new Image(textureRegion), stylename);
	}

	public TextButton(TextureRegion textureRegion) {
		this(new Image(textureRegion));
	}

	public TextButton(String text, Skin skin) {
		super(text, skin);
	}

	public TextButton(String text, Skin skin, String stylename) {
		super(text, skin, stylename);
	}

	public TextButton(String text, String stylename) {
		super(text, Res.skin.res, stylename);
	}

	public static TextButton make(String text, TextureAtlas.AtlasRegion normal,
			BitmapFont font) {
		return make(text, normal, font, false);
	}

	/**
	 * The pressed state draws the same region tinted cyan, and the up and checked states draw it
	 * untinted. The overloads without a font pass the skin's default-font here.
	 */
	public static TextButton make(String text, TextureAtlas.AtlasRegion normal,
			BitmapFont font, boolean isadjust) {
		// Only the pressed state uses the tinted sprite; up and checked wrap the plain region.
		Sprite sprite = new Sprite(normal);
		sprite.setColor(Color.CYAN);
		Drawable up = new TextureRegionDrawable(normal);
		Drawable down = new SpriteDrawable(sprite);
		Drawable checked = new TextureRegionDrawable(normal);
		TextButtonStyle style = new TextButtonStyle(up, down, checked, font);
		style.font = font;
		return new TextButton(text, style, isadjust);
	}

	/**
	 * Click handling is installed only here, so buttons that never call this do not report clicks.
	 * The button gets its own copy of its style, so the tint leaves other buttons of the skin alone.
	 */
	public void setOnClickListener(OnClickListener clickListener) {
		this.onClickListener = clickListener;
		setStyle(new TextButtonStyle(getStyle()));
		// A style without a text colour draws it white.
		upColor = getStyle().fontColor != null ? getStyle().fontColor : Color.WHITE;
		// Listener is added after upColor is captured, so the first touch already has a colour to
		// restore.
		super.addListener(this.clickListener);
	}

	@Override
	public void setWidth(float width) {
		// Parent is asked to reSize after the new width is stored, so it reads the updated value.
		super.setWidth(width);
		Actor actor = getParent();
		if (actor != null) {
			if (actor instanceof ActorInterface)
				((ActorInterface) actor).reSize();
		}
	}

	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		Actor actor = getParent();
		if (actor != null) {
			if (actor instanceof ActorInterface)
				((ActorInterface) actor).reSize();
		}
	}

	@Override
	public void reSize() {

	}

	/**
	 * Null removes and forgets the overlay; otherwise it is created on first use or given the new
	 * drawable, then takes the button's current colour and is re-centred, so a grey disabled tint
	 * carries over to a newly added image.
	 */
	public void setImageText(Drawable drawable) {
		if (drawable == null) {
			if (imageText != null) {
				imageText.remove();
				imageText = null;
			}
		} else {
			if (imageText == null) {
				imageText = new Image(drawable);
				addActor(imageText);
				imageText.setTouchable(Touchable.disabled);
			} else {
				imageText.setDrawable(drawable);
			}
			imageText.setColor(getColor());
			imageText.setPosition((getWidth() - imageText.getWidth()) / 2,
					(getHeight() - imageText.getHeight()) / 2);
		}
	}

	public void setImageText(TextureRegion region) {
		// Returns early when the overlay already draws this exact region object; the check is by
		// reference, so an equal but distinct region still goes through the Drawable overload.
		if (imageText != null) {
			Drawable drawable = imageText.getDrawable();
			if (drawable != null && drawable instanceof TextureRegionDrawable) {
				TextureRegionDrawable textureDrawable = (TextureRegionDrawable) drawable;
				if (textureDrawable.getRegion() == region)
					return;
			}
		}
		if (region == null) {
			setImageText((Drawable) null);
		} else {
			setImageText(new TextureRegionDrawable(region));
		}
	}

	@Override
	public void setColor(Color color) {
		super.setColor(color);
		if (imageText != null) {
			imageText.setColor(color);
		}
	}

	@Override
	public void setTouchable(Touchable touchable) {
		// Colour changes only on a transition: disabled to enabled sets white, and enabled or
		// childrenOnly to disabled sets grey. The colour is applied before touch is changed, and
		// the white overwrites any custom tint.
		if (getTouchable() == Touchable.disabled) {
			if (touchable == Touchable.enabled) {
				this.setColor(Color.WHITE);
			}
		} else {
			if (touchable == Touchable.disabled) {
				this.setColor(Color.GRAY);
			}
		}
		super.setTouchable(touchable);
	}
}
