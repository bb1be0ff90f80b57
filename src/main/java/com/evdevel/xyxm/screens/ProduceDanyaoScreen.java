/*
 * Builds a static panel screen, with all of its work done in onCreate. It fetches the skin
 * factory, fills one Stage with background images, a title, close and produce buttons, labels and
 * a row of three slots, then registers that Stage through addStage. Fields keep the actors that
 * later code may update or attach listeners to. One-off decorations stay as locals. Every size and
 * position is an absolute pixel value in stage coordinates.
 */
package com.evdevel.xyxm.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Label;
import com.evdevel.gdxui.Stage;
import com.evdevel.gdxui.TextButton;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.ResManager;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.BaseScreen;
import com.evdevel.screens.Game;

public class ProduceDanyaoScreen extends BaseScreen {

	/**
	 * Assigned at the start of onCreate and null before it, so the drawables and styles can only
	 * be read after that call.
	 */
	private SkinFactory factory;//界面工厂

	private TextButton closeButton; //关闭按钮
	/**
	 * Parent of daoju1, daoju2 and daoju3, which get sizes but no positions of their own.
	 */
	private HorizontalGroup daojuGroup; //道具框

	private Group daoju1; //道具1
	private Group daoju2; //道具2
	private Group daoju3; //道具3
	private TextButton produceButton; //生产按钮

	private Group danyaoIcon;
	private Label danyaoName;      //丹药名
	private Label danyaoInfoLabel;

	private Label costMoney;      //消耗银两
	private Label pinjiLabel;	  //品级 
	private Label powerLabel;	  //等级 
	private Label nowCountLabel;  //现数量




	public ProduceDanyaoScreen(Game game) {
		super(game);
	}
	private SingleClickListener close = new SingleClickListener(0) {

		@Override
		public void onClicked(InputEvent event, float x, float y) {

		}
	};

	private SingleClickListener produce=new SingleClickListener(0) {

		@Override
		public void onClicked(InputEvent event, float x, float y) {
			
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();

		factory = SkinFactory.getSkinFactory();
		// The stage is 960x540, but bg covers only 0..800 by 0..480 of it, so the strip beyond
		// that gets no background image.
		Stage bgStage = new Stage(960, 540, false);	//界面底层
		
		Image bg = new Image(factory.getDrawable("p001"));
		bg.setSize(800, 480);
		bgStage.addActor(bg);
		
		Image bg1 = new Image(factory.getDrawable("p026"));
		// 761x445 at (20,17) reaches (781,462), which keeps this frame within the 800x480 base
		// with a margin of about 17 to 20 pixels on each side.
		bg1.setPosition(20, 17);
		bg1.setSize(761, 445);
		bgStage.addActor(bg1);
		
		Label title = new Label("\ufffd\ufffd\ufffd\ucd64\u04a9",factory.getStyle("default", Label.LabelStyle.class));
		title.setPosition(382, 424);
		bgStage.addActor(title);

		closeButton = new TextButton("",factory.getStyle("close", TextButton.TextButtonStyle.class));
		// Set at y 407, level with the top of bg2 (27+381=408), so the button sits on that inner
		// panel's upper edge.
		closeButton.setPosition(731, 407);
		closeButton.addListener(close);
		bgStage.addActor(closeButton);

		Image bg2 = new Image(factory.getDrawable("p039"));
		bg2.setPosition(27, 27);
		bg2.setSize(748, 381);
		bgStage.addActor(bg2);
		
		Image bg3 = new Image(factory.getDrawable("p026"));
		bg3.setPosition(166, 215);
		bg3.setSize(500, 173);
		bgStage.addActor(bg3);
		
		Image di1 = new Image(factory.getDrawable("p012"));
		// di1 runs from x 182 to 412, and di2 starts at 422, which leaves a 10 pixel gap. di3
		// spans 182 to 649 beneath both, and all three stay inside bg3 (166..666, 215..388).
		di1.setPosition(182, 295);
		di1.setSize(230, 77);
		bgStage.addActor(di1);
		
		Image di2 = new Image(factory.getDrawable("p012"));
		di2.setPosition(422, 295);
		di2.setSize(230, 78);
		bgStage.addActor(di2);
		
		Image di3 = new Image(factory.getDrawable("p012"));
		di3.setPosition(182, 228);
		di3.setSize(467, 45);
		bgStage.addActor(di3);
		
		Image bg4 = new Image(factory.getDrawable("p026"));
		bg4.setPosition(166, 105);
		bg4.setSize(129, 88);
		bgStage.addActor(bg4);
		
		produceButton = new TextButton("生产",factory.getStyle("default", TextButton.TextButtonStyle.class));
		produceButton.setPosition(300, 28);
		produceButton.addListener(produce);
		bgStage.addActor(produceButton);
		
		danyaoIcon = new Group();
		// Inset 6 pixels right and 9 up from di1's corner (182,295), so the 61x61 icon fits inside
		// di1's 77 pixel height.
		danyaoIcon.setPosition(188, 304);
		danyaoIcon.setSize(61, 61);
		danyaoIcon.setBackground(factory.getDrawable("p106"));
		bgStage.addActor(danyaoIcon);
		
		danyaoName = new Label("丹药", factory.getStyle("default", Label.LabelStyle.class));
		danyaoName.setPosition(261, 319);
		bgStage.addActor(danyaoName);
		
		danyaoInfoLabel = new Label("label", factory.getStyle("default", Label.LabelStyle.class));
		danyaoInfoLabel.setPosition(424, 341);
		bgStage.addActor(danyaoInfoLabel);

		pinjiLabel = new Label("品级:", factory.getStyle("default", Label.LabelStyle.class));
		pinjiLabel.setPosition(189, 238);
		bgStage.addActor(pinjiLabel); 

		powerLabel = new Label("等级:", factory.getStyle("default", Label.LabelStyle.class));
		powerLabel.setPosition(345, 238);
		bgStage.addActor(powerLabel);

		nowCountLabel = new Label("数量:", factory.getStyle("default", Label.LabelStyle.class));
		nowCountLabel.setPosition(483, 237);
		bgStage.addActor(nowCountLabel);

		costMoney = new Label("消耗:", factory.getStyle("default", Label.LabelStyle.class));
		costMoney.setPosition(169, 137);
		bgStage.addActor(costMoney);

		Image coin = new Image(factory.getDrawable("p114"));
		// Placed at 258..291 horizontally, inside bg4 (166..295), to the right of the cost label.
		coin.setPosition(258, 140);
		coin.setSize(33, 20);
		bgStage.addActor(coin);
		
		Image bg5 = new Image(factory.getDrawable("p026"));
		bg5.setPosition(314, 105);
		bg5.setSize(351, 88);
		bgStage.addActor(bg5);
		
		Label daoju = new Label("22:",factory.getStyle("default", Label.LabelStyle.class));
		daoju.setPosition(315, 134);
		bgStage.addActor(daoju);

		daojuGroup = new HorizontalGroup();
		// The group spans (420,110) to (640,190) inside bg5 (314..665, 105..193). Three 63-wide
		// slots take 189 of its 220 width.
		daojuGroup.setPosition(420, 110);
		daojuGroup.setSize(220, 80);
		{
			daoju1 = new Group();
			daoju1.setSize(63, 63);
			daoju1.setBackground(factory.getDrawable("p136"));

		}

		daojuGroup.addActor(daoju1);
	
		daoju2 = new Group();
		daoju2.setSize(63, 63);
		daoju2.setBackground(factory.getDrawable("p136"));
		daojuGroup.addActor(daoju2);
		
		daoju3 = new Group();
		daoju3.setSize(63, 63);
		daoju3.setBackground(factory.getDrawable("p136"));
		daojuGroup.addActor(daoju3);
		
		bgStage.addActor(daojuGroup);
		// Called last, after every actor has been added, so the Stage is registered with its full
		// content.
		addStage(bgStage);
	}

	@Override
	protected boolean onLoadResource(ResManager resManager) {
		super.onLoadResource(resManager);
		// Returns false regardless of what super.onLoadResource returns.
		return false;
	}


}
