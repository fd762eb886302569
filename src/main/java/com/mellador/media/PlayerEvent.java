/*
 * Base event holding only an integer type, one of the PLAYER_EVENT_* codes. Subclasses add a
 * payload, so the type tells a listener which kind of event it has.
 */
package com.mellador.media;

/** 播放器事件类 */
public class PlayerEvent {

	/*播放器获得播放状态*/
	public static final int PLAYER_EVENT_STATUS = 0;

	/** 播放器获得持续时间 */
	public static final int PLAYER_EVENT_GET_DURATION = 1;

	/** 播放器时间跟新事件 */
	public static final int PLAYER_EVENT_TIME = 2;

	/** 播放器视频大小改变事件 */
	public static final int PLAYER_EVENT_SIZE = 3;
	
	/** 播放器缓冲事件 */
	public static final int PLAYER_EVENT_BUFFER = 4 ;
	
	/** 播放器错误事件 */
	public static final int PLAYER_EVENT_ERROR = 5;
	
	/** 播放器Prepred */
	public static final int PLAYER_EVENT_PREPARE = 6;
	
	/**
	 * The one constructor always overwrites this value.
	 */
	private int type = -1;
	
	public PlayerEvent(int _type) {
		type = _type;
	}

	public int getType() {
		return type;
	}
}
