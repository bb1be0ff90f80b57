/*
 * Runs the libGDX application loop around one current Screen plus a stack of covered screens, and
 * forwards pause, resume, resize and key events to the current screen. Each frame draws the
 * screen, then a transition overlay stage, then a toast stage whose actor runs posted runnables.
 * Screen changes set the wait flag, detach input, and swap screens inside a queued runnable or a
 * transition's hidden callback, so requests made while a change is in progress are dropped. The
 * constructor publishes the static instance, and create must run before show, postRunnable or any
 * screen change, since it builds the stages. Static fields track one playing music track and a
 * stack of paused ones.
 */
package com.evdevel.screens;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.Action.RunnableAction;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.Screen.Transitions.BaseTransition;
import com.evdevel.Screen.Transitions.FadeTransition;
import com.evdevel.gdx.gui.interfaces.Editable;
import com.evdevel.gdx.gui.interfaces.KeyBoardInterface;
import com.evdevel.gdx.gui.interfaces.MMIntercace;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.interfaces.CallBackInterface;
import com.evdevel.interfaces.PayCallback;
import com.evdevel.interfaces.UserInfoInterface;
import com.evdevel.interfaces.VGLoginCallback;
import com.evdevel.resource.SkinFactory;
import com.evdevel.utils.SoftRefObject;

import java.util.Stack;

/**
 * 游戏主类，单例。
 * 
 * 负责Screen的切换与过场动画、音乐的播放与音量、Runnable的处理以及系统事件的转发。
 * 
 */
public class Game implements ApplicationListener, UserInfoInterface {
	/**
	 * Static so the static show methods can reach it; built in create with an 800x480 viewport.
	 */
	private static Stage toastStage;
	/**
	 * A 2x2 stage holding the transition image; its root alpha starts at 0, so nothing shows until
	 * the root colour is changed through getTransitionImage.
	 */
	protected Stage transitionStage;
	private Texture transitionTexture;
	public static float musicVolume = 1f;
	public static float soundVolume = 1f;
	public static long timediff = 0;

	/**
	 * Its actions carry posted runnables, which run during toastStage.act in render, on the render
	 * thread after the current screen has rendered.
	 */
	private Actor runanableActor;
	private static Game game;

	private MMIntercace mmIntercace;
	private UserInfoInterface userInfoInterface;
	public KeyBoardInterface keyBoardInterface;

	/**
	 * Screens covered by pushScreen, restored by popScreen; setScreen with a transition disposes
	 * and clears all of them.
	 */
	private Stack<Screen> screens;

	private SkinFactory factory;

	private Screen screen;
	public BitmapFont font;
	public Actor focus;
	private static Music oldMusic;
	private static boolean pause = false;

	/**
	 * True from a screen-change request until the swap finishes; the change methods ignore new
	 * requests while it is set.
	 */
	private boolean wait = false;

	private boolean popping  = false;
	private static Stack<Music>  musics = new Stack<Music>();
	
	public Game(KeyBoardInterface keyBoardInterface) {
		Game.game = this;
		this.keyBoardInterface = keyBoardInterface;

		this.factory = SkinFactory.getSkinFactory();
		this.screens = new Stack<Screen>();
	}

	@Override
	public void create() {
		transitionStage = new Stage(2, 2, false);
		runanableActor = new Actor();
		Texture texture = new Texture(Gdx.files.internal("data/transition.png"));
		transitionTexture = texture;
		Image image = new Image(texture);
		transitionStage.addActor(image);
		transitionStage.getRoot().getColor().a = 0;

		toastStage = new Stage(800, 480, false);
		// The runnable actor must sit on a stage that acts every frame, or posted runnables would
		// never run.
		toastStage.addActor(runanableActor);
	}

	@Override
	public void dispose() {
		// Only the current screen is hidden here; it is not disposed.
		if (screen != null) {
			screen.hide();
		}
		transitionStage.dispose();
		toastStage.dispose();
		transitionTexture.dispose();
	}

	
	@Override
	public void pause() {
		pause = true;
		if (screen != null) {
			screen.pause();
		}
	}

	@Override
	public void resume() {
		pause = false;
		if (screen != null) {
			screen.resume();
		}
	}

	@Override
	public void render() {
		// While paused nothing acts, so transitions, posted runnables and delays are frozen too.
		if (!pause) {
			if (screen != null) {
				// Order sets layering: the screen first, the transition overlay over it, toasts on
				// top.
				screen.render(Gdx.graphics.getDeltaTime());
			}
			transitionStage.act(Gdx.graphics.getDeltaTime());
			transitionStage.draw();
			toastStage.act(Gdx.graphics.getDeltaTime());
			toastStage.draw();
			onRender();
		}
	}

	protected void onRender() {

	}

	@Override
	public void resize(int width, int height) {
		if (screen != null) {
			screen.resize(width, height);
		}
	}

	/**
	 * Centres the actor on the toast stage, e.g. a 200x100 actor on 800x480 lands at (300, 190).
	 */
	public static void show(Actor actor) {
		actor.setPosition(
				(toastStage.getWidth() - actor.getWidth()) / 2,
				(toastStage.getHeight() - actor.getHeight()) / 2);
		toastStage.addActor(actor);
	}

	/**
	 * Centres horizontally and places the bottom edge at 1.1 times the actor's height, e.g. height
	 * 50 gives y = 55.
	 */
	public static void show(Actor actor, boolean isBottom) {
		actor.setPosition(
				(toastStage.getWidth() - actor.getWidth()) / 2,
				actor.getHeight() * 1.1f);
		toastStage.addActor(actor);
	}

	private InputMultiplexer inputMultiplexer;

	/**
	 * No transition: the swap is deferred to the next act of the toast stage, the new screen is
	 * shown and resized before the old one is disposed, and wait is cleared at the end.
	 */
	public void setScreen(final Screen screen) {
		if (!wait) {
			wait = true;
			// Input is detached so no screen receives events during the swap.
			Gdx.input.setInputProcessor(null);
			postRunnable(new Runnable() {
				@Override
				public void run() {
					Screen oldScreen = Game.this.screen;
					Game.this.screen = null;
					Game.this.screen = (Screen) SoftRefObject.$(screen);
					setMusic(Game.this.screen);
					setFoucus(Game.this.screen);
					if (Game.this.screen != null) {
						onShowScreen(Game.this.screen);
						Game.this.screen.show();
						Game.this.screen.resize(Gdx.graphics.getWidth(),
								Gdx.graphics.getHeight());
					}
					if (oldScreen != null) {
						onDestroyScreen(oldScreen);
						oldScreen.dispose();
					}
					wait = false;
				}
			});
		}
	}

	/**
	 * Replaces the whole history: all stacked screens are disposed in the hidden callback, and
	 * wait clears only when transition.show completes.
	 */
	public void setScreen(final Screen screen, final BaseTransition transition,
			final boolean ischangeMusic) {
		if (!wait) {
			wait = true;
			Gdx.input.setInputProcessor(null);
			transition.hidden(new Runnable() {
				@Override
				public void run() {
					if (ischangeMusic)
						setMusic(screen);
					for (int i = 0; i < screens.size(); i++) {
						screens.get(i).dispose();
					}
					screens.clear();
					Screen oldScreen = Game.this.screen;
					Game.this.screen = (Screen) SoftRefObject.$(screen);
					if (Game.this.screen != null) {
						onShowScreen(Game.this.screen);
						Game.this.screen.show();
						Game.this.screen.resize(Gdx.graphics.getWidth(),
								Gdx.graphics.getHeight());
						transition.show(new Runnable() {
							@Override
							public void run() {
								wait = false;
								setFoucus(Game.this.screen);
							}
						});
					}
					if (oldScreen != null) {
						onDestroyScreen(oldScreen);
						oldScreen.dispose();
					}
					System.gc();
				}
			});
		}
	}

	/**
	 * The current screen is hidden at once but kept, pushed onto the stack once the transition has
	 * hidden; the new screen gets show and resize only after the fade-in finishes.
	 */
	public void pushScreen(final Screen screen,
			final BaseTransition transition, final boolean ischangeMusic) {
		if (!wait) {
			wait = true;
			if (Game.this.screen != null) {
				onHideScreen(this.screen);
				Game.this.screen.hide();
			}
			Gdx.input.setInputProcessor(null);
			System.gc();
			transition.hidden(new Runnable() {
				@Override
				public void run() {
					if (ischangeMusic)
						setMusic(screen);
					if (Game.this.screen != null)
						screens.push(Game.this.screen);
					Game.this.screen = screen;
					if (Game.this.screen != null) {
						transition.show(new Runnable() {
							@Override
							public void run() {
								System.out.println("push "+"show" );
								wait = false;
								setFoucus(Game.this.screen);
								onShowScreen(Game.this.screen);
								Game.this.screen.show();
								Game.this.screen.resize(Gdx.graphics.getWidth(),
										Gdx.graphics.getHeight());
							}
						});
					}
				}
			});
		}
	}

	/**
	 * Returns without effect when the stack is empty or another change is running; the popped
	 * screen gets reShow rather than show, and the outgoing one is disposed.
	 */
	public void popScreen(final BaseTransition transition,
			final boolean ischangeMusic) {
		if(screens.isEmpty())return;
		if(popping || wait){return;}
		popping = true;
		if (!wait) {
			wait = true;
			Gdx.input.setInputProcessor(null);
			isClick = false;
			transition.hidden(new Runnable() {
				@Override
				public void run() {
					// screen here is still the outgoing screen, since the pop happens on the next
					// line.
					if (ischangeMusic)
						setMusic(screen);
					final Screen oldScreen = Game.this.screen;
					Game.this.screen = screens.pop();
					if (Game.this.screen != null) {
						transition.show(new Runnable() {
							@Override
							public void run() {
								wait = false;
								setFoucus(Game.this.screen);
								onReshowScreen(Game.this.screen);
								Game.this.screen.reShow();
								Game.this.screen.resize(Gdx.graphics.getWidth(),
										Gdx.graphics.getHeight());
							}
						});
					}
					if (oldScreen != null) {
						onDestroyScreen(oldScreen);
						oldScreen.dispose();
					}
					popping = false;
				}
			});
		}
	}

	public Screen getScreen() {
		return this.screen;
	}

	/**
	 * Set true when a screen takes focus and false when a change starts.
	 */
	public boolean isClick;

	/**
	 * Records the screen's input multiplexer for getInputMultiplexer and asks the screen to take
	 * focus; null clears the record.
	 */
	public void setFoucus(Screen screen) {
		if (screen != null) {
			isClick = true;
			inputMultiplexer = screen.getInputMultiplexer();
			screen.requsetFocus();
		} else {
			inputMultiplexer = null;
		}
	}

	public InputMultiplexer getInputMultiplexer() {
		return inputMultiplexer;
	}

	public static Game getGame() {
		return game;
	}

	public SkinFactory getSkinFactory() {
		return factory;
	}

	public Group getTransitionImage() {
		return transitionStage.getRoot();
	}

	/**
	 * 更换Screen 淡入淡出转场 默认不换音乐
	 * 
	 * @param screen
	 */

	public void change(Screen screen) {
		change(screen, false);
	}

	/**
	 * Fade lasts 0.5 seconds and replaces the stack.
	 */
	public void change(Screen screen, boolean ischangeMusic) {
		isClick = false;
		Gdx.input.setInputProcessor(null);
		setScreen(screen, new FadeTransition(0.5f), ischangeMusic);
	}

	// 压入一个Screen
	public void push(Screen screen) {
		push(screen, false);
	}

	/**
	 * Uses a shorter 0.1 second fade.
	 */
	public void push(Screen screen, boolean ischangeMusic) {
		isClick = false;
		Gdx.input.setInputProcessor(null);
		pushScreen(screen, new FadeTransition(0.1f), ischangeMusic);
	}

	// 弹出一个Screen
	public void pop() {
		pop(false);
	}

	public void pop(boolean ischangeMusic) {
		popScreen(new FadeTransition(.5f), ischangeMusic);
	}

	/**
	 * Empty hook, called with the incoming screen on set and push and the outgoing one on pop.
	 */
	public void setMusic(Screen screen) {
	}

	public void showInput(Editable editable) {
		if (keyBoardInterface != null && editable != null) {
			keyBoardInterface.show(editable);
		}

	}

	/**
	 * Hooks for subclasses, called around a screen's show, dispose, hide and reShow.
	 */
	protected void onShowScreen(Screen screen2) {

	}

	protected void onDestroyScreen(Screen screen2) {
	}

	protected void onHideScreen(Screen screen2) {
	}

	protected void onReshowScreen(Screen screen2) {
	}

	/**
	 * Returns null here; subclasses supply the network behaviour.
	 */
	public Object post(String url, Object data) throws TimeroutException {
		return null;
	}

	public void post(String url, Object data, CallBackInterface callBackInterface) {

	}

	public boolean send(String url, Object data) {
		return false;
	}

	/**
	 * Does nothing until setUserInfoInterface supplies a store; get then returns null.
	 */
	@Override
	public void save(String key, String value) {
		if (userInfoInterface != null) {
			userInfoInterface.save(key, value);
		}
	}

	@Override
	public String get(String key) {
		return userInfoInterface != null ? userInfoInterface.get(key) : null;
	}

	public void setUserInfoInterface(UserInfoInterface userInfoInterface) {
		this.userInfoInterface = userInfoInterface;
	}

	/**
	 * A null runnable is ignored; others run on the next frame's toast-stage act.
	 */
	public void postRunnable(Runnable runnable) {
		if (runnable != null) {
			runanableActor.addAction(new RunnableAction(runnable));
		}
	}

	/**
	 * delay is in seconds, counted only while the game is not paused.
	 */
	public void postDelay(float delay, Runnable runnable) {
		if (runnable != null) {
			runanableActor.addAction(Actions.delay(delay, new RunnableAction(
					runnable)));
		}
	}

	public void connect(Object data) {

	}

	/**
	 * With push true, the playing track is paused and saved for popMusic; otherwise it is stopped.
	 * music must not be null. It loops at volume musicVolume.
	 */
	public static void playMusic(Music music, boolean push) {
		if (oldMusic != null) {
			if (push) {
				musics.push(oldMusic);
				oldMusic.pause();
			} else {
				// Any exception from stop is swallowed so the new track still starts.
				try {
					oldMusic.stop();
				} catch (Exception e) {
				}

			}
		}
		oldMusic = music;
		oldMusic.setVolume(musicVolume);
		oldMusic.setLooping(true);
		oldMusic.play();
	}

	public static boolean isPause() {
		return pause;
	}

	/**
	 * Stops the current track and resumes the most recently pushed one at volume musicVolume.
	 */
	public static void popMusic() {
		if (oldMusic != null) {
			oldMusic.stop();
		}
		// Cleared so that with an empty stack no track is current and the volume setters affect
		// nothing.
		oldMusic = null;
		if (musics.size() > 0) {
			oldMusic = musics.pop();
			oldMusic.setVolume(musicVolume);
			oldMusic.play();
		}
	}

	/**
	 * Only stores soundVolume; no playing music is changed.
	 */
	public static void setVolume(float f) {
		soundVolume = f;
	}

	/**
	 * Stores the volume and applies it to the current track, e.g. 0.5 halves it now and is used by
	 * later playMusic and popMusic.
	 */
	public static void setMusic(float f) {
		musicVolume = f;
		if (oldMusic != null)
			oldMusic.setVolume(f);
	}
	/**
	 * Mutes without changing musicVolume, so the next playMusic, popMusic or setMusic(float) restores
	 * volume.
	 */
	public static void setStopMusic(){
		if (oldMusic != null)
			oldMusic.setVolume(0f);
	}
	public boolean onKeyDown(int code){
		// False when there is no current screen.
		return screen!=null?screen.onKeyDown(code):false;
	}
	public boolean onKeyBack(){
		return false;
		
	}

	public void exit() {
		Gdx.app.exit();
		// Ends the JVM immediately after asking libGDX to exit.
		System.exit(0);
	}

	public void onLogin(Runnable runnable, VGLoginCallback callback) {
		
	}
	public String getVGSid(){
		return get("name");
	}
	/**
	 * Uses the stored name and psw entries, passing 0 as the third argument; with no stored pair
	 * it shows a toast, and with a null callback it does nothing.
	 */
	public void onFastLogin(VGLoginCallback callback) {
		String name = get("name");
		String psw = get("psw");
		if(name != null && psw != null){
			if(callback != null)
				callback.onFastLogin(name, psw, 0);
		} else {
			ToastHelper.make().show("当前没有记录,请输入账号登录");
		}
	}
	public void showDialog(Dialog dialog) {
	}
	
	public void pay(int amount, int lingshi, PayCallback callback) {
		
	}
	public void xiaomi(){
		
	}

	public void onResume() {
		
	}

	public void onPause() {
		
	}

	public void onLodingFinished() {
		
	}

	public void T() {
		
	}

	protected void onActorClicked(Actor target){};
	/**
	 * Final entry point that always forwards to the overridable onActorClicked.
	 */
	public final void ActorClicked(Actor actor){
		onActorClicked(actor);
	}
	public void setMMInterface(MMIntercace mmIntercace) {
		this.mmIntercace = mmIntercace;
		
	}

	/**
	 * Each payment call here is a no-op until setMMInterface supplies an implementation.
	 */
	public void order(String payCode,String cpparam) {
		if(mmIntercace!=null){
			mmIntercace.order(payCode, cpparam);
		}
	}

	public void query(String payCode,String tradeID) {
		if(mmIntercace!=null){
			mmIntercace.query(payCode, tradeID);
		}
		
	}

	public void unsubscribe(String payCode) {
		if(mmIntercace!=null){
			mmIntercace.unsubscribe(payCode);
		}
		
	}

}
