/*
 * Keeps one shared observer that, once InitObserver is given "sys", owns a single SysPlayer and
 * passes each playback call to it, returning its result. getInstance builds that observer on the
 * first call with the given activity. InitObserver must succeed before Create, Open, Play or the
 * other forwarding methods run, because they use the player field without a null check.
 * DeInitObserver releases the player and clears the provider, so the next "sys" InitObserver
 * builds a fresh player. The picture and show-related calls return fixed values and never reach
 * the player.
 */
package com.elmerex.video.sysplayer;

import com.elmerex.video.Util;
import com.elmerex.video.VenusActivity;

public class SysPlayerObserver {
	public static final String PROVIDER_SYS = "sys";
	private static SysPlayerObserver instance = null;
	private String ACTIVE_PROVIDER = null;
	private SysPlayer player;
	private VenusActivity venusHandle = null;
	/**
	 * The constructor records itself as the shared instance, so the object is registered even
	 * before getInstance assigns it.
	 */
	private SysPlayerObserver(VenusActivity va) {
		SysPlayerObserver.instance = this;
		venusHandle = va;
	}
	
	/**
	 * The activity is used only on the first call; later calls return the existing observer and
	 * ignore whatever activity they pass.
	 */
	public static SysPlayerObserver getInstance(VenusActivity va) {
		Util.Trace("PlayerObserver::getInstance1-------------------");
		if (SysPlayerObserver.instance == null) {
			SysPlayerObserver.instance = new SysPlayerObserver(va);
			Util.Trace("PlayerObserver::getInstance2");
		}
		return SysPlayerObserver.instance;
	}
	public boolean InitObserver(String provider) {
		Util.Trace("InitObserver " + provider);
		
		// The provider is stored even when it is not "sys", so getPlayerProvider reports it
		// although no player is made and false is returned.
		ACTIVE_PROVIDER = provider;
		Util.Trace("InitObserver ----ACTIVE_PROVIDER--" + ACTIVE_PROVIDER);
		if (PROVIDER_SYS.equals(ACTIVE_PROVIDER)) {
			// Only the creation is conditional: a repeated "sys" init keeps the existing player,
			// but the media player type is set again each time.
			if (player == null)
			player = new SysPlayer(this.venusHandle);
			// 9 selects the system media player
			venusHandle.javaSetMediaplayerType(9);
			Util.Trace("InitObserver ----player--" + player);
			return true;
		}
		return false;
	}

	/**
	 * Nulling the player after release makes a later InitObserver create a new one; Release below
	 * leaves both the field and the provider in place.
	 */
	public void DeInitObserver() {
		ACTIVE_PROVIDER = null;

		if (player != null) {
			player.playerRelease();
			player = null;
		}
	}

	public String getPlayerProvider() {
		return ACTIVE_PROVIDER;
	}

	public boolean Create(int nLeft, int nTop, int nWidth, int nHeight) {
		Util.Trace("playObserver ----Create--" + nLeft + "," + nTop + ","
				+ nWidth + "," + nHeight);
		return player.playerCreate(nLeft, nTop, nWidth, nHeight);
	}

	public boolean Release() {
		return player.playerRelease();
	}

	public boolean MoveWindow(int nLeft, int nTop, int nWidth, int nHeight) {
		player.playerMoveWindow(nLeft, nTop, nWidth, nHeight);
		return true;
	}

	public boolean FullScreen(boolean bFullScreen) {
		return player.FullScreen(bFullScreen);
	}

	/**
	 * The network type is accepted but not passed on; only the URL and start time reach the
	 * player.
	 */
	public boolean Open(String strUrl, int nTime,int nNetworkType) {
		Util.Trace("Open ----IN--" + strUrl);
		return player.playerOpen(strUrl, nTime);
	}
	public boolean Play() {
		return player.playerPlay();
	}

	public boolean Pause() {
		Util.Trace("PlayerWD ----Pause");

		return player.playerPause();
	}

	public boolean Stop() {
		return player.playerStop();
	}

	public boolean Seek(int nSecond) {
		return player.playerSeek(nSecond);
	}

	public int GetVolume() {
		return player.playerGetVolume();
	}

	public int SetVolume(int nVolume) {
		return player.playerSetVolume(nVolume);
	}

	/**
	 * Returns true without reading its arguments or touching the player, as BeginShow and EndShow
	 * do; GetPlayerState2 and GetRawPicture likewise always return 0.
	 */
	public boolean DrawPicture(short[] pixels, int nSize, int[] pnWidth,	
			int[] pnHeight, int[] pbFullScreen, int[] pnStatus) {
		return true;
	}

	public int GetCurTime() {
		return player.playerGetCurTime();
	}

	public int GetTotalTime() {
		return player.playerGetTotalTime();
	}

	public int GetBufferPercent() {
		return player.playerGetBufferPercent();
	}

	public int GetStatus() {
		// The status is read from the player once for the trace and again for the returned value.
		Util.Trace("PlayerWD ----GetStatus--" + player.playerGetStatus());
		
		return player.playerGetStatus();
	}

	public boolean Show(boolean bShow) {
		return player.playerShow(bShow);
	}

	public boolean UpdateSurface() {
		player.UpdateSurface();
		return true;
	}

	public int GetPlayerState2(int handle) {
		return 0;
	}

	public boolean BeginShow() {
		return true;
	}

	public int GetRawPicture(int[] rawPixels) {
		return 0;
	}
	public boolean EndShow() {
		return true;
	}

	public int GetVideoWidth() {
		return player.playerGetWidth();
	}

	public int GetVideoHeight() {
		return player.playerGetHeight();
	}
}
