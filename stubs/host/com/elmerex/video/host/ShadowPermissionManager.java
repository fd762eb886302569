/* Stand-in for the native engine's side of PermissionManager: the action info reaches Engine, buildInt8 decoded. */
package com.elmerex.video.host;

import com.elmerex.video.PermissionManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PermissionManager.class)
public class ShadowPermissionManager {
	@Implementation
	protected static void nativeSendPermissionResult(int type, String info) {
		Engine.receive("nativeSendPermissionResult " + (type >> 8) + " " + (type & 0xFF) + " " + info);
	}
}
