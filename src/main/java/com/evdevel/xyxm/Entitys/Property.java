/*
 * Plain mutable holder of the hp, gongji, fangyu and lev integers.
 */
package com.evdevel.xyxm.Entitys;

/*
 * 属性
 */
public class Property {
   public int hp,gongji,fangyu;
   public int lev;
}
