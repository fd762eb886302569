/*
 * Event pairing an event type with a player status code.
 */
package com.mellador.media;

public class PlayerStatusEvent extends PlayerEvent {
	
	/** 播放器状态 */
	private int status ;

	public PlayerStatusEvent(int type,int status) {
		super(type);
		this.status = status;
	}

	
	public int getStatus() {
		return status;
	}
}
