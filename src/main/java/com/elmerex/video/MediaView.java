package com.elmerex.video;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

// the system player's video surface
public class MediaView extends SurfaceView implements SurfaceHolder.Callback {

	private boolean bSurfaceViewReady = false;

	public MediaView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public boolean isSurfaceViewReady() {
		return bSurfaceViewReady;
	}

	public void surfaceCreated(SurfaceHolder holder) {
		Util.Trace("MediaView::surfaceCreated");
		bSurfaceViewReady = true;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Util.Trace("MediaView::surfaceChanged " + width + "x" + height);
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		Util.Trace("MediaView::surfaceDestroyed");
		bSurfaceViewReady = false;
	}
}
