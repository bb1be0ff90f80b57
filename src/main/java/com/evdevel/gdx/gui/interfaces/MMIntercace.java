/*
 * Calls for query or order messages and unsubscribing, each keyed by id.
 */
package com.evdevel.gdx.gui.interfaces;

public interface MMIntercace {
	void query(String id,String msg);
	void order(String id,String msg);
	void unsubscribe(String id);
}
