/* Stand-in for the native engine's side of LuaManager: the asynchronous answers reach Engine. */
package com.elmerex.video.host;

import com.elmerex.video.luatojava.LuaManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LuaManager.class)
public class ShadowLuaManager {
	@Implementation
	protected void nativeAsyncRet(String callbackId, String json) {
		Engine.receive("nativeAsyncRet " + callbackId + " " + json);
	}
}
