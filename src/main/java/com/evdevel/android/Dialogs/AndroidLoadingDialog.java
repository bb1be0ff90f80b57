package com.evdevel.android.Dialogs;

import android.app.Dialog;
import android.content.Context;

import com.evdevel.xtdm.R;

/**
 * 等待对话框：只显示一个转圈的进度条（布局progresslayout）
 */
public class AndroidLoadingDialog extends Dialog {

	public AndroidLoadingDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.progresslayout);
	}
}
