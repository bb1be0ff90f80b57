package com.evdevel.utils;

/**
 * 敏感词过滤：昵称、聊天、邮件里不能出现的词
 */
public class MinGanCi {
	private static final String[] WORDS = { "操你", "妈的", "傻逼", "草泥马", "王八蛋", "管理员", "客服", "系统公告",
			"fuck", "shit" };

	/** 含有敏感词返回 true，英文不分大小写 */
	public static boolean isMinGan(String str) {
		String s = str.toLowerCase();
		for (String w : WORDS) {
			if (s.contains(w))
				return true;
		}
		return false;
	}
}
