/*
 * Holds one hero's saved stats and derives combat values from them. Hit points, base attack and
 * base defense come from the Player.data table indexed by menpai and lev. Ring crit, armor defense
 * and necklace HP come from the Equip at index pos, and weapon attack comes from the
 * UserData.codeMap entry for weapon. backup, ismodify and recover let a caller stage point changes
 * and roll them back, and getAtt and getLJFAtt turn the current values into update fragments.
 */
package com.evdevel.xyxm.Entitys;

import com.evdevel.xyxm.GameActor.Player;
import com.evdevel.xyxm.UserDatas.Equip;
import com.evdevel.xyxm.UserDatas.UserData;

public class RoleData {
	public int user_id;			// 所有者id
	public int hero_id;			// id
	public int pos;		// 头像顺序,等于负数就是未出战
	public int jingyan;			// 精验
	public String name;			// 名字
	public int lev;				// 等级
	public String weapon;		// 武器		
	public String hero_code;
	public int dfashu;			// 法术
	public int dianshu;			// 可用点数
	public int dliliang;
	public int djueji;
	public int fashu;
	public int liliang;
	public int jueji;
	public int menpai;			// 门派(动物)

	public String skill1;// 技能id
	public String skill2;
	public String skill3;
	public int skill1lev = -1;// 技能等级 -1就是空
	public int skill2lev = -1;
	public int skill3lev = -1;

	private Equip[] equips;// 所有装备

	public RoleData() {
		// Uses the UserData.equip array itself, so pos indexes the account-wide equipment slots.
		equips = UserData.equip;
	}

	/** 装备传构造 */
	public RoleData(Equip[] equip) {
		this.equips = equip;
	}

	/** 得到SQL更新属性语句 */
	public String getAtt() {
		// Returns a SET-clause fragment that ends in its own where clause, e.g.
		// lev=3,jingyan=120,dianshu=2 where hero_id=7.
		return "lev=" + lev + ",jingyan=" + jingyan + ",dianshu=" + dianshu
				+ " where hero_id=" + hero_id;
	}

	/** 得到SQL更新属性语句 */
	public String getLJFAtt() {
		return "dianshu=" + dianshu + ",fashu=" + fashu + ",jueji=" + jueji
				+ ",liliang=" + liliang + " where hero_id=" + hero_id;
	}

	public void backup() {
		dianshu_b = dianshu;
		fashu_b = fashu;
		liliang_b = liliang;
		jueji_b = jueji;
	}

	public boolean ismodify() {
		// dianshu is left out of the comparison, so only the three allocated stats count as a
		// change.
		return (liliang != liliang_b || fashu != fashu_b || jueji != jueji_b);
	}

	public void recover() {
		dianshu = dianshu_b;
		fashu = fashu_b;
		liliang = liliang_b;
		jueji = jueji_b;
	}

	private int dianshu_b;
	public int fashu_b;
	public int liliang_b;
	public int jueji_b;

	/**
	 * 根据角色类型， 他的项链以及等级 得到血量
	 * 
	 * @return int
	 */
	public int getHp() {
		// Indexed by row menpai-1, column lev-1 and slot 0 (hp). menpai and lev start at 1, so a
		// zero value indexes -1 and throws. Unlike getBaseGongjili, no pos check is made here.
		int bhp = Player.data[menpai - 1][lev - 1][0];
		return getNecklacehp() + bhp;
	}

	/** 得到基本攻击力 */
	public int getBaseGongjili() {
		// An undeployed hero (negative pos) reports zero base attack, though its hp and defense
		// are still read from the table.
		if (pos < 0)
			return 0;
		return Player.data[menpai - 1][lev - 1][1];
	}

	/** 得到基本防御力 */
	public int getBaseFangyuli() {
		int bfy = Player.data[menpai - 1][lev - 1][2];
		return bfy;
	}

	/** 得到戒指上的暴击 */
	public int getRingbaoji() {
		// A negative pos or an empty slot gives 0 without indexing equips.
		if (pos >= 0 && equips[pos] != null) {
			return equips[pos].getRingbaoji();
		} else {
			return 0;
		}
	}

	/** 得到防具的防御力 */
	public int getWeaponfangyuli() {
		if (pos >= 0 && equips[pos] != null) {
			return equips[pos].getWeaponfangyuli();
		} else {
			return 0;
		}
	}

	/** 得到血项链上的血量 */
	public int getNecklacehp() {
		if (pos >= 0 && equips[pos] != null) {
			return equips[pos].getNecklaceHp(menpai);
		} else {
			return 0;
		}
	}

	/** 得到武器上的攻击力 */
	public int getWeapongongjili() {
		int i = 0;
		try {
			// Any exception thrown by the lookup or by getInt leaves the attack at 0.
			i = UserData.codeMap.get(weapon).getInt("att");
		} catch (Exception e) {
		}
		return i;
	}

	/** 最终攻击力 */
	public int getGongjili() {
		return getWeapongongjili() + getBaseGongjili();
	}

	/** 最总防御力 */
	public int getFangyuli() {
		return getWeaponfangyuli() + getBaseFangyuli();
	}
}
