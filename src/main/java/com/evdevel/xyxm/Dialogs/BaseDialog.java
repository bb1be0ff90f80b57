/*
 * A base dialog built with an empty title and the skin's progress-dialog style; every hide() runs
 * the onHide hook after the dialog is hidden.
 */
package com.evdevel.xyxm.Dialogs;

import com.evdevel.gdxui.Dialog;
import com.evdevel.gdxui.ProgressDialog;
import com.evdevel.resource.Res;

/**
 * 基础Dialog类
 * 
 */
public  class BaseDialog extends Dialog {

    public BaseDialog() {
        super("", Res.skin.res.get(ProgressDialog.ProgressDialogStyle.class));

    }
    @Override
    public void hide() {
        super.hide();
        onHide();

    }

    /**
     * 关闭后回调，子类可重写
     */
    protected void onHide()
    {
    }
}
