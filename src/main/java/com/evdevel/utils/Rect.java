package com.evdevel.utils;

/**
 * 矩形区域，四边的坐标
 */
public class Rect {
	public float left;
	public float top;
	public float right;
	public float bottom;

	public Rect(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
