/*
 * Event carrying a media duration, widened from int to long.
 */
package com.mellador.media;

public class PlayerGetDurationEvent extends PlayerEvent {

	private long duration;

	public PlayerGetDurationEvent(int type,int duration) {
		super(type);
		this.duration = duration;
	}

	public long getDuration() {
		return duration;
	}
}
