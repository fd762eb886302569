/*
 * Stand-in for WonderPlayer's native library (libwonderplayer-jni.so with libglib-wraps.so and libplayback.so),
 * for a WonderPlayer made with a null workspace: keeps the player's state and calls back as the native player does.
 * A url opens when media was added for it with addMedia; any other url ends in the error status.
 */
package com.mellador.media.host;

import android.view.Surface;

import com.mellador.media.Player;
import com.mellador.media.WonderPlayer;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(WonderPlayer.class)
public class ShadowWonderPlayer {
	// url -> {duration (s), width, height}
	private static final Map<String, int[]> media = new HashMap<String, int[]>();

	@RealObject
	private WonderPlayer player;

	private int status = Player.EPlayerStatus_Idle;
	private int passedSec;
	private int duration;
	private int bufferPercent;
	private int width;
	private int height;

	public static void addMedia(String url, int durationSec, int width, int height) {
		media.put(url, new int[] {durationSec, width, height});
	}

	private void callback(String method, int... args) {
		ClassParameter<?>[] params = new ClassParameter<?>[args.length];
		for (int i = 0; i < args.length; i++) {
			params[i] = ClassParameter.from(int.class, args[i]);
		}
		ReflectionHelpers.callInstanceMethod(WonderPlayer.class, player, method, params);
	}

	private void setStatus(int s) {
		status = s;
		callback("nativePlayerStatusUpdate", s);
	}

	@Implementation
	protected boolean nInit(String workspace, String socketName, String httpUserAgent, Surface surface) {
		status = Player.EPlayerStatus_Idle;
		return true;
	}

	@Implementation
	protected void nStart(String url, int pos) {
		setStatus(Player.EPlayerStatus_Connecting);
		int[] m = media.get(url);
		if (m == null) {
			setStatus(Player.EPlayerStatus_Error);
			return;
		}
		duration = m[0];
		width = m[1];
		height = m[2];
		passedSec = pos;
		callback("nativePlayerVideoSizeUpdate", width, height);
		bufferPercent = 100;
		callback("nativePlayerBufferPercentUpdate", bufferPercent);
		setStatus(Player.EPlayerStatus_Playing);
	}

	@Implementation
	protected void nPlay() {
		if (status == Player.EPlayerStatus_Paused) {
			setStatus(Player.EPlayerStatus_Playing);
		}
	}

	@Implementation
	protected void nPause() {
		if (status == Player.EPlayerStatus_Playing) {
			setStatus(Player.EPlayerStatus_Paused);
		}
	}

	@Implementation
	protected void nSeekTo(int sec) {
		passedSec = sec;
	}

	@Implementation
	protected void nStop() {
		passedSec = 0;
		setStatus(Player.EPlayerStatus_Stopped);
	}

	@Implementation
	protected void nDestroy() {
		duration = passedSec = bufferPercent = width = height = 0;
		setStatus(Player.EPlayerStatus_Idle);
	}

	@Implementation
	protected int nGetPassedSec() {
		return passedSec;
	}

	@Implementation
	protected int nGetDuration() {
		return duration;
	}

	@Implementation
	protected int nGetBufferPercentage() {
		return bufferPercent;
	}

	@Implementation
	protected int nGetPlayerStatus() {
		return status;
	}

	@Implementation
	protected int nGetwidth() {
		return width;
	}

	@Implementation
	protected int nGetheight() {
		return height;
	}
}
