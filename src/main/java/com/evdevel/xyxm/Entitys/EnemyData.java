/*
 * Holds an enemy's equipment stats in public fields and overrides the four RoleData getters to
 * return them as assigned. The Equip constructor only forwards its array to RoleData.
 */
package com.evdevel.xyxm.Entitys;

import com.evdevel.xyxm.UserDatas.Equip;

public class EnemyData extends RoleData{
	public int weaponfangyuli;//武器防御力
	public int necklacehp;//项链血量
	public int weapongongjili;//武器攻击力
	public int ringbaoji;//戒指暴击
	public EnemyData(){}

	public EnemyData(Equip[] equip) {
		super(equip);
	}

	@Override
	public int getRingbaoji() {
		return ringbaoji;
	}
	@Override
	public int getWeaponfangyuli() {
		return weaponfangyuli;
	}
	@Override
	public int getNecklacehp() {
		return necklacehp;
	}
	@Override
	public int getWeapongongjili() {
		return weapongongjili;
	}
}
