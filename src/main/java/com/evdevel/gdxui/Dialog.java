/*
 * Shows a panel that covers the whole of the app's Stage and holds the screen's dialog focus while
 * shown. The show flag turns repeated show or hide calls into no-ops.
 */
package com.evdevel.gdxui;

public class Dialog extends HorizontalGroup {
	private Stage stage;
	private boolean show = false;
	private ProgressDialog.ProgressDialogStyle style;
	public Dialog(String text, ProgressDialog.ProgressDialogStyle progressDialogStyle) {
		super();
		this.style = progressDialogStyle;
		setBackground(style.background);
	}
	public synchronized void show(Stage stage) {
		if (!show) {
			show = true;
			this.stage =stage;
			this.setSize(stage.getWidth(),
					stage.getHeight());
			// Focus is requested before the dialog joins the stage, and hide releases it before
			// removing the dialog.
			stage.getScreen().requsetDialogFocus(stage);
			stage.addActor(this);
		}
	}

	public synchronized void hide() {
		if (stage != null && show) {
			show = false;
			stage.getScreen().cancelDialogFocus(stage);
			remove();
		}
	}

	public boolean isShow() {
		return show;
	}
	public boolean onKeyBack() {
		
		return false;
	}
}
