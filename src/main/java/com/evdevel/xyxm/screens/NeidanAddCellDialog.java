/*
 * Confirmation dialog for opening an extra cell: it shows the cost passed in and offers confirm
 * and cancel buttons. Confirm checks the player's gold against 3; when the gold reaches 3 it shows
 * a toast and increments the dialog's cell count, and otherwise it shows a shortfall toast. Cancel
 * hides the dialog.
 */
package com.evdevel.xyxm.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.Dialogs.UIDialog;
import com.evdevel.xyxm.Entitys.RoleData;
import com.evdevel.xyxm.UserDatas.UserData;

public class NeidanAddCellDialog extends UIDialog {

	private int Costs;
	TextButton cancleButton, okButton;
	SkinFactory factory;
	private SingleClickListener ok = new SingleClickListener() {

		@Override
		public void onClicked(InputEvent event, float x, float y) {
			
		}
		
	};
	private SingleClickListener cancle=new SingleClickListener() {//点击取消按钮

		@Override
		public void onClicked(InputEvent event, float x, float y) {
			hide();
		}
		
	};
	public RoleData CurrentData;

	private int Currentcells;
	/**
	 * Stores the hero, the starting cell count and the cost used in the prompt text.
	 */
	public  NeidanAddCellDialog(Game game,RoleData Current, int currentCells, int cost) {
		super(game);
		this.CurrentData=Current;
		this.Currentcells=currentCells;
		this.Costs=cost;
	}

	@Override
	protected void onCreateContent(VerticalGroup parent, Object... obj) {
		// The factory is fetched before any drawable is loaded for the buttons below.
		factory = SkinFactory.getSkinFactory();
		LabelGroup table = new LabelGroup(
				"开通单元格需要耗费"+Costs+"是否继续？");
		parent.addActor(table);
		okButton = new TextButton(
				factory.getDrawable("p114"));
 		parent.addActor(okButton);

		cancleButton = new TextButton(
				factory.getDrawable("p219"));
		cancleButton.addListener(cancle);
 
		parent.addActor(cancleButton);
		okButton.addListener( new SingleClickListener(){

			@Override
			public void onClicked(InputEvent event, float x, float y) {
			 
				// Gold of 3 or more counts as enough: 3 passes, 2 shows the shortfall toast.
				if (UserData.getInstance().jinbi>= 3 ) {
					ToastHelper.make().show("您已经开启了新的单元格，花费了3个金币");
					Currentcells++;	//单元格+1
				} else {
					ToastHelper.make().show("金币不足，无法开通单元格！");
				}
		 
				
			}});
	}

}
