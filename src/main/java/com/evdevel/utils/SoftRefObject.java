/*
 * Casts any object to the type inferred at the call site, without a check.
 */
package com.evdevel.utils;

public class SoftRefObject {
	@SuppressWarnings("unchecked")
	public static <T> T $(Object obj) {
		return (T) obj;
	}
}
