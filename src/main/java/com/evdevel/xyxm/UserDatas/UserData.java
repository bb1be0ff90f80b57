/*
 * Holds one player's session state as static fields, together with the lookup tables the game
 * reads: per-level experience costs, mission rewards, base values per hero code, and item rows
 * from SQLite. init fills codeMap and jieMap from the equip, danyao, daojv and jiename tables in
 * xyxm.db. login then parses a server response: user fields go through fromJson, five Equip slots
 * are filled, and heroes are split between myRoleDatas and bufRoleDatas by pos and the player's
 * level. The remaining helpers turn item codes (read through the last three digits, via getNo)
 * into image names, type numbers and next-level codes, or derive power and experience from the
 * loaded roles.
 */
package com.evdevel.xyxm.UserDatas;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.sqlite.interfaces.Database;
import com.evdevel.sqlite.interfaces.SqliteHelper;
import com.evdevel.xyxm.Entitys.EnemyData;
import com.evdevel.xyxm.Entitys.RoleData;
import com.evdevel.xyxm.UserDatas.Equip.TYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserData {
	/**
	 * Only set by getInstance; every field is static, so the instance carries no state of its own.
	 */
	private static UserData instance;
	public static String versionName;
	public static String psw;
	public static int user_id;
	public static String user_name;
	public static int lingshi;
	public static int daliwan;
	public static int shengwang;
	public static int jinbi;
	public static int loseCount;
	public static int guanqia; 
	/** 是否升等级 */
	public static boolean isLev;
	/**是否已经点击了充值礼包*/
	public static boolean isClickedChongzhiLibao;
	
	
	/**
	 * 任务奖励
	 */
	public static int missionReward[][]={{50,15},{70,18},{100,21},{150,90},
		{200,200},{240,280},{300,350},{400,480},{480,600},{560,770},
		{700,910},{850,1100},{1050,1300},{1200,1600},{1500,2000},{1800,2400},
		{2300,2900},{2800,3200},{3400,3800},{5000,5000}};
	
	/**
	 * 每个等级升级需要的经验
	 */
	public static int[] jingyan={100,320,684,1221,1965,2958,4250,5900,7980,10576,13791,17749,22599,28519,35723,44468,55062,67874,83349,102019,
		124523,151628,184254,223505,270706,327447,395636,477563,575976,694171,836105,1006526,1211131,
		1456757,1751608,2105530,2530336,3040203,3652144,4386573,5267988,6325786,7595243,9118692,
		10946930,13140916,15773799,18933359,22724931,27274917};
	/**
	 * Each array holds four values keyed by hero_code; getZhanliZhi adds only the first three to a
	 * role's power and uses {1,1,1,10} for codes not listed here.
	 */
	public static final Map<String, int[]> roleproperty = new HashMap<String, int[]>();
	static {
		
		roleproperty.put("role11", new int[]{5,6,4,10});
		roleproperty.put("role12", new int[]{5,6,4,10});
		roleproperty.put("role21", new int[]{7,5,3,10});
		roleproperty.put("role22", new int[]{7,5,3,10});
		roleproperty.put("role31", new int[]{4,4,7,10});
		roleproperty.put("role32", new int[]{4,4,7,10});
		
		roleproperty.put("npc2", new int[]{5,5,2,7});
		roleproperty.put("npc1", new int[]{3,3,6,7});
		
		roleproperty.put("js09", new int[]{8,8,2,8});//惧留孙
		roleproperty.put("js10", new int[]{6,6,6,8});//南极仙翁
		roleproperty.put("js11", new int[]{4,5,9,8});//太乙真人
		roleproperty.put("js12", new int[]{7,7,4,1});//灵宝道德
		roleproperty.put("js13", new int[]{7,6,5,12});//广成子
		roleproperty.put("js14", new int[]{8,2,8,12});//白鹤仙人
		roleproperty.put("js15", new int[]{3,5,10,11});//清虚道德
		roleproperty.put("js16", new int[]{8,8,2,14});//道行天尊
		roleproperty.put("js17", new int[]{10,4,4,14});//元始天尊
		
	}
	/**
	 * 关卡对应表
	 */
	public static Map<Integer,Integer> missionGuanQia=new HashMap<Integer, Integer>();
	static{
		missionGuanQia.put(3, 3);
		missionGuanQia.put(6, 4);
		missionGuanQia.put(10,5);
		missionGuanQia.put(14,6);
		missionGuanQia.put(19,7);
		missionGuanQia.put(25,8);
		missionGuanQia.put(31,9);
		missionGuanQia.put(38,10);
		missionGuanQia.put(45,11);
		missionGuanQia.put(53,12);
		missionGuanQia.put(85,13);
		missionGuanQia.put(93,14);
		missionGuanQia.put(125,15);
		missionGuanQia.put(133,16);
		missionGuanQia.put(165,17);
	}
	/**
	 * 装备
	 */
	public static Equip[] equip = new Equip[5];

	/**
	 * 所有角色
	 */
	public static final List<RoleData> myRoleDatas = new ArrayList<RoleData>();
	/**
	 * Holds heroes that login did not place in an active slot (pos negative or at least the
	 * level-based slot count); resetRoleData moves roles between this list and myRoleDatas.
	 */
	public static final List<RoleData> bufRoleDatas = new ArrayList<RoleData>();

	/**
	 * These defaults hold only until fromJson overwrites teach, geshu and jjcishu from the
	 * server's user object; menpai is instead taken from the pos 0 hero in addRole.
	 */
	public static int teach=0;
	public static int menpai = 1;
	public static int geshu=0;
	public static int jjcishu=5;
	

	private UserData() {
	}

	/**
	 * All three item tables share one codeMap keyed by code, so a code found in more than one
	 * table keeps the row loaded last (djData, then wqData, then dyData). The database is closed
	 * only after every result is copied into the maps.
	 */
	public static void init() {
		Database database = SqliteHelper.getDatabase("xyxm.db");
		JSONArray wqData = database.select("select * from equip");
		JSONArray dyData = database.select("select * from danyao");
		JSONArray djData = database.select("select * from daojv");
		JSONArray jieData = database.select("select * from jiename");
		teachid=0;

		addToMap(djData);
		addToMap(wqData);
		addToMap(dyData);
		addToJieMap(jieData);

		database.close();
	}

	/**
	 * A null array adds nothing; a row without a readable code is printed and skipped, and a
	 * duplicate code replaces the earlier row.
	 */
	private static void addToMap(JSONArray array) {
		if(array != null){
			for (int i = 0; i < array.length(); i++) {
				try {
					JSONObject o = array.getJSONObject(i);
					codeMap.put(o.getString("code"), o);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 获取出战的英雄个数
	 * @return
	 */
	public static int getChuZhanHero(){
		// Counts the roles in myRoleDatas whose pos is zero or more.
		int num = 0;
		for (RoleData roleData : UserData.myRoleDatas) {
			if(roleData.pos >= 0){
				num ++;
			}
		}
		return num;
	}

	private static void addToJieMap(JSONArray array) {
		if(array != null){
			for (int i = 0; i < array.length(); i++) {
				try {
					JSONObject o = array.getJSONObject(i);
					// A duplicate jie value keeps the name from the later row.
					jieMap.put(o.getString("jie"), o.getString("name"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static String firstCharge = null;
	public static Map<String,JSONObject> codeMap = new HashMap<String, JSONObject>();
	public static Map<String,String> jieMap = new HashMap<String, String>();
	
	public static List<JSONObject> libao = new ArrayList<JSONObject>();
	/**
	 * An object already in the list, as judged by equals, is not added again, so adding the same
	 * instance twice leaves one entry.
	 */
	public static void addLibao(JSONObject libao){
		if(!UserData.libao.contains(libao)){
			UserData.libao.add(libao);
		}
	}
	
	public static int teachid=0;
	public static void fromJson(JSONObject obj){
		try {
			// Resets teachid, firstCharge and libao first so nothing from an earlier login carries
			// over. Every key up to jjcishu is required: a missing one throws, the catch prints
			// it, and the fields after that point keep their old values while libao stays empty.
			teachid=0;
			firstCharge = null;
			libao.clear();
			jinbi = obj.getInt("jinbi");
			user_id = obj.getInt("user_id");
			user_name = obj.getString("user_name");
			lingshi = obj.getInt("lingshi");
			daliwan = obj.getInt("daliwan");
			shengwang = obj.getInt("shengwang");
			guanqia = obj.getInt("guanqia");
			teach = obj.getInt("teach");
			geshu = obj.getInt("geshu");
			jjcishu = obj.getInt("jjcishu");
			System.out.println(obj);
			if (obj.has("libao")) {
				JSONArray array = obj.getJSONArray("libao");
				for (int i = 0; i < array.length(); i++) {
					UserData.libao.add(array.getJSONObject(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static UserData getInstance() {
		// The instance is created lazily while holding LOCK, so concurrent first calls still share
		// one object.
		synchronized (LOCK) {
			if (instance == null) {
				instance = new UserData();
			}
			return instance;
		}

	}

	/**
	 * 获取当前等级升级到当前等级+1所需要的经验
	 * 
	 * @param lev
	 * @return
	 */
	public static int getLevupJingyan(int lev) {
		// Turns the level into a table index: level 1 returns jingyan[0] = 100 and level 50
		// returns the last entry, while level 0 or anything above 50 returns 0.
		lev -= 1;
		if(lev > -1 && lev < 50){
			return jingyan[lev];
		}
		return 0;
	}

	/**
	 * 获取戒指图片
	 * 
	 * @param code
	 * @return
	 */
	public static String getRingImage(String code) {
		String s = null;
		if (code != null && code.trim().length() != 0) {
			int no = getNo(code);
			// Each group of five code numbers shares one image: JZ001 to JZ005 give jz1 and JZ006
			// gives jz2. An unparsable suffix makes getNo return -1, and (-2)/5+1 truncates to 1,
			// so the result is jz1.
			int index = (no-1)/5+1;
			s = "jz" + (index);
		}
		return s;
	}
	
	/**
	 * 获取头盔图片
	 * 
	 * @param code
	 * @return
	 */
	public static String getHatImage(String code) {
		String s = null;
		if (code != null && code.trim().length() != 0) {
			int no = getNo(code);
			// Clothes, hats and shoes share one fangju numbering in groups of three per fifteen
			// codes: clothes take +1, hats +2, shoes +3. FJ001 to FJ015 give fangju2 here and
			// FJ016 gives fangju5.
			int index = (no-1)/15*3+2;
			s = "fangju"+(index);
		}
		return s;
	}
	
	/**
	 * 获取鞋子图片
	 * 
	 * @param code
	 * @return
	 */
	public static String getShoesImage(String code) {
		String s = null;
		if (code != null && code.trim().length() != 0) {
			int no = getNo(code);
			// Same grouping as getHatImage with offset 3: FJ014 gives fangju3 and FJ020 gives
			// fangju6.
			int index = (no-1)/15*3+3;
			s = "fangju"+(index);
		}
		return s;
	}
	
	/**
	 * 获取武器图片
	 * 
	 * @param code
	 * @return
	 */
	public static String getWeaponImage(String code) {
		String s = null;
		if (code != null && code.trim().length() != 0) {
			int no = getNo(code);
			// Groups of five as for rings: WQ012 gives (11)/5+1 = 3, so wq3.
			int index = (no - 1) / 5 + 1;
			s = "wq" + (index);
		}
		return s;
	}
	
	/**
	 * 按装备类型获取图片
	 * 
	 * @param code
	 * @param type
	 * @return
	 */
	public static String getImage(String code,TYPE type) {
		String s = null;
		if (code != null && code.trim().length() != 0) {
			// Types without a dedicated image rule, such as daoju and the dan types, fall to the
			// default and return the code itself.
			switch (type) {
			case weapon:
				s = getWeaponImage(code);
				break;
			case ring:
				s = getRingImage(code);
				break;
			case necklace:
				s = getNecklaceImage(code);
				break;
			case hat:
				s = getHatImage(code);
				break;
			case shoes:
				s = getShoesImage(code);
				break;
			case clothes:
				s = getClothesImage(code);
				break;
			default:
				s = code;
				break;
			}
			
		}
		return s;
	}
	
	/**
	 * 获取图片
	 * 
	 * @param data
	 * @return
	 */
	public static String getImage(JSONObject data) {
		String rs = "";
		try {
			String code = data.getString("code");
			// Dispatches on the first two letters ignoring case. The plain currency codes are
			// compared exactly and only after every prefix check fails; unknown codes, and fj
			// items whose type is outside 4 to 6, return the empty string.
			if (data.getString("code").substring(0, 2).equalsIgnoreCase("wq")) {
				rs = getWeaponImage(data.getString("code"));
			} else if (data.getString("code").substring(0, 2).equalsIgnoreCase("fj")) {
				int type = data.getInt("type");
				switch (type) {
				case 4:
					rs = getClothesImage(data.getString("code"));
					break;
				case 5:
					rs = getHatImage(data.getString("code"));
					break;
				case 6:
					rs = getShoesImage(data.getString("code"));
					break;
				default:
					break;
				}
			} else if (data.getString("code").substring(0, 2).equalsIgnoreCase("gj")) {
				rs = getNecklaceImage(data.getString("code"));
			} else if (data.getString("code").substring(0, 2).equalsIgnoreCase("jz")) {
				rs = getRingImage(data.getString("code"));
			} else if (data.getString("code").substring(0, 2).equalsIgnoreCase("dy")) {
				rs = data.getString("code");
			} else if (data.getString("code").substring(0, 2).equalsIgnoreCase("dj")) {
				rs = data.getString("code");
				int no = getNo(rs);
				// Numbers up to 21 keep their own code as the image, 41 uses dj022, and every
				// other number above 21 uses dj021; for example dj030 gives dj021.
				rs = no <= 21 ? rs : no == 41 ? "dj022" : "dj021";
			} else if(code.equals("jinbi")){
				rs="p114";//黄金
			}else if(code.equals("lingshi")){
				rs="p252";//灵石
			}else if(code.equals("daliwan")){
				rs="p254";//大力丸
			}else if(code.equals("shengwang")){
				rs="p253";//声望
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rs;
	}

	public static String getEquipAttName(int type) {
		Equip.TYPE type2 = getEquipType(type);
		return getEquipAttName(type2);
	}
	/**
	 * TYPE.daoju and any other unlisted type fall to the default and get the empty string.
	 */
	public static String getEquipAttName(Equip.TYPE type) {
		String rs;
		switch (type) {
		case weapon:
			rs = "攻击力";
			break;
		case ring:
			rs = "暴击等级";
			break;
		case necklace:
			rs = "血量等级";
			break;
		case hat:
		case shoes:
		case clothes:// 防具(衣服 or 盔甲)
			rs = "防御力";
			break;
		case liliangdan:// 力量
			rs = "力量";
			break;
		case juejidan:// 绝技丸 技能
			rs = "绝技";
			break;
		case fashudan:// 法术 技能
			rs = "法术";
			break;
		default:
			rs = "";
			break;
		}
		return rs;
	}

	public static Equip.TYPE getEquipType(int type) {
		Equip.TYPE rs;
		// Types 1 to 3 are all weapons, and 9, 13, 14 and 15 all map to daoju, so this mapping
		// loses detail; numbers outside 1 to 15 give null.
		switch (type) {
		case 1://攻击力武器
		case 2://暴击武器
		case 3://血量武器
			rs = TYPE.weapon;
			break;
		case 4://衣服
			rs = TYPE.clothes;
			break;
		case 5://头盔
			rs = TYPE.hat;
			break;
		case 6://鞋子
			rs = TYPE.shoes;
			break;
		case 7://项链
			rs = TYPE.necklace;
			break;
		case 8://戒指
			rs = TYPE.ring;
			break;
		case 9://道具
		case 13:
		case 14:
		case 15:
			rs = TYPE.daoju;
			break;
		case 10:// 力量
			rs = TYPE.liliangdan;
			break;
		case 11:// 绝技丸 技能
			rs = TYPE.juejidan;
			break;
		case 12:// 法术 技能
			rs = TYPE.fashudan;
			break;
		default:
			rs = null;
			break;
		}
		return rs;
	}

	/**
	 * The reverse of getEquipType(int), except that the weapon number 1 to 3 comes from the code's
	 * block of 55: WQ001 to WQ055 give 1, WQ056 to WQ110 give 2 and WQ111 to WQ165 give 3. daoju
	 * always gives 9, never 13 to 15. An empty code gives -1 for every type, as do types not
	 * listed.
	 */
	public static int getEquipType(TYPE type,String code) {
		int result=-1;
		if(code!=null && code.trim().length()!=0){
			int no=getNo(code);
			switch (type) {
			case weapon:
				result=(no-1)/55+1;// 1-3
				break;
			case ring:
				result=8;
				break;
			case necklace:
				result=7;
				break;
			case hat:
				result=5;
				break;
			case shoes:
				result=6;
				break;
			case clothes:
				result=4;
				break;
			case liliangdan:// 力量
				result = 10;
				break;
			case juejidan://绝技
				result = 11;
				break;
			case fashudan:// 法术
				result = 12;
				break;
			case daoju:// 道具
				result = 9;
				break;
			default:
				break;
			}
		}
		return result;
	}

	/**
	 * 获取项链图片
	 * 
	 * @param code
	 * @return
	 */
	public static String getNecklaceImage(String code) {
		String s = null;
		if (code != null && code.trim().length() != 0) {
			int no = getNo(code);
			int index = (no - 1) / 5 + 1;
			// Same grouping of five as rings and weapons, with the xl prefix: GJ010 gives xl2.
			s = "xl" + (index );
		}
		return s;
	}

	/**
	 * 获取衣服图片
	 * 
	 * @param code
	 * @return
	 */
	public static String getClothesImage(String code) {
		String s = null;
		if (code != null && code.trim().length() != 0) {
			int no = getNo(code);
			int index = (no-1)/15*3+1;
			s = "fangju"+(index);
		}
		return s;
	}
	
	/**
	 * Reads the last three characters as a number, so WQ012 gives 12. A null or blank code gives
	 * -1 silently; a code shorter than three characters, or with a non-numeric tail, prints the
	 * exception and also gives -1.
	 */
	public static int getNo(String code){
		int no=-1;
		try {
			if (code != null && code.trim().length() != 0) {
				String no_str = code.substring(code.length() - 3);
				no = Integer.parseInt(no_str);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return no;
	}
	
	/**
	 * 获得道具需求
	 * @param dj
	 * @return
	 */
	public static String getDaojuNeed(JSONObject dj){
		String rs=null;
		try {
			String code = dj.getString("code");
			// Type 14 points three numbers up and type 15 three numbers down, always as a
			// lowercase dj code padded to three digits: DJ005 of type 14 gives dj008. Other types,
			// or a malformed code, return null.
			int no = Integer.parseInt(code.substring(code.length() - 3));
			switch (dj.getInt("type")) {
			case 14:
				no+=3;
				rs=String.format("dj%03d", no);
				break;
			case 15:
				no-=3;
				rs=String.format("dj%03d", no);
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}
	

	/**
	 * 获取下一等级
	 * @param obj
	 * @return
	 */
	public static String getNextLevCode(JSONObject obj){
		int no;
		String rs=null;
		try {
			no = getNo(obj.getString("code"));
			// Weapons step by one within their block of 55 (type 1 up to 55, type 2 up to 110,
			// type 3 up to 165), so WQ055 of type 1 returns null. Armor steps by three to keep its
			// clothes, hat or shoes slot: FJ160 clothes gives FJ163, while FJ161 gives 164, which
			// is over the limit of 163, so it returns null. Results use uppercase prefixes.
			switch (obj.getInt("type")) {
			case 1:
				if(no<55){
					no++;
					rs=String.format("WQ%03d", no);
				}
				break;
			case 2:
				if(no<110){
					no++;
					rs=String.format("WQ%03d", no);
				}
				break;
			case 3:
				if(no<165){
					no++;
					rs=String.format("WQ%03d", no);
				}
				break;
			case 4://衣服
				no+=3;
				if(no<=163)
				rs=String.format("FJ%03d", no);
				break;
			case 5://头盔
				no+=3;
				if(no<=164)
				rs=String.format("FJ%03d", no);
				break;
			case 6://鞋子
				no+=3;
				if(no<=165)
				rs=String.format("FJ%03d", no);
				break;
			case 7://项链
				no++;
				if(no<=55)
				rs=String.format("GJ%03d", no);
				break;
			case 8://戒指
				no++;
				if(no<=55)
				rs=String.format("JZ%03d", no);
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rs;
	}

	/**
	 * 获取第一个角色的等级，失败时返回-1
	 * @return
	 */
	public static int getLev() {
		int lev;
		try {
			// Returns the level of whichever role is first in myRoleDatas; that is the pos 0 role
			// only after resetRoleData has sorted the list. An empty list throws, is caught, and
			// gives -1.
			lev = myRoleDatas.get(0).lev;
		} catch (Exception e) {
			e.printStackTrace();
			lev = -1;
		}
		return lev;
	}

	/**
	 * 获得战力值
	 * 
	 * @return
	 */
	public static int getZhanliZhi(RoleData data) {
		int[] p = roleproperty.get(data.hero_code);
		if(p==null){
			p = new int[] {1,1,1,10};
		}
		// Power is hp times 7, plus 10 for each point of attack, defense and ring crit, plus 50
		// per skill level (skills 2 and 3 only when at least 1), plus twice the sum of base, bonus
		// and roleproperty values for the three attributes. For example, with all stats at 0,
		// skill1lev at 1 and hero js17, the result is 50 + (10+4+4)*2 = 86.
		int rs = data.getHp()*7+data.getGongjili()*10+data.getFangyuli()*10+data.getRingbaoji()*10;
		rs +=data.skill1lev*50+(data.skill2lev<1?0:data.skill2lev*50)+(data.skill3lev<1?0:data.skill3lev*50);
		rs+=(data.liliang+data.dliliang+p[0]+data.jueji+data.djueji+p[1]+data.fashu+data.dfashu+p[2])*2;
		return (int) (float) rs;
	}
	/**
	 * 获得所有角色的总战力值
	 * 
	 * @return
	 */
	public static int getZongZhanLi() {
		// Sums power over myRoleDatas only, so roles in bufRoleDatas are not counted; an empty
		// list gives 0.
		int zhanli = 0;
		if(myRoleDatas!=null){
			for (RoleData roleData : myRoleDatas) {
				zhanli += UserData.getZhanliZhi(roleData);
			}
			return zhanli;
		}else{
			return zhanli;
		}
	}
	
	public static void login(JSONObject rs) {

		try {
			// Both role lists are cleared before anything else can throw, so a failed login leaves
			// them empty. If the equip key is missing, nothing else is loaded.
			bufRoleDatas.clear();
			myRoleDatas.clear();
			JSONArray arrays1 = rs.getJSONArray("equip");

			UserData.fromJson(rs.getJSONObject("user"));

			equip = new Equip[5];
			System.out.println(rs);
			JSONArray arrays = rs.getJSONArray("heros");

			Database db = SqliteHelper.getDatabase("xyxm.db");
			// Every login replaces all five slots with new Equip objects; entries past the fifth
			// are ignored, and slots with no entry keep a default Equip.
			for (int i = 0; i < 5; i++) {
				equip[i]=new Equip();
				if(i<arrays1.length()){
					equip[i].fromJson(arrays1.getJSONObject(i));
				}
			}
			// userLev must be found before any role is added, because addRole uses it to size the
			// active slots. If no hero has pos 0, userLev keeps the value from the previous login,
			// or 0.
			for (int i = 0; i < arrays.length(); i++) {
				JSONObject obj = arrays.getJSONObject(i);
				if(obj.getInt("pos")==0){
					userLev=obj.getInt("lev");
				}
			}
			for (int i = 0; i < arrays.length(); i++) {
				JSONObject obj = arrays.getJSONObject(i);
				addRole(obj,db);
			}

			db.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void addRole(JSONObject obj,Database db) {
		try {
			RoleData data = new RoleData();
			data.lev = obj.getInt("lev");
			data.hero_id = obj.getInt("hero_id");
			data.jingyan = obj.getInt("jingyan");
			data.liliang = obj.getInt("liliang");
			data.menpai = obj.getInt("menpai");
			data.jueji = obj.getInt("jueji");
			data.fashu = obj.getInt("fashu");
			data.dianshu = obj.getInt("dianshu");
			data.skill1lev = obj.getInt("skill1lev");
			data.skill2lev = obj.getInt("skill2lev");
			data.skill3lev = obj.getInt("skill3lev");

			data.skill1 = obj.getString("skill1");
			data.skill2 = obj.getString("skill2");
			data.skill3 = obj.getString("skill3");

			data.hero_code = obj.getString("hero_code");

			data.weapon = obj.getString("weapon");

			data.dfashu = obj.getInt("dfashu");
			data.djueji = obj.getInt("djueji");
			data.dliliang = obj.getInt("dliliang");
			data.pos = obj.getInt("pos");
			// Only the pos 0 hero sets the player's menpai; the other heroes keep theirs on their
			// own RoleData.
			if(data.pos==0){
				menpai=obj.getInt("menpai");
			}
			data.name=obj.getString("name");
			int maxPos;
			int lev = 0;
			if(data.pos==0){//主公是等级用的 userlev
				 lev = userLev;
			}else{
				lev=userLev;
			}
			// Below level 13 there are 3 active slots (pos 0 to 2), below 30 there are 4, and from
			// 30 on there are 5. With userLev 20, a hero at pos 3 goes to myRoleDatas and one at
			// pos 4 goes to bufRoleDatas; negative pos always goes to bufRoleDatas.
			if (lev<13){
				maxPos=3;
			}else if (lev<30){
				maxPos=4;
			}else{
				maxPos=5;
			}
			System.out.println(data.name+"出战位置"+data.pos);
			System.out.println("最大出战位置"+(maxPos-1));
			if(data.pos>=0 && data.pos<=maxPos-1){
				UserData.myRoleDatas.add(data);
			}else{
				UserData.bufRoleDatas.add(data);
			}
			
			System.out.println("sahoaoha"+myRoleDatas.size());
		} catch (Exception e) {
			// A missing key aborts this hero before it is listed, so it ends up in neither list.
			e.printStackTrace();
		}

	}

	/**
	 * Set by login from the hero at pos 0 and read by addRole to choose the number of active
	 * slots.
	 */
	public static int userLev;

	private static final Object LOCK = new Object();

	public static int getEquitLev(String code) {
		int result = 1;
		JSONObject o = UserData.codeMap.get(code);
		if(o!=null){
			try {
				// Combines level and star into one rank, five stars per level: level 3 with star 2
				// gives 12. An unknown code, or a row missing either key, gives 1.
				result = (o.getInt("level")-1)*5+o.getInt("star");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * The jingyan entries are per-level costs, so this walks a running total. 99 gives 1, exactly
	 * 100 gives 2, and 101 gives 2 because the running total is then 420. Experience at or above
	 * the sum of the whole table gives the maximum level.
	 */
	public static int getlev(int jy){
		int memoryJingyan = 0;
		for(int i = 0;i < UserData.jingyan.length;i ++){
			memoryJingyan += UserData.jingyan[i];
			if(jy < memoryJingyan){//不升级
				return i + 1;
			}else if(jy == memoryJingyan){//升级
				return i + 2;
			}
		}
		return UserData.jingyan.length + 1;
	}
	
	/**获得剩余经验*/
	public static int getLeftJingyan(int jy){
		// Subtracts the per-level costs in order and returns what is left inside the current
		// level: 101 leaves 1 after the first cost of 100. An exact boundary returns 0; 420 leaves
		// 320, which equals the second cost. Experience beyond the whole table returns the
		// remainder past the last level.
		int jy2 = jy;
		for(int i = 0;i < UserData.jingyan.length;i ++){
			if(jy2 >= UserData.jingyan[i]){
				if(jy2 == UserData.jingyan[i]){
					return 0;
				}
				jy2 -= UserData.jingyan[i];
			}else{
				return jy2;
			}
		}
		return jy2;
	}
	public static void main(String[] args) {
		// Prints getlev for values around the first boundary and at a later one, to check the
		// running-total behavior.
		System.out.println(UserData.getlev(100));
		System.out.println(UserData.getlev(101));
		System.out.println(UserData.getlev(99));
		System.out.println(UserData.getlev(1965));
	}
	
	
	public static int getJingyan(int lev) {
		int rs=0;
		// Total experience needed to reach lev from zero: lev 3 gives 100+320 = 420, and lev 1 or
		// below gives 0. lev must stay at most 51, because the loop reads jingyan[lev-2].
		for(int i=0;i<lev-1;i++)
			rs+=jingyan[i];
		return rs;
	}

	/** 重置数据，按pos位置 */
	public static void resetRoleData(int count) {
		// Rebuilds myRoleDatas ordered by pos. A bufRoleDatas role at the same pos replaces the
		// one from myRoleDatas, which moves to bufRoleDatas, and pos outside 0..count-1 is ignored.
		// Roles placed in a slot are removed from bufRoleDatas.
		RoleData[] bf = new RoleData[count];
		for(RoleData r:myRoleDatas){
			if(r.pos<bf.length&&r.pos>-1)
				bf[r.pos] = r;
			
		}
		List<RoleData> displaced = new ArrayList<RoleData>();
		for(RoleData r:bufRoleDatas){
			if(r.pos<bf.length&&r.pos>-1){
				// A slot's earlier occupant is moved to bufRoleDatas only if it came from
				// myRoleDatas. When two bufRoleDatas roles share a pos, the later one takes the
				// slot and the earlier one simply stays in bufRoleDatas.
				if(bf[r.pos]!=null&&myRoleDatas.contains(bf[r.pos]))
					displaced.add(bf[r.pos]);
				bf[r.pos] = r;
			}
			
		}
		myRoleDatas.clear();
		for(RoleData r:bf){
			if(r!=null){
				myRoleDatas.add(r);
				bufRoleDatas.remove(r);
			}
		}
		bufRoleDatas.addAll(displaced);
	}
	
	/**
	 * 根据角色原始数据,加载出一个完整角色数据，如:武器等
	 * 
	 * @param obj
	 *            角色原始数据
	 * @param equips
	 *            装备，可为null
	 * @return 完整的角色数据
	 */
	public static RoleData createRoleData(JSONObject obj,Equip[] equips) {
		// Unlike addRole, this builds a standalone role: it does not touch menpai, userLev or
		// either role list. If a key is missing, fields read before it stay set and the rest keep
		// their RoleData defaults.
		RoleData data;
		if(equips==null){
			data = new RoleData();
		}else{
			data = new RoleData(equips);
		}
		try {
			data.lev = obj.getInt("lev");
			data.hero_id = obj.getInt("hero_id");
			data.jingyan = obj.getInt("jingyan");
			data.liliang = obj.getInt("liliang");
			data.menpai = obj.getInt("menpai");
			data.jueji = obj.getInt("jueji");
			data.fashu = obj.getInt("fashu");
			data.dianshu = obj.getInt("dianshu");
			data.skill1lev = obj.getInt("skill1lev");
			data.skill2lev = obj.getInt("skill2lev");
			data.skill3lev = obj.getInt("skill3lev");

			data.skill1 = obj.getString("skill1");
			data.skill2 = obj.getString("skill2");
			data.skill3 = obj.getString("skill3");

			data.hero_code = obj.getString("hero_code");

			data.weapon = obj.getString("weapon");

			data.dfashu = obj.getInt("dfashu");
			data.djueji = obj.getInt("djueji");
			data.dliliang = obj.getInt("dliliang");
			data.pos = obj.getInt("pos");
			
			data.name=obj.getString("name");
			
			data.getBaseFangyuli();
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	
	
	public static EnemyData createEnemyData(JSONObject obj) {
		// The enemy JSON carries only combat totals, so defense, attack and hp go into the weapon
		// and necklace fields. The three attributes are fixed at 1 and all skill levels at -1; no
		// equipment or bonus values are read.
		EnemyData data = new EnemyData();
		try {
			data.lev = obj.getInt("lev");
			data.hero_id = obj.getInt("hero_id");
			data.liliang = 1;
			data.weaponfangyuli = obj.getInt("fangyuli");
			data.weapongongjili = obj.getInt("gongjili");
			data.necklacehp = obj.getInt("hp");
			data.menpai = obj.getInt("menpai");
			data.jueji = 1;
			data.fashu = 1;
			data.skill1lev = -1;
			data.skill2lev = -1;
			data.skill3lev = -1;

			data.hero_code = obj.getString("hero_code");

			data.weapon = null;

			data.pos = obj.getInt("pos");
			
			data.name=obj.getString("name");
			
			data.getBaseFangyuli();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
}
