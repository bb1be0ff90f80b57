/*
 * Builds the same skill detail panel as SkillDialog but only for viewing: icon, name, level,
 * attribute labels and wrapped description. It has no upgrade row, and closing it is the only
 * action. The layout differs in small ways: the framed background sits on the inner vertical
 * group, the icon frame and name colour differ, and closing goes through a clickable image. Only
 * the SkillData argument is kept; the other constructor arguments are not stored.
 */
package com.evdevel.xyxm.Dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdxui.Dialog;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Label;
import com.evdevel.gdxui.ProgressDialog;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.Res;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.Entitys.RoleData;
import com.evdevel.xyxm.Entitys.SkillData;
import com.evdevel.xyxm.screens.ChangeEquipmentScreen;

import java.util.ArrayList;
import java.util.List;

public class SkillDialog1 extends Dialog {
    private Group dialog;
    private SkinFactory factory;
    private LabelGroup levlabel;
    private Label nameLabel;
    private Group imageGroup;
    private List<LabelGroup> lg = new ArrayList<LabelGroup>();
    private LabelGroup deslabel;

    /**
     * Shared by the close image; clicking it only hides the dialog.
     */
    private SingleClickListener close = new SingleClickListener(0) {

        @Override
        public void onClicked(InputEvent event, float x, float y) {
            hide();
        }
    };
    private SkillData data;

    /**
     * Takes the same parameters as SkillDialog, but only data is kept.
     */
    public SkillDialog1(SkillData data, Game game, int skillindex, RoleData roleData, ChangeEquipmentScreen.EquipListener listener) {
        super("", Res.skin.res.get(ProgressDialog.ProgressDialogStyle.class));
        this.data = data;
        
        // Layout errors are printed and swallowed, so construction still completes with whatever
        // was built.
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() throws Exception {
        factory = SkinFactory.getSkinFactory();
        // Plain group with no background; the frame drawable is set on vgroup1 instead.
        dialog = new Group();
        dialog.setSize(524, 296);
        VerticalGroup vgroup1 = new VerticalGroup();
        // 274 tall inside a 296-tall outer group. No position is set on it here, unlike
        // SkillDialog, which centres its content.
        vgroup1.setSize(500, 274);
        vgroup1.setBackground(factory.getDrawable("p038"));
        HorizontalGroup hgroup1 = new HorizontalGroup();
        hgroup1.setSize(400, 98);
        hgroup1.setBackground(factory.getDrawable("p052"));

        imageGroup = new Group();
        imageGroup.setSize(75, 75);
        imageGroup.setBackground(factory.getDrawable("p093"));
        Image image = new Image(factory.getDrawable(data.icon));
        image.setSize(64, 64);
        // (75-64)/2 = 5.5 puts the icon in the middle of its frame.
        image.setPosition((imageGroup.getWidth() - image.getWidth()) / 2, (imageGroup.getHeight() - image.getHeight()) / 2);
        imageGroup.addActor(image);
        hgroup1.addActor(imageGroup);

        VerticalGroup vgroup4 = new VerticalGroup();
        vgroup4.setSize(310, 90);
        vgroup4.setMargin(1);
        vgroup4.setGravity(10);
        nameLabel = new Label(data.name);
        nameLabel.setSize(120, 28);
        nameLabel.setColor(Color.ORANGE);
        vgroup4.addActor(nameLabel);

        HorizontalGroup hgroup6 = new HorizontalGroup();
        hgroup6.setSize(250, 28);
        hgroup6.setGravity(3);

        levlabel = new LabelGroup("等级:" + data.lev + "级");
        levlabel.setSize(110, 28);
        hgroup6.addActor(levlabel);

        levlabel.setScale(0.7f);
        levlabel.setFontColor(Color.BLACK);

        vgroup4.addActor(hgroup6);

        HorizontalGroup hgroup7 = new HorizontalGroup();
        hgroup7.setSize(310, 28);
        hgroup7.setGravity(3);
        /** 属性 **/
        for (String s : data.getAtt()) {
            LabelGroup g = new LabelGroup(s);
            g.setFontColor(Color.BLACK);
            g.setWidth(120);
            g.setScale(0.7f);
            lg.add(g);
            hgroup7.addActor(g);
        }

        vgroup4.addActor(hgroup7);
        hgroup1.addActor(vgroup4);
        vgroup1.addActor(hgroup1);

        HorizontalGroup hgroup2 = new HorizontalGroup();
        hgroup2.setGravity(10);
        hgroup2.setSize(400, 74);
        hgroup2.setBackground(factory.getDrawable("p052"));
        hgroup2.offx = 10;
        hgroup2.offy = -5;
        hgroup2.setGravity(10);
        deslabel = new LabelGroup(data.des, factory.getStyle("default", LabelStyle.class));
        deslabel.setFontColor(Color.BLACK);
        deslabel.setWrap(true);
        deslabel.setScale(0.8f);
        deslabel.setWidth(440);
        deslabel.setHeight(80);
        hgroup2.addActor(deslabel);
        vgroup1.addActor(hgroup2);
        dialog.addActor(vgroup1);
        // An image rather than a Button serves as the close control; the close listener gives it
        // its click behaviour.
        Image button1 = new Image(factory.getDrawable("p022"));
        button1.setPosition(453, 235);
        button1.addListener(close);
        dialog.addActor(button1);
        // Centred on the screen size read at construction, e.g. (800-524)/2 = 138 and (480-296)/2
        // = 92 on an 800x480 screen.
        dialog.setPosition((Gdx.graphics.getWidth() - dialog.getWidth()) / 2, (Gdx.graphics.getHeight() - dialog.getHeight()) / 2);
        addActor(dialog);
    }

}
