/* Stand-in for the native engine's side of VenusActivity: its events reach Engine. */
package com.elmerex.video.host;

import com.elmerex.video.VenusActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(VenusActivity.class)
public class ShadowVenusActivity extends ShadowActivity {
	@Implementation
	protected void nativeKeyboardSize(int size) {
		Engine.receive("nativeKeyboardSize " + size);
	}

	@Implementation
	protected void nativesendevent(int type, int param1, int param2) {
		Engine.receive("nativesendevent " + type + " " + param1 + " " + param2);
	}

	@Implementation
	protected void nativesendeventstring(int type, String str) {
		Engine.receive("nativesendeventstring " + type + " " + str);
	}
}
