/*
 * Screen base that loads its assets first and only then builds and draws its stages. show creates
 * a ResManager, lets the subclass queue assets in onLoadResource and, if that returns true, builds
 * a loading stage. render then drives the manager until it calls onComplete, which creates the
 * dialog and script stages, runs onCreate and fades out a transition stage before calling
 * onInited. Stages are drawn in list order, then the dialog stage, then the script stage, so later
 * ones appear on top, and input focus is kept as a stack that dialogs push and pop.
 */
package com.evdevel.screens;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.evdevel.Scripts.Cmd;
import com.evdevel.Scripts.Script;
import com.evdevel.gameui.TalkStage;
import com.evdevel.gdxui.Dialog;
import com.evdevel.gdxui.MessageDialog;
import com.evdevel.gdxui.ProgressBar;
import com.evdevel.gdxui.Stage;
import com.evdevel.resource.ResManager;
import com.evdevel.resource.SkinFactory;
import com.evdevel.utils.SoftRefObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class BaseScreen extends InputMultiplexer implements Screen, ResManager.ResLoadListener {
	public List<Stage> stages = new ArrayList<Stage>();
	private Stage dialogstage;
	private TalkStage scriptStage;
	private boolean touchable = true;
	/**
	 * Only cla is initialised, so the default clear colour is opaque black.
	 */
	private float clr, clg, clb,cla = 1;
	private SkinFactory factory;
	protected Game game;
	private ResManager resManager;
	private TextureAtlas loadAtlas;
	private static final Object LOCK = new Object();
	/**
	 * When true, the stages in the list still draw but stop acting; the dialog and script stages
	 * keep running.
	 */
	private boolean actionpause = false;
	protected boolean isHide;
	
	private Drawable background;
	
	public BaseScreen(Game game){
		this.game = game;
		// The screen itself is the bottom of the focus stack that dialogs return to.
		currentProcessor = this;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(clr, clg, clb, cla);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// 资源未就绪或仍在加载时不绘制舞台
		if (resManager == null || resManager.render(delta)) {
			return;
		}
		
		for (int i = 0; i < stages.size(); i++) {
			if(i<stages.size()){//stage可能手动移除
				// A stage that throws is logged and skipped, so the other stages still draw this
				// frame.
				try {
					
				Stage stage = stages.get(i);
				if (!actionpause) {
					stage.act(delta);
				}
				stage.draw();
				
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		try {
			dialogstage.act();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The dialog stage is drawn after every list stage so dialogs overlay them; the script
		// stage comes last and covers both.
		dialogstage.draw();
		if (scriptStage != null) {
			scriptStage.act();
			scriptStage.draw();
		}
	}
	
	/**设置动画暂停*/
	public void setActionpause(boolean actionpause) {
		this.actionpause = actionpause;
	}

	public boolean isActionpause() {
		return actionpause;
	}
	
	/**
	 * 添加一个舞台
	 * @param stage
	 */
	public void addStage(Stage stage) {
		if(stage != null){
			// The object stored in the list and bound to this screen is the one returned by
			// SoftRefObject.$.
			Stage s1 = (Stage) SoftRefObject.$(stage);
			s1.setScreen(this);
			stages.add(s1);
		}
	}
	/**
	 * z is a list index, so 0 puts the stage at the bottom of the draw order; an index past the
	 * end throws IndexOutOfBoundsException.
	 */
	public void addStage(int z, Stage stage) {
		if(stage != null){
			Stage s1 = (Stage) SoftRefObject.$(stage);
			s1.setScreen(this);
			stages.add(z, s1);
		}
	}
	/**
	 * Unlike remove, this also disposes the stage.
	 */
	public void removeStage(Stage stage) {
		if(stage!=null){
			synchronized(stages){
				stages.remove(stage);
				stage.setScreen(null);
				removeProcessor(stage);
				stage.dispose();
			}
			
		}
	}

	/**
	 * Detaches a stage without disposing it, for stages whose disposal the caller handles, as the
	 * transition stage in onComplete does.
	 */
	public void remove(Stage stage) {
		if(stage!=null){
			synchronized(stages){
				stages.remove(stage);
				stage.setScreen(null);
				removeProcessor(stage);
			}
		}
	}
	/**
	 * Detaches every stage, bottom first, without disposing any of them.
	 */
	public void removeAll(){
		synchronized(stages){
			while(stages.size()>0){
				System.out.println("remove stage");
				Stage stage = stages.remove(0);
				stage.setScreen(null);
				removeProcessor(stage);
			}
		}
	}
	/**
	 * 删除指定位置的stage
	 * @param index
	 */
	public void removeStage(int index) {
		Stage stage = stages.remove(index);
		if(stage!=null){
			stage.dispose();
			stage.setScreen(null);
			removeProcessor(stage);
		}
	}
	@Override
	public void resize(int width, int height) {
	}

	protected void onCreateR(){};
	/**资源加载完成后调用*/
	protected void onCreate(){};

	@Override
	public final void show() {
		// Each show starts a new manager, so assets are queued again every time the screen is
		// shown.
		resManager = new ResManager();
		resManager.setListener(this);
		// When this returns false, no loading stage is built; render then polls update() and calls
		// onComplete once it reports done, on the first frame if nothing was queued.
		if(onLoadResource(resManager))
			initLoadingStage(resManager);
	}

	@Override
	public void hide() {
		isHide = true;
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		// Loaded resources are released first, then the dialog and script stages are disposed; the
		// remaining list stages are only detached.
		resManager.unloadRes();
		System.out.println("screen dispose");
		dialogstage.dispose();
		if(scriptStage!=null)
			scriptStage.dispose();
		removeAll();
	}
	
	/**
	 * inputprocessor重置为当前的screen
	 */
	@Override
	public void requsetFocus() {
		// Restores whichever processor currently holds focus, which may be a dialog stage rather
		// than the screen.
		Gdx.input.setInputProcessor(currentProcessor);
	}
	
	public void setTouchable(boolean touchable) {
		synchronized (LOCK) {
			// The global input processor is switched only when this screen is the game's active
			// multiplexer, but the flag is stored either way. LOCK is static, so all screens share
			// it.
			if(Game.getGame().getInputMultiplexer() == this){
				if(touchable){
					Gdx.input.setInputProcessor(this);
				}else{
					Gdx.input.setInputProcessor(null);
				}
			}
			this.touchable = touchable;
		}
	}
	public boolean isTouchable() {
		return touchable;
	}

	@Override
	public InputMultiplexer getInputMultiplexer() {
		return this;
	}

	public void setBackgroundColor(float r, float g, float b, float a) {
		this.clr = r;
		this.clg = g;
		this.clb = b;
		this.cla = a;
	}

	/**
	 * Each channel is divided by 255, so (255, 128, 0, 255) gives about (1.0, 0.502, 0.0, 1.0).
	 */
	public void setBackgroundColor(int r, int g, int b, int a) {
		this.clr = r / 255f;
		this.clg = g / 255f;
		this.clb = b / 255f;
		this.cla = a / 255f;
	}
	
	public int getStageCount() {
		return stages.size();
	}
	
	public Stage getUpstage(){
		// Returns the last stage in the list, which is drawn on top; an empty list throws
		// IndexOutOfBoundsException.
		return stages.get(stages.size()-1);
	}

	/**
	 * Subclasses queue assets on the given manager and return true to show the loading screen.
	 */
	protected boolean onLoadResource(ResManager resManager){
		return false;
	}

	@Override
	public final void reShow() {
		if(scriptStage != null){
			// Resumes a script that is waiting for the player to return to this screen.
			scriptStage.resume(Cmd.CMD_WAIT_SCREEN_BACK);
		}
		onReshow();
	}
	
	public  final void onDialogClosed() {
		if(scriptStage != null){
			scriptStage.resume(Cmd.CMD_WAIT_DIALOG_CLOSE);
		}
	}
	
	protected void onReshow() {
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onComplete() {
		// Runs once loading completes. The dialog and script stages exist only from here on, and
		// showDialog, runScript and the dialog drawing in render all rely on them.
		dialogstage = new Stage(800, 480,false);
		scriptStage = createScriptStage();
		if(scriptStage!=null){
			scriptStage.setScreen(this);
			addProcessor(scriptStage);
		}
		dialogstage.setScreen(this);
		addProcessor(dialogstage);
		onCreate();
		// The transition image starts fully opaque on top of the list stages and fades to alpha 0
		// over 0.2 seconds, after which the runnable detaches it.
		final Stage stage = new Stage(2, 2, false);
		final Texture texture = new Texture(Gdx.files.internal("data/transition.png"));
		Image image = new Image(texture);
		stage.addActor(image);
		stage.getRoot().getColor().a = 1;
		addStage(stage);
		Action action = Actions.alpha(0, 0.2f);
		RunnableAction rAction = new RunnableAction();
		rAction.setRunnable(new Runnable() {

			@Override
			public void run() {
				remove(stage);
				// Disposal of the stage and texture is posted for later because this callback runs
				// while the stage is still acting.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						stage.dispose();
						texture.dispose();
					}
				});
				// The loading stage is no longer drawn once loading finishes, so its atlas is
				// released here.
				if(loadAtlas!=null)
					loadAtlas.dispose();
				onInited();
			}
		});
		stage.addAction(Actions.sequence(action, rAction));
	}
	protected void onInited(){}
	
	//自定义ScriptingStage
	protected TalkStage createScriptStage(){
		// Subclasses may return another TalkStage or null; with null, no script stage is
		// registered for input.
		return new TalkStage(800, 480,false,this);
	}
	protected void initLoadingStage(ResManager resManager) {
		System.out.println("init load stage");
		factory = SkinFactory.getSkinFactory();
		Stage stage = new Stage();
		// The loading visuals come from data/ld.atlas with linear filtering, and the atlas is
		// disposed in the transition callback of onComplete.
		loadAtlas = new TextureAtlas("data/ld.atlas");
		for(Texture t:loadAtlas.getTextures()){
			t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		TextureRegion r1 = loadAtlas.findRegion("loading");
		TextureRegion r2 = loadAtlas.findRegion("loadingbag");
		
		Image image = new Image(loadAtlas.findRegion("loaingtext"));
		Image bg = new Image(loadAtlas.findRegion("bg"));
		bg.setSize(stage.getWidth(), stage.getHeight());
		ProgressBar progressBar = new ProgressBar(r1);
		progressBar.setBackgroundRegion(r2);
		progressBar.setKnob(loadAtlas.findRegion("p1050"));
		
		// The bar and text are centred horizontally: a 400-wide bar on an 800-wide stage sits at x
		// = 200. The bar sits at y = 50 and the text at y = 130.
		progressBar.setPosition((stage.getWidth()-progressBar.getWidth())/2, 50);
		image.setPosition((stage.getWidth()-image.getWidth())/2, 130);
		stage.addActor(bg);
		stage.addActor(image);
		stage.addActor(progressBar);
		setBackground(SkinFactory.getSkinFactory().getDrawable("loaingtext"));
		resManager.setLoadingStage(stage, progressBar);
	}
	
	public void setBackground(Drawable background) {
		this.background = background;
	}
	
	
	/**
	 * 显示一个dialog
	 * 注意，当scriptstage打开时调用此方法，会显示在scriptstage之后
	 * @param dialog
	 */
	@Override
	public void showDialog(Dialog dialog) {
		dialog.show(dialogstage);
	}
	
	/**
	* 会显示在scriptstage的上方
	* @param dialog
	*/
	@Override
	public void showDialogT(Dialog dialog){
		// Without a script stage the dialog is not shown.
		if(scriptStage!=null)
			dialog.show(scriptStage);
	}
	
	/**
	 * 在scriptstage上运行脚本
	 * @param script
	 * @param callback
	 */
	public final void runScript(Script script,TalkStage.TalkCallback callback){
		// scriptStage exists only after onComplete, and only if createScriptStage returned one.
		scriptStage.runScript(script,callback);
	}
	@Override
	public void updateAccount(){}

	@Override
	protected void finalize() throws Throwable {
		System.out.println("dsadsads------"+this);
	}

	@Override
	public boolean onKeyDown(int keycode) {
		// The game gets the back key first, and the screen's onKeyBack runs only if the game does
		// not handle it. The back key is always reported as consumed; other keys are not.
		if (keycode == Keys.BACK) {
			if (!game.onKeyBack()) {
				onKeyBack();
			}
		} else {
			return false;
		}
		return true;
	}
	
	private MessageDialog mess;
	protected void onKeyBack() {
		// The exit prompt appears only when a script stage exists. Confirming it sends "offline"
		// with an empty JSON object and exits.
		if (scriptStage != null) {
			mess = new MessageDialog(game, "是否退出游戏?") {

				@Override
				protected void onSub(Dialog dialog) {
					game.send("offline", new JSONObject());// 安全离线
					game.exit();
				}

			};
			showDialogT(mess);
		}
	}
	
	private InputProcessor currentProcessor;
	private Stack<InputProcessor> processors = new Stack<InputProcessor>();
	@Override
	public void cancelDialogFocus(Stage stage) {
		if(stage==currentProcessor){
			if(processors.size()>0){
				currentProcessor = processors.pop();
			}else{
				currentProcessor = this;
			}
			Gdx.input.setInputProcessor(currentProcessor);
		}else{
			processors.remove(stage);
		}
	}

	@Override
	public void requsetDialogFocus(Stage stage) {
		// The previous holder is saved so cancelDialogFocus can restore it.
		processors.push(currentProcessor);
		currentProcessor = stage;
		Gdx.input.setInputProcessor(currentProcessor);
	}
	
}
