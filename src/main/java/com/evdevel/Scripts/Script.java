/*
 * Builds a queue of commands through methods such as say, run, focus and the wait variants, then
 * hands them out one at a time through next. next returns CMD_WAIT when the queue is empty and the
 * script has not ended, and also while the head waits for a screen reshow or a dialog close;
 * resume removes that head when given its code and calls the registered interface so the consumer
 * can continue. A CMD_END clears the queue, and after it next returns null.
 */
package com.evdevel.Scripts;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.gameui.TalkStage;

import java.util.ArrayList;
import java.util.List;

public class Script {
	
	private List<Cmd> cmds = new ArrayList<Cmd>();
	private ScriptInterface scriptInterface;
	private boolean end = false;
	public interface ScriptInterface{
		public void next();
	}
	public TalkStage.TalkCallback callback;

	public void say(String who,boolean left,String... text){
		List<String> texts = new ArrayList<String>();
		for(String s: text){
			texts.add(s);
		}
		// The parameters are the speaker, the side flag and the text list, in that order; the
		// varargs array is copied into a list.
		cmds.add(new Cmd(Cmd.CMD_SAY, who, left, texts));
	}
	public void showClick(Actor actor){
		cmds.add(new Cmd(Cmd.CMD_SHOWCLICK, actor));
	}
	public void run(Runnable runnable){
		Cmd cmd = new Cmd(Cmd.CMD_RUN, runnable);
		cmds.add(cmd);
	}
	public void run(Runnable runnable, boolean isPostGDX){
		Cmd cmd = new Cmd(Cmd.CMD_RUN, runnable);
		// Only this overload sets the flag; the other run leaves it false.
		cmd.isPostGDX = isPostGDX;
		cmds.add(cmd);
	}
	public void scriptWait(){
		cmds.add(new Cmd(Cmd.CMD_WAIT));
	}
	public void scriptEnd(){
		cmds.add(new Cmd(Cmd.CMD_END));
	}
	public void focus(){
		cmds.add(new Cmd(Cmd.CMD_FOCUS));
	}
	public void cancelFocus(){
		cmds.add(new Cmd(Cmd.CMD_CANCELFOCUS));
	}
	public void waitDialogClose(){
		cmds.add(new Cmd(Cmd.CMD_WAIT_DIALOG_CLOSE));
	}
	public void waitScreenReshow(){
		cmds.add(new Cmd(Cmd.CMD_WAIT_SCREEN_BACK));
	}
	public void scriptNotify(){
		if(scriptInterface != null)scriptInterface.next();
	}
	public Cmd next() {
		Cmd cmd = null;
		if(cmds.size()>0){
			cmd = cmds.get(0);
			// The end command is still returned once; the cleared queue and the end flag make
			// every later call return null.
			if(cmd.cmd == Cmd.CMD_END) {
				end = true;
				cmds.clear();
			}else if(cmd.cmd == Cmd.CMD_WAIT_SCREEN_BACK || cmd.cmd == Cmd.CMD_WAIT_DIALOG_CLOSE){
				// stays queued until resume() removes it
				return new Cmd(Cmd.CMD_WAIT);
			}
			cmds.remove(cmd);
		}
		// An empty queue before any end yields a fresh wait command, so the consumer polls again
		// instead of stopping.
		if(cmd == null && end == false){
			cmd = new Cmd(Cmd.CMD_WAIT);
		}
		return cmd;
	}
	/**
	 * Nothing happens unless the head's code equals the given one, so a stale resume cannot skip
	 * an unrelated command.
	 */
	public void resume(int cmd) {
		if(cmds.size()>0){
			if(cmds.get(0).cmd == cmd){
				cmds.remove(0);
				this.scriptNotify();
			}
		}
	}
	public void setInterface(ScriptInterface scriptInterface){
		this.scriptInterface = scriptInterface;
	}
}
