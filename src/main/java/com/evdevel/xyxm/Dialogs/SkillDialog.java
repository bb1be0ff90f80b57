/*
 * Builds a skill detail panel from a SkillData: an icon frame, the name, the level, one label per
 * attribute string and a wrapped description, stacked in a vertical group on a framed background.
 * If the level is below 9 and a next-level SkillData can be made by reflection, an upgrade button
 * row is added. Clicking it hides this dialog and opens LevupSkillDialog with the next-level data
 * and the role, skill index and listener that were passed in. A close button hides the dialog, and
 * the whole panel is centred on the current screen size when it is built.
 */
package com.evdevel.xyxm.Dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdxui.Button;
import com.evdevel.gdxui.Dialog;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Label;
import com.evdevel.gdxui.ProgressDialog;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.Res;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.Entitys.RoleData;
import com.evdevel.xyxm.Entitys.SkillData;
import com.evdevel.xyxm.screens.ChangeEquipmentScreen;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * 技能提升界面
 *
 */
public class SkillDialog extends Dialog {
    private Group dialog;
    private SkinFactory factory;
    private LabelGroup levlabel;
    private Label nameLabel;
    private Group imageGroup;
    private List<LabelGroup> lg = new ArrayList<LabelGroup>();
    private LabelGroup deslabel;

    /**
     * Attached to nothing in the layout built below.
     */
    private SingleClickListener change = new SingleClickListener(0) {

        @Override
        public void onClicked(InputEvent event, float x, float y) {
        }
    };
    /**
     * Added to the upgrade button along with a second listener that does the dialog switch.
     */
    private SingleClickListener levup = new SingleClickListener(0) {

        @Override
        public void onClicked(InputEvent event, float x, float y) {
        }
    };
    private SingleClickListener close = new SingleClickListener(0) {

        @Override
        public void onClicked(InputEvent event, float x, float y) {
            hide();
        }
    };
    /**
     * The skill shown; its runtime class also supplies the constructor used to build the next
     * level.
     */
    private SkillData data;
    private int skillindex;
    private RoleData roleData;
    private Game game;
    private ChangeEquipmentScreen.EquipListener listener;
    /**
     * Null when no next level could be built, which also means no upgrade row was added.
     */
    private SkillData nextSkillData;
    private TextButton textbutton2;

    public SkillDialog(SkillData data, Game game, int skillindex, RoleData roleData, ChangeEquipmentScreen.EquipListener listener) {
        // Uses an empty title and takes its style from the shared skin's ProgressDialogStyle
        // entry.
        super("", Res.skin.res.get(ProgressDialog.ProgressDialogStyle.class));
        this.data = data;
        this.skillindex = skillindex;
        this.roleData = roleData;
        this.game = game;
        this.listener = listener;
        // Any exception from layout is printed and swallowed, so a failure leaves a partly built
        // dialog rather than failing construction.
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() throws Exception {
        factory = SkinFactory.getSkinFactory();
        dialog = new Group(factory.getDrawable("p038"));
        dialog.setSize(524, 300);
        VerticalGroup vgroup1 = new VerticalGroup();
        vgroup1.setSize(500, 300);
        vgroup1.setGravity(1);
        HorizontalGroup hgroup1 = new HorizontalGroup();
        hgroup1.setSize(400, 98);

        hgroup1.setBackground(factory.getDrawable("p052"));
        imageGroup = new Group();
        imageGroup.setSize(75, 75);
        imageGroup.setBackground(factory.getDrawable("p136"));
        Image image = new Image(factory.getDrawable(data.icon));
        image.setSize(64, 64);
        // Centres the 64x64 icon in its 75x75 frame: (75-64)/2 = 5.5 on each axis.
        image.setPosition((imageGroup.getWidth() - image.getWidth()) / 2,
                (imageGroup.getHeight() - image.getHeight()) / 2);
        imageGroup.addActor(image);
        hgroup1.addActor(imageGroup);

        VerticalGroup vgroup4 = new VerticalGroup();
        vgroup4.setSize(310, 90);
        vgroup4.setMargin(1);
        vgroup4.setGravity(10);
        nameLabel = new Label(data.name);
        nameLabel.setSize(120, 28);
        nameLabel.setColor(Color.GREEN);
        vgroup4.addActor(nameLabel);

        HorizontalGroup hgroup6 = new HorizontalGroup();
        hgroup6.setSize(250, 28);
        hgroup6.setGravity(3);

        levlabel = new LabelGroup("等级:" + data.lev + "级");
        levlabel.setSize(110, 28);
        levlabel.setFontColor(Color.BLACK);
        hgroup6.addActor(levlabel);

        levlabel.setScale(0.7f);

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
        
        // Both checks are needed: level 9 is the cap even if a constructor exists, and a null
        // result means no next level could be built.
        nextSkillData = getNextSkillData();
        if (data.lev < 9 && nextSkillData != null) {
            HorizontalGroup hgroup3 = new HorizontalGroup();
            hgroup3.setSize(400, 64);
            hgroup3.setMargin(30);
            textbutton2 = new TextButton(factory.getDrawable("p102"), "blue");
            textbutton2.addListener(levup);
            hgroup3.addActor(textbutton2);
            vgroup1.addActor(hgroup3);
            
            // Hides this dialog before showing the next one. Inside this listener the local name
            // dialog refers to the new LevupSkillDialog and shadows the field.
            textbutton2.addListener(new SingleClickListener() {
				
				@Override
				public void onClicked(InputEvent event, float x, float y) {
					hide();
					LevupSkillDialog dialog=new LevupSkillDialog(game, nextSkillData, roleData, skillindex, listener);
					game.getScreen().showDialog(dialog);
				}
			});
            
        }

        // Centres the content horizontally and drops it 12 below centre: x = (524-500)/2 = 12, y =
        // (300-300)/2 - 12 = -12.
        vgroup1.setPosition((dialog.getWidth() - vgroup1.getWidth()) / 2, (dialog.getHeight() - vgroup1.getHeight()) / 2 - 12);
        dialog.addActor(vgroup1);
        Button button1 = new Button(factory.getStyle("close", ButtonStyle.class));
        // Fixed spot near the top-right corner of the 524x300 frame.
        button1.setPosition(480, 250);
        button1.addListener(close);
        dialog.addActor(button1);
        // Uses the screen size at construction time, so a later resize does not re-centre it. On
        // 800x480 the panel lands at (138, 90).
        dialog.setPosition((Gdx.graphics.getWidth() - dialog.getWidth()) / 2, (Gdx.graphics.getHeight() - dialog.getHeight()) / 2);
        addActor(dialog);
    }
    
    /**
     * Looks up a public constructor taking one int on the actual subclass of data and calls it
     * with lev+1; for example, level 3 gives a new instance built with 4. A missing constructor or
     * any exception it throws is printed, and the method returns null.
     */
    private SkillData getNextSkillData(){
    	try {
    	@SuppressWarnings("rawtypes")
		Constructor	c=data.getClass().getConstructor(int.class);
		SkillData data2=(SkillData) c.newInstance(data.lev+1);
		return data2;
		} catch (Exception e) {
			
			e.printStackTrace();
		}
    	return null;
    }

}
