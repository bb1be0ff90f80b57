package com.evdevel.gameui;

import com.evdevel.Scripts.Script;
import com.evdevel.gdxui.Stage;
import com.evdevel.screens.Screen;

/**
 * 运行剧情脚本的舞台, 画在screen的所有舞台之上。
 * foucs时独占screen的输入, cancelFocus交还。
 */
public abstract class ScriptStage extends Stage implements Script.ScriptInterface {

	public ScriptStage(float width, float height, boolean keepAspectRatio, Screen screen) {
		super(width, height, keepAspectRatio);
		setScreen(screen);
	}

	public void foucs() {
		getScreen().requsetDialogFocus(this);
	}

	public void cancelFocus() {
		getScreen().cancelDialogFocus(this);
	}
}
