package com.evdevel.xyxm.ui;

/**
 * Check box built from two fixed skin drawable names handed to the base constructor.
 */
public class CheckBox extends com.evdevel.gameui.CheckBox {

	public CheckBox() {
		super(("p143"), ("p144i"));
	}
}
