/*
 * Keeps elements in four separate lists for left-top, left-bottom, right-top and right-bottom,
 * with the caller choosing the quadrant by calling the matching add method. The size queries sum
 * the lists for one side or for all four, and clear empties every list.
 */
package com.evdevel.Math;

import java.util.ArrayList;
import java.util.List;

/**
 * Collection split into four quadrant lists.
 */
public class FourLinkList<E> {
	
	private List<E> leftTopList = new ArrayList<E>();
	private List<E> leftBottomList = new ArrayList<E>();
	private List<E> rightTopList = new ArrayList<E>();
	private List<E> rightBottomList = new ArrayList<E>();
	
	
	public void clear(){
		leftBottomList.clear();
		leftTopList.clear();
		rightBottomList.clear();
		rightTopList.clear();
	}
	
	public int leftTopSize(){
		return leftTopList.size();
	}
	public int leftBottomSize(){
		return leftBottomList.size();
	}
	public int rightTopSize(){
		return rightTopList.size();
	}
	public int rightBottomSize(){
		return rightBottomList.size();
	}
	public int leftSize(){
		return leftBottomList.size()+leftTopList.size();
	}
	public int rightSize(){
		return rightBottomList.size()+rightTopList.size();
	}
	
	public int size(){
		return rightSize()+leftSize();
	}
	
	public void addRightTop(E e){
		rightTopList.add(e);
	}
	public void addRightBottom(E e){
		rightBottomList.add(e);
	}
	public void addLeftTop(E e){
		leftTopList.add(e);
	}
	public void addLeftBottom(E e){
		leftBottomList.add(e);
	}

	/**
	 * Removing from every list means the caller need not know the quadrant; List.remove drops only
	 * the first equal element in each list, so an element added twice to one quadrant keeps a
	 * copy.
	 */
	public void remove(E e){
		leftTopList.remove(e);
		rightTopList.remove(e);
		leftBottomList.remove(e);
		rightBottomList.remove(e);
	}
	

}
