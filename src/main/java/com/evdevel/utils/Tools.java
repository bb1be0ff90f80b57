/*
 * Parses item lists from comma-separated text, formats large counts with Chinese unit suffixes,
 * and sets an object's declared fields to null by reflection.
 */
package com.evdevel.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Tools {
	/**
	 * 获得物品数量
	 */
	public static List<Object[]> getGoodsCount(String str) {
		List<Object[]> goods = new ArrayList<Object[]>();
		// Each entry has the form name*count; e.g. "a*2,b*3" gives [a,2] and [b,3]. Entries
		// without exactly one * are skipped, and a count that is not a number throws
		// NumberFormatException.
		String[] ss = str.split(",");
		for (String s : ss) {
			String[] sss = s.split("\\*");
			if (sss.length == 2)
				goods.add(new Object[] { sss[0].trim(),
						Integer.parseInt(sss[1].trim()) });
		}
		return goods;
	}

	/**
	 * 获得物品概率
	 */

	public static List<Object[]> getGoodsPercent(String str) {
		List<Object[]> goods = new ArrayList<Object[]>();
		String[] ss = str.split(",");
		for (String s : ss) {
			// Each entry has the form name=x*p, and only p is kept as a float; e.g. "a=1*0.5"
			// gives [a,0.5].
			String[] sss = s.split("=");
			if (sss.length == 2) {
				String[] ssss = sss[1].split("\\*");
				if (ssss.length == 2) {
					goods.add(new Object[] { sss[0].trim(),
							Float.parseFloat(ssss[1].trim()) });
				}
			}
		}
		return goods;
	}

	/**
	 * 数字格式化
	 */
	public static String formatNum(int all) {
		// Division truncates: 1234567 gives "123万", values from 100000000 up are counted in units
		// of 10^8, and values up to 999999 are printed as they are.
		if (all > 99999999) { // 8位以上为 亿
			return new StringBuilder().append(all / 100000000).append("亿")
					.toString();
		} else if (all > 999999) {
			return new StringBuilder().append(all / 10000).append("万")
					.toString();
		}
		return new StringBuilder().append(all).toString();
	}

	/**
	 * 将对象声明的所有字段置为null，失败的字段忽略
	 */
	public static void gc(Object object) {
		try {
			Field[] f = object.getClass().getDeclaredFields();
			for (Field field : f) {
				field.setAccessible(true);
				try {
					// Setting a primitive field to null throws, and the exception is swallowed, so
					// such fields keep their values.
					field.set(object, null);
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}
	}
}
