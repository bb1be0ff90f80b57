package com.evdevel.xyxm;

/**
 * 版本渠道
 */
public enum VesionName {
	evdevel, vg, lenove,xiaomi,tsb
}
