/*
 * Event carrying a buffer fill level in percent, next to its event type.
 */
package com.mellador.media;

public class PlayerBufferPercentEvent extends PlayerEvent {

    private int percent ;

    public PlayerBufferPercentEvent(int type , int percent){
        super(type) ;
        this.percent = percent ;
    }

    public int getPercent() {
        return percent;
    }
}
