/*
 * A mutable 2D float vector with length, in-place normalisation, add, sub and dot product (which
 * return new values), and the angle to the x axis in whole degrees.
 */
package com.evdevel.utils;

public class Vector2 {	
	public float x;
	public float y;
	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}
	public float length(){
		return (float)Math.sqrt(x*x+y*y);
	}
	//单位化
	public void norml(){
		float l=length();
		// A zero vector is left as it is, which avoids dividing by zero.
		if(l!=0){
			x/=l;
			y/=l;
		}
	}
	//返回单位向量
	public static Vector2 normal(Vector2 vector2){
		// Works on a copy, so the argument is not changed.
		Vector2 tem=new Vector2(vector2.x, vector2.y);
		tem.norml();
		return tem;
	}
	public Vector2 sub(Vector2 v2){
		return new Vector2(this.x-v2.x, this.y-v2.y);
	}
	public Vector2 add(Vector2 v2){
		return new Vector2(this.x+v2.x, this.y+v2.y);
	}
	//点积
	public float mul(Vector2 v2){
		return this.x*v2.x+this.y*v2.y;
	}
	//求出beginPoint到endPoint的角度，beginPoint为坐标原点
	/**
	 *   |y
	 *   |
	 *---|----x
	 *   |
	 *   |
	 */
	public static int angle(Vector2 beginPoint,Vector2 endPoint){
		// The angle is measured for the difference end minus begin.
		Vector2 result=endPoint.sub(beginPoint);
		return angle(result);
	}
	
	/**
	 * 求出与x轴的夹角
	 * 
	 *   |y
	 *   |
	 *---|----x
	 *   |
	 *   |
	 */
	public static int angle(Vector2 v1){
		float trip=v1.mul(new Vector2(1, 0));
		// The absolute cosine gives an acute angle from 0 to 90, truncated to whole degrees, which
		// the quadrant checks then widen. E.g. (1,-1) gives -45 and (-1,-1) gives 225, so results
		// lie between -90 and 270. A zero vector gives NaN, and the int cast turns it into 0.
		double _cos=Math.abs(trip/v1.length());
		int angel=(int)(Math.acos(_cos)*180/Math.PI);
		//第一象限
		if(v1.x>=0&&v1.y>=0){
			
		}else
			//第四象限
		if(v1.x>=0&&v1.y<=0){
			angel=-angel;
		}else
			//第二象限
			if(v1.x<=0&&v1.y>=0){
				angel=180-angel;
			}else
				//	第三象限
				if(v1.x<=0&&v1.y<=0){
					angel=180+angel;
				}
		return angel;
	}
}
