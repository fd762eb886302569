package com.elmerex.video.luatojava;

import android.os.Handler;
import android.os.Looper;

import com.elmerex.lib.luatojava.base.ILuaContent;
import com.elmerex.lib.luatojava.base.LuaConfig;
import com.elmerex.lib.luatojava.base.LuaResult;
import com.elmerex.lib.luatojava.base.LuaResult.Status;
import com.elmerex.video.Util;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Carries the engine's Lua calls to the Java plug-ins and their answers back.
 */
public class LuaManager {

	private static LuaManager instance = null;
	private final LuaConfig[] configs = {
			new LuaConfig("Utils", "com.elmerex.video.luatojava.Utils", true),
			new LuaConfig("ShareObserver", "com.elmerex.video.share.ShareObserver", true),
			new LuaConfig("GuituiObserver", "com.elmerex.video.getui.GuituiObserver", false),
			new LuaConfig("WebBrowserObserver", "com.elmerex.video.webbrowser.WebBrowserObserver", true) };
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static LuaManager getInstance() {
		if (instance == null) {
			instance = new LuaManager();
		}
		return instance;
	}

	/**
	 * The engine's entry for a Lua call. A synchronous action answers at once;
	 * any other runs on the main thread and answers through nativeAsyncRet.
	 */
	public String callLua(String plugin, String action, String args, final String callbackId) {
		Util.Trace("[LuaManager] " + plugin + "." + action + " " + args + " callbackId=" + callbackId);
		final ILuaContent content = getPlugin(plugin);
		if (content == null) {
			return new LuaResult(Status.INVALID_ACTION).getJSONString();
		}
		final JSONArray json;
		try {
			json = new JSONArray(args == null || args.length() == 0 ? "[]" : args);
		} catch (JSONException e) {
			return new LuaResult(Status.JSON_EXCEPTION).getJSONString();
		}
		if (content.isSynch(action)) {
			LuaResult result = content.execute(action, json, callbackId);
			return result == null ? "" : result.getJSONString();
		}
		mainHandler.post(new Runnable() {
			public void run() {
				LuaResult result = content.execute(action, json, callbackId);
				if (result != null) {
					nativeAsyncRet(callbackId, result.getJSONString());
				}
			}
		});
		return "";
	}

	private ILuaContent getPlugin(String name) {
		for (LuaConfig config : configs) {
			if (config.luaName.equals(name)) {
				try {
					Class<?> c = Class.forName(config.luaClass);
					return (ILuaContent) (config.bStatic ? c.getMethod("getInstance").invoke(null) : c.newInstance());
				} catch (Exception e) {
					Util.Trace("[LuaManager] cannot load " + config.luaClass + ": " + e);
				}
			}
		}
		return null;
	}

	public native void nativeAsyncRet(String callbackId, String json);
}
