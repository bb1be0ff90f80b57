package com.evdevel.gameui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选: 点击切换选择框; 每次变化告诉listener是否还有选中的
 */
public class CheckBoxGroup {
	private List<CheckBox> boxs = new ArrayList<CheckBox>();
	private CheckGroupListener listener;
	private ClickListener clickListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			CheckBox box = (CheckBox) event.getListenerActor();
			box.setChecked(!box.isChecked());
			changed();
		}
	};

	public void add(CheckBox box) {
		if (!boxs.contains(box)) {
			boxs.add(box);
			box.addListener(clickListener);
		}
	}

	/**
	 * 选中的选择框, 按加入的先后
	 */
	public List<CheckBox> getSelect() {
		List<CheckBox> list = new ArrayList<CheckBox>();
		for (CheckBox box : boxs) {
			if (box.isChecked()) {
				list.add(box);
			}
		}
		return list;
	}

	public void clearSelect() {
		for (CheckBox box : boxs) {
			box.setChecked(false);
		}
		changed();
	}

	private void changed() {
		if (listener != null) {
			listener.onChanged(getSelect().size() > 0);
		}
	}

	public void setListener(CheckGroupListener listener) {
		this.listener = listener;
	}

	public interface CheckGroupListener {
		/**
		 * @param check 是否还有选中的
		 */
		public void onChanged(boolean check);
	}
}
