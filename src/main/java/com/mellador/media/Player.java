/*
 * Abstract contract for a video player drawn on an Android SurfaceView. Callers set it up with
 * init, open a URL at a start position with start, then drive it with play, pause, seekTo, stop,
 * suspend and resume, and read back progress, duration, buffer level, status and video size.
 * Observers registered through addPlayerEventListener receive PlayerEvent objects. The
 * EPlayerStatus_* codes are the status values these events carry.
 */
package com.mellador.media;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

public abstract class Player {

	/**
	 * Status codes run from 0 to 13 in steps of one. They are plain ints, so callers compare
	 * against these constants rather than an enum.
	 */
	public static final int EPlayerStatus_Idle = 0x0000;

	public static final int EPlayerStatus_Connecting = 0x0001;

	public static final int EPlayerStatus_Ready = 0x0002;

	public static final int EPlayerStatus_Buffering = 0x0003;

	public static final int EPlayerStatus_Playing = 0x0004;

	public static final int EPlayerStatus_Paused = 0x0005;

	public static final int EPlayerStatus_Stopped = 0x0006;

	public static final int EPlayerStatus_Finished = 0x0007;

	public static final int EPlayerStatus_Error = 0x0008;

	public static final int EPlayerStatus_Timeout = 0x0009;

	public static final int EPlayerStatus_InvalidUrl = 0x000A;

	public static final int EPlayerStatus_AsynStop = 0x000b;

	public static final int EPlayerStatus_AsynOpen = 0x000c;

	public static final int EPlayerStatus_AsynPause = 0x000d;

	/**
	 * Pixel layout codes for overlay rendering, numbered 0 to 6.
	 */
	public static final int OVERLAY_FORMAT_RGB            = 0;
	public static final int OVERLAY_FORMAT_YUV420         = 1;
	public static final int OVERLAY_FORMAT_YUV420SP       = 2;
	public static final int OVERLAY_FORMAT_YUV422_UYVY    = 3;
	public static final int OVERLAY_FORMAT_YUV422_YUYV    = 4;
	public static final int OVERLAY_FORMAT_YUV422_YVYU    = 5;
	public static final int OVERLAY_FORMAT_YUV422_VYUY    = 6;

	public abstract void start(String url, int pos);

	public abstract boolean init(SurfaceView view, String SocketName, String httpUserAgent, int nFirmwareVersion, int nRenderType, int nVideoFormat, int nColorTab, int nAndroidVer);

	public abstract int getPassedSec();

	public abstract int getDuration();

	public abstract int getBufferPercentage();

	public abstract int getPlayerStatus();

	public abstract void seekTo(int sec);

	public abstract void play();

	public abstract void pause();

	public abstract void stop();

	public abstract void close();

	public abstract void suspend();

	public abstract void resume();

	/**
	 * The four ints give the position and size of the video rectangle within the new surface.
	 */
	public abstract void updateSurface(SurfaceHolder surfaceholder, int nPosX, int nPosY, int nWidth, int nHeight);

	public abstract void addPlayerEventListener(PlayerEventListener pplayerlistener);

	public abstract void removePlayerEventListener(PlayerEventListener pplayerlistener);

	public abstract void setVideoMode(int videoMode);

	public abstract void destroy();

	public abstract int getheight();

	public abstract int getwidth();

}
