/*
 * Handles broadcasts by action. A boot-completed broadcast is only traced, while the update-click
 * action posts a message with what 5 to the application's shared handler.
 */
package com.elmerex.video.appupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.elmerex.video.Util;
import com.elmerex.video.VenusApplication;

public class UpdateReceiver extends BroadcastReceiver{

	public void onReceive(Context context, Intent intent) {
		Util.Trace("UpdateReceiver::onReceive: "+intent.getAction());
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			Util.Trace("UpdateReceiver::onReceive: ACTION_BOOT_COMPLETED===IN");
        }else if (intent.getAction().equals("com.elmerex.paper.appupdateclick")) {
			Util.Trace("UpdateReceiver::onReceive: appupdateclick===IN");
			// Only what is set here, so whatever handles code 5 gets no URL or other data from
			// this broadcast.
			Message msg = new Message();
			msg.what = 5;
			VenusApplication.applicationHandler.sendMessage(msg);
		}
	}
}
