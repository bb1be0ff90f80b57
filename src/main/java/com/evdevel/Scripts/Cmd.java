/*
 * A single script command: an integer code matched against the CMD_ constants, plus its arguments
 * as a varargs array. Script queues these, and isPostGDX is a flag set on run commands.
 */
package com.evdevel.Scripts;

public class Cmd {

	public int cmd;
	public Object[] params;
	public static final int CMD_SAY = 0;
	public static final int CMD_SHOWCLICK = 1;
	public static final int CMD_RUN = 2;
	public static final int CMD_FOCUS = 3;
	public static final int CMD_CANCELFOCUS = 4;
	/**
	 * The negative codes are control markers: Script's next hands out CMD_WAIT and treats CMD_END
	 * as the end of the queue.
	 */
	public static final int CMD_WAIT = -2;
	public static final int CMD_END = -1;
	public static final int CMD_WAIT_SCREEN_BACK = 5;
	public static final int CMD_WAIT_DIALOG_CLOSE = 6;
	public boolean isPostGDX;
	
	public Cmd(int cmd, Object... params) {
		this.cmd = cmd;
		this.params = params;
	}
	

	
}
