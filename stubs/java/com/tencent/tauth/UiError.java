/* Stand-in for the Tencent QQ Connect SDK's UiError (the real SDK jar replaces it on a device). */
package com.tencent.tauth;

public class UiError {
	private final int errorCode;
	private final String errorMessage;

	public UiError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public String toString() {
		return "UiError " + errorCode + ": " + errorMessage;
	}
}
