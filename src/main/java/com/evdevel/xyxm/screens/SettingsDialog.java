/*
 * Adds music and sound volume sliders to a dialog's content group. Each slider runs from 0 to 1 in
 * steps of 0.1, starts at the stored Game volume and pushes every change back through a static
 * setter. The two sliders share one style built from skin drawables.
 */
package com.evdevel.xyxm.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.Dialogs.NewUiDialog;

public class SettingsDialog extends NewUiDialog{
	private SkinFactory factory;
	public SettingsDialog(Game game) {
		// Passes an empty title and 240 to the NewUiDialog constructor.
		super(game, "", 240);
		
		
	}
	@Override
	protected void onCreateContent(VerticalGroup group, Object... args) {
		factory = SkinFactory.getSkinFactory();
		Slider.SliderStyle sliderStyle = new Slider.SliderStyle(factory.getDrawable("slider_bg"), factory.getDrawable("slider_knob"));
		// knobBefore draws the filled part of the track to the left of the knob.
		sliderStyle.knobBefore = factory.getDrawable("slider_before");

		group.setMargin(80);
		HorizontalGroup musicGroup = new HorizontalGroup();
		musicGroup.setSize(360, 45);
		// Shifts the music row 40 px down through the group's offy field.
		musicGroup.offy = -40;
		Image imgMusic = new Image(factory.getDrawable("yinyue"));
		final Slider sliderMusic = new Slider(0, 1, 0.1f, false, sliderStyle);
		sliderMusic.setWidth(280);
		sliderMusic.setValue(Game.musicVolume);
		musicGroup.addActor(imgMusic);
		musicGroup.addActor(sliderMusic);
		group.addActor(musicGroup);
		group.setSize(320, 274);
		group.setGravity(1);
		
		HorizontalGroup effGroup = new HorizontalGroup();
		// Takes its x from the dialog's own offx field.
		effGroup.setPosition(offx, 16);
		effGroup.setSize(360, 45);
		Image imgSound = new Image(factory.getDrawable("yinxiao"));
		final Slider sliderSound = new Slider(0, 1, 0.1f, false, sliderStyle);
		sliderSound.setWidth(280);
		sliderSound.setValue(Game.soundVolume);
		sliderSound.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				float vo = ((Slider)actor).getValue();
				// Sound changes go to com.evdevel.xyxm.Game.setSound, while the music listener
				// below calls setMusic on the imported com.evdevel.screens.Game.
				com.evdevel.xyxm.Game.setSound(vo);
			}
		});
		sliderMusic.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				float vo = ((Slider)actor).getValue();
				Game.setMusic(vo);
			}
		});
		effGroup.addActor(imgSound);
		effGroup.addActor(sliderSound);
		group.addActor(effGroup);
		
	}
	
}
