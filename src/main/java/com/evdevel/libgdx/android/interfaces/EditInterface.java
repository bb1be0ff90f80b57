/*
 * Single-line Android EditText that draws nothing and lies over the game view to collect
 * soft-keyboard text for game-side Editable fields. show(editable) posts to the handler's thread a
 * task that sets the input type, length limit, IME action and hint from the Editable. That task
 * also sets the field's text, takes focus and replays the last touch captured by onTouchEvent, so
 * the EditText handles it as its own touch. Every text change is committed back to the current
 * Editable. The "next" IME action moves on to the Editable returned by next(false), or ends when
 * there is none.
 */
package com.evdevel.libgdx.android.interfaces;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.evdevel.gdx.gui.interfaces.Editable;
import com.evdevel.gdx.gui.interfaces.KeyBoardInterface;

/**
 * android editText
 *
 */
public class EditInterface extends EditText implements KeyBoardInterface{
	private Editable editable;
	/**
	 * Created on the constructing thread, and setValue, setHit and show all run their work there.
	 */
	private Handler handler = new Handler();
	/**
	 * Passed to setFilters; showNext replaces its only element with the current Editable's max
	 * length.
	 */
	private InputFilter[] filters;
	private Info info;
	public EditInterface(Context context) {
		super(context);
		setPadding(0, 0, 0, 0);
		setSingleLine(true);
		filters = new InputFilter[1];
		// Integer.MAX_VALUE means no practical length limit until showNext sets one.
		filters[0] = new InputFilter.LengthFilter(Integer.MAX_VALUE);
		setFilters(filters);
		info = new Info();
	}
	@Override
	public void setValue(final String str) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				setText(str);
			}
		});
	}

	@Override
	public void setHit(final String str) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				setHint(str);
			}
		});
	}

	@Override
	public String getValue() {
		return getText().toString();
	}
	@Override
	protected void onTextChanged(CharSequence text, int start,
			int before, int after) {
		super.onTextChanged(text, start, before, after);
		if(editable != null)
			editable.commit(getValue());
		System.out.println(text+" "+start+" "+before+" "+after);
	}
	@Override
	public void setPassword(boolean res) {

	}
	private MotionEvent event;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only records the latest touch and returns false, so the view never handles touches
		// directly; show replays this event later.
		this.event = event;
		
		return false;
	}
	private void doEvent(MotionEvent event){
		super.onTouchEvent(event);
	}
	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		System.out.println("dddw"+editable);
		// The Info values are applied whenever the keyboard connects, and showNext sets them
		// before requestFocus.
		outAttrs.imeOptions = info.imeOptions;
		outAttrs.inputType =  info.inputType;
		outAttrs.actionId = info.actionId;
		outAttrs.actionLabel = info.actionLabel;
		return super.onCreateInputConnection(outAttrs);
	}
	
	@Override
	public void onEditorAction(int actionCode) {
		// Only a NEXT action with a current Editable moves on; next(false) gives the following
		// field, or null to fall back to the default action.
		if(editable != null && actionCode == EditorInfo.IME_ACTION_NEXT){
			Editable loopb = editable.next(false);
			editable = null;
			if(loopb != null )
				showNext(loopb);
			else
				super.onEditorAction(actionCode);
		}else{
			super.onEditorAction(actionCode);
		}
	}
	private void showNext(Editable loopback){
			String str = loopback.getValue();
			//设置属性
			if(loopback.isPassWord()){
				info.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
			}else
				info.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
			filters[0] = new InputFilter.LengthFilter(loopback.getMaxLength());
			setInputType(info.inputType);
			// With two linked fields, the first gets a NEXT action labelled 下一步 and the last gets
			// DONE labelled 完成.
			if(loopback.hasNext(false)){//有下一个
				info.imeOptions = EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI;
				info.actionId = EditorInfo.IME_ACTION_NEXT;
				info.actionLabel = "下一步";
			}else{
				info.imeOptions = EditorInfo.IME_ACTION_DONE;
				info.actionId = EditorInfo.IME_ACTION_DONE;
				info.actionLabel = "完成";
			}
			setHit(loopback.getHint() != null ? loopback.getHint() : "");
			if(str != null){
				setValue(str);
			}else{
				setValue("");
			}
			this.editable = loopback;
	}
	/**
	 * Drawing nothing keeps the view invisible while it still takes input.
	 */
	@Override
	public void draw(Canvas canvas) {
	}
	
	@Override
	public void show(final Editable editable) {
		// The current Editable is cleared at once; nothing is shown until a touch has been
		// recorded, because doEvent replays it.
		this.editable = null;
		if(event != null && editable != null){
		handler.post(new Runnable() {
			@Override
			public void run() {
				showNext(editable);
				requestFocus();
				doEvent(event);
			}
		});
		}
	}
	@Override
	public void show(boolean visiable) {
		
	}
	/**
	 * IME settings that showNext fills in and onCreateInputConnection copies into EditorInfo.
	 */
	class Info{
		public int inputType;
		public int imeOptions;
		public int actionId;
		public String actionLabel;
	}
}
