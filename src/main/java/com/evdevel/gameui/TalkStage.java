/*
 * Runs queued scripts that show dialogue lines and guided clicks on a stage. runScript queues
 * scripts and starts one only when none is current. nextScript pulls each Cmd and dispatches it:
 * SAY goes through say and executeNextcmd, which swap portrait and side by an action on group and
 * then show lines one at a time. Clicks on the dialogue box advance the lines. When the lines run
 * out, hide() continues the script. SHOWCLICK lifts an actor above the mask and continues when
 * that actor is clicked. END resets the visuals, fires the callback and starts the next queued
 * script.
 */
package com.evdevel.gameui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.evdevel.Action.RunnableAction;
import com.evdevel.Scripts.Cmd;
import com.evdevel.Scripts.Script;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.Image;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.Res;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Screen;
import com.evdevel.utils.Position;

import java.util.ArrayList;
import java.util.List;

public class TalkStage extends ScriptStage {
	private Group group, contentGroup, bgGroup;
	private Image head;
	private ShouZhi shouZhi;
	private PrintLabel label;
	private TalkCallback callback;
	private TalkCmd current;
	/**
	 * Index of the next line of current.contents to show.
	 */
	private int index = 0;
	private Script script;// 当前脚本
	private List<Script> scripts = new ArrayList<Script>();// 剧情脚本的缓存
	private List<TalkCmd> cmds = new ArrayList<TalkCmd>();// 当前剧情指令的缓存
	/**
	 * Runs as an action on group. It hides the box and restores opaque white colour, then
	 * continues the script.
	 */
	private Runnable hideRunnable = new Runnable() {

		@Override
		public void run() {
			group.setVisible(false);
			group.setColor(1,1,1,1);
			nextScript();
		}
	};

	public TalkStage(float w, float h, boolean keepAspectRatio, Screen screen) {
		super(w, h, keepAspectRatio, screen);
		// Full-size mask at 0.7 alpha, added first so it draws beneath the content, pointer and
		// dialogue box.
		bgGroup = new Group(SkinFactory.getSkinFactory().getDrawable("mask"));
		bgGroup.setSize(w, h);
		bgGroup.setVisible(false);
		addActor(bgGroup);

		bgGroup.setColor(1, 1, 1, 0.7f);
		group = new Group(SkinFactory.getSkinFactory().getDrawable("p1015"));

		contentGroup = new Group();
		contentGroup.setSize(w, h);
		addActor(contentGroup);
		shouZhi = new ShouZhi("shouzhi");
		shouZhi.setVisible(false);
		addActor(shouZhi);

		group.setSize(w - 4, 150);
		group.setX(2);
		group.setY(2);

		head = new Image(SkinFactory.getSkinFactory().getDrawable("HNPC1"));
		head.setSize(171.2f, 264);
		head.setOrigin(head.getWidth() / 2, head.getHeight() / 2);
		group.addActor(head);

		label = new PrintLabel("", Res.skin.res);
		label.setWidth(w - head.getWidth() - 50);
		label.setWrap(true);
		// top | left
		label.setAlignment(10);
		group.addActor(label);
		group.setVisible(false);
		// Called before group is added, and group.getTop() is 2 + 150 = 152, so the label starts
		// at y 132.
		left();
		label.setColor(Color.BLACK);
		addActor(group);
		// The next line shows only when label.next() returns true and the box is touchable. Clicks
		// are disabled first, so extra clicks while a cmd swap is pending are ignored until
		// showNextContent re-enables them.
		group.addListener(new SingleClickListener(Color.WHITE) {

			@Override
			public void onClicked(InputEvent event, float x, float y) {
				if (label.next()) {
					if (group.getTouchable() == Touchable.enabled) {
						group.setTouchable(Touchable.disabled);
						showNextContent();
					} 
				}

			}
		});
	}

	/**
	 * 执行下一个cmd
	 */
	private void executeNextcmd() {
		// The cleared index and current make showNextContent wait for the swap action to install
		// the new cmd.
		current = null;
		index = 0;
		if (cmds.size() > 0) {
			final TalkCmd cmd = cmds.remove(0);
			// The swap runs on group's next act, followed by showNextContent, so the first line
			// appears with the new portrait.
			Action action = getChangeAction(new Runnable() {

				@Override
				public void run() {
					current = cmd;
					// Portrait "R2" is 214 wide; every other portrait is 171.2.
					if(current.who.equals("R2")){
						head.setSize(214, 264);
					}else{
						head.setSize(171.2f, 264);
					}
					head.setDrawable(SkinFactory.getSkinFactory().getDrawable(current.who));
					if (current.left) {
						left();
					} else {
						right();
					}
					label.setText("");
				}
			});
			if (!group.isVisible()) {
				group.setVisible(true);
				bgGroup.setVisible(true);
			}
			group.addAction(action);
		} else {
			// Without a script (say called directly), the callback fires once and is cleared.
			// Otherwise hide() resumes the script.
			if (script == null && callback != null) {
				callback.onEnd(this);
				callback = null;
			} else {
				hide();
			}
		}
	}

	/**
	 * 更换TalkText内容
	 * 
	 * @param runnable
	 * @return
	 */
	private Action getChangeAction(Runnable runnable) {
		return Actions.sequence(new RunnableAction(runnable), new RunnableAction(new Runnable() {

			@Override
			public void run() {
				showNextContent();
			}
		}));
	}

	/**
	 * 显示下一句对话
	 */
	private void showNextContent() {
		// For a cmd with two lines, calls show index 0 and then index 1, and the third call moves
		// on to the next cmd.
		if (current != null && index < current.contents.size()) {
			label.setText(current.contents.get(index));
			group.setTouchable(Touchable.enabled);
			index++;
		} else {
			executeNextcmd();
		}
	}

	/**
	 * 要对话执行的命令
	 * 
	 * @param cmd
	 */
	public void say(final TalkCmd cmd, TalkCallback callback) {
		// Any pending cmds are discarded and the callback is replaced.
		cmds.clear();
		cmds.add(cmd);
		this.callback = callback;
		executeNextcmd();
	}

	private void left() {
		head.setPosition(0, 2);
		label.setPosition(195, group.getTop() - 20);
		// setScale(1) also undoes the horizontal mirroring set by right().
		head.setScale(1);
	}

	/**
	 * The mask hides at once, but the box hides later through hideRunnable.
	 */
	public void hide() {
		bgGroup.setVisible(false);
		group.addAction(new RunnableAction(hideRunnable));
	}

	public void show() {
		group.setVisible(true);
		bgGroup.setVisible(true);
	}

	private void right() {
		head.setPosition(group.getRight(), 2);
		label.setPosition(40, group.getTop() - 20);
		head.setScaleX(-1);
	}

	public void bottom() {
		group.setX(2);
		group.setY(2);
	}

	public void positionY(float y) {
		group.setY(y);
	}

	public PrintLabel getPrintLabel() {
		return label;
	}

	/**
	 * 指引点击
	 * 
	 * @param a
	 */
	public void showClick(final Actor a) {
		// With a null actor nothing happens and the script waits until next() is called.
		if (a != null) {
			final float ox = a.getX();
			final float oy = a.getY();
			final com.badlogic.gdx.scenes.scene2d.Group pGroup = a.getParent();
			// Stage coordinates keep the actor at the same screen spot after it moves into
			// contentGroup, which sits at the stage origin.
			Vector2 v = Position.localToStageCoordinates(a);
			a.setPosition(v.x, v.y);
			contentGroup.addActor(a);
			shouZhi.showAt(v.x + a.getWidth() / 2, v.y + a.getHeight() / 2);
			final SingleClickListener listener = new SingleClickListener() {

				@Override
				public void onClicked(InputEvent event, float x, float y) {
					a.setPosition(ox, oy);
					// The actor is reinserted at child index 2 of its old parent, at its saved
					// local position.
					pGroup.addActorAt(2, a);
					// The listener removes itself, so later clicks on the actor do not resume the
					// script again.
					a.removeListener(this);
					shouZhi.setVisible(false);
					nextScript();
				}
			};

			a.addListener(listener);
		}
	}

	/**
	 * 脚本执行
	 * 
	 * @param script
	 */
	public void runScript(Script script, TalkCallback callback) {
		// The callback travels with the script and is restored by nextScripts when the script
		// starts.
		script.callback = callback;
		scripts.add(script);
		script.setInterface(this);
		if (this.script == null) {
			nextScripts();
		}
	}

	/**
	 * 执行下一个剧情脚本
	 */
	private void nextScripts() {
		if (scripts.size() > 0) {
			// Scripts start in the order they were queued.
			script = scripts.remove(0);
			callback = script.callback;
			nextScript();
		}
	}

	/**
	 * 脚本内指令下一句
	 */
	private void nextScript() {

		if (script != null) {
			Cmd cmd = script.next();
			// An exhausted script fires its callback once but stays current, so queued scripts
			// wait.
			if (cmd == null) {
				if (callback != null) {
					callback.onEnd(this);
					callback = null;
				}
			} else {
				// SAY speaks (who, left, lines), SHOWCLICK guides a click, END ends the script, RUN
				// runs a Runnable, FOCUS and CANCELFOCUS set and clear focus. Unknown codes do
				// nothing until next() is called.
				switch (cmd.cmd) {
				case Cmd.CMD_SAY:
					// SAY params are who (String), left (Boolean) and lines (List<String>); other
					// types fail on these casts.
					TalkCmd talkCmd = new TalkCmd();
					talkCmd.who = (String) cmd.params[0];
					talkCmd.left = (Boolean) cmd.params[1];
					talkCmd.contents = (List<String>) cmd.params[2];
					say(talkCmd, callback);
					break;
				case Cmd.CMD_SHOWCLICK:
					showClick((Actor) cmd.params[0]);
					break;
				case Cmd.CMD_END:
					// Unlike hide(), END hides the box immediately.
					group.setVisible(false);
					bgGroup.setVisible(false);
					group.setColor(1,1,1,1);
					cancelFocus();
					if (callback != null) {
						callback.onEnd(this);
						callback = null;
					}
					// Clearing script first lets nextScripts start the next queued one.
					script = null;
					nextScripts();
					break;
				case Cmd.CMD_RUN:
					Runnable runnable = (Runnable) cmd.params[0];
					// A posted Runnable runs later on the render thread while the script continues
					// at once.
					if (cmd.isPostGDX) {
						Gdx.app.postRunnable(runnable);
					} else {
						runnable.run();
					}
					// RUN, FOCUS and CANCELFOCUS continue the script right away; SAY and SHOWCLICK
					// wait for user clicks.
					nextScript();
					break;
				case Cmd.CMD_FOCUS:
					foucs();
					nextScript();
					break;
				case Cmd.CMD_CANCELFOCUS:
					cancelFocus();
					nextScript();
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	public void next() {
		nextScript();
	}

	/**
	 * 回调
	 * 
	 * @param cmd
	 */
	public void resume(int cmd) {
		if (script != null) {
			script.resume(cmd);
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		group.clear();// 这里下GC效果不明显。。。
		group = null;
		head = null;
		label.dispose();
		label = null;
		callback = null;
		current = null;
		contentGroup.clear();
		contentGroup = null;
		script = null;
		shouZhi = null;
		scripts = null;
		bgGroup = null;
		cmds = null;
	}

	/**
	 * Receives onEnd when a said cmd or a script finishes.
	 */
	public interface TalkCallback {
		public void onEnd(TalkStage talkStage);
	}
}
