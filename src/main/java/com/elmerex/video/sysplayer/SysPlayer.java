/*
 * Drives an Android MediaPlayer for the host VenusActivity and asks the activity to place or
 * resize the video element. playerCreate must be called first: it builds the player, starts a
 * looper thread that owns a RefreshHandler, and waits on a latch until that handler exists.
 * playerOpen then prepares a source asynchronously, and the static PreparedListener seeks to the
 * requested start time and starts playback. UpdateSurface attaches the surface and registers the
 * listeners once. Status lives in static fields that the listeners and playerGetStatus both write,
 * and the control methods act only from certain states.
 */
package com.elmerex.video.sysplayer;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elmerex.video.MediaView;
import com.elmerex.video.Util;
import com.elmerex.video.VenusActivity;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

public class SysPlayer {

	private static final int STATUS_IDLE = 0;
	private static final int STATUS_CONNECTING = 1;
	private static final int STATUS_READY = 2;
	private static final int STATUS_BUFFERING = 3;
	private static final int STATUS_PLAYING = 4;
	private static final int STATUS_PAUSED = 5;
	private static final int STATUS_STOPPED = 6;
	private static final int STATUS_FINISHED = 7;
	private static final int STATUS_ERROR = 8;
	private static final int STATUS_TIMEOUT = 9;
	private static final int STATUS_INVALIDURL = 10;

	private static final int MSG_TIMER = 0;
	private static final int MSG_PLAYERQUIT = 1;

	/**
	 * These fields are static because the static listeners write them, so every SysPlayer instance
	 * shares them.
	 */
	private static int m_nStatus = 0;
	private static int m_nHalfScrLeft,m_nHalfScrTop,m_nHalfScrWidth,m_nHalfScrHeight;	


	public RefreshHandler playerHandler;
	/**
	 * Released by the player thread once playerHandler is assigned, so playerCreate never returns
	 * with a null handler.
	 */
	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
	
	private MediaPlayer m_pMediaPlayer = null;

	private boolean m_bInitPlayer = false;
	private static boolean m_bIsPaused = false;
	private static boolean m_bIsStopped = false;
	private static int m_nBufferingPercent = 0;
	private static String m_strPath = "";
	private VenusActivity venusHandle = null;
	private static int m_posttime = 0;
	private int totalTime = -1;
	
	private int[] m_rectDisplay = null;
	
	public SysPlayer(VenusActivity va) {
		
		venusHandle = va;
		m_bInitPlayer = false;
		m_bIsPaused = false;
	}

	/**
	 * It is created on the player thread, so it is bound to that thread's Looper and handleMessage
	 * runs there.
	 */
	public class RefreshHandler extends Handler {

		private static final int SLEEP_TIME = 500;
		
		private boolean HandlerRun = false;
		private boolean m_bIsRunning=true;


		@Override
		public void handleMessage(Message msg) {

			// Once MSG_PLAYERQUIT has been handled, any message still queued is ignored.
			if (m_bIsRunning==false) {	
				return;
			}

			switch (msg.what) {
			case MSG_TIMER: {
				long updatetime = System.currentTimeMillis();	
				
				// Each tick schedules the next one, so once a MSG_TIMER arrives the status is
				// logged about every 500 ms until quit.
				sleep(updatetime);
				Util.Trace("playerGetStatus is : " + playerGetStatus());
				break;
			}
			case MSG_PLAYERQUIT: {
				m_bIsRunning=false;
				
				// Ends Looper.loop() in the Runnable from playerCreate, which lets the player
				// thread finish.
				Looper.myLooper().quit();

				break;
			}
			default:
				break;
			}
		}

		// the argument is ignored; the timer always fires again after SLEEP_TIME
		public void sleep(long delayMillis) {
			// Dropping any pending tick first keeps at most one timer message queued.
			this.removeMessages(MSG_TIMER);
			this.sendMessageDelayed(
					this.obtainMessage(MSG_TIMER), SLEEP_TIME);
		}
	};

	/**
	 * Checks isPlaying, then the pause flag, then the stop flag. If none holds, it returns the
	 * last value a listener stored. For example, after onCompletion sets 7 and nothing is playing,
	 * paused or stopped, the result is 7. It throws if playerCreate has not run.
	 */
	public int playerGetStatus() {

		if (m_pMediaPlayer.isPlaying()) {
			m_nStatus = STATUS_PLAYING;
		} else if (m_bIsPaused) {
			Util.Trace("m_nStatus = STATUS_PAUSED");			
			m_nStatus = STATUS_PAUSED;
		} else if (m_bIsStopped) {
			m_nStatus = STATUS_STOPPED;
		}

		return m_nStatus;
	}

	/**
	 * Only the first call does any work and returns true; later calls return false and keep the
	 * stored half-screen rectangle.
	 */
	public boolean playerCreate(int nLeft, int nTop, int nWidth, int nHeight) {
		if (m_pMediaPlayer == null) {
			Util.Trace("[SysPlayer playerCreate : " + nLeft + "," + nTop + ","
					+ nWidth + "," + nHeight + "]");
			m_pMediaPlayer = new MediaPlayer();
			
			m_nHalfScrLeft = nLeft;
			m_nHalfScrTop= nTop;
			m_nHalfScrWidth = nWidth;
			m_nHalfScrHeight= nHeight;
			
			Runnable playerTask = new Runnable() {
		
				public void run() {
					Looper.prepare();
			
					playerHandler = new RefreshHandler();
					handlerInitLatch.countDown();
					
					Looper.loop();

				}
			};
		
					  
			Thread threadPlayer = new Thread(playerTask);  		
	  
			threadPlayer.start();	   
			
			try {
				handlerInitLatch.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}				
			
			// element type 0: surface view
			venusHandle.JavaCreateElement(0, "PlayerSYS::Create", nWidth, nHeight, nLeft, nTop);
			
			return true;
		}
		return false;
	}

	

	public boolean playerOpen(String path,int startTime) {
		// startTime is in seconds and m_posttime in milliseconds, so 90 becomes 90000, which
		// PreparedListener applies.
		m_posttime = startTime*1000;
		try {
			Util.Trace("[SysPlayer playerOpen : " + path + "]");
			m_strPath = path;
			playerShow(true);
			m_nStatus = STATUS_CONNECTING;
			
			// -1 marks the duration as unknown, so playerGetTotalTime reads it again for the new
			// source.
			totalTime = -1;

			m_pMediaPlayer.setDataSource(path);
			// Returns at once; PreparedListener later sets READY and starts playback.
			m_pMediaPlayer.prepareAsync();

			// The listeners are attached again on each open until UpdateSurface sets
			// m_bInitPlayer.
			if (!m_bInitPlayer) {
				m_pMediaPlayer.setOnInfoListener(InfoListener);
				m_pMediaPlayer
						.setOnBufferingUpdateListener(BufferingUpdateListener);
				m_pMediaPlayer.setOnCompletionListener(CompletionListener);
				m_pMediaPlayer.setOnPreparedListener(PreparedListener);				
				m_pMediaPlayer.setOnErrorListener(ErrorListener);
			}
			
			_playerMoveWindowAtBegin(m_nHalfScrLeft,m_nHalfScrTop,m_nHalfScrWidth,m_nHalfScrHeight);
			
			
			m_bIsStopped = false;

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return false;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	public boolean playerPause() {

		try {
			// Pauses only while playing; in any other state it returns true and changes nothing.
			if (playerGetStatus() == STATUS_PLAYING) {
				m_pMediaPlayer.pause();
				m_bIsPaused = true;
			}
		} catch (Exception e) {
			m_bIsPaused = false;

			e.printStackTrace();
			return false;
		}
		return true;

	}
	
	public boolean playerPlay() {
		
		MediaView mediaview = (MediaView)venusHandle.getSurfaceView();
		// Returns false without touching the player while the surface is not ready; UpdateSurface
		// resumes a paused player once the surface is ready.
		if (mediaview.isSurfaceViewReady()) {
			try {
				if (playerGetStatus() == STATUS_PAUSED
						|| playerGetStatus() == STATUS_READY) {
					m_pMediaPlayer.start();
					m_bIsPaused = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}
		return false;

	}

	public int playerGetTotalTime() {
		// Reports 0 while connecting or after an error. Otherwise the value is cached in seconds
		// until playerOpen resets it to -1.
		if (m_nStatus == SysPlayer.STATUS_CONNECTING || m_nStatus == SysPlayer.STATUS_ERROR)
			return 0;
		if(totalTime==-1)
			totalTime = m_pMediaPlayer.getDuration() / 1000;
		return totalTime;
		
	}

	public int playerGetCurTime() {
		// Also refreshes the cached total time as a side effect.
		totalTime = m_pMediaPlayer.getDuration() / 1000;
		return m_pMediaPlayer.getCurrentPosition() / 1000;

	}

	public int playerGetBufferPercent() {
		return m_nBufferingPercent;
	}

	public boolean playerStop() {
		try {
			// No-op from CONNECTING, BUFFERING or ERROR. reset() returns the player to idle, which
			// lets playerOpen or playerSwitchStopOpen set a data source again.
			if (playerGetStatus() == STATUS_PAUSED
					|| playerGetStatus() == STATUS_READY
					|| playerGetStatus() == STATUS_PLAYING
					|| playerGetStatus() == STATUS_STOPPED
					|| playerGetStatus() == STATUS_FINISHED) {
				m_pMediaPlayer.stop();
				m_pMediaPlayer.reset();
				playerShow(false);
				m_bIsStopped = true;
				m_bIsPaused = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;

	}

	public boolean playerSeek(int nSecond) {
		try {
			if (playerGetStatus() == STATUS_PLAYING) {
				// Takes seconds and converts them to milliseconds; it acts only while playing.
				m_pMediaPlayer.seekTo(nSecond * 1000);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;

	}
	
	public int playerGetVolume() {
		return 0;

	}

	public int playerSetVolume(int nVolume) {
		return 0;

	}

	public void UpdateSurface() {
		
		MediaView mediaview = (MediaView)venusHandle.getSurfaceView();
		// Three cases: the surface is not ready, so nothing happens; the listeners are already
		// attached, so the display is rebound; or this is the first attach, so the display is set
		// and the listeners are registered.
		if (!mediaview.isSurfaceViewReady()) {
			// surface not ready yet, nothing to do

		}
		else if (m_bInitPlayer) {
			m_pMediaPlayer.setDisplay(venusHandle.getSurfaceView().getHolder());
			
			int nStatus = playerGetStatus();
			
			// Only a paused player is resumed here; every other status just logs.
			switch (nStatus) {
				case SysPlayer.STATUS_PAUSED: {
					playerPlay();
					break;
				}
				

				default:
						Util.Trace("UpdateSurface");
						
				

			}

		} else {

			Util.Trace("PlayerWD ----UpdateSurface---playinit--in");

					m_pMediaPlayer.setDisplay(venusHandle.getSurfaceView()
							.getHolder());

			if (!m_bInitPlayer) {
				m_pMediaPlayer.setOnInfoListener(InfoListener);
				m_pMediaPlayer
						.setOnBufferingUpdateListener(BufferingUpdateListener);
				m_pMediaPlayer.setOnCompletionListener(CompletionListener);
				m_pMediaPlayer.setOnPreparedListener(PreparedListener);
				m_pMediaPlayer.setOnErrorListener(ErrorListener);
				
				// Setting the flag sends later calls to the rebind branch and stops playerOpen
				// from registering the listeners again.
				m_bInitPlayer = true;

				
			}

		}

	}

	private static final MediaPlayer.OnInfoListener InfoListener = new MediaPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			Util.Trace("status : " + what);
			// Only buffering start changes the status; it stays BUFFERING until isPlaying or
			// another listener overwrites it.
			if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
				m_nStatus = STATUS_BUFFERING;
			}
			return false;
		}
	};
	

	final static private MediaPlayer.OnBufferingUpdateListener BufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			Util.Trace("percent : " + percent);
			m_nBufferingPercent = percent;
		}
	};


	final static private MediaPlayer.OnPreparedListener PreparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			m_nStatus = STATUS_READY;
			// The start offset is clamped to the duration. For example, a start of 600 s (600000
			// ms) on a 300000 ms clip seeks to 300000.
			if (m_posttime > 0) {
				if (m_posttime > mp.getDuration()) {
					m_posttime = mp.getDuration() ;
				}
				mp.seekTo(m_posttime);
			}
			mp.start();
		}
	};

	final private MediaPlayer.OnCompletionListener CompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			// Playback stops here, so later calls to playerGetStatus report FINISHED unless a
			// pause or stop flag is set.
			m_nStatus = SysPlayer.STATUS_FINISHED;		
		}
	};
	
	public boolean playerShow(boolean bShow) {
		return true;

	}

	
	public boolean playerMoveWindow(int nLeft, int nTop, int nWidth, int nHeight) {

		// Delegates the resize to the activity without touching the player or the saved
		// half-screen rectangle.
		venusHandle.sendMoveWindowMessage(nLeft, nTop, nWidth, nHeight);

		return true;
	}

	public boolean FullScreen(boolean bFullScreen) {
		
		// Full screen uses a fixed 800x480 area at the origin. Leaving it restores the rectangle
		// saved in playerCreate.
		if (bFullScreen) {					
			// element type 4: full screen
			venusHandle.JavaCreateElement(
					4,
					"PlayerSYS::FullScreen", 800, 480, 0, 0);
			
		}
		else {
			// element type 3: back to the half-screen window
			venusHandle.JavaCreateElement(
					3,
					"PlayerSYS::FullScreen", m_nHalfScrWidth, m_nHalfScrHeight,m_nHalfScrLeft,m_nHalfScrTop);
		}
		return true;

	}
	
	
	public static MediaPlayer.OnErrorListener ErrorListener=new MediaPlayer.OnErrorListener() {
	    public boolean onError(MediaPlayer mp, int what, int extra) {
	    	Util.Trace("onError : " + what);
	        m_nStatus = STATUS_ERROR;
	        // Returning true marks the error as handled, so MediaPlayer does not also call
	        // onCompletion and the status stays ERROR.
	        return true;
	    }
	};

	public boolean playerRelease() {
		{
			// Queues the quit for the player thread and then releases the MediaPlayer on the
			// calling thread.
			playerHandler.sendEmptyMessageDelayed(MSG_PLAYERQUIT, 0);
			m_pMediaPlayer.release();
		}
		return true;

	}

	public int playerGetWidth() {
		// MediaPlayer reports 0 until the video size is known.
		Util.Trace("video true Width is : " + m_pMediaPlayer.getVideoWidth());
		return m_pMediaPlayer.getVideoWidth();

	}

	public int playerGetHeight() {
		Util.Trace("video true Height is : " + m_pMediaPlayer.getVideoHeight());
		return m_pMediaPlayer.getVideoHeight();

	}
	
	private boolean _playerMoveWindowAtBegin(int nLeft, int nTop,
			int nWidth, int nHeight) {	

		// element type 7: initial placement
		venusHandle
				.JavaCreateElement(
						7,
						"test", nWidth, nHeight, nLeft, nTop);
	
		
		return true;
	}
	
	public void playerSwitchPausePlay()
	{
		// Toggles on the live isPlaying result; the state checks inside playerPause and playerPlay
		// still apply.
		if(m_pMediaPlayer.isPlaying())
		{
			playerPause();
		}
		else
		{
			playerPlay();
		}			
	}
	
	public void playerSwitchStopOpen()
	{

		// Reopens the saved path synchronously with prepare(). If that throws, the exception is
		// only printed and m_bIsStopped stays true.
		if(m_bIsStopped)
        {
			try{
				Util.Trace("playerSwitchStopOpen------to open");
		
				playerShow(true);

				m_pMediaPlayer.setDataSource(m_strPath);
				m_pMediaPlayer.prepare();
				m_pMediaPlayer.start();
				
				m_bIsStopped = false;					
			
			}
			catch (Exception e) {
					e.printStackTrace();					
			}            	
			
			
        }
        else
        {
    		Util.Trace("playerSwitchStopOpen------to stop");
        	playerStop();            	
        }			
	}

}
