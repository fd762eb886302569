package com.elmerex.lib.luatojava.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import org.json.JSONArray;

/**
 * A content module that Lua calls into: execute runs a named Lua method and returns a LuaResult,
 * and the rest mirror Android lifecycle callbacks.
 */
public interface ILuaContent {
	public abstract View initView();

	/**
	 * when lua exec , this interface can be invoked
	 * 
	 * @param szLuaMethod
	 *            [in] method actually executed by lua
	 * @param pjson
	 *            [in]input parameter pass by lua
	 * @param object
	 *            [in] input
	 * @return <LuaResult>LuaResult , value which is returned to native side.
	 *         for example : return "This is result"
	 */
	public abstract LuaResult execute(String szLuaMethod, JSONArray pjson,
			String object);

	public abstract void onCreate(Bundle savedInstanceState);

	public abstract void setContext(Context context);

	public abstract void setLuaReturn(OnLuaReturn luaReturn);

	public abstract boolean isSynch(String method);

	public abstract void onDestroy();

	/**
	 * 
	 * basic call , like android , midp etc
	 * 
	 */
	public abstract void onPause();

	public abstract void onResume();

	public abstract void onStop();

}
