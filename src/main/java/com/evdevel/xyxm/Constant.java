package com.evdevel.xyxm;

/**描述：常量
 */
public class Constant {
	/**
	 * 成功还是失败
	 */
	public static final int SUCCESS = 0;
	public static final int FAIL = 1;
	/**
	 * 货币类型
	 */
	public static final int MCOIN = 0;// 铜币
	public static final int HCOIN = 1;// 元宝
	/**屏幕宽高*/
	public static float ScreenWidth = 800, ScreenHeight = 480;

}
