package com.elmerex.lib.luatojava.base;

import android.os.Message;

/**
 * 
 * 库接口
 * 
 */
public interface OnLuaReturn {

	/**
	 * 
	 * @param lua_method
	 *            lua 方法名
	 * @param result
	 *            json 字符串
	 */
	public abstract void asyncReturn(String lua_method, String result);
	
	public abstract void onMessage(Message msg);
}
