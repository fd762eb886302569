package com.elmerex.video.download.http;

import android.os.Message;

public interface HttpEventListener {

    /**
     * send the message that receive from the server or have sent to the server
     */
    public void sendEvent(Message msg);

}
