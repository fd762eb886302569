/*
 * Single-instance Player that forwards playback and query calls to native methods in libraries
 * loaded from a workspace directory. getInstance(workspace, ...) builds the instance and loads the
 * libraries. init then passes the SurfaceView's surface to nInit, and the control and getter
 * methods each call one native method. Native code calls back into the private native* methods,
 * which wrap values in PlayerEvent subclasses and hand them to every registered listener through
 * notifyEvent. destroy releases native state and clears the instance, so the next getInstance
 * builds a new one.
 */
package com.mellador.media;

import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

public class WonderPlayer extends Player{

	/**
	 * Null before the first getInstance(workspace, ...) call and again after destroy.
	 */
	private static WonderPlayer player = null;

	/**
	 * Every read and write happens under synchronized(this).
	 */
	private ArrayList<PlayerEventListener> listeners = new ArrayList<PlayerEventListener>();
	private Surface surface ;

	private String workspace ;

	public static final int RENDER_CANVAS = 0 ;
    public static final int RENDER_OVERLAY = 1 ;

	/**
	 * Android release digits as an int. Release "4.4.2" is cut to "4.4", becomes "44" and gives
	 * 44, and "10" gives 10.
	 */
	private int nAndroid ;
    
	private WonderPlayer(String workspace){
        String sAndroidVer = null;
        if(Build.VERSION.SDK_INT < 8) {
            sAndroidVer = "21";
        }else {
            // At most three characters are kept before the dots are removed. A release containing
            // letters would make parseInt throw NumberFormatException out of the constructor.
            sAndroidVer = Build.VERSION.RELEASE.substring(0, Math.min(3, Build.VERSION.RELEASE.length())).replace(".", "");
        }
        nAndroid = Integer.parseInt(sAndroidVer);

        // System.load needs an absolute path, so each name is joined to the workspace directory
        // below.
        String[] sLibs = {
                "libglib-wraps.so"
                ,"libplayback.so"
                ,"libwonderplayer-jni.so"
        };

		this.workspace = workspace;
		// With a null workspace nothing is loaded here, and nInit later receives null.
		if(this.workspace != null){
			// With this slash, "/data/w" and "/data/w/" both give "/data/w/libplayback.so".
			if(!this.workspace.endsWith("/")) this.workspace += "/";
			
			for(String sLib : sLibs) {
				System.load(this.workspace+sLib);
			}
		}
	}

	/** 取得播放器实例 */
	public static WonderPlayer getInstance(String workspace, boolean overlayused, int overlaySupportFormat){
		// Only the first call builds the instance. Later calls return it unchanged and ignore all
		// their arguments.
		if(WonderPlayer.player == null){
			WonderPlayer.player = new WonderPlayer(workspace);
		}
		return WonderPlayer.player;
	}

	/** 取得播放器实例 */
	public static WonderPlayer getInstance(){
		// Returns null until the overload with arguments has run, and again after destroy.
		return WonderPlayer.player;
	}

	@Override
	public void destroy(){
		// Native state is released before the reference is cleared.
		nDeInit();
		WonderPlayer.player = null;
	}

	@Override
	public boolean init(SurfaceView view, String SocketName, String useragent,  int nFirmwareVersion, int nRenderType, int nVideoFormat, int nColorTab, int nAndroidVer) {
		String model = Build.MODEL;
		if(nRenderType == RENDER_OVERLAY) {
			if(model.equalsIgnoreCase("MT810")
					||model.equalsIgnoreCase("A6388")
					|| model.equalsIgnoreCase("A9188")
					|| model.equalsIgnoreCase("LT15i")
					|| (model.equalsIgnoreCase("OMAP_SS") || model.equalsIgnoreCase("GT-I9008L"))
					|| model.equalsIgnoreCase("HTC Desire")) {
			}
		}
        // An empty socket name reaches native code as null, so "" and null behave alike.
        if("".equals(SocketName)) SocketName = null;
		// The view must be non-null. Its holder is kept so that updateSurface can replace it
		// later.
		holder = view.getHolder();
		surface = holder.getSurface();
		// The workspace passed here carries the trailing slash added in the constructor, or is
		// null.
		return nInit(workspace, SocketName, useragent,  surface);
	}

	@Override
	public void start(String url, int pos) {
		// Any exception from the native call is caught and dropped, so start never throws to its
		// caller.
		try{
			nStart(url, pos);
		}catch(Exception e){

		}
	}

	@Override
	public void seekTo(int sec){
		try{
			nSeekTo(sec);
		}catch(Exception e){

		}
	}

	@Override
	public void play() {
		try{
			nPlay();
		}catch(Exception e){

		}
	}

	@Override
	public void pause() {
		// Unlike the other controls, exceptions from nPause reach the caller.
		nPause();
	}

	@Override
	public void stop() {
		try{
			nStop();
		}catch(Exception e){
			
		}
	}

	@Override
	public void close() {
		try{
			// close calls nDestroy and keeps the single instance. destroy instead calls nDeInit
			// and clears it.
			nDestroy();
		}catch(Exception e){
			
		}
	}

	@Override
	public void suspend() {
		try{
			nAVSuspend();
		}catch(Exception e){

		}
	}

	@Override
	public void resume() {
		try{
			nAVResume();
		}catch(Exception e){

		}
	}

	@Override
	public void updateSurface(SurfaceHolder surfaceholder, int nPosX, int nPosY, int nWidth, int nHeight) {
		// A null holder leaves the current surface and holder in place.
		if(surfaceholder != null){
            this.holder = surfaceholder ;
			surface = surfaceholder.getSurface();
			// Keeps the screen on while this surface is shown.
			surfaceholder.setKeepScreenOn(true);
            nUpdateSurface(nPosX, nPosY, nWidth, nHeight, surfaceholder.getSurface());
		}
	}

	@Override
	public int getPassedSec() {
		return nGetPassedSec();
	}

	@Override
	public int getDuration() {
		return nGetDuration();
	}

	@Override
	public int getBufferPercentage() {
		return nGetBufferPercentage();
	}

	@Override
	public int getPlayerStatus() {
		return nGetPlayerStatus();
	}

	@Override
	public void addPlayerEventListener(PlayerEventListener pplayerlistener) {
		// The contains check makes a second add of the same listener do nothing, so each listener
		// gets each event once.
		synchronized(this){
			if(!listeners.contains(pplayerlistener))
				listeners.add(pplayerlistener);
		}
		
	}

	@Override
	public void removePlayerEventListener(PlayerEventListener pplayerlistener){
		synchronized(this){
			// Removing a listener that was never added does nothing.
			listeners.remove(pplayerlistener);
		}
		
	}

	private void notifyEvent(PlayerEvent event){
		
		ArrayList<PlayerEventListener> temp ;
		synchronized(this){
			// Callbacks run on a copy taken under the lock. A listener may then add or remove
			// listeners during delivery without a ConcurrentModificationException, and the lock is
			// not held while callbacks run.
			temp = (ArrayList<PlayerEventListener>) listeners.clone();
		}
		
		// A listener removed after the copy was taken still receives this one event.
		for(PlayerEventListener l : temp){
			l.postPlayerEvent(event);
		}
	}

	/*
	 * Called from native code with the duration; ignored.
	 */
	@SuppressWarnings("unused")
	private void nativePlayerDurationUpdate(int duration) {
	}

	/*
	 * Called from native code when the player status changes; value is one
	 * of the EPlayerStatus_* constants.
	 */
	@SuppressWarnings("unused")
	private void nativePlayerStatusUpdate(int playerStatus) {
		// The status code is passed through unchanged, wrapped as a PLAYER_EVENT_STATUS event.
		notifyEvent(new PlayerStatusEvent(PlayerEvent.PLAYER_EVENT_STATUS, playerStatus));
	}

	/*
	 * Called from native code when the video size changes.
	 */
	@SuppressWarnings("unused")
	private void nativePlayerVideoSizeUpdate(int width, int height) {
		// Width and height are delivered together in one PLAYER_EVENT_SIZE event.
		notifyEvent(new PlayerVideoSizeEvent(PlayerEvent.PLAYER_EVENT_SIZE, width, height));
	}

	/*
	 * Called from native code with the current time (seconds); ignored.
	 */
	@SuppressWarnings("unused")
	private void nativePlayerTimeUpdate(int passedSec) {
	}

	/*
	 * Called from native code when the buffer level (%) changes.
	 */
	@SuppressWarnings("unused")
	private void nativePlayerBufferPercentUpdate(int percent) {
        Log.d("1", "buffer = " +  percent);
		// Each buffer change from native code becomes one PLAYER_EVENT_BUFFER event.
		notifyEvent(new PlayerBufferPercentEvent(PlayerEvent.PLAYER_EVENT_BUFFER, percent));
	}

	@Override
	public void setVideoMode(int videoMode) {
		nSetVideoMode(videoMode);
	}

	@Override
	public int getwidth() {
		return nGetwidth();
	}
	
	@Override
	public int getheight() {
		return nGetheight();
	}

	////////Native Method////////
	private native boolean nInit(String workspace, String socketName, String httpUserAgent,  Surface surface);

	/**
	 * These are implemented in the libraries loaded by the constructor. Calling one before they
	 * are loaded throws UnsatisfiedLinkError.
	 */
	private native int nGetPassedSec();

	private native int nGetDuration();

	private native int nGetBufferPercentage();

	private native int nGetPlayerStatus();

	private native void nStart(String url, int pos);

	private native void nPause();

	private native void nStop();

	private native void nSeekTo(int sec);

	private native void nPlay();

	private native void nUpdateSurface(int nPosX, int nPosY, int nWidth, int nHeight, Surface surface);

	private native void nDeInit();

	private native void nDestroy();

	private native void nAVSuspend();

	private native void nAVResume();

	private native void nSetVideoMode(int videoMode);

	private native int nGetwidth();
	
	private native int nGetheight();

    /**
     * The most recent holder given to init or to updateSurface.
     */
    private SurfaceHolder holder ;
	
};
