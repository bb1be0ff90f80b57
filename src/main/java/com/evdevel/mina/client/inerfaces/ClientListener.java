package com.evdevel.mina.client.inerfaces;

/**
 * 客户端连接状态回调
 */
public interface ClientListener {
	/** 连接断开 */
	void showConnect();

	/** 建立连接失败 */
	void onConnectFail();

	/** 连接关闭 */
	void showClose();
}
