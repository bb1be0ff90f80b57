/*
 * Shows another player's heroes, equipment, stats and skills from a JSON object passed in, and
 * offers challenge, private message and add or delete friend buttons. onCreate calls showPlyaer,
 * which first parses the JSON through toRoleData and tofromJson into allhero and the shared
 * equipment code fields, then builds the stage and fills the head slots through showRoleHead.
 * Clicking a head calls show, which refills the role figure, the six equipment slots through set
 * and setName, the stat labels and the three skill slots through setSkill. A friend change removes
 * the stage, flips isfriend, clears both lists and runs showPlyaer again so the button row is
 * rebuilt; a challenge posts to the server on a new thread and pushes a JingjiChang screen.
 */
package com.evdevel.xyxm.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.Button;
import com.evdevel.gdxui.Dialog;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Label;
import com.evdevel.gdxui.SingleSelectGroup;
import com.evdevel.gdxui.Stage;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.OnClickListener;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.BaseScreen;
import com.evdevel.screens.Game;
import com.evdevel.sqlite.interfaces.Database;
import com.evdevel.sqlite.interfaces.SqliteHelper;
import com.evdevel.xyxm.Dialogs.DelefriendDialog;
import com.evdevel.xyxm.Dialogs.MessageDialog;
import com.evdevel.xyxm.Dialogs.SendMsgDialog;
import com.evdevel.xyxm.Dialogs.SkillDialog1;
import com.evdevel.xyxm.Dialogs.WeaponDialog1;
import com.evdevel.xyxm.Entitys.RoleData;
import com.evdevel.xyxm.Entitys.SkillData;
import com.evdevel.xyxm.GameActor.GameRole;
import com.evdevel.xyxm.UserDatas.Equip;
import com.evdevel.xyxm.UserDatas.UserData;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Passed as the callback target to WeaponDialog1 and SkillDialog1 when an equipment or skill icon
 * is clicked.
 */
public class PlayerdataScreen extends BaseScreen implements ChangeEquipmentScreen.EquipListener, DelefriendDialog.Friend {
    private SkinFactory factory;
    private Stage stage;
    /**
     * Read by toRoleData for its "equip" and "heros" arrays, and by the pk listener for the "user"
     * object's nickname and user_id.
     */
    private JSONObject player;// 玩家的信息
    private Label dianshu;
    private Label liliang;
    private Label jueji;
    private Label fashu;
    private Image juejiasc;
    private Image liliangasc;
    private Image liliangdes;
    private Label nameGroup;// 角色的姓名
    /**
     * Taken from the user_id of the first "equip" entry; it is the target id for the add friend
     * post, the delete dialog and the message dialog.
     */
    private int you_id;
    /**
     * Set from the hero whose pos is 0 and handed to SendMsgDialog as the receiver's name.
     */
    private String name;
    /**
     * Slot groups built once per showPlyaer call and cleared and refilled each time show picks a
     * new hero.
     */
    private Group weapon, hat, clothes, necklace, ring, shoes, skill1, skill2, skill3;
    private Add listener;
    private SingleSelectGroup headGroup;
    /**
     * The hero on display; show compares against it by reference, and click listeners read its
     * hero_id and pos at click time.
     */
    private RoleData current;
    // 三个按钮
    private HorizontalGroup hgroup23;

    /**
     * Decides at build time whether the third button deletes or adds a friend; the friend handlers
     * flip it before rebuilding.
     */
    private boolean isfriend = false;

    private DelefriendDialog.ReflashList reflashList;
    /**
     * Five head slots; their order in rolesGroups is the index that RoleData.pos selects.
     */
    private Group role0, role1, role2, role3, role4;
    private HorizontalGroup skillgroup1, roleGroup;

    /**
     * Account-wide equipment codes filled by tofromJson; unlike the weapon, which comes from each
     * hero, these are the same for every hero shown.
     */
    private String ring1;
    private String necklace1;
    private String shoes1;
    private String clothes1;
    private String hat1;
    /**
     * weaponActor holds the weapon image when one is shown and necklaceActor holds the necklace
     * placeholder group when no necklace code exists; set resets each to null first for its own
     * type.
     */
    private Actor necklaceActor;
    private Actor weaponActor;

    /**
     * Only stores its arguments; nothing is built until onCreate.
     */
    public PlayerdataScreen(Game game, JSONObject obj, boolean isfriend,Add listener, DelefriendDialog.ReflashList l) {
        super(game);
        this.isfriend = isfriend;
        this.player = obj;
        this.listener=listener;
        this.reflashList =l;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        showPlyaer();
    }

    public void showPlyaer() {
        toRoleData(player);
        factory = SkinFactory.getSkinFactory();
        HorizontalGroup horizontalGroup;
        // All positions and sizes below are in this 800 by 480 stage space.
        stage = new Stage(800, 480, false);
        Group group1;
        horizontalGroup = new HorizontalGroup();
        horizontalGroup.setSize(800f, 480f);
        horizontalGroup.setBackground(factory.getDrawable("p001"));
        group1 = new Group();
        group1.setSize(780f, 440f);
        Button closeButton = new Button(factory.getStyle("close",
                com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle.class));
        closeButton.setPosition(741.4f, 414.3f);
        closeButton.addListener(close);
        group1.addActor(closeButton);

        HorizontalGroup name = new HorizontalGroup();
        name.setPosition(248.3f, 390.2f);
        name.setSize(266f, 71f);
        Image image6 = new Image(factory.getDrawable("p936"));
        image6.setSize(133f, 48f);
        name.addActor(image6);
        group1.addActor(name);

        // --------------down-----------------------
        HorizontalGroup horizontalGroup3 = new HorizontalGroup();
        horizontalGroup3.setPosition(7.7f, 8.2f);
        horizontalGroup3.setSize(760f, 370f);
        horizontalGroup3.setBackground(factory.getDrawable("p1015"));
        horizontalGroup3.setGravity(17);
        Group group4;
        // -----------down-left-------------------
        group4 = new Group();
        group4.setSize(280f, 290f);

         // Holds the GameRole figure that show replaces on each hero change.
         roleGroup = new HorizontalGroup();
        roleGroup.setPosition(75.5f, 115.3f);
        roleGroup.setSize(240f, 150f);
        group4.addActor(roleGroup);

        HorizontalGroup name1 = new HorizontalGroup();
        name1.setSize(130f, 40f);
        // Starts empty and gets the hero's name in show.
        nameGroup = new Label("");
        name1.addActor(nameGroup);
        name1.setPosition(80, 250);
        group4.addActor(name1);

        /* -----------hat, clothes and shoes------------- */
        VerticalGroup Group1;
        Group1 = new VerticalGroup();
        Group1.setPosition(9.8f, 107.000f);
        Group1.setSize(60f, 160f);
        hat = new Group();
        hat.setSize(50f, 50f);
        hat.setBackground(factory.getDrawable("p1015"));
        Group1.addActor(hat);

        clothes = new Group();
        clothes.setSize(50f, 50f);
        clothes.setBackground(factory.getDrawable("p1015"));
        Group1.addActor(clothes);

        shoes = new Group();
        shoes.setSize(50f, 50f);
        shoes.setBackground(factory.getDrawable("p1015"));
        Group1.addActor(shoes);

        group4.addActor(Group1);

        /* -----------weapon, necklace and ring------------- */
        VerticalGroup Group2;
        Group2 = new VerticalGroup();
        Group2.setPosition(218.8f, 107.000f);
        Group2.setSize(60f, 160f);
        weapon = new Group();
        weapon.setSize(50f, 50f);
        weapon.setBackground(factory.getDrawable("p1015"));
        Group2.addActor(weapon);

        necklace = new Group();
        necklace.setSize(50f, 50f);
        necklace.setBackground(factory.getDrawable("p1015"));
        Group2.addActor(necklace);

        ring = new Group();
        ring.setSize(50f, 50f);
        ring.setBackground(factory.getDrawable("p1015"));
        Group2.addActor(ring);
        group4.addActor(Group2);

        /* ------------------------------- */
         skillgroup1 = new HorizontalGroup();
        skillgroup1.setPosition(63.5f, 56.7f);
        skillgroup1.setSize(160f, 50f);

        skill1 = new Group();
        skill1.setSize(50f, 50f);
        skill1.setBackground(factory.getDrawable("p136"));
        skillgroup1.addActor(skill1);

        skill2 = new Group();
        skill2.setSize(50f, 50f);
        skill2.setBackground(factory.getDrawable("p136"));
        skillgroup1.addActor(skill2);

        skill3 = new Group();
        skill3.setSize(50f, 50f);
        skill3.setBackground(factory.getDrawable("p136"));
        skillgroup1.addActor(skill3);
        group4.addActor(skillgroup1);

        horizontalGroup3.addActor(group4);
        // -----------down-right-------------------
        Group group8;
        group8 = new Group();
        group8.setSize(450f, 280f);
        Group group10;
        // ----------右下角第一个属性------------
        group10 = new Group();
        group10.setPosition(12.2f, 106.3f);
        group10.setSize(420f, 150f);
        group10.setBackground(factory.getDrawable("p1015"));
        VerticalGroup verticalGroup3;
        verticalGroup3 = new VerticalGroup();
        verticalGroup3.setPosition(15.3f, -1.900f);
        verticalGroup3.setSize(220f, 150f);
        // 力量
        HorizontalGroup horizontalGroup10 = new HorizontalGroup();
        horizontalGroup10.setSize(220f, 40f);
        Image image20 = new Image(factory.getDrawable("p214"));
        horizontalGroup10.addActor(image20);
        Group group14 = new Group();
        liliangdes = new Image(factory.getDrawable("p120"));
        // The origin is set at the final size, and the image is then turned 180 degrees so it
        // points the other way from liliangasc.
        liliangdes.setSize(32f, 35f);
        liliangdes.setOrigin(liliangdes.getWidth() / 2, liliangdes.getHeight() / 2);
        liliangdes.setRotation(180f);
        group14.setSize(liliangdes.getWidth(), liliangdes.getHeight());
        group14.addActor(liliangdes);
        horizontalGroup10.addActor(group14);
        // ----
        HorizontalGroup horizontalGroup11 = new HorizontalGroup();
        horizontalGroup11.setSize(97f, 31f);
        horizontalGroup11.setBackground(factory.getDrawable("p119"));
        liliang = new Label("0", factory.getStyle("default",
                com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle.class));
        horizontalGroup11.addActor(liliang);
        horizontalGroup10.addActor(horizontalGroup11);
        // -----
        Group group15;
        group15 = new Group();
        liliangasc = new Image(factory.getDrawable("p120"));
        liliangasc.setSize(32f, 35f);
        group15.setSize(liliangasc.getWidth(), liliangasc.getHeight());
        group15.addActor(liliangasc);
        horizontalGroup10.addActor(group15);

        verticalGroup3.addActor(horizontalGroup10);
        // ------------2
        HorizontalGroup horizontalGroup13;
        horizontalGroup13 = new HorizontalGroup();
        horizontalGroup13.setSize(220f, 40f);
        Image image21 = new Image(factory.getDrawable("p216"));
        horizontalGroup13.addActor(image21);
        Image image23 = new Image(factory.getDrawable("p120"));
        image23.setSize(32f, 35f);
        // Same 180-degree flip as liliangdes in the first row, but this image is not kept in a
        // field.
        image23.setOrigin(image23.getWidth() / 2, image23.getHeight() / 2);
        image23.setRotation(180f);
        horizontalGroup13.addActor(image23);
        // ----
        HorizontalGroup horizontalGroup12 = new HorizontalGroup();
        horizontalGroup12.setSize(97f, 31f);
        horizontalGroup12.setBackground(factory.getDrawable("p119"));
        jueji = new Label("0", factory.getStyle("default",
                com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle.class));
        horizontalGroup12.addActor(jueji);
        horizontalGroup13.addActor(horizontalGroup12);
        // ------
        juejiasc = new Image(factory.getDrawable("p120"));
        juejiasc.setSize(32f, 35f);
        group15 = new Group();
        group15.setSize(juejiasc.getWidth(), juejiasc.getHeight());
        group15.addActor(juejiasc);
        horizontalGroup13.addActor(group15);
        // -----
        verticalGroup3.addActor(horizontalGroup13);
        // ---------3
        HorizontalGroup horizontalGroup14;
        horizontalGroup14 = new HorizontalGroup();
        horizontalGroup14.setSize(220f, 40f);
        Image image22 = new Image(factory.getDrawable("p215"));
        horizontalGroup14.addActor(image22);
        Image image24 = new Image(factory.getDrawable("p120"));
        image24.setSize(32f, 35f);
        image24.setOrigin(image24.getWidth() / 2, image24.getHeight() / 2);
        image24.setRotation(180f);
        horizontalGroup14.addActor(image24);
        // ----
        HorizontalGroup horizontalGroup15 = new HorizontalGroup();
        horizontalGroup15.setSize(97f, 31f);
        horizontalGroup15.setBackground(factory.getDrawable("p119"));
        fashu = new Label("0", factory.getStyle("default",
                com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle.class));
        horizontalGroup15.addActor(fashu);
        horizontalGroup14.addActor(horizontalGroup15);
        // -------
        image24 = new Image(factory.getDrawable("p120"));
        image24.setSize(32f, 35f);
        horizontalGroup14.addActor(image24);
        // ----
        verticalGroup3.addActor(horizontalGroup14);
        // ----------------
        group10.addActor(verticalGroup3);

        Image image25 = new Image(factory.getDrawable("p122"));
        image25.setPosition(290f, 66.800f);
        image25.setSize(85f, 25f);
        group10.addActor(image25);
        // The local is reused here for the dianshu box, which sits inside group10 rather than in
        // verticalGroup3.
        horizontalGroup14 = new HorizontalGroup();
        horizontalGroup14.setPosition(290.6f, 13.1f);

        horizontalGroup14.setSize(100f, 43f);
        horizontalGroup14.setBackground(factory.getDrawable("p121"));
        dianshu = new Label("0", factory.getStyle("default",
                com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle.class));
        horizontalGroup14.addActor(dianshu);
        group10.addActor(horizontalGroup14);
        group8.addActor(group10);
        // -----------右下角第一个属性结束--------------
        // ----------按钮：挑战、私信、加/删好友
        hgroup23 = new HorizontalGroup();
        hgroup23.setPosition(59.1f, 18.200f);
        hgroup23.setSize(313f, 64f);

        TextButton pk = new TextButton(factory.getDrawable("p937"));
        pk.addListener(this.pk);
        hgroup23.addActor(pk);
        TextButton sendmsg = new TextButton(factory.getDrawable("p938"));
        sendmsg.addListener(this.sendmsg);
        hgroup23.addActor(sendmsg);
        // Only one of delete and add is built; after a friend change showPlyaer runs again and
        // builds the other one.
        if (isfriend) {
            TextButton dele = new TextButton(factory.getDrawable("p235"));
            hgroup23.addActor(dele);
            dele.addListener(this.dele);
        } else {
            TextButton add = new TextButton(factory.getDrawable("p237"));
            hgroup23.addActor(add);
            add.addListener(this.add);
        }

        group8.addActor(hgroup23);
        //---------
        horizontalGroup3.addActor(group8);
        //---------------
        group1.addActor(horizontalGroup3);
        // ------------------------------

        HorizontalGroup roleHeads = new HorizontalGroup();
        roleHeads.setPosition(10f, 292.3f);
        roleHeads.setSize(340f, 80f);
        role0 = new Group(factory.getDrawable("p1015"));
        role0.setSize(60f, 60f);
        roleHeads.addActor(role0);

        role1 = new Group(factory.getDrawable("p1015"));
        role1.setSize(60f, 60f);
        roleHeads.addActor(role1);

        role2 = new Group(factory.getDrawable("p1015"));
        role2.setSize(60f, 60f);
        roleHeads.addActor(role2);
        role3 = new Group(factory.getDrawable("p1015"));
        role3.setSize(60f, 60f);
        roleHeads.addActor(role3);
        role4 = new Group(factory.getDrawable("p1015"));
        role4.setSize(60f, 60f);
        roleHeads.addActor(role4);

        group1.addActor(roleHeads);
        // ----------end---------------------

        horizontalGroup.addActor(group1);
        stage.addActor(horizontalGroup);
        // Registers the new stage; the friend handlers call remove(stage) before rebuilding so the
        // old one does not stay registered.
        addStage(stage);
        addProcessor(stage);

        // Highlights whichever head slot is selected.
        headGroup = new SingleSelectGroup(factory.getDrawable("p258i"));
        headGroup.add(role0);
        headGroup.add(role1);
        headGroup.add(role2);
        headGroup.add(role3);
        headGroup.add(role4);
        // Order matters: setRole looks up rolesGroups.get(pos), so index 0 must be role0 through
        // index 4 for role4.
        rolesGroups.add(role0);
        rolesGroups.add(role1);
        rolesGroups.add(role2);
        rolesGroups.add(role3);
        rolesGroups.add(role4);

        showRoleHead();
        // Opened after the layout; it is only read inside equipment click listeners, which run
        // later.
        db = SqliteHelper.getDatabase("xyxm.db");
    }

    /**
     * Clears and disables every head slot first, so slots with no hero stay empty and ignore
     * touches, then setRole enables only the slots that get a hero.
     */
    private void showRoleHead() {
        for (Group h : rolesGroups) {
            h.clear();
            h.setTouchable(Touchable.disabled);
        }
        for (final RoleData r : allhero) {
            r.backup();
            setRole(r);
        }

        // With no parsed heroes nothing is shown and the labels keep their initial "0"; otherwise
        // the first parsed hero is shown and head slot 0 is highlighted.
        if (allhero.size() > 0) {
            show(allhero.get(0));
            headGroup.setSelect(rolesGroups.get(0));
        }
    }

    private void setRole(final RoleData data) {
        int pos = data.pos;
        // A pos outside 0 to 4, such as -1 or 5, is skipped, so that hero gets no head and cannot
        // be picked.
        if (pos > -1 && pos < rolesGroups.size()) {
            Group g = rolesGroups.get(pos);
            g.setTouchable(Touchable.enabled);
            g.clear();
            // The drawable name is "h" followed by the hero code, so hero code "12" loads drawable
            // "h12".
            Image image = new Image(factory.getDrawable("h" + data.hero_code));
            g.addActor(image);
            // Centres the head image inside its 60 by 60 slot.
            image.setPosition((g.getWidth() - image.getWidth()) / 2, (g.getHeight() - image.getHeight()) / 2);
            image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
            image.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(Actor actor) {
                    show(data);
                }
            });
        }
    }

    private void show(RoleData roleData) {
        // Reference comparison: clicking the head of the hero already shown does nothing.
        if (current != roleData) {
            current = roleData;
            roleGroup.clear();
            GameRole role = new GameRole(roleData.hero_code);
            roleGroup.addActor(role);

            set(roleData.weapon, weapon, Equip.TYPE.weapon, current.menpai);
            set(ring1, ring, Equip.TYPE.ring, 8);
            set(hat1, hat, Equip.TYPE.hat, 5);
            set(clothes1, clothes, Equip.TYPE.clothes, 4);
            set(necklace1, necklace, Equip.TYPE.necklace, 7);
            set(shoes1, shoes, Equip.TYPE.shoes, 6);

            // A hero code with no entry in UserData.roleproperty counts as zero base values, so
            // the shown value is just the d-value plus the hero's own; dliliang 3 and liliang 5
            // give 8.
            int[] baseProperty = UserData.roleproperty.get(roleData.hero_code);
            if (baseProperty == null) {
                baseProperty = new int[3];
            }
            // Shown value is base + the d-value + the hero's own value. For example, base 10,
            // dliliang 3 and liliang 5 give 10 + 3 + 5 = 18. The same rule applies to jueji and
            // fashu.
            liliang.setText("" + (baseProperty[0] + roleData.dliliang + roleData.liliang));
            jueji.setText("" + (baseProperty[1] + roleData.djueji + roleData.jueji));
            fashu.setText("" + (baseProperty[2] + roleData.dfashu + roleData.fashu));
            dianshu.setText("" + (roleData.dianshu));
            nameGroup.setText(roleData.name);

            // Slot indexes 1 to 3 are passed so SkillDialog1 knows which skill was clicked.
            setSkill(roleData.skill1, roleData.skill1lev, skill1, 1);
            setSkill(roleData.skill2, roleData.skill2lev, skill2, 2);
            setSkill(roleData.skill3, roleData.skill3lev, skill3, 3);

        }
    }

    private Database db;

    /**
     * A null or blank code gets a text placeholder through setName; otherwise the item image is
     * scaled to 80 percent and centred, so a 50 by 50 drawable becomes 40 by 40 at offset 5, 5 in
     * the 50 by 50 slot.
     */
    private void set(final String code, Group group, final Equip.TYPE type, final int etype) {
        if (type == Equip.TYPE.necklace) {
            // Reset before either branch so a previous hero's actor is not left in the field.
            necklaceActor = null;
        }
        if (type == Equip.TYPE.weapon) {
            weaponActor = null;
        }
        if (code == null || code.trim().length() == 0) {
            setName(group, type, etype);
            return;
        }
        group.clear();
        String drawname = UserData.getImage(code, type);
        Image image = new Image(factory.getDrawable(drawname));
        image.setSize(image.getWidth() * 0.8f, image.getHeight() * 0.8f);
        image.setPosition((group.getWidth() - image.getWidth()) / 2, (group.getHeight() - image.getHeight()) / 2);
        group.addActor(image);
        if (type == Equip.TYPE.weapon) {
            weaponActor = image;
        }
        // On click the code is looked up in the local equip table; only when a row is found does
        // WeaponDialog1 open with that first row and the shown hero's id and pos.
        image.addListener(new SingleClickListener(0) {

            @Override
            public void onClicked(InputEvent event, float x, float y) {
                // 转义单引号，防止SQL注入
                JSONArray array = db.select("select * from equip where code='" + code.replace("'", "''") + "'");
                // No matching row means the click does nothing; a JSONException while opening the
                // dialog is printed and no dialog appears.
                if (array.length() > 0) {
                    try {
                        WeaponDialog1 dialog = new WeaponDialog1(game, type, array.getJSONObject(0), Integer.valueOf(current.hero_id), PlayerdataScreen.this,current.pos);
                        PlayerdataScreen.this.showDialog(dialog);
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Clears the slot and puts a centred text label naming the empty slot's kind; a type not in
     * the switch leaves the slot empty.
     */
    private void setName(Group group, Equip.TYPE type, final int etype) {
        group.clear();

        String name = null;
        switch (type) {
            case weapon:
                name = "武器";
                break;
            case ring:
                name = "戒指";
                break;
            case necklace:
                name = "饰品";
                break;
            case hat:
                name = "头盔";
                break;
            case shoes:
                name = "战鞋";
                break;
            case clothes:
                name = "铠甲";
                break;
        }
        if (name == null) {
            return;
        }
        Group gg = new Group();
        gg.setSize(group.getWidth(), group.getHeight());
        LabelGroup l = new LabelGroup(name);
        l.setScale(0.8f);
        l.setPosition((gg.getWidth() - l.getWidth()) / 2, (gg.getHeight() - l.getHeight()) / 2);
        gg.addActor(l);
        group.addActor(gg);

        // Only the necklace placeholder is recorded; placeholders of the other kinds are not kept
        // in fields.
        if (type == Equip.TYPE.necklace) {
            necklaceActor = gg;
        }
    }

    /**
     * A null code or "-" leaves the slot empty after clearing.
     */
    private void setSkill(String code, final int lev, Group group, final int index) {
        group.clear();
        if (code == null || code.equals("-")) {
            return;
        }
        // The skill class name is built from the code: "abc" becomes "DABC", loaded as
        // com.evdevel.xyxm.Entitys.DABC. That class needs a public constructor taking the level as
        // an int and must be a SkillData. Any failure, such as no such class or the wrong type, is
        // caught here, and the slot stays empty because the group was cleared first.
        code = ("D" + code).toUpperCase();
        Class<?> clazz = null;
        try {
            clazz = Class.forName("com.evdevel.xyxm.Entitys." + code);
            Constructor<?> con = clazz.getConstructor(int.class);
            final SkillData skillData = (SkillData) con.newInstance(lev);

            Image image = new Image(factory.getDrawable(skillData.icon));
            // The icon is forced to 38 by 38 and centred, giving an offset of 6 on each side in a
            // 50 by 50 slot.
            image.setSize(38f, 38f);
            image.setPosition((group.getWidth() - image.getWidth()) / 2, (group.getHeight() - image.getHeight()) / 2);
            group.addActor(image);
            image.addListener(new SingleClickListener(0) {
                @Override
                public void onClicked(InputEvent event, float x, float y) {
                    // Gets the built skill, its slot index and the hero shown at click time.
                    SkillDialog1 dialog = new SkillDialog1(skillData, game, index, current,PlayerdataScreen.this);
                    showDialog(dialog);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 关闭按钮
     */
    private SingleClickListener close = new SingleClickListener(0) {

        @Override
        public void onClicked(InputEvent event, float x, float y) {
            // Leaves this screen by popping it from the game's screen stack.
            PlayerdataScreen.this.game.pop();
        }
    };
    /**
     * 删除好友按钮
     */
    public SingleClickListener dele = new SingleClickListener(0) {

        @Override
        public void onClicked(InputEvent event, float x, float y) {
            // The dialog gets you_id and a callback; the rebuild below runs only when the dialog
            // calls addanddel.
            DelefriendDialog delefriendDialog = new DelefriendDialog(PlayerdataScreen.this.game, you_id,
                    new DelefriendDialog.Friend() {

                        @Override
                        public void addanddel() {
                            // Removing the old stage and clearing both lists is needed because
                            // showPlyaer appends to rolesGroups and toRoleData appends to allhero;
                            // without the clears the lists would hold ten slots and duplicate
                            // heroes.
                            PlayerdataScreen.this.remove(stage);
                            if (!isfriend)
                                isfriend = true;
                            else
                                isfriend = false;
                            rolesGroups.clear();
                            allhero.clear();
                            showPlyaer();
                        }
                    }, reflashList);

            showDialog(delefriendDialog);
        }
    };

    /**
     * 加好友按钮
     */

    public SingleClickListener add = new SingleClickListener(0) {

        @Override
        public void onClicked(InputEvent event, float x, float y) {
            try {
                // The reply is cast to JSONArray; a null reply returns with nothing changed, and a
                // TimeroutException is printed with nothing changed either.
                JSONArray array = (JSONArray) PlayerdataScreen.this.game.post("addfriend", Integer.valueOf(you_id));
                if (array == null)
                    return;
                    ToastHelper.make().show("已成功添加对方为好友");
                    // Same rebuild as the delete callback: remove the stage, flip isfriend, clear
                    // both lists, then build again.
                    remove(stage);
                    if (!isfriend)
                        isfriend = true;
                    else
                        isfriend = false;
                    rolesGroups.clear();
                    allhero.clear();
                    showPlyaer();
                    // The caller's listener gets the reply array after the screen has been
                    // rebuilt.
                    PlayerdataScreen.this.listener.reflash(array);
                
            } catch (TimeroutException e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * 发私信
     */
    public SingleClickListener sendmsg = new SingleClickListener(0) {

        @Override
        public void onClicked(InputEvent event, float x, float y) {
            // Uses you_id and the pos-0 hero's name taken from the JSON.
            SendMsgDialog sendmsg = new SendMsgDialog(PlayerdataScreen.this.game, PlayerdataScreen.this.you_id, PlayerdataScreen.this.name);
            showDialog(sendmsg);
        }
    };
    /**
     * PK
     */

    public SingleClickListener pk = new SingleClickListener(0) {

        @Override
        public void onClicked(InputEvent event, float x, float y) {

            System.out.println(player);
            try {
                // Asks for confirmation with the nickname from the "user" object; if that data is
                // missing the JSONException is printed and no dialog opens.
                MessageDialog mess = new MessageDialog(game, "是否挑战" + player.getJSONObject("user").getString("nickname") + "?") {

                    @Override
                    protected void onSub(Dialog dialog) {
                        try {
                            // On confirm the challenge uses the user_id as a string, the level of
                            // the first parsed hero and a change value of 0.
                            fight(player.getJSONObject("user").getInt("user_id") + "", allhero.get(0).lev, 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };
                showDialog(mess);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onChange(String code, String oldCode, Equip.TYPE type, int etype, Runnable runnable) {

    }

    @Override
    public void onUpdate(int type, String newcode) {

    }

    @Override
    public void onUpdateSkill(int pos, int lev, RoleData rData) {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void addanddel() {
    }

    /**
     * Filled by toRoleData in the order the server lists the heroes, and cleared by the friend
     * handlers before a rebuild.
     */
    private ArrayList<RoleData> allhero = new ArrayList<RoleData>();
    /**
     * Filled by showPlyaer with the five head slots in order.
     */
    private List<Group> rolesGroups = new ArrayList<Group>();

    /**
     * you_id comes from the first equip entry; an empty "equip" array throws before any hero is
     * read, the exception is caught, and allhero stays empty.
     */
    private void toRoleData(JSONObject rs) {
        try {
            JSONArray equip = rs.getJSONArray("equip");
            you_id = equip.getJSONObject(0).getInt("user_id");
            tofromJson(equip);
            JSONArray arr = rs.getJSONArray("heros");
            // Holds the level of the pos-0 hero once it has been read, and is used only for the
            // cutoff below.
            int lev = 0;
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);

                RoleData r = new RoleData();
                r.lev = obj.getInt("lev");
                r.hero_id = obj.getInt("hero_id");
                r.jingyan = obj.getInt("jingyan");
                r.liliang = obj.getInt("liliang");
                r.menpai = obj.getInt("menpai");
                r.jueji = obj.getInt("jueji");
                r.fashu = obj.getInt("fashu");
                r.dianshu = obj.getInt("dianshu");
                r.skill1lev = obj.getInt("skill1lev");
                r.skill2lev = obj.getInt("skill2lev");
                r.skill3lev = obj.getInt("skill3lev");
                r.skill1 = obj.getString("skill1");
                r.skill2 = obj.getString("skill2");
                r.skill3 = obj.getString("skill3");
                r.hero_code = obj.getString("hero_code");
                r.weapon = obj.getString("weapon");
                r.dfashu = obj.getInt("dfashu");
                r.djueji = obj.getInt("djueji");
                r.dliliang = obj.getInt("dliliang");
                r.pos = obj.getInt("pos");

                // The pos-0 hero also supplies the name used for private messages.
                if (r.pos == 0) {

                    name = obj.getString("name");
                    lev = obj.getInt("lev");
                }

                r.name = obj.getString("name");
                allhero.add(r);
                System.out.println("lev" + lev + "num" + (i + 1));
                // Cutoff on hero count: below level 13 only three heroes are kept, below 30 only
                // four, and from 30 up all of them; level 20 gives four. lev stays 0 until the
                // pos-0 hero is read, so if that hero is listed after the third, only three are
                // kept.
                if ((lev < 13 && i == 2) || (lev < 30 && i == 3)) {
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the five shared codes, then fills them only when the array has exactly one entry; any
     * other size leaves them null, so those slots show placeholders.
     */
    public void tofromJson(JSONArray array) {
        try {
            ring1 = null;
            necklace1 = null;
            shoes1 = null;
            clothes1 = null;
            hat1 = null;

            if (array.size() == 1) {
                JSONObject obj = array.getJSONObject(0);
                ring1 = obj.getString("ring");
                necklace1 = obj.getString("necklace");
                shoes1 = obj.getString("shoes");
                clothes1 = obj.getString("clothes");
                hat1 = obj.getString("hat");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The post runs on a new thread so the click handler returns at once; the request carries lev
     * and to_user, and the reply's jinbi, jingyan, heros and optional equip are passed to the
     * JingjiChang screen.
     */
    private void fight(final String user_id, final int lev, final int change) {
        System.out.println("敌人id" + user_id);
        Thread thread = new Thread() {
            @Override
            public void run() {

                try {
                    JSONObject ob = new JSONObject();
                    ob.put("lev", lev);
                    ob.put("to_user", user_id);
                    JSONObject rs = (JSONObject) game.post("pkHaoYou", ob);
                    int jingyan = rs.getInt("jingyan");
                    int jinbi = rs.getInt("jinbi");
                    JSONArray heros = rs.getJSONArray("heros");
                    JSONArray equips = null;
                    // equip is optional in the reply and stays null when absent.
                    if (rs.has("equip")) {
                        equips = rs.getJSONArray("equip");
                    }
                    PlayerdataScreen.this.game.push(new JingjiChang(game, jinbi, jingyan, user_id, heros, equips, change));
                } catch (TimeroutException e) {
                    e.printStackTrace();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * Implemented by whoever opens this screen; it receives the reply array after a friend is
     * added.
     */
    public interface Add {
        void reflash(JSONArray array);
    }
}
