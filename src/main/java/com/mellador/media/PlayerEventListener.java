/*
 * Callback through which a player hands each PlayerEvent to an observer.
 */
package com.mellador.media;

public interface PlayerEventListener {
	public void postPlayerEvent(PlayerEvent pplayerevent);
}
