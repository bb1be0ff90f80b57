/*
 * Reads big-endian ints, shorts, single bytes and arrays of them from a wrapped InputStream,
 * decoding them with Convert. The single-value reads use readFully, so they block until all bytes
 * arrive and throw EOFException if the stream ends first. read(byte[]) passes straight to the
 * stream and can return fewer bytes or -1.
 */
package com.evdevel.utils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Reader {
	private InputStream inputStream;

	public Reader(InputStream inputStream) {
		this.inputStream = inputStream;
	}
	public int readInt() throws IOException {
		byte[] b=new byte[4];
		// DataInputStream adds no buffering, so wrapping the stream anew on each call holds no
		// bytes back between reads.
		new DataInputStream(inputStream).readFully(b);
		return Convert.toInt(b,0);
	}
	public int[] readInt(int length) throws IOException{
		int[] a=new int[length];
		for(int i=0;i<length;i++){
			a[i]=readInt();
		}
		return a;
	}
	public short[] readShort(int length) throws IOException {
		short[] b=new short[length];
		for(int i=0;i<length;i++){
			b[i]=readShort();
		}
		return b;
	}
	public short[][] readShort(int length,int height) throws IOException {
		// Fills row by row, so the stream must be in row-major order; e.g. readShort(3,2) reads
		// six shorts into b[0][0..2] and then b[1][0..2].
		short[][] b=new short[height][length];
		for(int i=0;i<height;i++){
			for(int j=0;j<length;j++){
				b[i][j] = readShort();
			}
		}
		return b;
	}
	
	public int[][] readInt(int length,int height) throws IOException {
		// Same row-major order as the short version, with four bytes per value.
		int[][] b=new int[height][length];
		for(int i=0;i<height;i++){
			for(int j=0;j<length;j++){
				b[i][j] = readInt();
			}
		}
		return b;
	}
	public short readShort() throws IOException {
		byte[] b=new byte[2];
		new DataInputStream(inputStream).readFully(b);
		return Convert.toShort(b,0);
	}

	public byte read() throws IOException{
		byte[] b=new byte[1];
		new DataInputStream(inputStream).readFully(b);
		return b[0];
	}
	/**
	 * 读取流数据
	 * @throws IOException
	 */
	public int read(byte[] buffer) throws IOException {
		return inputStream.read(buffer);
	}
	/**
	 * 关闭流
	 * @throws IOException
	 */
	public void close() throws IOException {
		// Closes the wrapped stream itself.
		inputStream.close();
	}
	public int available() throws IOException{
		return inputStream.available();
	}
}
