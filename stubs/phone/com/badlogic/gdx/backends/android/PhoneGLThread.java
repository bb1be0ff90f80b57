// Stand-in for the phone's GL thread: Robolectric never creates a GL surface, so this puts the GL stand-in into the
// backend's package-private fields and runs the renderer calls that GLSurfaceView's thread would make.
package com.badlogic.gdx.backends.android;

import static org.robolectric.Shadows.shadowOf;

import javax.microedition.khronos.opengles.GL10;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

import phone.NullGL;

public class PhoneGLThread {
	public static final int WIDTH = 800, HEIGHT = 480;

	/** After AndroidApplication.initialize: surface created and changed, which calls create() and resize(). */
	public static void start (AndroidApplication app) {
		GL20 gl = NullGL.create();
		app.graphics.gl20 = gl;
		app.graphics.gl = gl;
		Gdx.gl = gl;
		Gdx.gl20 = gl;
		app.graphics.onSurfaceCreated((GL10)gl, null);
		app.graphics.onSurfaceChanged((GL10)gl, WIDTH, HEIGHT);
	}

	/** Draws n frames (posted runnables, input events, render()); the main looper runs its due messages before each. */
	public static void frames (AndroidApplication app, int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			app.graphics.onDrawFrame((GL10)app.graphics.gl20);
		}
	}

	/** Runs a lifecycle step that waits for the GL thread (e.g. the activity controller's pause() or a finish()): another
	 * thread draws the frame that the backend's pause()/destroy() waits for. */
	public static void lifecycle (AndroidApplication app, Runnable step) {
		final AndroidGraphics g = app.graphics;
		Thread glThread = new Thread("PhoneGLThread") {
			public void run () {
				while (!isInterrupted()) {
					if (g.pause || g.destroy) g.onDrawFrame((GL10)g.gl20);
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		glThread.start();
		try {
			step.run();
		} finally {
			glThread.interrupt();
			try {
				glThread.join();
			} catch (InterruptedException e) {
			}
		}
	}
}
