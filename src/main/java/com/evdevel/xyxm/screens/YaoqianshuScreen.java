/*
 * Runs a money-tree screen where the player harvests carrots on a server-set cooldown, levels the
 * tree through experience, and can pay gold carrots to skip the wait or triple a harvest. onCreate
 * builds the layout with the harvest buttons disabled, then getTree fetches timing and experience
 * on a worker thread, and update turns cumulative experience into a level, reward and progress
 * through the data table before starting the countdown. The countdown label compares the harvest
 * time with an estimated server clock and enables harvesting at zero. Harvest and cooldown
 * requests post off the render thread, overwrite the shared timing fields from the reply, and
 * harvests end in a falling-coin animation and a reward dialog.
 */
package com.evdevel.xyxm.screens;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.Dialog;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Label;
import com.evdevel.gdxui.Progess;
import com.evdevel.gdxui.Stage;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.Dialogs.ChongzhiNoticeDialog;
import com.evdevel.xyxm.Dialogs.MessageDialog;
import com.evdevel.xyxm.Dialogs.RewardDialog;
import com.evdevel.xyxm.Dialogs.ScczDialog;
import com.evdevel.xyxm.UserDatas.UserData;
import com.evdevel.xyxm.ui.Timerlabel;

import java.util.Random;

/**
 * 摇钱树
 *
 */
public class YaoqianshuScreen extends UIScreen {
    /**
     * 是否正在倒计时
     */
    private boolean tick = true;
    /**
     * Harvest time in server milliseconds, replaced by the server's htime before the countdown
     * runs; cdnow sets it to 0 so the remaining time goes negative and clamps to zero.
     */
    private long harvisttime = System.currentTimeMillis() + 100000;
    /**
     * Server time minus local time, so dtime + System.currentTimeMillis() estimates the server
     * clock; e.g. a server 2000 ms ahead gives dtime 2000.
     */
    private long dtime = 0;

    private int tree_lev = 1;
    /**
     * Holds the server's cumulative experience until update runs, after which it holds only the
     * remainder within the current level.
     */
    private int jingyan;

    /**
     * Rows per level: {carrots per harvest, experience needed within this level, cumulative
     * experience that reaches the next level}; column 2 is the running sum of column 1, e.g. 1 + 9
     * = 10 and 10 + 23 = 33.
     */
    public static final int[][] data = {{556, 1, 1}, {1529, 9, 10}, {2501, 23, 33}, {3171, 44, 77}, {3385, 91, 168},
            {3568, 179, 347}, {3705, 378, 725}, {3844, 822, 1547}, {3995, 1848, 3395},

            {4164, 4297, 7691}

    };

    /**
     * Carrots per free harvest at the current level, copied from data column 0 by update; hvist
     * multiplies it by 1 or 3.
     */
    private int jinbi = 0;

    public YaoqianshuScreen(final Game game) {
        super(game, "yaoqianshu");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Group group = getContentGroup();
        VerticalGroup vGroup = new VerticalGroup(factory.getDrawable("p052"));
        vGroup.setSize(340, 360);
        vGroup.setMargin(10);
        vGroup.setPosition(10, 10);

        luoboBg = new Image(factory.getDrawable("p1060"));
        luoboBg.setSize(200, 239);
        vGroup.addActor(luoboBg);

        HorizontalGroup h = new HorizontalGroup(factory.getDrawable("p916"));
        Label label = new Label("冷却时间:");
        label.setColor(Color.BLACK);
        h.addActor(label);


        // Keeps the countdown idle until update calls showCd with real server timing.
        tick = false;
        timeLabel = new Label("??:??:??") {
            // Time of the last text refresh, so the label recomputes at most once per second.
            private long last = System.currentTimeMillis();


            @Override
            public void act(float delta) {
                super.act(delta);
                long now = System.currentTimeMillis();
                if (tick && now - last >= 1000) {
                    // Seconds left by the estimated server clock, e.g. harvisttime 10,000,000,
                    // dtime 2,000 and now 9,000,000 give (10,000,000 − 9,002,000) / 1000 = 998.
                    long left = (harvisttime - (dtime + now)) / 1000;
                    if (left < 0) {
                        left = 0;
                    }
                    setText(Timerlabel.getLeftTime(left));
                    last = now;
                    // Clearing tick before showHarvist makes this branch fire once per countdown,
                    // until showCd sets tick again.
                    if (left == 0) {
                        tick = false;
                        showHarvist();
                    }
                }

            }
        };
        timeLabel.setColor(Color.GREEN);
        h.addActor(timeLabel);
        h.setWidth(h.getWidth() + 30);

        vGroup.addActor(h);

        nowcd_bt = new TextButton("", "blue");
        nowcd_bt.setWidth(180);
        nowcd_bt.setImageText(factory.getDrawable("cdnow"));
        nowcd_bt.addListener(hvnow);
        vGroup.addActor(nowcd_bt);

        // Added before vGroup so this backing panel is drawn beneath it.
        Group bg = new Group(factory.getDrawable("p052"));
        bg.setSize(340, 360);
        bg.setPosition(10, 10);
        group.addActor(bg);
        group.addActor(vGroup);

        VerticalGroup vGroup2 = new VerticalGroup();
        vGroup2.setMargin(20);
        vGroup2.addActor(right1());
        vGroup2.addActor(right2());
        vGroup2.addActor(right3());
        vGroup2.setPosition(380, 20);

        group.addActor(vGroup2);

        // Separate 800×480 stage that holds the falling coin images created in showJinbi.
        stage = new Stage(800, 480, false);
        addStage(stage);

        // Needs the three buttons built above; everything stays disabled until getTree's reply
        // leads to showCd.
        showWait();
        getTree();

    }

    Stage stage;

    /**
     * 土豪等级
     */
    private LabelGroup lev;
    private Progess sprite;
    /**
     * 可获得的胡萝卜
     */
    private Label jinqian;
    private TextButton three_button;
    private TextButton free_bt;
    private TextButton nowcd_bt;
    private Label timeLabel;
    Image luoboBg; //萝卜大图

    private Actor right1() {
        VerticalGroup v = new VerticalGroup(factory.getDrawable("p052"));
        v.setSize(350, 100);
        HorizontalGroup h = new HorizontalGroup();
        h.setMargin(3);
        Label label = new Label("土豪窟等级:");
        label.setColor(Color.BLACK);
        h.addActor(label);

        //设置等级
        lev = new LabelGroup("66");
        lev.setWidth(30);
        lev.setFontColor(Color.GREEN);
        h.addActor(lev);

        sprite = new Progess(factory.get("p917", TextureRegion.class),
                factory.get("p918", TextureRegion.class));
        // Placeholder values, replaced by update once the tree data arrives.
        sprite.setMax(0);
        sprite.setProgerss(1);
        h.addActor(sprite);
        v.addActor(h);

        HorizontalGroup h2 = new HorizontalGroup();
        Label label2 = new Label("可获得:");
        label2.setColor(Color.BLACK);

        jinqian = new Label("1000000");
        jinqian.setColor(Color.ORANGE);
        Label label3 = new Label("胡萝卜");
        label3.setColor(Color.BLACK);
        h2.addActor(label2);
        h2.addActor(jinqian);
        h2.addActor(label3);

        h2.setScale(1.1f);
        v.addActor(h2);

        return v;

    }

    private Actor right2() {
        VerticalGroup v = new VerticalGroup(factory.getDrawable("p052"));
        v.setSize(350, 100);

        HorizontalGroup h = new HorizontalGroup();
        h.setMargin(30);
        Label label = new Label("免费拔萝卜");
        label.setColor(Color.GREEN);
        label.setWidth(150);
        h.addActor(label);
        free_bt = new TextButton(factory.getDrawable("p921"), "blue");
        h.addActor(free_bt);
        v.addActor(h);
        // Free harvest: normal reward with no gold cost.
        free_bt.addListener(hv);
        return v;
    }

    private Actor right3() {
        VerticalGroup v = new VerticalGroup(factory.getDrawable("p052"));
        v.setSize(350, 100);
        HorizontalGroup h = new HorizontalGroup();

        LabelGroup label = new LabelGroup("萝卜一箩筐");

        VerticalGroup v1 = new VerticalGroup();

        v1.addActor(label);
        label.setFontColor(Color.RED);
        label.setScale(1.1f);

        // The price is read once while building this text, so later changes to price would not
        // reach the label.
        LabelGroup label2 = new LabelGroup("花费" + price + "金萝卜,得到\n原来的3倍的胡萝卜");
        label2.setFontColor(Color.BLACK);
        label2.setScale(.8f);

        v1.addActor(label2);
        h.addActor(v1);

        three_button = new TextButton(factory.getDrawable("p921"), "blue");
        h.addActor(three_button);
        v.addActor(h);
        three_button.addListener(hv3);
        return v;

    }

    private int price = 10;

    private SingleClickListener hv = new SingleClickListener() {
        @Override
        public void onClicked(InputEvent event, float x, float y) {
            hvist(1, 0);
        }
    };

    private SingleClickListener hvnow = new SingleClickListener() {
        @Override
        public void onClicked(InputEvent event, float x, float y) {

            // Remaining seconds by the estimated server clock, the same formula the countdown
            // label uses.
            final long l = (harvisttime - (System.currentTimeMillis() + dtime)) / 1000;
            // With less than 300 seconds (5 minutes) left, skipping the wait is refused.
            if (l < 300) {
                ToastHelper.make().show("5分钟不到就可以摇了,再等会吧!");
            } else {
                // Cost is the remaining hours rounded up, e.g. l = 3700 gives 3700 / 3600 = 1 with
                // remainder 100, so 2 gold carrots.
                int v = (int) (l / 3600);
                if (l % 3600 > 0) {
                    v++;
                }
                final int lingshi = v;

                MessageDialog dialog = new MessageDialog(game, "是否花" + lingshi
                        + "金萝卜立即冷却萝卜?") {
                    @Override
                    protected void onSub(Dialog dialog) {
                        dialog.hide();
                        // Checks the locally cached balance; when short, a first-charge offer is
                        // shown if one exists, otherwise a general top-up notice.
                        if(lingshi > UserData.lingshi){
                            if(UserData.firstCharge != null){
                                ToastHelper.make().show("金萝卜不足！");
                                ScczDialog d = new ScczDialog(game, UserData.firstCharge);
                                showDialog(d);
                            }else{
                                ChongzhiNoticeDialog nd = new ChongzhiNoticeDialog(game);
                                showDialog(nd);
                            }
                        }else {
                            new Thread() {
                                public void run() {
                                    try {
                                        JSONObject o = (JSONObject) game.post("cdnow", lingshi);
                                        if (o.getBoolean("rs")) {
                                            // Zeroing both makes the computed time left negative,
                                            // so the next countdown refresh clamps to 0 and
                                            // enables harvesting while tick is still set.
                                            dtime = 0;
                                            harvisttime = 0;
                                            UserData.lingshi = o.getInt("lingshi");
                                            luoboBg.setDrawable(factory.getDrawable("p1060"));
                                            ToastHelper.make().show("冷却成功");
                                        } else {
                                            ToastHelper.make().show(o.getString("info"));
                                        }
                                    } catch (Exception e) {
                                        ToastHelper.make().show("没有成功,没关系,再试一次!");
                                    }
                                }
                            }.start();
                        }
                    }
                };
                showDialog(dialog);
            }
        }
    };

    private SingleClickListener hv3 = new SingleClickListener() {
        @Override
        public void onClicked(InputEvent event, float x, float y) {
            MessageDialog dialog = new MessageDialog(game, "是否花费"
                    + price + "金萝卜,获得3倍效果?") {
                @Override
                protected void onSub(Dialog dialog) {
                    dialog.hide();
                    // Triple harvest: three times the carrots and experience, with price sent as
                    // the gold cost.
                    hvist(3, price);
                }
            };
            showDialog(dialog);
        }
    };

    /**
     * Harvest state: both harvest buttons are usable and the skip-cooldown button is not.
     */
    private void showHarvist() {
        // 可以采摘
        nowcd_bt.setColor(Color.GRAY);
        nowcd_bt.setTouchable(Touchable.disabled);

        three_button.setTouchable(Touchable.enabled);
        free_bt.setTouchable(Touchable.enabled);

        three_button.setColor(Color.WHITE);
        free_bt.setColor(Color.WHITE);

    }

    /**
     * Waiting state before tree data arrives: every button is grey and ignores touches.
     */
    private void showWait() {
        // 不可以采摘
        nowcd_bt.setColor(Color.GRAY);
        nowcd_bt.setTouchable(Touchable.disabled);

        three_button.setTouchable(Touchable.disabled);
        free_bt.setTouchable(Touchable.disabled);

        three_button.setColor(Color.GRAY);
        free_bt.setColor(Color.GRAY);

    }

    /**
     * Cooldown state: starts the countdown and leaves only the skip-cooldown button usable.
     */
    private void showCd() {
        tick = true;
        nowcd_bt.setColor(Color.WHITE);
        nowcd_bt.setTouchable(Touchable.enabled);

        three_button.setTouchable(Touchable.disabled);
        free_bt.setTouchable(Touchable.disabled);

        three_button.setColor(Color.GRAY);
        free_bt.setColor(Color.GRAY);

    }

    /**
     * Posts "tree" and on success stores the clock offset, harvest time and cumulative experience,
     * then calls update directly on this worker thread.
     */
    private void getTree() {
        new Thread() {
            public void run() {
                try {
                    JSONObject o = (JSONObject) game.post("tree", 1);
                    if (o.getBoolean("rs")) {
                        dtime = o.getLong("servertime")
                                - System.currentTimeMillis();
                        harvisttime = o.getLong("htime");
                        jingyan = o.getInt("jingyan");
                        System.out.println(jingyan);
                        update();
                    } else {
                        ToastHelper.make().show("数据获取失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastHelper.make().show("请求失败");
                }
            };
        }.start();
    }

    /**
     * Number of coin images still falling; the last one to land opens the reward dialog.
     */
    private int effectcount = 0;

    /**
     * t is the reward multiplier (1 or 3) and lingshi the gold cost; the request sends the
     * expected carrots jinbi * t, the cost, and t as the experience gain.
     */
    private void hvist(final int t, final int lingshi) {
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject data = new JSONObject();
                    data.put("jinbi", jinbi * t);
                    data.put("lingshi", lingshi);
                    data.put("jingyan", t);
                    JSONObject o = (JSONObject) game.post("harvist", data);
                    if (o.getBoolean("rs")) {
                        dtime = o.getLong("servertime")
                                - System.currentTimeMillis();
                        harvisttime = o.getLong("htime");
                        jingyan = o.getInt("jingyan");
                        UserData.jinbi = o.getInt("jinbi");
                        UserData.lingshi = o.getInt("lingshi");

                        final JSONObject rw = new JSONObject();
                        // Taken from jinbi before update runs, so the reward shown uses the level
                        // held before this harvest's experience is applied.
                        final int earned = jinbi * t;
                        rw.put("count", earned);rw.put("type", -1);
                        // UI changes run on the render thread through postRunnable.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                update();
                                showJinbi(earned, rw);
                            }
                        });

                    } else if (o.has("info")) {
                        ToastHelper.make().show(o.getString("info"));
                    } else {
                        ToastHelper.make().show("这个萝卜太大,拔不动啊,换个位置再试一次吧");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastHelper.make().show("这个萝卜是不是没有胡萝卜啊,再摇摇看!");
                }
            };
        }.start();
    }

    /**
     * Expects jingyan to hold the server's cumulative value, since it is overwritten with the
     * level remainder; e.g. 5 gives level 2, remainder 5 − 1 = 4, reward 1529 and progress 4 of 9.
     */
    private void update() {
        tree_lev = getLev(jingyan);
        jingyan = getLeftjingyan(jingyan, tree_lev);
        jinbi = data[tree_lev - 1][0];

        lev.setText(tree_lev + "");

        sprite.setMax(data[tree_lev - 1][1]);
        sprite.setProgerss(jingyan);

        jinqian.setText(jinbi + "");
        showCd();

    }

    /**
     * Returns the first level whose cumulative threshold exceeds jingyan, e.g. 33 fails 33 < 33
     * and gives level 4 from 77; 3395 or more gives level 10.
     */
    private int getLev(int jingyan) {
        int i = 10;
        for (int index = 0; index < 10; index++) {
            if (jingyan < data[index][2]) {
                i = index + 1;
                break;
            }
        }
        return i;
    }

    /**
     * 剩余经验
     */
    private int getLeftjingyan(int jingyan, int lev) {
        // Subtracts the previous level's cumulative threshold; at level 1 the whole value is the
        // remainder.
        if (lev >= 2) {
            return jingyan - data[lev - 2][2];
        } else {
            return jingyan;
        }
    }

    private void showJinbi(final int c, final JSONObject rw) {
        // One coin per 50 carrots by integer division, e.g. 556 gives 11; below 50 no coin is
        // made, so no reward dialog opens.
        int n = c / 50;
        effectcount = n;
        Random random = new Random(System.currentTimeMillis());
        for (int i = 0; i < n; i++) {
            // Coins start across x 50 to 750 and above the 480-high stage, at y 450 to 1250.
            float x = random.nextFloat() * 700.0f + 50;
            final float y = random.nextFloat() * 800.0f + 450;
            Image effect = new Image(factory.getDrawable("p1050"));
            effect.setPosition(x, y);
            effect.setRotation(random.nextFloat() * 180);
            effect.addAction(Actions.rotateTo(effect.getRotation()
                    + new Random().nextInt(90), 3f));
            // Fall time (y + 50) / 500 seconds means 500 units per second, e.g. y = 450 lands at
            // −50 after 1 second.
            effect.addAction(Actions.sequence(Actions.moveTo(x, -50,
                            (y + 50) / 500),
                    Actions.run(new Runnable() {

                        @Override
                        public void run() {
                            effectcount--;
                            if (effectcount <= 0) {
                                RewardDialog dialog = new RewardDialog(rw) {
                                    @Override
                                    public void hide() {
                                        super.hide();
                                        // Closing the reward swaps the tree image to p1063; a
                                        // successful cdnow sets it back to p1060.
                                        luoboBg.setDrawable(factory.getDrawable("p1063"));
                                    }
                                };
                                showDialog(dialog);
                            }
                        }
                    })));
            stage.addActor(effect);
        }
    }
}
