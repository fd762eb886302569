package com.mellador.media;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

/** 不需要本地库的播放器, 用系统的 MediaPlayer 播放 */
public class DefaultPlayer extends Player implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnSeekCompleteListener {

	private static final String TAG = "DefaultPlayer";

	private static DefaultPlayer player = null;

	private ArrayList<PlayerEventListener> listeners = new ArrayList<PlayerEventListener>();

	private MediaPlayer mediaPlayer;

	private SurfaceHolder holder;

	private int status = EPlayerStatus_Idle;

	private int startSec;

	private int bufferPercent;

	private int width;

	private int height;

	private boolean suspended;

	private DefaultPlayer() {
	}

	/** 取得播放器实例 */
	public static DefaultPlayer getInstance(String workspace, boolean overlayused, int overlaySupportFormat) {
		if (DefaultPlayer.player == null) {
			DefaultPlayer.player = new DefaultPlayer();
		}
		return DefaultPlayer.player;
	}

	@Override
	public boolean init(SurfaceView view, String SocketName, String httpUserAgent, int nFirmwareVersion, int nRenderType, int nVideoFormat, int nColorTab, int nAndroidVer) {
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setOnInfoListener(this);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnVideoSizeChangedListener(this);
			mediaPlayer.setOnSeekCompleteListener(this);
		}
		holder = view.getHolder();
		mediaPlayer.setDisplay(holder);
		return true;
	}

	@Override
	public void start(String url, int pos) {
		startSec = pos;
		bufferPercent = 0;
		width = 0;
		height = 0;
		setStatus(EPlayerStatus_Connecting);
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			Log.e(TAG, "start " + url, e);
			setStatus(EPlayerStatus_Error);
		}
	}

	/** 已打开: MediaPlayer 在 Prepared 之后的状态 */
	private boolean isOpen() {
		return status >= EPlayerStatus_Ready && status <= EPlayerStatus_Finished;
	}

	@Override
	public void seekTo(int sec) {
		if (isOpen() && status != EPlayerStatus_Stopped) {
			mediaPlayer.seekTo(sec * 1000);
		}
	}

	@Override
	public void play() {
		if (status == EPlayerStatus_Ready || status == EPlayerStatus_Paused || status == EPlayerStatus_Finished) {
			mediaPlayer.start();
			setStatus(EPlayerStatus_Playing);
		}
	}

	@Override
	public void pause() {
		if (status == EPlayerStatus_Playing || status == EPlayerStatus_Buffering) {
			mediaPlayer.pause();
			setStatus(EPlayerStatus_Paused);
		}
	}

	@Override
	public void stop() {
		if (isOpen()) {
			mediaPlayer.stop();
			setStatus(EPlayerStatus_Stopped);
		}
	}

	@Override
	public void close() {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
		}
		setStatus(EPlayerStatus_Idle);
	}

	@Override
	public void suspend() {
		if (status == EPlayerStatus_Playing) {
			pause();
			suspended = true;
		}
	}

	@Override
	public void resume() {
		if (suspended) {
			suspended = false;
			play();
		}
	}

	@Override
	public void updateSurface(SurfaceHolder surfaceholder, int nPosX, int nPosY, int nWidth, int nHeight) {
		if (surfaceholder != null) {
			this.holder = surfaceholder;
			surfaceholder.setKeepScreenOn(true);
			if (mediaPlayer != null) {
				mediaPlayer.setDisplay(surfaceholder);
			}
		}
	}

	@Override
	public int getPassedSec() {
		return isOpen() ? mediaPlayer.getCurrentPosition() / 1000 : 0;
	}

	@Override
	public int getDuration() {
		return isOpen() ? mediaPlayer.getDuration() / 1000 : 0;
	}

	@Override
	public int getBufferPercentage() {
		return bufferPercent;
	}

	@Override
	public int getPlayerStatus() {
		return status;
	}

	@Override
	public void addPlayerEventListener(PlayerEventListener pplayerlistener) {
		synchronized (this) {
			if (!listeners.contains(pplayerlistener))
				listeners.add(pplayerlistener);
		}
	}

	@Override
	public void removePlayerEventListener(PlayerEventListener pplayerlistener) {
		synchronized (this) {
			listeners.remove(pplayerlistener);
		}
	}

	private void notifyEvent(PlayerEvent event) {
		ArrayList<PlayerEventListener> temp;
		synchronized (this) {
			temp = (ArrayList<PlayerEventListener>) listeners.clone();
		}
		for (PlayerEventListener l : temp) {
			l.postPlayerEvent(event);
		}
	}

	private void setStatus(int playerStatus) {
		status = playerStatus;
		notifyEvent(new PlayerStatusEvent(PlayerEvent.PLAYER_EVENT_STATUS, playerStatus));
	}

	/** 系统播放器按 surface 的大小显示, 没有本地播放器的显示模式 */
	@Override
	public void setVideoMode(int videoMode) {
	}

	@Override
	public void destroy() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		DefaultPlayer.player = null;
	}

	@Override
	public int getwidth() {
		return width;
	}

	@Override
	public int getheight() {
		return height;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		setStatus(EPlayerStatus_Ready);
		notifyEvent(new PlayerGetDurationEvent(PlayerEvent.PLAYER_EVENT_GET_DURATION, getDuration()));
		if (startSec > 0) {
			mp.seekTo(startSec * 1000);
		}
		play();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		setStatus(EPlayerStatus_Finished);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.e(TAG, "error " + what + " " + extra);
		setStatus(EPlayerStatus_Error);
		return true;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && status == EPlayerStatus_Playing) {
			setStatus(EPlayerStatus_Buffering);
		} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && status == EPlayerStatus_Buffering) {
			setStatus(EPlayerStatus_Playing);
		}
		return false;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		bufferPercent = percent;
		notifyEvent(new PlayerBufferPercentEvent(PlayerEvent.PLAYER_EVENT_BUFFER, percent));
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int w, int h) {
		width = w;
		height = h;
		notifyEvent(new PlayerVideoSizeEvent(PlayerEvent.PLAYER_EVENT_SIZE, w, h));
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		notifyEvent(new PlayerTimeEvent(PlayerEvent.PLAYER_EVENT_TIME, getPassedSec()));
	}
}
