package com.evdevel.xyxm;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class HomeRes {
	
	public static TextureRegion background1,background2,tabcontentback,titleBack,titleBack1,xuanguanfont;
	public static TextureRegion click,click1,battle,send,backto,editviewback,chatback,chatfont,shopfont,tiefont,runkfont,guanItemBack;
	public static TextureRegion runkItemBack,shopItemBack,runkRoleBack,friendfont,otherBack;
	public static Drawable[] shut;
	public static TextureRegion[] tabtitleback,xuanguan,jiefont,shopTabfont,tieTabfont,friendTabfont,runkTabfont;
	public static TextureRegion[][] guannamefont;
	
	public static void initRes(TextureAtlas res){
		background1 = res.findRegion("p001");
		background2 = res.findRegion("p025");
		tabcontentback = res.findRegion("p109");
		shut = new Drawable[]{new TextureRegionDrawable(res.findRegion("p022")), new TextureRegionDrawable( res.findRegion("p047"))};
		tabtitleback = new  TextureRegion[]{res.findRegion("y001"),res.findRegion("y002")};
		titleBack = res.findRegion("p058");
		titleBack1 = res.findRegion("p085");
		
		xuanguanfont = res.findRegion("p086");
		xuanguan = new TextureRegion[]{res.findRegion("x020"),res.findRegion("x004"),res.findRegion("x011"),res.findRegion("x009")};
		
		click = res.findRegion("p005");
		click1 = res.findRegion("p078");
		battle = res.findRegion("p080");
		send = res.findRegion("p020");
		backto = res.findRegion("p008");
		
		editviewback = res.findRegion("p028");
		chatback = res.findRegion("p029");
		chatfont = res.findRegion("p030");
		shopfont = res.findRegion("p267");
		tiefont = res.findRegion("p195");
		runkfont = res.findRegion("p259");
		
		guanItemBack = res.findRegion("p077");
		
		jiefont = new  TextureRegion[]{res.findRegion("x017"),res.findRegion("x019"),res.findRegion("x018")};
		guannamefont = new TextureRegion[][]{
				{res.findRegion("x001"),res.findRegion("x006"),res.findRegion("x008")},
				{res.findRegion("x002"),res.findRegion("x013"),res.findRegion("x007")},
				{res.findRegion("x015"),res.findRegion("x014"),res.findRegion("x005")}}
		;
		shopTabfont = new  TextureRegion[]{res.findRegion("p227"),res.findRegion("p228"),res.findRegion("p229"),res.findRegion("p230"),res.findRegion("p231")};
		tieTabfont = new  TextureRegion[]{res.findRegion("p199"),res.findRegion("p200"),res.findRegion("p201"),res.findRegion("p202"),res.findRegion("p203")};
		friendTabfont = new  TextureRegion[]{res.findRegion("p057"),res.findRegion("p061"),res.findRegion("p060"),res.findRegion("p060")};
		runkTabfont = new  TextureRegion[]{res.findRegion("p260"),res.findRegion("p261")};
		friendfont = res.findRegion("p059");
		
		shopItemBack = res.findRegion("p142");
		runkItemBack = res.findRegion("p158");
		otherBack = res.findRegion("p187");
		runkRoleBack = res.findRegion("p042");
		
		
	}

}
