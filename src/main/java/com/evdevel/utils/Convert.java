/*
 * Converts ints and shorts to and from big-endian byte arrays, and rounds sizes up to a power of
 * two.
 */
package com.evdevel.utils;

public class Convert {
	public static int toInt(byte[] b,int beginPos){
		int i=0;
		// Takes up to four bytes from beginPos, most significant first, and stops early at the
		// array end; e.g. {0,0,1,2} gives 258.
		for(int j=beginPos;j<beginPos+4&&j<b.length;j++){
			int right=24-(j-beginPos)*8;
			int temp=(b[j]&0xff)<<right;
			i+=temp;
		}
		return i;
	}
	
	public static byte[] toBytes(int i){
		byte[] b=new byte[4];
		for(int j=0;j<4;j++){
			int right=24-j*8;
			b[j]=(byte)((i>>>right)&0xff);
		}
		return b;
	}
	public static short toShort(byte[] b,int beginPos){
		short s=0;
		// Takes two bytes, high byte first; e.g. {1,2} gives 256+2 = 258.
		for(int j=beginPos;j<beginPos+2&&j<b.length;j++){
			int right=8-(j-beginPos)*8;
			int temp=(b[j]&0xff)<<right;
			s+=temp;
		}
		return s;
	}
	public static byte[] toBytes(short s){
		byte[] b=new byte[2];
		for(int j=0;j<2;j++){
			int right=8-j*8;
			b[j]=(byte)((s>>>right)&0xff);
		}
		return b;
	}
	
	public static int minPow2(int size){
		// Zero and powers of two come back unchanged; otherwise one bit is doubled per right
		// shift, e.g. 5 shifts three times and gives 8.
		if(size==0||(size&(size-1))==0)return size;
		int init=1;
		while(size>0){
			size=size>>>1;
			init=init<<1;
		}
		return init;
	}
}
