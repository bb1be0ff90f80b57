// Stand-in for Android's EGL (android-all's has natives that can't load on a JVM): one display, one config, nothing drawn.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLImpl implements EGL10 {
	private final EGLDisplay display = new EGLDisplay() {};
	private final EGLConfig config = new EGLConfig() {};
	private final EGLContext context = new EGLContextImpl(1);
	private final EGLSurface surface = new EGLSurface() {};

	public boolean eglChooseConfig (EGLDisplay d, int[] attribs, EGLConfig[] configs, int size, int[] num) {
		if (configs != null && configs.length > 0 && size > 0) configs[0] = config;
		if (num != null) num[0] = 1;
		return true;
	}

	public boolean eglGetConfigs (EGLDisplay d, EGLConfig[] configs, int size, int[] num) {
		return eglChooseConfig(d, null, configs, size, num);
	}

	public boolean eglGetConfigAttrib (EGLDisplay d, EGLConfig c, int attrib, int[] value) {
		return false;
	}

	public EGLContext eglCreateContext (EGLDisplay d, EGLConfig c, EGLContext share, int[] attribs) {
		return context;
	}

	public EGLSurface eglCreatePbufferSurface (EGLDisplay d, EGLConfig c, int[] attribs) {
		return surface;
	}

	public EGLSurface eglCreatePixmapSurface (EGLDisplay d, EGLConfig c, Object pixmap, int[] attribs) {
		return surface;
	}

	public EGLSurface eglCreateWindowSurface (EGLDisplay d, EGLConfig c, Object window, int[] attribs) {
		return surface;
	}

	public EGLContext eglGetCurrentContext () {
		return context;
	}

	public EGLDisplay eglGetCurrentDisplay () {
		return display;
	}

	public EGLSurface eglGetCurrentSurface (int readdraw) {
		return surface;
	}

	public EGLDisplay eglGetDisplay (Object id) {
		return display;
	}

	public boolean eglInitialize (EGLDisplay d, int[] version) {
		if (version != null && version.length >= 2) {
			version[0] = 1;
			version[1] = 4;
		}
		return true;
	}

	public int eglGetError () {
		return EGL_SUCCESS;
	}

	public String eglQueryString (EGLDisplay d, int name) {
		return "";
	}

	public boolean eglQueryContext (EGLDisplay d, EGLContext c, int attrib, int[] value) {
		return false;
	}

	public boolean eglQuerySurface (EGLDisplay d, EGLSurface s, int attrib, int[] value) {
		return false;
	}

	public boolean eglCopyBuffers (EGLDisplay d, EGLSurface s, Object target) {
		return true;
	}

	public boolean eglDestroyContext (EGLDisplay d, EGLContext c) {
		return true;
	}

	public boolean eglDestroySurface (EGLDisplay d, EGLSurface s) {
		return true;
	}

	public boolean eglMakeCurrent (EGLDisplay d, EGLSurface draw, EGLSurface read, EGLContext c) {
		return true;
	}

	public boolean eglReleaseThread () {
		return true;
	}

	public boolean eglSwapBuffers (EGLDisplay d, EGLSurface s) {
		return true;
	}

	public boolean eglTerminate (EGLDisplay d) {
		return true;
	}

	public boolean eglWaitGL () {
		return true;
	}

	public boolean eglWaitNative (int engine, Object bindTarget) {
		return true;
	}
}
