package com.evdevel.Exception;

/**
 * 请求在规定时间内没有得到服务器应答
 */
public class TimeroutException extends Exception {
	private static final long serialVersionUID = 1L;

	public TimeroutException(String msg) {
		super(msg);
	}
}
