/*
 * Full-screen dialog built from the pause_dialog layout; tapping its next_imgbtn closes it.
 */
package com.evdevel.xyxm.impls.evdevel;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evdevel.screens.Game;
import com.evdevel.xtdm.R;

/**
 * Full-screen pause dialog. Showing it stops music and sound, and dismissing it restores music at
 * Game.musicVolume and turns sound back on.
 */
public class PauseDialog extends Dialog implements View.OnClickListener{

	/**
	 * True after show and false after dismiss; the Dialog's own isShowing is never consulted.
	 */
	public boolean isShow;

	public PauseDialog(Context context) {
		super(context,
		        android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		this.setContentView(R.layout.pause_dialog);

		TextView btn_next = (TextView) findViewById(R.id.next_imgbtn);
		btn_next.setOnClickListener(this);
	}

	@Override
	public void show() {
		super.show();
		isShow = true;
		Game.setStopMusic();
		com.evdevel.xyxm.Game.setStopSound();
	};

	@Override
	public void dismiss() {
		super.dismiss();
		isShow = false;
		// Music resumes at whatever level Game.musicVolume holds at the moment of dismissal.
		Game.setMusic(Game.musicVolume);
		com.evdevel.xyxm.Game.setSound();
	}
	@Override
	public void onClick(View v) {
		dismiss();
		switch (v.getId()) {
		case R.id.next_imgbtn:
			dismiss();
			break;
		default:
			break;
		}
	}
}
