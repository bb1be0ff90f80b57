// Stand-in for the phone the game runs on: Robolectric opens LoadingActivity and follows it to MainActivity (the game's
// own GameActivityImpl, xyxm.Game and libGDX's Android backend), PhoneGLThread draws the frames, and a finger, the back key,
// the keyboard (IME) and leaving/returning to the app are sent as Android events. Tests drive it from Java (a test class
// holds one as its @Rule: started before each test, stopped after it), Start from standard input.
package phone;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.mina.core.session.DummySession;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool.Playback;
import org.robolectric.shadows.util.DataSource;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ProgressBar;
import android.widget.TextView;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.backends.android.PhoneGLThread;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.SnapshotArray;
import com.evdevel.gdx.android.Activitys.LoadingActivity;
import com.evdevel.gdx.android.Activitys.MainActivity;
import com.evdevel.gdxui.EditView;
import com.evdevel.gdxui.ProgressDialog;
import com.evdevel.libgdx.android.interfaces.EditInterface;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.BaseScreen;
import com.evdevel.screens.Screen;
import com.evdevel.utils.Genkey;
import com.evdevel.xyxm.Game;
import com.evdevel.xyxm.screens.LenovoLoginScreen;
import com.evdevel.xyxm.screens.LoadingScreen;
import com.evdevel.xyxm.screens.Main;

import phone.shadows.ShadowSoundPoolFd;
import server.GameServer;
import server.Town;
import server.UpdateServer;

public class Phone extends ExternalResource {
	/** the ports of the res strings port and vscheckurl */
	public static final int GAME_PORT = 9935, UPDATE_PORT = 9936;
	public static final int WIDTH = PhoneGLThread.WIDTH, HEIGHT = PhoneGLThread.HEIGHT;
	/** a condition that a wait draws frames for */
	public interface Until {
		boolean done () throws Exception;
	}

	/** the stand-in servers this phone started (null when they run elsewhere) */
	public GameServer server;
	public UpdateServer updates;
	public ActivityController<MainActivity> controller;
	/** the launch: LoadingActivity, and the Intent it started other than the game's (the installer's), or null */
	public LoadingActivity loading;
	public Intent installer;
	/** the game's activity; null while LoadingActivity has not opened it */
	public MainActivity activity;
	/** the game called System.exit (caught, so a test goes on) */
	public boolean exited;
	/** true for the console: System.exit really ends the process */
	public static boolean exitForReal;

	/** Starts both stand-in servers on loopback, then the game as Android starts it (see boot). */
	public static Phone start () throws Exception {
		Phone phone = new Phone();
		phone.before();
		return phone;
	}

	/** As a @Rule: started before each test as start() starts it. */
	protected void before () throws Exception {
		try {
			startServers();
			boot();
			if (activity == null) throw new IllegalStateException("LoadingActivity did not open the game: " + describe());
		} catch (Exception e) {
			stop();
			throw e;
		}
	}

	/** As a @Rule: stopped after each test. */
	protected void after () {
		stop();
	}

	/** Both servers; the update server is left unstarted when the system property update.off is true. */
	public void startServers () throws IOException {
		startGameServer();
		if (!Boolean.getBoolean("update.off")) updates = new UpdateServer().start(UPDATE_PORT);
	}

	public GameServer startGameServer () throws IOException {
		return server = new GameServer().start(GAME_PORT);
	}

	/** Stops the servers this phone started; the client sees its connection close before the next phone starts. */
	public void stop () {
		if (server != null) server.stop();
		if (updates != null) updates.stop();
		server = null;
		updates = null;
		sleep(200);
	}

	/** LoadingActivity asks the update server, opens MainActivity (GameActivityImpl builds the Game and initializes the
	 * backend), then the GL surface comes up: Game.create() has run and LoadingScreen is on its way. Where LoadingActivity
	 * starts another Intent (the installer's), shows a text (a failure) or nothing within 20 s, activity stays null. */
	public Phone boot () throws Exception {
		RuntimeEnvironment.setQualifiers("w" + WIDTH + "dp-h" + HEIGHT + "dp-land-mdpi"); // the window is the game's screen
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get (DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(60000, 0);
			}
		});
		loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		Intent next = null;
		for (long end = System.currentTimeMillis() + 20000; next == null; sleep(10)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			next = shadowOf(loading).getNextStartedActivity();
			if (next == null && (System.currentTimeMillis() > end || showsText(loading.getWindow().getDecorView()))) return this;
		}
		if (next.getComponent() == null) {
			installer = next;
			return this;
		}
		controller = Robolectric.buildActivity(MainActivity.class, next).setup();
		activity = controller.get();
		PhoneGLThread.start(activity);
		return this;
	}

	public Game game () {
		return (Game)com.evdevel.screens.Game.getGame();
	}

	public Screen screen () {
		return game().getScreen();
	}

	/** Draws n frames; the main looper runs what is due before each (only that while the game is not open). */
	public Phone frames (final int n) {
		if (activity == null) {
			shadowOf(Looper.getMainLooper()).idle();
			return this;
		}
		drive(new Runnable() {
			public void run () {
				PhoneGLThread.frames(activity, n);
			}
		});
		return this;
	}

	/** Draws frames until the condition holds or ms pass; server replies and pushes come in on other threads meanwhile. */
	public boolean waitUntil (Until until, long ms) {
		for (long end = System.currentTimeMillis() + ms;; sleep(5)) {
			try {
				if (until.done()) return true;
			} catch (Exception e) {
			}
			if (exited || System.currentTimeMillis() > end) return false;
			frames(1);
		}
	}

	/** Waits (30 s at most) until the screen of this class is up, loaded and takes input. */
	public Phone waitFor (final Class<? extends Screen> type) {
		boolean ok = waitUntil(new Until() {
			public boolean done () throws Exception {
				Screen s = screen();
				return type.isInstance(s) && field(s, BaseScreen.class, "dialogstage") != null
					&& com.badlogic.gdx.Gdx.input.getInputProcessor() != null && !busy();
			}
		}, 30000);
		if (!ok) throw new IllegalStateException("no " + type.getSimpleName() + ", the screen is " + screen());
		frames(2);
		return this;
	}

	/** The account on this phone's server, made there if it is new (reg, then createrole: sect 1, the account's name as
	 * nickname), past the tutorials (teach 1, guanqia 3) and today's greetings (signed in, login reward taken), so Main opens
	 * no script or dialog by itself; a test may change its state before it logs in. */
	public GameServer.Player account (String name, String psw) throws Exception {
		synchronized (server) {
			if (!server.players.containsKey(name)) {
				server.reg(null, new JSONObject().put("name", name).put("psw", Genkey.getSign(psw)));
				server.createrole(new DummySession(),
					new JSONObject().put("user_name", name).put("role", "role11").put("menpai", 1).put("nickname", name));
				long today = Town.today();
				server.players.get(name).user.put("teach", 1).put("guanqia", 3).put("lastqd", today).put("lastmrdl", today);
			}
			return server.players.get(name);
		}
	}

	/** The account (password 123456) with the campaign at this level and a recharge made, so no first-charge offer shows. */
	public GameServer.Player player (String name, int guanqia) throws Exception {
		GameServer.Player p = account(name, "123456");
		p.user.put("guanqia", guanqia).put("chongzhi", 1);
		return p;
	}

	/** Logs in from the login screen through the game's own LoginDialog. */
	public Phone login (String name, String psw) {
		return waitFor(LenovoLoginScreen.class).tap("lg").tap("请输入用户名").type(name).next().type(psw).tap("p049");
	}

	/** Logs in (the account made first if new) and returns on Main. */
	public Phone loginToMain (String name, String psw) throws Exception {
		account(name, psw);
		return login(name, psw).waitFor(Main.class);
	}

	/** A ProgressDialog shows (a request or connection is under way). */
	public boolean busy () {
		return shows(ProgressDialog.class);
	}

	/** An actor of this type is visible on the current screen (e.g. a dialog class). */
	public boolean shows (Class<?> type) {
		for (Actor a : visible())
			if (type.isInstance(a)) return true;
		return false;
	}

	/** Waits (5 s at most) until the condition holds, else fails with what the screen shows. */
	public Phone until (Until until) {
		if (!waitUntil(until, 5000)) throw new AssertionError(describe());
		return this;
	}

	/** Waits (ms at most) until an actor of this type shows, or (shown false) no longer shows. */
	public boolean waitShows (final Class<?> type, final boolean shown, long ms) {
		return waitUntil(new Until() {
			public boolean done () {
				return shows(type) == shown;
			}
		}, ms);
	}

	/** One visible actor that shows text or a drawable. */
	public static class Shown {
		public Actor actor;
		public String text, drawable;
		public float x, y, width, height;

		public String toString () {
			Class<?> c = actor.getClass();
			while (c.isAnonymousClass())
				c = c.getSuperclass();
			return String.format("%s%s%s (%d,%d %dx%d)", c.getSimpleName(), text == null ? "" : " \"" + text + "\"",
				drawable == null ? "" : " [" + drawable + "]", Math.round(x), Math.round(y), Math.round(width), Math.round(height));
		}
	}

	/** The visible actors of the current screen that show text or a drawable, in tree order: its stages, its dialogs and
	 * script stage, then the toasts. */
	public List<Shown> shown () {
		List<Shown> list = new ArrayList<Shown>();
		for (Actor actor : visible()) {
			Shown s = new Shown();
			s.actor = actor;
			if (!(actor instanceof Group)) s.text = text(actor);
			s.drawable = drawableName(actor);
			if (s.text == null && s.drawable == null) continue;
			Vector2 p = onScreen(actor, 0, 0), q = onScreen(actor, actor.getWidth(), actor.getHeight());
			s.x = Math.min(p.x, q.x);
			s.y = Math.min(p.y, q.y);
			s.width = Math.abs(q.x - p.x);
			s.height = Math.abs(q.y - p.y);
			list.add(s);
		}
		return list;
	}

	/** Every visible actor of the current screen's stages, in tree order (not the fades' 2x2 stages). */
	public List<Actor> visible () {
		List<Actor> list = new ArrayList<Actor>();
		for (Stage stage : stages())
			if (stage.getWidth() != 2 || stage.getHeight() != 2) collect(stage.getRoot(), list);
		return list;
	}

	/** A point of the actor on the phone's screen (its stage may be larger and scaled to the screen; y up, as stages). */
	public static Vector2 onScreen (Actor a, float x, float y) {
		Actor up = a; // an actor that a group holds without telling it its stage: its ancestor's
		while (up != null && up.getStage() == null)
			up = up.getParent();
		Vector2 v = a.localToStageCoordinates(new Vector2(x, y));
		if (up == null) return v; // held by a group outside the stage: as if on an 800x480 stage
		up.getStage().stageToScreenCoordinates(v);
		v.y = HEIGHT - v.y;
		return v;
	}

	/** What the console's screen command prints: the game's screen, else (not opened) LoadingActivity and what it started. */
	public String describe () {
		StringBuilder sb = new StringBuilder();
		// before the game opens: the update dialog, open or closed
		Dialog dialog = activity == null ? ShadowDialog.getLatestDialog() : androidDialog();
		if (activity == null) {
			sb.append("screen ").append(LoadingActivity.class.getName()).append('\n');
			views(sb, loading.getWindow().getDecorView());
		} else {
			sb.append("screen " + (screen() == null ? null : screen().getClass().getName()) + "\n");
			for (Shown s : shown())
				sb.append("  ").append(s).append('\n');
		}
		if (dialog != null) {
			sb.append("dialog ").append(dialog.getClass().getName()).append(dialog.isShowing() ? "" : " (closed)").append('\n');
			views(sb, dialog.getWindow().getDecorView());
		}
		if (installer != null)
			sb.append("intent ").append(installer.getAction()).append(' ').append(installer.getType()).append(' ')
				.append(new File(installer.getData().getPath()).length()).append(" bytes\n");
		return sb.toString();
	}

	/** The texts and progress bars of an Android window, one a line. */
	private static void views (StringBuilder sb, View root) {
		List<View> list = new ArrayList<View>();
		collectViews(root, View.class, list);
		for (View v : list)
			if (v instanceof TextView)
				sb.append("  ").append(v.getClass().getSimpleName()).append(" \"").append(((TextView)v).getText()).append("\"\n");
			else if (v instanceof ProgressBar)
				sb.append("  ProgressBar ").append(((ProgressBar)v).getProgress()).append('/').append(((ProgressBar)v).getMax()).append('\n');
	}

	/** The topmost visible actor whose text or drawable name is this, or null. */
	public Shown find (String textOrName) {
		Shown found = null;
		for (Shown s : shown())
			if (textOrName.equals(s.text) || textOrName.equals(s.drawable)) found = s;
		return found;
	}

	/** The actor drawing this drawable inside the row (list entry) that shows this text, or null. */
	public Shown findIn (String text, String drawable) {
		for (Actor row = find(text).actor; row != null; row = row.getParent())
			for (Shown s : shown())
				if (drawable.equals(s.drawable) && s.actor.isDescendantOf(row) && s.actor != row) return s;
		return null;
	}

	/** The texts of the visible labels, fields and Android views shown. */
	public List<String> texts () {
		List<String> list = new ArrayList<String>();
		for (Shown s : shown())
			if (s.text != null) list.add(s.text);
		Dialog dialog = androidDialog();
		if (dialog != null) for (TextView v : texts(dialog.getWindow().getDecorView()))
			list.add(v.getText().toString());
		return list;
	}

	/** Taps the actor showing this text or drawable (its centre), once no request is under way or about to start; while an
	 * Android dialog shows, the view with this text. */
	public Phone tap (String textOrName) {
		Dialog dialog = androidDialog();
		if (dialog != null) {
			for (TextView v : texts(dialog.getWindow().getDecorView()))
				if (textOrName.equals(v.getText().toString())) {
					v.performClick();
					return frames(2);
				}
			throw new IllegalArgumentException("the dialog shows no \"" + textOrName + "\"");
		}
		waitUntil(new Until() {
			public boolean done () {
				return !busy() && !working();
			}
		}, 15000);
		Shown s = find(textOrName);
		if (s == null) throw new IllegalArgumentException("nothing shows \"" + textOrName + "\" on " + screen());
		return tap(s);
	}

	/** A thread the game started (Thread-N) runs: one just started may be about to show a ProgressDialog. */
	private static boolean working () {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().startsWith("Thread-") && t.getState() == Thread.State.RUNNABLE) return true;
		return false;
	}

	/** Taps the drawable inside the row that shows this text (see findIn). */
	public Phone tapIn (String text, String drawable) {
		Shown s = findIn(text, drawable);
		if (s == null) throw new IllegalArgumentException(drawable + " by " + text);
		return tap(s);
	}

	/** Taps the n-th (from 0) visible actor drawing this drawable, in tree order. */
	public Phone tap (String drawable, int n) {
		List<Shown> all = new ArrayList<Shown>();
		for (Shown s : shown())
			if (drawable.equals(s.drawable)) all.add(s);
		return tap(all.get(n));
	}

	private Phone tap (Shown s) {
		return tap(s.x + s.width / 2, s.y + s.height / 2);
	}

	/** Taps the actor's centre. */
	public Phone tap (Actor a) {
		Vector2 v = onScreen(a, a.getWidth() / 2, a.getHeight() / 2);
		return tap(v.x, v.y);
	}

	/** A finger down and up at screen coordinates (y up, as an 800x480 stage's), sent to the window as MotionEvents; as Android's input queue
	 * recycles them, one MotionEvent object carries the gesture (a view that keeps the event sees its last state). */
	public Phone tap (float x, float y) {
		long t = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, HEIGHT - y, 0);
		drive(new Runnable() {
			public void run () {
				activity.dispatchTouchEvent(event);
				event.setAction(MotionEvent.ACTION_UP);
				activity.dispatchTouchEvent(event);
			}
		});
		return frames(2);
	}

	/** A finger pressed at (x1, y1), moved in ten steps to (x2, y2) and lifted there (screen coordinates, y up), a frame
	 * after each step; one MotionEvent carries the gesture, as in tap. */
	public Phone drag (float x1, float y1, final float x2, final float y2) {
		long t = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, HEIGHT - y1, 0);
		for (int i = 0; i <= 11; i++) {
			final float x = i == 0 ? x1 : x1 + (x2 - x1) * Math.min(i, 10) / 10, y = i == 0 ? y1 : y1 + (y2 - y1) * Math.min(i, 10) / 10;
			final int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			drive(new Runnable() {
				public void run () {
					event.setAction(action);
					event.setLocation(x, HEIGHT - y);
					activity.dispatchTouchEvent(event);
				}
			});
			frames(1);
		}
		return frames(1);
	}

	/** A finger drags the actor's centre to a point of its stage, whose camera may have moved (as a battle's does). */
	public Phone drag (Actor a, float toX, float toY) {
		Vector2 from = onScreen(a, a.getWidth() / 2, a.getHeight() / 2);
		Vector2 to = onScreen(a.getStage().getRoot(), toX, toY);
		return drag(from.x, from.y, to.x, to.y);
	}

	/** The back key, down and up, through the activity. */
	public Phone back () {
		drive(new Runnable() {
			public void run () {
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			}
		});
		return frames(2);
	}

	/** The keyboard's text field (GameActivity's EditInterface over the game). */
	public EditInterface keyboard () {
		return findView(activity.getWindow().getDecorView(), EditInterface.class);
	}

	/** What a soft keyboard does: the text goes into the focused field through its InputConnection. */
	public Phone type (String text) {
		input().commitText(text, 1);
		return frames(2);
	}

	/** The keyboard's delete key until the focused field is empty. */
	public Phone clear () {
		input().deleteSurroundingText(1000, 1000);
		return frames(2);
	}

	/** The keyboard's next key (IME action NEXT). */
	public Phone next () {
		input().performEditorAction(EditorInfo.IME_ACTION_NEXT);
		return frames(2);
	}

	private InputConnection input () {
		shadowOf(Looper.getMainLooper()).idle();
		EditInterface field = keyboard();
		if (field == null || !field.isFocused()) throw new IllegalStateException("no field has the keyboard");
		return field.onCreateInputConnection(new EditorInfo());
	}

	/** Leaving the app: the activity is paused (the backend waits for the GL thread's frame). */
	public Phone pause () {
		// Robolectric's Activity.getCurrentFocus answers only what it is told: the window's focused view, as Android answers
		shadowOf(activity).setCurrentFocus(activity.getWindow().getDecorView().findFocus());
		PhoneGLThread.lifecycle(activity, new Runnable() {
			public void run () {
				controller.pause();
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		return this;
	}

	/** Back in the app: resumed; the next frame resumes the game. */
	public Phone resume () {
		controller.resume();
		return frames(1);
	}

	/** The Android dialog that shows (e.g. PauseDialog), or null. */
	public Dialog androidDialog () {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** The sound files played through AndroidSoundPool so far, in order, with the volume each had. */
	public List<String> soundsPlayed () {
		List<String> list = new ArrayList<String>();
		Object pool = LoadingScreen.baseSoundPool;
		if (pool == null) return list;
		Map<String, Object> sounds = field(pool, pool.getClass(), "soundMap");
		ShadowSoundPoolFd shadow = Shadow.extract(field(pool, pool.getClass(), "soundPool"));
		for (Playback p : shadow.plays)
			for (Map.Entry<String, Object> e : sounds.entrySet())
				if (((Integer)field(e.getValue(), e.getValue().getClass(), "id")) == p.soundId) list.add(e.getKey() + "@" + p.leftVolume);
		return list;
	}

	// ---- the scene: stages, actors, names

	private List<Stage> stages () {
		List<Stage> list = new ArrayList<Stage>();
		Screen s = screen();
		if (s instanceof BaseScreen) {
			list.addAll(((BaseScreen)s).stages);
			addIfNotNull(list, field(s, BaseScreen.class, "dialogstage"));
			addIfNotNull(list, field(s, BaseScreen.class, "scriptStage"));
		}
		addIfNotNull(list, field(null, com.evdevel.screens.Game.class, "toastStage"));
		return list;
	}

	private static void addIfNotNull (List<Stage> list, Stage s) {
		if (s != null) list.add(s);
	}

	private static void collect (Actor actor, List<Actor> list) {
		if (!actor.isVisible() || actor.getColor().a == 0) return; // hidden, or faded out
		list.add(actor);
		if (actor instanceof Group) {
			SnapshotArray<Actor> children = ((Group)actor).getChildren();
			for (int i = 0; i < children.size; i++)
				collect(children.get(i), list);
		}
	}

	/** getText(), or what a field shows: its hint when empty, stars in password mode */
	private static String text (Actor actor) {
		if (actor instanceof EditView) {
			EditView field = (EditView)actor;
			String t = field.getText();
			return t.length() == 0 ? field.getHint() : field.isPassWord() ? t.replaceAll(".", "*") : t;
		}
		try {
			Object t = actor.getClass().getMethod("getText").invoke(actor);
			return t instanceof CharSequence && ((CharSequence)t).length() > 0 ? t.toString() : null;
		} catch (Exception e) {
			return null;
		}
	}

	/** The name of what the actor draws: its drawable (getDrawable/getBackground, else a Drawable or TextureRegion field). */
	private String drawableName (Actor actor) {
		for (String getter : new String[] {"getDrawable", "getBackground"}) {
			try {
				Object d = actor.getClass().getMethod(getter).invoke(actor);
				if (d != null) return name(d);
			} catch (Exception e) {
			}
		}
		if (actor instanceof Button && ((Button)actor).getStyle().up != null) return name(((Button)actor).getStyle().up);
		for (Class<?> c = actor.getClass(); c != Actor.class && c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
				if (!Drawable.class.isAssignableFrom(f.getType()) && !TextureRegion.class.isAssignableFrom(f.getType())) continue;
				try {
					f.setAccessible(true);
					Object d = f.get(actor);
					if (d != null) return name(d);
				} catch (Exception e) {
				}
			}
		}
		return null;
	}

	private String name (Object d) {
		Map<String, Skin> skins = field(SkinFactory.getSkinFactory(), SkinFactory.class, "skinMap");
		for (Skin skin : skins.values()) {
			ObjectMap<String, Drawable> all = skin.getAll(Drawable.class);
			String n = all == null ? null : all.findKey(d, true);
			if (n != null) return n;
		}
		Object region = d instanceof TextureRegionDrawable ? ((TextureRegionDrawable)d).getRegion() : d;
		if (region instanceof AtlasRegion) return ((AtlasRegion)region).name;
		return d.getClass().getSimpleName();
	}

	// ---- Android views

	private static boolean showsText (View root) {
		for (TextView v : texts(root))
			if (v.getText().length() > 0) return true;
		return false;
	}

	private static List<TextView> texts (View v) {
		List<TextView> list = new ArrayList<TextView>();
		collectViews(v, TextView.class, list);
		return list;
	}

	private static <T extends View> T findView (View v, Class<T> type) {
		List<T> list = new ArrayList<T>();
		collectViews(v, type, list);
		return list.isEmpty() ? null : list.get(0);
	}

	private static <T extends View> void collectViews (View v, Class<T> type, Collection<T> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (type.isInstance(v)) out.add(type.cast(v));
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup)v).getChildCount(); i++)
			collectViews(((ViewGroup)v).getChildAt(i), type, out);
	}

	// ---- helpers

	/** The value of a field (of class c, private or not) of obj; obj null for a static one. */
	@SuppressWarnings("unchecked")
	public static <T> T field (Object obj, Class<?> c, String name) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return (T)f.get(obj);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static void sleep (long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Runs a step that may end in the game's System.exit: in a test the exit is caught and noted in exited. */
	private void drive (Runnable step) {
		if (exited) return; // the process has ended
		if (exitForReal) {
			step.run();
			return;
		}
		ExitTrap.install();
		ExitTrap.on = true;
		try {
			step.run();
		} catch (ExitTrap.Exit e) {
			exited = true;
		} finally {
			ExitTrap.on = false;
		}
	}

	/** Turns System.exit into an exception while a test drives the phone. */
	static class ExitTrap extends SecurityManager {
		static volatile boolean on;

		static class Exit extends SecurityException {
		}

		static void install () {
			if (!(System.getSecurityManager() instanceof ExitTrap)) System.setSecurityManager(new ExitTrap());
		}

		public void checkPermission (Permission perm) {
		}

		public void checkPermission (Permission perm, Object context) {
		}

		public void checkExit (int status) {
			if (on) throw new Exit();
		}
	}
}
