/*
 * Shows a profile dialog with the first role's name as a read-only label and two masked password
 * fields, and on a click of its button checks the pair and posts a password change to the
 * "gerenzx" endpoint. The new password and the stored current one are both signed with Genkey
 * before sending, and the server's integer reply picks the toast shown. On success the new plain
 * password replaces the stored one, so the next change signs it as the old password.
 */
package com.evdevel.xyxm.Dialogs;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.EditView;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.Res;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;
import com.evdevel.utils.Genkey;
import com.evdevel.xyxm.UserDatas.UserData;

public class GeRenzxDialog extends NewUiDialog{
 SkinFactory 	 factory = SkinFactory.getSkinFactory();
 private EditView psw2;
 private EditView psw3;
 private String Nickname;
 private LabelGroup nickname;
	public GeRenzxDialog(Game game) {
		super(game, "p1007", 300);
		
	}

	@Override
	protected void onCreateContent(VerticalGroup parent, Object... params) {
		factory = SkinFactory.getSkinFactory();
		parent.setSize(480, 330);
		parent.setMargin(20);
		parent.setGravity(17);
		float w = 420f;
		
		// Taken from the first entry of the role list; the label only shows it, and nothing in
		// this dialog edits it.
		Nickname = UserData.myRoleDatas.get(0).name;
		HorizontalGroup h1 = new HorizontalGroup();
		h1.setWidth(w);
		h1.addActor(new Image(factory.getDrawable("p1001")));
		nickname = new LabelGroup(Nickname);
		nickname.setBackground(factory.getDrawable("p1014"));
		nickname.setSize(300, 40);
		h1.addActor(nickname);
		h1.offy = -10;
		
		
		HorizontalGroup h3 = new HorizontalGroup();
		h3.addActor(new Image(factory.getDrawable("p1003")));
		h3.setWidth(w);
		psw2 = new EditView("", Res.skin.res,game.keyBoardInterface);
		psw2.setBackground(factory.getDrawable("p1014"));
		psw2.setHint("请输入密码");
		psw2.setSize(300, 40);
		h3.addActor(psw2);
		
		// Together with the length check on click, an accepted new password is 6 to 16 characters
		// long.
		psw2.setMaxLength(16);
		psw2.setPasswordMode(true);
		
		HorizontalGroup h4 = new HorizontalGroup();
		h4.addActor(new Image(factory.getDrawable("p1004")));
		h4.setWidth(w);
		psw3 = new EditView("", Res.skin.res,game.keyBoardInterface);
		psw3.setBackground(factory.getDrawable("p1014"));
		psw3.setHint("请再次输入密码");
		psw3.setSize(300, 40);
		h4.addActor(psw3);
		
		psw3.setMaxLength(16);
		psw3.setPasswordMode(true);
		
		
		HorizontalGroup bt = new HorizontalGroup();
		bt.setMargin(20);
		TextButton reg = new TextButton(factory.getDrawable("p983"), "blue");
		
		bt.addActor(reg);
		
		parent.addActor(h1);
		parent.addActor(h3);
		parent.addActor(h4);
	
		parent.addActor(bt);
		
		Group spacer = new Group();
		spacer.setHeight(7);
		parent.addActor(spacer);
		
		reg.addListener(new SingleClickListener() {
			@Override
			public void onClicked(InputEvent event, float x, float y) {
			
				int flag;
				JSONObject obj;
				Integer rs;
				String newMima;
				// p1 is the new password and p2 its confirmation; both are read only at click
				// time.
				String p1 =psw2.getText();
				String p2 = psw3.getText();
			
		
		
			if(("".length()==0)){
					// Length is tested before equality, so a short entry reports the length error
					// even when the two fields differ, and either failure returns before anything
					// is sent.
					if(p1.length()<6){
						ToastHelper.make().show("密码长度不能低于6");
						return;
					}
					if(!p1.equals(p2)){
						ToastHelper.make().show("两次密码不一致");
						return ;
					}
					
					if(p1.equals(p2)&&p1.length()>=6){
						
						// Flag 2 goes with a request that carries only oldpsw, p1 and the flag.
						flag = 2;
						obj = new JSONObject();
						try {
							// The password is signed before sending; on success the plain one is
							// saved, as the login dialogs save it.
							newMima = Genkey.getSign( p1);
							// The old password is not typed by the user: it is the value the game
							// saved under "psw", so a reply of 2 means the server rejected that
							// saved value.
							obj.put("oldpsw", Genkey.getSign(game.get("psw")));
							obj.put("p1",newMima);

							obj.put("flag", flag);
							// The reply is cast to Integer; a null reply or any code other than 1
							// or 2 shows no toast, and the dialog is not closed here whatever the
							// reply.
							rs = (Integer) game.post("gerenzx", obj);
							if(rs!=null&&rs==1){
								ToastHelper.make().show("修改个人资料成功");
								// Stored as plain text because the old-password step above signs
								// the stored value itself before sending.
								game.save("psw",p1);
							}
							else if(rs!=null&&rs==2){
								ToastHelper.make().show("修改个人资料失败,原密码输入错误");
							}
						} catch (JSONException e) {
							// JSON and timeout failures are only printed; the user gets no toast
							// and may click again.
							e.printStackTrace();
						}catch (TimeroutException e) {
							e.printStackTrace();
						}
					
				}
			}else if(((""+"").length()<3)){
				ToastHelper.make().show("用户名长度不能低于4");
			}else if(("".length()>=3)){
				flag = 1;
				obj = new JSONObject();
				try {
					obj.put("name","");

					obj.put("flag", flag);
					rs = (Integer) game.post("gerenzx", obj);
					if(rs==1){
						ToastHelper.make().show("修改个人资料成功");
						UserData.myRoleDatas.get(0).name="";
					}
					else if(rs==3){
						ToastHelper.make().show("修改个人资料失败,该昵称已被注册");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (TimeroutException e) {
					e.printStackTrace();
				}
				
			}else if((("".length()>=3)&&p1.equals(p2)&&p1.length()>=6)){
				flag = 3;
				obj = new JSONObject();
				try {
					obj.put("name", "");
					obj.put("p1",Genkey.getSign(p1));

					obj.put("flag", flag);
					rs = (Integer) game.post("gerenzx", obj);
					if(rs==1){
						ToastHelper.make().show("修改个人资料成功");
					}
					else if(rs==2){
						ToastHelper.make().show("修改个人资料失败，输入的原密码错误");
					}else if(rs==3){
						ToastHelper.make().show("修改个人资料失败，该昵称已被注册");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (TimeroutException e) {
					e.printStackTrace();
				}
			}
		}
	});
	}

}
