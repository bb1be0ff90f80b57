/*
 * Shows one role's cell board on a fixed 800x480 stage: background, frame, three icon-and-label
 * rows for bonus stats, a 5x6 grid of 30 cells, a close button and a xidian button. Five cells
 * count as open at the start, and an add icon sits on the next cell. Tapping it picks a target
 * count and cost from the role's level band, then shows a toast or opens NeidanAddCellDialog with
 * the current count and cost. level is copied from the role in onCreate, so the switch uses the
 * level at creation time. Close pops the screen; usepill only counts taps.
 */
package com.evdevel.xyxm.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.GridLayout;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Label;
import com.evdevel.gdxui.Stage;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.ResManager;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.BaseScreen;
import com.evdevel.screens.Game;
import com.evdevel.sqlite.interfaces.Database;
import com.evdevel.sqlite.interfaces.SqliteHelper;
import com.evdevel.xyxm.Entitys.RoleData;
import com.evdevel.xyxm.UserDatas.UserData;

public class RoleNeiDanScreen extends BaseScreen {
	private SkinFactory factory;
	private TextButton xidianButton;
	private TextButton closeButton;
	/**
	 * The three bonus labels are built once from these strings in onCreate, so reassigning the
	 * strings later does not change the labels.
	 */
	private String strJueji = "";
	private String strLiliang = "";
	private String strFashu = "";
	private int level;// 当前角色等级
	private int num;// 将要开启的单元格数
	private int currentCells;// 当前角色已经开启的单元格数
	private int pillsused;// 判断角色已经服用了多少个丹药
	private int cost;// 开启下一个单元格的花费
	/**
	 * The 30 cells, filled in onCreate in grid order, index 0 to 29.
	 */
	Group[] group = new Group[30];
	Database db;
	private SingleClickListener xidian = new SingleClickListener(0) {
		@Override
		public void onClicked(InputEvent event, float x, float y) {

		}
	};
	private SingleClickListener close = new SingleClickListener(0) {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			game.pop();
		}
	};
	private SingleClickListener use = new SingleClickListener(0) {

		@Override
		public void onClicked(InputEvent event, float x, float y) {
			// 使用丹药

		}
	};
	private SingleClickListener addCell = new SingleClickListener(0) {

		@Override
		public void onClicked(InputEvent event, float x, float y) {
			// 添加一个单元格
			switch (level) {
			case 1:
			case 2:
			case 3:
			case 4:
				//角色等级小于5级禁止添加单元格
				num = 5;
				cost = 0;
				ToastHelper.make().show("角色等级不足五级，不能开启新的单元格");
				break;
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				//角色等级在5-9时才能开启下一个单元格
				num = 10;
				cost = 30;
				// In the 5–9 band the dialog opens while fewer than 10 cells are open; e.g. level
				// 7 with 5 cells opens it with cost 30.
				if(currentCells>=10){
					ToastHelper.make().show("角色等级不足十级，不能开启新的单元格");
				}else
					showAddDialog();				
				break;
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
				//角色等级在10-14时才能开启下一个单元格
				num = 15;
				cost = 50;
				// E.g. level 12 with 5 cells: num 15, cost 50, and 5 > 14 fails, so the dialog
				// opens with 5 cells and cost 50.
				if(currentCells>14){
					ToastHelper.make().show("角色等级不足十五级，不能开启新的单元格");
				}else
					showAddDialog();
				break;
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
				//角色等级在15-19时才能开启下一个单元格
				num = 20;
				cost = 100;
				if(currentCells>19){
					ToastHelper.make().show("角色等级不足二十级，不能开启新的单元格");
				}else
					showAddDialog();
				break;
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
				//角色等级在20-24时才能开启下一个单元格
				num = 25;
				cost = 200;
				if(currentCells>24){
					ToastHelper.make().show("角色等级不足二十级，不能开启新的单元格");
				}else
					showAddDialog();
				break;
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
				//角色等级在25-29时才能开启下一个单元格
				num = 30;
				cost = 300;
				// At levels 25–29 the toast shows only once more than 29 cells, that is all 30,
				// are open.
				if(currentCells>29){
					ToastHelper.make().show("恭喜您！该角色已经开启了所有的单元格");
				}else
					showAddDialog();
				break;
			}
		}
	};
	private RoleData currentRole;
	private SingleClickListener usepill = new SingleClickListener(0) {

		@Override
		public void onClicked(InputEvent event, float x, float y) {
			// Counts taps only; nothing else reads pillsused after setup.
			pillsused += 1;
		}
	};

	public RoleNeiDanScreen(Game game,RoleData current) {
		super(game);
		this.currentRole = current;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		factory = SkinFactory.getSkinFactory();

		Stage stage = new Stage(800, 480, false);

		// 背景
		Image bk = new Image(factory.getDrawable("p001"));
		bk.setSize(800, 480);
		stage.addActor(bk);
		// 外框
		Image image2 = new Image(factory.getDrawable("p026"));
		image2.setPosition(13, 10);
		image2.setSize(771, 456);
		stage.addActor(image2);
		// 标题
		Label titleLabel = new Label("", factory.getStyle("default", LabelStyle.class));
		titleLabel.setPosition(348, 424);
		stage.addActor(titleLabel);
		// 内衬
		Image image = new Image(factory.getDrawable("p039"));
		stage.addActor(image);
		image.setPosition(20, 13);
		image.setSize(757, 381);
		xidianButton = new TextButton(factory.getDrawable("p213"));
		xidianButton.setPosition(567, 20);
		xidianButton.addListener(xidian);
		stage.addActor(xidianButton);

		// 加成属性显示
		VerticalGroup vg = new VerticalGroup();
		vg.setSize(150, 230);
		vg.setPosition(570, 130);
		HorizontalGroup h1 = new HorizontalGroup();
		Image image3 = new Image(factory.getDrawable("p214"));
		LabelGroup lg1 = new LabelGroup(strJueji);
		h1.setHeight(60);
		h1.addActor(image3);
		h1.addActor(lg1);
		HorizontalGroup h2 = new HorizontalGroup();
		Image image4 = new Image(factory.getDrawable("p215"));
		LabelGroup lg2 = new LabelGroup(strLiliang);
		h2.addActor(image4);
		h2.addActor(lg2);
		h2.setHeight(60);
		HorizontalGroup h3 = new HorizontalGroup();
		Image image5 = new Image(factory.getDrawable("p216"));
		LabelGroup lg3 = new LabelGroup(strFashu);
		h3.addActor(image5);
		h3.addActor(lg3);
		h3.setHeight(60);
		vg.addActor(h1);
		vg.addActor(h2);
		vg.addActor(h3);
		stage.addActor(vg);
		// 单元格
		GridLayout gridlayout = new GridLayout(5, 6, 500, 360);
		stage.addActor(gridlayout);
		gridlayout.setCeilwidth(80);
		gridlayout.setCeilheight(70);
		gridlayout.setPosition(40, 30);

		for (int i = 0; i < 30; i++) {
			group[i] = new Group();
			group[i].setSize(70, 70);
			Image image8 = new Image(factory.getDrawable("p010"));
			image8.setSize(65, 65);
			// The 65-pixel image sits 2.5 from each edge, centred in its 70-pixel cell.
			image8.setPosition(2.5f, 2.5f);
			group[i].setBackground(factory.getDrawable("p012"));
			group[i].addActor(image8);
			gridlayout.add(group[i]);
		}
		db = SqliteHelper.getDatabase("xyxm.db");
		UserData.getInstance();
		level = currentRole.lev;// 当前角色等级
		// Indices 0–4 stand for the five open cells, so index 5 is the first closed one and gets
		// the add icon.
		currentCells = 5;// 初始开启的单元格数
		cost = 0;

		Image img = new Image(factory.getDrawable("p015i"));
		img.setSize(50, 50);
		// Centres the 50-pixel icon in a 70-pixel cell: (70 - 50) / 2 = 10 on each axis.
		img.setPosition((70 - img.getWidth()) / 2, (70 - img.getHeight()) / 2);
		group[currentCells].addActor(img);// 添加可开启单元格的按钮
		img.addListener(addCell);
		pillsused = 0;// 已服用的丹药数
		// pillsused is 0 here, so only group[0] gets the tap counter; the listener is attached
		// once and does not move.
		group[pillsused].addListener(usepill);

		closeButton = new TextButton("", factory.getStyle("close", TextButtonStyle.class));
		closeButton.setPosition(732, 407);
		closeButton.addListener(close);
		stage.addActor(closeButton);
		addStage(stage);
	}

	@Override
	protected boolean onLoadResource(ResManager resManager) {
		super.onLoadResource(resManager);
		return false;
	}

	private void showAddDialog() {
		// Passes the cell count and the cost that addCell set just before this call.
		NeidanAddCellDialog dialog = new NeidanAddCellDialog(game, currentRole,currentCells,cost);
		showDialog(dialog);
	}
}
