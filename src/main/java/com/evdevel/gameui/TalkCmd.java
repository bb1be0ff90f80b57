package com.evdevel.gameui;

import java.util.List;

/**
 * 一段对话: 说话人(头像名), 头像在左边还是右边, 依次显示的句子
 */
public class TalkCmd {
	public String who;
	public boolean left;
	public List<String> contents;
}
