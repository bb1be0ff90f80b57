package com.evdevel.gameui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选: 点中的选择框选中, 组里其他的取消
 */
public class RadioGroup {
	private List<CheckBox> boxs = new ArrayList<CheckBox>();
	private ClickListener listener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			CheckBox box = (CheckBox) event.getListenerActor();
			for (CheckBox b : boxs) {
				b.setChecked(b == box);
			}
		}
	};

	public void add(CheckBox box) {
		if (!boxs.contains(box)) {
			boxs.add(box);
			box.addListener(listener);
		}
	}

	/**
	 * 选中的选择框, 没有时为null
	 */
	public CheckBox getSelect() {
		for (CheckBox box : boxs) {
			if (box.isChecked()) {
				return box;
			}
		}
		return null;
	}
}
