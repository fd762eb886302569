/* Stand-in for the Tencent QQ Connect SDK's IUiListener (the real SDK jar replaces it on a device). */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
