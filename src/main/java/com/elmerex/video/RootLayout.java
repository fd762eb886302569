/*
 * Root view that derives a usable height and reports it, together with a render-height difference,
 * to a registered listener on each size change. onSizeChanged computes a bottom-bar height from
 * the display and VenusActivity's fake screen sizes, sets maxheight while it is still 0, and then
 * notifies OnResizeListener. onLayout resends the stored keyboard size to native code when a
 * layout pass reports no change.
 */
package com.elmerex.video;

import android.content.Context;
import android.view.Display;
import android.widget.AbsoluteLayout;

public class RootLayout extends AbsoluteLayout {
	private static final String TAG = "RootLayout";
	private OnResizeListener mListener;
	/**
	 * Set only while still 0, so later resizes such as a soft keyboard appearing leave it
	 * unchanged.
	 */
	private int maxheight = 0;
	public int bottomBar = 0 ;

	public interface OnResizeListener {
		void OnResize(int w, int h);
	}
	
	public RootLayout(Context context) {
		super(context);
	}

	public void setOnResizeListener(OnResizeListener l) {
		mListener = l;
	}
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Util.Trace("onMeasure==@@@=:: widthMeasureSpec = " + widthMeasureSpec + " ,heightMeasureSpec = " + heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		Util.Trace("onLayout==@@@=:: changed = " + changed 
				+ " ,l = " + l 
				+ " ,t = " + t 
				+ " ,r = " + r 
				+ " ,b = " + b);
		if(!changed && VenusActivity.mKeyboardsize != 0)
		{
			Util.Trace("send==nativeKeyboardSize=@@@== ");
			VenusActivity.getInstance().nativeKeyboardSize(VenusActivity.mKeyboardsize);
		}
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		Util.Trace("onSizeChanged==@@@=:: width = " + w
				+ " height = " + h
				+ " oldWidth = " + oldw
				+ " oldHeight = " + oldh);
		
		Util.Trace("maxheight=qian=@@@== " + maxheight);
		Util.Trace("VenusActivity=sInstance=mRealityHaveStatusBar==@@@=" + VenusActivity.sInstance.mRealityHaveStatusBar);
		Display mDisplay = VenusActivity.appActivity.getWindowManager().getDefaultDisplay();
		int W = mDisplay.getWidth();
		int H = mDisplay.getHeight();
		Util.Trace("W=qian=@@@== " + W);
		Util.Trace("H=qian=@@@== " + H);
		// On the first layout both old sizes are 0, so h is replaced by the full display height
		// before it is used below.
		if(oldw == oldh && oldw == 0)//首次布局时旧尺寸为0
		{
			h = H;//h 使用屏幕高度
		}
		Util.Trace("VenusActivity=fakeScreenHeight=qian=@@@== " + VenusActivity.fakeScreenHeight);
		Util.Trace("VenusActivity=fakeScreenStatusBarHeight=qian=@@@== " + VenusActivity.fakeScreenStatusBarHeight);
		// Example: display 1920, fake screen 1776 and status bar 72 give bottomBar 72; with a real
		// status bar maxheight is h - 72, otherwise h - 72 - 72.
		bottomBar = H - VenusActivity.fakeScreenHeight - VenusActivity.fakeScreenStatusBarHeight;
		Util.Trace("bottomBar=qian=@@@== " + bottomBar);
		if (maxheight == 0)//为了后续软键盘弹出时候不再走这里，而我们也需要使用OS版本高度
		{
			if (VenusActivity.sInstance.mRealityHaveStatusBar)
			{
				if ( bottomBar > 0 ) // 减去底部虚拟键盘的高度
				{
					maxheight = h - bottomBar;
				}
				else 
				{
					maxheight = h;
				}
				Util.Trace("onSizeChanged==@@@=111= ");
			}
			else
			{
				if (bottomBar > 0) // 减去底部虚拟键盘的高度
				{
					maxheight = h - VenusActivity.fakeScreenStatusBarHeight - bottomBar;
				}
				else
				{
					maxheight = h - VenusActivity.fakeScreenStatusBarHeight;
				}
				Util.Trace("onSizeChanged==@@@=222= ");
			}
		}		
		Util.Trace("maxheight=hou=@@@== " + maxheight);

		int renderHeight = VenusActivity.sInstance.javaGetRenderHeight();
		Util.Trace("renderHeight=@@@== " + renderHeight);
		Util.Trace("h==@@@== "+ h);
		Util.Trace("maxheight=hou=222=@@@== " + maxheight);
		
		super.onSizeChanged(w, h, oldw, oldh);
		if (mListener != null) {
			// Sends maxheight and renderHeight minus the current h; on the first pass h is the
			// display height, which super also receives.
			mListener.OnResize(maxheight, renderHeight - h );
		}
	}
}
