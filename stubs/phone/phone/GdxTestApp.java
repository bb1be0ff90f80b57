// Test-only activity (stands in for the game's own AndroidApplication): a live libGDX backend for any ApplicationListener.
package phone;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import android.os.Bundle;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.PhoneGLThread;

public class GdxTestApp extends AndroidApplication {
	private static ApplicationListener next;
	/** Robolectric's controller of this activity: its pause() must go through PhoneGLThread.lifecycle. */
	public ActivityController<GdxTestApp> controller;

	/** Builds the activity, initializes the listener (useGL20) and calls its create() and resize(800, 480). */
	public static GdxTestApp start (ApplicationListener listener) {
		next = listener;
		ActivityController<GdxTestApp> controller = Robolectric.buildActivity(GdxTestApp.class).setup();
		GdxTestApp app = controller.get();
		app.controller = controller;
		PhoneGLThread.start(app);
		return app;
	}

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useGL20 = true;
		initialize(next, cfg);
	}

	/** Draws n frames: posted runnables, input events and render(). */
	public GdxTestApp frames (int n) {
		PhoneGLThread.frames(this, n);
		return this;
	}
}
