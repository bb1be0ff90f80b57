/*
 * Shows the player's bag items of one equipment type as a two-column grid of selectable rows, and
 * hands the chosen item back through a listener when the screen closes. onCreate starts a worker
 * thread that asks the game server for the bag, records each item's count in counts and loads the
 * matching rows from the local equip table. update then runs on the render thread and builds one
 * row per item whose count is nonzero. Each row's checkbox joins radioGroup, and onClose reads
 * that group's selection to call EquipListener.onChange or simply pop the screen.
 */
package com.evdevel.xyxm.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.Scripts.Script;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gameui.RadioGroup;
import com.evdevel.gdxui.GridLayout;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.screens.Game;
import com.evdevel.sqlite.interfaces.Database;
import com.evdevel.sqlite.interfaces.SqliteHelper;
import com.evdevel.xyxm.Entitys.RoleData;
import com.evdevel.xyxm.UserDatas.Equip;
import com.evdevel.xyxm.UserDatas.UserData;
import com.evdevel.xyxm.ui.CheckBox;

import java.util.HashMap;
import java.util.Map;

public class ChangeEquipmentScreen extends UIScreen {

    private GridLayout layout;
    private RadioGroup radioGroup;
    private float w;
    /**
     * Bag count per item code, filled by the worker thread before update is posted and read by
     * update on the render thread; it is cleared at each load, so an item missing from the latest
     * bag gets no row.
     */
    private Map<String, Integer> counts = new HashMap<String, Integer>();
    /**
     * Code of the item now in the slot, passed unchanged to onChange as currCode.
     */
    private String code;
    /**
     * Slot type: sent as the getBag argument, used to pick the attribute label, and converted by
     * UserData.getEquipType for onChange.
     */
    private int equiptype;
    private EquipListener listener;

    /**
     * Checkbox the tutorial points at; it stays null unless a tutorial step matches a row, and
     * once set, later rows cannot replace it.
     */
    private Actor teachActor;

    public ChangeEquipmentScreen(Game game, String equipcode, int equiptype,EquipListener listener) {
        super(game, "p275");
        this.equiptype = equiptype;
        this.code = equipcode;
        this.listener=listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        radioGroup = new RadioGroup();
        Group roleGroup = getContentGroup();
        // The grid keeps a 20-pixel margin on each side of the content group, with cells 90 high
        // and half the grid wide; w leaves a 10-pixel gap so two rows fit side by side.
        layout = new GridLayout(-1, 2, roleGroup.getWidth() - 40, roleGroup.getHeight() - 40);
        w = layout.getWidth() / 2 - 10;
        layout.setCeilheight(90);
        layout.setCeilwidth(layout.getWidth() / 2);
        layout.setPosition(20, 20);
        roleGroup.addActor(layout);
        // The bag request runs on its own thread. Rows are built on the render thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    // The call waits on this worker thread for the reply; a timeout or any other
                    // failure is only printed, and the grid stays empty.
                    JSONArray array = (JSONArray) game.post("getBag", equiptype);
                    counts.clear();
                    // A null or empty bag skips the query and posts nothing, so no rows are built.
                    if (array != null && array.length() > 0) {
                        String codes = "";
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            String code = jsonObject.getString("code");
                            counts.put(code, jsonObject.getInt("count"));
                            // Each code becomes a quoted SQL literal with its inner quotes
                            // doubled, e.g. codes A1 and B'2 give 'A1','B''2', so the IN list
                            // holds exactly the bag codes.
                            String literal = "'" + code.replace("'", "''") + "'";
                            if (codes.length() == 0) {
                                codes += literal;
                            } else {
                                codes += "," + literal;
                            }
                        }
                        Database database = SqliteHelper.getDatabase("xyxm.db");
                        final JSONArray data = database.select("select * from equip where code in(" + codes
                                + ")");
                        // Actors are built on the render thread through postRunnable; data is
                        // final so the runnable can capture it.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    update(data);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (TimeroutException e1) {
                    e1.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Builds rows in the order the database returned the records, skipping any record whose code
     * has no count or a zero count in counts. Each row holds the item icon, a text column with
     * name, level, grade, attribute value and count, and a checkbox tagged with the item code.
     */
    private void update(final JSONArray data) throws Exception {
        for (int i = 0; i < data.length(); i++) {
            JSONObject jsonObject = data.getJSONObject(i);
            Integer count = counts.get(jsonObject.getString("code"));
            if (count == null || count == 0)
                continue;
            HorizontalGroup group = new HorizontalGroup(factory.getDrawable("p026"));
            group.setGravity(3);
            group.offx = 5;
            group.setSize(w, 80);

            HorizontalGroup iconbg = new HorizontalGroup(factory.getDrawable("p093"));
            group.addActor(iconbg);
            iconbg.setSize(70, 70);
            Image image = new Image(factory.getDrawable(UserData.getImage(jsonObject)));
            iconbg.addActor(image);
            VerticalGroup group2 = new VerticalGroup(factory.getDrawable("p1015"));
            group2.setMargin(3);
            group2.offx = 5;
            group2.offy = -5;
            group2.setGravity(10);
            group2.setSize(200, 70);
            LabelGroup labelGroup = new LabelGroup(jsonObject.getString("name"));
            labelGroup.setFontColor(Color.ORANGE);
            labelGroup.setScale(0.7f);
            HorizontalGroup hg1 = new HorizontalGroup();
            LabelGroup labelGroup2 = new LabelGroup("等级:" + jsonObject.getInt("level") + "级");
            labelGroup2.setScale(0.6f);
            labelGroup2.setWidth(120);
            LabelGroup labelGroup3 = new LabelGroup("品级:" + jsonObject.getInt("star") + "品", factory.getStyle("default", Label.LabelStyle.class));
            labelGroup3.setSize(120, 28);
            labelGroup3.setScale(0.6f);
            hg1.addActor(labelGroup2);
            hg1.addActor(labelGroup3);
         
         
            HorizontalGroup hg2 = new HorizontalGroup();
            hg2.setGravity(2);
            // The attribute label comes from the slot type, not from the record, while the value
            // is the record's att field.
            LabelGroup labelGroup4 = new LabelGroup(UserData.getEquipAttName(equiptype) + ":" + jsonObject.getInt("att"));
            labelGroup4.setWidth(200);
            labelGroup4.setScale(0.6f);
            hg2.addActor(labelGroup4);
            
            LabelGroup labelGroup5 = new LabelGroup( "数量:" +count);
            labelGroup5.setScale(0.6f);
            labelGroup5.setWidth(80);
            hg2.addActor(labelGroup5);
            
            group2.addActor(labelGroup);
            group2.addActor(hg1);
            group2.addActor(hg2);
            
            group.addActor(group2);
            Group checkgroup = new Group();
            CheckBox checkbox = new CheckBox();
            checkgroup.setSize(checkbox.getWidth(), checkbox.getHeight());
            checkgroup.addActor(checkbox);
            group.addActor(checkgroup);
            // The checkbox carries the item code so onClose can tell which item was chosen.
            checkbox.setObject(jsonObject.getString("code"));
            radioGroup.add(checkbox);
            layout.add(group);
            
            // Tutorial steps 3 and 8 point at the first equipment of type 7 or 4
            if(UserData.teachid == 3 && teachActor == null && jsonObject.getInt("type") == 7){
                teachActor = checkbox;
            }else if(UserData.teachid == 8 && teachActor == null && jsonObject.getInt("type") == 4){
                teachActor = checkbox;
            }
        }
        // The tutorial starts only after every row has been added to the layout, so the checkbox
        // it points at is already in place.
        if(teachActor != null)
        showTutorial();
        
    }

    @Override
    public void onClose() {
        System.out.println("changeEquip    close");
        CheckBox checkBox = (CheckBox) radioGroup.getSelect();
        // With a selected item and a listener present, the pop is handed to onChange as a
        // Runnable, so the screen stays open until the listener runs it; in every other case the
        // screen is popped at once.
        if (checkBox != null) {
            String object = (String) checkBox.getObject();
            if (object != null&&listener!=null) {
                listener.onChange(object, code, UserData.getEquipType(equiptype), equiptype, new Runnable() {
                    @Override
                    public void run() {
                        game.pop();
                    }
                });
            }else {
                game.pop();
            }
        } else {
            game.pop();
        }
    }
    
    /**
     * Queues a guided script of focus, a hint, a click marker on teachActor, a second hint, a
     * click marker on the inherited close button and an end, then plays it through runScript with
     * null as the second argument.
     */
    private void showTutorial() {
        Script script = new Script();
        script.focus();
        script.say("HNPC1", true, "点击选择框选则更换的装备。");
        script.showClick(teachActor);
        script.say("HNPC1", true, "点击关闭按钮保存。");
        script.showClick(closeButton);
        script.scriptEnd();
        runScript(script, null);
    }

    /**
     * Callbacks from equipment screens to their caller; only onChange is invoked here, with the
     * chosen item code, the equipped code, its Equip.TYPE, the raw slot type and the Runnable that
     * closes this screen.
     */
    public static interface  EquipListener{
          void onUpdate(int eqtype,String code);
          
          void onUpdateSkill(int spId,int index,RoleData roleData );
          
          void onChange(String itemCode,String currCode,Equip.TYPE currType, int eqtype,Runnable action);
     
          void onClose(); 
    }

}
