// Stand-in for Android's EGL context (android-all's has natives that can't load on a JVM); no GL surface is ever made.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
	final long handle;

	/** EGL10's constants are built with this constructor (EGL_NO_CONTEXT is handle 0). */
	public EGLContextImpl (long handle) {
		this.handle = handle;
	}

	@Override
	public GL getGL () {
		return null;
	}
}
