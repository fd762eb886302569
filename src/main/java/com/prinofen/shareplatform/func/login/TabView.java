package com.prinofen.shareplatform.func.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 登录选项卡：图标在上，文字在下
 */
final class TabView extends TextView {

	TabView(Context context, String text) {
		super(context);
		setText(text);
		setGravity(Gravity.CENTER);
	}

	void setImageBitmap(Bitmap bitmap) {
		setCompoundDrawablesWithIntrinsicBounds(null,
				bitmap == null ? null : new BitmapDrawable(getResources(), bitmap), null, null);
	}
}
