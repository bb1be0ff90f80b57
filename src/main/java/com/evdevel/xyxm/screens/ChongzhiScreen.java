/*
 * Shows recharge packages fetched from the game server in a two-column grid, each with its
 * currency amount, a price line and a buy button, along with a strip showing the player's two
 * balances. onCreate builds the layout and the balance strip, then getChongzhi requests the
 * package list on a worker thread. update checks the result and posts showItem to the render
 * thread, which rebuilds the grid. Tapping a package's button asks the server to create an order
 * for that package id and, when a non-empty order string comes back, passes it with the pay code
 * to Game.order.
 */
package com.evdevel.xyxm.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.GridLayout;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Label;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.PayCallback;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.UserDatas.UserData;

public class ChongzhiScreen extends UIScreen {

    private LabelGroup lingshiGroup;
    private LabelGroup jinbiGroup;
    private GridLayout layout;
    private float w;

    public ChongzhiScreen(Game game) {
        super(game, "p240", "p085");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Group roleGroup = getContentGroup();
        // The content group is shortened by 40 and moved up to y 60, freeing the bottom strip
        // where the balance row is placed on the parent at (60, 23).
        roleGroup.setHeight(roleGroup.getHeight() - 40);
        roleGroup.setY(60);
        layout = new GridLayout(1, 2, roleGroup.getWidth() - 40, roleGroup.getHeight() - 40);
        w = layout.getWidth() / 2 - 10;
        layout.setCeilheight(90);
        layout.setCeilwidth(layout.getWidth() / 2);
        layout.setPosition(20, 10);
        roleGroup.addActor(layout);
        
        HorizontalGroup horizontalGroup=new HorizontalGroup();
        horizontalGroup.setGravity(3);
        Image image=new Image(factory.getDrawable("p252"));
        Image image2=new Image(factory.getDrawable("p114"));
        // The balance labels are read once here; updateAccount later refreshes only lingshiGroup.
        jinbiGroup=new LabelGroup(UserData.jinbi+"");
        lingshiGroup=new LabelGroup(UserData.lingshi+"");
        lingshiGroup.setWidth(100);
        jinbiGroup.setWidth(100);
        horizontalGroup.addActor(image);
        horizontalGroup.addActor(lingshiGroup);
        horizontalGroup.addActor(image2);
        horizontalGroup.addActor(jinbiGroup);
        horizontalGroup.setPosition(60,23);
        roleGroup.getParent().addActor(horizontalGroup);
        
        getChongzhi();

    }

    private void getChongzhi() {
        new Thread() {
            public void run() {
                try {
                    // The call waits on this worker thread; a null reply or a missing data field
                    // ends in an exception that is only printed, and the grid stays empty.
                    JSONObject jsonObject = (JSONObject) game.post("getchongzhi", 1);

                    update(jsonObject.getJSONArray("data"));
                } catch (TimeroutException e1) {
                    e1.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    private void update(final JSONArray array) throws Exception {
        // A null array is turned into an exception here so nothing is posted; getChongzhi's catch
        // prints it.
        if (array == null)
            throw new NullPointerException();
        game.postRunnable(new Runnable() {

            @Override
            public void run() {
                try {
                    showItem(array);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void showItem(JSONArray array) throws Exception {
        // The grid is cleared first, so a repeated call replaces the rows instead of adding to
        // them.
        layout.clearLayout();
        for (int i = 0; i < array.length(); i++) {
            final JSONObject obj = array.getJSONObject(i);
            int price = obj.getInt("price");
            int lingshi = obj.getInt("lingshi") + obj.getInt("zengsong");
            final HorizontalGroup item = new HorizontalGroup(factory.getDrawable("p026"));
            item.setSize(w, 80);
            item.offx = 10;
            item.setGravity(3);
            VerticalGroup group2 = new VerticalGroup();
            group2.setWidth(w - 80);
            group2.setGravity(3);
            HorizontalGroup group = new HorizontalGroup();
            group.setMargin(0);
            LabelGroup label = new LabelGroup("获得金萝卜" + obj.getInt("lingshi") + "个");
            label.setFontColor(Color.ORANGE);
            label.setScale(0.7f);
            group.addActor(label);
            group2.addActor(group);
            // The price divides lingshi by 10 with integer division, e.g. 95 gives 共计:9元; the
            // first package shows 0.1 instead.
            Label label2=new Label("共计:"+obj.getInt("lingshi")/10+"元", Color.BLACK);
            if(i==0)label2.setText("共计:0.1元");
            group2.addActor(label2);
            item.addActor(group2);
            Group g = new Group();
            g.setSize(60,60);
            Image image=new Image(factory.getDrawable("p054"));
            g.addActor(image);
            Image image2=new Image(factory.getDrawable("p270"));
            g.addActor(image2);
            // Centres the p270 icon on the p054 background using their natural sizes.
            image2.setPosition((image.getWidth()-image2.getWidth())/2, (image.getHeight()-image2.getHeight())/2);
            item.addActor(g);
            // The package id is copied to a final local so the click listener can use it, both as
            // the end of the pay code and as goods_id.
            final int czid = obj.getInt("czid");
            g.addListener(new SingleClickListener() {
                @Override
                public void onClicked(InputEvent event, float x, float y) {
                    JSONObject object = new JSONObject();
                    try {
                        String paycode = "YOUR_PAYCODE_PREFIX" + czid;

                        object.put("Paycode", paycode);
                        object.put("goods_id", czid);
                        // The order is created through a post made inside the click handler; a
                        // null or empty order string shows a failure toast and starts no payment.
                        String cpp = (String) Game.getGame().post("createCpp", object);
                        System.out.println(cpp);
                        if (cpp == null || cpp.equals("")) {
                            ToastHelper.make().show("订单创建失败");
                        } else {
                            Game.getGame().order(paycode, cpp);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            layout.add(item);

        }
        
    }
    /**
     * Refreshes only the lingshi balance label from UserData; jinbiGroup keeps the value it got in
     * onCreate.
     */
    @Override
    public void updateAccount() {
        lingshiGroup.setText(UserData.lingshi + "");
    }
    
    /**
     * On success it shows a toast and clears UserData.firstCharge; on failure it does nothing.
     */
    private PayCallback callback =new PayCallback() {
        
        @Override
        public void onSucess() {
            ToastHelper.make().show("充值成功");
            UserData.firstCharge = null;
        }
        
        @Override
        public void onFail() {
        }
    };
}
