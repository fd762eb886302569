/*
 * Picks the Player implementation from the usedefault flag and passes the workspace and overlay
 * settings unchanged to that class's getInstance.
 */
package com.mellador.media;

import android.content.Context;
import android.os.PowerManager;

public class PlayerFactory {

    public static Player getPlayerInstance(Context context, String workspace, boolean overlayused, int overlaySupportFormat, boolean usedefault){
        if(context != null) {
            PowerManager powermanager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wakelock = powermanager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "BackLight");
        }

        if(usedefault){
            // When usedefault is true, DefaultPlayer supplies the instance.
            return DefaultPlayer.getInstance(workspace, overlayused, overlaySupportFormat);

        }else{

            // Otherwise WonderPlayer supplies it, with the same three arguments.
            return WonderPlayer.getInstance(workspace, overlayused, overlaySupportFormat);
        }

    }

}
