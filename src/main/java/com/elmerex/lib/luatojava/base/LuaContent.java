package com.elmerex.lib.luatojava.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Base of the Lua plug-ins: the life-cycle does nothing unless a plug-in needs it,
 * and an action answers asynchronously unless the plug-in says otherwise.
 */
public abstract class LuaContent implements ILuaContent {

	public View initView() {
		return null;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void setContext(Context context) {
	}

	public void setLuaReturn(OnLuaReturn luaReturn) {
	}

	public boolean isSynch(String method) {
		return false;
	}

	public void onDestroy() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onStop() {
	}
}
