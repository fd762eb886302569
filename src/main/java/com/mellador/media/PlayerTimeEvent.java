/*
 * Event carrying elapsed playback seconds, widened from int to long.
 */
package com.mellador.media;

public class PlayerTimeEvent extends PlayerEvent {

	private long pos;

	public PlayerTimeEvent(int type, int passSec) {
		super(type);
		pos = passSec;
	}

	public long getPassSec() {
		return pos;
	}
}
