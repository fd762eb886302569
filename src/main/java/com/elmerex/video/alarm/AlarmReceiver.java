/*
 * Reacts to any broadcast it receives by showing a long "Alarm" toast and vibrating the device,
 * ignoring the intent's contents.
 */
package com.elmerex.video.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.Toast;

public class AlarmReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "Alarm", Toast.LENGTH_LONG).show();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 60000 ms, which is one minute.
        vibrator.vibrate(60000);
    }
}
