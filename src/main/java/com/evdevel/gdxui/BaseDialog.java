/*
 * Dialog with an empty title styled by the skin's ProgressDialogStyle, whose hide also calls an
 * overridable onHide hook.
 */
package com.evdevel.gdxui;

import com.evdevel.resource.Res;

/**
 * 没有任何标题的Dialog
 */
public class BaseDialog extends Dialog {
	public BaseDialog() {
		super("", Res.skin.res.get(ProgressDialog.ProgressDialogStyle.class));
	}
	
	@Override
	public void hide() {
		super.hide();
		onHide();
	}
	
	protected void onHide(){
		
	}
}
