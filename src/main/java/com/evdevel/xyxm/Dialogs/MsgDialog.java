/*
 * Builds a NoticeDialog with both button keys fixed, so callers supply only the content text.
 */
package com.evdevel.xyxm.Dialogs;

import com.evdevel.screens.Game;

/**
 * 上侧显示为  提示
 * 顶部的确定按键是  p144
 *
 */
public class MsgDialog extends NoticeDialog{
	public MsgDialog(Game game, String content) {
		super(game, "p013", "p144", content);
	}
}
